/*
 * Declares the manager that creates, finds and removes user groups by their String id and runs
 * Query-driven reads that return the first match, a Collection, a DOM Document or fragments.
 * Records can also be built from a UserGroupDataBean through create or add.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface UserGroupManager extends Manager {
// Insert
  UserGroup create(String id) throws Exception;

  UserGroup create(UserGroupDataBean dataBean) throws Exception;

  UserGroup findOrCreate(String id) throws Exception;

  /**
   * Both take clause text as raw strings rather than a Query and return an int result.
   */
  int generalUpdate(String setClause, String whereClause) throws Exception;

  int generalDelete(String whereClause) throws Exception;

  void add(UserGroupDataBean dataBean) throws Exception;

// FindByPrimaryKey
  UserGroup findByPrimaryKey(String id) throws Exception;

// Delete
  void removeByPrimaryKey(String id) throws Exception;


// GetFirstObject
  UserGroup getFirstObject(Query query) throws Exception;

// GetCollection
  Collection getCollection(Query query) throws Exception;

// GetDocument
  Document getDocument(Query query) throws Exception;

  DocumentFragment getDocumentFragment(Query query) throws Exception;

  ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
