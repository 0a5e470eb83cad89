package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Persistence manager for TransactionBatch rows, keyed by companyId plus batchId.
 */
public interface TransactionBatchManager extends Manager {

   /**
    * create(String companyId, int batchId). <p> <p> @return nl.quarara.fac.db.TransactionBatch <p>
    * @param companyId String <p> @param batchId int <p> @exception Exception
    */
   public TransactionBatch create(String companyId, int batchId) throws Exception;

   /**
    * create(nl.quarara.fac.db.TransactionBatchDataBean dataBean). <p> <p> @return
    * nl.quarara.fac.db.TransactionBatch <p> @param dataBean
    * nl.quarara.fac.db.TransactionBatchDataBean <p> @exception Exception
    */
   public TransactionBatch create(TransactionBatchDataBean dataBean) throws Exception;

   /**
    * findOrCreate(TransactionBatchPK primaryKey). <p> <p> @return nl.quarara.fac.db.TransactionBatch
    * <p> @param primaryKey TransactionBatchPK <p> @exception Exception
    */
   public TransactionBatch findOrCreate(TransactionBatchPK primaryKey) throws Exception;

   /**
    * generalUpdate(String setClause, String whereClause). <p> <p> @return int <p> @param setClause
    * String <p> @param whereClause String <p> @exception Exception
    */
   public int generalUpdate(String setClause, String whereClause) throws Exception;

   /**
    * generalDelete(String whereClause). <p> <p> @return int <p> @param whereClause String <p>
    * @exception Exception
    */
   public int generalDelete(String whereClause) throws Exception;

   /**
    * add(nl.quarara.fac.db.TransactionBatchDataBean dataBean). <p> <p> @return void <p> @param
    * dataBean nl.quarara.fac.db.TransactionBatchDataBean <p> @exception Exception
    */
   public void add(TransactionBatchDataBean dataBean) throws Exception;

   /**
    * findByPrimaryKey(TransactionBatchPK primaryKey). <p> <p> @return
    * nl.quarara.fac.db.TransactionBatch <p> @param primaryKey TransactionBatchPK <p> @exception
    * Exception
    */
   public TransactionBatch findByPrimaryKey(TransactionBatchPK primaryKey) throws Exception;

   /**
    * removeByPrimaryKey(TransactionBatchPK primaryKey). <p> <p> @return void <p> @param primaryKey
    * TransactionBatchPK <p> @exception Exception
    */
   public void removeByPrimaryKey(TransactionBatchPK primaryKey) throws Exception;

   /**
    * getBatchIdMax(String P_COMPANY_ID). <p> <p> @return int <p> @param P_COMPANY_ID String <p>
    * @exception Exception
    */
   public int getBatchIdMax(String P_COMPANY_ID) throws Exception;

   /**
    * getFirstObject(Query query). <p> <p> @return nl.quarara.fac.db.TransactionBatch <p> @param query
    * Query <p> @exception Exception
    */
   public TransactionBatch getFirstObject(Query query) throws Exception;

   /**
    * The same query can be read as objects, as a DOM Document, as a fragment, or as a list of
    * fragments.
    */
   public Collection getCollection(Query query) throws Exception;
   public Document getDocument(Query query) throws Exception;
   public DocumentFragment getDocumentFragment(Query query) throws Exception;
   public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;

}
