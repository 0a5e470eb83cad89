package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * The persistence meta data class for the AssetValue table.
 */ 
public class PersistenceMetaDataAssetValue implements ExtendedPersistenceMetaData
{
    private static Set javaVariableNames = new HashSet ();
    private static Set javaPKVariableNames = new HashSet ();
    private static Set persistables = new HashSet ();
    private static Set backwardReferenceVariableNames = new HashSet ();
    private static HashMap relationType = new HashMap ();
    private static HashMap relationMultiplicity = new HashMap ();
    private static HashMap fieldNames = new HashMap ();
    private static HashMap fieldDescriptions = new HashMap ();
    private static HashMap javaToBONameMapping = new HashMap ();
    private static HashMap relationPMDs = new HashMap ();
    private static HashMap associatedTables = new HashMap ();
    private static HashMap associatedTableDefinitions = new HashMap ();
    /**
     * The instance is created after every static map and set above it but before the static block
     * below fills them, so lookups only work once class initialization has finished.
     */
    private static PersistenceMetaData inst = new PersistenceMetaDataAssetValue ();

    private PersistenceMetaDataAssetValue ()
    {
}
    static
    {
        persistables.add ( "nl.quarara.fac.db.impl.AssetValue_Impl" );
        javaVariableNames.add ( "companyId" );
        // Each column is listed twice, once under its own name and once under the relation path,
        // so filters written either way are accepted and map to the same column.
        javaVariableNames.add ( "ownedByAssetAsAssetValue.companyId" );
        javaVariableNames.add ( "cora" );
        javaVariableNames.add ( "ownedByAssetAsAssetValue.cora" );
        javaVariableNames.add ( "assetId" );
        javaVariableNames.add ( "ownedByAssetAsAssetValue.id" );
        javaVariableNames.add ( "analysisGroupCompanyId" );
        javaVariableNames.add ( "analysisGroup.companyId" );
        javaVariableNames.add ( "seqNr" );
        javaVariableNames.add ( "analysisGroup.seqNr" );
        javaVariableNames.add ( "value" );
        // The primary key is companyId, cora, assetId and seqNr; analysisGroupCompanyId is not
        // part of it, while seqNr also belongs to the analysisGroup foreign key.
        javaPKVariableNames.add ( "companyId" );
        javaPKVariableNames.add ( "cora" );
        javaPKVariableNames.add ( "assetId" );
        javaPKVariableNames.add ( "seqNr" );
        // The relation fields themselves count as Java variables, yet have no entry in
        // javaToBONameMapping, so getFieldNameForJavaField gets no column for them.
        javaVariableNames.add ( "ownedByAssetAsAssetValue" );
        javaVariableNames.add ( "analysisGroup" );
        fieldNames.put ( "CompanyId", "COMPANYID" );
        fieldNames.put ( "Cora", "CORA" );
        fieldNames.put ( "AssetId", "ASSETID" );
        fieldNames.put ( "AnalysisGroupCompanyId", "AGCID" );
        fieldNames.put ( "SeqNr", "SEQNR" );
        fieldNames.put ( "Value", "VALUE" );
        fieldDescriptions.put ( "CompanyId", "Unique Id of Company" );
        fieldDescriptions.put ( "Cora", "Credit or Asset" );
        fieldDescriptions.put ( "AssetId", "Id of an Asset" );
        fieldDescriptions.put ( "AnalysisGroupCompanyId", "Id of Company of AnalysisGroup" );
        fieldDescriptions.put ( "SeqNr", "Sequencenumber within Group" );
        fieldDescriptions.put ( "Value", "Value for Dimension" );
        // Keys here are Java names and values are business object names; fieldNames and
        // fieldDescriptions are keyed by the business object names, so both steps are needed to
        // reach a column.
        javaToBONameMapping.put ( "companyId", "CompanyId" );
        javaToBONameMapping.put ( "ownedByAssetAsAssetValue.companyId", "CompanyId" );
        javaToBONameMapping.put ( "cora", "Cora" );
        javaToBONameMapping.put ( "ownedByAssetAsAssetValue.cora", "Cora" );
        javaToBONameMapping.put ( "assetId", "AssetId" );
        javaToBONameMapping.put ( "ownedByAssetAsAssetValue.id", "AssetId" );
        javaToBONameMapping.put ( "analysisGroupCompanyId", "AnalysisGroupCompanyId" );
        javaToBONameMapping.put ( "analysisGroup.companyId", "AnalysisGroupCompanyId" );
        javaToBONameMapping.put ( "seqNr", "SeqNr" );
        javaToBONameMapping.put ( "analysisGroup.seqNr", "SeqNr" );
        javaToBONameMapping.put ( "value", "Value" );
        // Only the owning side is a backward reference; analysisGroup is a plain referring link.
        backwardReferenceVariableNames.add ( "ownedByAssetAsAssetValue" );
        relationType.put ( "ownedByAssetAsAssetValue", "Owning" );
        relationMultiplicity.put ( "ownedByAssetAsAssetValue", "One to many" );
        // Fetching the related singletons here forces their classes to initialize while this one
        // is still initializing; a meta data class that reads this instance back during its own
        // initialization would see it with maps only partly filled.
        relationPMDs.put ( "ownedByAssetAsAssetValue", PersistenceMetaDataAsset.getInstance () );
        relationType.put ( "analysisGroup", "Refering" );
        relationMultiplicity.put ( "analysisGroup", "Many to one" );
        relationPMDs.put ( "analysisGroup", PersistenceMetaDataAnalysisGroup.getInstance () );
    }

    /**
     * Get the singleton instance.
     */
    public static PersistenceMetaData getInstance ()
    {
        return inst;
    }

    /**
     * Get the meta data for persisting this object.
     */
    public PersistenceMetaData getPersistingPMD ()
    {
        return inst;
    }

    /**
     * Get the name of this business object.
     */
    public String getBusinessObjectName ()
    {
        return "AssetValue";
    }

    /**
     * Get the table name, based on the object name.
     */
    public String getTableName ( String objectName, ConnectionProvider provider )
    {
        // The upper-cased object name is the default table name the OR mapping falls back to, for
        // example "AssetValue" becomes "ASSETVALUE".
        return provider.getORMapping ().getTableName ( objectName, objectName.toUpperCase () );
    }

    /**
     * Get the table name.
     */
    public String getTableName ( ConnectionProvider provider )
    {
        return provider.getORMapping ().getTableName ( "AssetValue", "ASSETVALUE" );
    }

    /**
     * Get the description of a field, based on the business object field name.
     */
    public String getFieldDescription ( String name )
    {
        return (String)fieldDescriptions.get ( name );
    }

    /**
     * Get the field name, based on the field name and the object name.
     */
    public String getFieldName ( String fieldName, String objectName, ConnectionProvider provider )
    {
        // The upper-cased field name is the default column name handed to the OR mapping.
        return provider.getORMapping ().getTableFieldName ( fieldName, objectName, fieldName.toUpperCase () );
    }

    /**
     * Get the field name, based on the business object field name.
     */
    public String getFieldName ( String name, ConnectionProvider provider )
    {
        // An unknown name gives a null default column from fieldNames.
        return provider.getORMapping ().getTableFieldName ( name, "AssetValue", (String)fieldNames.get ( name ) );
    }

    /**
     * Get the field name, based on the Java variable name.
     */
    public String getFieldNameForJavaField ( String javaFieldName, ConnectionProvider provider )
    {
        // An unknown Java name becomes a null business object name, which is then passed on to
        // getFieldName.
        return getFieldName ( (String)javaToBONameMapping.get ( javaFieldName ), provider );
    }

    /**
     * Get the description of the persistent table.
     */
    public String getTableDescription ()
    {
        return "AssetValue";
    }

    /**
     * Get the definition for the whole table.
     */
    public String getTableDefinition ( ConnectionProvider provider )
    {
        // Column order and sizes here must stay in step with getColumnDefinitions; every column is
        // NOT NULL with an empty string or 0 default, so missing values are stored as those
        // defaults and never as null.
        return new String (  "CREATE TABLE " +
            provider.getPrefix () + getTableName ( provider ) + " (" +
            getFieldName ( "CompanyId", provider ) + " " + 
            provider.getDBMapping ().getSQLDefinition ( "String", 7, 0 ) +
            " DEFAULT '' NOT NULL\t," + 
            getFieldName ( "Cora", provider ) + " " + 
            provider.getDBMapping ().getSQLDefinition ( "String", 1, 0 ) +
            " DEFAULT '' NOT NULL\t," + 
            getFieldName ( "AssetId", provider ) + " " + 
            provider.getDBMapping ().getSQLDefinition ( "String", 10, 0 ) +
            " DEFAULT '' NOT NULL\t," + 
            getFieldName ( "AnalysisGroupCompanyId", provider ) + " " + 
            provider.getDBMapping ().getSQLDefinition ( "String", 7, 0 ) +
            " DEFAULT '' NOT NULL\t," + 
            getFieldName ( "SeqNr", provider ) + " " + 
            provider.getDBMapping ().getSQLDefinition ( "int", 2, 0 ) +
            " DEFAULT 0 NOT NULL\t," + 
            getFieldName ( "Value", provider ) + " " + 
            provider.getDBMapping ().getSQLDefinition ( "String", 50, 0 ) +
            " DEFAULT '' NOT NULL\t)" );
    }

    /**
     * Get the definition of each column as an array with 5 elements: column name, SQL type, default value, not null,
     * description.
     */
    public String[][] getColumnDefinitions ( ConnectionProvider provider )
    {
        // Each row is replaced below by a five-element array, so the declared inner length of 4 is
        // never used; the rows hold name, SQL type, default, not-null clause and description.
        String[][] columnDefinitions = new String[6][4];

        columnDefinitions[0] = new String[]
            { getFieldName ( "CompanyId", provider ), provider.getDBMapping ().getSQLDefinition ( "String", 7, 0 ), "''", " NOT NULL", "Unique Id of Company" };
        columnDefinitions[1] = new String[]
            { getFieldName ( "Cora", provider ), provider.getDBMapping ().getSQLDefinition ( "String", 1, 0 ), "''", " NOT NULL", "Credit or Asset" };
        columnDefinitions[2] = new String[]
            { getFieldName ( "AssetId", provider ), provider.getDBMapping ().getSQLDefinition ( "String", 10, 0 ), "''", " NOT NULL", "Id of an Asset" };
        columnDefinitions[3] = new String[]
            { getFieldName ( "AnalysisGroupCompanyId", provider ), provider.getDBMapping ().getSQLDefinition ( "String", 7, 0 ), "''", " NOT NULL", "Id of Company of AnalysisGroup" };
        columnDefinitions[4] = new String[]
            { getFieldName ( "SeqNr", provider ), provider.getDBMapping ().getSQLDefinition ( "int", 2, 0 ), "0", " NOT NULL", "Sequencenumber within Group" };
        columnDefinitions[5] = new String[]
            { getFieldName ( "Value", provider ), provider.getDBMapping ().getSQLDefinition ( "String", 50, 0 ), "''", " NOT NULL", "Value for Dimension" };
        return columnDefinitions;
    }

    /**
     * Get all foreign key index definitions.
     * maps index name to index definition 
     */
    public Map getIndexDefinitions ( ConnectionProvider provider )
    {
        HashMap map = new HashMap ();

        // Indexes on foreign key columns are only produced when the database mapping asks for
        // them; otherwise the map is empty.
        if ( provider.getDBMapping ().addConstraintForeignKeyColumns () )
        {
             // Index names carry the provider prefix both as the map key and in the statement,
             // while constraint keys below do not.
             map.put ( provider.getPrefix () + "JSQL_FK_INDX_ASSETVALUE", 
                provider.getDBMapping ().getConstraintForeignKeyColumns () + " " +  
                provider.getPrefix () + "JSQL_FK_INDX_ASSETVALUE ON " + 
                provider.getPrefix () + getTableName ( provider ) + "(" + 
                getFieldName ( "CompanyId", provider ) + " , " + 
                getFieldName ( "Cora", provider ) + " , " + 
                getFieldName ( "AssetId", provider ) + ")" );
             map.put ( provider.getPrefix () + "JSQL_FK_INDX_ANALYSISGROUP", 
                provider.getDBMapping ().getConstraintForeignKeyColumns () + " " +  
                provider.getPrefix () + "JSQL_FK_INDX_ANALYSISGROUP ON " + 
                provider.getPrefix () + getTableName ( provider ) + "(" + 
                getFieldName ( "AnalysisGroupCompanyId", provider ) + " , " + 
                getFieldName ( "SeqNr", provider ) + ")" );
        }

        return map;
    }

    /**
     * Get all constraints
     * maps constraint name to constraint definition 
     */
    public Map getConstraintDefinitions ( ConnectionProvider provider )
    {
        HashMap map = new HashMap ();
        // Constraint map keys are unprefixed, but the constraint name inside the definition
        // carries the prefix.
        map.put ( "JSQL_PK_ASSETVALUE", " CONSTRAINT " +  provider.getPrefix () + "JSQL_PK_ASSETVALUE PRIMARY KEY(" + 
            getFieldName ( "CompanyId", provider ) + " , " + 
            getFieldName ( "Cora", provider ) + " , " + 
            getFieldName ( "AssetId", provider ) + " , " + 
            getFieldName ( "SeqNr", provider ) + ")" );
        // The three-column key points at the Asset table, where AssetId matches the column for the
        // Asset field named Id.
        map.put ( "JSQL_FK_ASSETVALUE_ASSETVALUE", " CONSTRAINT " +  provider.getPrefix () + "JSQL_FK_ASSETVALUE_ASSETVALUE FOREIGN KEY(" + 
            getFieldName ( "CompanyId", provider ) + " , " + 
            getFieldName ( "Cora", provider ) + " , " + 
            getFieldName ( "AssetId", provider ) + ") REFERENCES " + provider.getPrefix () + 
                PersistenceMetaDataAsset.getInstance ().getTableName ( provider ) + " (" + 
                PersistenceMetaDataAsset.getInstance ().getFieldName ( "CompanyId", provider ) + " , " + 
                PersistenceMetaDataAsset.getInstance ().getFieldName ( "Cora", provider ) + " , " + 
                PersistenceMetaDataAsset.getInstance ().getFieldName ( "Id", provider ) + ")" +
                ( provider.getDBMapping ().cascadeDeletionSupport () ? " ON DELETE CASCADE " : "" ) );
        // The two-column key reuses SeqNr, so an AssetValue's sequence number must also exist as
        // an AnalysisGroup's sequence number within the analysis group company.
        map.put ( "JSQL_FK_AS_ANLSSGRP_203917765", " CONSTRAINT " +  provider.getPrefix () + "JSQL_FK_AS_ANLSSGRP_203917765 FOREIGN KEY(" + 
            getFieldName ( "AnalysisGroupCompanyId", provider ) + " , " + 
            getFieldName ( "SeqNr", provider ) + ") REFERENCES " + provider.getPrefix () + 
                PersistenceMetaDataAnalysisGroup.getInstance ().getTableName ( provider ) + " (" + 
                PersistenceMetaDataAnalysisGroup.getInstance ().getFieldName ( "CompanyId", provider ) + " , " + 
                PersistenceMetaDataAnalysisGroup.getInstance ().getFieldName ( "SeqNr", provider ) + ")" +
                ( provider.getDBMapping ().cascadeDeletionSupport () ? " ON DELETE CASCADE " : "" ) );
        return map;
    }

    /**
     * Get the relation column pairs for a relation defined by a relation field. The returned array is an array of
     * String arrays of length 2. First position of that inner String-array is the related column of the 'parent' table.
     * Second position is the related column of the 'child' table.
     */
    public String[][] getRelationColomnPairs ( String javaFieldName, ConnectionProvider provider )
    {
        // Each pair holds the parent column first and this table's column second, both qualified
        // as prefix plus table name; the Asset Id column pairs with AssetId.
        if ( javaFieldName.equals ( "ownedByAssetAsAssetValue" ) )
        {
            return new String[][] { {
                provider.getPrefix () + PersistenceMetaDataAsset.getInstance ().getTableName ( provider )
                    + "." + PersistenceMetaDataAsset.getInstance ().getFieldName ( "CompanyId", provider ),
                provider.getPrefix () + getTableName ( provider ) + "." + getFieldName ( "CompanyId", provider ) },
                {
                provider.getPrefix () + PersistenceMetaDataAsset.getInstance ().getTableName ( provider )
                    + "." + PersistenceMetaDataAsset.getInstance ().getFieldName ( "Cora", provider ),
                provider.getPrefix () + getTableName ( provider ) + "." + getFieldName ( "Cora", provider ) },
                {
                provider.getPrefix () + PersistenceMetaDataAsset.getInstance ().getTableName ( provider )
                    + "." + PersistenceMetaDataAsset.getInstance ().getFieldName ( "Id", provider ),
                provider.getPrefix () + getTableName ( provider ) + "." + getFieldName ( "AssetId", provider ) } };
        }
        else
        if ( javaFieldName.equals ( "analysisGroup" ) )
        {
            return new String[][] { {
                provider.getPrefix () + PersistenceMetaDataAnalysisGroup.getInstance ().getTableName ( provider )
                    + "." + PersistenceMetaDataAnalysisGroup.getInstance ().getFieldName ( "CompanyId", provider ),
                provider.getPrefix () + getTableName ( provider ) + "." + getFieldName ( "AnalysisGroupCompanyId", provider ) },
                {
                provider.getPrefix () + PersistenceMetaDataAnalysisGroup.getInstance ().getTableName ( provider )
                    + "." + PersistenceMetaDataAnalysisGroup.getInstance ().getFieldName ( "SeqNr", provider ),
                provider.getPrefix () + getTableName ( provider ) + "." + getFieldName ( "SeqNr", provider ) } };
        }
        // Any field other than the two relations yields null, which callers must handle.
        return (String[][])null;
    }

    /**
     * Get the many-to-many column pairs for a relation defined by a relation field. This object defines
     * no many-to-many relations.
     */
    public String[][] getManyToManyColomnPairs ( String javaFieldName, ConnectionProvider provider, String type )
    {
        return (String[][])null;
    }

    /**
     * Get the meta data for a relation defined by a relation field.
     */
    public PersistenceMetaData getRelationPersistenceMetaData ( String javaFieldName )
    {
        return (PersistenceMetaData)relationPMDs.get ( javaFieldName );
    }

    /**
     * Get the type of the relation.
     */
    public String getRelationType ( String javaVariableNameOfRelation )
    {
        return (String) relationType.get ( javaVariableNameOfRelation );
    }

    /**
     * Get the multiplicity of the relation.
     */
    public String getRelationMultiplicity ( String javaVariableNameOfRelation )
    {
        return (String) relationMultiplicity.get ( javaVariableNameOfRelation );
    }

    /**
     * Get a table for a many-to-many association.
     */
    public String getAssociationTableName ( String javaVariableNameOfRelation, ConnectionProvider provider )
    {
        // With no entries in associatedTables this passes a null object name, and getTableName
        // calls toUpperCase on it.
        return getTableName ( (String) associatedTables.get ( javaVariableNameOfRelation ), provider );
    }

    /**
     * Is the Java variable name of a relation field a backward reference?
     */
    public boolean isBackwardReference ( String javaVariableNameOfRelation )
    {
        return backwardReferenceVariableNames.contains ( javaVariableNameOfRelation );
    }

    /**
     * Get the java variable names.
     */
    public Set getJavaVariableNames ()
    {
        // The live static set is handed out, so callers that change it change it for every user of
        // this meta data.
        return javaVariableNames;
    }

    /**
     * Get the java variable names that are part of the primary key.
     */
    public Set getJavaPKFieldNames ()
    {
        return javaPKVariableNames;
    }

    /**
     * Does this persistent object contain a variable with the specified Java
     * variable name?
     */
    public boolean containsJavaVariable ( String javaFieldName )
    {
        return javaVariableNames.contains ( javaFieldName );
    }

    /**
     * Does this persistent object contain the definition for the table? Not if it is a subclassed
     * object.
     */
    public boolean definesTable ()
    {
        return true;
    }

    /**
     * Are the specified objects persistable by the implementing meta data? True for e.g. subclasses.
     */
    public boolean isPersistable ( Object object )
    {
        // Only the exact class name counts; a subclass of AssetValue_Impl is not persistable here
        // unless added to persistables. A null object throws.
        return persistables.contains ( object.getClass ().getName () );
    }

    /**
     * Get the class name column constraint for the table (for subclasses).
     */
    public String getClassNameConstraint ( ConnectionProvider provider )
    {
        return null;
    }

    /**
     * Get all table definitions for the tables for the many-to-many association.
     */
    public Map getAssociativeTableDefinitions ( ConnectionProvider provider )
    {
        return new HashMap ();
    }
}
