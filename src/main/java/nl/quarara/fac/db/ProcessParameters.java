/*
 * Read and update view of a company-owned process parameters record. It names each property as a
 * string constant and exposes a typed getter for each. Every property except companyId can be
 * changed by its own setter, or the record can be replaced as a whole through update with a
 * ProcessParametersDataBean. The owner is declared both as Company and as a generic
 * BusinessObject.
 */
package nl.quarara.fac.db;

public interface ProcessParameters extends nl.quarara.jsql.BusinessObject {
		/**
		 * Each constant's value is its getter name with "get" dropped and the first letter
		 * lowered. Constant names upper-case that value and put underscores between words, keeping
		 * acronym runs and digits inside their word, as in USE_RC_TABLE_FOR_MOVIC,
		 * USE445_CORRECTION and FULL_INTEREST_IN1ST_PERIOD.
		 */
		static final String COMPANY_ID = "companyId";
	static final String DEFAULT_VALUE_IN_BOOK_PERIOD = "defaultValueInBookPeriod";
	static final String JOURNALIZE_CURRENT_ASSETS = "journalizeCurrentAssets";
	static final String AUTO_UPDATE_BLOCKED_PERIODS = "autoUpdateBlockedPeriods";
	static final String USE_CORRECTION_CODE_DC = "useCorrectionCodeDC";
	static final String STANDARD_VOUCHER_DATE = "standardVoucherDate";
	static final String WARNING_FOR_DIFFERENT_TYPE = "warningForDifferentType";
	static final String WARNING_FOR_DIFFERENT_DIMENSIONS = "warningForDifferentDimensions";
	static final String AUTO_CONFIRM_IFT = "autoConfirmIFT";
	static final String VOUCHER_DATE_IFTT = "voucherDateIFTT";
	static final String SUMMARIZE_ON_KEY = "summarizeOnKey";
	static final String VOUCHER_DATE_DIR = "voucherDateDIR";
	static final String START_MONTH = "startMonth";
	static final String CALENDAR_YEAR_CORRECTION = "calendarYearCorrection";
	static final String FULL_INTEREST_IN1ST_PERIOD = "fullInterestIn1stPeriod";
	static final String USE_DIFFERENT_ACQUISITION_VALUES = "useDifferentAcquisitionValues";
	static final String ASSET_ID_IN_DESCRIPTION = "assetIdInDescription";
	static final String USE_RC_TABLE_FOR_MOVIC = "useRCTableForMOVIC";
	static final String USE445_CORRECTION = "use445Correction";
	static final String BALANCE_ACCOUNTS_ON_INDIVIDUAL_LEVEL = "balanceAccountsOnIndividualLevel";
	/**
	 * Only the first letter is lowered, so getGLBookValueRegistration gives
	 * "gLBookValueRegistration", not "glBookValueRegistration"; deriving the name by lowering the
	 * whole leading acronym would not match this value.
	 */
	static final String GL_BOOK_VALUE_REGISTRATION = "gLBookValueRegistration";
	static final String IS_TEST_COMPANY = "isTestCompany";
	static final String DEPRECIATE_BEYOND_ECONOMIC_LIFE = "depreciateBeyondEconomicLife";
	static final String ASSET_DESCRIPTION_IN_DESCRIPTION = "assetDescriptionInDescription";
	
	
  /**
   * companyId is the only property read as a String and the only one without a setter below, so it
   * cannot be changed through this interface.
   */
  public String getCompanyId() throws Exception ;
  /**
   * Eighteen properties are booleans. The five int properties are standardVoucherDate,
   * voucherDateIFTT, voucherDateDIR, startMonth and calendarYearCorrection, and the interface
   * declares no range for any of them.
   */
  public boolean getDefaultValueInBookPeriod() throws Exception ;
  public boolean getJournalizeCurrentAssets() throws Exception ;
  public boolean getAutoUpdateBlockedPeriods() throws Exception ;
  public boolean getUseCorrectionCodeDC() throws Exception ;
  public int getStandardVoucherDate() throws Exception ;
  public boolean getWarningForDifferentType() throws Exception ;
  public boolean getWarningForDifferentDimensions() throws Exception ;
  public boolean getAutoConfirmIFT() throws Exception ;
  public int getVoucherDateIFTT() throws Exception ;
  public boolean getSummarizeOnKey() throws Exception ;
  public int getVoucherDateDIR() throws Exception ;
  public int getStartMonth() throws Exception ;
  public int getCalendarYearCorrection() throws Exception ;
  public boolean getFullInterestIn1stPeriod() throws Exception ;
  public boolean getUseDifferentAcquisitionValues() throws Exception ;
  public boolean getAssetIdInDescription() throws Exception ;
  public boolean getUseRCTableForMOVIC() throws Exception ;
  public boolean getUse445Correction() throws Exception ;
  public boolean getBalanceAccountsOnIndividualLevel() throws Exception ;
  public boolean getGLBookValueRegistration() throws Exception ;
  public boolean getIsTestCompany() throws Exception ;
  public boolean getDepreciateBeyondEconomicLife() throws Exception ;
  public boolean getAssetDescriptionInDescription() throws Exception ;
  
  /**
   * Declared to return Company, whereas ownedByBusinessObject is declared with the generic jsql
   * BusinessObject type.
   */
  public Company getOwnedByCompanyAsProcessParameters() throws Exception ;
  public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;
  /**
   * The setters follow the getter order, one for each of the 23 properties other than companyId.
   */
  public void setDefaultValueInBookPeriod(boolean defaultValueInBookPeriod) throws Exception ;
  public void setJournalizeCurrentAssets(boolean journalizeCurrentAssets) throws Exception ;
  public void setAutoUpdateBlockedPeriods(boolean autoUpdateBlockedPeriods) throws Exception ;
  public void setUseCorrectionCodeDC(boolean useCorrectionCodeDC) throws Exception ;
  public void setStandardVoucherDate(int standardVoucherDate) throws Exception ;
  public void setWarningForDifferentType(boolean warningForDifferentType) throws Exception ;
  public void setWarningForDifferentDimensions(boolean warningForDifferentDimensions) throws Exception ;
  public void setAutoConfirmIFT(boolean autoConfirmIFT) throws Exception ;
  public void setVoucherDateIFTT(int voucherDateIFTT) throws Exception ;
  public void setSummarizeOnKey(boolean summarizeOnKey) throws Exception ;
  public void setVoucherDateDIR(int voucherDateDIR) throws Exception ;
  public void setStartMonth(int startMonth) throws Exception ;
  public void setCalendarYearCorrection(int calendarYearCorrection) throws Exception ;
  public void setFullInterestIn1stPeriod(boolean fullInterestIn1stPeriod) throws Exception ;
  public void setUseDifferentAcquisitionValues(boolean useDifferentAcquisitionValues) throws Exception ;
  public void setAssetIdInDescription(boolean assetIdInDescription) throws Exception ;
  public void setUseRCTableForMOVIC(boolean useRCTableForMOVIC) throws Exception ;
  public void setUse445Correction(boolean use445Correction) throws Exception ;
  public void setBalanceAccountsOnIndividualLevel(boolean balanceAccountsOnIndividualLevel) throws Exception ;
  public void setGLBookValueRegistration(boolean gLBookValueRegistration) throws Exception ;
  public void setIsTestCompany(boolean isTestCompany) throws Exception ;
  public void setDepreciateBeyondEconomicLife(boolean depreciateBeyondEconomicLife) throws Exception ;
  public void setAssetDescriptionInDescription(boolean assetDescriptionInDescription) throws Exception ;
  /**
   * Both accessors are declared with the same ProcessParametersDataBean type that update takes, so
   * a read, edit and update round trip uses one object type.
   */
  public ProcessParametersDataBean getDataBean() throws Exception ;
  public ProcessParametersDataBean getProcessParametersDataBean() throws Exception ;
  /**
   * delete and update act on the record as a whole, unlike the per-property setters above.
   */
  public void delete() throws Exception ;
  public void update(ProcessParametersDataBean dataBean) throws Exception ;
  
}
