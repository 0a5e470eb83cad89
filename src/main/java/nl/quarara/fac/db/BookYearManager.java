/*
 * Declares the persistence contract for BookYear records, keyed by BookYearPK, a company id plus a
 * book year. Callers get an implementation from BookYearManagerFactory, then create, find, remove
 * or bulk-edit records, or run a Query to get one object, a Collection, or DOM Document and
 * DocumentFragment results. Every method can throw a checked Exception.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public abstract interface BookYearManager extends Manager {
	public abstract BookYear create(String _companyId, int _bookYear) throws Exception;
	public abstract BookYear create(BookYearDataBean defBean) throws Exception;

	public abstract BookYear findOrCreate(BookYearPK pk) throws Exception;

	public abstract int generalUpdate(String set, String where) throws Exception;
	public abstract int generalDelete(String where) throws Exception;
  public abstract void add(BookYearDataBean defBean) throws Exception;
	public abstract BookYear findByPrimaryKey(BookYearPK pk) throws Exception;
	public abstract void removeByPrimaryKey(BookYearPK pk) throws Exception;
		
	/**
	 * The column is named by a raw string, and the extreme value comes back as an int.
	 */
	public abstract int getMax(String column) throws Exception;
	public abstract int getMin(String column) throws Exception;
	public abstract BookYear getFirstObject( Query query) throws Exception ;
	public abstract Collection getCollection( Query query) throws Exception ;
	public abstract Document getDocument( Query query) throws Exception ;
	public abstract DocumentFragment getDocumentFragment( Query query) throws Exception ;
	public abstract ArrayList getDocumentFragmentArrayList( Query query) throws Exception;
}
