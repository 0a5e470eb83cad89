/*
 * Declares the contract for one environment record, handled as a BusinessObject. String constants
 * name each property, int constants give lengths, and typed getters and setters read and change
 * the properties. A whole record is read as an EnvironmentDataBean through getDataBean or
 * getEnvironmentDataBean and written back with update; delete removes the record. Every method
 * declares throws Exception, so callers must catch or pass on any failure from the implementation.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

/**
 * Interface for class Environment
 */
public interface Environment extends BusinessObject {
    /**
     * Each string constant is the property name of its getter and setter with the get/set prefix
     * dropped and the first letter lowered. For example, AP_NAME1 is "aPName1" for getAPName1, so
     * the odd capitals in "aP", "cMS" and "dIRC" come straight from those accessor names.
     */
    public static final String AP_NAME1 = "aPName1";
    public static final String AP_NAME2 = "aPName2";
    public static final String AP_NAME3 = "aPName3";
    public static final String AP_NAME4 = "aPName4";
    public static final String AP_SHORT_NAME1 = "aPShortName1";
    public static final String AP_SHORT_NAME2 = "aPShortName2";
    public static final String AP_SHORT_NAME3 = "aPShortName3";
    public static final String AP_SHORT_NAME4 = "aPShortName4";
    public static final String ACCOUNTING_PRINCIPLE2_IS_USED = "accountingPrinciple2IsUsed";
    public static final String BESPOKE_WORK_LIB = "bespokeWorkLib";
    /**
     * The CMS family has three numbered name/short-name pairs, one fewer than the four AP pairs
     * and two fewer than the five plain name pairs.
     */
    public static final String CMS_NAME1 = "cMSName1";
    public static final String CMS_NAME2 = "cMSName2";
    public static final String CMS_NAME3 = "cMSName3";
    public static final String CMS_SHORT_NAME1 = "cMSShortName1";
    public static final String CMS_SHORT_NAME2 = "cMSShortName2";
    public static final String CMS_SHORT_NAME3 = "cMSShortName3";
    /**
     * DIRC numbering starts at 0, giving six slots (0 to 5), while every other numbered family
     * here starts at 1.
     */
    public static final String DIRC_NAME0 = "dIRCName0";
    public static final String DIRC_NAME1 = "dIRCName1";
    public static final String DIRC_NAME2 = "dIRCName2";
    public static final String DIRC_NAME3 = "dIRCName3";
    public static final String DIRC_NAME4 = "dIRCName4";
    public static final String DIRC_NAME5 = "dIRCName5";
    /**
     * The DIRC short names use "Short" alone, not "ShortName" as the other families do, and the
     * matching accessors follow suit (getDIRCShort0).
     */
    public static final String DIRC_SHORT0 = "dIRCShort0";
    public static final String DIRC_SHORT1 = "dIRCShort1";
    public static final String DIRC_SHORT2 = "dIRCShort2";
    public static final String DIRC_SHORT3 = "dIRCShort3";
    public static final String DIRC_SHORT4 = "dIRCShort4";
    public static final String DIRC_SHORT5 = "dIRCShort5";
    public static final String DATA_LIB = "dataLib";
    public static final String DESCRIPTION = "description";
    public static final String FAC_LIB = "facLib";
    public static final String GOVERNMENT_ACTIVATED = "governmentActivated";
    public static final String NAME1 = "name1";
    public static final String NAME2 = "name2";
    public static final String NAME3 = "name3";
    public static final String NAME4 = "name4";
    public static final String NAME5 = "name5";
    public static final String NAME_CREDITOR = "nameCreditor";
    public static final String NAME_DEBTOR = "nameDebtor";
    public static final String NAME_RELATION = "nameRelation";
    public static final String OPERATION_AREA = "operationArea";
    public static final String PROGRAM_LIB = "programLib";
    public static final String SHORT_NAME1 = "shortName1";
    public static final String SHORT_NAME2 = "shortName2";
    public static final String SHORT_NAME3 = "shortName3";
    public static final String SHORT_NAME4 = "shortName4";
    public static final String SHORT_NAME5 = "shortName5";
    public static final String SHORT_NAME_CREDITOR = "shortNameCreditor";
    public static final String SHORT_NAME_DEBTOR = "shortNameDebtor";
    public static final String SHORT_NAME_RELATION = "shortNameRelation";
    /**
     * ID names the property read by getId, which has no setter in this interface.
     */
    public static final String ID = "id";
    /**
     * There is one length constant per family of fields, not one per field. For example,
     * NAME_LENGTH (35) is shared by the NAME constants and SHORT_NAME_LENGTH (15) by the
     * SHORT_NAME ones. No length constant is declared for the CMS, DIRC, description or bespoke
     * work library properties.
     */
    public static final int FAC_LIB_LENGTH = 10;
    public static final int OPERATION_AREA_LENGTH = 3;
    public static final int DATA_LIB_LENGTH = 10;
    public static final int PROGRAM_LIB_LENGTH = 10;
    public static final int NAME_LENGTH = 35;
    public static final int SHORT_NAME_LENGTH = 15;
    public static final int AP_NAME_LENGTH = 25;
    public static final int AP_SHORT_NAME_LENGTH = 10;

    /**
     * facLib can be read but has no setter here, unlike dataLib and programLib, so it cannot be
     * changed through this interface.
     */
    public String getFacLib() throws Exception;

    public String getDescription() throws Exception;

    public String getOperationArea() throws Exception;

    public String getDataLib() throws Exception;

    public String getProgramLib() throws Exception;

    public String getName1() throws Exception;

    public String getShortName1() throws Exception;

    public String getName2() throws Exception;

    public String getShortName2() throws Exception;

    public String getName3() throws Exception;

    public String getShortName3() throws Exception;

    public String getName4() throws Exception;

    public String getShortName4() throws Exception;

    public String getName5() throws Exception;

    public String getShortName5() throws Exception;

    public String getNameDebtor() throws Exception;

    public String getShortNameDebtor() throws Exception;

    public String getNameCreditor() throws Exception;

    public String getShortNameCreditor() throws Exception;

    public String getNameRelation() throws Exception;

    public String getShortNameRelation() throws Exception;

    /**
     * The boolean properties use a get prefix rather than is, matching their constants such as
     * ACCOUNTING_PRINCIPLE2_IS_USED.
     */
    public boolean getAccountingPrinciple2IsUsed() throws Exception;

    /**
     * There are four AP name pairs, numbered 1 to 4, each with a full name and a short name.
     */
    public String getAPName1() throws Exception;

    public String getAPShortName1() throws Exception;

    public String getAPName2() throws Exception;

    public String getAPShortName2() throws Exception;

    public String getAPName3() throws Exception;

    public String getAPShortName3() throws Exception;

    public String getAPName4() throws Exception;

    public String getAPShortName4() throws Exception;

    public String getCMSName1() throws Exception;

    public String getCMSShortName1() throws Exception;

    public String getCMSName2() throws Exception;

    public String getCMSShortName2() throws Exception;

    public String getCMSName3() throws Exception;

    public String getCMSShortName3() throws Exception;

    /**
     * governmentActivated is the second boolean property; it has its own constant
     * GOVERNMENT_ACTIVATED.
     */
    public boolean getGovernmentActivated() throws Exception;

    public String getBespokeWorkLib() throws Exception;

    /**
     * The DIRC getters run from index 0 to 5, each with a name and a short form.
     */
    public String getDIRCName0() throws Exception;

    public String getDIRCShort0() throws Exception;

    public String getDIRCName1() throws Exception;

    public String getDIRCShort1() throws Exception;

    public String getDIRCName2() throws Exception;

    public String getDIRCShort2() throws Exception;

    public String getDIRCName3() throws Exception;

    public String getDIRCShort3() throws Exception;

    public String getDIRCName4() throws Exception;

    public String getDIRCShort4() throws Exception;

    public String getDIRCName5() throws Exception;

    public String getDIRCShort5() throws Exception;

    /**
     * The setters start at description. facLib and id have no setters, so those two values are
     * read-only through this interface.
     */
    public void setDescription(String description) throws Exception;

    public void setOperationArea(String operationArea) throws Exception;

    public void setDataLib(String dataLib) throws Exception;

    public void setProgramLib(String programLib) throws Exception;

    public void setName1(String name1) throws Exception;

    public void setShortName1(String shortName1) throws Exception;

    public void setName2(String name2) throws Exception;

    public void setShortName2(String shortName2) throws Exception;

    public void setName3(String name3) throws Exception;

    public void setShortName3(String shortName3) throws Exception;

    public void setName4(String name4) throws Exception;

    public void setShortName4(String shortName4) throws Exception;

    public void setName5(String name5) throws Exception;

    public void setShortName5(String shortName5) throws Exception;

    public void setNameDebtor(String nameDebtor) throws Exception;

    public void setShortNameDebtor(String shortNameDebtor) throws Exception;

    public void setNameCreditor(String nameCreditor) throws Exception;

    public void setShortNameCreditor(String shortNameCreditor) throws Exception;

    public void setNameRelation(String nameRelation) throws Exception;

    public void setShortNameRelation(String shortNameRelation) throws Exception;

    /**
     * Both boolean setters take primitives, so null cannot be passed; an unset value has to be
     * expressed as false.
     */
    public void setAccountingPrinciple2IsUsed(boolean accountingPrinciple2IsUsed) throws Exception;

    public void setAPName1(String aPName1) throws Exception;

    public void setAPShortName1(String aPShortName1) throws Exception;

    public void setAPName2(String aPName2) throws Exception;

    public void setAPShortName2(String aPShortName2) throws Exception;

    public void setAPName3(String aPName3) throws Exception;

    public void setAPShortName3(String aPShortName3) throws Exception;

    public void setAPName4(String aPName4) throws Exception;

    public void setAPShortName4(String aPShortName4) throws Exception;

    public void setCMSName1(String cMSName1) throws Exception;

    public void setCMSShortName1(String cMSShortName1) throws Exception;

    public void setCMSName2(String cMSName2) throws Exception;

    public void setCMSShortName2(String cMSShortName2) throws Exception;

    public void setCMSName3(String cMSName3) throws Exception;

    public void setCMSShortName3(String cMSShortName3) throws Exception;

    public void setGovernmentActivated(boolean governmentActivated) throws Exception;

    public void setBespokeWorkLib(String bespokeWorkLib) throws Exception;

    public void setDIRCName0(String dIRCName0) throws Exception;

    public void setDIRCShort0(String dIRCShort0) throws Exception;

    public void setDIRCName1(String dIRCName1) throws Exception;

    public void setDIRCShort1(String dIRCShort1) throws Exception;

    public void setDIRCName2(String dIRCName2) throws Exception;

    public void setDIRCShort2(String dIRCShort2) throws Exception;

    public void setDIRCName3(String dIRCName3) throws Exception;

    public void setDIRCShort3(String dIRCShort3) throws Exception;

    public void setDIRCName4(String dIRCName4) throws Exception;

    public void setDIRCShort4(String dIRCShort4) throws Exception;

    public void setDIRCName5(String dIRCName5) throws Exception;

    public void setDIRCShort5(String dIRCShort5) throws Exception;

    /**
     * Both bean getters return an EnvironmentDataBean. The interface declares them separately and
     * does not say whether they differ.
     */
    public EnvironmentDataBean getDataBean() throws Exception;

    public EnvironmentDataBean getEnvironmentDataBean() throws Exception;

    /**
     * delete takes no argument, so it acts on the record this object stands for.
     */
    public void delete() throws Exception;

    /**
     * update takes a whole bean rather than single fields, so every value the bean carries goes in
     * one call.
     */
    public void update(EnvironmentDataBean dataBean) throws Exception;

    /**
     * The id is a String and has no setter, so it stays fixed for this object as far as this
     * interface goes.
     */
    public String getId() throws Exception;
}
