/*
 * Declares persistence operations for year-percentage tables: create by id or from a data bean,
 * find by primary key or create when absent, remove by key, and read query results as an object, a
 * collection or a DOM form.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

public interface YearPercentageTableManager extends Manager {
   YearPercentageTable create(String id) throws Exception;
   YearPercentageTable create(YearPercentageTableDataBean yearPercentageTableDataBean) throws Exception;
   YearPercentageTable findOrCreate(String id) throws Exception;
   /**
    * These two take raw clause text rather than a Query and return an int.
    */
   public int generalUpdate(String updateClause, String whereClause) throws Exception;
   public int generalDelete(String whereClause) throws Exception;
   public void add(YearPercentageTableDataBean dataBean) throws Exception;
   public YearPercentageTable findByPrimaryKey(String id) throws Exception;
   public void removeByPrimaryKey(String id) throws Exception;

    public YearPercentageTable getFirstObject(Query query) throws Exception;
    public java.util.Collection getCollection(Query query) throws Exception;
    public org.w3c.dom.Document getDocument(Query query) throws Exception;
    public org.w3c.dom.DocumentFragment  getDocumentFragment(Query query) throws Exception;
    public java.util.ArrayList  getDocumentFragmentArrayList(Query query) throws Exception;

}
