/*
 * Declares a stored journaling record identified by company, type, accounting principle,
 * journaling term and process code. Those five values have getters only and match the fields of
 * AdditionalJournalingDataPK. The five fixed dimensions and the statistics-number flag are the
 * only values with single setters. A full set of values travels as an
 * AdditionalJournalingDataDataBean, read with getDataBean and written back with update.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

public interface AdditionalJournalingData extends BusinessObject
{
    /**
     * Each constant holds a property name spelled exactly as in the matching getter and in the
     * AdditionalJournalingDataDataBean field.
     */
    static final String COMPANY_ID = "companyId";
    static final String TYPE_ID = "typeId";
    static final String ACCOUNTING_PRINCIPLE = "accountingPrinciple";
    static final String JOURNALING_TERM = "journalingTerm";
    static final String PROCESS_CODE = "processCode";
    static final String FIXED_DIMENSION1 = "fixedDimension1";
    static final String FIXED_DIMENSION2 = "fixedDimension2";
    static final String FIXED_DIMENSION3 = "fixedDimension3";
    static final String FIXED_DIMENSION4 = "fixedDimension4";
    static final String FIXED_DIMENSION5 = "fixedDimension5";
    static final String SUPPRESS_STAT_NUMBERS = "suppressStatNumbers";
    public String getCompanyId() throws Exception;
    public String getTypeId() throws Exception;
    public int getAccountingPrinciple() throws Exception;
    public int getJournalingTerm() throws Exception;
    public int getProcessCode() throws Exception;
    public String getFixedDimension1() throws Exception;
    public String getFixedDimension2() throws Exception;
    public String getFixedDimension3() throws Exception;
    public String getFixedDimension4() throws Exception;
    public String getFixedDimension5() throws Exception;
    public boolean getSuppressStatNumbers() throws Exception;
    /**
     * These give two views of the owning object: the typed AssetType and the general
     * BusinessObject.
     */
    public AssetType getOwnedByAssetTypeAsAdditionalJournalingData() throws Exception;
    public BusinessObject ownedByBusinessObject() throws Exception;
    public void setFixedDimension1(String fixedDimension1) throws Exception;  
    public void setFixedDimension2(String fixedDimension2) throws Exception;  
    public void setFixedDimension3(String fixedDimension3) throws Exception;  
    public void setFixedDimension4(String fixedDimension4) throws Exception;  
    public void setFixedDimension5(String fixedDimension5) throws Exception;  
    public void setSuppressStatNumbers(boolean suppressStatNumbers) throws Exception;
    /**
     * Both methods return AdditionalJournalingDataDataBean, the same type that update accepts.
     */
    public AdditionalJournalingDataDataBean getDataBean() throws Exception;
    public AdditionalJournalingDataDataBean getAdditionalJournalingDataDataBean() throws Exception;
    public void delete() throws Exception;
    public void update(AdditionalJournalingDataDataBean dataBean) throws Exception;
}
