/*
 * Read and update view of one memo record whose key fields, per MemoPK, are company, cora, asset
 * and transaction number. The memo text is its only settable property. Each string constant is a
 * property name: the getter name with "get" removed and the first letter lowered.
 */
package nl.quarara.fac.db;

public interface Memo extends nl.quarara.jsql.BusinessObject {
		static final String COMPANY_ID = "companyId";
	static final String CORA = "cora";
	static final String ASSET_ID = "assetId";
	static final String TRANSACTION_NUMBER = "transactionNumber";
	static final String MEMO = "memo";
	/**
	 * A constant only: an interface cannot enforce it, so setMemo as declared here carries no
	 * length check.
	 */
	static final int MAX_LENGTH = 2048;
	
	
  public String getCompanyId() throws Exception ;
  public String getCora() throws Exception ;
  public String getAssetId() throws Exception ;
  public int getTransactionNumber() throws Exception ;
  public String getMemo() throws Exception ;
  
  public Company getOwnedByCompanyAsMemos() throws Exception ;
  public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;
  public void setMemo(String memo) throws Exception ;
  public MemoDataBean getDataBean() throws Exception ;
  public MemoDataBean getMemoDataBean() throws Exception ;
  public void delete() throws Exception ;
  public void update(MemoDataBean dataBean) throws Exception ;
  
}
