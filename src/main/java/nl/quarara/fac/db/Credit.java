/*
 * Declares the persistent view of one credit record as a business object: typed getters and
 * setters for its stored columns, string constants naming those properties, navigation to its
 * owning company and its interest table, and query-driven reads of the estimation transactions
 * that reference it. Every method is declared to throw Exception, so any call, even a plain
 * getter, must sit inside handling code. Changes go through the individual setters or through
 * update with a CreditDataBean, the same bean type that getDataBean returns. Company id and id
 * have getters but no setters, so a credit's identity can be read but not changed through this
 * interface.
 */
package nl.quarara.fac.db;

public interface Credit extends nl.quarara.jsql.BusinessObject 
{
	/**
	 * The property-name constants below are strings whose values follow the getter names with the
	 * first letter lowered, for example GL_BALANCE_TYPE is "gLBalanceType" for getGLBalanceType,
	 * so renaming a getter without its constant leaves the two out of step.
	 */
	public static final String ALLOCATED_DEPRECIATION_VALUE = "allocatedDepreciationValue";
	public static final String ALLOCATED_VALUE = "allocatedValue";
	public static final String BENEFIT_TYPE = "benefitType";
	public static final String CLOSING_PERIOD = "closingPeriod"; 
	public static final String CLOSING_YEAR = "closingYear"; 
	public static final String COMPANY_ID = "companyId"; 
	public static final String CREDIT_BALANCE_REFERENCE_COUNTER = "creditBalanceReferenceCounter";
	public static final String DECISION_DATE = "decisionDate"; // Datum Beschikking
	public static final String DECISION_ID = "decisionId"; // Beschikking Nummer
	public static final String DESCRIPTION = "description"; 
	public static final String DIM_VALUE1 = "dimValue1";
	public static final String DIM_VALUE2 = "dimValue2";
	public static final String DIM_VALUE3 = "dimValue3";
	public static final String DIM_VALUE4 = "dimValue4";
	public static final String DIM_VALUE5 = "dimValue5";
	public static final String DIM_VALUE6 = "dimValue6";
	public static final String END_PERIOD = "endPeriod"; 
	public static final String END_YEAR = "endYear"; 
	public static final String FIN_CLOSING_PERIOD = "finClosingPeriod";
	public static final String FIN_CLOSING_YEAR = "finClosingYear";
	public static final String FIN_DIM_ID1 = "finDimId1";
	public static final String FIN_DIM_ID2 = "finDimId2";
	public static final String FIN_DIM_ID3 = "finDimId3";
	public static final String FIN_DIM_ID4 = "finDimId4";
	public static final String GL_BALANCE_TYPE = "gLBalanceType";
	public static final String HAS_MEMO = "hasMemo"; 
	public static final String ID = "id"; 
	public static final String INITIAL_PROJECT_COSTS_REFERENCE_COUNTER = "initialProjectCostsReferenceCounter";
	public static final String INTEREST_CALCULATION_METHOD = "interestCalculationMethod";
	public static final String INTEREST_PERCENTAGE = "interestPercentage";
	public static final String INTEREST_START_PERIOD = "interestStartPeriod";
	public static final String INTEREST_START_YEAR = "interestStartYear";
	public static final String INTEREST_TABLE = "interestTable";
	public static final String INTEREST_TABLE_ID = "interestTableId";
	public static final String IS_RESULT_ACCOUNT_ITEM = "isResultAccountItem";
	public static final String LAST_INTEREST_PERIOD = "lastInterestPeriod";
	public static final String LAST_INTEREST_YEAR = "lastInterestYear";
	public static final String ORIGINAL_INVESTMENT_CREDIT_AMOUNT = "originalInvestmentCreditAmount";
	public static final String PREFERED_GL_ACCOUNT_ID = "preferedGLAccountId";
	public static final String PRO_FORMA_TYPE_ID = "proFormaTypeId";
	public static final String START_PERIOD = "startPeriod";
	public static final String START_YEAR = "startYear";
	public static final String STATE = "state";
	/**
	 * This value matches the shared prefix of the five
	 * getTotalEstimationTransactionsReferencingCreditAsCredit query methods rather than one single
	 * getter.
	 */
	public static final String TOTAL_ESTIMATION_TRANSACTIONS_REFERENCING_CREDIT_AS_CREDIT = "totalEstimationTransactionsReferencingCreditAsCredit"; 
	
	/**
	 * Declared maximum lengths: an id of 10 characters, a description of 50 and a decision id of
	 * 15. The setters' String parameters carry no length in their type, so these constants are
	 * where the limits are stated.
	 */
	public final static int ID_LENGTH = 10;
	public final static int DESCRIPTION_LENGTH = 50;
	public final static int DECISIONID_LENGTH = 15;
	/**
	 * FORMATSTRING has ten characters, the same count as ID_LENGTH.
	 */
	public final static String FORMATSTRING = "0000000000";
	
	/**
	 * These constants name totals and flags whose getters sit at the end of the interface with no
	 * setters, so through Credit they can only be read.
	 */
	public static final String TOTAL_ESTIMATION_AMOUNT = "totalEstimationAmount";	
	public static final String TOTAL_COST_AMOUNT = "totalCostAmount";
	public static final String TOTAL_INTEREST_AMOUNT = "totalInterestAmount";
	public static final String EXPENDITURE_LEFT_AMOUNT = "expenditureLeftAmount";
	public static final String MANUAL_INTEREST_AMOUNT = "manualInterestAmount";
	public static final String MANUAL_DEPRECIATION_AMOUNT = "manualDepreciationAmount";
	public static final String INITIAL_PROJECT_COST_AMOUNT = "initialProjectCostAmount";
	public static final String HAS_TRANSACTIONS = "hasTransactions";
	
  public java.lang.String getCompanyId() throws Exception;
  public java.lang.String getId() throws Exception;
  public int getCreditBalanceReferenceCounter() throws Exception;
  public int getInitialProjectCostsReferenceCounter() throws Exception;
  public java.lang.String getPreferedGLAccountId() throws Exception;
  public int getState() throws Exception;
  public java.lang.String getDescription() throws Exception;
  /**
   * Points in time are held as separate year and period ints in pairs (start, end, closing, fin
   * closing, interest start, last interest). Ordering two points needs both values: year 5 period
   * 12 comes before year 6 period 1 even though 12 is greater than 1.
   */
  public int getStartYear() throws Exception;
  public int getStartPeriod() throws Exception;
  public int getEndYear() throws Exception;
  public int getEndPeriod() throws Exception;
  public int getBenefitType() throws Exception;
  public int getGLBalanceType() throws Exception;
  public boolean getIsResultAccountItem() throws Exception;
  /**
   * Amounts are BigDecimal objects, so compare them with compareTo; equals also compares scale,
   * which makes 1.0 and 1.00 unequal.
   */
  public java.math.BigDecimal getOriginalInvestmentCreditAmount() throws Exception;
  public boolean getHasMemo() throws Exception;
  public int getClosingYear() throws Exception;
  public int getClosingPeriod() throws Exception;
  public int getFinClosingYear() throws Exception;
  public int getFinClosingPeriod() throws Exception;
  public java.lang.String getProFormaTypeId() throws Exception;
  public java.lang.String getDecisionId() throws Exception;
  public java.util.Date getDecisionDate() throws Exception;
  public java.lang.String getFinDimId1() throws Exception;
  public java.lang.String getFinDimId2() throws Exception;
  public java.lang.String getFinDimId3() throws Exception;
  public java.lang.String getFinDimId4() throws Exception;
  /**
   * Interest settings come as an int method code, a table id and a percentage. The table id has no
   * setter of its own; the only table setter here, setInterestTable, takes an InterestTable
   * object.
   */
  public int getInterestCalculationMethod() throws Exception;
  public java.lang.String getInterestTableId() throws Exception;
  public java.math.BigDecimal getInterestPercentage() throws Exception;
  public int getInterestStartYear() throws Exception;
  public int getInterestStartPeriod() throws Exception;
  public int getLastInterestYear() throws Exception;
  public int getLastInterestPeriod() throws Exception;
  public java.math.BigDecimal getAllocatedValue() throws Exception;
  public java.math.BigDecimal getAllocatedDepreciationValue() throws Exception;
  public java.lang.String getDimValue1() throws Exception;
  public java.lang.String getDimValue2() throws Exception;
  public java.lang.String getDimValue3() throws Exception;
  public java.lang.String getDimValue4() throws Exception;
  public java.lang.String getDimValue5() throws Exception;
  public java.lang.String getDimValue6() throws Exception;
  /**
   * There are two owner accessors: one typed as Company, and ownedByBusinessObject, which returns
   * the generic BusinessObject type.
   */
  public nl.quarara.fac.db.InterestTable getInterestTable() throws Exception;
  public nl.quarara.fac.db.Company getOwnedByCompanyAsCredits() throws Exception;
  public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;
  /**
   * The five methods below take the same Query and differ only in the shape of the result: one
   * TotalEstimationTransaction, a Collection, a DOM Document, a DocumentFragment or an ArrayList.
   * The Collection and the ArrayList are raw types, so each element needs a cast.
   */
  public nl.quarara.fac.db.TotalEstimationTransaction getTotalEstimationTransactionsReferencingCreditAsCreditObject (nl.quarara.jsql.Query paramQuery) throws Exception;
  public java.util.Collection getTotalEstimationTransactionsReferencingCreditAsCreditCollection(nl.quarara.jsql.Query paramQuery) throws Exception ;
  public org.w3c.dom.Document getTotalEstimationTransactionsReferencingCreditAsCreditDocument(nl.quarara.jsql.Query paramQuery) throws Exception ;
  public org.w3c.dom.DocumentFragment getTotalEstimationTransactionsReferencingCreditAsCreditDocumentFragment (nl.quarara.jsql.Query paramQuery) throws Exception ;
  public java.util.ArrayList getTotalEstimationTransactionsReferencingCreditAsCreditDocumentFragmentArrayList (nl.quarara.jsql.Query paramQuery) throws Exception ;
  /**
   * The signature returns a raw Collection and gives no element type, so callers must cast each
   * element they read.
   */
  public java.util.Collection referencedByBusinessObjects() throws Exception;
  /**
   * Setters start here. Company id, id and interest table id have none, and neither do the totals
   * and flags at the end.
   */
  public void setCreditBalanceReferenceCounter (int _creditBalanceReferenceCounter) throws Exception;
  public void setInitialProjectCostsReferenceCounter (int _initialProjectCostsReferenceCounter) throws Exception;
  public void setPreferedGLAccountId (java.lang.String _preferedGLAccountId) throws Exception;
  public void setState (int _state) throws Exception;
  public void setDescription (java.lang.String _description) throws Exception;
  public void setStartYear (int _startYear) throws Exception;
  public void setStartPeriod (int _startPeriod) throws Exception;
  public void setEndYear (int _endYear) throws Exception;
  public void setEndPeriod (int _endPeriod) throws Exception;
  public void setBenefitType (int _benefitType) throws Exception;
  public void setGLBalanceType (int _gLBalanceType) throws Exception;
  public void setIsResultAccountItem (boolean _isResultAccountItem) throws Exception;
  public void setOriginalInvestmentCreditAmount (java.math.BigDecimal _originalInvestmentCreditAmount) throws Exception;
  public void setHasMemo (boolean _hasMemo) throws Exception;
  public void setClosingYear (int _closingYear) throws Exception;
  public void setClosingPeriod (int _closingPeriod) throws Exception;
  public void setFinClosingYear (int _finClosingYear) throws Exception;
  public void setFinClosingPeriod (int _finClosingPeriod) throws Exception;
  public void setProFormaTypeId (java.lang.String _proFormaTypeId) throws Exception;
  public void setDecisionId (java.lang.String _decisionId) throws Exception;
  public void setDecisionDate (java.util.Date _decisionDate) throws Exception;
  public void setFinDimId1 (java.lang.String _finDimId1) throws Exception;
  public void setFinDimId2 (java.lang.String _finDimId2) throws Exception;
  public void setFinDimId3 (java.lang.String _finDimId3) throws Exception;
  public void setFinDimId4 (java.lang.String _finDimId4) throws Exception;
  public void setInterestCalculationMethod (int _interestCalculationMethod) throws Exception;
  public void setInterestPercentage (java.math.BigDecimal _interestPercentage) throws Exception;
  public void setInterestStartYear (int _interestStartYear) throws Exception;
  public void setInterestStartPeriod (int _interestStartPeriod) throws Exception;
  public void setLastInterestYear (int _lastInterestYear) throws Exception;
  public void setLastInterestPeriod (int _lastInterestPeriod) throws Exception;
  public void setAllocatedValue (java.math.BigDecimal _allocatedValue) throws Exception;
  public void setAllocatedDepreciationValue (java.math.BigDecimal _allocatedDepreciationValue) throws Exception;
  public void setDimValue1 (java.lang.String _dimValue1) throws Exception;
  public void setDimValue2 (java.lang.String _dimValue2) throws Exception;
  public void setDimValue3 (java.lang.String _dimValue3) throws Exception;
  public void setDimValue4 (java.lang.String _dimValue4) throws Exception;
  public void setDimValue5 (java.lang.String _dimValue5) throws Exception;
  public void setDimValue6 (java.lang.String _dimValue6) throws Exception;
  public void setInterestTable (nl.quarara.fac.db.InterestTable _interestTable) throws Exception;
  /**
   * update takes the same CreditDataBean type that both getDataBean and getCreditDataBean return.
   */
  public nl.quarara.fac.db.CreditDataBean getDataBean() throws Exception;
  public nl.quarara.fac.db.CreditDataBean getCreditDataBean() throws Exception;
  public void delete() throws Exception;
  public void update (nl.quarara.fac.db.CreditDataBean dataBean) throws Exception;
  /**
   * The totals and the transactions flag from here down are read-only through Credit. Their
   * property names are the constants declared after the length limits.
   */
  public java.math.BigDecimal getTotalEstimationAmount() throws Exception;
  public java.math.BigDecimal getTotalCostAmount() throws Exception;
  public java.math.BigDecimal getTotalInterestAmount() throws Exception;
  public java.math.BigDecimal getExpenditureLeftAmount() throws Exception;
  public java.math.BigDecimal getManualInterestAmount() throws Exception;
  public java.math.BigDecimal getManualDepreciationAmount() throws Exception;
  public java.math.BigDecimal getInitialProjectCostAmount() throws Exception;
  public boolean getHasTransactions() throws Exception;
  
}
