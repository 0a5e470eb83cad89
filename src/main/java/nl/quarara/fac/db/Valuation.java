/*
 * Declares the asset valuation record: key strings for company, cora and asset, an int accounting
 * principle, posted balances with paired book year and period fields, depreciation and interest
 * settings, and three links to rate tables. Amounts and percentages are BigDecimal, while years,
 * periods, counts and method choices are int. Not every attribute has a setter, and the three
 * table ids change only through setters that take the table objects. Whole-record reads and writes
 * go through ValuationDataBean via getDataBean and update.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;

import nl.quarara.jsql.BusinessObject;

public interface Valuation extends BusinessObject {
  /**
   * Attribute names, one per getter below and in the same order; a constant ending in _ID names
   * the stored key, not the linked table.
   */
  String COMPANY_ID = "companyId";
  String CORA = "cora";
  String ASSET_ID = "assetId";
  String ACCOUNTING_PRINCIPLE = "accountingPrinciple";
  String DOCUMENT_NR1ST_TRANSACTION = "documentNr1stTransaction";
  String SEQ_NR1ST_TRANSACTION = "seqNr1stTransaction";
  String POSTED_ACQUISITION_BALANCE = "postedAcquisitionBalance";
  String LAST_ACQUISITION_BOOK_YEAR = "lastAcquisitionBookYear";
  String LAST_ACQUISITION_PERIOD = "lastAcquisitionPeriod";
  String POSTED_DEPRECIATION_BALANCE = "postedDepreciationBalance";
  String LAST_DEPRECIATION_BOOK_YEAR = "lastDepreciationBookYear";
  String LAST_DEPRECIATION_PERIOD = "lastDepreciationPeriod";
  String CURRENT_BOOKVALUE_BALANCE = "currentBookvalueBalance";
  String PREVIOUS_BOOKVALUE_BALANCE = "previousBookvalueBalance";
  String DEPRECIATION_METHOD = "depreciationMethod";
  String INTEREST_CALCULATION_METHOD = "interestCalculationMethod";
  String INTEREST_TABLE_ID = "interestTableId";
  String RESIDUAL_VALUE = "residualValue";
  String RESIDUAL_PERCENTAGE = "residualPercentage";
  String YEAR_PERCENTAGE_TABLE_ID = "yearPercentageTableId";
  String START_PERIOD_HANDLING_METHOD = "startPeriodHandlingMethod";
  String DEGRESSIVE_PERCENTAGE = "degressivePercentage";
  String ANNUITY_PERCENTAGE = "annuityPercentage";
  String ANNUITY_INTEREST_TABLE_ID = "annuityInterestTableId";
  String START_DEPRECIATION_BOOK_YEAR = "startDepreciationBookYear";
  String START_DEPRECIATION_PERIOD = "startDepreciationPeriod";
  String NUMBER_OF_DEPRECIATED_PERIODS = "numberOfDepreciatedPeriods";
  String DEPRECIATABLE_LIFE = "depreciatableLife";
  String DEPRECIATION_PAUSED = "depreciationPaused";
  String INTEREST_PERCENTAGE = "interestPercentage";
  String INTEREST_BOOK_YEAR = "interestBookYear";
  String INTEREST_PERIOD = "interestPeriod";
  String CORRECTION_AMOUNT445A = "correctionAmount445A";
  String CORRECTION_AMOUNT445B = "correctionAmount445B";
  String BEYOND_ECONOMIC_LIFE_PERCENTAGE = "beyondEconomicLifePercentage";
  String POSTED_DEPRECIATION_BALANCE_BEYOND_ECONOMIC_LIFE = "postedDepreciationBalanceBeyondEconomicLife";

  /**
   * Relation names, distinct from the matching _ID attribute names: INTEREST_TABLE names the
   * linked InterestTable, INTEREST_TABLE_ID the string key stored for it.
   */
  String ANNUITY_INTEREST_TABLE = "annuityInterestTable";
  String INTEREST_TABLE = "interestTable";
  String YEAR_PERCENTAGE_TABLE = "yearPercentageTable";

  // Select	

  // Select CompanyId
  String getCompanyId() throws Exception;

  String getCora() throws Exception;

  String getAssetId() throws Exception;

  /**
   * Held as an int code; this interface does not define its values.
   */
  int getAccountingPrinciple() throws Exception;

  int getDocumentNr1stTransaction() throws Exception;

  int getSeqNr1stTransaction() throws Exception;

  BigDecimal getPostedAcquisitionBalance() throws Exception;

  /**
   * Book year and period are kept as two separate ints rather than one date value.
   */
  int getLastAcquisitionBookYear() throws Exception;

  int getLastAcquisitionPeriod() throws Exception;

  BigDecimal getPostedDepreciationBalance() throws Exception;

  int getLastDepreciationBookYear() throws Exception;

  int getLastDepreciationPeriod() throws Exception;

  BigDecimal getCurrentBookvalueBalance() throws Exception;

  BigDecimal getPreviousBookvalueBalance() throws Exception;

  /**
   * Method choices here and in getInterestCalculationMethod and getStartPeriodHandlingMethod are
   * int codes whose values are not listed in this interface.
   */
  int getDepreciationMethod() throws Exception;

  int getInterestCalculationMethod() throws Exception;

  /**
   * Key of the linked table; getInterestTable returns the object itself.
   */
  String getInterestTableId() throws Exception;

  BigDecimal getResidualValue() throws Exception;

  BigDecimal getResidualPercentage() throws Exception;

  String getYearPercentageTableId() throws Exception;

  int getStartPeriodHandlingMethod() throws Exception;

  BigDecimal getDegressivePercentage() throws Exception;

  BigDecimal getAnnuityPercentage() throws Exception;

  String getAnnuityInterestTableId() throws Exception;

  int getStartDepreciationBookYear() throws Exception;

  int getStartDepreciationPeriod() throws Exception;

  int getNumberOfDepreciatedPeriods() throws Exception;

  int getDepreciatableLife() throws Exception;

  /**
   * The only boolean attribute; its getter uses the get prefix, matching ValuationDataBean.
   */
  boolean getDepreciationPaused() throws Exception;

  BigDecimal getInterestPercentage() throws Exception;

  int getInterestBookYear() throws Exception;

  int getInterestPeriod() throws Exception;

  BigDecimal getCorrectionAmount445A() throws Exception;

  BigDecimal getCorrectionAmount445B() throws Exception;

  BigDecimal getBeyondEconomicLifePercentage() throws Exception;

  /**
   * A posted balance kept apart from getPostedDepreciationBalance, next to its own percentage in
   * getBeyondEconomicLifePercentage.
   */
  BigDecimal getPostedDepreciationBalanceBeyondEconomicLife() throws Exception;

//Select relation Object
  InterestTable getAnnuityInterestTable() throws Exception;

  /**
   * Both getInterestTableId and getAnnuityInterestTableId lead to an InterestTable, so the two
   * relations share one target type.
   */
  InterestTable getInterestTable() throws Exception;

  YearPercentageTable getYearPercentageTable() throws Exception;

  /**
   * The owner comes back typed as Asset here; ownedByBusinessObject gives an owner typed only as
   * BusinessObject.
   */
  Asset getOwnedByAssetAsValuations() throws Exception;

// Select Reference
  BusinessObject ownedByBusinessObject() throws Exception;


// Update
  void setDocumentNr1stTransaction(int documentNr1stTransaction) throws Exception;

  /**
   * Setters start at documentNr1stTransaction: companyId, cora, assetId and accountingPrinciple
   * have getters but no setter in this interface.
   */
  void setSeqNr1stTransaction(int seqNr1stTransaction) throws Exception;

  void setPostedAcquisitionBalance(BigDecimal postedAcquisitionBalance) throws Exception;

  void setLastAcquisitionBookYear(int lastAcquisitionBookYear) throws Exception;

  void setLastAcquisitionPeriod(int lastAcquisitionPeriod) throws Exception;

  void setPostedDepreciationBalance(BigDecimal postedDepreciationBalance) throws Exception;

  void setLastDepreciationBookYear(int lastDepreciationBookYear) throws Exception;

  void setLastDepreciationPeriod(int lastDepreciationPeriod) throws Exception;

  void setCurrentBookvalueBalance(BigDecimal currentBookValueBalance) throws Exception;

  void setPreviousBookvalueBalance(BigDecimal previousBookValueBalance) throws Exception;

  void setDepreciationMethod(int depreciationMethod) throws Exception;

  void setInterestCalculationMethod(int interestCalculationMethod) throws Exception;

  void setResidualValue(BigDecimal residualValue) throws Exception;

  void setResidualPercentage(BigDecimal residualPercentage) throws Exception;

  void setStartPeriodHandlingMethod(int startPeriodHandlingMethod) throws Exception;

  void setDegressivePercentage(BigDecimal degressivePercentage) throws Exception;

  void setAnnuityPercentage(BigDecimal annuityPercentage) throws Exception;

  void setStartDepreciationBookYear(int startDepreciationBookYear) throws Exception;

  void setStartDepreciationPeriod(int startDepreciationPeriod) throws Exception;

  void setNumberOfDepreciatedPeriods(int numberOfDepreciatedPeriods) throws Exception;

  void setDepreciatableLife(int depreciatableLife) throws Exception;

  /**
   * Pausing is a plain flag; this interface has no separate pause or resume calls.
   */
  void setDepreciationPaused(boolean depreciationPaused) throws Exception;

  void setInterestPercentage(BigDecimal interestPercentage) throws Exception;

  void setInterestBookYear(int interestBookYear) throws Exception;

  void setInterestPeriod(int interestPeriod) throws Exception;

  void setCorrectionAmount445A(BigDecimal correctionAmount445A) throws Exception;

  void setCorrectionAmount445B(BigDecimal correctionAmount445B) throws Exception;

  void setBeyondEconomicLifePercentage(BigDecimal beyondEconomicLifePercentage) throws Exception;

  void setPostedDepreciationBalanceBeyondEconomicLife(BigDecimal postedDepreciationBalanceBeyondEconomicLife) throws Exception;

//Update relation Object
  void setAnnuityInterestTable(InterestTable annuityInterestTable) throws Exception;

  /**
   * There is no setter that takes a table id: the keys change only by passing the table object
   * here or to the two setters beside it.
   */
  void setInterestTable(InterestTable interestTable) throws Exception;

  void setYearPercentageTable(YearPercentageTable yearPercentageTable) throws Exception;


// Select/Update
  ValuationDataBean getDataBean() throws Exception;

  /**
   * Both getDataBean and getValuationDataBean return ValuationDataBean, the type update takes, so
   * a caller can read a bean, change it and pass it back to update.
   */
  ValuationDataBean getValuationDataBean() throws Exception;


// Delete
  void delete() throws Exception;

// Update
  void update(ValuationDataBean dataBean) throws Exception;


}
