/*
 * Mutable four-part key for a memo record, used by MemoManager lookup, removal and findOrCreate.
 * It leaves out the memo text that MemoDataBean also carries.
 */
package nl.quarara.fac.db;

/**
 * Equality and hashing come from Object, so two keys holding equal values are not equal to each
 * other.
 */
public class MemoPK implements java.io.Serializable {
	private String companyId;
	private String cora;
	private String assetId;
	private int transactionNumber;
	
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
	
}
