/*
 * Declares the persistence operations for Credit records keyed by company id and credit id, with
 * the same shape as CreditBalanceManager. It covers creation from key values or a CreditDataBean,
 * find-or-create, lookup and removal by CreditPK, and bulk update and delete from caller-given
 * clause strings. Query results are returned as objects, collections or DOM nodes.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public abstract interface CreditManager extends Manager {
  Credit create(String argCompanyId, String argId)
    throws Exception;

  Credit create(CreditDataBean argCreditDataBean)
    throws Exception;

  Credit findOrCreate(CreditPK key)
    throws Exception;

  int generalUpdate(String setClause, String whereClause)
    throws Exception;

  int generalDelete(String whereClause)
    throws Exception;

  void add(CreditDataBean dataBean) throws Exception;

  Credit findByPrimaryKey(CreditPK pk)
    throws Exception;

  void removeByPrimaryKey(CreditPK pk)
    throws Exception;

  /**
   * The one operation the balance manager lacks. It takes only a company id rather than a full
   * CreditPK, and returns an id string rather than a Credit.
   */
  String getCreditIdMax(String companyId)
    throws Exception;

  Credit getFirstObject(Query query)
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
