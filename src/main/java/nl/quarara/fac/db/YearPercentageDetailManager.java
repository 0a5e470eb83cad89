/*
 * Declares the manager for YearPercentageDetail objects, keyed by YearPercentageDetailPK. It
 * follows the same set of methods as the other managers: create, findOrCreate, key-based find and
 * remove, bulk update and delete through clause strings, and query results as an object, a
 * collection or DOM structures.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

/**
 * @extends Manager
 */
public interface YearPercentageDetailManager extends Manager
{
  /**
   * Takes only the two key values, table id and life cycle year, so the percentage is not given at
   * creation.
   */
  YearPercentageDetail create(String yearPercentageTableId, int lifeCycleYear) throws Exception;
  YearPercentageDetail create(YearPercentageDetailDataBean dataBean) throws Exception;
  YearPercentageDetail findOrCreate(YearPercentageDetailPK primaryKey) throws Exception;
  int generalUpdate(String setClause, String whereClause) throws Exception;
  int generalDelete(String whereClause) throws Exception;
  void add(YearPercentageDetailDataBean dataBean) throws Exception;
  YearPercentageDetail findByPrimaryKey(YearPercentageDetailPK primaryKey) throws Exception;
  void removeByPrimaryKey(YearPercentageDetailPK primaryKey) throws Exception;
  YearPercentageDetail getFirstObject(Query query) throws Exception;
  java.util.Collection getCollection(Query q) throws Exception;
  org.w3c.dom.Document getDocument(Query q) throws Exception;
  org.w3c.dom.DocumentFragment getDocumentFragment(Query q) throws Exception;
  java.util.ArrayList getDocumentFragmentArrayList(Query q) throws Exception;
}
