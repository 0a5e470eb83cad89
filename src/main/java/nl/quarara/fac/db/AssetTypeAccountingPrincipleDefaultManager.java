/*
 * Declares the storage operations for asset-type accounting-principle defaults, keyed by company,
 * type and an integer principle. Objects come from create, findOrCreate, findByPrimaryKey or a
 * Query, and query results can also be read as DOM XML.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface AssetTypeAccountingPrincipleDefaultManager extends Manager
{
	/**
	 * The three arguments are the same values that AssetTypeAccountingPrincipleDefaultPK holds, so
	 * this overload builds a record from its key alone.
	 */
	public AssetTypeAccountingPrincipleDefault create (String companyId,String typeId,int accountingPrinciple) throws Exception; 
	public AssetTypeAccountingPrincipleDefault create (AssetTypeAccountingPrincipleDefaultDataBean dataBean) throws Exception; 
	public AssetTypeAccountingPrincipleDefault findOrCreate (AssetTypeAccountingPrincipleDefaultPK compositeKey) throws Exception; 
	public int generalUpdate (String setClause, String whereClause) throws Exception;
	public int generalDelete (String whereClause) throws Exception;
	public void add (AssetTypeAccountingPrincipleDefaultDataBean dataBean) throws Exception; 
	public AssetTypeAccountingPrincipleDefault findByPrimaryKey (AssetTypeAccountingPrincipleDefaultPK pk) throws Exception;
	public void removeByPrimaryKey (AssetTypeAccountingPrincipleDefaultPK pk) throws Exception;
	public AssetTypeAccountingPrincipleDefault getFirstObject (Query q) throws Exception;
	/**
	 * Collection and ArrayList are raw types here, so callers must cast the elements themselves.
	 */
	public Collection getCollection (Query q) throws Exception;
    public Document getDocument (Query q) throws Exception;
    public DocumentFragment getDocumentFragment (Query q) throws Exception;
    public ArrayList getDocumentFragmentArrayList (Query q) throws Exception;
}
