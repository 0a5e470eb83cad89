/*
 * Declares the Manager contract for ApplicationSetting objects keyed by their String name. Callers
 * can create a setting from a name or a data bean, find or remove one by that key, and run bulk
 * update and delete by name. A jsql Query can return the first match, a Collection, or a DOM
 * Document, fragment or list of fragments.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface ApplicationSettingManager extends Manager
{
    public ApplicationSetting create(String name) throws Exception;

    public ApplicationSetting create(ApplicationSettingDataBean dataBean) throws Exception;

    public ApplicationSetting findOrCreate(String name) throws Exception;

    /**
     * The argument order is the new value first, then the name.
     */
    public int generalUpdate(String value, String name) throws Exception;

    public int generalDelete(String name) throws Exception;

    public void add(ApplicationSettingDataBean dataBean) throws Exception;

    public ApplicationSetting findByPrimaryKey(String name) throws Exception;

    public void removeByPrimaryKey(String name) throws Exception;

    public ApplicationSetting getFirstObject(Query query) throws Exception;

    public Collection getCollection(Query query) throws Exception;

    public Document getDocument(Query query) throws Exception;

    public DocumentFragment getDocumentFragment(Query query) throws Exception;

    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
