/*
 * Declares the persistence operations for detail estimation transactions with a three-part key.
 * Records can be created from the key values or from a data bean, and found or created from a
 * DetailEstimationTransactionPK. Lookup and removal also go by that key, bulk update and delete
 * take caller-given clause strings, and Query results are read as objects, collections or DOM
 * nodes.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public abstract interface DetailEstimationTransactionManager extends Manager {
  /**
   * Takes the three key parts as separate arguments, in the same order as the fields of
   * DetailEstimationTransactionPK that findOrCreate, findByPrimaryKey and removeByPrimaryKey use.
   */
  DetailEstimationTransaction create(String argCompanyId, int argParentNumber, int argYear)
    throws Exception;

  DetailEstimationTransaction create(DetailEstimationTransactionDataBean argDetailEstimationTransactionDataBean)
    throws Exception;

  DetailEstimationTransaction findOrCreate(DetailEstimationTransactionPK key)
    throws Exception;

  int generalUpdate(String setClause, String whereClause)
    throws Exception;

  int generalDelete(String whereClause)
    throws Exception;

  void add(DetailEstimationTransactionDataBean dataBean) throws Exception;

  DetailEstimationTransaction findByPrimaryKey(DetailEstimationTransactionPK pk)
    throws Exception;

  void removeByPrimaryKey(DetailEstimationTransactionPK pk)
    throws Exception;

  DetailEstimationTransaction getFirstObject(Query query)
    throws Exception;

  Collection getCollection(Query query)
    throws Exception;

  Document getDocument(Query query)
    throws Exception;

  DocumentFragment getDocumentFragment(Query query)
    throws Exception;

  ArrayList getDocumentFragmentArrayList(Query query)
    throws Exception;
}
