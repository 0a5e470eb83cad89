/*
 * Declares the persistence operations for Environment records: creation from a lone facLib String
 * or a filled EnvironmentDataBean, lookup and removal by that same String, bulk calls taking
 * clause text, and Query-driven reads that return an object, a Collection or DOM output.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface EnvironmentManager extends Manager
{

	public Environment create(String facLib) throws Exception;
	public Environment create(EnvironmentDataBean dataBean) throws Exception;
	public Environment findOrCreate(String facLib) throws Exception;
	/**
	 * Both bulk calls take their clause text as plain strings and return an int.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception;
	public int generalDelete(String whereClause) throws Exception;
	public void add(EnvironmentDataBean dataBean) throws Exception;
	public Environment findByPrimaryKey(String facLib) throws Exception;
	public void removeByPrimaryKey(String facLib) throws Exception;

	public Environment getFirstObject(Query query) throws Exception;
	public Collection getCollection(Query query) throws Exception;
	public Document getDocument(Query query) throws Exception;
	public DocumentFragment getDocumentFragment(Query query) throws Exception;
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
} // End of EnvironmentManager interface
