/*
 * Compares general-ledger balances, fetched through two IBM i program adapters, with asset
 * transaction sums from the Transaction table, one ComparisonValue per main account.
 * retrieveSchemes collects the account scheme each asset type of the company uses for the year.
 * createGLComparisonValues turns those schemes into an ordered list: a main bean (bean type 0) is
 * followed by sub beans (bean type 1) when several asset types share one first main account. The
 * FMS methods fill in ledger descriptions, totals and per-period figures, and the FAC methods fill
 * in transaction totals and per-period figures through queries that are built lazily and reused.
 * year and accountingPrinciple must be assigned before retrieveSchemes, initializeFMSAdapters must
 * run before any FMS method, and createGLComparisonValues must run before any method that walks
 * glComparisonValues.
 */
package nl.quarara.fac.bp;

import com.ibm.as400.access.AS400;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import nl.quarara.api.fms.EkhyxfrAdapter;
import nl.quarara.api.fms.EkmwxfrAdapter;
import nl.quarara.fac.ComparisonValue;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.Transaction;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.FreeQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Calls share state on the instance: the comparison list, two adapters whose input fields carry
 * over between executions, and lazily created queries with their init flags. The company and
 * period layout are fixed at construction.
 */
public class BaseComparisonBP implements Serializable
{
    private static final long serialVersionUID = -299511118700055739L;
    /**
     * Supplies the schema name for the asset-type lookup and is passed to AssetTypeBO.get when sub
     * beans get their type descriptions.
     */
    protected DBData dbData;
    /**
     * Connection that both adapters are built on in initializeFMSAdapters.
     */
    protected AS400 as400;

    protected Company company;
    /**
     * Regular periods run from 1 to this value; every figure method loops over them.
     */
    protected int numberOfPeriods;
    /**
     * When above zero, all correction periods are summed into one extra slot at period
     * numberOfPeriods + 1, on both the ledger and the transaction side.
     */
    protected int numberOfCorrectionPeriods;

    /**
     * Raw collection whose elements are cast to AssetType one by one in retrieveSchemes.
     */
    protected Collection types;
    /**
     * Working list that createGLComparisonValues empties completely, so retrieveSchemes must run
     * again before the list can be rebuilt. It only holds schemes with a non-empty first main
     * account.
     */
    protected Vector<MainAccountScheme> allSchemes;
    /**
     * Order matters: each main bean is directly followed by its sub beans, and
     * retrieveFACTotalsContinued relies on that position to find each sub bean's main bean.
     */
    protected Vector<ComparisonValue> glComparisonValues;
    /**
     * Its input fields keep their values between execute calls, so the account and period bounds
     * set by one method stay in place until the next method overwrites them.
     */
    protected EkhyxfrAdapter maAdapterFMS;
    protected EkmwxfrAdapter ekmwxfrAdapter;

    /**
     * Divisor for adapter amounts, applied with scale 2 and half-up rounding; for example, 12345
     * becomes 123.45.
     */
    protected final static BigDecimal HUNDRED = new BigDecimal("100.00");

    /**
     * Each query is created on first use and then rebound with new parameters for every bean; the
     * extended queries exist only when there are correction periods.
     */
    protected FreeQuery ob1Query;
    protected FreeQuery ob2Query;
    protected FreeQuery perQuery;
    protected FreeQuery dprQuery;
    protected FreeQuery extPerQuery;
    protected FreeQuery extDprQuery;

    /**
     * Last result of the matching query, overwritten on each execution. perData is shared by the
     * regular and extended period queries, and dprData by the regular and extended cost queries.
     */
    protected Object[][] ob1Data;
    protected Object[][] ob2Data;
    protected Object[][] perData;
    protected Object[][] dprData;

    /**
     * Never reset, so each query's text and fixed parameters are built once per instance.
     */
    protected boolean ob1QueryInitialized  = false;
    protected boolean ob2QueryInitialized  = false;
    protected boolean perQueryInitialized  = false;
    protected boolean dprQueryInitialized  = false;

    /**
     * Not set by the constructor; it stays 0 until assigned, and both the scheme choice and every
     * query filter on it.
     */
    protected int year;
    protected int accountingPrinciple;

//---------------------------------------------------------------------

    public BaseComparisonBP(DBData dbData, AS400 as400, Company company,
                            int numberOfPeriods) throws Exception
    {
        this.dbData = dbData;
        this.as400 = as400;
        this.company = company;
        this.numberOfPeriods = numberOfPeriods;
        // Read once here; the lazy query setup decides from this value whether to build the
        // extended correction-period queries.
        numberOfCorrectionPeriods = company.getNumberOfCorrectionPeriods();
    }

//---------------------------------------------------------------------

    protected void retrieveSchemes() throws Exception
    {
        // Parameter map for AssetTypeBO.getAssetTypes, keyed by the schema and the company id.
        Map<String,String> map = new HashMap();
        map.put("facLib", dbData.getSchema());
        map.put("Company",company.getId());
        types = AssetTypeBO.getAssetTypes(map);
        // With no asset types, the method returns before allSchemes is assigned, so
        // createGLComparisonValues, which reads allSchemes directly, must not be called then.
        if (types == null || types.isEmpty()) { return; }

        // A fresh list on each call, so repeated calls do not pile up schemes.
        allSchemes = new Vector();
        MainAccountScheme scheme = null;
        Iterator ti = types.iterator();
        while (ti.hasNext())
        {
            AssetType type = (AssetType)ti.next();
            // Picks one scheme per asset type from accountingPrinciple, year and numberOfPeriods;
            // this is why those fields must be set beforehand.
            scheme = MainAccountSchemeBO.getMainAccountSchemeToUse(type,
              accountingPrinciple, year, numberOfPeriods);
            // Dropping schemes without a first main account means createGLComparisonValues can
            // call compareTo on getMainAccountId1 without null checks.
            if (scheme != null && scheme.getMainAccountId1() != null
              && !scheme.getMainAccountId1().equals(""))
            { allSchemes.add(scheme); }
        }
    }

//---------------------------------------------------------------------

    protected void createGLComparisonValues() throws Exception
    {
        // Each pass of the outer loop removes at least the chosen scheme, so the loop ends when
        // allSchemes is empty. Example: ids "0200", "0100", "0100". Pass one picks the first
        // "0100", adds a main bean, then removes the other "0100" as a sub bean. Pass two handles
        // "0200" on its own.
        glComparisonValues = new Vector();
        String lowestMainAccount1Value;
        MainAccountScheme mainScheme;
        MainAccountScheme schemeToRemove;
        MainAccountScheme subScheme;
        Iterator asi;
        Iterator asj;
        ComparisonValue glComparisonValue;
        boolean firstTime;
        boolean multipleTypes;

        while (!allSchemes.isEmpty())
        {
            // Starts unset, so the first scheme in a pass is always picked up and every account id
            // can become the lowest.
            lowestMainAccount1Value = null;
            // Ends the pass as the scheme with the smallest id; it becomes the main bean.
            schemeToRemove = null;

            asi = allSchemes.iterator();
            while (asi.hasNext())
            {
                mainScheme = (MainAccountScheme)asi.next();
                // String.compareTo orders ids character by character, so "10" comes before "9".
                // The strict less-than keeps the first of several equal ids in vector order.
                if (lowestMainAccount1Value == null
                  || mainScheme.getMainAccountId1().compareTo(lowestMainAccount1Value)
                  < 0)
                {
                    lowestMainAccount1Value = mainScheme.getMainAccountId1();
                    schemeToRemove = mainScheme;
                }
            }
            // On a non-empty list the first scheme always sets schemeToRemove, so this branch is
            // not reached.
            if (schemeToRemove == null) { continue; }

            // Main bean (bean type 0) built from the chosen scheme's type and its three main
            // account ids.
            glComparisonValue = new ComparisonValue(accountingPrinciple,
              0, schemeToRemove.getTypeId(),
              schemeToRemove.getMainAccountId1(), schemeToRemove.getMainAccountId2(),
              schemeToRemove.getMainAccountId3(), numberOfPeriods,
              numberOfCorrectionPeriods);
            glComparisonValues.add(glComparisonValue);
            // The chosen scheme is removed before the inner scan, so the scan only finds the other
            // schemes sharing its id.
            allSchemes.remove(schemeToRemove);

            multipleTypes = false;
            firstTime = true;
            asj = allSchemes.iterator();
            while(asj.hasNext())
            {
                subScheme = (MainAccountScheme)asj.next();
                if (subScheme.getMainAccountId1().compareTo(lowestMainAccount1Value)
                  == 0)
                {
                    // On the first match, a sub bean that duplicates the main scheme is added
                    // ahead of the others. This lets the main's own asset type appear among the
                    // sub beans, where retrieveFACTotalsContinued and retrieveFACDetails count it.
                    if (firstTime)
                    {
                        glComparisonValues.add(new ComparisonValue(
                          accountingPrinciple, 1,
                          schemeToRemove.getTypeId(),
                          schemeToRemove.getMainAccountId1(),
                          schemeToRemove.getMainAccountId2(),
                          schemeToRemove.getMainAccountId3(), numberOfPeriods,
                          numberOfCorrectionPeriods));
                        firstTime = false;
                    }
                    glComparisonValues.add(new ComparisonValue(accountingPrinciple,
                      1, subScheme.getTypeId(),
                      subScheme.getMainAccountId1(), subScheme.getMainAccountId2(),
                      subScheme.getMainAccountId3(), numberOfPeriods,
                      numberOfCorrectionPeriods));
                    // Removing through the iterator keeps Vector's fail-fast iterator valid;
                    // calling allSchemes.remove inside this loop would throw
                    // ConcurrentModificationException.
                    asj.remove();
                    multipleTypes = true;
                }
            }
            // Only the main bean is flagged. Sub beans are told apart by their bean type 1.
            if (multipleTypes) { glComparisonValue.setMultipleTypes(true); }
        }
    }

//---------------------------------------------------------------------

    protected void initializeFMSAdapters() throws Exception
    {
        // Fields set here stay for the adapter's lifetime; later methods change only the account
        // bounds and the period bounds.
        maAdapterFMS = new EkhyxfrAdapter(as400);
        maAdapterFMS.setP1PARMP1QFTS("");       // p1qfts
        maAdapterFMS.setP1PARMP1R3CE("XC");     // p1r3ce
        maAdapterFMS.setP1PARMP1ABCD(""+year);  // p1abcd
        maAdapterFMS.setP1PARMP1R5CE(""+year);  // p1r5ce
        maAdapterFMS.setP1PARMP1AZCD("0");      // p1azcd
        maAdapterFMS.setP1PARMP1GFVA(new BigDecimal("0")); // p1gfva
        maAdapterFMS.setP1PARMP1I3NB(new BigDecimal("0")); // p1i3nb

        ekmwxfrAdapter = new EkmwxfrAdapter(as400);
        // P1FZCI is set again to each account before every description lookup.
        ekmwxfrAdapter.setP1O2TT("RK");    // p1o2tt
        ekmwxfrAdapter.setP1FZCI("");      // p1fzci
        ekmwxfrAdapter.setP1SMNB(new BigDecimal(1)); // p1smnb
        ekmwxfrAdapter.setP1V3NO(new BigDecimal(0)); // p1v3no
        ekmwxfrAdapter.setP1C3NZ("");      // p1c3nz
        ekmwxfrAdapter.setP1MGTT("1");     // p1mgtt
        ekmwxfrAdapter.setP1MHTT("2");     // p1mhtt
    }

//---------------------------------------------------------------------

    protected void retrieveFMSTotals() throws Exception
    {
        Iterator cvi = glComparisonValues.iterator();
        ComparisonValue glComparisonValue;

        while (cvi.hasNext())
        {
            glComparisonValue = (ComparisonValue)cvi.next();
            // Only main beans get ledger data; sub beans just get empty descriptions in the else
            // branch.
            if (glComparisonValue.getBeanType() == 0)
            {
                // Acquisition account
                ekmwxfrAdapter.setP1FZCI(glComparisonValue.getAcquisitionAccount());
                // The description comes from the first entry of the adapter's output array after
                // executing with this account.
                ekmwxfrAdapter.execute();
                glComparisonValue.setAcquisitionAccountDescription(
                  ekmwxfrAdapter.getP2PARMWAAZTM(0));
                // The same account is passed as both bounds, so a single account is read.
                maAdapterFMS.setP1PARMP1LCCD(glComparisonValue.
                  getAcquisitionAccount());              // p1lccd
                maAdapterFMS.setP1PARMP1LHCD(glComparisonValue.
                  getAcquisitionAccount());              // p1lhcd
                // With period bounds 0 to 0, the result is stored as figure type 0 at period 0.
                // The rerun with bounds 0 to 99 gives the acquisition ledger total.
                maAdapterFMS.setP1PARMP1ENNB(new BigDecimal("0")); // p1ennb
                maAdapterFMS.setP1PARMP1E2NB(new BigDecimal("0")); // p1e2nb
                maAdapterFMS.execute();
                glComparisonValue.addFigure(maAdapterFMS.getP1PARMP1GFVA().
                  divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP),
                  0, 0);
                // Only the upper bound changes; the account and lower bound stay from the previous
                // execution.
                maAdapterFMS.setP1PARMP1E2NB(new BigDecimal("99")); // p1e2nb
                maAdapterFMS.execute();
                glComparisonValue.setGLAcquisitionTotal(
                  maAdapterFMS.getP1PARMP1GFVA().divide(HUNDRED, 2,
                  BigDecimal.ROUND_HALF_UP));

                // An empty depreciation account skips the adapter calls and only clears the
                // description.
                if ("".equals(glComparisonValue.getDepreciationAccount()))
                { glComparisonValue.setDepreciationAccountDescription(""); }
                else
                {
                    // Depreciation account
                    ekmwxfrAdapter.setP1FZCI(glComparisonValue.
                      getDepreciationAccount());
                    ekmwxfrAdapter.execute();
                    glComparisonValue.setDepreciationAccountDescription(
                      ekmwxfrAdapter.getP2PARMWAAZTM(0));
                    maAdapterFMS.setP1PARMP1LCCD(glComparisonValue.
                      getDepreciationAccount());          // p1lccd
                    maAdapterFMS.setP1PARMP1LHCD(glComparisonValue.
                      getDepreciationAccount());          // p1lhcd
                    maAdapterFMS.setP1PARMP1ENNB(new BigDecimal("0")); // p1ennb
                    maAdapterFMS.setP1PARMP1E2NB(new BigDecimal("0")); // p1e2nb
                    maAdapterFMS.execute();
                    // Depreciation amounts are negated; for example, an adapter value of -250000
                    // is stored as 2500.00 under figure type 2 at period 0.
                    glComparisonValue.addFigure(maAdapterFMS.getP1PARMP1GFVA().
                      negate().divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP),
                      2, 0);
                    // The depreciation ledger total uses the same 0 to 99 bound, also negated.
                    maAdapterFMS.setP1PARMP1E2NB(new BigDecimal("99")); // p1e2nb
                    maAdapterFMS.execute();
                    glComparisonValue.setGLDepreciationTotal(
                      maAdapterFMS.getP1PARMP1GFVA().negate().divide(HUNDRED, 2,
                      BigDecimal.ROUND_HALF_UP));
                }
                // The cost account gets only a description here; its figures come only from
                // retrieveFMSDetails as figure type 4.
                if ("".equals(glComparisonValue.getCostAccount()))
                { glComparisonValue.setCostAccountDescription(""); }
                else
                {
                    // Cost account
                    ekmwxfrAdapter.setP1FZCI(glComparisonValue.
                      getCostAccount());
                    ekmwxfrAdapter.execute();
                    glComparisonValue.setCostAccountDescription(
                      ekmwxfrAdapter.getP2PARMWAAZTM(0));
                }
            }
            else
            {
                // Sub beans carry no ledger data of their own, so all three descriptions are
                // blanked.
                glComparisonValue.setAcquisitionAccountDescription("");
                glComparisonValue.setDepreciationAccountDescription("");
                glComparisonValue.setCostAccountDescription("");
            }
        }
    }

//---------------------------------------------------------------------

    protected void retrieveFMSDetails(ComparisonValue glComparisonValue)
      throws Exception
    {
        // The account bounds are set here before each delegate call, because the delegate only
        // changes the period bounds; the two steps must stay in this order.
        maAdapterFMS.setP1PARMP1LCCD(glComparisonValue.getAcquisitionAccount());
        maAdapterFMS.setP1PARMP1LHCD(glComparisonValue.getAcquisitionAccount());
        retrieveFMSDetails(glComparisonValue, 0);

        // The depreciation account feeds figure type 2 and the cost account figure type 4; each is
        // skipped when its account is empty.
        if (!"".equals(glComparisonValue.getDepreciationAccount()))
        {
            maAdapterFMS.setP1PARMP1LCCD(glComparisonValue.
              getDepreciationAccount());
            maAdapterFMS.setP1PARMP1LHCD(glComparisonValue.
              getDepreciationAccount());
            retrieveFMSDetails(glComparisonValue, 2);
        }
        if (!"".equals(glComparisonValue.getCostAccount()))
        {
            maAdapterFMS.setP1PARMP1LCCD(glComparisonValue.getCostAccount());
            maAdapterFMS.setP1PARMP1LHCD(glComparisonValue.getCostAccount());
            retrieveFMSDetails(glComparisonValue, 4);
        }
        // Set only after all account lookups have run without throwing.
        glComparisonValue.setDetailsAlreadyAvailable(true);
    }

//---------------------------------------------------------------------

    protected void retrieveFMSDetails(ComparisonValue glComparisonValue, int type)
      throws Exception
    {
        // One execution per regular period, with both bounds equal to that period; for example,
        // numberOfPeriods 12 means 12 adapter calls per account.
        for (int i = 1; i <= numberOfPeriods; i++)
        {
            maAdapterFMS.setP1PARMP1ENNB(new BigDecimal("" + i));   // p1ennb
            maAdapterFMS.setP1PARMP1E2NB(new BigDecimal("" + i));   // p1e2nb
            maAdapterFMS.execute();
            // Only depreciation (type 2) is negated, matching retrieveFMSTotals.
            if (type == 2)
            { glComparisonValue.addFigure(maAdapterFMS.getP1PARMP1GFVA().negate().
              divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP), type, i); }
            else
            { glComparisonValue.addFigure(maAdapterFMS.getP1PARMP1GFVA().
              divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP), type, i); }
        }
        // Correction periods are read in one call: with 12 periods and 2 correction periods, the
        // bounds are 13 to 14 and the sum is stored at period 13.
        if (numberOfCorrectionPeriods > 0)
        {
            maAdapterFMS.setP1PARMP1ENNB(new BigDecimal("" + (numberOfPeriods + 1))); // p1ennb
            maAdapterFMS.setP1PARMP1E2NB(new BigDecimal("" + (numberOfPeriods + numberOfCorrectionPeriods))); // p1e2nb
            maAdapterFMS.execute();
            if (type == 2)
            { glComparisonValue.addFigure(maAdapterFMS.getP1PARMP1GFVA().negate().
              divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP), type, numberOfPeriods + 1); }
            else
            { glComparisonValue.addFigure(maAdapterFMS.getP1PARMP1GFVA().
              divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP), type, numberOfPeriods + 1); }
        }
    }

//---------------------------------------------------------------------

    protected void retrieveFACTotals() throws Exception
    {
        // Built anew on each call. bookYearForJournalization <= year makes the totals cumulative
        // through the chosen year, over main transaction types 1, 2 and 3.
        FreeQuery freeQuery = QueryFactory.createFreeQuery(Transaction.class);
        freeQuery.setQuery("SELECT SUM(amount1), SUM(amount2) FROM Transaction " +
          "WHERE companyId = ?_companyId " +
          " AND accountingPrinciple = ?_ap " +
          " AND bookYearForJournalization <= ?_year AND proFormaTypeId = ?_type " +
          "AND (mainTransactionType = ?_mtt_1 OR mainTransactionType = ?_mtt_2 " +
          "OR mainTransactionType = ?_mtt_3) ");
        freeQuery.setParameter("_companyId", company.getId());
        freeQuery.setParameter("_ap", accountingPrinciple);
        freeQuery.setParameter("_year", year);
        freeQuery.setParameter("_mtt_1", 1);
        freeQuery.setParameter("_mtt_2", 2);
        freeQuery.setParameter("_mtt_3", 3);
        freeQuery.setCacheable(true);

        BigDecimal amount;
        Iterator cvi = glComparisonValues.iterator();
        ComparisonValue glComparisonValue;
        Object[][] data;
        boolean multipleTypes = false;

        while (cvi.hasNext())
        {
            glComparisonValue = (ComparisonValue)cvi.next();
            // Flagged main beans are skipped here; their totals are built from their sub beans in
            // retrieveFACTotalsContinued, which runs once if any main is flagged.
            if (glComparisonValue.getMultipleTypes()) { multipleTypes = true; continue; }

            // Only the asset type changes between iterations; the other parameters are bound once
            // above.
            freeQuery.setParameter("_type", glComparisonValue.getAssetTypeId());
            data = freeQuery.getResultArray();
            // A null sum (no matching rows) or a zero sum leaves the bean's total untouched. The
            // doubleValue comparison treats 0 and 0.00 alike, whatever the scale.
            if (data[0][0] != null)
            {
                amount = (BigDecimal)data[0][0];
                if (amount.doubleValue() != 0.0)
                { glComparisonValue.setFACAcquisitionTotal(amount); }
            }
            if (data[0][1] != null)
            {
                amount = (BigDecimal)data[0][1];
                if (amount.doubleValue() != 0.0)
                { glComparisonValue.setFACDepreciationTotal(amount); }
            }
        }
        if (multipleTypes) { retrieveFACTotalsContinued(); }
    }

//---------------------------------------------------------------------

    protected void retrieveFACTotalsContinued() throws Exception
    {
        // Walks the list in order; mainBean holds the most recent flagged main bean, whose sub
        // beans follow it directly.
        Iterator cvi = glComparisonValues.iterator();
        ComparisonValue glComparisonValue;
        ComparisonValue mainBean = null;
        AssetType at = null;
        boolean multipleTypes = false;

        while (cvi.hasNext())
        {
            glComparisonValue = (ComparisonValue)cvi.next();
            if (glComparisonValue.getBeanType() == 0)
            {
                // Each main bean resets the state, so beans after an unflagged main are skipped
                // until the next flagged main; continue keeps the main from being added to itself.
                multipleTypes = false;
                if (glComparisonValue.getMultipleTypes())
                { mainBean = glComparisonValue; multipleTypes = true; continue; }
            }
            if (!multipleTypes) { continue; }

            // Adds each sub bean's totals, including the sub bean that duplicates the main's own
            // type, onto the main bean, which retrieveFACTotals skipped. If the main starts at
            // zero, sub totals of 1000.00 and 500.00 give 1500.00.
            mainBean.setFACAcquisitionTotal(mainBean.getFACAcquisitionTotal().
              add(glComparisonValue.getFACAcquisitionTotal()));
            mainBean.setFACDepreciationTotal(mainBean.getFACDepreciationTotal().
              add(glComparisonValue.getFACDepreciationTotal()));
            // Sub beans also get the description of their own asset type
            at = (AssetType)AssetTypeBO.get(dbData, company.getId(),
              glComparisonValue.getAssetTypeId())[0];
            // The first element of the array returned by AssetTypeBO.get is taken as that type.
            glComparisonValue.setAssetTypeDescription(at.getDescription());
        }
    }

//---------------------------------------------------------------------

    protected void handleTotalDifferences() throws Exception
    {
        Iterator cvi = glComparisonValues.iterator();
        ComparisonValue glComparisonValue;

        while (cvi.hasNext())
        {
            glComparisonValue = (ComparisonValue)cvi.next();
            // Differences are set on main beans only; sub beans are left as they are.
            if (glComparisonValue.getBeanType() == 0)
            {
                glComparisonValue.setAcquisitionTotalDifference();
                glComparisonValue.setDepreciationTotalDifference();
            }
        }
    }

//---------------------------------------------------------------------

    protected void retrieveFACDetails(ComparisonValue glComparisonValue)
      throws Exception
    {
        // A flagged main bean is never queried by its own asset type. Instead, the whole list is
        // scanned for sub beans whose acquisition account matches after trimming, each gets the
        // full set of transaction figures, and addFigures merges them into the main bean. The
        // main's own type is covered by its duplicate sub bean.
        if (glComparisonValue.getMultipleTypes())
        {
            Vector subBeans = new Vector();
            Iterator cvi = glComparisonValues.iterator();
            ComparisonValue subBean;
            Iterator sbi;

            while (cvi.hasNext())
            {
                subBean = (ComparisonValue)cvi.next();
                if (subBean.getBeanType() != 0 &&
                  subBean.getAcquisitionAccount().trim().equals(
                  glComparisonValue.getAcquisitionAccount().trim()))
                { subBeans.add(subBean); }
            }

            sbi = subBeans.iterator();
            while (sbi.hasNext())
            {
                subBean = (ComparisonValue)sbi.next();
                retrieveOBFigures_1(subBean);
                retrieveOBFigures_2(subBean);
                retrievePeriodFigures(subBean);
                retrieveDepreciationCostFigures(subBean);
                retrieveInvestmentsAndDisinvestments(subBean);
                glComparisonValue.addFigures(subBean);
            }
            return;
        }

        // A single-type bean is queried directly with the same five steps.
        retrieveOBFigures_1(glComparisonValue);
        retrieveOBFigures_2(glComparisonValue);
        retrievePeriodFigures(glComparisonValue);
        retrieveDepreciationCostFigures(glComparisonValue);
        retrieveInvestmentsAndDisinvestments(glComparisonValue);
    }

//---------------------------------------------------------------------

    protected void retrieveOBFigures_1(ComparisonValue glComparisonValue)
      throws Exception
    {
        // Created once; only the main-transaction-type values are bound here, and the company,
        // principle, year and type are rebound on every call.
        if (!ob1QueryInitialized)
        {
            ob1Query = QueryFactory.createFreeQuery(Transaction.class);
            // bookYearForJournalization < year takes every earlier year into the opening figures.
            ob1Query.setQuery("SELECT SUM(amount1), SUM(amount2) FROM Transaction " +
              "WHERE companyId = ?_companyId " +
              " AND accountingPrinciple = ?_ap " +
              " AND bookYearForJournalization < ?_year AND proFormaTypeId = ?_type " +
              "AND (mainTransactionType = ?_mtt_1 OR mainTransactionType = ?_mtt_2 " +
              "OR mainTransactionType = ?_mtt_3) ");
            ob1Query.setParameter("_mtt_1", 1);
            ob1Query.setParameter("_mtt_2", 2);
            ob1Query.setParameter("_mtt_3", 3);
            ob1Query.setCacheable(true);
            ob1QueryInitialized = true;
        }
        ob1Query.setParameter("_companyId", company.getId());
        ob1Query.setParameter("_ap", accountingPrinciple);
        ob1Query.setParameter("_year", year);
        ob1Query.setParameter("_type", glComparisonValue.getAssetTypeId());

        ob1Data = ob1Query.getResultArray();
        if (ob1Data == null) { return; }

        BigDecimal value;
        // amount1 goes to figure type 1 and amount2 to figure type 3, both at period 0; null and
        // zero sums are skipped.
        if (ob1Data[0][0] != null)
        {
            value = (BigDecimal)ob1Data[0][0];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.addFigure(value,
              1, 0); }
        }
        if (ob1Data[0][1] != null)
        {
            value = (BigDecimal)ob1Data[0][1];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.addFigure(value,
              3, 0); }
        }
    }

//---------------------------------------------------------------------

    protected void retrieveOBFigures_2(ComparisonValue glComparisonValue)
      throws Exception
    {
        if (!ob2QueryInitialized)
        {
            ob2Query = QueryFactory.createFreeQuery(Transaction.class);
            // Same year, but only transaction type 20. The sums go to the same type 1 and type 3
            // slots at period 0 as retrieveOBFigures_1, so period 0 receives both earlier years
            // and the current year's type-20 transactions.
            ob2Query.setQuery("SELECT SUM(amount1), SUM(amount2) FROM Transaction " +
              "WHERE companyId = ?_companyId " +
              " AND accountingPrinciple = ?_ap " +
              " AND bookYearForJournalization = ?_year AND proFormaTypeId = ?_type " +
              "AND transactionType = ?_tt AND " +
              "(mainTransactionType = ?_mtt_1 OR mainTransactionType = ?_mtt_2 " +
              "OR mainTransactionType = ?_mtt_3) ");
            ob2Query.setParameter("_tt", 20);
            ob2Query.setParameter("_mtt_1", 1);
            ob2Query.setParameter("_mtt_2", 2);
            ob2Query.setParameter("_mtt_3", 3);
            ob2Query.setCacheable(true);
            ob2QueryInitialized = true;
        }
        ob2Query.setParameter("_companyId", company.getId());
        ob2Query.setParameter("_ap", accountingPrinciple);
        ob2Query.setParameter("_year", year);
        ob2Query.setParameter("_type", glComparisonValue.getAssetTypeId());

        ob2Data = ob2Query.getResultArray();
        if (ob2Data == null) { return; }

        BigDecimal value;
        if (ob2Data[0][0] != null)
        {
            value = (BigDecimal)ob2Data[0][0];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.addFigure(value,
              1, 0); }
        }
        if (ob2Data[0][1] != null)
        {
            value = (BigDecimal)ob2Data[0][1];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.addFigure(value,
              3, 0); }
        }
    }

//---------------------------------------------------------------------

    protected void retrievePeriodFigures(ComparisonValue glComparisonValue)
      throws Exception
    {
        // Excluding transaction type 20 keeps the transactions that retrieveOBFigures_2 already
        // placed at period 0 out of the period figures.
        if (!perQueryInitialized)
        {
            perQuery = QueryFactory.createFreeQuery(Transaction.class);
            perQuery.setQuery("SELECT SUM(amount1), SUM(amount2) FROM Transaction " +
              "WHERE companyId = ?_companyId " +
              " AND accountingPrinciple = ?_ap " +
              " AND bookYearForJournalization = ?_year AND " +
              "periodForJournalization = ?_period AND " +
              "proFormaTypeId = ?_type " +
              "AND transactionType <> ?_tt AND " +
              "(mainTransactionType = ?_mtt_1 OR mainTransactionType = ?_mtt_2 " +
              "OR mainTransactionType = ?_mtt_3) ");
            perQuery.setParameter("_tt", 20);
            perQuery.setParameter("_mtt_1", 1);
            perQuery.setParameter("_mtt_2", 2);
            perQuery.setParameter("_mtt_3", 3);
            perQuery.setCacheable(true);

            // The extended query is created together with perQuery, and only when there are
            // correction periods; its flag is the same perQueryInitialized.
            if (numberOfCorrectionPeriods > 0)
            { initializeExtendedPeriodFiguresQuery(); }
            perQueryInitialized = true;
        }
        perQuery.setParameter("_companyId", company.getId());
        perQuery.setParameter("_ap", accountingPrinciple);
        perQuery.setParameter("_year", year);
        perQuery.setParameter("_type", glComparisonValue.getAssetTypeId());

        BigDecimal value;
        // One execution per period for each bean; for example, 12 periods give 12 queries per
        // bean, each stored at its own period.
        for (int period = 1; period <= numberOfPeriods; period++)
        {
            perQuery.setParameter("_period", period);

            perData = perQuery.getResultArray();
            if (perData == null) { continue; }

            if (perData[0][0] != null)
            {
                value= (BigDecimal)perData[0][0];
                if (value.doubleValue() != 0.0)
                { glComparisonValue.addFigure(value,
                  1, period); }
            }
            if (perData[0][1] != null)
            {
                value= (BigDecimal)perData[0][1];
                if (value.doubleValue() != 0.0)
                { glComparisonValue.addFigure(value,
                  3, period); }
            }
        }
        if (numberOfCorrectionPeriods > 0)
        { executeExtendedPeriodFiguresQuery(glComparisonValue); }
    }

//---------------------------------------------------------------------

    protected void initializeExtendedPeriodFiguresQuery() throws Exception
    {
        // periodForJournalization > _period, with _period bound to numberOfPeriods, sums every
        // period after the regular ones. The result is stored at period numberOfPeriods + 1, the
        // same slot the ledger side uses for correction periods.
        extPerQuery = QueryFactory.createFreeQuery(Transaction.class);
        extPerQuery.setQuery("SELECT SUM(amount1), SUM(amount2) FROM Transaction " +
          "WHERE companyId = ?_companyId " +
          " AND accountingPrinciple = ?_ap " +
          " AND bookYearForJournalization = ?_year AND " +
          "periodForJournalization > ?_period AND " +
          "proFormaTypeId = ?_type " +
          "AND transactionType <> ?_tt AND " +
          "(mainTransactionType = ?_mtt_1 OR mainTransactionType = ?_mtt_2 " +
          "OR mainTransactionType = ?_mtt_3) ");
        extPerQuery.setParameter("_tt", 20);
        extPerQuery.setParameter("_mtt_1", 1);
        extPerQuery.setParameter("_mtt_2", 2);
        extPerQuery.setParameter("_mtt_3", 3);
        extPerQuery.setCacheable(true);
    }

//---------------------------------------------------------------------

    protected void executeExtendedPeriodFiguresQuery(ComparisonValue
      glComparisonValue) throws Exception
    {
        extPerQuery.setParameter("_companyId", company.getId());
        extPerQuery.setParameter("_ap", accountingPrinciple);
        extPerQuery.setParameter("_year", year);
        extPerQuery.setParameter("_type", glComparisonValue.getAssetTypeId());
        // With 12 regular periods, periods 13 and above are summed.
        extPerQuery.setParameter("_period", numberOfPeriods);
        perData = extPerQuery.getResultArray();
        if (perData == null) { return; }

        BigDecimal value;
        if (perData[0][0] != null)
        {
            value= (BigDecimal)perData[0][0];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.addFigure(value,
              1, numberOfPeriods + 1); }
        }
        if (perData[0][1] != null)
        {
            value= (BigDecimal)perData[0][1];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.addFigure(value,
              3, numberOfPeriods + 1); }
        }
    }

//---------------------------------------------------------------------

    protected void retrieveDepreciationCostFigures(ComparisonValue glComparisonValue)
      throws Exception
    {
        if (!dprQueryInitialized)
        {
            dprQuery = QueryFactory.createFreeQuery(Transaction.class);
            // Only main transaction type 3 is read, with no transaction-type exclusion. The first
            // column, amount2, is stored per period as figure type 5.
            dprQuery.setQuery("SELECT SUM(amount2), SUM(amount3) " +
              "FROM Transaction WHERE companyId = ?_companyId " +
              " AND accountingPrinciple = ?_ap " +
              " AND bookYearForJournalization = ?_year AND " +
              "periodForJournalization = ?_period AND " +
              "proFormaTypeId = ?_type " +
              "AND mainTransactionType = ?_mtt_3");
            dprQuery.setParameter("_mtt_3", 3);
            dprQuery.setCacheable(true);

            if (numberOfCorrectionPeriods > 0)
            { initializeExtendedCostFiguresQuery(); }
            dprQueryInitialized = true;
        }
        dprQuery.setParameter("_companyId", company.getId());
        dprQuery.setParameter("_ap", accountingPrinciple);
        dprQuery.setParameter("_year", year);
        dprQuery.setParameter("_type", glComparisonValue.getAssetTypeId());

        for (int period = 1; period <= numberOfPeriods; period++)
        {
            dprQuery.setParameter("_period", period);

            dprData = dprQuery.getResultArray();
            // A missing result or a null first sum skips that period.
            if (dprData == null || dprData[0][0] == null) { continue; }

            BigDecimal value = (BigDecimal)dprData[0][0];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.addFigure(value,
              5, period); }
        }
        if (numberOfCorrectionPeriods > 0)
        { executeExtendedCostFiguresQuery(glComparisonValue); }
    }

//---------------------------------------------------------------------

    protected void initializeExtendedCostFiguresQuery() throws Exception
    {
        // Same filter as dprQuery, except that the period is greater than numberOfPeriods, so all
        // correction periods are summed into one row.
        extDprQuery = QueryFactory.createFreeQuery(Transaction.class);
        extDprQuery.setQuery("SELECT SUM(amount2), SUM(amount3) " +
          "FROM Transaction WHERE companyId = ?_companyId " +
          " AND accountingPrinciple = ?_ap " +
          " AND bookYearForJournalization = ?_year AND " +
          "periodForJournalization > ?_period AND " +
          "proFormaTypeId = ?_type " +
          "AND mainTransactionType = ?_mtt_3");
        extDprQuery.setParameter("_mtt_3", 3);
        extDprQuery.setCacheable(true);
    }

//---------------------------------------------------------------------

    protected void executeExtendedCostFiguresQuery(ComparisonValue
      glComparisonValue) throws Exception
    {
        extDprQuery.setParameter("_companyId", company.getId());
        extDprQuery.setParameter("_ap", accountingPrinciple);
        extDprQuery.setParameter("_year", year);
        extDprQuery.setParameter("_type", glComparisonValue.getAssetTypeId());
        extDprQuery.setParameter("_period", numberOfPeriods);
        dprData = extDprQuery.getResultArray();
        // Stored at period numberOfPeriods + 1, like the other correction-period slots.
        if (dprData == null || dprData[0][0] == null) { return; }

        BigDecimal value;
        value= (BigDecimal)dprData[0][0];
        if (value.doubleValue() != 0.0)
        {
            glComparisonValue.addFigure(value,
              5, numberOfPeriods + 1);
        }
    }

//---------------------------------------------------------------------

    protected void retrieveInvestmentsAndDisinvestments(ComparisonValue
      glComparisonValue) throws Exception
    {
        // Created on every call instead of being kept in a field. It covers the chosen year,
        // excludes transaction type 20 and filters on a single main transaction type.
        FreeQuery query = QueryFactory.createFreeQuery(Transaction.class);
        query.setQuery("SELECT SUM(amount1), SUM(amount2) FROM Transaction " +
          "WHERE companyId = ?_companyId " +
          " AND accountingPrinciple = ?_ap " +
          " AND bookYearForJournalization = ?_year AND " +
          "proFormaTypeId = ?_type " +
          "AND transactionType <> ?_tt AND " +
          "mainTransactionType = ?_mtt_1");
        query.setParameter("_tt", 20);
        query.setParameter("_companyId", company.getId());
        query.setParameter("_ap", accountingPrinciple);
        query.setParameter("_year", year);
        query.setParameter("_type", glComparisonValue.getAssetTypeId());
        query.setCacheable(true);

        // Main transaction type 1 gives the investment acquisition total from amount1 only.
        query.setParameter("_mtt_1", 1);
        Object[][] data = query.getResultArray();
        BigDecimal value;
        if (data != null && data[0][0] != null)
        {
            value= (BigDecimal)data[0][0];
            if (value.doubleValue() != 0.0)
            { glComparisonValue.setInvestmentTotalAcquisition(value); }
        }
        // Rebinding the same parameter to 2 reuses the query for disinvestments, which read both
        // the amount1 and amount2 sums.
        query.setParameter("_mtt_1", 2);
        data = query.getResultArray();
        if (data != null)
        {
            if (data[0][0] != null)
            {
                value= (BigDecimal)data[0][0];
                if (value.doubleValue() != 0.0)
                { glComparisonValue.setDisinvestmentTotalAcquisition(value); }
            }
            if (data[0][1] != null)
            {
                value= (BigDecimal)data[0][1];
                if (value.doubleValue() != 0.0)
                { glComparisonValue.setDisinvestmentTotalDepreciation(value); }
            }
        }
    }
}
