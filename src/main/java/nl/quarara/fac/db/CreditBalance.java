/*
 * Declares a stored credit balance as a business object. It holds a company id, a general ledger
 * account id, a credit id, a state, three totals, and dirty and deletable flags. It owns
 * CreditBalanceDetail records, which can be added or removed one at a time or as a collection and
 * read back through a Query in five result shapes. Company id and GL account id have only getters,
 * so they cannot be changed through this interface. As with the other persistent types here, every
 * method is declared to throw Exception.
 */
package nl.quarara.fac.db;

public interface CreditBalance extends nl.quarara.jsql.BusinessObject 
{
	public static final String COMPANY_ID = "companyId";    
	public static final String CREDIT_BALANCE_DETAILS = "creditBalanceDetails";    
	public static final String CREDIT_ID = "creditId";    
	public static final String DESCRIPTION = "description";    
	public static final String GL_ACCOUNT_ID = "gLAccountId";    
	public static final String IS_DELETABLE = "isDeletable";    
	public static final String IS_DIRTY = "isDirty";    
	public static final String STATE = "state";
	public static final String TOTAL_BALANCE_AMOUNT = "totalBalanceAmount";
	public static final String TOTAL_ESTIMATION_AMOUNT = "totalEstimationAmount";
	public static final String TOTAL_INTEREST_AMOUNT = "totalInterestAmount";
	/**
	 * The three detail-amount constants pair with getCreditBalanceDetailAmount1 to 3 at the end of
	 * the interface, which have no setters. A CreditBalanceDetail itself carries five balance
	 * amounts.
	 */
	public static final String CREDIT_BALANCE_DETAIL_AMOUNT1 = "creditBalanceDetailAmount1";
	public static final String CREDIT_BALANCE_DETAIL_AMOUNT2 = "creditBalanceDetailAmount2";
	public static final String CREDIT_BALANCE_DETAIL_AMOUNT3 = "creditBalanceDetailAmount3";

  public java.lang.String getCompanyId() throws Exception;
  public java.lang.String getGLAccountId() throws Exception;
  public java.lang.String getDescription() throws Exception;
  public java.lang.String getCreditId() throws Exception;
  public int getState() throws Exception;
  public java.math.BigDecimal getTotalBalanceAmount() throws Exception;
  public java.math.BigDecimal getTotalEstimationAmount() throws Exception;
  public java.math.BigDecimal getTotalInterestAmount() throws Exception;
  /**
   * Both flags are plain booleans with setters. In CreditBalanceDataBean a new bean starts dirty
   * and not deletable.
   */
  public boolean getIsDirty() throws Exception;
  public boolean getIsDeletable() throws Exception;
  /**
   * The five detail readers share one Query parameter and differ in return type. The Collection
   * and the ArrayList are raw, so elements need casting.
   */
  public nl.quarara.fac.db.CreditBalanceDetail getCreditBalanceDetailsObject (nl.quarara.jsql.Query paramQuery) throws Exception;
  public java.util.Collection getCreditBalanceDetailsCollection(nl.quarara.jsql.Query paramQuery) throws Exception ;
  public org.w3c.dom.Document getCreditBalanceDetailsDocument(nl.quarara.jsql.Query paramQuery) throws Exception ;
  public org.w3c.dom.DocumentFragment getCreditBalanceDetailsDocumentFragment (nl.quarara.jsql.Query paramQuery) throws Exception ;
  public java.util.ArrayList getCreditBalanceDetailsDocumentFragmentArrayList (nl.quarara.jsql.Query paramQuery) throws Exception ;
  public nl.quarara.fac.db.Company getOwnedByCompanyAsCreditBalances() throws Exception;
  public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;
  public void setDescription (java.lang.String _description) throws Exception;
  public void setCreditId (java.lang.String _creditId) throws Exception;
  public void setState (int _state) throws Exception;
  public void setTotalBalanceAmount (java.math.BigDecimal _totalBalanceAmount) throws Exception;
  public void setTotalEstimationAmount (java.math.BigDecimal _totalEstimationAmount) throws Exception;
  public void setTotalInterestAmount (java.math.BigDecimal _totalInterestAmount) throws Exception;
  public void setIsDirty (boolean _isDirty) throws Exception;
  public void setIsDeletable (boolean _isDeletable) throws Exception;
  /**
   * add and remove each come as a Collection overload and a single-detail overload. A raw
   * Collection gives no compile-time check of what its elements are.
   */
  public void addCreditBalanceDetails (java.util.Collection transfer) throws Exception;
  public void addCreditBalanceDetails (nl.quarara.fac.db.CreditBalanceDetail transfer) throws Exception;
  public void removeCreditBalanceDetails(java.util.Collection transfer) throws Exception;
  public void removeCreditBalanceDetails(nl.quarara.fac.db.CreditBalanceDetail transfer) throws Exception;
  public nl.quarara.fac.db.CreditBalanceDataBean getDataBean() throws Exception;
  public nl.quarara.fac.db.CreditBalanceDataBean getCreditBalanceDataBean() throws Exception;
  public void delete() throws Exception;
  /**
   * update takes the same CreditBalanceDataBean type that getDataBean and getCreditBalanceDataBean
   * return.
   */
  public void update (nl.quarara.fac.db.CreditBalanceDataBean dataBean) throws Exception;
  public java.math.BigDecimal getCreditBalanceDetailAmount1() throws Exception;
  public java.math.BigDecimal getCreditBalanceDetailAmount2() throws Exception;
  public java.math.BigDecimal getCreditBalanceDetailAmount3() throws Exception;
  
}
