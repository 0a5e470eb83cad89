/*
 * Static helpers that read, insert, change and delete default-settings records, each keyed by a
 * company id plus an accounting-principle number. The records hold depreciation, interest and
 * journaling settings, plus nine main-account and seven daybook ids. Lookups and inserts go
 * through the manager that CompanyAccountingPrincipleDefaultManagerFactory returns for the given
 * DBData. Updates set fields on an entity the caller already holds, between beginTransaction and
 * commitTransaction inherited from BOAdapter. Failures come back as values: a two-slot array of
 * value and message for get and create, or a message string for update and delete, with null
 * meaning success.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;

import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultManager;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultManagerFactory;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

/**
 * Abstract, with only static members, so it serves as a namespace and is never instantiated.
 */
public abstract class CompanyAccountingPrincipleDefaultBO extends BOAdapter {
    /**
     * Returns a pair: slot 0 holds the found record, and slot 1 holds "key_not_found" when the
     * finder reports no match. Any other exception escapes through the throws clause rather than
     * being turned into a message.
     */
    public static Object[] get(DBData dbData, String companyId, int accountingPrinciple) throws Exception {
        // Both slots start as null, so on success slot 1 stays null and on a miss slot 0 stays
        // null.
        Object[] result = new Object[2];
        // The key needs both parts; two records for the same company differ only by
        // accountingPrinciple.
        CompanyAccountingPrincipleDefaultPK key = new CompanyAccountingPrincipleDefaultPK();
        key.setCompanyId(companyId);
        key.setAccountingPrinciple(accountingPrinciple);
        try {
            result[0] = CompanyAccountingPrincipleDefaultManagerFactory.getInstance(dbData).findByPrimaryKey(key);
        } catch (FinderException e) {
            result[1] = "key_not_found";
        }
        return result;
    }

    /**
     * Full insert. It returns the same pair shape as get, with the created record in slot 0 or the
     * text from investigate in slot 1. No transaction is opened here, unlike update.
     */
    public static Object[] create(DBData dbData,
                                  String companyId,
                                  int accountingPrinciple,
                                  boolean calculateDepreciation,
                                  int depreciationMethod,
                                  String yearPercentageTableId,
                                  BigDecimal degressivePercentage,
                                  String annuityInterestTableId,
                                  BigDecimal annuityPercentage,
                                  int startPeriodHandlingMethod,
                                  boolean calculateInterest,
                                  int interestCalculationMethod,
                                  String interestTableId,
                                  int numberOfPeriods,
                                  BigDecimal interestPercentage,
                                  int journalingMethod,
                                  String mainAccountId1,
                                  String mainAccountId2,
                                  String mainAccountId3,
                                  String mainAccountId4,
                                  String mainAccountId5,
                                  String mainAccountId6,
                                  String mainAccountId7,
                                  String mainAccountId8,
                                  String mainAccountId9,
                                  String daybookId1,
                                  String daybookId2,
                                  String daybookId3,
                                  String daybookId4,
                                  String daybookId5,
                                  String daybookId6,
                                  String daybookId7) throws Exception {
        Object[] result = new Object[2];
        // The manager is fetched before the bean is filled, so a failure to obtain it is thrown to
        // the caller instead of being reported in slot 1.
        CompanyAccountingPrincipleDefaultManager manager = CompanyAccountingPrincipleDefaultManagerFactory.getInstance(dbData);
        CompanyAccountingPrincipleDefaultDataBean bean = new CompanyAccountingPrincipleDefaultDataBean();
        bean.setCompanyId(companyId);
        bean.setAccountingPrinciple(accountingPrinciple);
        bean.setCalculateDepreciation(calculateDepreciation);
        bean.setDepreciationMethod(depreciationMethod);
        // An empty table id becomes null, so no row is stored that points at an empty key. Only
        // the exact empty string is converted: a value such as " " is stored as given.
        if (yearPercentageTableId != null && yearPercentageTableId.length() == 0) {
            yearPercentageTableId = null;
        }
        bean.setYearPercentageTableId(yearPercentageTableId);
        bean.setDegressivePercentage(degressivePercentage);
        bean.setAnnuityPercentage(annuityPercentage);
        // Same empty-to-null rule as for the year-percentage table id.
        if (annuityInterestTableId != null && annuityInterestTableId.length() == 0) {
            annuityInterestTableId = null;
        }
        bean.setAnnuityInterestTableId(annuityInterestTableId);
        bean.setStartPeriodHandlingMethod(startPeriodHandlingMethod);
        bean.setCalculateInterest(calculateInterest);
        bean.setInterestCalculationMethod(interestCalculationMethod);
        // Same empty-to-null rule again, this time for the interest table id.
        if (interestTableId != null && interestTableId.length() == 0) {
            interestTableId = null;
        }
        bean.setInterestTableId(interestTableId);
        bean.setInterestPercentage(interestPercentage);
        bean.setJournalingMethod(journalingMethod);
        // For journaling method 9 none of the sixteen account and daybook ids are copied, so the
        // bean keeps whatever defaults it was constructed with. With method 2, for example, all
        // sixteen arguments are stored as passed, including nulls.
        if (journalingMethod != 9) {
            bean.setMainAccountId1(mainAccountId1);
            bean.setMainAccountId2(mainAccountId2);
            bean.setMainAccountId3(mainAccountId3);
            bean.setMainAccountId4(mainAccountId4);
            bean.setMainAccountId5(mainAccountId5);
            bean.setMainAccountId6(mainAccountId6);
            bean.setMainAccountId7(mainAccountId7);
            bean.setMainAccountId8(mainAccountId8);
            bean.setMainAccountId9(mainAccountId9);
            bean.setDaybookId1(daybookId1);
            bean.setDaybookId2(daybookId2);
            bean.setDaybookId3(daybookId3);
            bean.setDaybookId4(daybookId4);
            bean.setDaybookId5(daybookId5);
            bean.setDaybookId6(daybookId6);
            bean.setDaybookId7(daybookId7);
        }
        try {
            result[0] = manager.create(bean);
        } catch (Exception e) {
            result[1] = investigate(e, null);
        }
        return result;
    }

    /**
     * Short insert that fills only the key and the sixteen account and daybook ids. Every
     * depreciation, interest and journaling field is left at the bean's defaults, and no method-9
     * rule is applied here.
     */
    public static Object[] create(DBData dbData,
                                  String companyId,
                                  int accountingPrinciple,
                                  String mainAccountId1,
                                  String mainAccountId2,
                                  String mainAccountId3,
                                  String mainAccountId4,
                                  String mainAccountId5,
                                  String mainAccountId6,
                                  String mainAccountId7,
                                  String mainAccountId8,
                                  String mainAccountId9,
                                  String daybookId1,
                                  String daybookId2,
                                  String daybookId3,
                                  String daybookId4,
                                  String daybookId5,
                                  String daybookId6,
                                  String daybookId7) throws Exception {
        // Same two-slot result convention as the full create.
        Object[] result = new Object[2];
        CompanyAccountingPrincipleDefaultManager manager = CompanyAccountingPrincipleDefaultManagerFactory.getInstance(dbData);
        CompanyAccountingPrincipleDefaultDataBean bean = new CompanyAccountingPrincipleDefaultDataBean();
        bean.setCompanyId(companyId);
        bean.setAccountingPrinciple(accountingPrinciple);
        bean.setMainAccountId1(mainAccountId1);
        bean.setMainAccountId2(mainAccountId2);
        bean.setMainAccountId3(mainAccountId3);
        bean.setMainAccountId4(mainAccountId4);
        bean.setMainAccountId5(mainAccountId5);
        bean.setMainAccountId6(mainAccountId6);
        bean.setMainAccountId7(mainAccountId7);
        bean.setMainAccountId8(mainAccountId8);
        bean.setMainAccountId9(mainAccountId9);
        bean.setDaybookId1(daybookId1);
        bean.setDaybookId2(daybookId2);
        bean.setDaybookId3(daybookId3);
        bean.setDaybookId4(daybookId4);
        bean.setDaybookId5(daybookId5);
        bean.setDaybookId6(daybookId6);
        bean.setDaybookId7(daybookId7);
        try {
            result[0] = manager.create(bean);
        } catch (Exception e) {
            // As in the full create, no transaction exists here, so investigate is given null.
            result[1] = investigate(e, null);
        }
        return result;
    }

    /**
     * Full update of an entity the caller already holds, typically slot 0 of get. Returns null on
     * success or the message from investigate. Unlike create, table ids are resolved to table
     * objects here rather than stored as plain strings.
     */
    public static String update(DBData dbData,
                                CompanyAccountingPrincipleDefault accountingPrincipleDefault,
                                boolean calculateDepreciation,
                                int depreciationMethod,
                                String yearPercentageTableId,
                                BigDecimal degressivePercentage,
                                String annuityInterestTableId,
                                BigDecimal annuityPercentage,
                                int startPeriodHandlingMethod,
                                boolean calculateInterest,
                                int interestCalculationMethod,
                                String interestTableId,
                                int numberOfPeriods,
                                BigDecimal interestPercentage,
                                int journalingMethod,
                                String mainAccountId1,
                                String mainAccountId2,
                                String mainAccountId3,
                                String mainAccountId4,
                                String mainAccountId5,
                                String mainAccountId6,
                                String mainAccountId7,
                                String mainAccountId8,
                                String mainAccountId9,
                                String daybookId1,
                                String daybookId2,
                                String daybookId3,
                                String daybookId4,
                                String daybookId5,
                                String daybookId6,
                                String daybookId7) throws Exception {
        // The flag records whether a transaction was already running when this call began, and is
        // handed back to commitTransaction at the end.
        boolean alreadyActive = beginTransaction();
        // The transaction is captured before the try block so the catch can pass it to
        // investigate.
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try {
            accountingPrincipleDefault.setCalculateDepreciation(calculateDepreciation);
            accountingPrincipleDefault.setDepreciationMethod(depreciationMethod);
            YearPercentageTable yearPercentageTable = null;
            // The year-table id is trimmed before the blank test, so "  " clears the link just as
            // null or "" does. Slot 0 of YearPercentageTableBO.get is taken as the table.
            if (yearPercentageTableId != null && yearPercentageTableId.trim().length() > 0) {
                yearPercentageTable = (YearPercentageTable) YearPercentageTableBO.get(dbData, yearPercentageTableId)[0];
            }
            accountingPrincipleDefault.setYearPercentageTable(yearPercentageTable);
            accountingPrincipleDefault.setDegressivePercentage(degressivePercentage);
            InterestTable interestTable = null;
            // Unlike the year-table id, this test does not trim: only null or "" clears the link.
            // numberOfPeriods is passed along as the second lookup argument.
            if (annuityInterestTableId != null && annuityInterestTableId.length() > 0) {
                interestTable = (InterestTable) InterestTableBO.get(dbData, annuityInterestTableId, numberOfPeriods)[0];
            }
            accountingPrincipleDefault.setAnnuityInterestTable(interestTable);
            accountingPrincipleDefault.setAnnuityPercentage(annuityPercentage);
            accountingPrincipleDefault.setStartPeriodHandlingMethod(startPeriodHandlingMethod);
            accountingPrincipleDefault.setCalculateInterest(calculateInterest);
            accountingPrincipleDefault.setInterestCalculationMethod(interestCalculationMethod);
            // The local is reset because it still holds the annuity table. Without this, a blank
            // interestTableId with a non-blank annuity id would set the annuity table as the
            // interest table too.
            interestTable = null;
            if (interestTableId != null && interestTableId.length() > 0) {
                // The same numberOfPeriods drives both interest-table lookups, so the annuity and
                // interest tables are fetched for one period count.
                interestTable = (InterestTable) InterestTableBO.get(dbData, interestTableId, numberOfPeriods)[0];
            }
            accountingPrincipleDefault.setInterestTable(interestTable);
            accountingPrincipleDefault.setInterestPercentage(interestPercentage);
            accountingPrincipleDefault.setJournalingMethod(journalingMethod);
            // For journaling method 9 all sixteen ids are overwritten with "" before being set.
            // Any account or daybook stored earlier is blanked rather than kept. Note that create
            // leaves these fields unset for method 9 instead of writing "".
            if (journalingMethod == 9) {
                mainAccountId1 = "";
                mainAccountId2 = "";
                mainAccountId3 = "";
                mainAccountId4 = "";
                mainAccountId5 = "";
                mainAccountId6 = "";
                mainAccountId7 = "";
                mainAccountId8 = "";
                mainAccountId9 = "";
                daybookId1 = "";
                daybookId2 = "";
                daybookId3 = "";
                daybookId4 = "";
                daybookId5 = "";
                daybookId6 = "";
                daybookId7 = "";
            }
            // These setters run for every journaling method. For methods other than 9 the caller's
            // values, including null, replace the stored ones.
            accountingPrincipleDefault.setMainAccountId1(mainAccountId1);
            accountingPrincipleDefault.setMainAccountId2(mainAccountId2);
            accountingPrincipleDefault.setMainAccountId3(mainAccountId3);
            accountingPrincipleDefault.setMainAccountId4(mainAccountId4);
            accountingPrincipleDefault.setMainAccountId5(mainAccountId5);
            accountingPrincipleDefault.setMainAccountId6(mainAccountId6);
            accountingPrincipleDefault.setMainAccountId7(mainAccountId7);
            accountingPrincipleDefault.setMainAccountId8(mainAccountId8);
            accountingPrincipleDefault.setMainAccountId9(mainAccountId9);
            accountingPrincipleDefault.setDaybookId1(daybookId1);
            accountingPrincipleDefault.setDaybookId2(daybookId2);
            accountingPrincipleDefault.setDaybookId3(daybookId3);
            accountingPrincipleDefault.setDaybookId4(daybookId4);
            accountingPrincipleDefault.setDaybookId5(daybookId5);
            accountingPrincipleDefault.setDaybookId6(daybookId6);
            accountingPrincipleDefault.setDaybookId7(daybookId7);
            // Commit comes after every setter, so an exception thrown by any setter or table
            // lookup skips it and goes straight to the catch.
            commitTransaction(alreadyActive);
            return null;
        } catch (Exception e) {
            // Any failure, including one from commitTransaction, is turned into the returned
            // message, with the current transaction passed to investigate.
            return investigate(e, dbTransaction);
        }
    }

    /**
     * Short update that replaces only the sixteen account and daybook ids. It applies no
     * journaling-method check, so it can write ids onto a record whose journaling method is 9.
     */
    public static String update(DBData dbData,
                                CompanyAccountingPrincipleDefault accountingPrincipleDefault,
                                String mainAccountId1,
                                String mainAccountId2,
                                String mainAccountId3,
                                String mainAccountId4,
                                String mainAccountId5,
                                String mainAccountId6,
                                String mainAccountId7,
                                String mainAccountId8,
                                String mainAccountId9,
                                String daybookId1,
                                String daybookId2,
                                String daybookId3,
                                String daybookId4,
                                String daybookId5,
                                String daybookId6,
                                String daybookId7) throws Exception {
        // Same transaction bracket as the full update: the flag from beginTransaction is returned
        // to commitTransaction, and the captured transaction goes to investigate on failure.
        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try {
            accountingPrincipleDefault.setMainAccountId1(mainAccountId1);
            accountingPrincipleDefault.setMainAccountId2(mainAccountId2);
            accountingPrincipleDefault.setMainAccountId3(mainAccountId3);
            accountingPrincipleDefault.setMainAccountId4(mainAccountId4);
            accountingPrincipleDefault.setMainAccountId5(mainAccountId5);
            accountingPrincipleDefault.setMainAccountId6(mainAccountId6);
            accountingPrincipleDefault.setMainAccountId7(mainAccountId7);
            accountingPrincipleDefault.setMainAccountId8(mainAccountId8);
            accountingPrincipleDefault.setMainAccountId9(mainAccountId9);
            accountingPrincipleDefault.setDaybookId1(daybookId1);
            accountingPrincipleDefault.setDaybookId2(daybookId2);
            accountingPrincipleDefault.setDaybookId3(daybookId3);
            accountingPrincipleDefault.setDaybookId4(daybookId4);
            accountingPrincipleDefault.setDaybookId5(daybookId5);
            accountingPrincipleDefault.setDaybookId6(daybookId6);
            accountingPrincipleDefault.setDaybookId7(daybookId7);
            // Reached only when all sixteen setters succeed. The method then returns null to
            // signal success.
            commitTransaction(alreadyActive);
            return null;
        } catch (Exception e) {
            return investigate(e, dbTransaction);
        }
    }

    /**
     * Removes the record through the entity's own delete. Returns null on success or the
     * investigate message on failure. No transaction is opened here, so investigate is given null.
     */
    public static String delete(CompanyAccountingPrincipleDefault accountingPrincipleDefault) throws Exception {
        try {
            accountingPrincipleDefault.delete();
        } catch (Exception e) {
            return investigate(e, null);
        }
        return null;
    }
}
