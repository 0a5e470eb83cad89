/*
 * Declares data access for batch parameters. It can create a row from key parts or from a data
 * bean, and find or remove one by primary key. It can run bulk update or delete from SQL text, and
 * read query results as one object, a collection or DOM nodes.
 */
package nl.quarara.fac.db;

public interface TransactionBatchParameterManager extends nl.quarara.vegas.persistence.Manager
{
  public TransactionBatchParameter create( String companyId, int batchId, String parameterName )
                      throws Exception;
  public nl.quarara.fac.db.TransactionBatchParameter create( nl.quarara.fac.db.TransactionBatchParameterDataBean dataBean)
                      throws Exception;
  public nl.quarara.fac.db.TransactionBatchParameter findOrCreate( nl.quarara.fac.db.TransactionBatchParameterPK pk )
                      throws Exception;

  /**
   * Both bulk methods take SQL as plain strings instead of a Query object and return an int.
   */
  public int generalUpdate( String mysql, String whereClause )
                      throws Exception;
  public int generalDelete( String whereClause )
                      throws Exception;

  public void add( nl.quarara.fac.db.TransactionBatchParameterDataBean dataBean )
                      throws Exception;

  public nl.quarara.fac.db.TransactionBatchParameter findByPrimaryKey( nl.quarara.fac.db.TransactionBatchParameterPK pk ) throws Exception;
  public void removeByPrimaryKey(nl.quarara.fac.db.TransactionBatchParameterPK pk) throws Exception;
 	
  /**
   * Every reader takes a Query. getFirstObject returns a typed object, but getCollection and
   * getDocumentFragmentArrayList return raw containers, so callers must cast the elements.
   */
  public nl.quarara.fac.db.TransactionBatchParameter getFirstObject( nl.quarara.jsql.Query jQuery )
                      throws Exception;
  public java.util.Collection getCollection( nl.quarara.jsql.Query jQuery )
                      throws Exception;
  public org.w3c.dom.Document getDocument( nl.quarara.jsql.Query domQuery)
                      throws Exception;
  public org.w3c.dom.DocumentFragment getDocumentFragment( nl.quarara.jsql.Query domQuery)
                      throws Exception;
  public java.util.ArrayList getDocumentFragmentArrayList( nl.quarara.jsql.Query domQuery)
                      throws Exception;

}//interface
