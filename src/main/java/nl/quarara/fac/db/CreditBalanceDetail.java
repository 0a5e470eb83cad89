/*
 * Declares one stored detail row of a credit balance as a business object. Company id, GL account
 * id, year and detail type are read-only here and are the same four fields that make up
 * CreditBalanceDetailPK. The credit id and five balance amounts can be set. It navigates up to its
 * owning CreditBalance and supports delete and update from a CreditBalanceDetailDataBean.
 */
package nl.quarara.fac.db;

public interface CreditBalanceDetail extends nl.quarara.jsql.BusinessObject 
{
	public static final String BALANCE_AMOUNT1 = "balanceAmount1";
	public static final String BALANCE_AMOUNT2 = "balanceAmount2";
	public static final String BALANCE_AMOUNT3 = "balanceAmount3";
	public static final String BALANCE_AMOUNT4 = "balanceAmount4";
	public static final String BALANCE_AMOUNT5 = "balanceAmount5";
	public static final String COMPANY_ID = "companyId";    
	public static final String CREDIT_BALANCE_DETAIL_TYPE = "creditBalanceDetailType";    
	public static final String CREDIT_ID = "creditId";    
	public static final String GL_ACCOUNT_ID = "gLAccountId";    
	public static final String YEAR = "year";

  /**
   * These four getters have no setters and match the parameters of the four-argument create in
   * CreditBalanceDetailManager, so they cannot be changed through this interface.
   */
  public java.lang.String getCompanyId() throws Exception;
  public java.lang.String getGLAccountId() throws Exception;
  public int getYear() throws Exception;
  public int getCreditBalanceDetailType() throws Exception;
  public java.lang.String getCreditId() throws Exception;
  /**
   * The five balance amounts are separate getter and setter pairs with no indexed accessor, so
   * code looping over amounts 1 to 5 must call each method by name.
   */
  public java.math.BigDecimal getBalanceAmount1() throws Exception;
  public java.math.BigDecimal getBalanceAmount2() throws Exception;
  public java.math.BigDecimal getBalanceAmount3() throws Exception;
  public java.math.BigDecimal getBalanceAmount4() throws Exception;
  public java.math.BigDecimal getBalanceAmount5() throws Exception;
  public nl.quarara.fac.db.CreditBalance getOwnedByCreditBalanceAsCreditBalanceDetails() throws Exception;
  public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;
  public void setCreditId (java.lang.String _creditId) throws Exception;
  public void setBalanceAmount1 (java.math.BigDecimal _balanceAmount1) throws Exception;
  public void setBalanceAmount2 (java.math.BigDecimal _balanceAmount2) throws Exception;
  public void setBalanceAmount3 (java.math.BigDecimal _balanceAmount3) throws Exception;
  public void setBalanceAmount4 (java.math.BigDecimal _balanceAmount4) throws Exception;
  public void setBalanceAmount5 (java.math.BigDecimal _balanceAmount5) throws Exception;
  public nl.quarara.fac.db.CreditBalanceDetailDataBean getDataBean() throws Exception;
  public nl.quarara.fac.db.CreditBalanceDetailDataBean getCreditBalanceDetailDataBean() throws Exception;
  public void delete() throws Exception;
  public void update (nl.quarara.fac.db.CreditBalanceDetailDataBean dataBean) throws Exception;
  
}
