/*
 * Declares a stored analysis code, keyed by company, sequence number and code as in
 * AnalysisCodePK. The description is the only value with its own setter. The code reaches its
 * owning Company and AnalysisGroup and can query the asset analysis codes that refer to it. Each
 * of those queries can return its result in five forms. A full set of values travels as an
 * AnalysisCodeDataBean.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface AnalysisCode extends BusinessObject
{
    /**
     * Relation name shared by the five getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode
     * methods below.
     */
    final static String ASSET_ANALYSIS_CODES_REFERENCING_ANALYSIS_CODE_AS_ANALYSIS_CODE = "assetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode";
    final static String COMPANY_ID = "companyId";
    final static String SEQ_NR = "seqNr";
    final static String CODE = "code";
    final static String DESCRIPTION = "description"; 
    /**
     * Ten zero characters, the same length as CODE_LENGTH.
     */
    final static String FORMATSTRING = "0000000000";
    /**
     * Length limits for code and description; this interface only declares them.
     */
    final static int CODE_LENGTH = 10;
    final static int DESCRIPTION_LENGTH = 50;
    public String getCompanyId() throws Exception;
    public int getSeqNr() throws Exception;
    public String getCode() throws Exception;
    public String getDescription() throws Exception;
    public Company getOwnedByCompanyAsAnalysisCodes() throws Exception;
    public AnalysisGroup getOwnedByAnalysisGroupAsCodes() throws Exception;
    public BusinessObject ownedByBusinessObject() throws Exception;
    /**
     * Each Query can return its result in five shapes: a single object, a Collection, a DOM
     * Document, a DocumentFragment, or an ArrayList of fragments.
     */
    public AssetAnalysisCode getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeObject(Query query) throws Exception;
    public Collection getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeCollection(Query query) throws Exception;
    public Document getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeDocument(Query query) throws Exception;
    public DocumentFragment getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeDocumentFragment(Query query) throws Exception;
    public ArrayList getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeDocumentFragmentArrayList(Query query) throws Exception;
    public Collection referencedByBusinessObjects() throws Exception;
    public void setDescription(String description) throws Exception;
    public AnalysisCodeDataBean getDataBean() throws Exception;
    public AnalysisCodeDataBean getAnalysisCodeDataBean() throws Exception;
    public void delete() throws Exception;
    public void update(AnalysisCodeDataBean dataBean) throws Exception;
}
