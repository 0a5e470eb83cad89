/*
 * Declares the persistence operations for process parameter records, keyed by company id alone:
 * create a record from an id or a filled data bean, find it or create it when absent, remove it by
 * key, and fetch matches for a Query as one object, a collection or XML DOM results.
 */
package nl.quarara.fac.db;

import java.util.Collection;

import nl.quarara.jsql.Query;

public interface ProcessParametersManager extends nl.quarara.vegas.persistence.Manager
{
	public ProcessParameters create(String companyId) throws Exception;
	public ProcessParameters create(ProcessParametersDataBean processParametersDataBean) throws Exception;
	public ProcessParameters findOrCreate(String companyId) throws Exception;

	/**
	 * Both take raw clause strings rather than a Query, and both return an int.
	 */
	public int generalUpdate (String anUpdateClause, String aWhereClause) throws Exception;
	public int generalDelete (String aWhereClause) throws Exception;

	public void add(ProcessParametersDataBean processParametersDataBean) throws Exception;

	public ProcessParameters findByPrimaryKey(String companyId) throws Exception;

	public void  removeByPrimaryKey(String companyId) throws Exception;

	public ProcessParameters getFirstObject( Query where )throws Exception;
	public Collection getCollection( Query where )throws Exception;
	public org.w3c.dom.Document getDocument( Query where )throws Exception;
	public org.w3c.dom.DocumentFragment getDocumentFragment( Query where )throws Exception;
	public java.util.ArrayList getDocumentFragmentArrayList( Query where )throws Exception;
}
