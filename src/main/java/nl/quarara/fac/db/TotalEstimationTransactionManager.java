/*
 * Declares the persistence operations for total estimation transactions, keyed by company id plus
 * internal number: create from that pair or from a data bean, find or find-or-create by
 * TotalEstimationTransactionPK, remove by key, update and delete in bulk through raw clause
 * strings, and fetch Query results in five forms.
 */
package nl.quarara.fac.db;

import java.util.Collection;

import nl.quarara.jsql.Query;

public interface TotalEstimationTransactionManager extends nl.quarara.vegas.persistence.Manager
{
	/**
	 * Here the two key parts are passed separately, while findOrCreate, findByPrimaryKey and
	 * removeByPrimaryKey take them bundled in a TotalEstimationTransactionPK.
	 */
	public TotalEstimationTransaction create(String companyId, int internalNumber) throws Exception;
	public TotalEstimationTransaction create(TotalEstimationTransactionDataBean totalEstimationTransactionDataBean) throws Exception;
	public TotalEstimationTransaction findOrCreate (TotalEstimationTransactionPK primaryKey) throws Exception;

	public int generalUpdate (String anUpdateClause, String aWhereClause) throws Exception;
	public int generalDelete (String aWhereClause) throws Exception;

	public void  add(TotalEstimationTransactionDataBean totalEstimationTransactionDataBean) throws Exception;

	public TotalEstimationTransaction findByPrimaryKey(TotalEstimationTransactionPK primaryKey) throws Exception;

	public void  removeByPrimaryKey(TotalEstimationTransactionPK primaryKey) throws Exception;

	/**
	 * Returns an int for a single company id; it is the only method here that is scoped to a
	 * company rather than to a key or a Query.
	 */
	public int getInternalNumberMax(String aCompanyId) throws Exception;

	public TotalEstimationTransaction getFirstObject( Query where )throws Exception;
	public Collection getCollection( Query where )throws Exception;
	public org.w3c.dom.Document getDocument( Query where )throws Exception;
	public org.w3c.dom.DocumentFragment getDocumentFragment( Query where )throws Exception;
	public java.util.ArrayList getDocumentFragmentArrayList( Query where )throws Exception;
}
