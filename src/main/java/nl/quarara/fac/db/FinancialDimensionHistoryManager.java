/*
 * Declares persistence operations for FinancialDimensionHistory records. A record is addressed by
 * the five key values, a FinancialDimensionHistoryPK, a data bean, clause text, or a Query whose
 * results come back as an object, a Collection or DOM output.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface FinancialDimensionHistoryManager extends Manager
{

	/**
	 * This create takes the key as five separate values, while findOrCreate, findByPrimaryKey and
	 * removeByPrimaryKey take them packed in a FinancialDimensionHistoryPK.
	 */
	public FinancialDimensionHistory create(String companyId, String cora, String assetId, int bookYear, int period) throws Exception;
	public FinancialDimensionHistory create(FinancialDimensionHistoryDataBean dataBean) throws Exception;
	public FinancialDimensionHistory findOrCreate(FinancialDimensionHistoryPK pk) throws Exception;
	/**
	 * Clause text goes in as plain strings and an int comes back.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception;
	public int generalDelete(String whereClause) throws Exception;
	public void add(FinancialDimensionHistoryDataBean dataBean) throws Exception;
	public FinancialDimensionHistory findByPrimaryKey(FinancialDimensionHistoryPK pk) throws Exception;
	public void removeByPrimaryKey(FinancialDimensionHistoryPK pk) throws Exception;

	public FinancialDimensionHistory getFirstObject(Query query) throws Exception;
	public Collection getCollection(Query query) throws Exception;
	public Document getDocument(Query query) throws Exception;
	public DocumentFragment getDocumentFragment(Query query) throws Exception;
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
} // End of FinancialDimensionHistoryManager interface
