/*
 * Describes how the ProcessParameters business object is stored. A single shared instance answers
 * lookups from static sets and maps, which the static initializer fills once when the class loads.
 * It also builds SQL text for the table, its columns, an optional index and its key constraints.
 * Names resolve in two steps: a Java property name goes to a business-object field name through
 * javaToBONameMapping, and that goes to a default column name through fieldNames. The connection
 * provider's OR mapping then decides the final table and column names. The single relation,
 * ownedByCompanyAsProcessParameters, ties each row to a Company row through CompanyId, which is
 * both the primary key and the foreign key, and the Company metadata instance supplies the
 * referenced table and column.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/** PersistenceMetaDataProcessParameters contains the meta data specific for class
  * ProcessParameters.
  */
public
class
PersistenceMetaDataProcessParameters
implements
ExtendedPersistenceMetaData
{

    /**
     * Java property names this object exposes. It includes the dotted path
     * ownedByCompanyAsProcessParameters.id and the relation name itself, so it holds 26 entries
     * against 24 columns; getJavaVariableNames and containsJavaVariable read it.
     */
    private final static Set                             javaVariableNames                   = new HashSet();
    /**
     * Java property names that form the primary key; only companyId is added.
     */
    private final static Set                             javaPKVariableNames                 = new HashSet();
    /**
     * Fully qualified class names that isPersistable accepts; matching is on the exact runtime
     * class name, so a subclass of the registered class does not match.
     */
    private final static Set                             persistables                        = new HashSet();
    /**
     * Relation names for which isBackwardReference answers true.
     */
    private final static Set                             backwardReferenceVariableNames      = new HashSet();
    
    /**
     * Maps a relation name to its type label for getRelationType; a name not present yields null.
     */
    private final static HashMap                         relationType                        = new HashMap();
	/**
	 * Maps a relation name to its multiplicity label for getRelationMultiplicity; a name not
	 * present yields null.
	 */
	private final static HashMap                         relationMultiplicity                = new HashMap(); 
    /**
     * Maps a capitalized business-object field name, not a Java name, to its default column name;
     * only getFieldName(String, ConnectionProvider) reads it.
     */
    private final static HashMap                         fieldNames                          = new HashMap();
    /**
     * Maps a business-object field name to a readable description. The same texts are repeated
     * literally as the last entry of each row in getColumnDefinitions, so a wording change has to
     * be made in both places.
     */
    private final static HashMap                         fieldDescriptions                   = new HashMap();
    /**
     * Maps a Java property name to a business-object field name. It is the first step of
     * getFieldNameForJavaField, and two Java names resolve to CompanyId here.
     */
    private final static HashMap                         javaToBONameMapping                 = new HashMap();
    /**
     * Maps a relation name to the metadata object of the class on the other side of that relation.
     */
    private final static HashMap                         relationPMDs                        = new HashMap();
    /**
     * Maps a relation name to a logical association table name for getAssociationTableName; this
     * class adds no entries to it.
     */
    private final static HashMap                         associatedTables                    = new HashMap();
    private final static HashMap                         associatedTableDefinitions          = new HashMap();

    /**
     * Single instance returned by getInstance and getPersistingPMD. It is created before the
     * static block below runs, which works because the private constructor reads none of the
     * static collections.
     */
    private static PersistenceMetaData inst   = new PersistenceMetaDataProcessParameters();

    static {
        // The static block fills every lookup table once, at class initialization, and every
        // lookup method relies on it having finished. Registering the implementation class by name
        // here is what makes isPersistable answer true for ProcessParameters_Impl objects.
        persistables                        .add("nl.quarara.fac.db.impl.ProcessParameters_Impl");

        // The key is listed twice, as companyId and as the relation path
        // ownedByCompanyAsProcessParameters.id, so both spellings count as known variables.
        javaVariableNames                   .add("companyId");
        javaVariableNames                   .add("ownedByCompanyAsProcessParameters.id");
        javaVariableNames                   .add("defaultValueInBookPeriod");
        javaVariableNames                   .add("journalizeCurrentAssets");
        javaVariableNames                   .add("autoUpdateBlockedPeriods");
        javaVariableNames                   .add("useCorrectionCodeDC");
        javaVariableNames                   .add("standardVoucherDate");
        javaVariableNames                   .add("warningForDifferentType");
        javaVariableNames                   .add("warningForDifferentDimensions");
        javaVariableNames                   .add("autoConfirmIFT");
        javaVariableNames                   .add("voucherDateIFTT");
        javaVariableNames                   .add("summarizeOnKey");
        javaVariableNames                   .add("voucherDateDIR");
        javaVariableNames                   .add("startMonth");
        javaVariableNames                   .add("calendarYearCorrection");
        javaVariableNames                   .add("fullInterestIn1stPeriod");
        javaVariableNames                   .add("useDifferentAcquisitionValues");
        javaVariableNames                   .add("assetIdInDescription");
        javaVariableNames                   .add("useRCTableForMOVIC");
        javaVariableNames                   .add("use445Correction");
        javaVariableNames                   .add("balanceAccountsOnIndividualLevel");
        javaVariableNames                   .add("gLBookValueRegistration");
        javaVariableNames                   .add("isTestCompany");
        javaVariableNames                   .add("depreciateBeyondEconomicLife");
        javaVariableNames                   .add("assetDescriptionInDescription");

        // companyId is the only primary key property, and it matches the CompanyId column used in
        // the primary key constraint below.
        javaPKVariableNames                 .add("companyId");

        // The relation name itself is also registered as a variable, separately from its .id path,
        // so containsJavaVariable accepts both forms.
        javaVariableNames                   .add("ownedByCompanyAsProcessParameters");

        // Keys are business-object names. UseRCTableForMOV_IC has an underscore that its Java name
        // useRCTableForMOVIC lacks, so only javaToBONameMapping links the two spellings.
        fieldNames                          .put("CompanyId","COMPANYID");
        fieldNames                          .put("DefaultValueInBookPeriod","DEFVALBP");
        fieldNames                          .put("JournalizeCurrentAssets","JRNCURRASS");
        fieldNames                          .put("AutoUpdateBlockedPeriods","AUTOUPDPB");
        fieldNames                          .put("UseCorrectionCodeDC","USECORRDC");
        fieldNames                          .put("StandardVoucherDate","STDVCHDTE");
        fieldNames                          .put("WarningForDifferentType","TYPEWARN");
        fieldNames                          .put("WarningForDifferentDimensions","DIMSWARN");
        fieldNames                          .put("AutoConfirmIFT","AUTOCNFIFT");
        fieldNames                          .put("VoucherDateIFTT","IFTTVCHDTE");
        fieldNames                          .put("SummarizeOnKey","SUMMONKEY");
        fieldNames                          .put("VoucherDateDIR","DIRVCHDTE");
        fieldNames                          .put("StartMonth","STRMONTH");
        fieldNames                          .put("CalendarYearCorrection","CALYRCORR");
        fieldNames                          .put("FullInterestIn1stPeriod","FULLINTP1");
        fieldNames                          .put("UseDifferentAcquisitionValues","DIFFACQVAL");
        fieldNames                          .put("AssetIdInDescription","AIDINDESCR");
        fieldNames                          .put("UseRCTableForMOV_IC","USERCTABLE");
        fieldNames                          .put("Use445Correction","USE445CORR");
        fieldNames                          .put("BalanceAccountsOnIndividualLevel","BALACCINDL");
        fieldNames                          .put("GLBookValueRegistration","GLBVREG");
        fieldNames                          .put("IsTestCompany","ISTESTCY");
        fieldNames                          .put("DepreciateBeyondEconomicLife","DEPRBEL");
        fieldNames                          .put("AssetDescriptionInDescription","ADESCINDSC");

        // Keyed by business-object name. getFieldDescription looks up whatever string it receives,
        // so a caller has to pass CompanyId, not companyId, to get a description back; the Java
        // spelling yields null.
        fieldDescriptions                   .put("CompanyId","Unique Id of Company");
        fieldDescriptions                   .put("DefaultValueInBookPeriod","Default value in bookperiod");
        fieldDescriptions                   .put("JournalizeCurrentAssets","Journalize current assets");
        fieldDescriptions                   .put("AutoUpdateBlockedPeriods","Auto update blocked periods");
        fieldDescriptions                   .put("UseCorrectionCodeDC","Use correction code DC");
        fieldDescriptions                   .put("StandardVoucherDate","Standard Voucher Date");
        fieldDescriptions                   .put("WarningForDifferentType","Warning for different type");
        fieldDescriptions                   .put("WarningForDifferentDimensions","Warning for different dimensions");
        fieldDescriptions                   .put("AutoConfirmIFT","Auto confirm incoming financial transaction");
        fieldDescriptions                   .put("VoucherDateIFTT","IFTT Voucher Date");
        fieldDescriptions                   .put("SummarizeOnKey","Summarize on key");
        fieldDescriptions                   .put("VoucherDateDIR","Depreciation Run Voucher Date");
        fieldDescriptions                   .put("StartMonth","Start month");
        fieldDescriptions                   .put("CalendarYearCorrection","Calendar Year Correction");
        fieldDescriptions                   .put("FullInterestIn1stPeriod","Full interest in 1st period");
        fieldDescriptions                   .put("UseDifferentAcquisitionValues","Use Different Acquisition Value AP2");
        fieldDescriptions                   .put("AssetIdInDescription","Asset-Id in description");
        fieldDescriptions                   .put("UseRCTableForMOV_IC","Use RC-table for MOV_IC");
        fieldDescriptions                   .put("Use445Correction","Use 4-4-5 correction");
        fieldDescriptions                   .put("BalanceAccountsOnIndividualLevel","Balance accounts on individual level");
        fieldDescriptions                   .put("GLBookValueRegistration","GLBookValueRegistration");
        fieldDescriptions                   .put("IsTestCompany","IsTestCompany");
        fieldDescriptions                   .put("DepreciateBeyondEconomicLife","Depreciate beyond economic life");
        fieldDescriptions                   .put("AssetDescriptionInDescription","Asset-description in description");

        // Both the plain key and the relation path map to CompanyId. For example,
        // ownedByCompanyAsProcessParameters.id goes to CompanyId, then to the default column
        // COMPANYID, so a query through the relation and a query on the key resolve to the same
        // column.
        javaToBONameMapping                 .put("companyId","CompanyId");
        javaToBONameMapping                 .put("ownedByCompanyAsProcessParameters.id","CompanyId");
        javaToBONameMapping                 .put("defaultValueInBookPeriod","DefaultValueInBookPeriod");
        javaToBONameMapping                 .put("journalizeCurrentAssets","JournalizeCurrentAssets");
        javaToBONameMapping                 .put("autoUpdateBlockedPeriods","AutoUpdateBlockedPeriods");
        javaToBONameMapping                 .put("useCorrectionCodeDC","UseCorrectionCodeDC");
        javaToBONameMapping                 .put("standardVoucherDate","StandardVoucherDate");
        javaToBONameMapping                 .put("warningForDifferentType","WarningForDifferentType");
        javaToBONameMapping                 .put("warningForDifferentDimensions","WarningForDifferentDimensions");
        javaToBONameMapping                 .put("autoConfirmIFT","AutoConfirmIFT");
        javaToBONameMapping                 .put("voucherDateIFTT","VoucherDateIFTT");
        javaToBONameMapping                 .put("summarizeOnKey","SummarizeOnKey");
        javaToBONameMapping                 .put("voucherDateDIR","VoucherDateDIR");
        javaToBONameMapping                 .put("startMonth","StartMonth");
        javaToBONameMapping                 .put("calendarYearCorrection","CalendarYearCorrection");
        javaToBONameMapping                 .put("fullInterestIn1stPeriod","FullInterestIn1stPeriod");
        javaToBONameMapping                 .put("useDifferentAcquisitionValues","UseDifferentAcquisitionValues");
        javaToBONameMapping                 .put("assetIdInDescription","AssetIdInDescription");
        // This is the one entry where the two spellings differ by more than the first letter's
        // case: useRCTableForMOVIC goes to UseRCTableForMOV_IC, which fieldNames then turns into
        // the default USERCTABLE.
        javaToBONameMapping                 .put("useRCTableForMOVIC","UseRCTableForMOV_IC");
        javaToBONameMapping                 .put("use445Correction","Use445Correction");
        javaToBONameMapping                 .put("balanceAccountsOnIndividualLevel","BalanceAccountsOnIndividualLevel");
        javaToBONameMapping                 .put("gLBookValueRegistration","GLBookValueRegistration");
        javaToBONameMapping                 .put("isTestCompany","IsTestCompany");
        javaToBONameMapping                 .put("depreciateBeyondEconomicLife","DepreciateBeyondEconomicLife");
        javaToBONameMapping                 .put("assetDescriptionInDescription","AssetDescriptionInDescription");

        // Marks the Company relation as a backward reference. The column that carries it is
        // CompanyId on this table, not a column on the Company table.
        backwardReferenceVariableNames      .add("ownedByCompanyAsProcessParameters");
        
        // The relation labels are plain strings that callers compare by value, so their exact
        // wording, including case and spaces, must be kept.
        relationType                        .put("ownedByCompanyAsProcessParameters","Owning");
        relationMultiplicity                .put("ownedByCompanyAsProcessParameters","One to one");
        

        // Calling PersistenceMetaDataCompany.getInstance() here triggers initialization of that
        // class while this class is still being initialized.
        relationPMDs                        .put("ownedByCompanyAsProcessParameters",PersistenceMetaDataCompany.getInstance());
    }

    /**
     * Private, so inst is the only instance; every caller reaches it through getInstance.
     */
    private PersistenceMetaDataProcessParameters() {
    }

    /**
     * Returns the shared instance that is built before the static block fills the tables.
     */
    public static PersistenceMetaData getInstance() {
        return inst;
    }

    /**
     * Returns the same instance, so this metadata is its own persisting metadata.
     */
    public PersistenceMetaData getPersistingPMD() {
        return inst;
    }

    /**
     * Fixed business-object name; it matches the name given to the OR mapping in getTableName and
     * getFieldName.
     */
    public String getBusinessObjectName() {
        return "ProcessParameters";
    }

    public String getTableName(String name,ConnectionProvider connectionProvider) {
        // Generic lookup for any logical table name. The upper-cased name goes to the OR mapping
        // next to the original, so Company goes along with COMPANY. A null name throws
        // NullPointerException from toUpperCase before the mapping is reached.
        return connectionProvider.getORMapping().getTableName(name,name.toUpperCase());
    }

    /** Default table name for class ProcessParameters.
      */
    public String getTableName(ConnectionProvider connectionProvider) {
        // Passes the logical name ProcessParameters with the default PROCPARMS to the OR mapping.
        // The connection prefix is not added here; callers such as getTableDefinition put
        // getPrefix() in front themselves.
        return connectionProvider.getORMapping().getTableName("ProcessParameters","PROCPARMS");
    }

    public String getFieldDescription(String javaFieldName) {
        // Plain map lookup keyed by business-object name; an unknown key returns null.
        return (String)fieldDescriptions.get(javaFieldName);
    }

    public String getFieldName(String fieldName,String className,ConnectionProvider connectionProvider) {
        // Overload for a field of any class. Its fallback column name is the upper-cased field
        // name, not a value from fieldNames; for example StartMonth falls back to STARTMONTH, not
        // STRMONTH.
        return connectionProvider.getORMapping().getTableFieldName(fieldName,className,fieldName.toUpperCase());
    }

    public String getFieldName(String javaFieldName,ConnectionProvider connectionProvider) {
        // Overload for this class. Its fallback comes from fieldNames, so a name missing from that
        // map reaches the OR mapping with a null fallback.
        return connectionProvider.getORMapping().getTableFieldName(javaFieldName,"ProcessParameters",(String)fieldNames.get(javaFieldName));
    }

    public String getFieldNameForJavaField(String javaFieldName,ConnectionProvider connectionProvider) {
        // Chains the two lookups. For example, isTestCompany goes to IsTestCompany through
        // javaToBONameMapping, then to ISTESTCY through fieldNames, and finally to whatever the OR
        // mapping returns for that pair. A Java name missing from the first map passes null into
        // the second lookup.
        return getFieldName((String)javaToBONameMapping.get(javaFieldName),connectionProvider);
    }

    public String getTableDescription() {
        // Fixed readable table description, separate from the business-object name.
        return "Process Parameters";
    }

    public String getTableDefinition(ConnectionProvider connectionProvider) {
        // The statement is the connection prefix and table name followed by 24 column clauses, in
        // the same order as getColumnDefinitions. Each clause is the mapped column name, the SQL
        // type that the DB mapping renders from a Java type name and two numbers, a default, and
        // NOT NULL. Each clause ends in a tab and every clause after the first starts with a
        // comma. Booleans default to the quoted 'false', ints to 0 and CompanyId to an empty
        // string. No keys appear inline; they come from getConstraintDefinitions.
        return new String("CREATE TABLE " + connectionProvider.getPrefix() +  getTableName(connectionProvider) + " ("

        + getFieldName("CompanyId",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String",7,0) + " DEFAULT '' NOT NULL" + "\t"
        + "," + getFieldName("DefaultValueInBookPeriod",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("JournalizeCurrentAssets",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("AutoUpdateBlockedPeriods",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("UseCorrectionCodeDC",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("StandardVoucherDate",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int",1,0) + " DEFAULT 0 NOT NULL" + "\t"
        + "," + getFieldName("WarningForDifferentType",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("WarningForDifferentDimensions",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("AutoConfirmIFT",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("VoucherDateIFTT",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int",1,0) + " DEFAULT 0 NOT NULL" + "\t"
        + "," + getFieldName("SummarizeOnKey",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("VoucherDateDIR",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int",1,0) + " DEFAULT 0 NOT NULL" + "\t"
        + "," + getFieldName("StartMonth",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int",2,0) + " DEFAULT 0 NOT NULL" + "\t"
        + "," + getFieldName("CalendarYearCorrection",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int",1,0) + " DEFAULT 0 NOT NULL" + "\t"
        + "," + getFieldName("FullInterestIn1stPeriod",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("UseDifferentAcquisitionValues",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("AssetIdInDescription",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("UseRCTableForMOV_IC",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("Use445Correction",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("BalanceAccountsOnIndividualLevel",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("GLBookValueRegistration",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("IsTestCompany",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("DepreciateBeyondEconomicLife",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + "," + getFieldName("AssetDescriptionInDescription",connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL" + "\t"
        + ")");
    }

    public String[][] getColumnDefinitions(ConnectionProvider connectionProvider) {
        // Every row allocated here is replaced below by a new five-entry array: column name, SQL
        // type, default literal, NOT NULL clause with a leading space, and description. Row order
        // matches the column order in getTableDefinition.
        String[][] columnDefinitions = new String[24][4];

                // CompanyId is the only String column; its default literal is the quoted empty
                // string, matching DEFAULT '' in the CREATE TABLE text.
                columnDefinitions[0] = new String[]{getFieldName("CompanyId",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("String",7,0),"''"," NOT NULL","Unique Id of Company"};
                columnDefinitions[1] = new String[]{getFieldName("DefaultValueInBookPeriod",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Default value in bookperiod"};
                columnDefinitions[2] = new String[]{getFieldName("JournalizeCurrentAssets",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Journalize current assets"};
                columnDefinitions[3] = new String[]{getFieldName("AutoUpdateBlockedPeriods",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Auto update blocked periods"};
                columnDefinitions[4] = new String[]{getFieldName("UseCorrectionCodeDC",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Use correction code DC"};
                // Int columns carry the unquoted literal 0 as their default, unlike the quoted
                // 'false' of the boolean rows.
                columnDefinitions[5] = new String[]{getFieldName("StandardVoucherDate",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","Standard Voucher Date"};
                columnDefinitions[6] = new String[]{getFieldName("WarningForDifferentType",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Warning for different type"};
                columnDefinitions[7] = new String[]{getFieldName("WarningForDifferentDimensions",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Warning for different dimensions"};
                columnDefinitions[8] = new String[]{getFieldName("AutoConfirmIFT",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Auto confirm incoming financial transaction"};
                columnDefinitions[9] = new String[]{getFieldName("VoucherDateIFTT",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","IFTT Voucher Date"};
                columnDefinitions[10] = new String[]{getFieldName("SummarizeOnKey",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Summarize on key"};
                columnDefinitions[11] = new String[]{getFieldName("VoucherDateDIR",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","Depreciation Run Voucher Date"};
                // StartMonth passes 2 rather than 1 as the first numeric argument to
                // getSQLDefinition, as it does in getTableDefinition; the two methods must be kept
                // in step.
                columnDefinitions[12] = new String[]{getFieldName("StartMonth",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",2,0),"0"," NOT NULL","Start month"};
                columnDefinitions[13] = new String[]{getFieldName("CalendarYearCorrection",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","Calendar Year Correction"};
                columnDefinitions[14] = new String[]{getFieldName("FullInterestIn1stPeriod",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Full interest in 1st period"};
                columnDefinitions[15] = new String[]{getFieldName("UseDifferentAcquisitionValues",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Use Different Acquisition Value AP2"};
                columnDefinitions[16] = new String[]{getFieldName("AssetIdInDescription",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Asset-Id in description"};
                columnDefinitions[17] = new String[]{getFieldName("UseRCTableForMOV_IC",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Use RC-table for MOV_IC"};
                columnDefinitions[18] = new String[]{getFieldName("Use445Correction",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Use 4-4-5 correction"};
                columnDefinitions[19] = new String[]{getFieldName("BalanceAccountsOnIndividualLevel",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Balance accounts on individual level"};
                columnDefinitions[20] = new String[]{getFieldName("GLBookValueRegistration",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","GLBookValueRegistration"};
                columnDefinitions[21] = new String[]{getFieldName("IsTestCompany",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","IsTestCompany"};
                columnDefinitions[22] = new String[]{getFieldName("DepreciateBeyondEconomicLife",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Depreciate beyond economic life"};
                // The last index, 23, fills the final slot of the 24-row array; adding a column
                // means growing the array and adding a row in the same position as in
                // getTableDefinition.
                columnDefinitions[23] = new String[]{getFieldName("AssetDescriptionInDescription",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","Asset-description in description"};

        // All 24 rows are filled by this point, since each index from 0 to 23 is assigned once.
        return columnDefinitions;
    }

    public Map getIndexDefinitions(ConnectionProvider connectionProvider) {
        // Keyed by the prefixed index name; the value is the full index statement text.
        HashMap indexMap = new HashMap();

        // The entry is added only when the DB mapping asks for indexes on foreign key columns;
        // otherwise an empty map is returned. For example, with prefix P_ and a mapping that keeps
        // the defaults, the value is getConstraintForeignKeyColumns() followed by "
        // P_JSQL_FK_INDX_PROCESSPARAMETERS ON P_PROCPARMS(COMPANYID)".
        if (connectionProvider.getDBMapping().addConstraintForeignKeyColumns()) {
            indexMap.put(connectionProvider.getPrefix() + "JSQL_FK_INDX_PROCESSPARAMETERS",connectionProvider.getDBMapping().getConstraintForeignKeyColumns() + " " + connectionProvider.getPrefix() + "JSQL_FK_INDX_PROCESSPARAMETERS ON "      + connectionProvider.getPrefix() + getTableName(connectionProvider) + "(" + getFieldName("CompanyId",connectionProvider) + ")");
        }

        // Returns the map, which holds either one index statement or none depending on the DB
        // mapping's answer.
        return indexMap;
    }

    public Map getConstraintDefinitions(ConnectionProvider connectionProvider) {
        // Keys are the unprefixed constraint names, while the SQL text inside each value uses the
        // prefixed names.
        HashMap constraints = new HashMap();
        // The text starts with a space so it can be appended directly after other DDL. It declares
        // CompanyId as the primary key.
        constraints.put("JSQL_PK_PROCESSPARAMETERS"," CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_PROCESSPARAMETERS PRIMARY KEY(" + getFieldName("CompanyId",connectionProvider) + ")");
        // The same CompanyId column references Company's Id column, so each Company row can be
        // referenced by at most one ProcessParameters row. " ON DELETE CASCADE " is appended only
        // when the DB mapping reports cascade support; otherwise an empty string is appended.
        constraints.put("JSQL_FK_PR_PRCSSPRMT_596566067"," CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_PR_PRCSSPRMT_596566067 FOREIGN KEY(" + getFieldName("CompanyId",connectionProvider) + ") REFERENCES " + connectionProvider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connectionProvider) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id",connectionProvider) + ")" + (connectionProvider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : "" ));
        return constraints;
    }

    public String[][] getRelationColomnPairs(String javaFieldName,ConnectionProvider connectionProvider) {

            // Compares by value, so the name must be exactly ownedByCompanyAsProcessParameters; a
            // null name throws NullPointerException here.
            if (javaFieldName.equals("ownedByCompanyAsProcessParameters")) {
                // Returns one pair. The first entry is the Company side and the second is this
                // table's side, each written as prefix, table, a dot and column, for example
                // P_COMPANY.ID and P_PROCPARMS.COMPANYID when the OR mapping keeps the defaults.
                return new String[][]{
                    {connectionProvider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id",connectionProvider),connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("CompanyId",connectionProvider)}
                };
            }

        // Every other name, including the .id path, yields null.
        return null;
    }

    public String[][] getManyToManyColomnPairs(String javaFieldName,ConnectionProvider connectionProvider, String associationTableName) {
            // There are no many-to-many relations, so every input yields null.
            return null;
    }

    public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
            // Returns Company's metadata for the one relation and null for any other name.
            return (PersistenceMetaData)relationPMDs.get(javaFieldName);
    }

    public String getRelationType(String javaFieldName) {
        // Returns Owning for the Company relation and null for other names.
        return (String)relationType.get(javaFieldName);
    }

    public String getRelationMultiplicity(String javaFieldName) {
        // Returns One to one for the Company relation and null for other names.
        return (String)relationMultiplicity.get(javaFieldName);
    }

    public String getAssociationTableName(String javaFieldName,ConnectionProvider connectionProvider) {
        // Looks the relation up in associatedTables and resolves the result through the
        // getTableName(String, ConnectionProvider) overload, which upper-cases it.
        return getTableName((String)associatedTables.get(javaFieldName), connectionProvider);
    }
    
    public boolean isBackwardReference(String javaFieldName) {
        // True only for ownedByCompanyAsProcessParameters; the .id path is not a member.
        return (backwardReferenceVariableNames.contains(javaFieldName));
    }

    public Set getJavaVariableNames() {
        // Returns the static set itself, so any change a caller makes to it is seen by every later
        // caller and lookup.
        return javaVariableNames;
    }

    public Set getJavaPKFieldNames() {
        // Also returns the shared static set directly; it holds only companyId.
        return javaPKVariableNames;
    }

    public boolean containsJavaVariable(String name) {
        // Checks Java names, including the dotted relation path; business-object names such as
        // CompanyId are not members.
        return javaVariableNames.contains(name);
    }

    public boolean definesTable() {
        // Answers true unconditionally, matching getTableDefinition, which always produces a
        // CREATE TABLE statement.
        return true;
    }

    public boolean isPersistable(Object bo) {
        // Compares the runtime class name exactly; bo must not be null, because getClass is called
        // on it.
        return persistables.contains(bo.getClass().getName());
    }

    public String getClassNameConstraint(ConnectionProvider connectionProvider) {
        // No class-name constraint is supplied for this table; the answer is always null.
        return null;
    }

	public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider) {
		// A new empty map is returned on each call, so callers may change it without affecting
		// this metadata.
		return new HashMap();
	}
}
