/*
 * Declares the persistence manager for interest periods, each identified by an interest table id,
 * a book year and a period. Records can be created from those three values or from a data bean,
 * and can be found, found-or-created or removed by an InterestPeriodPK.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface InterestPeriodManager extends Manager {
    
    InterestPeriod create(String interestTableId, int bookYear, int period) throws Exception;
    InterestPeriod create(InterestPeriodDataBean interestPeriodDataBean) throws Exception;
    InterestPeriod findOrCreate(InterestPeriodPK interestPeriodPK) throws Exception;
    int generalUpdate(String updateBy, String updateWith) throws Exception;
    int generalDelete(String deleteBy) throws Exception;
    void add(InterestPeriodDataBean interestPeriodDataBean) throws Exception;
    InterestPeriod findByPrimaryKey(InterestPeriodPK interestPeriodPK) throws Exception;
    void removeByPrimaryKey(InterestPeriodPK interestPeriodPK) throws Exception;
    
    /**
     * These five methods take the same Query and differ only in result type: one InterestPeriod, a
     * Collection, a DOM Document, a DocumentFragment or an ArrayList.
     */
    InterestPeriod getFirstObject(Query query) throws Exception;
    Collection getCollection(Query query) throws Exception;
    Document getDocument(Query query) throws Exception;
    DocumentFragment getDocumentFragment(Query query) throws Exception;
    ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
    
    
}
