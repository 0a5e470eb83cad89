/*
 * Declares storage operations for asset types keyed by company and id: creating from the two key
 * values or a data bean, lookup, create-if-absent and removal by AssetTypePK, bulk update and
 * delete from clause strings, and reading query results as objects, a collection or DOM XML.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface AssetTypeManager extends Manager
{
	/**
	 * The two arguments are the same pair that AssetTypePK holds.
	 */
	public AssetType create (String companyId,String id) throws Exception; 
	public AssetType create (AssetTypeDataBean dataBean) throws Exception; 
	public AssetType findOrCreate (AssetTypePK compositeKey) throws Exception; 
	public int generalUpdate (String setClause, String whereClause) throws Exception;
	public int generalDelete (String whereClause) throws Exception;
	public void add (AssetTypeDataBean dataBean) throws Exception; 
	public AssetType findByPrimaryKey (AssetTypePK pk) throws Exception;
	public void removeByPrimaryKey (AssetTypePK pk) throws Exception;
	public AssetType getFirstObject (Query q) throws Exception;
	public Collection getCollection (Query q) throws Exception;
    public Document getDocument (Query q) throws Exception;
    public DocumentFragment getDocumentFragment (Query q) throws Exception;
    public ArrayList getDocumentFragmentArrayList (Query q) throws Exception;
}
