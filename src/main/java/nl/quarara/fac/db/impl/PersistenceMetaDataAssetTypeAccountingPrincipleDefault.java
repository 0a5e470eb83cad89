/*
 * Describes how AssetTypeAccountingPrincipleDefault objects are stored: it maps Java property
 * paths to business-object field names and then to database column names, and it builds the CREATE
 * TABLE text, column rows, foreign-key indexes, constraints and join column pairs for four
 * relations. A static initializer fills shared lookup tables once, when the class loads. Every
 * instance method then reads those tables and asks the ConnectionProvider's OR mapping and DB
 * mapping for final names, SQL types and the table prefix. Names resolve in this order: Java path,
 * then javaToBONameMapping, then the fieldNames default, then the provider. One instance is
 * exposed through getInstance, and related tables are reached through the other metadata
 * singletons.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataAssetTypeAccountingPrincipleDefault implements ExtendedPersistenceMetaData {
    /**
     * Every Java property path this object accepts: plain fields, dotted paths through a relation,
     * and the bare relation names. containsJavaVariable checks against this set.
     */
    private static Set javaVariableNames = new HashSet();
    /**
     * The three key properties; getConstraintDefinitions builds the primary key from the same
     * three fields.
     */
    private static Set javaPKVariableNames = new HashSet();
    private static Set persistables = new HashSet();
    /**
     * Relation names for which isBackwardReference answers true.
     */
    private static Set backwardReferenceVariableNames = new HashSet();
    private static HashMap relationType = new HashMap();
    private static HashMap relationMultiplicity = new HashMap();
    /**
     * Business-object field name to default column name, for example "AccountingPrinciple" to
     * "ACCPRIN"; getFieldName hands the value to the OR mapping.
     */
    private static HashMap fieldNames = new HashMap();
    private static HashMap fieldDescriptions = new HashMap();
    /**
     * Java property path to business-object field name; several paths can share one target, so
     * they resolve to one column.
     */
    private static HashMap javaToBONameMapping = new HashMap();
    /**
     * Relation name to the metadata singleton of the related object.
     */
    private static HashMap relationPMDs = new HashMap();
    private static HashMap associatedTables = new HashMap();
    private static HashMap associatedTableDefinitions = new HashMap();
    /**
     * The constructor is private, so this field holds the only instance the class creates.
     */
    private static PersistenceMetaData inst = new PersistenceMetaDataAssetTypeAccountingPrincipleDefault();

    static {
        /** persistables */
        persistables.add("nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefault_Impl");
        /** add java field names */
        javaVariableNames.add("companyId");
        // The path through the owning relation is accepted as well as plain "companyId"; both map
        // to CompanyId below and so resolve to the same column.
        javaVariableNames.add("ownedByAssetTypeAsAccountingPrincipleDefaults"+"."+"companyId");
        javaVariableNames.add("typeId");
        // The owner's "id" is stored in this table as typeId, and javaToBONameMapping sends this
        // path to TypeId.
        javaVariableNames.add("ownedByAssetTypeAsAccountingPrincipleDefaults"+"."+"id");
        javaVariableNames.add("accountingPrinciple");
        javaVariableNames.add("calculateDepreciation");
        javaVariableNames.add("calculateInterest");
        javaVariableNames.add("depreciationMethod");
        javaVariableNames.add("startPeriodHandlingMethod");
        javaVariableNames.add("degressivePercentage");
        javaVariableNames.add("yearPercentageTableId");
        // The same pattern applies to each referenced table: the related row's "id" and the local
        // ...Id field name one column, here YPTABLEID.
        javaVariableNames.add("yearPercentageTable"+"."+"id");
        javaVariableNames.add("annuityPercentage");
        javaVariableNames.add("annuityInterestTableId");
        javaVariableNames.add("annuityInterestTable"+"."+"id");
        javaVariableNames.add("depreciatableLife");
        javaVariableNames.add("residualValue");
        javaVariableNames.add("residualPercentage");
        javaVariableNames.add("interestCalculationMethod");
        javaVariableNames.add("interestPercentage");
        javaVariableNames.add("interestTableId");
        javaVariableNames.add("interestTable"+"."+"id");
        javaVariableNames.add("beyondEconomicLifePercentage");
        /** add java PK field names */
        javaPKVariableNames.add("companyId");
        javaPKVariableNames.add("typeId");
        javaPKVariableNames.add("accountingPrinciple");
        /** relation names */
        javaVariableNames.add("ownedByAssetTypeAsAccountingPrincipleDefaults");
        javaVariableNames.add("annuityInterestTable");
        javaVariableNames.add("interestTable");
        javaVariableNames.add("yearPercentageTable");


        /** field names */
        fieldNames.put("CompanyId","COMPANYID");
        fieldNames.put("TypeId","TYPEID");
        fieldNames.put("AccountingPrinciple","ACCPRIN");
        fieldNames.put("CalculateDepreciation","CALCDEPR");
        fieldNames.put("CalculateInterest","CALCINT");
        fieldNames.put("DepreciationMethod","DEPRMETHOD");
        fieldNames.put("StartPeriodHandlingMethod","STARTPERHM");
        fieldNames.put("DegressivePercentage","DEGRPERC");
        fieldNames.put("YearPercentageTableId","YPTABLEID");
        fieldNames.put("AnnuityPercentage","ANNUPERC");
        fieldNames.put("AnnuityInterestTableId","ANNUINTTID");
        fieldNames.put("DepreciatableLife","DEPRLIFE");
        fieldNames.put("ResidualValue","RESIDUVAL");
        fieldNames.put("ResidualPercentage","RESIDUPRC");
        fieldNames.put("InterestCalculationMethod","INTCALCMTH");
        fieldNames.put("InterestPercentage","INTPERC");
        fieldNames.put("InterestTableId","INTTABLEID");
        fieldNames.put("BeyondEconomicLifePercentage","BELPERC");

        /** field descriptions */
        fieldDescriptions.put("CompanyId","Unique Id of Company");
        fieldDescriptions.put("TypeId","Unique Id of AssetType");
        fieldDescriptions.put("AccountingPrinciple","Accounting Principle");
        fieldDescriptions.put("CalculateDepreciation","Calculate Depreciation");
        fieldDescriptions.put("CalculateInterest","Calculate Interest");
        fieldDescriptions.put("DepreciationMethod","Depreciation Method");
        fieldDescriptions.put("StartPeriodHandlingMethod","Start Period Handling Method");
        fieldDescriptions.put("DegressivePercentage","Degressive Percentage");
        fieldDescriptions.put("YearPercentageTableId","Year Percentage TableId");
        fieldDescriptions.put("AnnuityPercentage","Annuity Percentage");
        fieldDescriptions.put("AnnuityInterestTableId","Annuity Interest TableId");
        fieldDescriptions.put("DepreciatableLife","Depreciatable Life");
        fieldDescriptions.put("ResidualValue","Residual Value");
        fieldDescriptions.put("ResidualPercentage","Residual Percentage");
        fieldDescriptions.put("InterestCalculationMethod","Interest Calculation Method");
        fieldDescriptions.put("InterestPercentage","Interest Percentage");
        fieldDescriptions.put("InterestTableId","Interest TableId");
        fieldDescriptions.put("BeyondEconomicLifePercentage","Beyond economic life Percentage");

        /** java bus ob names mapping */
        javaToBONameMapping.put("companyId","CompanyId");
        javaToBONameMapping.put("ownedByAssetTypeAsAccountingPrincipleDefaults"+"."+"companyId","CompanyId");
        javaToBONameMapping.put("typeId","TypeId");
        javaToBONameMapping.put("ownedByAssetTypeAsAccountingPrincipleDefaults"+"."+"id","TypeId");
        javaToBONameMapping.put("accountingPrinciple","AccountingPrinciple");
        javaToBONameMapping.put("calculateDepreciation","CalculateDepreciation");
        javaToBONameMapping.put("calculateInterest","CalculateInterest");
        javaToBONameMapping.put("depreciationMethod","DepreciationMethod");
        javaToBONameMapping.put("startPeriodHandlingMethod","StartPeriodHandlingMethod");
        javaToBONameMapping.put("degressivePercentage","DegressivePercentage");
        javaToBONameMapping.put("yearPercentageTableId","YearPercentageTableId");
        javaToBONameMapping.put("yearPercentageTable"+"."+"id","YearPercentageTableId");
        javaToBONameMapping.put("annuityPercentage","AnnuityPercentage");
        javaToBONameMapping.put("annuityInterestTableId","AnnuityInterestTableId");
        javaToBONameMapping.put("annuityInterestTable"+"."+"id","AnnuityInterestTableId");
        javaToBONameMapping.put("depreciatableLife","DepreciatableLife");
        javaToBONameMapping.put("residualValue","ResidualValue");
        javaToBONameMapping.put("residualPercentage","ResidualPercentage");
        javaToBONameMapping.put("interestCalculationMethod","InterestCalculationMethod");
        javaToBONameMapping.put("interestPercentage","InterestPercentage");
        javaToBONameMapping.put("interestTableId","InterestTableId");
        javaToBONameMapping.put("interestTable"+"."+"id","InterestTableId");
        javaToBONameMapping.put("beyondEconomicLifePercentage","BeyondEconomicLifePercentage");


        /** relation type mapping */
        backwardReferenceVariableNames.add("ownedByAssetTypeAsAccountingPrincipleDefaults");
        relationType.put("ownedByAssetTypeAsAccountingPrincipleDefaults","Owning");
        relationMultiplicity.put("ownedByAssetTypeAsAccountingPrincipleDefaults","One to many");
        // The related singletons are fetched while this class initializes;
        // getRelationPersistenceMetaData returns them.
        relationPMDs.put("ownedByAssetTypeAsAccountingPrincipleDefaults", PersistenceMetaDataAssetType.getInstance());
        relationType.put("annuityInterestTable","Refering");
        relationMultiplicity.put("annuityInterestTable","Many to one");
        // annuityInterestTable and interestTable both point to the interest-table metadata; they
        // differ only in the local column used in joins, ANNUINTTID or INTTABLEID.
        relationPMDs.put("annuityInterestTable", PersistenceMetaDataInterestTable.getInstance());
        relationType.put("interestTable","Refering");
        relationMultiplicity.put("interestTable","Many to one");
        relationPMDs.put("interestTable", PersistenceMetaDataInterestTable.getInstance());
        relationType.put("yearPercentageTable","Refering");
        relationMultiplicity.put("yearPercentageTable","Many to one");
        relationPMDs.put("yearPercentageTable", PersistenceMetaDataYearPercentageTable.getInstance());
    }

    /**
     * With the constructor private, instances are reached only through getInstance or
     * getPersistingPMD.
     */
    private PersistenceMetaDataAssetTypeAccountingPrincipleDefault() {

    }

    public static PersistenceMetaData getInstance() {
        return inst;
    }

    /**
     * This object persists itself, so it returns the same singleton.
     */
    public PersistenceMetaData getPersistingPMD() {
        return inst;
    }

    public String getBusinessObjectName() {
        return "AssetTypeAccountingPrincipleDefault";
    }

    /**
     * Resolves any object's table name and offers the upper-cased object name as the default, for
     * example "AssetType" gives "ASSETTYPE". The prefix is not included.
     */
    public String getTableName(String objectName, ConnectionProvider provider) {
        return provider.getORMapping().getTableName(objectName,objectName.toUpperCase());
    }

    /**
     * Resolves this object's own table with the default "TYPEAPDFLT". The prefix is not included,
     * so callers prepend provider.getPrefix() themselves.
     */
    public String getTableName(ConnectionProvider provider) {
        return provider.getORMapping().getTableName("AssetTypeAccountingPrincipleDefault","TYPEAPDFLT");
    }

    /**
     * Returns null for names that have no description.
     */
    public String getFieldDescription(String name) {
        return (String)fieldDescriptions.get(name);
    }

    /**
     * Resolves a field of any object. The default is the upper-cased field name, for example "Id"
     * gives "ID"; unlike the two-argument overload, it does not consult fieldNames.
     */
    public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
        return provider.getORMapping().getTableFieldName(fieldName,objectName,fieldName.toUpperCase());
    }

    /**
     * The OR mapping receives the business-object field name, this object's name and the default
     * from fieldNames.
     */
    public String getFieldName(String name, ConnectionProvider provider) {
        return provider.getORMapping().getTableFieldName(name,"AssetTypeAccountingPrincipleDefault",(String)fieldNames.get(name));
    }

    /**
     * Worked chain: "yearPercentageTable.id" gives "YearPercentageTableId", then the default
     * "YPTABLEID", then whatever the OR mapping returns.
     */
    public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
        return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
    }

    public String getTableDescription() {
        return "AssetType Accounting Principle Default";
    }

    /**
     * The text is the prefix plus the table name, followed by the columns in fixed order. The
     * primary and foreign keys are not part of it; getConstraintDefinitions supplies them
     * separately.
     */
    public String getTableDefinition(ConnectionProvider provider) {
        StringBuffer tableDefinition = new StringBuffer("CREATE TABLE "+provider.getPrefix()+getTableName(provider)+" ");

        tableDefinition.append("(");
        // The first column has no leading comma and every later one starts with a comma, so the
        // list stays valid SQL. The numbers are the size and scale handed to the DB mapping. Key
        // strings default to '' and are NOT NULL.
        tableDefinition.append(getFieldName("CompanyId", provider)+" "+provider.getDBMapping().getSQLDefinition("String", 7, 0)+" DEFAULT '' NOT NULL\t");
        tableDefinition.append(","+getFieldName("TypeId", provider)+" "+provider.getDBMapping().getSQLDefinition("String", 10, 0)+" DEFAULT '' NOT NULL\t");
        tableDefinition.append(","+getFieldName("AccountingPrinciple", provider)+" "+provider.getDBMapping().getSQLDefinition("int", 1, 0)+" DEFAULT 0 NOT NULL\t");
        // The boolean columns pass size 0 and default to the quoted literal 'false'.
        tableDefinition.append(","+getFieldName("CalculateDepreciation", provider)+" "+provider.getDBMapping().getSQLDefinition("boolean", 0, 0)+" DEFAULT 'false' NOT NULL\t");
        tableDefinition.append(","+getFieldName("CalculateInterest", provider)+" "+provider.getDBMapping().getSQLDefinition("boolean", 0, 0)+" DEFAULT 'false' NOT NULL\t");
        tableDefinition.append(","+getFieldName("DepreciationMethod", provider)+" "+provider.getDBMapping().getSQLDefinition("int", 2, 0)+" DEFAULT 0 NOT NULL\t");
        tableDefinition.append(","+getFieldName("StartPeriodHandlingMethod", provider)+" "+provider.getDBMapping().getSQLDefinition("int", 2, 0)+" DEFAULT 0 NOT NULL\t");
        tableDefinition.append(","+getFieldName("DegressivePercentage", provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2)+" DEFAULT 0.00 NOT NULL\t");
        // The three referenced-table ID columns, here and below for the annuity and interest
        // tables, get no DEFAULT and no NOT NULL, so a row can leave the reference empty.
        tableDefinition.append(","+getFieldName("YearPercentageTableId", provider)+" "+provider.getDBMapping().getSQLDefinition("String", 10, 0)+"\t");
        tableDefinition.append(","+getFieldName("AnnuityPercentage", provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3)+" DEFAULT 0.000 NOT NULL\t");
        tableDefinition.append(","+getFieldName("AnnuityInterestTableId", provider)+" "+provider.getDBMapping().getSQLDefinition("String", 10, 0)+"\t");
        tableDefinition.append(","+getFieldName("DepreciatableLife", provider)+" "+provider.getDBMapping().getSQLDefinition("int", 4, 0)+" DEFAULT 0 NOT NULL\t");
        tableDefinition.append(","+getFieldName("ResidualValue", provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2)+" DEFAULT 0.00 NOT NULL\t");
        tableDefinition.append(","+getFieldName("ResidualPercentage", provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2)+" DEFAULT 0.00 NOT NULL\t");
        tableDefinition.append(","+getFieldName("InterestCalculationMethod", provider)+" "+provider.getDBMapping().getSQLDefinition("int", 1, 0)+" DEFAULT 0 NOT NULL\t");
        tableDefinition.append(","+getFieldName("InterestPercentage", provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3)+" DEFAULT 0.000 NOT NULL\t");
        tableDefinition.append(","+getFieldName("InterestTableId", provider)+" "+provider.getDBMapping().getSQLDefinition("String", 10, 0)+"\t");
        tableDefinition.append(","+getFieldName("BeyondEconomicLifePercentage", provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2)+" DEFAULT 0.00 NOT NULL\t");

        tableDefinition.append(")");

        return tableDefinition.toString();
    }

    public String[][] getColumnDefinitions(ConnectionProvider provider)
    {
        // Each row is replaced by a five-entry array: column name, SQL type, default literal or
        // null, a " NOT NULL" suffix or "", and the description. The row order matches
        // getTableDefinition.
        String[][] columnDefinitions = new String[18][4];
        columnDefinitions[0] = new String[]{ getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL","Unique Id of Company"};
        columnDefinitions[1] = new String[]{ getFieldName("TypeId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL","Unique Id of AssetType"};
        columnDefinitions[2] = new String[]{ getFieldName("AccountingPrinciple", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL","Accounting Principle"};
        columnDefinitions[3] = new String[]{ getFieldName("CalculateDepreciation", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL","Calculate Depreciation"};
        columnDefinitions[4] = new String[]{ getFieldName("CalculateInterest", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL","Calculate Interest"};
        columnDefinitions[5] = new String[]{ getFieldName("DepreciationMethod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL","Depreciation Method"};
        columnDefinitions[6] = new String[]{ getFieldName("StartPeriodHandlingMethod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL","Start Period Handling Method"};
        columnDefinitions[7] = new String[]{ getFieldName("DegressivePercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00", " NOT NULL","Degressive Percentage"};
        // The null default and empty suffix mirror the nullable column in getTableDefinition.
        columnDefinitions[8] = new String[]{ getFieldName("YearPercentageTableId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "","Year Percentage TableId"};
        columnDefinitions[9] = new String[]{ getFieldName("AnnuityPercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL","Annuity Percentage"};
        columnDefinitions[10] = new String[]{ getFieldName("AnnuityInterestTableId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "","Annuity Interest TableId"};
        columnDefinitions[11] = new String[]{ getFieldName("DepreciatableLife", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL","Depreciatable Life"};
        columnDefinitions[12] = new String[]{ getFieldName("ResidualValue", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL","Residual Value"};
        columnDefinitions[13] = new String[]{ getFieldName("ResidualPercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00", " NOT NULL","Residual Percentage"};
        columnDefinitions[14] = new String[]{ getFieldName("InterestCalculationMethod", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL","Interest Calculation Method"};
        columnDefinitions[15] = new String[]{ getFieldName("InterestPercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL","Interest Percentage"};
        columnDefinitions[16] = new String[]{ getFieldName("InterestTableId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "","Interest TableId"};
        columnDefinitions[17] = new String[]{ getFieldName("BeyondEconomicLifePercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00", " NOT NULL","Beyond economic life Percentage"};
        return columnDefinitions;
    }

    public Map getIndexDefinitions(ConnectionProvider provider)
    {
        // The map stays empty unless the DB mapping asks for foreign-key columns to be indexed.
        HashMap indexDefinitions = new HashMap();
        if (provider.getDBMapping().addConstraintForeignKeyColumns()) {
            // Each key is the prefixed index name. Each value is the mapping's keyword, the
            // prefixed index name, then ON, the prefixed table and the foreign-key columns. This
            // first index covers both owner-key columns.
            indexDefinitions.put(provider.getPrefix()+"JSQL_FK_INDX_ACCNTN_1093432761", provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_ACCNTN_1093432761 ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId", provider)+" , "+getFieldName("TypeId", provider)+")");
            indexDefinitions.put(provider.getPrefix()+"JSQL_FK_INDX_ANNTN_N1036541014", provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_ANNTN_N1036541014 ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("AnnuityInterestTableId", provider)+")");
            indexDefinitions.put(provider.getPrefix()+"JSQL_FK_INDX_INTERESTTABLE", provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_INTERESTTABLE ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("InterestTableId", provider)+")");
            indexDefinitions.put(provider.getPrefix()+"JSQL_FK_INDX_YRPRCN_1395905399", provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_YRPRCN_1395905399 ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("YearPercentageTableId", provider)+")");

        }

        return indexDefinitions;
    }

    public Map getConstraintDefinitions(ConnectionProvider provider) {
        // Keys are unprefixed constraint names, while the SQL inside each value uses the prefixed
        // name; each value is a CONSTRAINT clause.
        HashMap constraintDefinitions = new HashMap();
        // The column order CompanyId, TypeId, AccountingPrinciple is the composite key.
        constraintDefinitions.put("JSQL_PK_ASSTTPCCNT_N1600061596", " CONSTRAINT "+provider.getPrefix()+"JSQL_PK_ASSTTPCCNT_N1600061596 PRIMARY KEY("+getFieldName("CompanyId", provider)+" , "+getFieldName("TypeId", provider)+" , "+getFieldName("AccountingPrinciple", provider)+")");
        // CompanyId and TypeId reference AssetType's CompanyId and Id. ON DELETE CASCADE is
        // appended only when the DB mapping reports support, so whether removing an asset type
        // also removes its defaults depends on the database.
        constraintDefinitions.put("JSQL_FK_AS_ACCNTNGP_N953158818", " CONSTRAINT "+provider.getPrefix()+"JSQL_FK_AS_ACCNTNGP_N953158818 FOREIGN KEY("+getFieldName("CompanyId", provider)+" , "+getFieldName("TypeId", provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataAssetType.getInstance().getTableName(provider)+" ("+PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", provider)+" , "+PersistenceMetaDataAssetType.getInstance().getFieldName("Id", provider)+")"+((provider.getDBMapping().cascadeDeletionSupport())?" ON DELETE CASCADE ":""));
        // References to interest and year-percentage tables always use ON DELETE RESTRICT, so a
        // referenced table row cannot be deleted while a default still points at it.
        constraintDefinitions.put("JSQL_FK_AS_ANNTNTRST_863765925", " CONSTRAINT "+provider.getPrefix()+"JSQL_FK_AS_ANNTNTRST_863765925 FOREIGN KEY("+getFieldName("AnnuityInterestTableId", provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(provider)+" ("+PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider)+") ON DELETE RESTRICT ");
        constraintDefinitions.put("JSQL_FK_AS_INTRSTTB_N920344279", " CONSTRAINT "+provider.getPrefix()+"JSQL_FK_AS_INTRSTTB_N920344279 FOREIGN KEY("+getFieldName("InterestTableId", provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(provider)+" ("+PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider)+") ON DELETE RESTRICT ");
        constraintDefinitions.put("JSQL_FK_AS_YRPRCNT_N1590835684", " CONSTRAINT "+provider.getPrefix()+"JSQL_FK_AS_YRPRCNT_N1590835684 FOREIGN KEY("+getFieldName("YearPercentageTableId", provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataYearPercentageTable.getInstance().getTableName(provider)+" ("+PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", provider)+") ON DELETE RESTRICT ");

        return constraintDefinitions;
    }

    /**
     * Each inner array is {related table.column, this table.column}, both prefixed. The owning
     * relation yields two pairs, CompanyId to CompanyId and Id to TypeId; each table reference
     * yields one. Any other name, including a plain field, returns null.
     */
    public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
        if (javaFieldName.equals("ownedByAssetTypeAsAccountingPrincipleDefaults")) {
            return new String[][] {
                {provider.getPrefix()+PersistenceMetaDataAssetType.getInstance().getTableName(provider)+"."+PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("CompanyId",provider)},
                {provider.getPrefix()+PersistenceMetaDataAssetType.getInstance().getTableName(provider)+"."+PersistenceMetaDataAssetType.getInstance().getFieldName("Id",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("TypeId",provider)}
            };
        } if (javaFieldName.equals("annuityInterestTable")) {
            return new String[][] {
                {provider.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(provider)+"."+PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("AnnuityInterestTableId",provider)}
            };
        } if (javaFieldName.equals("interestTable")) {
            return new String[][] {
                {provider.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(provider)+"."+PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("InterestTableId",provider)}
            };
        } if (javaFieldName.equals("yearPercentageTable")) {
            return new String[][] {
                {provider.getPrefix()+PersistenceMetaDataYearPercentageTable.getInstance().getTableName(provider)+"."+PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("YearPercentageTableId",provider)}
            };
        }
        return null;
    }

    /**
     * This object has no many-to-many relations, so the result is null for every name and type.
     */
    public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
        return null;
    }

    /**
     * Returns null for names that are not relations.
     */
    public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
        return (PersistenceMetaData)relationPMDs.get(javaFieldName);
    }

    /**
     * The value is "Owning" or "Refering"; other names get null.
     */
    public String getRelationType(String javaVariableNameOfRelation) {
        return (String)relationType.get(javaVariableNameOfRelation);
    }

    /**
     * The value is "One to many" for the owner relation, "Many to one" for the table references,
     * and null otherwise.
     */
    public String getRelationMultiplicity(String javaVariableNameOfRelation) {
        return (String)relationMultiplicity.get(javaVariableNameOfRelation);
    }

    /**
     * Looks up the associated object name for the relation and resolves it through the object-name
     * overload of getTableName.
     */
    public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider) {
        return getTableName((String)associatedTables.get(javaVariableNameOfRelation),provider);
    }

    /**
     * Answers true only for ownedByAssetTypeAsAccountingPrincipleDefaults.
     */
    public boolean isBackwardReference (String javaVariableNameOfRelation) {
        return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
    }

    /**
     * Returns the shared static set itself, so a change made by a caller affects every user of
     * this metadata.
     */
    public Set getJavaVariableNames() {
        return javaVariableNames;
    }

    /**
     * The same shared set as javaPKVariableNames, holding the three key properties.
     */
    public Set getJavaPKFieldNames() {
        return javaPKVariableNames;
    }

    public boolean containsJavaVariable(String javaFieldName) {
        return javaVariableNames.contains(javaFieldName);
    }

    /**
     * This object always has a table of its own.
     */
    public boolean definesTable() {
        return true;
    }

    /**
     * Compares the exact runtime class name with the one listed implementation class, so a
     * subclass of it does not match.
     */
    public boolean isPersistable(Object object) {
        return persistables.contains(object.getClass().getName());
    }

    /**
     * No class-name constraint is added for this table.
     */
    public String getClassNameConstraint(ConnectionProvider provider) {
        return null;
    }

    /**
     * A new empty map is returned on each call, since this object has no association tables.
     */
    public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
        return new HashMap();
    }

}
