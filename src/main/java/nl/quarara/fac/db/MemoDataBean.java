/*
 * Plain serializable carrier for a memo's five values. MemoManager create and add take it, and
 * Memo getDataBean and update use it, to move a whole record's state as one object.
 */
package nl.quarara.fac.db;

public class MemoDataBean implements java.io.Serializable {
	/**
	 * Strings start as the empty string and the number as 0, so a fresh bean returns non-null
	 * values until a setter stores null.
	 */
	protected String companyId = "";
	protected String cora = "";
	protected String assetId = "";
	protected int transactionNumber = 0;
	protected String memo = "";
	
	
	public String getCompanyId() {
		return this.companyId;
	}
	
	public String getCora() {
		return this.cora;
	}
	
	public String getAssetId() {
		return this.assetId;
	}
	
	public int getTransactionNumber() {
		return this.transactionNumber;
	}
	
	public String getMemo() {
		return this.memo;
	}
	
	
	public void setCompanyId(String _companyId) {
		this.companyId = _companyId;
	}
	
	public void setCora(String _cora) {
		this.cora = _cora;
	}
	
	public void setAssetId(String _assetId) {
		this.assetId = _assetId;
	}
	
	public void setTransactionNumber(int _transactionNumber) {
		this.transactionNumber = _transactionNumber;
	}
	
	public void setMemo(String _memo) {
		this.memo = _memo;
	}
	
	
}
