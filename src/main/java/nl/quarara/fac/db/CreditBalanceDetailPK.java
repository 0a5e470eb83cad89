/*
 * Bundles company id, GL account id, year and detail type into the key object that
 * findByPrimaryKey, removeByPrimaryKey and findOrCreate take.
 */
package nl.quarara.fac.db;

public class CreditBalanceDetailPK implements java.io.Serializable 
{
	private java.lang.String companyId;
	private java.lang.String gLAccountId;
	/**
	 * Until set, year and creditBalanceDetailType are 0 and both strings are null.
	 */
	private int year;
	private int creditBalanceDetailType;

	public void setCompanyId(java.lang.String _companyId) {companyId = _companyId;}
	public void setGLAccountId(java.lang.String _gLAccountId) {gLAccountId = _gLAccountId;}
	public void setYear(int _year) {year = _year;}
	public void setCreditBalanceDetailType(int _creditBalanceDetailType) {creditBalanceDetailType = _creditBalanceDetailType;}
	public java.lang.String getCompanyId() {return companyId;}
	public java.lang.String getGLAccountId() {return gLAccountId;}
	public int getYear() {return year;}
	public int getCreditBalanceDetailType() {return creditBalanceDetailType;}

}
