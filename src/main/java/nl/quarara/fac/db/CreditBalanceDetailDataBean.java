/*
 * Carries one credit balance detail's values in a serializable bean with direct, unchecked getters
 * and setters. It includes setters for the four fields that CreditBalanceDetail exposes only for
 * reading.
 */
package nl.quarara.fac.db;

public class CreditBalanceDetailDataBean implements java.io.Serializable 
{
	/**
	 * Defaults: companyId is "", gLAccountId and creditId are null, and year and
	 * creditBalanceDetailType are 0. Readers of a fresh bean must allow for the two nulls.
	 */
	protected java.lang.String companyId = "";
	protected java.lang.String gLAccountId;
	protected int year = 0;
	protected int creditBalanceDetailType = 0;
	protected java.lang.String creditId;
	/**
	 * Each amount starts at 0.00 with scale 2, since setScale on "0.00" changes nothing. equals
	 * against new BigDecimal("0") is false, while compareTo returns 0.
	 */
	protected java.math.BigDecimal balanceAmount1 = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	protected java.math.BigDecimal balanceAmount2 = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	protected java.math.BigDecimal balanceAmount3 = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	protected java.math.BigDecimal balanceAmount4 = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	protected java.math.BigDecimal balanceAmount5 = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);

	public java.lang.String getCompanyId() {return companyId;}
	public java.lang.String getGLAccountId() {return gLAccountId;}
	public int getYear() {return year;}
	public int getCreditBalanceDetailType() {return creditBalanceDetailType;}
	public java.lang.String getCreditId() {return creditId;}
	public java.math.BigDecimal getBalanceAmount1() {return balanceAmount1;}
	public java.math.BigDecimal getBalanceAmount2() {return balanceAmount2;}
	public java.math.BigDecimal getBalanceAmount3() {return balanceAmount3;}
	public java.math.BigDecimal getBalanceAmount4() {return balanceAmount4;}
	public java.math.BigDecimal getBalanceAmount5() {return balanceAmount5;}

	/**
	 * Unlike the CreditBalanceDetail interface, this bean lets the company id, GL account id, year
	 * and detail type be set. Every setter stores its argument unchanged, null included.
	 */
	public void setCompanyId(java.lang.String _companyId) {companyId = _companyId;}
	public void setGLAccountId(java.lang.String _gLAccountId) {gLAccountId = _gLAccountId;}
	public void setYear(int _year) {year = _year;}
	public void setCreditBalanceDetailType(int _creditBalanceDetailType) {creditBalanceDetailType = _creditBalanceDetailType;}
	public void setCreditId(java.lang.String _creditId) {creditId = _creditId;}
	public void setBalanceAmount1(java.math.BigDecimal _balanceAmount1) {balanceAmount1 = _balanceAmount1;}
	public void setBalanceAmount2(java.math.BigDecimal _balanceAmount2) {balanceAmount2 = _balanceAmount2;}
	public void setBalanceAmount3(java.math.BigDecimal _balanceAmount3) {balanceAmount3 = _balanceAmount3;}
	public void setBalanceAmount4(java.math.BigDecimal _balanceAmount4) {balanceAmount4 = _balanceAmount4;}
	public void setBalanceAmount5(java.math.BigDecimal _balanceAmount5) {balanceAmount5 = _balanceAmount5;}

}
