/*
 * Holds the persistence metadata for the Valuation business object and turns it into the table,
 * column, index and constraint SQL that the database layer uses. A static block fills a set of
 * shared lookup tables once, when the class is initialized. These link Java variable names,
 * business-object field names, default column names, descriptions and relations. Lookups chain
 * from a Java field name to a business-object name and then to a default column name, and the
 * ConnectionProvider's OR mapping has the final say on that column name. Its DB mapping supplies
 * SQL type text and dialect choices. All state is static and only ever read after initialization,
 * and the one instance is reached through getInstance.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * This class implements MetaData of business object Valuation
 */
public class PersistenceMetaDataValuation implements ExtendedPersistenceMetaData {
    /**
     * Java-side names this metadata recognizes: every persisted scalar, the dotted paths through
     * relations that reach the same columns, and the relation names themselves.
     * containsJavaVariable reads it, and getJavaVariableNames hands out this same set object.
     */
    private static                  Set                     javaVariableNames = new HashSet();
    /**
     * The four Java variables that make up the primary key. They line up with the four columns of
     * the JSQL_PK_VALUATION constraint built in getConstraintDefinitions.
     */
    private static                  Set                     javaPKVariableNames = new HashSet();
    /**
     * Fully qualified class names that isPersistable accepts. The match is on the exact runtime
     * class name, so a subclass of a listed class is not accepted.
     */
    private static                  Set                     persistables = new HashSet();
    /**
     * Relation names for which isBackwardReference answers true; only the relation to the owning
     * asset is added.
     */
    private static                  Set                     backwardReferenceVariableNames = new HashSet();
    /**
     * Relation name to relation kind: "Owning" for the asset relation and "Refering" for the three
     * table references.
     */
    private static                  HashMap                 relationType = new HashMap();
    /**
     * Relation name to multiplicity text, read back unchanged by getRelationMultiplicity.
     */
    private static                  HashMap                 relationMultiplicity = new HashMap();
    /**
     * Business-object field name to default column name. The default is only a fallback handed to
     * the OR mapping, which may return a different name for the same field.
     */
    private static                  HashMap                 fieldNames = new HashMap();
    /**
     * Business-object field name to human-readable description. The keys are the capitalized
     * business-object names, not the Java variable names.
     */
    private static                  HashMap                 fieldDescriptions = new HashMap();
    /**
     * Java variable name to business-object field name, the first step of
     * getFieldNameForJavaField. Several Java paths share one target, so a filter on the relation
     * path and a filter on the plain variable resolve to the same column.
     */
    private static                  HashMap                 javaToBONameMapping = new HashMap();
    /**
     * Relation name to the metadata singleton of the related object, used to build joins and
     * foreign keys across tables.
     */
    private static                  HashMap                 relationPMDs = new HashMap();
    private static                  HashMap                 associatedTables = new HashMap();
    private static                  HashMap                 associatedTableDefinitions = new HashMap();
    /**
     * The single instance. Static initializers run in textual order, so it exists before the
     * static block runs; its constructor does nothing, so the still-empty tables do not affect it.
     */
    private static                  PersistenceMetaData     inst = new PersistenceMetaDataValuation();

    static {
        // Only the implementation class Valuation_Impl is registered, so isPersistable is false
        // for every other object.
        persistables.add("nl.quarara.fac.db.impl.Valuation_Impl");
        // Each key column is listed twice, once plainly and once as a path through
        // ownedByAssetAsValuations, so either spelling passes containsJavaVariable.
        javaVariableNames.add( "companyId");
        javaVariableNames.add( "ownedByAssetAsValuations.companyId");
        javaVariableNames.add( "cora");
        javaVariableNames.add( "ownedByAssetAsValuations.cora");
        javaVariableNames.add( "assetId");
        // The asset's key field is reached as ownedByAssetAsValuations.id, while this table stores
        // it under the plain name assetId.
        javaVariableNames.add( "ownedByAssetAsValuations.id");
        javaVariableNames.add( "accountingPrinciple");
        javaVariableNames.add( "documentNr1stTransaction");
        javaVariableNames.add( "seqNr1stTransaction");
        javaVariableNames.add( "postedAcquisitionBalance");
        javaVariableNames.add( "lastAcquisitionBookYear");
        javaVariableNames.add( "lastAcquisitionPeriod");
        javaVariableNames.add( "postedDepreciationBalance");
        javaVariableNames.add( "lastDepreciationBookYear");
        javaVariableNames.add( "lastDepreciationPeriod");
        javaVariableNames.add( "currentBookvalueBalance");
        javaVariableNames.add( "previousBookvalueBalance");
        javaVariableNames.add( "depreciationMethod");
        javaVariableNames.add( "interestCalculationMethod");
        javaVariableNames.add( "interestTableId");
        // Each reference id is also registered as "<relation>.id", so filters naming the
        // referenced object's id are recognized here without a join.
        javaVariableNames.add( "interestTable.id");
        javaVariableNames.add( "residualValue");
        javaVariableNames.add( "residualPercentage");
        javaVariableNames.add( "yearPercentageTableId");
        javaVariableNames.add( "yearPercentageTable.id");
        javaVariableNames.add( "startPeriodHandlingMethod");
        javaVariableNames.add( "degressivePercentage");
        javaVariableNames.add( "annuityPercentage");
        javaVariableNames.add( "annuityInterestTableId");
        javaVariableNames.add( "annuityInterestTable.id");
        javaVariableNames.add( "startDepreciationBookYear");
        javaVariableNames.add( "startDepreciationPeriod");
        javaVariableNames.add( "numberOfDepreciatedPeriods");
        javaVariableNames.add( "depreciatableLife");
        javaVariableNames.add( "depreciationPaused");
        javaVariableNames.add( "interestPercentage");
        javaVariableNames.add( "interestBookYear");
        javaVariableNames.add( "interestPeriod");
        javaVariableNames.add( "correctionAmount445A");
        javaVariableNames.add( "correctionAmount445B");
        javaVariableNames.add( "beyondEconomicLifePercentage");
        javaVariableNames.add( "postedDepreciationBalanceBeyondEconomicLife");
        // Primary key order is companyId, cora, assetId, accountingPrinciple; the composite key
        // keeps several valuations per asset apart by accountingPrinciple.
        javaPKVariableNames.add( "companyId");
        javaPKVariableNames.add( "cora");
        javaPKVariableNames.add( "assetId");
        javaPKVariableNames.add( "accountingPrinciple");
        // The relation names themselves are added after the scalars, so containsJavaVariable also
        // accepts bare relation names such as interestTable.
        javaVariableNames.add ("ownedByAssetAsValuations");
        javaVariableNames.add ("annuityInterestTable");
        javaVariableNames.add ("interestTable");
        javaVariableNames.add ("yearPercentageTable");
        // Keys are business-object names; for example "AccountingPrinciple" maps to default column
        // "ACCPRIN", and getFieldName passes that default to the OR mapping.
        fieldNames.put("CompanyId", "COMPANYID");
        fieldNames.put("Cora", "CORA");
        fieldNames.put("AssetId", "ASSETID");
        fieldNames.put("AccountingPrinciple", "ACCPRIN");
        fieldNames.put("DocumentNr1stTransaction", "DOCNR1STTR");
        // This key contains spaces and does not follow the naming pattern of the others. The same
        // exact string is used in fieldDescriptions, javaToBONameMapping, getTableDefinition and
        // getColumnDefinitions, so renaming it means changing all of them together.
        fieldNames.put("SeqNr 1st transaction", "SEQNR1STTR");
        fieldNames.put("PostedAcquisitionBalance", "PSTACQBAL");
        fieldNames.put("LastAcquisitionBookYear", "LSTACQBKYR");
        fieldNames.put("LastAcquisitionPeriod", "LSTACQPER");
        fieldNames.put("PostedDepreciationBalance", "DEPBALANCE");
        fieldNames.put("LastDepreciationBookYear", "LSTDEPBKYR");
        fieldNames.put("LastDepreciationPeriod", "LSTDEPPER");
        fieldNames.put("CurrentBookvalueBalance", "CBVBALANCE");
        fieldNames.put("PreviousBookvalueBalance", "PBVBALANCE");
        fieldNames.put("DepreciationMethod", "DEPRMETHOD");
        fieldNames.put("InterestCalculationMethod", "INTCALCMTH");
        fieldNames.put("InterestTableId", "INTRSTBLID");
        fieldNames.put("ResidualValue", "RESIDUVAL");
        fieldNames.put("ResidualPercentage", "RESIDUPRC");
        fieldNames.put("YearPercentageTableId", "YRPRCTBLID");
        fieldNames.put("StartPeriodHandlingMethod", "STARTPERHM");
        fieldNames.put("DegressivePercentage", "DEGRPERC");
        fieldNames.put("AnnuityPercentage", "ANNUPERC");
        fieldNames.put("AnnuityInterestTableId", "ANNUINTTID");
        fieldNames.put("StartDepreciationBookYear", "STRDEPBKYR");
        fieldNames.put("StartDepreciationPeriod", "STRDEPPER");
        fieldNames.put("NumberOfDepreciatedPeriods", "NBRDEPPER");
        fieldNames.put("DepreciatableLife", "DEPLIFE");
        fieldNames.put("DepreciationPaused", "DEPPAUSED");
        fieldNames.put("InterestPercentage", "INTRSTPERC");
        fieldNames.put("InterestBookYear", "INTRSTBKYR");
        fieldNames.put("InterestPeriod", "INTRSTPER");
        fieldNames.put("CorrectionAmount445A", "CORAMT445A");
        fieldNames.put("CorrectionAmount445B", "CORAMT445B");
        fieldNames.put("BeyondEconomicLifePercentage", "BELPERC");
        fieldNames.put("PostedDepreciationBalanceBeyondEconomicLife", "BELBALANCE");
        // These texts repeat, word for word, the fifth element of each row in
        // getColumnDefinitions; editing one without the other makes the two views of a column
        // disagree.
        fieldDescriptions.put("CompanyId","Unique Id of Company");
        fieldDescriptions.put("Cora","Credit or Asset");
        fieldDescriptions.put("AssetId","Asset Id");
        fieldDescriptions.put("AccountingPrinciple","Accounting Principle");
        fieldDescriptions.put("DocumentNr1stTransaction","DocumentNr 1st transaction");
        fieldDescriptions.put("SeqNr 1st transaction","SeqNr 1st transaction");
        fieldDescriptions.put("PostedAcquisitionBalance","Posted Acquisition Balance");
        fieldDescriptions.put("LastAcquisitionBookYear","Last Acquisition BookYear");
        fieldDescriptions.put("LastAcquisitionPeriod","Last Acquisition Period");
        fieldDescriptions.put("PostedDepreciationBalance","Posted Depreciation Balance");
        fieldDescriptions.put("LastDepreciationBookYear","Last Depreciation BookYear");
        fieldDescriptions.put("LastDepreciationPeriod","Last Depreciation Period");
        fieldDescriptions.put("CurrentBookvalueBalance","Current Bookvalue Balance");
        fieldDescriptions.put("PreviousBookvalueBalance","Previous Bookvalue Balance");
        fieldDescriptions.put("DepreciationMethod","Depreciation Method");
        fieldDescriptions.put("InterestCalculationMethod","Interest Calculation Method");
        fieldDescriptions.put("InterestTableId","Interest TableId");
        fieldDescriptions.put("ResidualValue","Residual Value");
        fieldDescriptions.put("ResidualPercentage","Residual Percentage");
        fieldDescriptions.put("YearPercentageTableId","Year Percentage TableId");
        fieldDescriptions.put("StartPeriodHandlingMethod","Start Period Handling Method");
        fieldDescriptions.put("DegressivePercentage","Degressive Percentage");
        fieldDescriptions.put("AnnuityPercentage","Annuity Percentage");
        fieldDescriptions.put("AnnuityInterestTableId","Annuity Interest TableId");
        fieldDescriptions.put("StartDepreciationBookYear","StartDepreciationBookYear");
        fieldDescriptions.put("StartDepreciationPeriod","Start Depreciation Period");
        fieldDescriptions.put("NumberOfDepreciatedPeriods","Number of Depreciated Periodes");
        fieldDescriptions.put("DepreciatableLife","DepreciatableLife");
        fieldDescriptions.put("DepreciationPaused","Depreciation Paused");
        fieldDescriptions.put("InterestPercentage","InterestPercentage");
        fieldDescriptions.put("InterestBookYear","Interest Bookyear");
        fieldDescriptions.put("InterestPeriod","Interest Period");
        fieldDescriptions.put("CorrectionAmount445A","Correction amount 445A");
        fieldDescriptions.put("CorrectionAmount445B","Correction amount 445B");
        fieldDescriptions.put("BeyondEconomicLifePercentage","Beyond economic life Percentage");
        fieldDescriptions.put("PostedDepreciationBalanceBeyondEconomicLife","Posted Depreciation Balance beyond economic life");
        // The mapping from Java names to business-object names turns lower-camel Java names into
        // the capitalized keys used by fieldNames and fieldDescriptions.
        javaToBONameMapping.put("companyId", "CompanyId");
        // Relation paths collapse onto this table's own key columns. For example,
        // "ownedByAssetAsValuations.companyId" resolves to "CompanyId" and so to the COMPANYID
        // default column of the valuation table.
        javaToBONameMapping.put("ownedByAssetAsValuations.companyId", "CompanyId");
        javaToBONameMapping.put("cora", "Cora");
        javaToBONameMapping.put("ownedByAssetAsValuations.cora", "Cora");
        javaToBONameMapping.put("assetId", "AssetId");
        // The asset's "id" becomes "AssetId" here, because the asset side names the column Id
        // while this table names its copy AssetId; getRelationColomnPairs pairs exactly these two.
        javaToBONameMapping.put("ownedByAssetAsValuations.id", "AssetId");
        javaToBONameMapping.put("accountingPrinciple", "AccountingPrinciple");
        javaToBONameMapping.put("documentNr1stTransaction", "DocumentNr1stTransaction");
        // The Java name seqNr1stTransaction maps to the spaced key "SeqNr 1st transaction", so the
        // column lookup reaches default "SEQNR1STTR".
        javaToBONameMapping.put("seqNr1stTransaction", "SeqNr 1st transaction");
        javaToBONameMapping.put("postedAcquisitionBalance", "PostedAcquisitionBalance");
        javaToBONameMapping.put("lastAcquisitionBookYear", "LastAcquisitionBookYear");
        javaToBONameMapping.put("lastAcquisitionPeriod", "LastAcquisitionPeriod");
        javaToBONameMapping.put("postedDepreciationBalance", "PostedDepreciationBalance");
        javaToBONameMapping.put("lastDepreciationBookYear", "LastDepreciationBookYear");
        javaToBONameMapping.put("lastDepreciationPeriod", "LastDepreciationPeriod");
        javaToBONameMapping.put("currentBookvalueBalance", "CurrentBookvalueBalance");
        javaToBONameMapping.put("previousBookvalueBalance", "PreviousBookvalueBalance");
        javaToBONameMapping.put("depreciationMethod", "DepreciationMethod");
        javaToBONameMapping.put("interestCalculationMethod", "InterestCalculationMethod");
        javaToBONameMapping.put("interestTableId", "InterestTableId");
        javaToBONameMapping.put("interestTable.id", "InterestTableId");
        javaToBONameMapping.put("residualValue", "ResidualValue");
        javaToBONameMapping.put("residualPercentage", "ResidualPercentage");
        javaToBONameMapping.put("yearPercentageTableId", "YearPercentageTableId");
        javaToBONameMapping.put("yearPercentageTable.id", "YearPercentageTableId");
        javaToBONameMapping.put("startPeriodHandlingMethod", "StartPeriodHandlingMethod");
        javaToBONameMapping.put("degressivePercentage", "DegressivePercentage");
        javaToBONameMapping.put("annuityPercentage", "AnnuityPercentage");
        javaToBONameMapping.put("annuityInterestTableId", "AnnuityInterestTableId");
        javaToBONameMapping.put("annuityInterestTable.id", "AnnuityInterestTableId");
        javaToBONameMapping.put("startDepreciationBookYear", "StartDepreciationBookYear");
        javaToBONameMapping.put("startDepreciationPeriod", "StartDepreciationPeriod");
        javaToBONameMapping.put("numberOfDepreciatedPeriods", "NumberOfDepreciatedPeriods");
        javaToBONameMapping.put("depreciatableLife", "DepreciatableLife");
        javaToBONameMapping.put("depreciationPaused", "DepreciationPaused");
        javaToBONameMapping.put("interestPercentage", "InterestPercentage");
        javaToBONameMapping.put("interestBookYear", "InterestBookYear");
        javaToBONameMapping.put("interestPeriod", "InterestPeriod");
        javaToBONameMapping.put("correctionAmount445A", "CorrectionAmount445A");
        javaToBONameMapping.put("correctionAmount445B", "CorrectionAmount445B");
        javaToBONameMapping.put("beyondEconomicLifePercentage", "BeyondEconomicLifePercentage");
        javaToBONameMapping.put("postedDepreciationBalanceBeyondEconomicLife", "PostedDepreciationBalanceBeyondEconomicLife");
        // Marks the asset relation as pointing back to the owner; the three table references are
        // not added and report false.
        backwardReferenceVariableNames.add("ownedByAssetAsValuations");
        // The owning relation, seen from the asset side, is one asset to many valuations.
        relationType.put("ownedByAssetAsValuations", "Owning");
        relationMultiplicity.put("ownedByAssetAsValuations", "One to many");
        // Calling getInstance on another metadata class during this static block initializes that
        // class here, if it is not yet initialized.
        relationPMDs.put("ownedByAssetAsValuations", PersistenceMetaDataAsset.getInstance());
        // The annuity interest table and the interest table both use InterestTable metadata; they
        // differ only in the local column that holds the id.
        relationType.put("annuityInterestTable", "Refering");
        relationMultiplicity.put("annuityInterestTable", "Many to one");
        relationPMDs.put("annuityInterestTable", PersistenceMetaDataInterestTable.getInstance());
        relationType.put("interestTable", "Refering");
        relationMultiplicity.put("interestTable", "Many to one");
        relationPMDs.put("interestTable", PersistenceMetaDataInterestTable.getInstance());
        // The year percentage table relation is the third many-to-one reference, each stored as a
        // single nullable id column.
        relationType.put("yearPercentageTable", "Refering");
        relationMultiplicity.put("yearPercentageTable", "Many to one");
        relationPMDs.put("yearPercentageTable", PersistenceMetaDataYearPercentageTable.getInstance());
    }

    /**
     * Private, so inst remains the only instance and every caller shares the same static tables.
     */
    private PersistenceMetaDataValuation() {}

    /**
     * Entry point for other metadata classes and for the database layer; it always returns the
     * same object.
     */
    public static PersistenceMetaData getInstance()
    {
        return inst;
    }

    /**
     * Returns itself: this metadata both describes Valuation and is the one used when persisting
     * it.
     */
    @Override
    public PersistenceMetaData getPersistingPMD()
    {
        return inst;
    }

    /**
     * The business-object name, also the object name passed to the OR mapping in getTableName and
     * getFieldName.
     */
    @Override
    public String getBusinessObjectName()
    {
        return "Valuation";
    }

    /**
     * The default table name is the object name upper-cased, for example "Valuation" becomes
     * "VALUATION", unless the OR mapping overrides it. A null objectName throws
     * NullPointerException at toUpperCase.
     */
    @Override
    public String getTableName(String objectName, ConnectionProvider provider)
    {
        return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
    }

    /**
     * Fixed variant for this object's own table. The prefix is not included here; callers that
     * build SQL add provider.getPrefix() themselves.
     */
    @Override
    public String getTableName(ConnectionProvider provider)
    {
        return provider.getORMapping().getTableName("Valuation", "VALUATION");
    }

    /**
     * Plain map lookup by business-object name. Java names or unknown names return null.
     */
    @Override
    public String getFieldDescription(String fieldName)
    {
        return (String)fieldDescriptions.get(fieldName);
    }

    /**
     * Generic variant for any object: the default column name is the field name upper-cased rather
     * than taken from fieldNames.
     */
    @Override
    public String getFieldName(String fieldName, String objectName, ConnectionProvider provider)
    {
        return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
    }

    /**
     * Uses the table default for this object. For example, "PostedDepreciationBalance" gives
     * default "DEPBALANCE" under object "Valuation". An unknown field passes a null default to the
     * OR mapping.
     */
    @Override
    public String getFieldName(String fieldName, ConnectionProvider provider)
    {
        return provider.getORMapping().getTableFieldName(fieldName, "Valuation", (String)fieldNames.get(fieldName));
    }

    /**
     * Two lookups. For example, "ownedByAssetAsValuations.cora" maps to "Cora", then to default
     * column "CORA", then through the OR mapping. An unknown Java name yields a null
     * business-object name, and HashMap.get(null) then gives a null default.
     */
    @Override
    public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider)
    {
        return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
    }

    /**
     * Human-readable table description, the same text as the business-object name.
     */
    @Override
    public String getTableDescription()
    {
        return "Valuation";
    }

    /**
     * Column order, type arguments and defaults here must stay identical to getColumnDefinitions,
     * since the two describe the same table in different forms.
     */
    @Override
    public String getTableDefinition(ConnectionProvider provider)
    {
         // Each column is built as resolved name, SQL type from getSQLDefinition(javaType, length,
         // scale), default and NOT NULL. For example, ("BigDecimal", 15, 2) asks for 15 digits
         // with 2 decimals. The three reference id columns get no default and no NOT NULL, so a
         // valuation may lack that reference. The last column has no trailing comma before the
         // closing parenthesis.
         return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " (" +
                        getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL	," +
                        getFieldName("Cora", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL	," +
                        getFieldName("AssetId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," +
                        getFieldName("AccountingPrinciple", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("DocumentNr1stTransaction", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("SeqNr 1st transaction", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("PostedAcquisitionBalance", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("LastAcquisitionBookYear", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("LastAcquisitionPeriod", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("PostedDepreciationBalance", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("LastDepreciationBookYear", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("LastDepreciationPeriod", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("CurrentBookvalueBalance", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("PreviousBookvalueBalance", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("DepreciationMethod", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("InterestCalculationMethod", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("InterestTableId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + "	," +
                        getFieldName("ResidualValue", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("ResidualPercentage", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("YearPercentageTableId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + "	," +
                        getFieldName("StartPeriodHandlingMethod", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("DegressivePercentage", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("AnnuityPercentage", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3) + " DEFAULT 0.000 NOT NULL	," +
                        getFieldName("AnnuityInterestTableId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + "	," +
                        getFieldName("StartDepreciationBookYear", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("StartDepreciationPeriod", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("NumberOfDepreciatedPeriods", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 7, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("DepreciatableLife", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 7, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("DepreciationPaused", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," +
                        getFieldName("InterestPercentage", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3) + " DEFAULT 0.000 NOT NULL	," +
                        getFieldName("InterestBookYear", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("InterestPeriod", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	," +
                        getFieldName("CorrectionAmount445A", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("CorrectionAmount445B", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("BeyondEconomicLifePercentage", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2) + " DEFAULT 0.00 NOT NULL	," +
                        getFieldName("PostedDepreciationBalanceBeyondEconomicLife", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2) + " DEFAULT 0.00 NOT NULL	" +
                        ")");
    }

    /**
     * Returns one row per column, in the same order as the CREATE TABLE text. Each row holds the
     * column name, SQL type, default literal (or null), null clause and description.
     */
    @Override
    public String[][] getColumnDefinitions(ConnectionProvider provider)
    {
        // The inner arrays allocated here are each replaced by a five-element row, so a row's
        // length comes from the literal rows below, not from this declaration. The 36 rows must
        // match the 36 columns.
        String[][] columnDefinitions = new String[36][4];
        // Default literals are SQL text, not Java values: "''" is an empty SQL string, and numeric
        // defaults carry as many decimals as the column scale.
        columnDefinitions[0] = new String [] {getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
        columnDefinitions[1] = new String [] {getFieldName("Cora", provider), provider.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Credit or Asset"};
        columnDefinitions[2] = new String [] {getFieldName("AssetId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Asset Id"};
        columnDefinitions[3] = new String [] {getFieldName("AccountingPrinciple", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Accounting Principle"};
        columnDefinitions[4] = new String [] {getFieldName("DocumentNr1stTransaction", provider), provider.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "DocumentNr 1st transaction"};
        columnDefinitions[5] = new String [] {getFieldName("SeqNr 1st transaction", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "SeqNr 1st transaction"};
        columnDefinitions[6] = new String [] {getFieldName("PostedAcquisitionBalance", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "Posted Acquisition Balance"};
        columnDefinitions[7] = new String [] {getFieldName("LastAcquisitionBookYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Last Acquisition BookYear"};
        columnDefinitions[8] = new String [] {getFieldName("LastAcquisitionPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Last Acquisition Period"};
        columnDefinitions[9] = new String [] {getFieldName("PostedDepreciationBalance", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2), "0.00", " NOT NULL", "Posted Depreciation Balance"};
        columnDefinitions[10] = new String [] {getFieldName("LastDepreciationBookYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Last Depreciation BookYear"};
        columnDefinitions[11] = new String [] {getFieldName("LastDepreciationPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Last Depreciation Period"};
        columnDefinitions[12] = new String [] {getFieldName("CurrentBookvalueBalance", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2), "0.00", " NOT NULL", "Current Bookvalue Balance"};
        columnDefinitions[13] = new String [] {getFieldName("PreviousBookvalueBalance", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2), "0.00", " NOT NULL", "Previous Bookvalue Balance"};
        columnDefinitions[14] = new String [] {getFieldName("DepreciationMethod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Depreciation Method"};
        columnDefinitions[15] = new String [] {getFieldName("InterestCalculationMethod", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Interest Calculation Method"};
        // A nullable reference column has a null default and an empty null clause, unlike every
        // NOT NULL row; the same pattern applies to the other two table id columns.
        columnDefinitions[16] = new String [] {getFieldName("InterestTableId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Interest TableId"};
        columnDefinitions[17] = new String [] {getFieldName("ResidualValue", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "Residual Value"};
        columnDefinitions[18] = new String [] {getFieldName("ResidualPercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00", " NOT NULL", "Residual Percentage"};
        columnDefinitions[19] = new String [] {getFieldName("YearPercentageTableId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Year Percentage TableId"};
        columnDefinitions[20] = new String [] {getFieldName("StartPeriodHandlingMethod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Start Period Handling Method"};
        columnDefinitions[21] = new String [] {getFieldName("DegressivePercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00", " NOT NULL", "Degressive Percentage"};
        columnDefinitions[22] = new String [] {getFieldName("AnnuityPercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL", "Annuity Percentage"};
        columnDefinitions[23] = new String [] {getFieldName("AnnuityInterestTableId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Annuity Interest TableId"};
        columnDefinitions[24] = new String [] {getFieldName("StartDepreciationBookYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "StartDepreciationBookYear"};
        columnDefinitions[25] = new String [] {getFieldName("StartDepreciationPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Start Depreciation Period"};
        columnDefinitions[26] = new String [] {getFieldName("NumberOfDepreciatedPeriods", provider), provider.getDBMapping().getSQLDefinition("int", 7, 0), "0", " NOT NULL", "Number of Depreciated Periodes"};
        columnDefinitions[27] = new String [] {getFieldName("DepreciatableLife", provider), provider.getDBMapping().getSQLDefinition("int", 7, 0), "0", " NOT NULL", "DepreciatableLife"};
        // The boolean default is the quoted literal 'false', exactly as written in the CREATE
        // TABLE text.
        columnDefinitions[28] = new String [] {getFieldName("DepreciationPaused", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Depreciation Paused"};
        columnDefinitions[29] = new String [] {getFieldName("InterestPercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL", "InterestPercentage"};
        columnDefinitions[30] = new String [] {getFieldName("InterestBookYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Interest Bookyear"};
        columnDefinitions[31] = new String [] {getFieldName("InterestPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Interest Period"};
        columnDefinitions[32] = new String [] {getFieldName("CorrectionAmount445A", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "Correction amount 445A"};
        columnDefinitions[33] = new String [] {getFieldName("CorrectionAmount445B", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "Correction amount 445B"};
        columnDefinitions[34] = new String [] {getFieldName("BeyondEconomicLifePercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00", " NOT NULL", "Beyond economic life Percentage"};
        columnDefinitions[35] = new String [] {getFieldName("PostedDepreciationBalanceBeyondEconomicLife", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2), "0.00", " NOT NULL", "Posted Depreciation Balance beyond economic life"};
        return columnDefinitions;
    }

    /**
     * Builds a map from index name (with prefix) to index SQL, filled only when the DB mapping
     * asks for explicit indexes on foreign key columns; otherwise the map stays empty.
     */
    @Override
    public Map getIndexDefinitions(ConnectionProvider provider)
    {
        HashMap map = new HashMap();
        if(provider.getDBMapping().addConstraintForeignKeyColumns()) {
            // Each value starts with the DB mapping's index statement text, then the prefixed
            // index name, then ON the prefixed table and its columns. This one covers the three
            // columns that reference the asset, in key order.
            map.put(provider.getPrefix() + "JSQL_FK_INDX_VALUATIONS", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_VALUATIONS" + " ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("Cora", provider) + " , " + getFieldName("AssetId", provider) + ")");
            // Single-column indexes, one for each reference id column, so lookups and deletes on
            // the referenced tables can use them.
            map.put(provider.getPrefix() + "JSQL_FK_INDX_ANNTN_N1036541014", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANNTN_N1036541014" + " ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("AnnuityInterestTableId", provider) + ")");
            map.put(provider.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE" + " ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("InterestTableId", provider) + ")");
            map.put(provider.getPrefix() + "JSQL_FK_INDX_YRPRCN_1395905399", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_YRPRCN_1395905399" + " ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("YearPercentageTableId", provider) + ")");
        }
        return map;
    }

    /**
     * Here the map keys are the bare constraint names, while the SQL inside each value carries the
     * prefixed name. The index map, by contrast, uses prefixed keys.
     */
    @Override
    public Map getConstraintDefinitions(ConnectionProvider provider)
    {
        HashMap map = new HashMap();
        // Primary key over the four key columns, in the same order as javaPKVariableNames.
        map.put("JSQL_PK_VALUATION", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_VALUATION" +
            " PRIMARY KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("Cora", provider) + " , " + getFieldName("AssetId", provider) + " , " + getFieldName("AccountingPrinciple", provider) + ")");
        // A composite foreign key to the asset's CompanyId, Cora and Id columns. ON DELETE CASCADE
        // is appended only when the DB mapping reports cascade support; then deleting an asset
        // deletes its valuations in the database, and otherwise no delete rule is written.
        map.put("JSQL_FK_VALUATION_VALUATIONS",
            " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_VALUATION_VALUATIONS" +
            " FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("Cora", provider) + " , " + getFieldName("AssetId", provider) + ")" +
            " REFERENCES " + provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + " ("
                 + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", provider)+ " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", provider)+ " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Id", provider) + ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
        // Always appends ON DELETE RESTRICT, so under SQL rules a referenced interest table row
        // cannot be deleted while a valuation still points to it.
        map.put("JSQL_FK_VL_ANNTNTRS_1120169800",
            " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_VL_ANNTNTRS_1120169800" +
            " FOREIGN KEY(" + getFieldName("AnnuityInterestTableId", provider) + ")" +
            " REFERENCES " + provider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + " ("
                 + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider) + ")" + " ON DELETE RESTRICT ");
        // Same rule as the annuity reference but on the InterestTableId column; both constraints
        // reference the same target table.
        map.put("JSQL_FK_VL_INTRSTT_N2010480410",
            " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_VL_INTRSTT_N2010480410" +
            " FOREIGN KEY(" + getFieldName("InterestTableId", provider) + ")" +
            " REFERENCES " + provider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + " ("
                 + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider) + ")" + " ON DELETE RESTRICT ");
        // Restricts deletion of a year percentage table row that is still referenced by any
        // valuation.
        map.put("JSQL_FK_VL_YRPRCNT_N1305469927",
            " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_VL_YRPRCNT_N1305469927" +
            " FOREIGN KEY(" + getFieldName("YearPercentageTableId", provider) + ")" +
            " REFERENCES " + provider.getPrefix() + PersistenceMetaDataYearPercentageTable.getInstance().getTableName(provider) + " ("
                 + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", provider) + ")" + " ON DELETE RESTRICT ");
        return map;
    }

    /**
     * Returns join pairs for a relation. The related table's column comes first and this table's
     * column second, each written as prefix + table + "." + column. The asset relation yields
     * three pairs, each table reference yields one, and any other name yields null.
     */
    @Override
    public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider)
    {
        // Pairs CompanyId with CompanyId, Cora with Cora, and the asset's Id with this table's
        // AssetId, in the same order as the composite foreign key.
        if(javaFieldName.equals("ownedByAssetAsValuations"))
            return new String [][] {
            {provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)},
            {provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Cora", provider)},
            {provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("AssetId", provider)}};
        // A single pair: InterestTable's Id against AnnuityInterestTableId.
        if(javaFieldName.equals("annuityInterestTable"))
            return new String [][] {
            {provider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + "." + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("AnnuityInterestTableId", provider)}};
        // Same target column as the annuity relation, joined through InterestTableId instead.
        if(javaFieldName.equals("interestTable"))
            return new String [][] {
            {provider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + "." + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("InterestTableId", provider)}};
        // YearPercentageTable's Id joined against YearPercentageTableId.
        if(javaFieldName.equals("yearPercentageTable"))
            return new String [][] {
            {provider.getPrefix() + PersistenceMetaDataYearPercentageTable.getInstance().getTableName(provider) + "." + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("YearPercentageTableId", provider)}};
        return null;
    }

    /**
     * Always null, whatever the arguments: this object has no many-to-many relations.
     */
    @Override
    public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type)
    {
        return null;
    }

    /**
     * Returns the related metadata singleton, or null when the name is not one of the four
     * relations.
     */
    @Override
    public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
    {
        return (PersistenceMetaData)relationPMDs.get(javaFieldName);
    }

    /**
     * Returns "Owning" or "Refering" for known relations and null otherwise.
     */
    @Override
    public String getRelationType(String javaVariableNameOfRelation)
    {
        return (String)relationType.get(javaVariableNameOfRelation);
    }

    /**
     * Returns "One to many" or "Many to one" for known relations and null otherwise.
     */
    @Override
    public String getRelationMultiplicity(String javaVariableNameOfRelation)
    {
        return (String)relationMultiplicity.get(javaVariableNameOfRelation);
    }

    @Override
    public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider)
    {
        return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
    }

    /**
     * Only "ownedByAssetAsValuations" answers true; any other name, relation or not, gives false.
     */
    @Override
    public boolean isBackwardReference(String javaVariableNameOfRelation)
    {
        return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
    }

    /**
     * Returns the static set itself, so any change made by a caller is seen by every user of this
     * metadata.
     */
    @Override
    public Set getJavaVariableNames()
    {
        return javaVariableNames;
    }

    /**
     * Returns the static key set itself, with the four names listed in key order above.
     */
    @Override
    public Set getJavaPKFieldNames()
    {
        return javaPKVariableNames;
    }

    /**
     * Exact string match, dotted relation paths included; case differences do not match.
     */
    @Override
    public boolean containsJavaVariable(String javaVariableName)
    {
        return javaVariableNames.contains(javaVariableName);
    }

    /**
     * Always true: this metadata defines a table of its own, and getTableDefinition describes it.
     */
    @Override
    public boolean definesTable()
    {
        return true;
    }

    /**
     * Compares the runtime class name with the registered names. A null object throws
     * NullPointerException at getClass.
     */
    @Override
    public boolean isPersistable(Object object)
    {
        return persistables.contains(object.getClass().getName());
    }

    /**
     * Always null: no class-name condition is added for this table.
     */
    @Override
    public String getClassNameConstraint(ConnectionProvider provider)
    {
        return null;
    }

    /**
     * A new empty map on each call, since Valuation declares no association tables.
     */
    @Override
    public Map getAssociativeTableDefinitions(ConnectionProvider provider)
    {
        return new HashMap();
    }

}
