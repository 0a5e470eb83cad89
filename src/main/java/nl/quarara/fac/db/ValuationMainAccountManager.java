/*
 * Declares the manager that creates, looks up, removes and queries ValuationMainAccount objects.
 * The key-based methods take a ValuationMainAccountPK, while create accepts either the six key
 * values or a whole data bean. Query results can be fetched as a single first object, a
 * Collection, a DOM Document, a DocumentFragment or an ArrayList.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

/**
 * @extends Manager
 */
public interface ValuationMainAccountManager extends Manager
{
  /**
   * Takes the six key values in the same order as the fields of ValuationMainAccountPK.
   */
  ValuationMainAccount create(String companyId, String cora, String assetId, int accountingPrinciple, int bookYearFrom, int periodFrom) throws Exception;
  ValuationMainAccount create(ValuationMainAccountDataBean dataBean) throws Exception;
  ValuationMainAccount findOrCreate(ValuationMainAccountPK primaryKey) throws Exception;
  /**
   * Both general methods take clause text as plain strings and return an int.
   */
  int generalUpdate(String setClause, String whereClause) throws Exception;
  int generalDelete(String whereClause) throws Exception;
  void add(ValuationMainAccountDataBean dataBean) throws Exception;
  ValuationMainAccount findByPrimaryKey(ValuationMainAccountPK primaryKey) throws Exception;
  void removeByPrimaryKey(ValuationMainAccountPK primaryKey) throws Exception;
  ValuationMainAccount getFirstObject(Query query) throws Exception;
  java.util.Collection getCollection(Query q) throws Exception;
  org.w3c.dom.Document getDocument(Query q) throws Exception;
  org.w3c.dom.DocumentFragment getDocumentFragment(Query q) throws Exception;
  java.util.ArrayList getDocumentFragmentArrayList(Query q) throws Exception;
}
