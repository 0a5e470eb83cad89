/*
 * Declares storage operations for asset values: creating one from its four key values or a data
 * bean, lookup, create-if-absent and removal by AssetValuePK, bulk update and delete from clause
 * strings, and reading query results as objects, a collection or DOM XML.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
This interface models a Manager for AssetValue
*/

public interface AssetValueManager extends Manager
{
	/**
	 * Takes exactly the four fields of AssetValuePK; value and analysisGroupCompanyId are not
	 * among them.
	 */
	public AssetValue create(String companyId, String cora, String assetId, int seqNr) throws Exception;

	public AssetValue create(AssetValueDataBean dataBean) throws Exception;

	public AssetValue findOrCreate(AssetValuePK pk) throws Exception;

	public int generalUpdate(String setClause, String whereClause) throws Exception;

	public int generalDelete(String whereClause) throws Exception;

	public void add(AssetValueDataBean dataBean) throws Exception;

	public AssetValue findByPrimaryKey(AssetValuePK pk) throws Exception;

	public void removeByPrimaryKey(AssetValuePK pk) throws Exception;

	public AssetValue getFirstObject(Query query) throws Exception;

	public Collection getCollection(Query query) throws Exception;

	public Document getDocument(Query query) throws Exception;

	public DocumentFragment getDocumentFragment(Query query) throws Exception;

	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
