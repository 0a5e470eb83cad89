/*
 * Looks up, lists, creates, changes and deletes the asset and credit records of a company. One
 * Asset type holds both kinds, told apart by a credit flag and by a "C" or "A" key code. List
 * methods build a filter string and a named parameter map term by term through addFilterTerm, then
 * hand both to a cacheable query run by the AssetManager for the right DBData. Write methods share
 * one pattern: beginTransaction, the changes, commitTransaction with the flag beginTransaction
 * returned, and on failure a message from investigate. Ids pass through getId and formatId, so
 * automatic and typed ids are stored in the company's padded form.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetDataBean;
import nl.quarara.fac.db.AssetManager;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.queries.ValuationMainAccountQuery;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

/**
 * Has only static members. Methods that return Object[] put the found or created object in slot 0
 * and an error key or message in slot 1.
 */
public abstract class AssetBO extends BOAdapter
{
    /**
     * These are keys read from the parameter map passed to getAssets. Each From/To pair gives an
     * inclusive lower and upper bound, and an absent or empty value leaves that side open.
     */
    public static final String FROMASSETID = "FromAsset";
    public static final String TOASSETID = "ToAsset";
    public static final String FROMCREDITID = "FromCredit";
    public static final String TOCREDITID = "ToCredit";
    public static final String FROMTYPE = "FromType";
    public static final String TOTYPE = "ToType";
    public static final String FROMFINDIMID1 = "FromFinDimId1";
    public static final String TOFINDIMID1 = "ToFinDimId1";
    public static final String FROMFINDIMID2 = "FromFinDimId2";
    public static final String TOFINDIMID2 = "ToFinDimId2";
    public static final String FROMFINDIMID3 = "FromFinDimId3";
    public static final String TOFINDIMID3 = "ToFinDimId3";
    public static final String FROMFINDIMID4 = "FromFinDimId4";
    public static final String TOFINDIMID4 = "ToFinDimId4";
    public static final String FROMFINDIMID5 = "FromFinDimId5";
    public static final String TOFINDIMID5 = "ToFinDimId5";
    /**
     * getAssets compares this value as given with the parentAsset column, while the flags below
     * are read as booleans or only checked for presence.
     */
    public static final String PARENT_ASSET = "parentAsset";
    /**
     * Parsed with Boolean.valueOf, so only "true" (in any case) turns on the parent-or-standalone
     * terms. Any value at all, even "false", also suppresses the default preliminary-state filter
     * in getAssets.
     */
    public static final String IS_PARENT_OR_STANDALONE = "IsParentOrStandAlone";
    /**
     * Only checked for presence: any non-null value adds the parent and not-sub-asset terms,
     * unless currentCapitalization is also set.
     */
    public static final String IS_PARENT = "isParent";
    public static final String IS_SUBASSET = "isSubsset";
    public static final String INCLUDE_DISINVESTED = "includeDisinvested";

    /** 
     * Get an asset/credit.
     */
    public static Object[] get(Company company, String id, boolean credit) throws Exception
    {
        // Slot 1 stays null on success and holds "key_not_found" when the finder throws
        // FinderException, so callers test slot 1 instead of catching; other exceptions still
        // propagate.
        Object[] result = new Object[2];
        AssetPK key = new AssetPK();
        key.setCompanyId(company.getId());
        if (credit)
        {
            key.setCora("C");
        }
        else
        {
            key.setCora("A");
        }
        // The id is formatted first because keys are stored in padded form; a typed "42" must
        // become for example "000042" when the company uses six-digit numeric asset ids.
        key.setId(AssetBO.formatId(company, id, credit));
        try
        {
            result[0] = AssetManagerFactory.getInstance(company.getDBData()).findByPrimaryKey(key);
        }
        catch (FinderException e)
        {
            result[1] = "key_not_found";
        }
        return result;
    }

    /**
     * Get a collection of parent assets.
     */
    public static Collection<?> getParentAssets(Company company, boolean credit) throws Exception
    {
        // A record counts as a parent when it is flagged as parent and is either not a sub asset
        // or is in the state bound as _activated ("2").
        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);
        Map<String,Comparable> parameters = new HashMap<String,Comparable>();
        String filter = addFilterTerm(null, "companyId = ?_companyId");
        parameters.put("_companyId", (Comparable) company.getId());
        filter = addFilterTerm(filter, "credit = ?_credit");
        // Flags are bound as the strings "true" or "false" via Boolean.toString, the same way the
        // other list methods bind them.
        parameters.put("_credit", Boolean.toString(credit));
        filter = addFilterTerm(filter, "parentAsset = ?_parentAsset");
        parameters.put("_parentAsset", Boolean.toString(true));
        filter = addFilterTerm(filter, "(subAsset = ?_subAsset OR state = ?_activated )");
        parameters.put("_subAsset", Boolean.toString(false));
        parameters.put("_activated", "2");
        if (Log.debug())
        {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameters);
        }
        query.setFilter(filter);
        query.setParameters(parameters);
        query.setOrdering("id");
        AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
        return manager.getCollection(query);
    }

    /**
     * Get a collection of sub assets.
     */
    public static Collection<?> getSubAssets(DBData dbData, String companyId, String parentId, boolean credit) throws Exception
    {
        if (Log.debug())
            Log.debug("getSubAssets for: " + parentId);
        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);
        Map<String,Comparable> parameters = new HashMap<String,Comparable>();
        String filter = addFilterTerm(null, "companyId = ?_companyId");
        parameters.put("_companyId", (Comparable) companyId);
        // Children are matched on parentId exactly as given, so the caller must pass the stored,
        // formatted id, as getTotalBookValue does with asset.getId().
        filter = addFilterTerm(filter, "parentId = ?_parentId");
        parameters.put("_parentId", (Comparable) parentId);
        filter = addFilterTerm(filter, "credit = ?_credit");
        parameters.put("_credit", Boolean.toString(credit));
        // Records in the state bound as _preliminary ("0") are left out, so such sub assets appear
        // neither in these lists nor in getTotalBookValue sums.
        filter = addFilterTerm(filter, "state <> ?_preliminary");
        parameters.put("_preliminary", (Comparable) "0");
        if (Log.debug())
        {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameters);
        }
        query.setFilter(filter);
        query.setParameters(parameters);
        query.setOrdering("id");
        AssetManager manager = AssetManagerFactory.getInstance(dbData);
        return manager.getCollection(query);
    }

    /**
     * Get a collection of assets/credits filtered by the parameter values.
     */
    public static Collection<?> getAssets(Map<?,?> parameterValues, boolean credit) throws Exception
    {
        if (Log.debug())
            Log.debug("getCollection");
        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);
        Map<String,Comparable> parameters = new HashMap<String,Comparable>();
        String companyId;
        String s;
        String from;
        String to;
        // The Company entry is required: its id is the first filter term, and the loaded Company
        // supplies the id format used for the id bounds below.
        companyId = (String) parameterValues.get("Company");
        String filter = addFilterTerm(null, "companyId = ?_companyId");
        parameters.put("_companyId", (Comparable) companyId);
        Company company = (Company) CompanyBO.get(BOAdapter.getDBData(parameterValues), companyId)[0];
        // The asset key is tried first and the credit key only when the asset key is null, so an
        // empty FromAsset still hides a FromCredit value.
        from = (String) parameterValues.get(FROMASSETID);
        if ((from == null))
            from = (String) parameterValues.get(FROMCREDITID);
        if (from != null && from.length() > 0)
        {
            filter = addFilterTerm(filter, "id >= ?_fromId");
            // Bounds are formatted like stored ids so the string comparison orders numerically:
            // with six-digit numeric ids, "5" becomes "000005" and sorts below "000010".
            parameters.put("_fromId", (Comparable) AssetBO.formatId(company, from, credit));
        }
        to = (String) parameterValues.get(TOASSETID);
        if (to == null)
            to = (String) parameterValues.get(TOCREDITID);
        if (to != null && to.length() > 0)
        {
            filter = addFilterTerm(filter, "id <= ?_toId");
            parameters.put("_toId", (Comparable) AssetBO.formatId(company, to, credit));
        }
        // Type and financial dimension bounds are bound exactly as entered, without formatting;
        // each is an inclusive string comparison, and an empty value adds no term.
        from = (String) parameterValues.get(FROMTYPE);
        if (from != null && from.length() > 0)
        {
            filter = addFilterTerm(filter, "typeId >= ?_fromType");
            parameters.put("_fromType", (Comparable) from);
        }
        to = (String) parameterValues.get(TOTYPE);
        if (to != null && to.length() > 0)
        {
            filter = addFilterTerm(filter, "typeId <= ?_toType");
            parameters.put("_toType", (Comparable) to);
        }
        from = (String) parameterValues.get(FROMFINDIMID1);
        if (from != null && from.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId1 >= ?_fromFinDimId1");
            parameters.put("_fromFinDimId1", (Comparable) from);
        }
        to = (String) parameterValues.get(TOFINDIMID1);
        if (to != null && to.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId1 <= ?_toFinDimId1");
            parameters.put("_toFinDimId1", (Comparable) to);
        }
        from = (String) parameterValues.get(FROMFINDIMID2);
        if (from != null && from.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId2 >= ?_fromFinDimId2");
            parameters.put("_fromFinDimId2", (Comparable) from);
        }
        to = (String) parameterValues.get(TOFINDIMID2);
        if (to != null && to.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId2 <= ?_toFinDimId2");
            parameters.put("_toFinDimId2", (Comparable) to);
        }
        from = (String) parameterValues.get(FROMFINDIMID3);
        if (from != null && from.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId3 >= ?_fromFinDimId3");
            parameters.put("_fromFinDimId3", (Comparable) from);
        }
        to = (String) parameterValues.get(TOFINDIMID3);
        if (to != null && to.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId3 <= ?_toFinDimId3");
            parameters.put("_toFinDimId3", (Comparable) to);
        }
        from = (String) parameterValues.get(FROMFINDIMID4);
        if (from != null && from.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId4 >= ?_fromFinDimId4");
            parameters.put("_fromFinDimId4", (Comparable) from);
        }
        to = (String) parameterValues.get(TOFINDIMID4);
        if (to != null && to.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId4 <= ?_toFinDimId4");
            parameters.put("_toFinDimId4", (Comparable) to);
        }
        from = (String) parameterValues.get(FROMFINDIMID5);
        if (from != null && from.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId5 >= ?_fromFinDimId5");
            parameters.put("_fromFinDimId5", (Comparable) from);
        }
        to = (String) parameterValues.get(TOFINDIMID5);
        if (to != null && to.length() > 0)
        {
            filter = addFilterTerm(filter, "finDimId5 <= ?_toFinDimId5");
            parameters.put("_toFinDimId5", (Comparable) to);
        }
		s = (String) parameterValues.get(IS_PARENT_OR_STANDALONE);
		if (s != null && Boolean.valueOf(s)) // parent or stand alone
		{
        	// Selects parent records, plus, among sub assets, only those whose state is not the
        	// preliminary "0".
        	filter = addFilterTerm(filter, "parentAsset = ?_parentAsset");
        	parameters.put("_parentAsset", Boolean.toString(true));
        	filter = addFilterTerm(filter, "(subAsset = ?_subAsset OR state <> ?_preliminary )");
        	parameters.put("_subAsset", Boolean.toString(false));
			parameters.put("_preliminary", (Comparable) "0");
		}
        s = (String) parameterValues.get(PARENT_ASSET);
        if (s != null && s.length() > 0)
        {
            // The raw string from the map is compared, so a caller passes "true" or "false" to
            // pick parents or non-parents.
            filter = addFilterTerm(filter, "parentAsset = ?_parentAsset");
            parameters.put("_parentAsset", (Comparable) s);
        }
        s = (String) parameterValues.get(IS_SUBASSET);
        if (s != null && Boolean.valueOf(s))
        {
            filter = addFilterTerm(filter, "subAsset = ?_subAsset");
            parameters.put("_subAsset", Boolean.toString(true));
        }
        // The credit term is always added, so one call returns either assets or credits, never
        // both.
        filter = addFilterTerm(filter, "credit = ?_credit");
        parameters.put("_credit", Boolean.toString(credit));
        // At most one branch applies. currentCapitalization wins over IS_PARENT. Preliminary
        // records are excluded by default only when neither is set and IS_PARENT_OR_STANDALONE is
        // absent from the map.
        if (parameterValues.get("currentCapitalization") != null)
        {
            filter = addFilterTerm(filter, "currentCapitalization = ?_currentCapitalization");
            parameters.put("_currentCapitalization", new Boolean(true));
        }
        else if (parameterValues.get(IS_PARENT) != null)
        {
            filter = addFilterTerm(filter, "parentAsset = ?_parentAsset");
            parameters.put("_parentAsset", new Boolean(true));
            filter = addFilterTerm(filter, "subAsset = ?_subAsset");
            parameters.put("_subAsset", new Boolean(false));
        }
		else if (parameterValues.get(IS_PARENT_OR_STANDALONE) == null)
		{
			filter = addFilterTerm(filter, "state <> ?_preliminary");
			parameters.put("_preliminary", (Comparable) "0");
		}
        if (Log.debug())
        {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameters);
        }
        query.setFilter(filter);
        query.setParameters(parameters);
        // addOrdering gets the parameter map and the "id" column before the query runs on the
        // DBData taken from the same map.
        addOrdering(query, parameterValues, "id");
        AssetManager manager = AssetManagerFactory.getInstance(BOAdapter.getDBData(parameterValues));
        return manager.getCollection(query);
    }

    /**
     * Has current company any assets?
     */
    public static boolean hasAssets(Company company) throws Exception
    {
        // A null company has no assets, so callers can pass an unset company without a check.
        if (company == null)
            return false;

        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);
        Map<String,Comparable> parameters = new HashMap<String,Comparable>();
        // Matches on typeCompanyId, so this asks whether any asset uses an asset type of this
        // company; the answer depends only on whether a first object exists.
        String filter = addFilterTerm(null, "typeCompanyId = ?_companyId");
        parameters.put("_companyId", (Comparable) company.getId());
        query.setFilter(filter);
        query.setParameters(parameters);
        AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
        if (manager.getFirstObject(query) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Has current assettype any assets?
     */
    public static boolean hasAssets(AssetType assetType) throws Exception
    {
        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);
        Map<String,Comparable> parameters = new HashMap<String,Comparable>();
        // Both the type id and the type's company id are matched, so a type with the same id in
        // another company does not count.
        String filter = addFilterTerm(null, "typeId = ?_typeId");
        parameters.put("_typeId", (Comparable) assetType.getId());
        filter = addFilterTerm(filter, "typeCompanyId = ?_companyId");
        parameters.put("_companyId", (Comparable) assetType.getCompanyId());
        if (Log.debug())
        {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameters);
        }
        query.setFilter(filter);
        query.setParameters(parameters);
        AssetManager manager = AssetManagerFactory.getInstance(assetType.getDBData());
        if (manager.getFirstObject(query) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Builds an AssetDataBean from the arguments and inserts it, returning the created asset in
     * slot 0 or an error key or message in slot 1. A blank id requests the next automatic number.
     * Empty parentId, incomingFinancialTransactionId and originId are stored as null, and an empty
     * typeCompanyId falls back to companyId.
     */
    public static Object[] create(DBData dbData, String companyId, String id, String description,
            int state, String typeCompanyId, String typeId, String parentId, boolean parentAsset, boolean subAsset,
            boolean credit, boolean loan, boolean currentCapitalization, boolean negativeInvestment, boolean hasMemo, Date acquisitionDate,
            int startUsePeriod, int startUseYear, int historicalPeriod, int historicalYear, String incomingFinancialTransactionId,
            String finDimId1, String finDimId2, String finDimId3, String finDimId4, String finDimId5, int creditState,
            String councilDecision, Date councilDecisionDate, String originId) throws Exception
    {
        Object[] result = new Object[2];
        AssetManager manager = AssetManagerFactory.getInstance(dbData);
        AssetDataBean bean = new AssetDataBean();
        bean.setCompanyId(companyId);
        Company company = (Company) CompanyBO.get(dbData, companyId)[0];
        // getId runs before any transaction is begun, so a non-numeric stored maximum ends the
        // call with autoNumber_value_not_numeric and nothing written.
        Object[] idResult = getId(company, id, credit);
        if (idResult[1] != null)
        {
            result[1] = idResult[1];
            return result;
        }
        bean.setId(AssetBO.formatId(company, (String) idResult[0], credit));
        if (credit)
        {
            bean.setCora("C");
            // The own code and the parent code are always equal, "C" for credits and "A" for
            // assets, so the parent key can only refer to a record of the same kind.
            bean.setParentCora("C");
        }
        else
        {
            bean.setCora("A");
            bean.setParentCora("A");
        }
        bean.setDescription(description);
        bean.setState(state);
        if (typeCompanyId == null || typeCompanyId.length() == 0)
            typeCompanyId = companyId;
        bean.setTypeCompanyId(typeCompanyId);
        bean.setTypeId(typeId);
        if (parentId != null && parentId.length() == 0)
        {
            parentId = null;
        }
        // The parent id is padded like the own id so it matches the parent's stored key; formatId
        // returns null unchanged.
        bean.setParentId(AssetBO.formatId(company, parentId, credit));
        bean.setParentAsset(parentAsset);
        bean.setSubAsset(subAsset);
        bean.setCredit(credit);
        bean.setLoan(loan);
        bean.setCurrentCapitalization(currentCapitalization);
        bean.setNegativeInvestment(negativeInvestment);
        bean.setHasMemo(hasMemo);
        bean.setAcquisitionDate(acquisitionDate);
        bean.setStartUsePeriod(startUsePeriod);
        bean.setStartUseYear(startUseYear);
        bean.setHistoricalPeriod(historicalPeriod);
        bean.setHistoricalYear(historicalYear);
        if (incomingFinancialTransactionId != null && incomingFinancialTransactionId.length() == 0)
        {
            incomingFinancialTransactionId = null;
        }
        bean.setIncomingFinancialTransactionId(incomingFinancialTransactionId);
        bean.setFinDimId1(finDimId1);
        bean.setFinDimId2(finDimId2);
        bean.setFinDimId3(finDimId3);
        bean.setFinDimId4(finDimId4);
        bean.setFinDimId5(finDimId5);
        bean.setCreditState(creditState);
        bean.setCouncilDecision(councilDecision);
        bean.setCouncilDecisionDate(councilDecisionDate);
        if (originId != null && originId.length() == 0)
        {
        	originId = null;
        }
        bean.setOriginId(originId);
        // The flag from beginTransaction is kept for commitTransaction, and the current
        // DBTransaction is captured so investigate can be given it on failure.
        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        boolean created = false;
        // Loops until the insert succeeds; each failed attempt either picks a new id and tries
        // again or returns with a message.
        while (!created)
        {
            try
            {
                result[0] = manager.create(bean);
                commitTransaction(alreadyActive);
                created = true;
            }
            catch (Exception e)
            {
                // Retry with a new automatic id on a duplicate key
                if (id.trim().length() == 0 && e.getMessage().startsWith("[SQL0803]"))
                {
                    // Only blank ids are retried, because a typed id would collide again. The
                    // exception message is matched by its "[SQL0803]" prefix, and getId reads the
                    // stored maximum again instead of adding one to the failed id.
                    idResult = getId(company, id, credit);
                    if (idResult[1] != null)
                    {
                        result[1] = idResult[1];
                        // investigate is called without an exception here and its result is
                        // discarded; slot 1 carries the getId error key instead.
                        investigate(null, dbTransaction);
                        return result;
                    }
                    bean.setId(AssetBO.formatId(company, (String) idResult[0], credit));
                    continue;
                }
                // Any other failure, or a duplicate on a typed id, ends the loop with the message
                // investigate builds from the exception.
                result[1] = investigate(e, dbTransaction);
                return result;
            }
        }
        return result;
    }

    /**
     * Returns a non-blank id unchanged in slot 0. For a blank id it derives the next number for
     * the company's assets or credits, or puts autoNumber_value_not_numeric in slot 1 when the
     * stored maximum is not an integer. The result is unpadded, so callers pass it through
     * formatId.
     */
    private static Object[] getId(Company company, String id, boolean credit) throws Exception
    {
        Object[] result = new Object[2];
        AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
        if (id.trim().length() == 0)
        {
            if (credit)
            {
                id = manager.getCreditIdMax(company.getId());
                int startValue = 0;
                if (id != null)
                {
                    try
                    {
                        startValue = Integer.parseInt(id);
                    }
                    catch (NumberFormatException e)
                    {
                        result[1] = "autoNumber_value_not_numeric";
                        return result;
                    }
                }
                // Example: stored maximum "000123" with start value 100 parses to 123, which is at
                // least 100, giving "124". With start value 500, or with no stored maximum, the
                // result is "500", so a maximum below the start value is never continued.
                if (id != null && startValue >= company.getCreditIdStartValue())
                {
                    id = "" + (Integer.parseInt(id) + 1);
                }
                else
                    id = "" + company.getCreditIdStartValue();
            }
            else
            {
                // Assets follow the same rule as credits, using the asset maximum and the asset
                // start value.
                id = manager.getAssetIdMax(company.getId());
                int startValue = 0;
                if (id != null)
                {
                    try
                    {
                        startValue = Integer.parseInt(id);
                    }
                    catch (NumberFormatException e)
                    {
                        result[1] = "autoNumber_value_not_numeric";
                        return result;
                    }
                }
                if (id != null && startValue >= company.getAssetIdStartValue())
                {
                    id = "" + (Integer.parseInt(id) + 1);
                }
                else
                    id = "" + company.getAssetIdStartValue();
            }
        }
        result[0] = id;
        return result;
    }

    /**
     * Format id of asset.
     */
    public static String formatId(Company company, String id, boolean credit) throws Exception
    {
        // Null returns unchanged, so optional ids such as parentId can be formatted without a
        // check.
        if (id == null)
        {
            return id;
        }
        // Only numeric id types are padded; other ids are returned exactly as given, surrounding
        // spaces included.
        if (isIdNumeric(company, credit))
        {
            DecimalFormat formatter = new DecimalFormat("0000000000");
            try
            {
                // Pads to ten digits, then keeps the company's configured length from the right:
                // "42" with length 6 becomes "0000000042" and then "000042". A longer value keeps
                // only its last digits, so "1234567" with length 6 gives "234567".
                id = formatter.format(Integer.parseInt(id.trim()));
                if (credit)
                {
                    id = id.substring(10 - company.getCreditIdLength());
                }
                else
                {
                    id = id.substring(10 - company.getAssetIdLength());
                }
            }
            catch (RuntimeException e)
            {
				// When parsing fails, id has not yet been reassigned, so text or a number outside
				// the int range comes back as passed, untrimmed.
				return id;
            }
        }
        return id;
    }

    /**
     * UnFormat id of asset.
     */
    public static String unFormatId(Company company, String id, boolean credit) throws Exception
    {
        // For numeric id types the value is run through NumericIdTransformer; other types return
        // the id as given.
        if (isIdNumeric(company, credit))
        {
            return (String) new NumericIdTransformer().transform(id);
        }
        return id;
    }

    /**
     * Determine if id of asset is numeric.
     */
    public static boolean isIdNumeric(Company company, boolean credit) throws Exception
    {
        // The credit flag chooses between the company's asset and credit id type, and only the
        // code "N" counts as numeric.
        if ((!credit && company.getAssetIdType().equals("N")) || (credit && company.getCreditIdType().equals("N")))
        {
            return true;
        }
        return false;
    }

    /**
     * Inserts a parent record using the same id, key code and duplicate-key retry as create. Only
     * description, type, the credit flag, parentAsset true and subAsset false are set; other bean
     * fields keep the values a new AssetDataBean starts with.
     */
    public static Object[] createParent(DBData dbData, String companyId, String id, String description,
            String typeCompanyId, String typeId, boolean credit) throws Exception
    {
        Object[] result = new Object[2];
        AssetManager manager = AssetManagerFactory.getInstance(dbData);
        AssetDataBean bean = new AssetDataBean();
        bean.setCompanyId(companyId);
        Company company = (Company) CompanyBO.get(dbData, companyId)[0];
        Object[] idResult = getId(company, id, credit);
        if (idResult[1] != null)
        {
            result[1] = idResult[1];
            return result;
        }
        bean.setId(AssetBO.formatId(company, (String) idResult[0], credit));
        if (credit)
        {
            bean.setCora("C");
            bean.setParentCora("C");
        }
        else
        {
            bean.setCora("A");
            bean.setParentCora("A");
        }
        bean.setDescription(description);
        if (typeCompanyId == null || typeCompanyId.length() == 0)
            typeCompanyId = companyId;
        bean.setTypeCompanyId(typeCompanyId);
        bean.setTypeId(typeId);
        bean.setCredit(credit);
        bean.setParentAsset(true);
        bean.setSubAsset(false);
        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        boolean created = false;
        while (!created)
        {
            try
            {
                result[0] = manager.create(bean);
                commitTransaction(alreadyActive);
                created = true;
            }
            catch (Exception e)
            {
                // Retry with a new automatic id on a duplicate key
                if (id.trim().length() == 0 && e.getMessage().startsWith("[SQL0803]"))
                {
                    idResult = getId(company, id, credit);
                    if (idResult[1] != null)
                    {
                        result[1] = idResult[1];
                        investigate(null, dbTransaction);
                        return result;
                    }
                    bean.setId(AssetBO.formatId(company, (String) idResult[0], credit));
                    continue;
                }
                result[1] = investigate(e, dbTransaction);
                return result;
            }
        }
        return result;
    }

    /**
     * Applies the edits to an already loaded asset inside a transaction and returns null on
     * success or investigate's message on failure.
     */
    public static String update(Asset asset, String description, AssetType assetType, Asset parent, boolean parentAsset,
            boolean subAsset, Date acquisitionDate, int startUsePeriod, int startUseYear, int historicalPeriod, int historicalYear,
            String finDimId1, String finDimId2, String finDimId3, String finDimId4, String finDimId5,
            BigDecimal payOffYearAmount) throws Exception
    {
        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            asset.setDescription(description);
            // The asset type and the five financial dimensions change only while the state is 0.
            // In any other state those arguments are ignored, while the other fields are still
            // written.
            if (asset.getState() == 0)
            {
                asset.setAssetType(assetType);
            }
            // The parent is set as a related object here, whereas create stores a formatted
            // parentId string.
            asset.setParent(parent);
            asset.setParentAsset(parentAsset);
            asset.setSubAsset(subAsset);
            asset.setAcquisitionDate(acquisitionDate);
            asset.setStartUseYear(startUseYear);
            asset.setStartUsePeriod(startUsePeriod);
            asset.setHistoricalPeriod(historicalPeriod);
            asset.setHistoricalYear(historicalYear);
            asset.setPayOffYearAmount(payOffYearAmount);
            if (asset.getState() == 0)
            {
                asset.setFinDimId1(finDimId1);
                asset.setFinDimId2(finDimId2);
                asset.setFinDimId3(finDimId3);
                asset.setFinDimId4(finDimId4);
                asset.setFinDimId5(finDimId5);
            }
            commitTransaction(alreadyActive);
        }
        catch (Exception e)
        {
            return investigate(e, dbTransaction);
        }
        return null;
    }

    /**
     * Writes all five financial dimensions without the state-0 check that the longer update
     * applies.
     */
    public static String update(Asset asset, String finDimId1, String finDimId2, String finDimId3, String finDimId4,
            String finDimId5) throws Exception
    {
        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            asset.setFinDimId1(finDimId1);
            asset.setFinDimId2(finDimId2);
            asset.setFinDimId3(finDimId3);
            asset.setFinDimId4(finDimId4);
            asset.setFinDimId5(finDimId5);
            commitTransaction(alreadyActive);
        }
        catch (Exception e)
        {
            return investigate(e, dbTransaction);
        }
        return null;
    }

    /**
     * Changes the description and type of a parent record without any state check.
     */
    public static String updateParent(Asset asset, String description, AssetType assetType) throws Exception
    {
        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            asset.setDescription(description);
            asset.setAssetType(assetType);
            commitTransaction(alreadyActive);
        }
        catch (Exception e)
        {
            return investigate(e, dbTransaction);
        }
        return null;
    }

    /**
     * Delete an asset/credit after checking its state.
     */
    public static String delete(Asset asset) throws Exception
    {
        // Passes no incoming financial transaction or credit to correct and requests the state
        // check, so only records in state 0 can be deleted this way; others get invalid_state.
        return delete(asset, null, null, true);
    }

    /**
     * Delete all assets in a company.
     */
    public static void deleteAllAssets(Company company) throws Exception
    {
        // The filter has no credit term, so the loop covers both the assets and the credits of the
        // company.
        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);
        Map<String,Comparable> parameters = new HashMap<String,Comparable>();
        String filter = addFilterTerm(null, "companyId = ?_companyId");
        parameters.put("_companyId", (Comparable) company.getId());
        query.setFilter(filter);
        query.setParameters(parameters);
        AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
        Iterator<?> iterator = manager.getCollection(query).iterator();
        while (iterator.hasNext())
        {
            Asset asset = (Asset) iterator.next();
            // checkState is false, so records in any state are deleted together with their
            // schemes, memo and transactions; the message each delete returns is not examined.
            delete(asset, null, null, false);
        }
    }

    /**
     * Delete an asset/credit with its valuation schemes, memo and transactions, correcting the
     * incoming financial transaction and credit values.
     */
    public static String delete(Asset asset, IncomingFinancialTransaction incomingFinancialTransaction, Credit credit, boolean checkState) throws Exception
    {
        // The state check runs before a transaction is begun, so a refused delete touches nothing.
        if (checkState && asset.getState() != 0)
        {
            return "invalid_state";
        }
        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            String message = null;
            // The valuation main account schemes of the asset are fetched first and deleted one by
            // one, before the memo, the transactions and the asset.
            ValuationMainAccountQuery query = new ValuationMainAccountQuery(asset.getDBData(), asset.getCompanyId(), "A", asset.getId(), "1");
            Collection<?> maSchemes = query.fetchData(null, null, null, 0);
            Iterator<?> masi = maSchemes.iterator();
            while (masi.hasNext())
            {
                ValuationMainAccount maScheme = (ValuationMainAccount) masi.next();
                message = ValuationMainAccountBO.delete(maScheme);
                if (message != null)
                {
                    // When a step returns a message, investigate is called without an exception
                    // only when alreadyActive is false; otherwise the message is just returned.
                    if (!alreadyActive)
                        investigate(null, dbTransaction);
                    return message;
                }
            }
            if (asset.getHasMemo())
            {
                // For an asset flagged as having a memo, a memo that cannot be found is reported
                // with the key MemoBO.get puts in slot 1.
                Object[] oa = MemoBO.get(asset);
                if (oa[0] == null)
                {
                    message = (String) oa[1];
                }
                else
                {
                    message = MemoBO.delete(asset, (Memo) oa[0]);
                }
            }
            if (message != null)
            {
                if (!alreadyActive)
                    investigate(null, dbTransaction);
                return message;
            }
            Iterator<?> iterator = TransactionBO.getTransactions(asset).iterator();
            BigDecimal amount;
			IncomingFinancialTransaction ift; 
            while (iterator.hasNext())
            {
                Transaction transaction = (Transaction) iterator.next();
                // Only the first transaction (seqNr 1) of an asset linked to an incoming financial
                // transaction hands its amount back to that transaction's unallocated value.
                if (asset.getIncomingFinancialTransactionId() != null && transaction.getSeqNr() == 1)
				{
					ift = transaction.getIncomingFinancialTransaction();
					if (ift != null)
					{
						// Main transaction type 2 hands back the negated amount3, every other type
						// amount1. With amount1 250.00 and unallocated 1000.00 the value becomes
						// 1250.00; with amount3 250.00 under type 2 it becomes 750.00.
						if (transaction.getMainTransactionType() == 2)
						{
							amount = transaction.getAmount3().negate();
						}
						else
						{
							amount = transaction.getAmount1();
						}
						// Update unallocatedvalue of incomingfinancialtransaction.
						if (incomingFinancialTransaction != null && ift.getId().equals(incomingFinancialTransaction.getId()))
						{
							// If method is called with the same incomingFinancialTransaction, then update the parameter value. 
							incomingFinancialTransaction.
									setUnAllocatedValue(incomingFinancialTransaction.getUnAllocatedValue().add(amount));
						}
						else
						{
							// Update some other incomingFinancialTransaction.
							ift.setUnAllocatedValue(ift.getUnAllocatedValue().add(amount));
						}
					}
                }
                // The credit passed in is corrected only for a first transaction booked on that
                // same credit. amount1 leaves the allocated value and amount2 the allocated
                // depreciation value; for example, 5000 allocated minus 1200 gives 3800.
                if (transaction.getCreditId() != null && credit != null && transaction.getCreditId().equals(credit.getId()) &&
                        transaction.getSeqNr() == 1)
                {
                    // Correct allocated value of credit. 
                    credit.setAllocatedValue(credit.getAllocatedValue().subtract( transaction.getAmount1()));
                    credit.setAllocatedDepreciationValue(credit.getAllocatedDepreciationValue().subtract(transaction.getAmount2()));
                }
                // Every transaction is deleted, whether or not it corrected anything, and only
                // after the loop is the asset itself deleted.
                transaction.delete();
            }
            asset.delete();
            commitTransaction(alreadyActive);
        }
        catch (Exception e)
        {
            return investigate(e, dbTransaction);
        }
        return null;
    }

    /**
     * Get book value of asset.
     */
    public static BigDecimal getBookValue(Asset asset) throws Exception
    {
        // Only state 2 gets a book value from ValuationBO; every other state yields zero without a
        // lookup.
        if (asset.getState() != 2)
        {
            return new BigDecimal("0");
        }
        return ValuationBO.getBookValue(asset);
    }

    /**
     * Get total book value of asset, including sub assets.
     */
    public static BigDecimal getTotalBookValue(Asset asset) throws Exception
    {
        // A sub asset reports just its own book value. Any other record gets the sum of its sub
        // assets' book values without its own, for example 300 plus 200 gives 500, and zero when
        // it has no non-preliminary sub assets.
        if (asset.getSubAsset())
        {
            return asset.getBookValue();
        }
        BigDecimal result = new BigDecimal(0);
        Iterator<?> iterator = AssetBO.getSubAssets(asset.getDBData(), asset.getCompanyId(), asset.getId(), asset.getCredit()).iterator();
        while (iterator.hasNext())
        {
            Asset subAsset = (Asset) iterator.next();
            result = result.add(subAsset.getBookValue());
        }
        return result;
    }

    /**
     * Get last depreciated period.
     */
    public static int[] getLastDepreciatedPeriod(Asset asset) throws Exception
    {
        // The period array comes straight from ValuationBO without a state check, unlike
        // getBookValue.
        return ValuationBO.getLastDepreciatedPeriod(asset);
    }

    /**
     * Get acquisition value of asset.
     */
    public static BigDecimal getAcquisitionValue(Asset asset) throws Exception
    {
        // The acquisition value comes from ValuationBO for any state, with no zero default as in
        // getBookValue.
        return ValuationBO.getAcquisitionValue(asset);
    }

    /**
     * Get last acquisition period.
     */
    public static int[] getLastAcquisitionPeriod(Asset asset) throws Exception
    {
        return ValuationBO.getLastAcquisitionPeriod(asset);
    }

	/**
	 * Has asset not posted transactions
	 */
	public static boolean hasNotPostedTransactions(Asset asset) throws Exception
	{
		// Passes Boolean false to getFirstTransaction and returns true as soon as one such
		// transaction exists.
		if (TransactionBO.getFirstTransaction(asset, new Boolean(false)) != null)
			return true;
		return false;
	}
}
