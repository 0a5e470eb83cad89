package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionManager;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationDataBean;
import nl.quarara.fac.db.ValuationManager;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.fac.db.ValuationPK;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

/**
 * BO adapter for the Valuation entities methods.
 * 
 */
public abstract class ValuationBO extends BOAdapter {

    /**
     * Get a Valuation by primary key.
     * 
     * @param dbData DBData
     * @param companyId String
     * @param cora String
     * @param assetId String
     * @param accountingPrinciple int
     * 
     * @return Object[] 
     * 
     * @throws Exception
     */
    public static Object[] getValuation(DBData dbData, String companyId, String cora, String assetId, int accountingPrinciple) throws Exception {

        ValuationPK valuationPK = new ValuationPK();
        Object[] objects = new Object[2];

        valuationPK.setCompanyId(companyId);
        valuationPK.setCora(cora);
        valuationPK.setAssetId(assetId);
        valuationPK.setAccountingPrinciple(accountingPrinciple);

        try {
            // A missing key is reported as "key_not_found" at index 1 instead of as an exception;
            // index 0 stays null. Other exceptions are passed on to the caller.
            objects[0] = ValuationManagerFactory.getInstance(dbData).findByPrimaryKey(valuationPK);
        } catch (FinderException e) {
            objects[1] = "key_not_found";
        }

        return objects;
    }

    /**
     * Get the Valuation for the specified asset and accounting principles.
     * 
     * @param asset Asset
     * @param ap1 boolean
     * @param ap2 boolean
     * 
     * @return Collection 
     * 
     * @throws Exception
     */
    public static Collection getValuations(Asset asset, boolean ap1, boolean ap2) throws Exception {

        // Create a query
        ExecutableQuery query = QueryFactory.create(Valuation.class);
        // Cached results may be returned for repeated queries with the same filter and parameters.
        query.setCacheable(true);
        Map parameterMap = new HashMap();
        
        // Filters
        String filter;
        filter = addFilterTerm(null, "companyId = ?_companyId");
        parameterMap.put("_companyId", asset.getCompanyId());
        filter = addFilterTerm(filter, "assetId = ?_assetId");
        parameterMap.put("_assetId", asset.getId());
        filter = addFilterTerm(filter, "cora = ?_cora");
        parameterMap.put("_cora", asset.getCora());
        // if not both
        if (!ap1 || !ap2) {
            filter = addFilterTerm(filter, "accountingPrinciple = ?_ap");
            if (ap1) {
                parameterMap.put("_ap", new Integer(1));
            } else {
                parameterMap.put("_ap", new Integer(2));
            }
        }
        if (Log.debug()) {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameterMap);
        }
        query.setFilter(filter);
        query.setParameters(parameterMap);

        // Ordering by accountingPrinciple puts principle 1 before 2 when both are returned.
        addOrdering(query, null, "accountingPrinciple");
        ValuationManager manager = ValuationManagerFactory.getInstance(asset.getDBData());

        return manager.getCollection(query);
    }

    /**
     * Get the Valuations for companyId, cora and the selected accounting principles.
     * 
     * @param parameters Map
     * @param creditors boolean
     * 
     * @return Collection 
     * 
     * @throws Exception
     */
    public static Collection getValuations(Map parameters, boolean creditors) throws Exception {

        if (Log.debug())
            Log.debug("getCollection");

        // Create a query.
        ExecutableQuery query = QueryFactory.create(Valuation.class);
        query.setCacheable(true);
        Map parameterMap = new HashMap();
        
        // Filters
        String filter;
        String companyId = (String) parameters.get("Company");
        filter = addFilterTerm(null, "companyId = ?_companyId");
        parameterMap.put("_companyId", companyId);
        filter = addFilterTerm(filter, "cora = ?_cora");
        // The cora value is fixed to "C" for creditors and "A" otherwise, whatever the caller
        // passed in the map.
        if (creditors) {
            parameterMap.put("_cora", "C");
        } else {
            parameterMap.put("_cora", "A");
        }
        // Check AP1 and AP2
        String booleanString = (String) parameters.get("AP1");
        // When AP1 is absent, no accounting principle filter is applied and both principles are
        // returned. When AP1 is present but AP2 is absent, Boolean.valueOf(null) gives false, so
        // only principle 1 is selected.
        if (booleanString != null) {
            boolean ap1 = Boolean.valueOf(booleanString).booleanValue();
            booleanString = (String) parameters.get("AP2");
            boolean ap2 = Boolean.valueOf(booleanString).booleanValue();
            
            // Check AccountingPrinciple
            if (!ap1 || !ap2) {
                filter = addFilterTerm(filter, "accountingPrinciple = ?_ap");
                if (ap1) {
                    parameterMap.put("_ap", new Integer(1));
                } else {
                    parameterMap.put("_ap", new Integer(2));
                }
            }
        }

        if (Log.debug()) {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameterMap);
        }

        query.setFilter(filter);
        query.setParameters(parameterMap);

        // Ordering by assetId and then accountingPrinciple keeps the valuations of one asset
        // together, in principle order.
        addOrdering(query, parameters, "assetId,accountingPrinciple");

        ValuationManager manager = ValuationManagerFactory.getInstance(getDBData(parameters));

        return manager.getCollection(query);
    }

    /**
     * Get Valuations using the specified primary key.
  	 * If no object is found an Object array with the errorcode "key_not_found" is returned 
  	 * at index position [1].
     * 
     * @param dbData DBData
     * @param companyId String 
     * @param cora String 
     * @param assetId String 
     * @param accountingPrinciple int 
     * 
     * @return Object[] 	[0] -> Valuation 
     * 						[1] -> error code when Valuation is not found 
     * 
     * @throws Exception
     */
    public static Object[] get(DBData dbData, String companyId, String cora, String assetId, int accountingPrinciple) throws Exception {

        Object[] objects = new Object[2];
        
        // Set the primary key.
        ValuationPK valuationPK = new ValuationPK();
        valuationPK.setCompanyId(companyId);
        valuationPK.setAssetId(assetId);
        valuationPK.setCora(cora);
        valuationPK.setAccountingPrinciple(accountingPrinciple);
        
        try {
        	// Set the valuation.
            objects[0] = ValuationManagerFactory.getInstance(dbData).findByPrimaryKey(valuationPK);
        } catch (FinderException e) {
        	// Set the error code.
            objects[1] = "key_not_found";
        }
        
        return objects;
    }

    /**
     * Create a Valuation.
  	 * When an error occurs, the error message is returned in the Object array at index position [1]
     * 
     * @param dbData DBData 
     * @param companyId String 
     * @param cora String 
     * @param assetId String 
     * @param accountingPrinciple int 
     * @param depreciationMethod int 
     * @param degressivePercentage BigDecimal 
     * @param annuityInterestTableId String 
     * @param annuityPercentage BigDecimal 
     * @param yearPercentageTableId String 
     * @param administrationStartingAt int 
     * @param startingYear int 
     * @param startingPeriod int 
     * @param depreciatableLife int 
     * @param residualValue BigDecimal 
     * @param residualPercentage BigDecimal 
     * @param depreciationPaused boolean 
     * @param interestCalculationMethod int 
     * @param interestTableId String 
     * @param interestPercentage BigDecimal 
     * @param numberOfDepreciatedPeriods int 
     * @param lastDepreciationYear int 
     * @param lastDepreciationPeriod int 
     * @param postedDepreciationBalance BigDecimal 
     * @param postedAcquisitionBalance BigDecimal 
     * @param currentBookvalueBalance BigDecimal 
     * @param previousBookvalueBalance BigDecimal 
     * @param startInterestYear int 
     * @param startInterestPeriod int 
     * @param beyondEconomicLifePercentage BigDecimal
     *  
     * @return Object[] 	[0] -> Valuation 
     * 						[1] -> error message when something went wrong 
     * 
     * @throws Exception
     */
    public static Object[] create(
    		DBData dbData, 
			String companyId, 
			String cora, 
			String assetId, 
			int accountingPrinciple, 
			int depreciationMethod, 
			BigDecimal degressivePercentage, 
			String annuityInterestTableId, 
			BigDecimal annuityPercentage, 
			String yearPercentageTableId, 
			int administrationStartingAt, 
			int startingYear, 
			int startingPeriod, 
			int depreciatableLife, 
			BigDecimal residualValue, 
			BigDecimal residualPercentage, 
			boolean depreciationPaused, 
			int interestCalculationMethod, 
			String interestTableId, 
			BigDecimal interestPercentage, 
			int numberOfDepreciatedPeriods, 
			int lastDepreciationYear, 
			int lastDepreciationPeriod,
			BigDecimal postedDepreciationBalance, 
			BigDecimal postedAcquisitionBalance, 
			BigDecimal currentBookvalueBalance, 
			BigDecimal previousBookvalueBalance, 
			int startInterestYear, 
			int startInterestPeriod, 
			BigDecimal beyondEconomicLifePercentage) throws Exception {

        Object[] objects = new Object[2];
        ValuationManager valuationManager = ValuationManagerFactory.getInstance(dbData);

        // Create valuation data bean.
        ValuationDataBean bean = new ValuationDataBean();
        bean.setCompanyId(companyId);
        bean.setCora(cora);
        bean.setAssetId(assetId);
        bean.setAccountingPrinciple(accountingPrinciple);
        bean.setDepreciationMethod(depreciationMethod);
        
        bean.setDegressivePercentage(degressivePercentage);
        bean.setAnnuityPercentage(annuityPercentage);
        // Set the annuityInterestTableId
        if (annuityInterestTableId != null && annuityInterestTableId.length() == 0) {
            annuityInterestTableId = null;
        }
        bean.setAnnuityInterestTableId(annuityInterestTableId);
        // Set the yearPercentageTableId
        if (yearPercentageTableId != null && yearPercentageTableId.length() == 0) {
            yearPercentageTableId = null;
        }
        bean.setYearPercentageTableId(yearPercentageTableId);
        bean.setStartPeriodHandlingMethod(administrationStartingAt);
        bean.setStartDepreciationBookYear(startingYear);
        bean.setStartDepreciationPeriod(startingPeriod);
        
        bean.setDepreciatableLife(depreciatableLife);
        bean.setResidualValue(residualValue);
        bean.setResidualPercentage(residualPercentage);
        bean.setDepreciationPaused(depreciationPaused);
        
        bean.setInterestCalculationMethod(interestCalculationMethod);
        // Set the interestTableId
        if (interestTableId != null && interestTableId.length() == 0) {
            interestTableId = null;
        }
        bean.setInterestTableId(interestTableId);
        bean.setInterestPercentage(interestPercentage);
        bean.setInterestBookYear(startInterestYear);
        bean.setInterestPeriod(startInterestPeriod);
        bean.setNumberOfDepreciatedPeriods(numberOfDepreciatedPeriods);
        bean.setLastDepreciationBookYear(lastDepreciationYear);
        bean.setLastDepreciationPeriod(lastDepreciationPeriod);
        bean.setPostedDepreciationBalance(postedDepreciationBalance);
        bean.setPostedAcquisitionBalance(postedAcquisitionBalance);
        bean.setCurrentBookvalueBalance(currentBookvalueBalance);
        bean.setPreviousBookvalueBalance(previousBookvalueBalance);
        bean.setBeyondEconomicLifePercentage(beyondEconomicLifePercentage);
        
        // Begin new transaction.
        boolean currentTxReactived = beginTransaction();
        DBTransaction currentTx = DBPersistenceManager.getCurrentTransaction();
        try {
            objects[0] = valuationManager.create(bean);
            // Commit the current transaction.
            commitTransaction(currentTxReactived);
        } catch (Exception e) {
            // Investigate the exception.
            objects[1] = investigate(e, currentTx);
        }
        
        return objects;
    }

    /**
     * Update a Valuation.
     * 
     * @param dbData DBData 
     * @param valuation Valuation 
     * @param currentCapitalization boolean 
     * @param postedDepreciationBalance BigDecimal 
     * @param numberOfDepreciatedPeriods int 
     * @param depreciationMethod int 
     * @param degressivePercentage BigDecimal 
     * @param annuityInterestTableId String 
     * @param annuityPercentage BigDecimal 
     * @param yearPercentageTableId String 
     * @param administrationStartingAt int 
     * @param startingYear int 
     * @param startingPeriod int 
     * @param depreciatableLife int 
     * @param residualValue BigDecimal 
     * @param residualPercentage BigDecimal 
     * @param depreciationPaused boolean 
     * @param interestCalculationMethod int 
     * @param interestTableId String 
     * @param numberOfPeriods int 
     * @param interestPercentage BigDecimal 
     * @param startInterestYear int 
     * @param startInterestPeriod int 
     * @param beyondEconomicLifePercentage BigDecimal
     * 
     * @return String errorCode
     * 
     * @throws Exception
     */
    public static String update(	
    		DBData dbData, 
			Valuation valuation, 
			boolean currentCapitalization, 
			BigDecimal postedDepreciationBalance, 
			int numberOfDepreciatedPeriods, 
			int depreciationMethod, 
			BigDecimal degressivePercentage, 
			String annuityInterestTableId, 
			BigDecimal annuityPercentage, 
			String yearPercentageTableId, 
			int administrationStartingAt, 
			int startingYear, 
			int startingPeriod, 
			int depreciatableLife, 
			BigDecimal residualValue, 
			BigDecimal residualPercentage, 
			boolean depreciationPaused, 
			int interestCalculationMethod, 
			String interestTableId, 
			int numberOfPeriods, 
			BigDecimal interestPercentage, 
			int startInterestYear, 
			int startInterestPeriod, 
			BigDecimal beyondEconomicLifePercentage
			) throws Exception {
    	
    	//Begin new transaction.
        boolean currentTxReactived = beginTransaction();
        DBTransaction currentTx = DBPersistenceManager.getCurrentTransaction();
        try {
            // Change this object.
        	if (currentCapitalization) {
                valuation.setPostedDepreciationBalance(postedDepreciationBalance);
                valuation.setNumberOfDepreciatedPeriods(numberOfDepreciatedPeriods);
            }
            valuation.setDepreciationMethod(depreciationMethod);
            valuation.setDegressivePercentage(degressivePercentage);
            valuation.setAnnuityPercentage(annuityPercentage);

            // It is posible to enter or select en annuity interesttable.
            InterestTable annuityInterestTable = null;
            // The annuity and interest table ids are only checked for emptiness, but the year
            // percentage table id is trimmed first, so a blank id made of spaces clears only that
            // table. Any of these tables is left null when its id is missing or its lookup finds
            // nothing, because get() returns null at index 0 when the key is not found.
            if (annuityInterestTableId != null && annuityInterestTableId.length() > 0) {
                annuityInterestTable = (InterestTable) InterestTableBO.get(dbData, annuityInterestTableId, numberOfPeriods)[0];
            }
            valuation.setAnnuityInterestTable(annuityInterestTable);

            // Set the yearPercentageTable.
            YearPercentageTable yearPercentageTable = null;
            if (yearPercentageTableId != null && yearPercentageTableId.trim().length() > 0) {
                yearPercentageTable = (YearPercentageTable) YearPercentageTableBO.get(dbData, yearPercentageTableId)[0];
            }
            valuation.setYearPercentageTable(yearPercentageTable);
            valuation.setStartPeriodHandlingMethod(administrationStartingAt);
            valuation.setStartDepreciationBookYear(startingYear);
            valuation.setStartDepreciationPeriod(startingPeriod);
            valuation.setDepreciatableLife(depreciatableLife);
            valuation.setResidualValue(residualValue);
            valuation.setResidualPercentage(residualPercentage);
            valuation.setDepreciationPaused(depreciationPaused);
            valuation.setInterestCalculationMethod(interestCalculationMethod);
            // It is posible to enter or select an interesttable.
            InterestTable interestTable = null;
            if (interestTableId != null && interestTableId.length() > 0) {
            	// Set the interestTable.
                interestTable = (InterestTable) InterestTableBO.get(dbData, interestTableId, numberOfPeriods)[0];
            }
            // The interestTable can be null -> then it is a fixed interestPercentage.
            valuation.setInterestTable(interestTable);
            valuation.setInterestPercentage(interestPercentage);
            valuation.setInterestBookYear(startInterestYear);
            valuation.setInterestPeriod(startInterestPeriod);
            valuation.setBeyondEconomicLifePercentage(beyondEconomicLifePercentage);
            
            // Commit the current transaction.
            commitTransaction(currentTxReactived);
            // A null return means success; any exception, including a failing table lookup, is
            // turned into an error code by investigate().
            return null;
        } catch (Exception e) {
        	// Investigate the exception and return the errorCode.
            return investigate(e, currentTx);
        }
    }

    /**
     * Delete a Valuation.
     * 
     * @param valuation Valuation 
     * 
     * @return String errorCode
     * 
     * @throws Exception
     */
    public static String delete(Valuation valuation) throws Exception {
        
    	// Begin new transaction.
        boolean currentTxReactived = beginTransaction();
        DBTransaction currentTx = DBPersistenceManager.getCurrentTransaction();
        try {
        	// Delete the valuation.
            valuation.delete();
            // Commit the current transaction.
            commitTransaction(currentTxReactived);
            // A null return means success; on failure investigate() supplies the error code
            // instead of the exception being thrown.
            return null;
            
        } catch (Exception e) {
        	// Investigate the exception and return the errorCode.
            return investigate(e, currentTx);
        }
    }
    
    /**
     * Get the last depreciated yearPeriod.
     * 
     * @param asset Asset
     * 
     * @return Array int[]	[0] -> year
     * 						[1] -> period
     * 
     * @throws Exception
     */
    public static int[] getLastDepreciatedPeriod(Asset asset) throws Exception {
    	
    	// Both arrays start at year 0, period 0, so a valuation only replaces the maximum when it
    	// lies after that. If the asset has no valuations, or none after 0/0, the result is {0,
    	// 0}.
    	int[] yearPeriodMax = new int[2];
    	// One scratch array is reused for every valuation; its values are copied into
    	// yearPeriodMax rather than keeping a reference to it, so later iterations cannot
    	// overwrite the maximum.
    	int[] yearPeriod = new int[2];
    	
    	// Iterate valuations.
        Iterator valuationIter = asset.getValuationsCollection(null).iterator();
        while (valuationIter.hasNext()) {
            Valuation valuation = (Valuation) valuationIter.next();
            yearPeriod[0] = valuation.getLastDepreciationBookYear();
            yearPeriod[1] = valuation.getLastDepreciationPeriod();
            
            // Check if the last depreciation year and period of the valuation
            // is after the maximum found so far
            if (PeriodHelper.isAfter(yearPeriod[0], yearPeriod[1], yearPeriodMax[0], yearPeriodMax[1])) {
            	// Set year and period to year and period with max value.
            	yearPeriodMax[0] = yearPeriod[0];
            	yearPeriodMax[1] = yearPeriod[1];
            }
        }
        return yearPeriodMax;
    }
    
    /**
     * Get bookvalue for specified asset.
     * 
     * @param asset Asset
     * 
     * @return BigDecimal
     * 
     * @throws Exception
     */
    public static BigDecimal getBookValue(Asset asset) throws Exception {
    	// Only the first valuation the query returns is used, with no accounting principle filter
    	// and no ordering, so for an asset with two principles either one may be used. With no
    	// valuation the result is zero.
    	Valuation valuation = getFirstValuation(asset);
    	if (valuation != null) {
    		return valuation.getPostedAcquisitionBalance().subtract(valuation.getPostedDepreciationBalance());
    	}
    	return new BigDecimal(0);
    }
    
    
    /**
     * Get acquisitionvalue for specified asset.
     * 
     * @param asset Asset
     * 
     * @return BigDecimal
     * 
     * @throws Exception
     */
    public static BigDecimal getAcquisitionValue(Asset asset) throws Exception {
    	Valuation valuation = getFirstValuation(asset);
    	if (valuation != null) {
    		return valuation.getPostedAcquisitionBalance();
    	}
    	return new BigDecimal(0);
    }
    
    /**
     * Get postedDepreciationValue for specified asset.
     * 
     * @param asset Asset
     * 
     * @return BigDecimal
     * 
     * @throws Exception
     */
    public static BigDecimal getDepreciationValue(Asset asset) throws Exception {
    	Valuation valuation = getFirstValuation(asset);
    	if (valuation != null) {
    		return valuation.getPostedDepreciationBalance();
    	}
    	return new BigDecimal(0);
    }
    
    
    /**
     * Get the depreciationValue beyond the economic life.
     * 
     * @param valuation Valuation
     * 
     * @return BigDecimal depreciationValue beyond the economic life
     * 
     * @throws Exception
     */
    public static BigDecimal getDepreciationValueBeyondEconomicLife(Valuation valuation) throws Exception {
    	// Starts from the balance already posted beyond the economic life and adds the amount2 of
    	// each matching transaction of main type 5 for the same company, asset, cora and
    	// accounting principle. If none match, the posted balance is returned unchanged.
    	BigDecimal depreciationValue = valuation.getPostedDepreciationBalanceBeyondEconomicLife();
    	
        // Create the query.
        ExecutableQuery query = QueryFactory.create(Transaction.class);
        query.setCacheable(true);
        Map parameterMap = new HashMap();
        
        // Filters
        String filter;
        filter = addFilterTerm(null, "companyId = ?_companyId");
        parameterMap.put("_companyId", valuation.getCompanyId());
        filter = addFilterTerm(filter, "assetId = ?_assetId");
        parameterMap.put("_assetId", valuation.getAssetId());
        filter = addFilterTerm(filter, "cora = ?_cora");
        parameterMap.put("_cora", valuation.getCora());
        filter = addFilterTerm(filter, "accountingPrinciple = ?_ap");
        // The accounting principle is filtered on too, so transactions from the other principle of
        // the same asset are not counted.
        parameterMap.put("_ap", valuation.getAccountingPrinciple());
        filter = addFilterTerm(filter, "mainTransactionType = 5");
        
        // Execute
        if (Log.debug()) {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameterMap);
        }
        query.setFilter(filter);
        query.setParameters(parameterMap);
        TransactionManager manager = TransactionManagerFactory.getInstance(valuation.getDBData());
        Iterator iter = manager.getCollection(query).iterator();
        
        // Add the amounts of the transactions to the depreciation value.
        while (iter.hasNext()) {
        	Transaction t = (Transaction) iter.next();
        	depreciationValue = depreciationValue.add(t.getAmount2());
        }
        return depreciationValue;
    }

    /**
     * Get the last acquisitionperiod.
     *
     * @param asset Asset
     *
     * @return Array	int[]   [0] -> year
     * 							[1] -> period
     * 
     * @throws Exception
     */
    public static int[] getLastAcquisitionPeriod(Asset asset) throws Exception {
    	int[] yearPeriod = new int[2];
    	
    	Valuation valuation = getFirstValuation(asset);
    	if (valuation != null) {
    		yearPeriod[0] = valuation.getLastAcquisitionBookYear();
    		yearPeriod[1] = valuation.getLastAcquisitionPeriod();
    		return yearPeriod;
    	}
    	// With no valuation both year and period are 0.
    	yearPeriod[0] = 0;
    	yearPeriod[1] = 0;
    	return yearPeriod;
    }
    
    /**
     * get the first found valuation 
     * @param asset Asset
     * @return Valuation
     * @throws Exception
     */
    public static Valuation getFirstValuation(Asset asset) throws Exception {
    	// Create a query
        ExecutableQuery query = QueryFactory.create(Valuation.class);
        query.setCacheable(true);
        Map parameterMap = new HashMap();
        // Filters
        String filter;
        filter = addFilterTerm(null, "companyId = ?_companyId");
        parameterMap.put("_companyId", asset.getCompanyId());
        // Filters
        filter = addFilterTerm(filter, "cora = ?_cora");
        parameterMap.put("_cora", asset.getCora());
        // Filters
        filter = addFilterTerm(filter, "assetId = ?_assetId");
        parameterMap.put("_assetId", asset.getId());

        if (Log.debug()) {
            Log.debug("Filter: " + filter);
        }
        query.setFilter(filter);
        query.setParameters(parameterMap);
        // Create the valuation manager and get the valuation
        ValuationManager valuationManager = ValuationManagerFactory.getInstance(asset.getDBData());
        // getFirstValuation returns null when no valuation matches; the callers above check for
        // that.
        return valuationManager.getFirstObject(query);
    }
    
    /**
     * Get the last depreciated period and the bookvalue of the asset or of its sub assets.
     *
     * @param asset
     * @param accountingPrinciple
     * @return A Object[] with [0] the year, [1] period and [2] the bookvalue
     * @throws Exception
     */
    public static Object[] getLastDepreciatedPeriod(Asset asset, int accountingPrinciple) throws Exception {
    	
    	// Year and period are kept as strings because the result array returns them that way; the
    	// starting year -1 sits before any real book year, so the first sub-asset valuation found
    	// always replaces it. With no valuations at all the result is "-1", "0" and a book value
    	// of zero.
    	String year = "-1";
    	String period = "0";
    	BigDecimal bookValue = new BigDecimal(0);
    	
    	Asset assetP = asset;
    	// Takes the sub-asset branch only for a parent asset that is not itself a sub asset; every
    	// other asset reads its own valuation. Each sub asset is looked up under the
    	// accounting principle passed in, and one without a valuation is skipped, so it adds
    	// nothing to the book value.
    	if (assetP.getParentAsset() && !assetP.getSubAsset()) {
    		Collection c = AssetBO.getSubAssets(asset.getDBData(), assetP.getCompanyId(), assetP.getId(), false);
    		Iterator<Asset> iter = c.iterator();
    		while (iter.hasNext()) {
    			Asset subAsset = iter.next();
    			Valuation valuation = (Valuation) get(asset.getDBData(), asset.getCompanyId(), subAsset.getCora(), subAsset.getId(), accountingPrinciple)[0];
    			if (valuation == null) {
    				continue;
    			}
    			// The latest period across the sub assets is kept, while the book value sums over
    			// all of them. For example, sub assets at 2/3 and 3/1 with book values 100 and 250
    			// give year 3, period 1 and 350.
    			if (PeriodHelper.isAfter(valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod(), Integer.parseInt(year), Integer.parseInt(period))) {
    				year = new StringBuilder().append(valuation.getLastDepreciationBookYear()).toString();
					period = new StringBuilder().append(valuation.getLastDepreciationPeriod()).toString();
				}
				// The book value is the posted acquisition balance minus the posted depreciation
				// balance, the same rule getBookValue uses, for example 1000 - 400 = 600.
				bookValue = bookValue.add(valuation.getPostedAcquisitionBalance().subtract(valuation.getPostedDepreciationBalance()));
    		}
    	} else {
    		Valuation valuation = (Valuation) get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple)[0];
    		if (valuation != null) {
				year = new StringBuilder().append(valuation.getLastDepreciationBookYear()).toString();
				period = new StringBuilder().append(valuation.getLastDepreciationPeriod()).toString();
				bookValue = valuation.getPostedAcquisitionBalance().subtract(valuation.getPostedDepreciationBalance());
    		}
    	}
    	
    	Object[] objects = new Object[3];
    	objects[0] = year;
    	objects[1] = period;
    	objects[2] = bookValue;
    	return objects;
    }
}
