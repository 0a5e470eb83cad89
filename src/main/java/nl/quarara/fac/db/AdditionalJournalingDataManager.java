package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 *  The AdditionalJournalingDataManager interface specifies the persistent functionality which is needed 
 *  to create, delete and get AdditionalJournalingData objects.
 */
public interface AdditionalJournalingDataManager extends Manager
{
    // AdditionalJournalingData methods
    AdditionalJournalingData create(String companyId, String typeId, int accountingPrinciple, int journalingTerm, int processCode) throws Exception;
    /**
     * Creates the record from all bean values, including the non-key fields, while the
     * five-argument form above takes only the key.
     */
    AdditionalJournalingData create(AdditionalJournalingDataDataBean dataBean) throws Exception;
    /**
     * Returns the record with this key, creating it when no record has that key.
     */
    AdditionalJournalingData findOrCreate(AdditionalJournalingDataPK primaryKey) throws Exception;
    // Custom update and delete methods AdditionalJournalingData
    int generalUpdate(String setClause, String whereClause) throws Exception;
    /**
     * Takes a raw where clause and returns the number of rows it affected; the clause text is
     * passed on as given.
     */
    int generalDelete(String whereClause) throws Exception;
    // Add method
    void add(AdditionalJournalingDataDataBean dataBean) throws Exception;
    // findByPrimaryKey method
    AdditionalJournalingData findByPrimaryKey(AdditionalJournalingDataPK primaryKey) throws Exception;
    // removeByPrimaryKey method
    void removeByPrimaryKey(AdditionalJournalingDataPK primaryKey) throws Exception;
// getObject methods
    public AdditionalJournalingData getFirstObject(Query query) throws Exception;
// getCollection methods
    public Collection getCollection(Query query) throws Exception;
// getDocument methods
    public Document getDocument(Query query) throws Exception;
// getDocumentFragment methods
    public DocumentFragment getDocumentFragment(Query query) throws Exception;
// get getDocumentFragmentArrayList methods
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
