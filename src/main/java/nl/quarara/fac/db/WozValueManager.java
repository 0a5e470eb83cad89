/*
 * Declares the manager for WozValue objects, keyed by WozValuePK. It offers creation from the five
 * key values or from a data bean, key-based find, findOrCreate and remove, string-clause bulk
 * update and delete, and query results as objects or DOM structures.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

/**
 * @extends Manager
 */
public interface WozValueManager extends Manager
{
  /**
   * The two int parameters are spelled wozValueYear and wozValuePeriod, while WozValuePK uses
   * wOZValueYear and wOZValuePeriod. The order is the same as the key's fields.
   */
  WozValue create(String companyId, String cora, String assetId, int wozValueYear, int wozValuePeriod) throws Exception;
  WozValue create(WozValueDataBean dataBean) throws Exception;
  WozValue findOrCreate(WozValuePK primaryKey) throws Exception;
  int generalUpdate(String setClause, String whereClause) throws Exception;
  int generalDelete(String whereClause) throws Exception;
  void add(WozValueDataBean dataBean) throws Exception;
  WozValue findByPrimaryKey(WozValuePK primaryKey) throws Exception;
  void removeByPrimaryKey(WozValuePK primaryKey) throws Exception;
  WozValue getFirstObject(Query query) throws Exception;
  java.util.Collection getCollection(Query q) throws Exception;
  org.w3c.dom.Document getDocument(Query q) throws Exception;
  org.w3c.dom.DocumentFragment getDocumentFragment(Query q) throws Exception;
  java.util.ArrayList getDocumentFragmentArrayList(Query q) throws Exception;
}
