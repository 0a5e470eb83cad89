package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/** Persistence metadata for table InterestPeriod. */

public class PersistenceMetaDataInterestPeriod implements ExtendedPersistenceMetaData {

    private static Set               javaVariableNames   = new HashSet();
    private static Set               javaPKVariableNames = new HashSet();
    private static Set               persistables        = new HashSet();
    private static Set               backwardReferenceVariableNames;
    private static HashMap           relationType;
    private static HashMap           relationMultiplicity;
    private static HashMap           fieldNames;
    private static HashMap           fieldDescriptions;
    private static HashMap           javaToBONameMapping;
    private static HashMap           relationPMDs;
    private static HashMap           associatedTables;
    private static HashMap           associatedTableDefinitions;

    // Created before the static block so related metadata classes see a non-null instance during circular initialization
    private static PersistenceMetaData inst = new PersistenceMetaDataInterestPeriod();

    static {
        // These maps are created after inst, which is assigned in its field initializer so related
        // metadata classes can get it during their own static initialization.
        relationType = new HashMap();
        backwardReferenceVariableNames = new HashSet();
        relationMultiplicity = new HashMap();
        fieldNames = new HashMap();
        fieldDescriptions = new HashMap();
        javaToBONameMapping = new HashMap();
        relationPMDs = new HashMap();
        associatedTables = new HashMap();
        associatedTableDefinitions = new HashMap();

        // Matched against the exact runtime class name in isPersistable; subclasses and proxies do
        // not match.
        persistables.add("nl.quarara.fac.db.impl.InterestPeriod_Impl");

        javaVariableNames.add("interestTableId");
        // The owner relation is reached through two dotted paths, one for each part of the owning
        // book year's composite key.
        javaVariableNames.add("ownedByInterestBookYearAsInterestPeriods.interestTableId");
        javaVariableNames.add("bookYear");
        javaVariableNames.add("ownedByInterestBookYearAsInterestPeriods.bookYear");
        javaVariableNames.add("period");
        javaVariableNames.add("percentage");
        // The primary key is (interestTableId, bookYear, period): the owning book year's key plus
        // the period number.
        javaPKVariableNames.add("interestTableId");
        javaPKVariableNames.add("bookYear");
        javaPKVariableNames.add("period");
        javaVariableNames.add("ownedByInterestBookYearAsInterestPeriods");
        fieldNames.put("InterestTableId","INTTBLID");
        fieldNames.put("BookYear","BOOKYEAR");
        // The column for Period is "PERIODE", not the upper-cased field name, so the fallback in
        // the three-argument getFieldName would give a different column.
        fieldNames.put("Period","PERIODE");
        fieldNames.put("Percentage","PERCENTAGE");
        fieldDescriptions.put("InterestTableId","Interest Table Id");
        fieldDescriptions.put("BookYear","BookYear");
        fieldDescriptions.put("Period","Period");
        fieldDescriptions.put("Percentage","Percentage");
        javaToBONameMapping.put("interestTableId","InterestTableId");
        // Both dotted owner paths map onto this table's own columns, so the owner's key is stored
        // directly in these columns and no separate join column exists.
        javaToBONameMapping.put("ownedByInterestBookYearAsInterestPeriods.interestTableId","InterestTableId");
        javaToBONameMapping.put("bookYear","BookYear");
        javaToBONameMapping.put("ownedByInterestBookYearAsInterestPeriods.bookYear","BookYear");
        javaToBONameMapping.put("period","Period");
        javaToBONameMapping.put("percentage","Percentage");

        backwardReferenceVariableNames.add("ownedByInterestBookYearAsInterestPeriods");
        relationType.put("ownedByInterestBookYearAsInterestPeriods","Owning");
        relationMultiplicity.put("ownedByInterestBookYearAsInterestPeriods","One to many");
        // Reading PersistenceMetaDataInterestBookYear here may start its initialization, and it
        // reads this class's inst in turn; that works only because inst is assigned before this
        // block.
        relationPMDs.put("ownedByInterestBookYearAsInterestPeriods",PersistenceMetaDataInterestBookYear.getInstance());
    }

    private PersistenceMetaDataInterestPeriod() {
    }

    public static PersistenceMetaData getInstance() {
        return inst;
    }

    /**
     * Returns the instance of this PersistenceMetaData.
     * @return already initialized PersistenceMetaData
     */
    @Override
    public PersistenceMetaData getPersistingPMD() {
        return inst;
    }

    /**
     * Returns the Business Object Name.
     * @return Business Object name
     */
    @Override
    public String getBusinessObjectName() {
        return "InterestPeriod";
    }

    /**
     * Returns the table name
     * @param provider ConnectionProvider implementation
     * @return Table name
     */
    @Override
    public String getTableName(String objectName, ConnectionProvider provider) {
        return provider.getORMapping().getTableName(objectName,objectName.toUpperCase());
    }

    /**
     * Returns the table name
     * @param provider ConnectionProvider implementation
     * @return Table name
     */
    @Override
    public String getTableName(ConnectionProvider provider) {
        // "INTPERIOD" is only the default table name; the OR mapping may override it.
        return provider.getORMapping().getTableName("InterestPeriod","INTPERIOD");
    }

    /**
     * Returns the field description
     * @param name Field name
     * @return Field description
     */
    @Override
    public String getFieldDescription(String name) {
        return (String)fieldDescriptions.get(name);
    }

    /**
     * Returns the field name as known by table.
     * @param fieldName Name of the field which must be mapped
     * @param objectName The owning class
     * @param provider ConnectionProvider implementation
     * @return Name of field in datastore
     */
    @Override
    public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
        // Unlike the two-argument overload, this one ignores fieldNames, so Period defaults to
        // "PERIOD" here, not "PERIODE".
        return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
    }

    /**
     * Returns the field name as known by table.
     * @param name Field name
     * @param provider ConnectionProvider implementation
     * @return Field name used in datastore
     */
    @Override
    public String getFieldName(String name, ConnectionProvider provider) {
        // An unknown name gives a null default column name, and the result then depends entirely
        // on the OR mapping.
        return provider.getORMapping().getTableFieldName(name, "InterestPeriod", (String)fieldNames.get(name));
    }

    /**
     * Returns the field name as known by table.
     * @param javaFieldName JSQL field name
     * @param provider ConnectionProvider implementation
     * @return  Field name used in datastore
     */
    @Override
    public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
        // Relation names such as ownedByInterestBookYearAsInterestPeriods have no mapping entry,
        // so they reach getFieldName as null.
        return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
    }



    @Override
    public String getTableDescription() {
        return "Interest Period";
    }

    /**
     * Returns a <code>String</code> containing the table definitions.
     * @param provider provides access to ORMapping, DBMapping etc
     * @return Table <code>String</code> to create the table in the datastore
     */
    @Override
    public String getTableDefinition(ConnectionProvider provider) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE "+provider.getPrefix()+getTableName(provider)+" (");
        sb.append(getFieldName("InterestTableId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+" DEFAULT '' NOT NULL\t");
        sb.append(','+getFieldName("BookYear",provider)+" "+provider.getDBMapping().getSQLDefinition("int",4,0)+" DEFAULT "+0+" NOT NULL\t");
        // Period is an int of precision 2, so it holds up to two digits.
        sb.append(','+getFieldName("Period",provider)+" "+provider.getDBMapping().getSQLDefinition("int",2,0)+" DEFAULT "+0+" NOT NULL\t");
        // 0.000 is written with three decimals to match the scale 3 of the BigDecimal(6,3) type.
        sb.append(','+getFieldName("Percentage",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",6,3)+" DEFAULT "+0+"."+0+"00"+ " NOT NULL\t");
        sb.append(')');
        return sb.toString();
    }

    /**
     * return an array of String arrays containing the columnname, definition (type), default, null allowed and description
     * @param provider provides access to ORMapping, DBMapping etc
     * @return an array of String arrays containing the columnname, definition (type), default, null allowed and description
     */
    @Override
    public String[][] getColumnDefinitions(ConnectionProvider provider) {
        // Declared with 4 columns, but each row is replaced by a 5-element array ending in the
        // description.
        String[][] result = new String[4][4];
        result[0] = new String[] {getFieldName("InterestTableId", provider),provider.getDBMapping().getSQLDefinition("String",10,0),"''"," NOT NULL","Interest Table Id"};
        result[1] = new String[] {getFieldName("BookYear", provider),provider.getDBMapping().getSQLDefinition("int",4,0),""+0,""+" NOT NULL","BookYear"};
        result[2] = new String[] {getFieldName("Period", provider),provider.getDBMapping().getSQLDefinition("int",2,0),""+0,""+" NOT NULL","Period"};
        result[3] = new String[] {getFieldName("Percentage", provider),provider.getDBMapping().getSQLDefinition("BigDecimal",6,3),""+0+"."+0+"00",""+" NOT NULL","Percentage"};
        return result;
    }

    /** Index definitions.
     * @param  provider ConnectionProvider implementation
     * @return Map of index definitions
     */
    @Override
    public Map getIndexDefinitions(ConnectionProvider provider) {
        HashMap result = new HashMap();
        if ( provider.getDBMapping().addConstraintForeignKeyColumns() ) {
            // A composite index on (InterestTableId, BookYear) that matches the two-column foreign
            // key to the book year table.
            result.put(provider.getPrefix()+"JSQL_FK_INDX_INTERESTPERIODS",provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_INTERESTPERIODS ON "+provider.getPrefix()+getTableName(provider)+'('+getFieldName("InterestTableId", provider)+" , "+getFieldName("BookYear", provider)+')');
        }
        return result;
    }

    /** Constraint definitions.
     * @param  provider ConnectionProvider implementation
     * @return Map of constraint definitions
     */
    @Override
    public Map getConstraintDefinitions(ConnectionProvider provider) {
        HashMap result = new HashMap();
        // The constraint name in the SQL carries the provider prefix, but the map key does not.
        result.put("JSQL_PK_INTERESTPERIOD"," CONSTRAINT "+provider.getPrefix()+"JSQL_PK_INTERESTPERIOD PRIMARY KEY("+getFieldName("InterestTableId",provider)+" , "+getFieldName("BookYear",provider)+" , "+getFieldName("Period",provider)+")");

        // The foreign key columns must be listed in the same order as the book year's primary key
        // (InterestTableId, BookYear); deletes cascade only where the database supports it.
        result.put("JSQL_FK_IN_INTRSTPRD_278809972"," CONSTRAINT "+provider.getPrefix()+"JSQL_FK_IN_INTRSTPRD_278809972 FOREIGN KEY("+getFieldName("InterestTableId",provider)+" , "+getFieldName("BookYear",provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataInterestBookYear.getInstance().getTableName(provider)+" ("+PersistenceMetaDataInterestBookYear.getInstance().getFieldName("InterestTableId",provider)+" , "+PersistenceMetaDataInterestBookYear.getInstance().getFieldName("BookYear",provider)+")"+(provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
        return result;
    }

    /** Associative table definitions; this table has none.
     * @param provider ConnectionProvider implementation
     * @return empty map
     */
    @Override
    public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
        return new HashMap();
    }


    /**
     * Returns the name of the constraint on the className-field; this table has none.
     * @param provider ConnectionProvider implementation
     * @return null
     */
    @Override
    public String getClassNameConstraint(ConnectionProvider provider) {
        return null;
    }

    /**
     * Returns the relation column pairs as a two dimensional string array,
     * pairing the columns of the related table with those of this table.
     * @param javaFieldName JSQL field name
     * @param provider ConnectionProvider implementation
     * @return two dimensional string array, or null for an unknown relation
     */
    @Override
    public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
        if ( javaFieldName.equals("ownedByInterestBookYearAsInterestPeriods"))
            return new String[][] {{ provider.getPrefix()+PersistenceMetaDataInterestBookYear.getInstance().getTableName(provider)+'.'+PersistenceMetaDataInterestBookYear.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix()+getTableName(provider)+'.'+getFieldName("InterestTableId", provider) }, { provider.getPrefix()+PersistenceMetaDataInterestBookYear.getInstance().getTableName(provider)+'.'+PersistenceMetaDataInterestBookYear.getInstance().getFieldName("BookYear",provider), provider.getPrefix()+getTableName(provider)+'.'+getFieldName("BookYear", provider) }};
        // This table owns no child relation, so any other name gives null.
        return null;
    }

    /**
     * Returns the relation column pairs between the associative-table and this table; this table has no many to many relations.
     * @param javaFieldName JSQL field name
     * @param provider ConnectionProvider implementation
     * @return null
     */
    @Override
    public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
        return null;
    }

    /**
     * Returns the relation type, such as Owning.
     * @param javaVariableNameOfRelation JSQL field name
     * @return relationtype
     */
    @Override
    public String getRelationType(String javaVariableNameOfRelation) {
        return (String)relationType.get(javaVariableNameOfRelation);
    }

    /**
     * Returns the name of the joining table.
     * @param javaVariableNameOfRelation relation field name
     */
    @Override
    public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider) {
        // associatedTables is never filled, so the object name passed on is null.
        return getTableName((String)associatedTables.get(javaVariableNameOfRelation),provider);
    }

    /**
     * Returns the relation multiplicity
     * @param javaVariableNameOfRelation JSQL field name
     * @return Relation Multiplicity
     */
    @Override
    public String getRelationMultiplicity(String javaVariableNameOfRelation) {
        return (String)relationMultiplicity.get(javaVariableNameOfRelation);
    }

    /**
     * Returns the persistence metadata of the related object.
     * @param javaFieldName The name of the field
     * @return The related PersistenceMetaData
     */
   @Override
   public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
        return (PersistenceMetaData)relationPMDs.get(javaFieldName);
    }

    /**
     * If the relation is a backward reference.
     * @param javaVariableNameOfRelation JSQL field name
     * @return The backward reference
     */
    @Override
    public boolean isBackwardReference(String javaVariableNameOfRelation) {
        return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
    }

    @Override
    public Set getJavaVariableNames() {
        return javaVariableNames;
    }


    /**
     * Returns the java variable names of the primary key.
     * @return Java variable names of the primary key.
     */
    @Override
    public Set getJavaPKFieldNames(){
        return javaPKVariableNames;
    }
    /**
     * Does this PersistenceMetaData contain a field which matches the given javaFieldName.
     * @param javaFieldName JSQL field name
     * @return boolean value indicating if this field is known.
     */
    @Override
    public boolean containsJavaVariable(String javaFieldName) {
        return javaVariableNames.contains(javaFieldName);
    }

    /**
     * Does this PersistenceMetaData define a table or is extension of other table
     * @return definesTable  boolean value indicating if this pmd defines a table or extends another table.
     */
    @Override
    public boolean definesTable() {
        return true;
    }




    @Override
    public boolean isPersistable(Object object){
         // Matches only the exact runtime class name; passing null throws NullPointerException.
         return persistables.contains(object.getClass().getName());
    }



}
