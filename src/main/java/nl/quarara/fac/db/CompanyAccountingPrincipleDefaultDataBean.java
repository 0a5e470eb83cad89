package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable value carrier for CompanyAccountingPrincipleDefault, with one field per persisted
 * property.
 */
public class CompanyAccountingPrincipleDefaultDataBean implements Serializable {
	/**
	 * Key part; defaults to the empty string rather than null.
	 */
	protected String companyId = "";
	/**
	 * Key part together with companyId; zero when unset.
	 */
	protected int accountingPrinciple = 0;
	protected boolean calculateDepreciation = false;
	protected boolean calculateInterest = false;
	protected int journalingMethod = 0;
	protected int depreciationMethod = 0;
	protected int startPeriodHandlingMethod = 0;
	/**
	 * Scale 2 is set to fix the number of decimals at two; the rounding mode has no effect on a
	 * literal that already has two decimals.
	 */
	protected BigDecimal degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
	/**
	 * Unlike the account and daybook fields, the three table id fields default to null, meaning no
	 * table is linked.
	 */
	protected String yearPercentageTableId;
	/**
	 * Annuity and interest percentages keep three decimals, one more than the degressive
	 * percentage.
	 */
	protected BigDecimal annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
	protected String annuityInterestTableId;
	protected int interestCalculationMethod = 0;
	protected BigDecimal interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
	protected String interestTableId;
	/**
	 * All account and daybook id fields default to the empty string, so getters return non-null
	 * until a setter is given null.
	 */
	protected String mainAccountId1 = "";
	protected String mainAccountId2 = "";
	protected String mainAccountId3 = "";
	protected String mainAccountId4 = "";
	protected String mainAccountId5 = "";
	protected String mainAccountId6 = "";
	protected String mainAccountId7 = "";
	protected String mainAccountId8 = "";
	protected String mainAccountId9 = "";
	protected String daybookId1 = "";
	protected String daybookId2 = "";
	protected String daybookId3 = "";
	protected String daybookId4 = "";
	protected String daybookId5 = "";
	protected String daybookId6 = "";
	protected String daybookId7 = "";
	protected String mainAccountDIRC150 = "";
	protected String mainAccountDIRC250 = "";
	protected String mainAccountDIRC350 = "";
	protected String mainAccountDIRC450 = "";
	protected String mainAccountDIRC550 = "";
	protected String mainAccountDIRC160 = "";
	protected String mainAccountDIRC260 = "";
	protected String mainAccountDIRC360 = "";
	protected String mainAccountDIRC460 = "";
	protected String mainAccountDIRC560 = "";

	/**
	 * Getter for property companyId.
	 * @return Value of property companyId.
	 */
	public String getCompanyId() {
		return companyId;
	}
	   
	/**
	 * Getter for property accountingPrinciple.
	 * @return Value of property accountingPrinciple.
	 */
	public int getAccountingPrinciple() {
		return accountingPrinciple;
	}
	   
	/**
	 * Getter for property calculateDepreciation.
	 * @return Value of property calculateDepreciation.
	 */
	public boolean getCalculateDepreciation() {
		return calculateDepreciation;
	}
	   
	/**
	 * Getter for property calculateInterest.
	 * @return Value of property calculateInterest.
	 */
	public boolean getCalculateInterest() {
		return calculateInterest;
	}
	   
	/**
	 * Getter for property journalingMethod.
	 * @return Value of property journalingMethod.
	 */
	public int getJournalingMethod() {
		return journalingMethod;
	}
	   
	/**
	 * Getter for property depreciationMethod.
	 * @return Value of property depreciationMethod.
	 */
	public int getDepreciationMethod() {
		return depreciationMethod;
	}
	   
	/**
	 * Getter for property startPeriodHandlingMethod.
	 * @return Value of property startPeriodHandlingMethod.
	 */
	public int getStartPeriodHandlingMethod() {
		return startPeriodHandlingMethod;
	}
	   
	/**
	 * Getter for property degressivePercentage.
	 * @return Value of property degressivePercentage.
	 */
	public BigDecimal getDegressivePercentage() {
		return degressivePercentage;
	}
	   
	/**
	 * Getter for property yearPercentageTableId.
	 * @return Value of property yearPercentageTableId.
	 */
	public String getYearPercentageTableId() {
		return yearPercentageTableId;
	}
	   
	/**
	 * Getter for property annuityPercentage.
	 * @return Value of property annuityPercentage.
	 */
	public BigDecimal getAnnuityPercentage() {
		return annuityPercentage;
	}
	   
	/**
	 * Getter for property annuityInterestTableId.
	 * @return Value of property annuityInterestTableId.
	 */
	public String getAnnuityInterestTableId() {
		return annuityInterestTableId;
	}
	   
	/**
	 * Getter for property interestCalculationMethod.
	 * @return Value of property interestCalculationMethod.
	 */
	public int getInterestCalculationMethod() {
		return interestCalculationMethod;
	}
	   
	/**
	 * Getter for property interestPercentage.
	 * @return Value of property interestPercentage.
	 */
	public BigDecimal getInterestPercentage() {
		return interestPercentage;
	}
	   
	/**
	 * Getter for property interestTableId.
	 * @return Value of property interestTableId.
	 */
	public String getInterestTableId() {
		return interestTableId;
	}
	   
	/**
	 * Getter for property mainAccountId1.
	 * @return Value of property mainAccountId1.
	 */
	public String getMainAccountId1() {
		return mainAccountId1;
	}
	   
	/**
	 * Getter for property mainAccountId2.
	 * @return Value of property mainAccountId2.
	 */
	public String getMainAccountId2() {
		return mainAccountId2;
	}
	   
	/**
	 * Getter for property mainAccountId3.
	 * @return Value of property mainAccountId3.
	 */
	public String getMainAccountId3() {
		return mainAccountId3;
	}
	   
	/**
	 * Getter for property mainAccountId4.
	 * @return Value of property mainAccountId4.
	 */
	public String getMainAccountId4() {
		return mainAccountId4;
	}
	   
	/**
	 * Getter for property mainAccountId5.
	 * @return Value of property mainAccountId5.
	 */
	public String getMainAccountId5() {
		return mainAccountId5;
	}
	   
	/**
	 * Getter for property mainAccountId6.
	 * @return Value of property mainAccountId6.
	 */
	public String getMainAccountId6() {
		return mainAccountId6;
	}
	   
	/**
	 * Getter for property mainAccountId7.
	 * @return Value of property mainAccountId7.
	 */
	public String getMainAccountId7() {
		return mainAccountId7;
	}
	   
	/**
	 * Getter for property mainAccountId8.
	 * @return Value of property mainAccountId8.
	 */
	public String getMainAccountId8() {
		return mainAccountId8;
	}
	   
	/**
	 * Getter for property mainAccountId9.
	 * @return Value of property mainAccountId9.
	 */
	public String getMainAccountId9() {
		return mainAccountId9;
	}
	   
	/**
	 * Getter for property daybookId1.
	 * @return Value of property daybookId1.
	 */
	public String getDaybookId1() {
		return daybookId1;
	}
	   
	/**
	 * Getter for property daybookId2.
	 * @return Value of property daybookId2.
	 */
	public String getDaybookId2() {
		return daybookId2;
	}
	   
	/**
	 * Getter for property daybookId3.
	 * @return Value of property daybookId3.
	 */
	public String getDaybookId3() {
		return daybookId3;
	}
	   
	/**
	 * Getter for property daybookId4.
	 * @return Value of property daybookId4.
	 */
	public String getDaybookId4() {
		return daybookId4;
	}
	   
	/**
	 * Getter for property daybookId5.
	 * @return Value of property daybookId5.
	 */
	public String getDaybookId5() {
		return daybookId5;
	}
	   
	/**
	 * Getter for property daybookId6.
	 * @return Value of property daybookId6.
	 */
	public String getDaybookId6() {
		return daybookId6;
	}
	   
	/**
	 * Getter for property daybookId7.
	 * @return Value of property daybookId7.
	 */
	public String getDaybookId7() {
		return daybookId7;
	}
	   
	/**
	 * Getter for property mainAccountDIRC150.
	 * @return Value of property mainAccountDIRC150.
	 */
	public String getMainAccountDIRC150() {
		return mainAccountDIRC150;
	}
	   
	/**
	 * Getter for property mainAccountDIRC250.
	 * @return Value of property mainAccountDIRC250.
	 */
	public String getMainAccountDIRC250() {
		return mainAccountDIRC250;
	}
	   
	/**
	 * Getter for property mainAccountDIRC350.
	 * @return Value of property mainAccountDIRC350.
	 */
	public String getMainAccountDIRC350() {
		return mainAccountDIRC350;
	}
	   
	/**
	 * Getter for property mainAccountDIRC450.
	 * @return Value of property mainAccountDIRC450.
	 */
	public String getMainAccountDIRC450() {
		return mainAccountDIRC450;
	}
	   
	/**
	 * Getter for property mainAccountDIRC550.
	 * @return Value of property mainAccountDIRC550.
	 */
	public String getMainAccountDIRC550() {
		return mainAccountDIRC550;
	}
	   
	/**
	 * Getter for property mainAccountDIRC160.
	 * @return Value of property mainAccountDIRC160.
	 */
	public String getMainAccountDIRC160() {
		return mainAccountDIRC160;
	}
	   
	/**
	 * Getter for property mainAccountDIRC260.
	 * @return Value of property mainAccountDIRC260.
	 */
	public String getMainAccountDIRC260() {
		return mainAccountDIRC260;
	}
	   
	/**
	 * Getter for property mainAccountDIRC360.
	 * @return Value of property mainAccountDIRC360.
	 */
	public String getMainAccountDIRC360() {
		return mainAccountDIRC360;
	}
	   
	/**
	 * Getter for property mainAccountDIRC460.
	 * @return Value of property mainAccountDIRC460.
	 */
	public String getMainAccountDIRC460() {
		return mainAccountDIRC460;
	}
	   
	/**
	 * Getter for property mainAccountDIRC560.
	 * @return Value of property mainAccountDIRC560.
	 */
	public String getMainAccountDIRC560() {
		return mainAccountDIRC560;
	}
	   
	/**
	 * Setter for property companyId.
	 * @param _companyId New value of property companyId.
	 */
	public void setCompanyId(String _companyId) {
		companyId = _companyId;
	}
	   
	/**
	 * Setter for property accountingPrinciple.
	 * @param _accountingPrinciple New value of property accountingPrinciple.
	 */
	public void setAccountingPrinciple(int _accountingPrinciple) {
		accountingPrinciple = _accountingPrinciple;
	}
	   
	/**
	 * Setter for property calculateDepreciation.
	 * @param _calculateDepreciation New value of property calculateDepreciation.
	 */
	public void setCalculateDepreciation(boolean _calculateDepreciation) {
		calculateDepreciation = _calculateDepreciation;
	}
	   
	/**
	 * Setter for property calculateInterest.
	 * @param _calculateInterest New value of property calculateInterest.
	 */
	public void setCalculateInterest(boolean _calculateInterest) {
		calculateInterest = _calculateInterest;
	}
	   
	/**
	 * Setter for property journalingMethod.
	 * @param _journalingMethod New value of property journalingMethod.
	 */
	public void setJournalingMethod(int _journalingMethod) {
		journalingMethod = _journalingMethod;
	}
	   
	/**
	 * Setter for property depreciationMethod.
	 * @param _depreciationMethod New value of property depreciationMethod.
	 */
	public void setDepreciationMethod(int _depreciationMethod) {
		depreciationMethod = _depreciationMethod;
	}
	   
	/**
	 * Setter for property startPeriodHandlingMethod.
	 * @param _startPeriodHandlingMethod New value of property startPeriodHandlingMethod.
	 */
	public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) {
		startPeriodHandlingMethod = _startPeriodHandlingMethod;
	}
	   
	/**
	 * Setter for property degressivePercentage.
	 * @param _degressivePercentage New value of property degressivePercentage.
	 */
	public void setDegressivePercentage(BigDecimal _degressivePercentage) {
		// Stores the value as given, with no rescaling; the two-decimal default scale holds only
		// until this is called.
		degressivePercentage = _degressivePercentage;
	}
	   
	/**
	 * Setter for property yearPercentageTableId.
	 * @param _yearPercentageTableId New value of property yearPercentageTableId.
	 */
	public void setYearPercentageTableId(String _yearPercentageTableId) {
		// Setter only on the bean; the business object changes this id through
		// setYearPercentageTable.
		yearPercentageTableId = _yearPercentageTableId;
	}
	   
	/**
	 * Setter for property annuityPercentage.
	 * @param _annuityPercentage New value of property annuityPercentage.
	 */
	public void setAnnuityPercentage(BigDecimal _annuityPercentage) {
		// No scale is forced here, so a caller passing more than three decimals keeps them in the
		// bean.
		annuityPercentage = _annuityPercentage;
	}
	   
	/**
	 * Setter for property annuityInterestTableId.
	 * @param _annuityInterestTableId New value of property annuityInterestTableId.
	 */
	public void setAnnuityInterestTableId(String _annuityInterestTableId) {
		annuityInterestTableId = _annuityInterestTableId;
	}
	   
	/**
	 * Setter for property interestCalculationMethod.
	 * @param _interestCalculationMethod New value of property interestCalculationMethod.
	 */
	public void setInterestCalculationMethod(int _interestCalculationMethod) {
		interestCalculationMethod = _interestCalculationMethod;
	}
	   
	/**
	 * Setter for property interestPercentage.
	 * @param _interestPercentage New value of property interestPercentage.
	 */
	public void setInterestPercentage(BigDecimal _interestPercentage) {
		// As with the other percentages, the BigDecimal is stored as given, with no rounding or
		// null check.
		interestPercentage = _interestPercentage;
	}
	   
	/**
	 * Setter for property interestTableId.
	 * @param _interestTableId New value of property interestTableId.
	 */
	public void setInterestTableId(String _interestTableId) {
		interestTableId = _interestTableId;
	}
	   
	/**
	 * Setter for property mainAccountId1.
	 * @param _mainAccountId1 New value of property mainAccountId1.
	 */
	public void setMainAccountId1(String _mainAccountId1) {
		mainAccountId1 = _mainAccountId1;
	}
	   
	/**
	 * Setter for property mainAccountId2.
	 * @param _mainAccountId2 New value of property mainAccountId2.
	 */
	public void setMainAccountId2(String _mainAccountId2) {
		mainAccountId2 = _mainAccountId2;
	}
	   
	/**
	 * Setter for property mainAccountId3.
	 * @param _mainAccountId3 New value of property mainAccountId3.
	 */
	public void setMainAccountId3(String _mainAccountId3) {
		mainAccountId3 = _mainAccountId3;
	}
	   
	/**
	 * Setter for property mainAccountId4.
	 * @param _mainAccountId4 New value of property mainAccountId4.
	 */
	public void setMainAccountId4(String _mainAccountId4) {
		mainAccountId4 = _mainAccountId4;
	}
	   
	/**
	 * Setter for property mainAccountId5.
	 * @param _mainAccountId5 New value of property mainAccountId5.
	 */
	public void setMainAccountId5(String _mainAccountId5) {
		mainAccountId5 = _mainAccountId5;
	}
	   
	/**
	 * Setter for property mainAccountId6.
	 * @param _mainAccountId6 New value of property mainAccountId6.
	 */
	public void setMainAccountId6(String _mainAccountId6) {
		mainAccountId6 = _mainAccountId6;
	}
	   
	/**
	 * Setter for property mainAccountId7.
	 * @param _mainAccountId7 New value of property mainAccountId7.
	 */
	public void setMainAccountId7(String _mainAccountId7) {
		mainAccountId7 = _mainAccountId7;
	}
	   
	/**
	 * Setter for property mainAccountId8.
	 * @param _mainAccountId8 New value of property mainAccountId8.
	 */
	public void setMainAccountId8(String _mainAccountId8) {
		mainAccountId8 = _mainAccountId8;
	}
	   
	/**
	 * Setter for property mainAccountId9.
	 * @param _mainAccountId9 New value of property mainAccountId9.
	 */
	public void setMainAccountId9(String _mainAccountId9) {
		mainAccountId9 = _mainAccountId9;
	}
	   
	/**
	 * Setter for property daybookId1.
	 * @param _daybookId1 New value of property daybookId1.
	 */
	public void setDaybookId1(String _daybookId1) {
		daybookId1 = _daybookId1;
	}
	   
	/**
	 * Setter for property daybookId2.
	 * @param _daybookId2 New value of property daybookId2.
	 */
	public void setDaybookId2(String _daybookId2) {
		daybookId2 = _daybookId2;
	}
	   
	/**
	 * Setter for property daybookId3.
	 * @param _daybookId3 New value of property daybookId3.
	 */
	public void setDaybookId3(String _daybookId3) {
		daybookId3 = _daybookId3;
	}
	   
	/**
	 * Setter for property daybookId4.
	 * @param _daybookId4 New value of property daybookId4.
	 */
	public void setDaybookId4(String _daybookId4) {
		daybookId4 = _daybookId4;
	}
	   
	/**
	 * Setter for property daybookId5.
	 * @param _daybookId5 New value of property daybookId5.
	 */
	public void setDaybookId5(String _daybookId5) {
		daybookId5 = _daybookId5;
	}
	   
	/**
	 * Setter for property daybookId6.
	 * @param _daybookId6 New value of property daybookId6.
	 */
	public void setDaybookId6(String _daybookId6) {
		daybookId6 = _daybookId6;
	}
	   
	/**
	 * Setter for property daybookId7.
	 * @param _daybookId7 New value of property daybookId7.
	 */
	public void setDaybookId7(String _daybookId7) {
		daybookId7 = _daybookId7;
	}
	   
	/**
	 * Setter for property mainAccountDIRC150.
	 * @param _mainAccountDIRC150 New value of property mainAccountDIRC150.
	 */
	public void setMainAccountDIRC150(String _mainAccountDIRC150) {
		mainAccountDIRC150 = _mainAccountDIRC150;
	}
	   
	/**
	 * Setter for property mainAccountDIRC250.
	 * @param _mainAccountDIRC250 New value of property mainAccountDIRC250.
	 */
	public void setMainAccountDIRC250(String _mainAccountDIRC250) {
		mainAccountDIRC250 = _mainAccountDIRC250;
	}
	   
	/**
	 * Setter for property mainAccountDIRC350.
	 * @param _mainAccountDIRC350 New value of property mainAccountDIRC350.
	 */
	public void setMainAccountDIRC350(String _mainAccountDIRC350) {
		mainAccountDIRC350 = _mainAccountDIRC350;
	}
	   
	/**
	 * Setter for property mainAccountDIRC450.
	 * @param _mainAccountDIRC450 New value of property mainAccountDIRC450.
	 */
	public void setMainAccountDIRC450(String _mainAccountDIRC450) {
		mainAccountDIRC450 = _mainAccountDIRC450;
	}
	   
	/**
	 * Setter for property mainAccountDIRC550.
	 * @param _mainAccountDIRC550 New value of property mainAccountDIRC550.
	 */
	public void setMainAccountDIRC550(String _mainAccountDIRC550) {
		mainAccountDIRC550 = _mainAccountDIRC550;
	}
	   
	/**
	 * Setter for property mainAccountDIRC160.
	 * @param _mainAccountDIRC160 New value of property mainAccountDIRC160.
	 */
	public void setMainAccountDIRC160(String _mainAccountDIRC160) {
		mainAccountDIRC160 = _mainAccountDIRC160;
	}
	   
	/**
	 * Setter for property mainAccountDIRC260.
	 * @param _mainAccountDIRC260 New value of property mainAccountDIRC260.
	 */
	public void setMainAccountDIRC260(String _mainAccountDIRC260) {
		mainAccountDIRC260 = _mainAccountDIRC260;
	}
	   
	/**
	 * Setter for property mainAccountDIRC360.
	 * @param _mainAccountDIRC360 New value of property mainAccountDIRC360.
	 */
	public void setMainAccountDIRC360(String _mainAccountDIRC360) {
		mainAccountDIRC360 = _mainAccountDIRC360;
	}
	   
	/**
	 * Setter for property mainAccountDIRC460.
	 * @param _mainAccountDIRC460 New value of property mainAccountDIRC460.
	 */
	public void setMainAccountDIRC460(String _mainAccountDIRC460) {
		mainAccountDIRC460 = _mainAccountDIRC460;
	}
	   
	/**
	 * Setter for property mainAccountDIRC560.
	 * @param _mainAccountDIRC560 New value of property mainAccountDIRC560.
	 */
	public void setMainAccountDIRC560(String _mainAccountDIRC560) {
		mainAccountDIRC560 = _mainAccountDIRC560;
	}
}
