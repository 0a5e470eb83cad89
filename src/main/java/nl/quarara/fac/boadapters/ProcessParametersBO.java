/*
 * Static helpers that look up, create, change and delete the process parameter record of one
 * company, keyed by company id and reached through the manager obtained for the given DBData. The
 * expected failures come back as return values rather than as exceptions. get and create return a
 * two-slot array with the record in slot 0 and a message in slot 1. update and delete return null
 * on success or the string produced by investigate. Only update opens a transaction; create and
 * delete hand investigate a null transaction.
 */
package nl.quarara.fac.boadapters;

import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.ProcessParametersDataBean;
import nl.quarara.fac.db.ProcessParametersManager;
import nl.quarara.fac.db.ProcessParametersManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

public abstract class ProcessParametersBO extends BOAdapter
{

    /**
     * Slot 0 receives the record found for companyId. A FinderException leaves slot 0 null and
     * puts "key_not_found" in slot 1. Any other exception is not caught and reaches the caller.
     */
    public static Object[] get(DBData dbData, String companyId) throws Exception
    {
        Object[] ret = new Object[2];

        try
        {
            ret[0] = ProcessParametersManagerFactory.getInstance(dbData).findByPrimaryKey(companyId);
        }
        catch (FinderException fe)
        {
            ret[1] = "key_not_found";
        }

        return ret;
    }

    /**
     * Fills a new data bean with the company id and the settings, then asks the manager to store
     * it. depreciateBeyondEconomicLife and assetDescriptionInDescription are not parameters here,
     * so they keep the data bean's initial values until update sets them.
     */
    public static Object[] create(DBData dbData, String companyId, boolean defaultValueInBookPeriod, boolean journalizeCurrentAssets, boolean autoUpdateBlockedPeriods, boolean useCorrectionCodeDC, int standardVoucherDate, boolean warningForDifferentType, boolean warningForDifferentDimension, boolean autoConfirmIFT, boolean assetIdInDescription, int voucherDateIFTT, boolean summarizeOnKey, int voucherDateDIR, int startMonth, boolean fullInterestIn1stPeriod, boolean differentAcquisitionValues, int calendarYearCorrection, boolean useRCTableForMOV_IC, boolean use445Correction, boolean testCompany) throws Exception
    {
        Object[] ret = new Object[2];

        ProcessParametersManager ppManager = ProcessParametersManagerFactory.getInstance(dbData);
        ProcessParametersDataBean ppDataBean = new ProcessParametersDataBean();

        ppDataBean.setCompanyId(companyId);
        ppDataBean.setDefaultValueInBookPeriod(defaultValueInBookPeriod);
        ppDataBean.setJournalizeCurrentAssets(journalizeCurrentAssets);
        ppDataBean.setAutoUpdateBlockedPeriods(autoUpdateBlockedPeriods);
        ppDataBean.setUseCorrectionCodeDC(useCorrectionCodeDC);
        ppDataBean.setStandardVoucherDate(standardVoucherDate);
        ppDataBean.setWarningForDifferentType(warningForDifferentType);
        // The parameter name is singular and the setter name is plural; the value is passed
        // through unchanged, as it is for the other renamed pairs below.
        ppDataBean.setWarningForDifferentDimensions(warningForDifferentDimension);
        ppDataBean.setAutoConfirmIFT(autoConfirmIFT);
        ppDataBean.setAssetIdInDescription(assetIdInDescription);
        ppDataBean.setVoucherDateIFTT(voucherDateIFTT);
        ppDataBean.setSummarizeOnKey(summarizeOnKey);
        ppDataBean.setVoucherDateDIR(voucherDateDIR);
        ppDataBean.setStartMonth(startMonth);
        ppDataBean.setFullInterestIn1stPeriod(fullInterestIn1stPeriod);
        ppDataBean.setUseDifferentAcquisitionValues(differentAcquisitionValues);
        ppDataBean.setCalendarYearCorrection(calendarYearCorrection);
        ppDataBean.setUseRCTableForMOVIC(useRCTableForMOV_IC);
        ppDataBean.setUse445Correction(use445Correction);
        ppDataBean.setIsTestCompany(testCompany);

        try
        {
            ret[0] = ppManager.create(ppDataBean);
        }
        catch (Exception e)
        {
            // No transaction was started in this method, so investigate gets null. On failure slot
            // 0 stays null and slot 1 holds the message.
            ret[1] = investigate(e, null);
        }

        return ret;
    }

    /**
     * Writes every setting straight onto the already loaded record inside a transaction, including
     * the two that create does not take. Returns null after the commit. Any exception is turned
     * into the message from investigate instead of being thrown.
     */
    public static String update(DBData dbData, ProcessParameters processParameters, boolean defaultValueInBookPeriod, boolean journalizeCurrentAssets, boolean autoUpdateBlockedPeriods, boolean useCorrectionCodeDC, int standardVoucherDate, boolean warningForDifferentType, boolean warningForDifferentDimension, boolean autoConfirmIFT, boolean assetIdInDescription, int voucherDateIFTT, boolean summarizeOnKey, int voucherDateDIR, int startMonth, boolean fullInterestIn1stPeriod, boolean differentAcquisitionValues, int calendarYearCorrection, boolean useRCTableForMOV_IC, boolean use445Correction, boolean testCompany, boolean depreciateBeyondEconomicLife, boolean assetDescriptionInDescription) throws Exception
    {
        boolean active = beginTransaction();
        // The current transaction is captured before the try so that the catch block can pass it
        // to investigate.
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            processParameters.setDefaultValueInBookPeriod(defaultValueInBookPeriod);
            processParameters.setJournalizeCurrentAssets(journalizeCurrentAssets);
            processParameters.setAutoUpdateBlockedPeriods(autoUpdateBlockedPeriods);
            processParameters.setUseCorrectionCodeDC(useCorrectionCodeDC);
            processParameters.setStandardVoucherDate(standardVoucherDate);
            processParameters.setWarningForDifferentType(warningForDifferentType);
            processParameters.setWarningForDifferentDimensions(warningForDifferentDimension);
            processParameters.setAutoConfirmIFT(autoConfirmIFT);
            processParameters.setAssetIdInDescription(assetIdInDescription);
            processParameters.setVoucherDateIFTT(voucherDateIFTT);
            processParameters.setSummarizeOnKey(summarizeOnKey);
            processParameters.setVoucherDateDIR(voucherDateDIR);
            processParameters.setStartMonth(startMonth);
            processParameters.setFullInterestIn1stPeriod(fullInterestIn1stPeriod);
            processParameters.setUseDifferentAcquisitionValues(differentAcquisitionValues);
            processParameters.setCalendarYearCorrection(calendarYearCorrection);
            processParameters.setUseRCTableForMOVIC(useRCTableForMOV_IC);
            processParameters.setUse445Correction(use445Correction);
            processParameters.setIsTestCompany(testCompany);
            processParameters.setDepreciateBeyondEconomicLife(depreciateBeyondEconomicLife);
            processParameters.setAssetDescriptionInDescription(assetDescriptionInDescription);

            // The flag returned by beginTransaction is passed back unchanged. If a setter throws,
            // this line is never reached and the catch handles the open transaction.
            commitTransaction(active);
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, dbt);
        }
    }

    /**
     * Deletes the record without opening a transaction. Returns null on success, or the message
     * from investigate with a null transaction.
     */
    public static String delete(ProcessParameters processParameters) throws Exception
    {
        try
        {
            processParameters.delete();
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, null);
        }
    }

}
