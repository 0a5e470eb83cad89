/*
 * Declares the manager for Valuation objects, keyed by the four fields of ValuationPK. Its methods
 * are the same set as the other managers here: creation from key values or a data bean, key-based
 * find and remove, and query results as an object, a collection or DOM structures.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

/**
 * @extends Manager
 */
public interface ValuationManager extends Manager
{
  /**
   * Takes the four key values in ValuationPK field order: companyId, cora, assetId and
   * accountingPrinciple.
   */
  Valuation create(String companyId, String cora, String assetId, int accountingPrinciple) throws Exception;
  Valuation create(ValuationDataBean dataBean) throws Exception;
  Valuation findOrCreate(ValuationPK primaryKey) throws Exception;
  int generalUpdate(String setClause, String whereClause) throws Exception;
  int generalDelete(String whereClause) throws Exception;
  void add(ValuationDataBean dataBean) throws Exception;
  Valuation findByPrimaryKey(ValuationPK primaryKey) throws Exception;
  void removeByPrimaryKey(ValuationPK primaryKey) throws Exception;
  Valuation getFirstObject(Query query) throws Exception;
  java.util.Collection getCollection(Query q) throws Exception;
  org.w3c.dom.Document getDocument(Query q) throws Exception;
  org.w3c.dom.DocumentFragment getDocumentFragment(Query q) throws Exception;
  java.util.ArrayList getDocumentFragmentArrayList(Query q) throws Exception;
}
