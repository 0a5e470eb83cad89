/*
 * Static operations on a company's credit records: lookup by key, existence checks, creation with
 * automatic id numbering, update, cascading delete and filtered listing. Most methods report
 * failure without throwing: an Object[2] carries the result in slot 0 and a message key in slot 1,
 * while the String-returning methods return null on success. Write methods call beginTransaction,
 * take the current DBTransaction, and then either commit or pass it to investigate, whose return
 * value becomes the error message. Ids go through formatId before they are stored or looked up, so
 * a company with numeric ids gets them zero-padded to its credit id length.
 */
package nl.quarara.fac.gov.boadapters;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.MemoBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditDataBean;
import nl.quarara.fac.db.CreditManager;
import nl.quarara.fac.db.CreditManagerFactory;
import nl.quarara.fac.db.CreditPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.queries.ValuationMainAccountQuery;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class CreditBO extends BOAdapter {
	
    /**
     * The id is formatted before the lookup, so a caller may pass "42" where the stored key is
     * padded. A FinderException leaves slot 0 null and puts "key_not_found" in slot 1; any other
     * exception propagates.
     */
    public static Object[] get(Company company, String id) throws Exception { 
    	Object[] oa = new Object[2];	    	
   	    CreditPK key = new CreditPK();
	    key.setCompanyId(company.getId());
	    key.setId(formatId(company, id));
	    try {
		    oa[0] = CreditManagerFactory.getInstance(company.getDBData()).findByPrimaryKey(key);
	    } catch (FinderException fe) {
			oa[1] = "key_not_found";
	    }
	    return oa;
	}
	
	/**
	 * Returns false for a null company. Otherwise it asks for the first credit matching the
	 * company id and returns true when one exists.
	 */
	public static boolean hasCredits (Company company) throws Exception {
		if (company == null) return false;
	    ExecutableQuery     query  = QueryFactory.create (Credit.class);
	    query.setCacheable (true);
	    Map <String, Comparable>   parameters = new HashMap <String, Comparable> ();
	    String filter = null;
		filter = addFilterTerm (filter,"companyId = ?_companyId");
		parameters.put ("_companyId", company.getId());
	    query.setFilter (filter);
	    query.setParameters (parameters);
		CreditManager manager = CreditManagerFactory.getInstance(company.getDBData());
		Object object = manager.getFirstObject(query);
		if (object != null) return true;
		return false;
	}
	
	/**
	 * Returns the created credit in slot 0 or a message in slot 1. A blank id asks getId for the
	 * next automatic number; a non-blank id is formatted and used as given. interestTableId must
	 * not be null because it is trimmed.
	 */
	public static Object[] create (DBData dbData,
			  					   String companyId, String id, String description, int state, BigDecimal creditValue, 
			  					   int startYear, int endYear, String finDimId1, String finDimId2, 
			  					   String finDimId3, String finDimId4, int benefitType, int balanceType, 
			  					   boolean resultAccountItem, String typeId,
			  					   int interestCalculationMethod, String interestTableId, BigDecimal interestPercentage) throws Exception {
		Object[] oa = new Object[2];  
    	CreditManager manager = CreditManagerFactory.getInstance(dbData);	    	
    	DBTransaction dbTransaction;
    	CreditDataBean bean = new CreditDataBean();	    	
    	bean.setCompanyId(companyId);
    	Company company = (Company)CompanyBO.get(dbData, companyId)[0];    	
    	Object[] res = getId(company, id);
    	if (res[1] != null) {
	   		oa[1]=res[1]; return oa;
    	}
    	bean.setId(formatId (company, (String)res[0]));    	    	    	
    	bean.setDescription (description);
    	bean.setState (state);
    	bean.setOriginalInvestmentCreditAmount (creditValue);
    	bean.setStartYear (startYear);    	
    	bean.setEndYear (endYear);
    	bean.setFinDimId1 (finDimId1);
    	bean.setFinDimId2 (finDimId2);
    	bean.setFinDimId3 (finDimId3);
    	bean.setFinDimId4 (finDimId4);
       	bean.setBenefitType (benefitType);
    	bean.setGLBalanceType (balanceType);
    	bean.setIsResultAccountItem(resultAccountItem);
    	bean.setProFormaTypeId(typeId);
     	bean.setInterestCalculationMethod(interestCalculationMethod);
    	// A blank table id leaves the bean's interest table unset instead of storing an empty
    	// reference.
    	if (interestTableId.trim().length() > 0) {
    		bean.setInterestTableId(interestTableId);
    	}
    	bean.setInterestPercentage (interestPercentage);
    	boolean active = beginTransaction();
    	dbTransaction = DBPersistenceManager.getCurrentTransaction();
    	boolean finished = false;
        // The loop repeats only when the caller gave a blank id and the create failed with a
        // message starting with "[SQL0803]". In that case it computes a fresh number and tries
        // again. Any other failure ends the loop through investigate.
        while (!finished) {
        	try {
         		oa[0] = manager.create(bean);
            	commitTransaction(active);
        		finished = true;
        	} catch (Exception e) {
        		// Duplicate key on an auto-numbered id: fetch the next free id and retry
        		if (id.trim().length() == 0 && e.getMessage().startsWith("[SQL0803]")) {
					// getId rereads the current maximum, so a number taken by another insert in
					// the meantime moves the next candidate up by one.
					res = getId(company, id);
	            	if (res[1] != null) {
            			// The message from getId is returned. investigate is called with null only
            			// to end the open transaction.
            			oa[1]=res[1]; investigate(null, dbTransaction);
            			return oa;
		           	}
	           		bean.setId(formatId (company, (String)res[0]));
        		}
        		else {
        			oa[1] = investigate(e, dbTransaction);
        			return oa;
        		}
        	}
        }
        return oa;
    } 
    	
    /**
     * A non-blank id is returned unchanged in slot 0. For a blank id, if the stored maximum is at
     * least the company's start value, the result is that maximum plus one; otherwise the result
     * is the start value. Example with start value 1000: a maximum of "0000001042" parses to 1042
     * and gives "1043", while a maximum of "0000000005" gives "1000". When there is no maximum
     * (null), the result is also the start value. A maximum that is not numeric puts
     * "autoNumber_value_not_numeric" in slot 1.
     */
    private static Object[] getId (Company company, String id) throws Exception {
    	Object[] oa = new Object[2];  
    	String autoNumber;
    	int autoNumberValue = 0;
    	CreditManager manager = CreditManagerFactory.getInstance(company.getDBData());
		if (id.trim().length() == 0) {
			autoNumber = manager.getCreditIdMax(company.getId());
		   	if (autoNumber != null) {
			   	try {autoNumberValue = Integer.parseInt(autoNumber);}
			   	catch (NumberFormatException e) {
			   		oa[1] = "autoNumber_value_not_numeric";
	            	return oa;
			   	}
		   	}
		   	if (autoNumber != null && autoNumberValue >= company.getCreditIdStartValue()) {
		   		autoNumber = (new StringBuilder()).append(Integer.parseInt(autoNumber) + 1).toString();
	   		} else {
	   			autoNumber = (new StringBuilder()).append((company.getCreditIdStartValue())).toString();
	   		}
		   	id = autoNumber;
		}
	    oa[0] = id;
    	return oa;	 
    }

	/**
	 * A null id is returned as null. For a numeric company the id is padded to ten digits and only
	 * the last getCreditIdLength digits are kept. Example with length 6: " 42" becomes
	 * "0000000042" and then "000042".
	 */
	public static String formatId (Company company, String id)  throws Exception {
		if (id == null) {
			return id;
		}
		if (isIdNumeric(company)) {
			DecimalFormat result = new DecimalFormat("0000000000");
			try { 
				id = result.format(Integer.parseInt(id.trim()));
			    id = id.substring(10 - company.getCreditIdLength());
			}
			catch (RuntimeException e) {
				return id;
			}
		}
	    return id;
	}
    
    /**
     * Only companies with numeric ids go through NumericIdTransformer; any other id is returned as
     * it came in.
     */
    public static String unFormatId (Company company, String id)  throws Exception {
        if (isIdNumeric(company)) {
        	NumericIdTransformer transformer = new NumericIdTransformer();
       		return (String)transformer.transform(id);
        }
        return id; 
    }

    /**
     * Ids count as numeric when the company's credit id type code is "N".
     */
    public static boolean isIdNumeric (Company company) throws Exception {
    	return company.getCreditIdType().equals("N");	
    }	
	
	/**
	 * Applies every field to the loaded credit and commits inside one transaction. It returns null
	 * on success, or the message from investigate if any setter or the commit throws.
	 */
	public static String update (Credit credit, String description, int startYear, int endYear, 
				                 String finDimId1, String finDimId2, String finDimId3, String finDimId4, 
				                 int benefitType, int balanceType, boolean resultAccountItem, String typeId,
								 int interestCalculationMethod, InterestTable interestTable, BigDecimal interestPercentage, 
								 String decisionId, Date decisionDate, int state) throws Exception {	    	
	    boolean active = beginTransaction();
	    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try {
	    	credit.setDescription(description);
	    	credit.setStartYear(startYear);
	    	credit.setEndYear(endYear);
	    	credit.setFinDimId1(finDimId1);
	    	credit.setFinDimId2(finDimId2);
	    	credit.setFinDimId3(finDimId3);
	    	credit.setFinDimId4(finDimId4);
		    credit.setBenefitType(benefitType);
		    credit.setGLBalanceType(balanceType);
		    credit.setIsResultAccountItem(resultAccountItem);
	    	credit.setProFormaTypeId(typeId);
		    credit.setInterestCalculationMethod(interestCalculationMethod);
		    credit.setInterestTable(interestTable);
		    credit.setInterestPercentage(interestPercentage);
		    credit.setDecisionId(decisionId);
		    credit.setDecisionDate(decisionDate);
		    credit.setState(state);
	    	commitTransaction(active);
        } catch (Exception e) {
        	return investigate(e, dbTransaction);
        }
	    return null;
 	}
    
    /**
     * Deletes the dependent valuation main account schemes first, then the memo, then the credit,
     * all in one transaction. The first step that reports a message stops the deletion, and that
     * message is returned.
     */
    public static String delete (Credit credit) throws Exception {
	    boolean active = beginTransaction();
	    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try {
    	    String message=null;
    	    // The query selects schemes linked to this credit's company and id. The literal
    	    // arguments are passed exactly as they stand.
    	    ValuationMainAccountQuery query = new ValuationMainAccountQuery(credit.getDBData(), credit.getCompanyId(), "C", credit.getId(), "3");
    	    Collection maSchemes = query.fetchData(null, null, null, 0);
    	    Iterator masi = maSchemes.iterator();
    	    while (masi.hasNext()) {
    	    	ValuationMainAccount maScheme = (ValuationMainAccount) masi.next();
    	    	message = ValuationMainAccountBO.delete(maScheme);
    	    	// Passes null to investigate() only to end the open transaction, undoing the
    	    	// earlier scheme deletions. The message from the scheme deletion is returned.
    	    	if (message != null) {
    	    		investigate(null, dbTransaction);
    	    		return message;
    	    	}
    	    }
		   	// Reaching this point means every scheme deletion returned null, so message starts out
		   	// null here. If the credit has a memo but MemoBO.get finds none, the lookup's own
		   	// message is used and the deletion stops.
		   	if (credit.getHasMemo()) {
				Object [] oa = MemoBO.get(credit);
				if (oa[0] == null) {
					message = (String)oa[1];
				} 
		   		else {
			   		message = MemoBO.delete(credit, (Memo)oa[0]);
		   		}
		   	}
		   	if (message != null) {
		   		investigate(null, dbTransaction);
		   		return message;
		   	}
   	    	// The credit row is removed only after all of its dependents are gone, and the commit
   	    	// follows in the same transaction.
   	    	credit.delete();
	    	commitTransaction(active);
        } catch (Exception e) {
        	return investigate(e, dbTransaction);
        }
        return null;
    }
    
	/**
	 * The dimension number 1 to 6 selects the column dimValue1 to dimValue6. The method returns
	 * true when at least one of the company's credits has a non-empty value in that column.
	 */
	public static boolean dimensionInUse (Company company, int dimension) throws Exception {    
	    ExecutableQuery qry = QueryFactory.create(Credit.class);
	    Map <String, Comparable>   parameters = new HashMap <String, Comparable> ();
	    String filter = "companyId = ?_companyId AND ";
	    parameters.put ("_companyId", company.getId());
	    
	    switch (dimension) {
	    	case 1: filter += "dimValue1"; break;
	    	case 2: filter += "dimValue2"; break;
	    	case 3: filter += "dimValue3"; break;
	    	case 4: filter += "dimValue4"; break;
	    	case 5: filter += "dimValue5"; break;
	    	case 6: filter += "dimValue6"; break;
	    }
	    filter +=" <> ''";
	    qry.setFilter(filter);     
	    qry.setParameters(parameters);
      
	    CreditManager manager = CreditManagerFactory.getInstance(company.getDBData());	
		Object result = manager.getFirstObject(qry);
	    if (result != null) return true;
	    return false;	
	} 
	
	/**
	 * The map supplies "Company" and optional bounds "FromFinDimIdN"/"ToFinDimIdN" for N from 1 to
	 * 4. Each non-empty bound adds an inclusive condition. Example: FromFinDimId2 "A" and
	 * ToFinDimId2 "C" add finDimId2 >= A and finDimId2 <= C. Null or empty bounds are skipped.
	 */
	public static Collection getCredits (Map map) throws Exception {    
	    ExecutableQuery     query  = QueryFactory.create (Credit.class);
	    query.setCacheable (true);
	    Map <String, Comparable>   parameters = new HashMap <String, Comparable> ();
	    String filter = null;
	    String companyId = (String)map.get("Company");
		filter = addFilterTerm (filter,"companyId = ?_companyId");
		parameters.put ("_companyId", companyId);   
		String from = (String)map.get("FromFinDimId1");
		if (from != null && from.length() > 0) {
			filter = addFilterTerm (filter,"finDimId1 >= ?_fromFinDimId1");
			parameters.put ("_fromFinDimId1", from);
		}
		String to = (String)map.get("ToFinDimId1");
		if (to != null && to.length() > 0) {
			filter = addFilterTerm (filter,"finDimId1 <= ?_toFinDimId1");
			parameters.put ("_toFinDimId1", to);
		}
		from = (String)map.get("FromFinDimId2");
		if (from != null && from.length() > 0) {
			filter = addFilterTerm (filter,"finDimId2 >= ?_fromFinDimId2");
			parameters.put ("_fromFinDimId2", from);
		}
		to = (String)map.get("ToFinDimId2");
		if (to != null && to.length() > 0) {
			filter = addFilterTerm (filter,"finDimId2 <= ?_toFinDimId2");
			parameters.put ("_toFinDimId2", to);
		}
		from = (String)map.get("FromFinDimId3");
		if (from != null && from.length() > 0) {
			filter = addFilterTerm (filter,"finDimId3 >= ?_fromFinDimId3");
			parameters.put ("_fromFinDimId3", from);
		}
		to = (String)map.get("ToFinDimId3");
		if (to != null && to.length() > 0) {
			filter = addFilterTerm (filter,"finDimId3 <= ?_toFinDimId3");
			parameters.put ("_toFinDimId3", to);
		}
		from = (String)map.get("FromFinDimId4");
		if (from != null && from.length() > 0) {
			filter = addFilterTerm (filter,"finDimId4 >= ?_fromFinDimId4");
			parameters.put ("_fromFinDimId4", from);
		}
		to = (String)map.get("ToFinDimId4");
		if (to != null && to.length() > 0) {
			filter = addFilterTerm (filter,"finDimId4 <= ?_toFinDimId4");
			parameters.put ("_toFinDimId4", to);
		}
	    query.setFilter (filter);
	    query.setParameters (parameters);
	    // addOrdering receives the map with "id" as its last argument. The database connection is
	    // also taken from the map.
	    addOrdering (query, map, "id");
	    CreditManager manager = CreditManagerFactory.getInstance(getDBData(map));
        return manager.getCollection(query);

	}

}
