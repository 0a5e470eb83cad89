/*
 * Defines a per-company record of accounting defaults whose key fields, company id and accounting
 * principle, match CompanyAccountingPrincipleDefaultPK. The string constants hold property names,
 * typed getters read each property, and setters change most of them. Whole-record access goes
 * through the CompanyAccountingPrincipleDefaultDataBean returned by getDataBean or passed to
 * update. Every member throws a checked Exception, so even a plain getter call needs a handler or
 * a throws clause.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;

import nl.quarara.jsql.BusinessObject;

public interface CompanyAccountingPrincipleDefault extends BusinessObject {
	/**
	 * Each constant's value is the property name spelled as in its getter, for example
	 * ACCOUNTING_PRINCIPLE gives accountingPrinciple for getAccountingPrinciple; COMPANY_ID and
	 * ACCOUNTING_PRINCIPLE name the two fields that also make up
	 * CompanyAccountingPrincipleDefaultPK.
	 */
	public static final String COMPANY_ID = "companyId";	
	public static final String ACCOUNTING_PRINCIPLE = "accountingPrinciple";	
	/**
	 * Two boolean switches; in the data bean both start false.
	 */
	public static final String CALCULATE_DEPRECIATION = "calculateDepreciation";	
	public static final String CALCULATE_INTEREST = "calculateInterest";	
	/**
	 * These selectors are stored as int codes; no constants here name their values, and the data
	 * bean starts each at 0.
	 */
	public static final String JOURNALING_METHOD = "journalingMethod";	
	public static final String DEPRECIATION_METHOD = "depreciationMethod";	
	public static final String START_PERIOD_HANDLING_METHOD = "startPeriodHandlingMethod";	
	public static final String DEGRESSIVE_PERCENTAGE = "degressivePercentage";	
	/**
	 * Each constant ending in _TABLE_ID names a string id, while the three constants at the end
	 * name the table objects, reached through getYearPercentageTable, getAnnuityInterestTable and
	 * getInterestTable.
	 */
	public static final String YEAR_PERCENTAGE_TABLE_ID = "yearPercentageTableId";	
	public static final String ANNUITY_PERCENTAGE = "annuityPercentage";	
	public static final String ANNUITY_INTEREST_TABLE_ID = "annuityInterestTableId";	
	public static final String INTEREST_CALCULATION_METHOD = "interestCalculationMethod";	
	public static final String INTEREST_PERCENTAGE = "interestPercentage";	
	public static final String INTEREST_TABLE_ID = "interestTableId";	
	/**
	 * Nine numbered main account slots, seven daybook slots and ten DIRC slots follow; all are
	 * plain strings, and the data bean starts each at an empty string.
	 */
	public static final String MAIN_ACCOUNT_ID1 = "mainAccountId1";	
	public static final String MAIN_ACCOUNT_ID2 = "mainAccountId2";	
	public static final String MAIN_ACCOUNT_ID3 = "mainAccountId3";	
	public static final String MAIN_ACCOUNT_ID4 = "mainAccountId4";	
	public static final String MAIN_ACCOUNT_ID5 = "mainAccountId5";	
	public static final String MAIN_ACCOUNT_ID6 = "mainAccountId6";	
	public static final String MAIN_ACCOUNT_ID7 = "mainAccountId7";	
	public static final String MAIN_ACCOUNT_ID8 = "mainAccountId8";	
	public static final String MAIN_ACCOUNT_ID9 = "mainAccountId9";	
	public static final String DAYBOOK_ID1 = "daybookId1";	
	public static final String DAYBOOK_ID2 = "daybookId2";	
	public static final String DAYBOOK_ID3 = "daybookId3";	
	public static final String DAYBOOK_ID4 = "daybookId4";	
	public static final String DAYBOOK_ID5 = "daybookId5";	
	public static final String DAYBOOK_ID6 = "daybookId6";	
	public static final String DAYBOOK_ID7 = "daybookId7";	
	public static final String MAIN_ACCOUNT_DIRC150 = "mainAccountDIRC150";	
	public static final String MAIN_ACCOUNT_DIRC250 = "mainAccountDIRC250";	
	public static final String MAIN_ACCOUNT_DIRC350 = "mainAccountDIRC350";	
	public static final String MAIN_ACCOUNT_DIRC450 = "mainAccountDIRC450";	
	public static final String MAIN_ACCOUNT_DIRC550 = "mainAccountDIRC550";	
	public static final String MAIN_ACCOUNT_DIRC160 = "mainAccountDIRC160";	
	public static final String MAIN_ACCOUNT_DIRC260 = "mainAccountDIRC260";	
	public static final String MAIN_ACCOUNT_DIRC360 = "mainAccountDIRC360";	
	public static final String MAIN_ACCOUNT_DIRC460 = "mainAccountDIRC460";	
	public static final String MAIN_ACCOUNT_DIRC560 = "mainAccountDIRC560";	
	/**
	 * These three name object-valued properties and are the only constants with no matching field
	 * in CompanyAccountingPrincipleDefaultDataBean, so their values cannot be read from a bean.
	 */
	public static final String ANNUITY_INTEREST_TABLE = "annuityInterestTable";	
	public static final String INTEREST_TABLE = "interestTable";	
	public static final String YEAR_PERCENTAGE_TABLE = "yearPercentageTable";	
	/**
	 * There is one getter per constant, 43 in all, in the same order as the constants.
	 */
	public String getCompanyId() throws Exception;
	public int getAccountingPrinciple() throws Exception;
	public boolean getCalculateDepreciation() throws Exception;
	public boolean getCalculateInterest() throws Exception;
	public int getJournalingMethod() throws Exception;
	public int getDepreciationMethod() throws Exception;
	public int getStartPeriodHandlingMethod() throws Exception;
	/**
	 * In the data bean this defaults to 0.00 at scale 2, while annuityPercentage and
	 * interestPercentage default to 0.000 at scale 3; BigDecimal.equals counts scale, so 0.00 and
	 * 0.000 are not equal under equals but compare as 0 under compareTo.
	 */
	public BigDecimal getDegressivePercentage() throws Exception;
	/**
	 * The three table id getters return String; in the data bean these ids have no initializer and
	 * so start null, unlike the other strings there, which start empty.
	 */
	public String getYearPercentageTableId() throws Exception;
	public BigDecimal getAnnuityPercentage() throws Exception;
	public String getAnnuityInterestTableId() throws Exception;
	public int getInterestCalculationMethod() throws Exception;
	public BigDecimal getInterestPercentage() throws Exception;
	public String getInterestTableId() throws Exception;
	public String getMainAccountId1() throws Exception;
	public String getMainAccountId2() throws Exception;
	public String getMainAccountId3() throws Exception;
	public String getMainAccountId4() throws Exception;
	public String getMainAccountId5() throws Exception;
	public String getMainAccountId6() throws Exception;
	public String getMainAccountId7() throws Exception;
	public String getMainAccountId8() throws Exception;
	public String getMainAccountId9() throws Exception;
	public String getDaybookId1() throws Exception;
	public String getDaybookId2() throws Exception;
	public String getDaybookId3() throws Exception;
	public String getDaybookId4() throws Exception;
	public String getDaybookId5() throws Exception;
	public String getDaybookId6() throws Exception;
	public String getDaybookId7() throws Exception;
	public String getMainAccountDIRC150() throws Exception;
	public String getMainAccountDIRC250() throws Exception;
	public String getMainAccountDIRC350() throws Exception;
	public String getMainAccountDIRC450() throws Exception;
	public String getMainAccountDIRC550() throws Exception;
	public String getMainAccountDIRC160() throws Exception;
	public String getMainAccountDIRC260() throws Exception;
	public String getMainAccountDIRC360() throws Exception;
	public String getMainAccountDIRC460() throws Exception;
	public String getMainAccountDIRC560() throws Exception;
	/**
	 * Annuity and plain interest tables share the InterestTable type, so the type alone does not
	 * tell which role a table plays.
	 */
	public InterestTable getAnnuityInterestTable() throws Exception;
	public InterestTable getInterestTable() throws Exception;
	public YearPercentageTable getYearPercentageTable() throws Exception;
	/**
	 * Returns a Company, while ownedByBusinessObject below returns the generic BusinessObject
	 * type; neither takes arguments.
	 */
	public Company getOwnedByCompanyAsAccountingPrincipleDefaults() throws Exception;
	public BusinessObject ownedByBusinessObject() throws Exception;
	/**
	 * Setters cover 38 of the 43 properties: companyId and accountingPrinciple have none, so the
	 * key fields cannot be changed through the single-property setters here.
	 */
	public void setCalculateDepreciation(boolean _calculateDepreciation) throws Exception;
	public void setCalculateInterest(boolean _calculateInterest) throws Exception;
	public void setJournalingMethod(int _journalingMethod) throws Exception;
	public void setDepreciationMethod(int _depreciationMethod) throws Exception;
	public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) throws Exception;
	public void setDegressivePercentage(BigDecimal _degressivePercentage) throws Exception;
	public void setAnnuityPercentage(BigDecimal _annuityPercentage) throws Exception;
	public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception;
	public void setInterestPercentage(BigDecimal _interestPercentage) throws Exception;
	public void setMainAccountId1(String _mainAccountId1) throws Exception;
	public void setMainAccountId2(String _mainAccountId2) throws Exception;
	public void setMainAccountId3(String _mainAccountId3) throws Exception;
	public void setMainAccountId4(String _mainAccountId4) throws Exception;
	public void setMainAccountId5(String _mainAccountId5) throws Exception;
	public void setMainAccountId6(String _mainAccountId6) throws Exception;
	public void setMainAccountId7(String _mainAccountId7) throws Exception;
	public void setMainAccountId8(String _mainAccountId8) throws Exception;
	public void setMainAccountId9(String _mainAccountId9) throws Exception;
	public void setDaybookId1(String _daybookId1) throws Exception;
	public void setDaybookId2(String _daybookId2) throws Exception;
	public void setDaybookId3(String _daybookId3) throws Exception;
	public void setDaybookId4(String _daybookId4) throws Exception;
	public void setDaybookId5(String _daybookId5) throws Exception;
	public void setDaybookId6(String _daybookId6) throws Exception;
	public void setDaybookId7(String _daybookId7) throws Exception;
	public void setMainAccountDIRC150(String _mainAccountDIRC150) throws Exception;
	public void setMainAccountDIRC250(String _mainAccountDIRC250) throws Exception;
	public void setMainAccountDIRC350(String _mainAccountDIRC350) throws Exception;
	public void setMainAccountDIRC450(String _mainAccountDIRC450) throws Exception;
	public void setMainAccountDIRC550(String _mainAccountDIRC550) throws Exception;
	public void setMainAccountDIRC160(String _mainAccountDIRC160) throws Exception;
	public void setMainAccountDIRC260(String _mainAccountDIRC260) throws Exception;
	public void setMainAccountDIRC360(String _mainAccountDIRC360) throws Exception;
	public void setMainAccountDIRC460(String _mainAccountDIRC460) throws Exception;
	public void setMainAccountDIRC560(String _mainAccountDIRC560) throws Exception;
	/**
	 * These take table objects rather than ids; the interface has no setters for
	 * yearPercentageTableId, annuityInterestTableId or interestTableId, which are only read here.
	 */
	public void setAnnuityInterestTable(InterestTable _annuityInterestTable) throws Exception;
	public void setInterestTable(InterestTable _interestTable) throws Exception;
	public void setYearPercentageTable(YearPercentageTable _yearPercentageTable) throws Exception;
	/**
	 * Both return the Serializable bean type that holds every property except the three table
	 * objects.
	 */
	public CompanyAccountingPrincipleDefaultDataBean getDataBean() throws Exception;
	public CompanyAccountingPrincipleDefaultDataBean getCompanyAccountingPrincipleDefaultDataBean() throws Exception;
	public void delete() throws Exception;
	/**
	 * Takes a whole CompanyAccountingPrincipleDefaultDataBean, so many properties can be passed in
	 * one call; unlike the single setters, the bean also carries companyId, accountingPrinciple
	 * and the three table ids.
	 */
	public void update(CompanyAccountingPrincipleDefaultDataBean defBean) throws Exception;
}
