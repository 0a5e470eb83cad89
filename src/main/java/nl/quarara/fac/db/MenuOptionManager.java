/*
 * Declares persistence operations for menu option records, which callers reach through
 * MenuOptionManagerFactory. Records enter through create, add or findOrCreate. They are addressed
 * singly by MenuOptionPK or in bulk by clause text. Query results return as MenuOption objects or
 * as DOM XML.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface MenuOptionManager extends Manager {
	/**
	 * The two arguments are the full key, so this overload and findOrCreate take the same two
	 * values.
	 */
	MenuOption create(String userGroupId, String menuOption) throws Exception;
	MenuOption create(MenuOptionDataBean dataBean) throws Exception;
	MenuOption findOrCreate(MenuOptionPK pk) throws Exception;

	int generalUpdate(String sqlSetClause, String sqlWhereClause) throws Exception;
	
	int generalDelete(String sqlWhereClause) throws Exception;
	
	 void add(MenuOptionDataBean dataBean) throws Exception;
	
	 MenuOption findByPrimaryKey(MenuOptionPK pk) throws Exception;
	
	 void removeByPrimaryKey(MenuOptionPK pk) throws Exception;
	
	 MenuOption getFirstObject(Query q) throws Exception;
	
	 Collection getCollection(Query q) throws Exception;
	
	 Document getDocument(Query q) throws Exception;
	
	 DocumentFragment getDocumentFragment(Query q) throws Exception;
	
	 ArrayList getDocumentFragmentArrayList(Query q) throws Exception;
}
