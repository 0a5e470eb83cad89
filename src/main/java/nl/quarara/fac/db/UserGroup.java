/*
 * Declares the user group record: an id and a description, plus two relations, the menu options
 * linked to the group and the users that reference it as their group. The string constants give
 * the names of these attributes and relations. Each relation is read with a Query and comes back
 * as one object, a Collection, a DOM Document, a DocumentFragment, or an ArrayList of fragments.
 * Changes go through setDescription, the add and remove methods for menu options, or update with a
 * UserGroupDataBean.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface UserGroup extends BusinessObject {
  String ID = "id";
  String DESCRIPTION = "description";
  String MENU_OPTIONS = "menuOptions";
  String USERS_REFERENCING_USER_GROUP_AS_USER_GROUP = "usersReferencingUserGroupAsUserGroup";

  // Select	

  String getId() throws Exception;

  String getDescription() throws Exception;

  MenuOption getMenuOptionsObject(Query query) throws Exception;

  Collection getMenuOptionsCollection(Query query) throws Exception;

  Document getMenuOptionsDocument(Query query) throws Exception;

  DocumentFragment getMenuOptionsDocumentFragment(Query query) throws Exception;

  ArrayList getMenuOptionsDocumentFragmentArrayList(Query query) throws Exception;

  User getUsersReferencingUserGroupAsUserGroupObject(Query query) throws Exception;

  Collection getUsersReferencingUserGroupAsUserGroupCollection(Query query) throws Exception;

  Document getUsersReferencingUserGroupAsUserGroupDocument(Query query) throws Exception;

  DocumentFragment getUsersReferencingUserGroupAsUserGroupDocumentFragment(Query query) throws Exception;

  ArrayList getUsersReferencingUserGroupAsUserGroupDocumentFragmentArrayList(Query query) throws Exception;

// Select Reference
  Collection referencedByBusinessObjects() throws Exception;

// Update
  void setDescription(String description) throws Exception;

  /**
   * Links are changed one MenuOption at a time or as a whole Collection; the id itself has no
   * setter here.
   */
  void addMenuOptions(Collection menuOptions) throws Exception;

  void addMenuOptions(MenuOption menuOption) throws Exception;

  void removeMenuOptions(Collection menuOptions) throws Exception;

  void removeMenuOptions(MenuOption menuOption) throws Exception;

// Select/Update
  UserGroupDataBean getDataBean() throws Exception;

  UserGroupDataBean getUserGroupDataBean() throws Exception;


// Delete
  void delete() throws Exception;

// Update
  void update(UserGroupDataBean dataBean) throws Exception;


}
