package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 *  The AnalysisCodeManager interface specifies the persistent functionality which is needed 
 *  to create, delete and get AnalysisCode objects.
 */
public interface AnalysisCodeManager extends Manager
{
    // AnalysisCode methods
    AnalysisCode create(String companyId, int seqNr, String code) throws Exception;
    /**
     * Creates the record from all bean values, including the description, while the three-argument
     * form above takes only the key.
     */
    AnalysisCode create(AnalysisCodeDataBean dataBean) throws Exception;
    /**
     * Returns the record with this key, creating it when no record has that key.
     */
    AnalysisCode findOrCreate(AnalysisCodePK primaryKey) throws Exception;
    // Custom update and delete methods AnalysisCode
    int generalUpdate(String setClause, String whereClause) throws Exception;
    int generalDelete(String whereClause) throws Exception;
    // Add method
    void add(AnalysisCodeDataBean dataBean) throws Exception;
    // findByPrimaryKey method
    AnalysisCode findByPrimaryKey(AnalysisCodePK primaryKey) throws Exception;
    // removeByPrimaryKey method
    void removeByPrimaryKey(AnalysisCodePK primaryKey) throws Exception;
    /**
     * Returns the highest code stored for the given company and sequence number, for use when
     * choosing the next code.
     */
    public String getCodeMax(String companyId, int seqNr) throws Exception;
// getObject methods
    public AnalysisCode getFirstObject(Query query) throws Exception;
// getCollection methods
    public Collection getCollection(Query query) throws Exception;
// getDocument methods
    public Document getDocument(Query query) throws Exception;
// getDocumentFragment methods
    public DocumentFragment getDocumentFragment(Query query) throws Exception;
// get getDocumentFragmentArrayList methods
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
