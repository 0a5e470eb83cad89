/*
 * Maintains a credit's total estimation transactions and the per-year detail transactions under
 * each one, using string-built queries on the company and credit ids. Type codes below 100 mark
 * estimation transactions and codes from 100 up mark activation scheme transactions, and
 * getEstimationTransactions is the shared lookup the other methods filter through.
 * createEstimationTransactions keeps one detail per credit year for each estimation transaction.
 * createActivationSchemeTransactions then balances the activation scheme against the estimation
 * total with a base (type 100) transaction and a difference (type 104) transaction. The Credit is
 * shared state: the original investment amount and pro forma type id written here are read back by
 * other methods, so the order of calls matters.
 */
package nl.quarara.fac.gov.boadapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.fac.boadapters.AssetTypeAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.MemoBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.DetailEstimationTransaction;
import nl.quarara.fac.db.DetailEstimationTransactionManagerFactory;
import nl.quarara.fac.db.DetailEstimationTransactionPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.TotalEstimationTransactionDataBean;
import nl.quarara.fac.db.TotalEstimationTransactionManagerFactory;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

/**
 * Holds only static helpers over the database layer and is never instantiated; transaction
 * handling for delete comes from the inherited BOAdapter methods.
 */
public abstract class TotalEstimationTransactionBO extends BOAdapter {

    /**
     * Returns the credit's transactions ordered by estimationTransactionType. A null flag returns
     * every type, true returns types below 100 and false returns 100 and up. For example, with
     * types 0, 3, 100 and 104, true yields 0 and 3 and false yields 100 and 104.
     */
    public static Collection<?> getEstimationTransactions(Credit credit, Boolean forEstimation) throws Exception {

        // Every query in this class is scoped by both companyId and creditId, so transactions of
        // other companies that share a credit id are never mixed in.
        String sql = "companyId = '" + credit.getCompanyId() + "' AND " + "creditId" + " = '" + credit.getId() + "'";
        // The flag is a Boolean rather than a boolean so that null can mean no type filter at all,
        // which updateBasicTransactions relies on.
        if (forEstimation != null) {
            if (forEstimation.booleanValue()) {
                sql += " AND " + "estimationTransactionType" + " < " + 100;
            } else {
                sql += " AND " + "estimationTransactionType" + " >= " + 100;
            }
        }

        // The third argument orders the result by type, so the type 0 transaction comes before
        // other estimation types.
        Query query = QueryFactory.create(TotalEstimationTransaction.class, sql, "estimationTransactionType");

        return TotalEstimationTransactionManagerFactory.getInstance(credit.getDBData()).getCollection(query);
    }

    /**
     * Can be null
     *
     * @return TotalEstimationTransaction
     */
    public static TotalEstimationTransaction getEstimationTransaction(Credit credit) throws Exception {

        // Matches type 0 exactly, the transaction that createEstimationTransactions and
        // changeEstimationTransaction copy into the credit's original investment amount;
        // getFirstObject may return null when there is none.
        Query query = QueryFactory.create(TotalEstimationTransaction.class, "companyId = '" + credit.getCompanyId() + "' AND " + "creditId" + " = '" + credit.getId()
                + "' AND " + "estimationTransactionType" + " = " + 0);

        return TotalEstimationTransactionManagerFactory.getInstance(credit.getDBData()).getFirstObject(query);
    }

    /**
     * Same lookup as getEstimationTransaction but for type 100, the base activation scheme
     * transaction that createActivationSchemeTransactions creates when it is missing.
     */
    public static TotalEstimationTransaction getBaseActivationSchemeTransaction(Credit credit) throws Exception {

        Query query = QueryFactory.create(TotalEstimationTransaction.class, "companyId = '" + credit.getCompanyId() + "' AND " + "creditId" + " = '" + credit.getId()
                + "' AND " + "estimationTransactionType" + " = " + 100);

        return TotalEstimationTransactionManagerFactory.getInstance(credit.getDBData()).getFirstObject(query);
    }

    /**
     * Sums the total amounts of the estimation types (below 100) only; activation scheme amounts
     * are left out so that createActivationSchemeTransactions can subtract them from this sum.
     */
    public static BigDecimal getTotalCreditAmount(Credit credit) throws Exception {
        // Starting from 0.00 means a credit with no estimation transactions yields 0.00, and
        // BigDecimal.add keeps the larger scale, so the result has at least two decimals.
        BigDecimal result = new BigDecimal("0.00");
        Collection estimationTransactions = getEstimationTransactions(credit, new Boolean(true));
        Iterator transactionIter = estimationTransactions.iterator();
        while (transactionIter.hasNext()) {
            TotalEstimationTransaction totalEstimationTransaction = (TotalEstimationTransaction) transactionIter.next();
            result = result.add(totalEstimationTransaction.getTotalTransactionAmount());
        }
        return result;
    }

    /**
     * Builds and persists a new total transaction whose internal number is one above the highest
     * number used in the company, e.g. a maximum of 41 gives 42. The number is read and used
     * without a lock inside this method.
     */
    public static TotalEstimationTransaction createTransaction(Credit credit, int type, String description, BigDecimal amount, String assetTypeId) throws Exception {

        // The maximum is taken per company, not per credit, so internal numbers are unique across
        // all credits of one company and serve as parentNumber in the detail keys.
        int internalNumberMax = TotalEstimationTransactionManagerFactory.getInstance(credit.getDBData()).getInternalNumberMax(credit.getCompanyId());

        TotalEstimationTransactionDataBean totalEstimationTransactionDataBean = new TotalEstimationTransactionDataBean();
        totalEstimationTransactionDataBean.setInternalNumber(internalNumberMax + 1);
        totalEstimationTransactionDataBean.setCompanyId(credit.getCompanyId());
        totalEstimationTransactionDataBean.setCreditId(credit.getId());
        totalEstimationTransactionDataBean.setEstimationTransactionType(type);
        totalEstimationTransactionDataBean.setTotalTransactionAmount(amount);
        totalEstimationTransactionDataBean.setDescription(description);
        totalEstimationTransactionDataBean.setAssetTypeId(assetTypeId);

        return TotalEstimationTransactionManagerFactory.getInstance(credit.getDBData()).create(totalEstimationTransactionDataBean);
    }

    /**
     * Creates a detail transaction for the total estimation transaction with the year after the end year of the credit
     */
    public static DetailEstimationTransaction createDetailTransaction(TotalEstimationTransaction totalEstimationTransaction, Credit credit) throws Exception {
        // The detail key is company, parent internal number and year; reusing a key updates that
        // detail instead of adding a second one.
        DetailEstimationTransactionPK detailEstimationTransactionPK = new DetailEstimationTransactionPK();
        detailEstimationTransactionPK.setCompanyId(totalEstimationTransaction.getCompanyId());
        detailEstimationTransactionPK.setParentNumber(totalEstimationTransaction.getInternalNumber());
        // For a credit ending in 2025 the detail gets year 2026, outside the start-to-end range
        // that createEstimationTransactions fills.
        detailEstimationTransactionPK.setYear(credit.getEndYear() + 1);

        // findOrCreate makes repeated calls idempotent: a second call for the same transaction
        // overwrites the amount and type of the existing detail.
        DetailEstimationTransaction detailEstimationTransaction = DetailEstimationTransactionManagerFactory.getInstance(totalEstimationTransaction.getDBData()).findOrCreate(
                detailEstimationTransactionPK);

        // Credit id, amount and type are copied from the parent so the single detail mirrors its
        // total transaction.
        detailEstimationTransaction.setCreditId(credit.getId());
        detailEstimationTransaction.setDetailTransactionAmount(totalEstimationTransaction.getTotalTransactionAmount());
        detailEstimationTransaction.setEstimationTransactionType(totalEstimationTransaction.getEstimationTransactionType());

        return detailEstimationTransaction;
    }

    /**
     * Copies the valuation settings onto the transaction and resolves the three table ids to table
     * objects. A blank id stores null, which clears a table chosen before. Both interest table
     * lookups use numberOfPeriods.
     */
    public static void updateValuation(TotalEstimationTransaction totalEstimationTransaction, int depreciationMethod, String yearPercentageTableId, BigDecimal degressivePercentage,
            String annuityInterestTableId, BigDecimal annuityPercentage, int startPeriodHandlingMethod, int depreciatableLife, BigDecimal residualPercentage, BigDecimal residualValue,
            int interestCalculationMethod, String interestTableId, int numberOfPeriods, BigDecimal interestPercentage) throws Exception {

        totalEstimationTransaction.setDepreciationMethod(depreciationMethod);
        YearPercentageTable yearPercentageTable = null;
        // Here an id made only of spaces counts as empty because of trim; the two interest table
        // ids below are only checked for null and zero length.
        if (yearPercentageTableId != null && yearPercentageTableId.trim().length() > 0) {
            yearPercentageTable = (YearPercentageTable) YearPercentageTableBO.get(totalEstimationTransaction.getDBData(), yearPercentageTableId)[0];
        }
        totalEstimationTransaction.setYearPercentageTable(yearPercentageTable);
        totalEstimationTransaction.setDegressivePercentage(degressivePercentage);
        totalEstimationTransaction.setAnnuityPercentage(annuityPercentage);
        InterestTable interestTable = null;
        // Element 0 of the returned array is taken as the table; what the other elements hold is
        // not used here.
        if (annuityInterestTableId != null && annuityInterestTableId.length() > 0) {
            interestTable = (InterestTable) InterestTableBO.get(totalEstimationTransaction.getDBData(), annuityInterestTableId, numberOfPeriods)[0];
        }
        totalEstimationTransaction.setAnnuityInterestTable(interestTable);
        totalEstimationTransaction.setStartPeriodHandlingMethod(startPeriodHandlingMethod);
        totalEstimationTransaction.setDepreciatableLife(depreciatableLife);
        totalEstimationTransaction.setResidualPercentage(residualPercentage);
        totalEstimationTransaction.setResidualValue(residualValue);
        totalEstimationTransaction.setInterestCalculationMethod(interestCalculationMethod);
        // Resetting the variable keeps the annuity table from being stored as the interest table
        // when interestTableId is empty.
        interestTable = null;
        if (interestTableId != null && interestTableId.length() > 0) {
            interestTable = (InterestTable) InterestTableBO.get(totalEstimationTransaction.getDBData(), interestTableId, numberOfPeriods)[0];
        }
        totalEstimationTransaction.setInterestTable(interestTable);
        totalEstimationTransaction.setInterestPercentage(interestPercentage);
    }

    /**
     * Fill the execution plan of the estimation transactions based on the start year and end year of the credit
     */
    public static void createEstimationTransactions(Credit credit) throws Exception {
        // Only estimation types (below 100) are processed; the activation scheme types are handled
        // by createActivationSchemeTransactions.
        Collection estimationTransactions = getEstimationTransactions(credit, new Boolean(true));
        Iterator transactionIter = estimationTransactions.iterator();
        while (transactionIter.hasNext()) {
            TotalEstimationTransaction totalEstimationTransaction = (TotalEstimationTransaction) transactionIter.next();
            // The type 0 amount is pushed to the credit here; createActivationSchemeTransactions
            // later reads it as the amount of a new base activation scheme transaction.
            if (totalEstimationTransaction.getEstimationTransactionType() == 0) {
                credit.setOriginalInvestmentCreditAmount(totalEstimationTransaction.getTotalTransactionAmount());
            }

            // delete all records before startYear and after endYear
            String sql = "companyId = '" + credit.getCompanyId() + "' AND " + "parentNumber" + " = " + totalEstimationTransaction.getInternalNumber() + " AND ( "
                    + "year" + " < " + credit.getStartYear() + " OR " + "year" + " > " + credit.getEndYear() + " ) ";
            // Removing details outside the range first means a shortened credit loses its stale
            // years, e.g. going from 2020-2024 to 2020-2022 deletes the details of 2023 and 2024.
            DetailEstimationTransactionManagerFactory.getInstance(credit.getDBData()).generalDelete(sql);

            DetailEstimationTransactionPK detailEstimationTransactionPK = new DetailEstimationTransactionPK();
            detailEstimationTransactionPK.setCompanyId(credit.getCompanyId());
            detailEstimationTransactionPK.setParentNumber(totalEstimationTransaction.getInternalNumber());
            // One key object is reused with only its year changed; for 2020 to 2022 this finds or
            // creates the details for 2020, 2021 and 2022. If the start year is after the end year
            // no detail is made.
            for (int year = credit.getStartYear(); year <= credit.getEndYear(); year++) {
                detailEstimationTransactionPK.setYear(year);

                DetailEstimationTransaction detailEstimationTransaction = DetailEstimationTransactionManagerFactory.getInstance(credit.getDBData()).findOrCreate(
                        detailEstimationTransactionPK);

                // Existing details keep their credit id; only newly created ones, whose credit id
                // is still null, get it.
                if (detailEstimationTransaction.getCreditId() == null) {
                    detailEstimationTransaction.setCreditId(credit.getId());
                }

                // Only a single-year credit gets its amount set automatically, since the whole
                // total then belongs to that one year; multi-year amounts are left as they are.
                if (credit.getStartYear() == credit.getEndYear()) {
                    detailEstimationTransaction.setDetailTransactionAmount(totalEstimationTransaction.getTotalTransactionAmount());
                }
                detailEstimationTransaction.setEstimationTransactionType(totalEstimationTransaction.getEstimationTransactionType());
            }
        }
    }

    /**
     * For a result account item every activation scheme transaction is deleted. Otherwise the
     * remainder is the estimation total minus the type 100 and 102 totals. Example: estimations of
     * 1000 and 500 give 1500; a base of 1200 and a type 102 of 200 leave 100, so a type 104
     * difference of 100 is created or updated. The zero test uses doubleValue, so 0 and 0.00 both
     * count as zero, which BigDecimal.equals would not do. A zero remainder deletes an existing
     * difference transaction.
     */
    public static void createActivationSchemeTransactions(Credit credit) throws Exception {
        Collection estimationTransactions = getEstimationTransactions(credit, new Boolean(false));
        Iterator transactionIter = estimationTransactions.iterator();
        if (credit.getIsResultAccountItem()) {
            // A result account item has no activation scheme transactions, so delete them all
            while (transactionIter.hasNext()) {
                TotalEstimationTransaction totalEstimationTransaction = (TotalEstimationTransaction) transactionIter.next();
                delete(totalEstimationTransaction);
            }
        } else {
            // Check if the totalAmount equals the investmentAmount; if not, create/update a deviation
            BigDecimal curTotalAmount = getTotalCreditAmount(credit);
            // Only the last transaction of type 100 and of type 104 seen in the loop is
            // remembered; types other than 100, 102 and 104 neither change the remainder nor are
            // kept.
            TotalEstimationTransaction tetBaseActSchema = null;
            TotalEstimationTransaction tetDifferenceWithEstimation = null;

            while (transactionIter.hasNext()) {
                TotalEstimationTransaction totalEstimationTransaction = (TotalEstimationTransaction) transactionIter.next();
                // Each activation scheme transaction must have at least one detail; on an empty
                // collection next() throws NoSuchElementException.
                Iterator detEstTransIter = totalEstimationTransaction.getDetailEstimationTransactionsCollection(QueryFactory.create()).iterator();
                DetailEstimationTransaction detailEstimationTransaction = (DetailEstimationTransaction) detEstTransIter.next();
                // The first detail of every activation scheme transaction, type 104 included, is
                // moved to year 9999 before the type is checked.
                detailEstimationTransaction.setYear(9999);
                switch (totalEstimationTransaction.getEstimationTransactionType()) {
                    case 100:
                        tetBaseActSchema = totalEstimationTransaction;
                        curTotalAmount = curTotalAmount.subtract(totalEstimationTransaction.getTotalTransactionAmount());
                        break;
                    case 102:
                        curTotalAmount = curTotalAmount.subtract(totalEstimationTransaction.getTotalTransactionAmount());
                        break;
                    case 104:
                        tetDifferenceWithEstimation = totalEstimationTransaction;
                        break;
                }
            }

            // When no base exists, one is created for the credit's pro forma asset type and its
            // amount is subtracted like an existing base would be.
            if (tetBaseActSchema == null) {
                TotalEstimationTransaction tet = null;
                // tetBaseActSchema == null so create a new base activationScheme
                String assetTypeDescription = "";
                // A missing asset type leaves the description as the empty string instead of
                // failing.
                AssetType assetType = (AssetType) AssetTypeBO.get(credit.getDBData(), credit.getCompanyId(), credit.getProFormaTypeId())[0];
                if (assetType != null) {
                    assetTypeDescription = assetType.getDescription();
                }
                // The amount is the credit's original investment amount, which is only current
                // after createEstimationTransactions or changeEstimationTransaction has written
                // it.
                tet = createTransaction(credit, 100, assetTypeDescription, credit.getOriginalInvestmentCreditAmount(), credit
                        .getProFormaTypeId());
                // The detail must exist before the defaults are applied, because
                // setBasicActivationSchemeTransactionDefaults moves the first detail to year 9999.
                createDetailTransaction(tet, credit);
                setBasicActivationSchemeTransactionDefaults(tet);
                curTotalAmount = curTotalAmount.subtract(tet.getTotalTransactionAmount());
            } else {
                // An existing base follows the credit's current pro forma type, matching
                // changeActivationTransaction, which sets the credit's type from the base.
                tetBaseActSchema.setAssetTypeId(credit.getProFormaTypeId());
            }

            // Check if difference with estimation should exist and if yes, update an existing or create a new one.
            if (curTotalAmount.doubleValue() == 0) {
                // But if we find an existing tetDifferenceWithEstimation delete it
                if (tetDifferenceWithEstimation != null) {
                    // The method's result is not checked here, so a memo error message is lost.
                    delete(tetDifferenceWithEstimation);
                }
            } else if (tetDifferenceWithEstimation == null) {
                // We have no existing record for tetDifferenceWithEstimation, so create it.
                TotalEstimationTransaction tet = createTransaction(credit, 104,
                        TranslationHelperImpl.getInstance().translate("difference_with_estimation"), curTotalAmount, "");
                // The new difference transaction gets one detail carrying its amount, with the
                // year after the credit's end year.
                createDetailTransaction(tet, credit);
            } else {
                // We have an existing record for tetDifferenceWithEstimation, so update it.
                tetDifferenceWithEstimation.setTotalTransactionAmount(curTotalAmount);
                // Only the first detail takes the new amount, so a difference transaction is
                // expected to have exactly one detail.
                Iterator detEstTransIter = tetDifferenceWithEstimation.getDetailEstimationTransactionsCollection(QueryFactory.create()).iterator();
                DetailEstimationTransaction detailEstimationTransaction = (DetailEstimationTransaction) detEstTransIter.next();
                detailEstimationTransaction.setDetailTransactionAmount(tetDifferenceWithEstimation.getTotalTransactionAmount());
            }
        }
    }

    /**
     * Looks up the accounting defaults for the transaction's asset type with the argument 1 and
     * copies all twelve valuation settings when a default exists; otherwise the settings stay as
     * they were.
     */
    private static void setBasicActivationSchemeTransactionDefaults(TotalEstimationTransaction tet) throws Exception {
        // Element 0 is the default or null; a null asset type id is passed through as it is.
        AssetTypeAccountingPrincipleDefault atapd = (AssetTypeAccountingPrincipleDefault) AssetTypeAccountingPrincipleDefaultBO.get(tet.getDBData(), tet.getCompanyId(), tet.getAssetTypeId(),
                1)[0];

        // Without a default the valuation fields are left untouched rather than cleared, unlike
        // updateValuation with empty ids.
        if (atapd != null) {
            tet.setDepreciationMethod(atapd.getDepreciationMethod());
            tet.setStartPeriodHandlingMethod(atapd.getStartPeriodHandlingMethod());
            tet.setDegressivePercentage(atapd.getDegressivePercentage());
            tet.setYearPercentageTable(atapd.getYearPercentageTable());
            tet.setAnnuityPercentage(atapd.getAnnuityPercentage());
            tet.setAnnuityInterestTable(atapd.getAnnuityInterestTable());
            tet.setDepreciatableLife(atapd.getDepreciatableLife());
            tet.setResidualValue(atapd.getResidualValue());
            tet.setResidualPercentage(atapd.getResidualPercentage());
            tet.setInterestCalculationMethod(atapd.getInterestCalculationMethod());
            tet.setInterestPercentage(atapd.getInterestPercentage());
            tet.setInterestTable(atapd.getInterestTable());
        }
        // The detail step runs even without defaults, so the transaction needs at least one detail
        // or next() throws NoSuchElementException.
        Iterator detIter = tet.getDetailEstimationTransactionsCollection(QueryFactory.create()).iterator();
        DetailEstimationTransaction det = (DetailEstimationTransaction) detIter.next();
        det.setYear(9999);
    }

    /**
     * Base activation scheme transactions get the defaults of their asset type; for the original investment
     * transaction the detail of the start year gets the total amount.
     */
    public static void updateBasicTransactions(Credit credit) throws Exception {
        // Passing null loads both estimation and activation scheme types in one query.
        Collection trAll = getEstimationTransactions(credit, null);
        Iterator transactionIter = trAll.iterator();
        while (transactionIter.hasNext()) {
            TotalEstimationTransaction totalEstimationTransaction = (TotalEstimationTransaction) transactionIter.next();
            // Type 100 transactions are refreshed from their asset type defaults, which also moves
            // their first detail to year 9999.
            if (totalEstimationTransaction.getEstimationTransactionType() == 100) {
                setBasicActivationSchemeTransactionDefaults(totalEstimationTransaction);
            }

            // For type 0 only the start-year detail gets the total; e.g. with start 2020 and total
            // 5000, the 2020 detail becomes 5000 and later years keep their amounts.
            if (totalEstimationTransaction.getEstimationTransactionType() == 0) {
                Iterator detIter = totalEstimationTransaction.getDetailEstimationTransactionsCollection(QueryFactory.create()).iterator();
                while (detIter.hasNext()) {
                    DetailEstimationTransaction det = (DetailEstimationTransaction) detIter.next();
                    // If no detail has the start year, nothing changes for this transaction.
                    if (det.getYear() == credit.getStartYear()) {
                        det.setDetailTransactionAmount(totalEstimationTransaction.getTotalTransactionAmount());
                    }
                }
            }
        }

    }

    /**
     * Applies edited asset type, amount and description to an activation scheme transaction and
     * copies the amount to its first detail.
     */
    public static void changeActivationTransaction(Credit credit, TotalEstimationTransaction totalEstimationTransaction, String assetTypeId, BigDecimal transactionAmount, String description)
            throws Exception {

        // For the base activation scheme the credit's pro forma type follows the edit, so the next
        // run of createActivationSchemeTransactions keeps this asset type.
        if (totalEstimationTransaction.getEstimationTransactionType() == 100) {
            credit.setProFormaTypeId(assetTypeId);
        }
        totalEstimationTransaction.setAssetTypeId(assetTypeId);
        totalEstimationTransaction.setTotalTransactionAmount(transactionAmount);
        totalEstimationTransaction.setDescription(description);

        // Only the first detail is updated; an empty detail collection makes next() throw
        // NoSuchElementException.
        Iterator detIter = totalEstimationTransaction.getDetailEstimationTransactionsCollection(QueryFactory.create()).iterator();
        DetailEstimationTransaction detailEstimationTransaction = (DetailEstimationTransaction) detIter.next();
        detailEstimationTransaction.setDetailTransactionAmount(totalEstimationTransaction.getTotalTransactionAmount());

    }

    /**
     * Applies edited amount, description and category to an estimation transaction and copies the
     * category to all its details.
     */
    public static void changeEstimationTransaction(Credit credit, TotalEstimationTransaction totalEstimationTransaction, BigDecimal transactionAmount, String description, int category)
            throws Exception {

        totalEstimationTransaction.setDescription(description);
        totalEstimationTransaction.setTotalTransactionAmount(transactionAmount);
        if (totalEstimationTransaction.getEstimationTransactionType() == 0) {
            credit.setOriginalInvestmentCreditAmount(transactionAmount);
        }
        // The category is stored first and then read back from the transaction for each detail.
        totalEstimationTransaction.setBBVCategory(category);

        Iterator iter = totalEstimationTransaction.getDetailEstimationTransactionsCollection(QueryFactory.create()).iterator();
        while (iter.hasNext()) {
            DetailEstimationTransaction detailEstimationTransaction = (DetailEstimationTransaction) iter.next();
            detailEstimationTransaction.setBBVCategory(totalEstimationTransaction.getBBVCategory());
            // As in createEstimationTransactions, the amount goes to the detail only for a
            // single-year credit; with more years the yearly amounts stay as entered.
            if (credit.getStartYear() == credit.getEndYear()) {
                detailEstimationTransaction.setDetailTransactionAmount(totalEstimationTransaction.getTotalTransactionAmount());
            }
        }
    }

    /**
     * Deletes the transaction and its memo inside the inherited transaction handling. Returns null
     * on success and an error message otherwise.
     */
    public static String delete(TotalEstimationTransaction totalEstimationTransaction) throws Exception {
        // The flag from beginTransaction is handed back to commitTransaction on both return paths.
        boolean beginTran = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try {
            // delete memo if any
            String errorMessage = null;
            // A memo lookup that yields no memo returns its message in element 1, which becomes
            // the error.
            if (totalEstimationTransaction.getHasMemo()) {
                Object[] memo = MemoBO.get(totalEstimationTransaction);
                if (memo[0] == null) {
                    errorMessage = (String) memo[1];
                } else {
                    errorMessage = MemoBO.delete(totalEstimationTransaction, (Memo) memo[0]);
                }
            }

            // A memo error commits and returns before the transaction itself is deleted, so the
            // transaction row stays.
            if (errorMessage != null) {
                commitTransaction(beginTran);
                return errorMessage;
            }
            // The memo is removed first, so on success both are gone together.
            totalEstimationTransaction.delete();
            commitTransaction(beginTran);
            return null;
        } catch (Exception e) {
            // Any exception is handed to the inherited investigate method together with the
            // current transaction, and its result is returned as the error message.
            return investigate(e, dbTransaction);
        }
    }

}
