/*
 * Declares data access for transaction rows keyed by company id, document number and sequence
 * number. It covers creating rows from key parts or a full data bean, finding and removing them by
 * key, and bulk update and delete from SQL strings. Readers return query results as objects or DOM
 * nodes, and one method gives the highest document number per company.
 */
package nl.quarara.fac.db;

public interface TransactionManager extends nl.quarara.vegas.persistence.Manager
{
  public Transaction create( String companyId, int documentNr, int seqNr )
                      throws Exception;
  public nl.quarara.fac.db.Transaction create( nl.quarara.fac.db.TransactionDataBean dataBean)
                      throws Exception;
  public nl.quarara.fac.db.Transaction findOrCreate( nl.quarara.fac.db.TransactionPK pk )
                      throws Exception;

  public int generalUpdate( String mysql, String whereClause )
                      throws Exception;
  public int generalDelete( String whereClause )
                      throws Exception;

  public void add( nl.quarara.fac.db.TransactionDataBean dataBean )
                      throws Exception;

  public nl.quarara.fac.db.Transaction findByPrimaryKey( nl.quarara.fac.db.TransactionPK pk ) throws Exception;
  public void removeByPrimaryKey(nl.quarara.fac.db.TransactionPK pk) throws Exception;
 	
  /**
   * Takes only a company id, so the maximum is limited to that company, and sequence numbers play
   * no part in it.
   */
  public int getDocumentNrMax( String companyId )
                   throws Exception;
 	                 
  public nl.quarara.fac.db.Transaction getFirstObject( nl.quarara.jsql.Query jQuery )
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
