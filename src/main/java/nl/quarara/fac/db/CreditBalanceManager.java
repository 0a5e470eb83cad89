/*
 * Declares the persistence operations for CreditBalance records, keyed by a company id and a GL
 * account id. A record can be created from the two key values or from a data bean, or found or
 * created from a CreditBalancePK. The key object is also used for lookup and removal. Bulk update
 * and delete take set and where clause strings from the caller, and Query results come back as a
 * first object, a collection or XML DOM nodes. Instances are obtained through
 * CreditBalanceManagerFactory.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public abstract interface CreditBalanceManager extends Manager {
  /**
   * Takes the two key parts as separate strings, while findOrCreate, findByPrimaryKey and
   * removeByPrimaryKey take them bundled in a CreditBalancePK.
   */
  CreditBalance create(String argCompanyId, String argGLAccountId)
    throws Exception;

  CreditBalance create(CreditBalanceDataBean argCreditBalanceDataBean)
    throws Exception;

  CreditBalance findOrCreate(CreditBalancePK key)
    throws Exception;

  int generalUpdate(String setClause, String whereClause)
    throws Exception;

  int generalDelete(String whereClause)
    throws Exception;

  void add(CreditBalanceDataBean dataBean) throws Exception;

  CreditBalance findByPrimaryKey(CreditBalancePK pk)
    throws Exception;

  void removeByPrimaryKey(CreditBalancePK pk)
    throws Exception;

  CreditBalance getFirstObject(Query query)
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
