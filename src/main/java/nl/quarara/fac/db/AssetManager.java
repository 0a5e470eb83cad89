/*
 * Declares the persistence operations for assets on top of the Manager contract: creating an Asset
 * from key strings or a filled AssetDataBean, finding by AssetPK with or without creating, and
 * removing. It also runs Query objects whose results come back as a first Asset, a Collection or
 * DOM forms. generalUpdate and generalDelete take set and where strings and return an int, and
 * every method may throw Exception.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface AssetManager extends Manager {
  public Asset create(String _companyId
                    , String _cora
   , String _id) throws Exception;
  public Asset create(AssetDataBean assetDataBean) throws Exception;
  public Asset findOrCreate(AssetPK assetPK) throws Exception;
  public int generalUpdate(String set, String where) throws Exception;
  public int generalDelete(String where) throws Exception;
  public void add(AssetDataBean assetDataBean) throws Exception;
  public Asset findByPrimaryKey(AssetPK assetPK) throws Exception;
  public void removeByPrimaryKey(AssetPK assetPK) throws Exception;
  public String getAssetIdMax(String parentId) throws Exception;
  public String getCreditIdMax(String parentId) throws Exception;
  public Asset getFirstObject(Query query) throws Exception;
  public Collection getCollection(Query query) throws Exception;
  public Document getDocument(Query query) throws Exception;
  public DocumentFragment getDocumentFragment(Query query) throws Exception;
  public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
