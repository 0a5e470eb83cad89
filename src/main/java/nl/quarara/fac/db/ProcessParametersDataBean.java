/*
 * Holds one company's process settings as a serializable value object: a company id string plus
 * on/off flags and int settings, each read and written through a get/set pair that only returns or
 * assigns its field. The company id is the key that ProcessParametersManager uses to find, create
 * or remove a record, and that manager's create and add methods take a filled bean. No setter
 * checks or converts its argument, so an out-of-range int or a null id is kept as given. Every
 * field is a String, boolean or int, so serialization needs nothing extra.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class ProcessParametersDataBean implements Serializable
{
    /**
     * Starts as the empty string rather than null, so a fresh bean returns a non-null id until
     * setCompanyId stores some other value, null included.
     */
    protected String companyId = "";
    /**
     * Flags default to false and int settings to 0, so a bean made with the no-argument
     * constructor reads as all options off until its setters are called.
     */
    protected boolean defaultValueInBookPeriod = false;
    protected boolean journalizeCurrentAssets = false;
    protected boolean autoUpdateBlockedPeriods = false;
    protected boolean useCorrectionCodeDC = false;
    /**
     * Int settings hold raw numbers, and nothing in this class limits their range; which values
     * are meaningful is decided by whatever code reads them.
     */
    protected int standardVoucherDate = 0;
    protected boolean warningForDifferentType = false;
    protected boolean warningForDifferentDimensions = false;
    protected boolean autoConfirmIFT = false;
    protected int voucherDateIFTT = 0;
    protected boolean summarizeOnKey = false;
    protected int voucherDateDIR = 0;
    /**
     * startMonth defaults to 0, and setStartMonth accepts any int, so this class enforces no month
     * range; calendarYearCorrection is handled the same way.
     */
    protected int startMonth = 0;
    protected int calendarYearCorrection = 0;
    protected boolean fullInterestIn1stPeriod = false;
    protected boolean useDifferentAcquisitionValues = false;
    protected boolean assetIdInDescription = false;
    protected boolean useRCTableForMOVIC = false;
    protected boolean use445Correction = false;
    protected boolean balanceAccountsOnIndividualLevel = false;
    protected boolean gLBookValueRegistration = false;
    protected boolean isTestCompany = false;
    protected boolean depreciateBeyondEconomicLife = false;
    protected boolean assetDescriptionInDescription = false;

    /**
     * Accessors return the field as stored, with no copying or defaulting; a null stored through
     * setCompanyId comes back as null.
     */
    public String getCompanyId()
    {
        return companyId;
    }

    public boolean getDefaultValueInBookPeriod()
    {
        return defaultValueInBookPeriod;
    }

    public boolean getJournalizeCurrentAssets()
    {
        return journalizeCurrentAssets;
    }

    public boolean getAutoUpdateBlockedPeriods()
    {
        return autoUpdateBlockedPeriods;
    }

    public boolean getUseCorrectionCodeDC()
    {
        return useCorrectionCodeDC;
    }

    public int getStandardVoucherDate()
    {
        return standardVoucherDate;
    }

    public boolean getWarningForDifferentType()
    {
        return warningForDifferentType;
    }

    public boolean getWarningForDifferentDimensions()
    {
        return warningForDifferentDimensions;
    }

    public boolean getAutoConfirmIFT()
    {
        return autoConfirmIFT;
    }

    public int getVoucherDateIFTT()
    {
        return voucherDateIFTT;
    }

    public boolean getSummarizeOnKey()
    {
        return summarizeOnKey;
    }

    public int getVoucherDateDIR()
    {
        return voucherDateDIR;
    }

    public int getStartMonth()
    {
        return startMonth;
    }

    public int getCalendarYearCorrection()
    {
        return calendarYearCorrection;
    }

    public boolean getFullInterestIn1stPeriod()
    {
        return fullInterestIn1stPeriod;
    }

    public boolean getUseDifferentAcquisitionValues()
    {
        return useDifferentAcquisitionValues;
    }

    public boolean getAssetIdInDescription()
    {
        return assetIdInDescription;
    }

    public boolean getUseRCTableForMOVIC()
    {
        return useRCTableForMOVIC;
    }

    public boolean getUse445Correction()
    {
        return use445Correction;
    }

    public boolean getBalanceAccountsOnIndividualLevel()
    {
        return balanceAccountsOnIndividualLevel;
    }

    /**
     * java.beans introspection names this property GLBookValueRegistration, because a name whose
     * first two letters are capitals keeps its case; a lookup by the field spelling
     * gLBookValueRegistration will not find it.
     */
    public boolean getGLBookValueRegistration()
    {
        return gLBookValueRegistration;
    }

    /**
     * This boolean accessor uses the get prefix instead of is, so introspection reports the
     * property as isTestCompany, the same as the field name.
     */
    public boolean getIsTestCompany()
    {
        return isTestCompany;
    }

    public boolean getDepreciateBeyondEconomicLife()
    {
        return depreciateBeyondEconomicLife;
    }

    public boolean getAssetDescriptionInDescription()
    {
        return assetDescriptionInDescription;
    }

    /**
     * Stores the reference as given; passing null replaces the empty-string default with null.
     */
    public void setCompanyId( String _companyId )
    {
        companyId = _companyId;
    }

    public void setDefaultValueInBookPeriod( boolean _defaultValueInBookPeriod )
    {
        defaultValueInBookPeriod = _defaultValueInBookPeriod;
    }

    public void setJournalizeCurrentAssets( boolean _journalizeCurrentAssets )
    {
        journalizeCurrentAssets = _journalizeCurrentAssets;
    }

    public void setAutoUpdateBlockedPeriods( boolean _autoUpdateBlockedPeriods )
    {
        autoUpdateBlockedPeriods = _autoUpdateBlockedPeriods;
    }

    public void setUseCorrectionCodeDC( boolean _useCorrectionCodeDC )
    {
        useCorrectionCodeDC = _useCorrectionCodeDC;
    }

    /**
     * Assigns the int unchanged, with no validation or rounding, as every setter in this bean does
     * for its own field.
     */
    public void setStandardVoucherDate( int _standardVoucherDate )
    {
        standardVoucherDate = _standardVoucherDate;
    }

    public void setWarningForDifferentType( boolean _warningForDifferentType )
    {
        warningForDifferentType = _warningForDifferentType;
    }

    public void setWarningForDifferentDimensions( boolean _warningForDifferentDimensions )
    {
        warningForDifferentDimensions = _warningForDifferentDimensions;
    }

    public void setAutoConfirmIFT( boolean _autoConfirmIFT )
    {
        autoConfirmIFT = _autoConfirmIFT;
    }

    public void setVoucherDateIFTT( int _voucherDateIFTT )
    {
        voucherDateIFTT = _voucherDateIFTT;
    }

    public void setSummarizeOnKey( boolean _summarizeOnKey )
    {
        summarizeOnKey = _summarizeOnKey;
    }

    public void setVoucherDateDIR( int _voucherDateDIR )
    {
        voucherDateDIR = _voucherDateDIR;
    }

    public void setStartMonth( int _startMonth )
    {
        startMonth = _startMonth;
    }

    public void setCalendarYearCorrection( int _calendarYearCorrection )
    {
        calendarYearCorrection = _calendarYearCorrection;
    }

    public void setFullInterestIn1stPeriod( boolean _fullInterestIn1stPeriod )
    {
        fullInterestIn1stPeriod = _fullInterestIn1stPeriod;
    }

    public void setUseDifferentAcquisitionValues( boolean _useDifferentAcquisitionValues )
    {
        useDifferentAcquisitionValues = _useDifferentAcquisitionValues;
    }

    public void setAssetIdInDescription( boolean _assetIdInDescription )
    {
        assetIdInDescription = _assetIdInDescription;
    }

    public void setUseRCTableForMOVIC( boolean _useRCTableForMOVIC )
    {
        useRCTableForMOVIC = _useRCTableForMOVIC;
    }

    public void setUse445Correction( boolean _use445Correction )
    {
        use445Correction = _use445Correction;
    }

    public void setBalanceAccountsOnIndividualLevel( boolean _balanceAccountsOnIndividualLevel )
    {
        balanceAccountsOnIndividualLevel = _balanceAccountsOnIndividualLevel;
    }

    public void setGLBookValueRegistration( boolean _gLBookValueRegistration )
    {
        gLBookValueRegistration = _gLBookValueRegistration;
    }

    public void setIsTestCompany( boolean _isTestCompany )
    {
        isTestCompany = _isTestCompany;
    }

    public void setDepreciateBeyondEconomicLife( boolean _depreciateBeyondEconomicLife )
    {
        depreciateBeyondEconomicLife = _depreciateBeyondEconomicLife;
    }

    public void setAssetDescriptionInDescription( boolean _assetDescriptionInDescription )
    {
        assetDescriptionInDescription = _assetDescriptionInDescription;
    }

}
