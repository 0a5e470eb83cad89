/*
 * Declares the persistence manager for interest tables, keyed by a single String id. Tables are
 * created from an id or a data bean, found, found-or-created or removed by id, and queried in five
 * result shapes.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface InterestTableManager extends Manager {

    /**
     * This overload takes only the id. Description and numberOfPeriods can then be set through
     * InterestTable's setters, or supplied up front with the data bean overload.
     */
    InterestTable create(String id) throws Exception;
    InterestTable create(InterestTableDataBean interestTableDataBean) throws Exception;
    InterestTable findOrCreate(String id) throws Exception;
    int generalUpdate(String updateBy, String updateWith) throws Exception;
    int generalDelete(String deleteBy) throws Exception;
    void add(InterestTableDataBean interestTableDataBean) throws Exception;
    InterestTable findByPrimaryKey(String id) throws Exception;
    void removeByPrimaryKey(String id) throws Exception;
    
    InterestTable getFirstObject(Query query) throws Exception;
    Collection getCollection(Query query) throws Exception;
    Document getDocument(Query query) throws Exception;
    DocumentFragment getDocumentFragment(Query query) throws Exception;
    ArrayList getDocumentFragmentArrayList(Query query) throws Exception;

}
