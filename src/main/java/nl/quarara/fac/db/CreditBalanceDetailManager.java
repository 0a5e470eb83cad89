/*
 * Declares the persistence operations for CreditBalanceDetail. Details can be created from the
 * four key values or from a data bean, and found, found or created, or removed by
 * CreditBalanceDetailPK. A Query can be read as a single object, a collection or DOM forms.
 */
package nl.quarara.fac.db;

public interface CreditBalanceDetailManager extends nl.quarara.vegas.persistence.Manager 
{
  /**
   * The four create parameters are the same fields that CreditBalanceDetailPK holds.
   */
  public nl.quarara.fac.db.CreditBalanceDetail create (java.lang.String paramcompanyId, java.lang.String paramgLAccountId, int paramyear, int paramcreditBalanceDetailType) throws Exception;
  public nl.quarara.fac.db.CreditBalanceDetail create (final nl.quarara.fac.db.CreditBalanceDetailDataBean newDataBean) throws Exception;
  public nl.quarara.fac.db.CreditBalanceDetail findOrCreate (nl.quarara.fac.db.CreditBalanceDetailPK paramPK) throws Exception;
  /**
   * generalUpdate and generalDelete take a query string and return an int. Only the update also
   * takes a user name.
   */
  public int generalUpdate(String query, String userName) throws Exception;
  public int generalDelete(String query) throws Exception;
  public void add(final nl.quarara.fac.db.CreditBalanceDetailDataBean newDataBean) throws Exception;
  public nl.quarara.fac.db.CreditBalanceDetail findByPrimaryKey(nl.quarara.fac.db.CreditBalanceDetailPK thePK) throws Exception;
  public void removeByPrimaryKey(nl.quarara.fac.db.CreditBalanceDetailPK thePK) throws Exception;
  public nl.quarara.fac.db.CreditBalanceDetail getFirstObject(nl.quarara.jsql.Query paramQuery) throws Exception;
  public java.util.Collection getCollection(nl.quarara.jsql.Query paramQuery) throws Exception;
  public org.w3c.dom.Document getDocument(nl.quarara.jsql.Query paramQuery) throws Exception;
  public org.w3c.dom.DocumentFragment getDocumentFragment(nl.quarara.jsql.Query paramQuery) throws Exception;
  public java.util.ArrayList getDocumentFragmentArrayList(nl.quarara.jsql.Query paramQuery) throws Exception;
  
}
