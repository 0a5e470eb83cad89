/*
 * Declares the manager for User records, keyed by a String passed as user: create and findOrCreate
 * by key or from a UserDataBean, lookup and removal by primary key, and Query-driven reads giving
 * the first match, a Collection, a DOM Document or fragments.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface UserManager extends Manager {
// Insert
  User create(String user) throws Exception;

  User create(UserDataBean dataBean) throws Exception;

  User findOrCreate(String user) throws Exception;

  /**
   * Set and where clauses arrive as raw strings rather than as a Query.
   */
  int generalUpdate(String setClause, String whereClause) throws Exception;

  int generalDelete(String whereClause) throws Exception;

  void add(UserDataBean dataBean) throws Exception;

// FindByPrimaryKey
  User findByPrimaryKey(String user) throws Exception;

// Delete
  void removeByPrimaryKey(String user) throws Exception;


// GetFirstObject
  User getFirstObject(Query query) throws Exception;

// GetCollection
  Collection getCollection(Query query) throws Exception;

// GetDocument
  Document getDocument(Query query) throws Exception;

  DocumentFragment getDocumentFragment(Query query) throws Exception;

  ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
