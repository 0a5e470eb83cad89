/*
 * Declares the persistent-object contract for one record keyed by company, cora, asset, accounting
 * principle, book year and period, which holds nine main account ids. The key values have getters
 * only, while the nine account ids also have setters, so through this interface only the account
 * ids can change once the object exists. The state is mirrored by ValuationMainAccountDataBean:
 * getDataBean returns that type, and update takes one back. The six key fields match
 * ValuationMainAccountPK field for field.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

public interface ValuationMainAccount extends BusinessObject
{
  /**
   * Each constant's value is spelled exactly like the matching field in
   * ValuationMainAccountDataBean, so a string lookup by these names lines up with the bean's
   * fields.
   */
  public static final String COMPANY_ID = "companyId";
  public static final String CORA = "cora";
  public static final String ASSET_ID = "assetId";
  public static final String ACCOUNTING_PRINCIPLE = "accountingPrinciple";
  public static final String BOOK_YEAR_FROM = "bookYearFrom";
  public static final String PERIOD_FROM = "periodFrom";
  /**
   * The nine account slots share one name pattern and differ only by the trailing digit 1 to 9.
   * Code that loops over them has to build names in this form.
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

  public String getCompanyId() throws Exception;
  public String getCora() throws Exception;
  public String getAssetId() throws Exception;
  /**
   * The three key parts from here on are ints and default to 0 in ValuationMainAccountDataBean,
   * while the string key parts default to the empty string.
   */
  public int getAccountingPrinciple() throws Exception;
  public int getBookYearFrom() throws Exception;
  public int getPeriodFrom() throws Exception;
  public String getMainAccountId1() throws Exception;
  public String getMainAccountId2() throws Exception;
  public String getMainAccountId3() throws Exception;
  public String getMainAccountId4() throws Exception;
  public String getMainAccountId5() throws Exception;
  public String getMainAccountId6() throws Exception;
  public String getMainAccountId7() throws Exception;
  public String getMainAccountId8() throws Exception;
  public String getMainAccountId9() throws Exception;
  /**
   * Returns the owner typed as Company. ownedByBusinessObject below returns an owner only as the
   * general BusinessObject type.
   */
  public Company getOwnedByCompanyAsValuationMainAccounts() throws Exception;
  /**
   * Geeft het BusinessObject dat eigenaar is van dit object.
   *
   * @return BusinessObject
   */
  public BusinessObject ownedByBusinessObject() throws Exception;
  /**
   * No setter is declared for companyId, cora, assetId, accountingPrinciple, bookYearFrom or
   * periodFrom, so these six keep the values given at creation.
   */
  public void setMainAccountId1(String mainAccountId1) throws Exception;
  public void setMainAccountId2(String mainAccountId2) throws Exception;
  public void setMainAccountId3(String mainAccountId3) throws Exception;
  public void setMainAccountId4(String mainAccountId4) throws Exception;
  public void setMainAccountId5(String mainAccountId5) throws Exception;
  public void setMainAccountId6(String mainAccountId6) throws Exception;
  public void setMainAccountId7(String mainAccountId7) throws Exception;
  public void setMainAccountId8(String mainAccountId8) throws Exception;
  public void setMainAccountId9(String mainAccountId9) throws Exception;
  /**
   * Both this method and the next are declared to return ValuationMainAccountDataBean.
   */
  public ValuationMainAccountDataBean getDataBean() throws Exception;
  public ValuationMainAccountDataBean getValuationMainAccountDataBean() throws Exception;
  /**
   * Deletes the ValuationMainAccount.
   */
  public void delete() throws Exception;
  /**
   * Updates the ValuationMainAccount.
   *
   * @param dataBean ValuationMainAccountDataBean
   */
  public void update(ValuationMainAccountDataBean dataBean) throws Exception;
}
