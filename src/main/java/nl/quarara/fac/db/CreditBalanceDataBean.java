/*
 * Holds the same values as a CreditBalance in a plain serializable bean. Each getter and setter
 * reads or writes its field directly, with no checks or conversion.
 */
package nl.quarara.fac.db;

public class CreditBalanceDataBean implements java.io.Serializable 
{
	/**
	 * companyId and description start as empty strings, but gLAccountId and creditId start as
	 * null, so code reading a fresh bean must allow null for those two.
	 */
	protected java.lang.String companyId = "";
	protected java.lang.String gLAccountId;
	protected java.lang.String description = "";
	protected java.lang.String creditId;
	protected int state = 0;
	/**
	 * "0.00" already has scale 2, so setScale changes nothing and each total starts at 0.00.
	 * compareTo with BigDecimal.ZERO gives 0, but equals gives false because the scales differ (2
	 * against 0).
	 */
	protected java.math.BigDecimal totalBalanceAmount = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	protected java.math.BigDecimal totalEstimationAmount = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	protected java.math.BigDecimal totalInterestAmount = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
	protected boolean isDirty = true;
	protected boolean isDeletable = false;

	public java.lang.String getCompanyId() {return companyId;}
	public java.lang.String getGLAccountId() {return gLAccountId;}
	public java.lang.String getDescription() {return description;}
	public java.lang.String getCreditId() {return creditId;}
	public int getState() {return state;}
	public java.math.BigDecimal getTotalBalanceAmount() {return totalBalanceAmount;}
	public java.math.BigDecimal getTotalEstimationAmount() {return totalEstimationAmount;}
	public java.math.BigDecimal getTotalInterestAmount() {return totalInterestAmount;}
	public boolean getIsDirty() {return isDirty;}
	public boolean getIsDeletable() {return isDeletable;}

	public void setCompanyId(java.lang.String _companyId) {companyId = _companyId;}
	public void setGLAccountId(java.lang.String _gLAccountId) {gLAccountId = _gLAccountId;}
	public void setDescription(java.lang.String _description) {description = _description;}
	public void setCreditId(java.lang.String _creditId) {creditId = _creditId;}
	public void setState(int _state) {state = _state;}
	/**
	 * These setters keep the given reference without rescaling. For example,
	 * setTotalBalanceAmount(new BigDecimal("12.345")) leaves scale 3, and a null argument is
	 * stored as null.
	 */
	public void setTotalBalanceAmount(java.math.BigDecimal _totalBalanceAmount) {totalBalanceAmount = _totalBalanceAmount;}
	public void setTotalEstimationAmount(java.math.BigDecimal _totalEstimationAmount) {totalEstimationAmount = _totalEstimationAmount;}
	public void setTotalInterestAmount(java.math.BigDecimal _totalInterestAmount) {totalInterestAmount = _totalInterestAmount;}
	public void setIsDirty(boolean _isDirty) {isDirty = _isDirty;}
	public void setIsDeletable(boolean _isDeletable) {isDeletable = _isDeletable;}

}
