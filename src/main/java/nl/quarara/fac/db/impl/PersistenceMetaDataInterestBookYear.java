package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/** Persistence metadata for table InterestBookYear. */

public class PersistenceMetaDataInterestBookYear implements ExtendedPersistenceMetaData {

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
    private static PersistenceMetaData inst = new PersistenceMetaDataInterestBookYear();

    static {
        // Every map is created here, after the instance above, so the instance is never used
        // before these fields are set only as long as callers wait for class initialization to
        // finish.
        relationType = new HashMap();
        backwardReferenceVariableNames = new HashSet();
        relationMultiplicity = new HashMap();
        fieldNames = new HashMap();
        fieldDescriptions = new HashMap();
        javaToBONameMapping = new HashMap();
        relationPMDs = new HashMap();
        associatedTables = new HashMap();
        associatedTableDefinitions = new HashMap();

        // isPersistable matches on this exact runtime class name, so a subclass or a proxy of the
        // implementation class is not treated as persistable.
        persistables.add("nl.quarara.fac.db.impl.InterestBookYear_Impl");

        // Java names include dotted paths through the owning relation;
        // "ownedByInterestTableAsInterestBookYears.id" reaches the same column as interestTableId.
        javaVariableNames.add("interestTableId");
        javaVariableNames.add("ownedByInterestTableAsInterestBookYears.id");
        javaVariableNames.add("bookYear");
        javaVariableNames.add("recalculationPercentage");
        // The primary key is the pair (interestTableId, bookYear), so one interest table holds at
        // most one row per book year.
        javaPKVariableNames.add("interestTableId");
        javaPKVariableNames.add("bookYear");
        javaVariableNames.add("ownedByInterestTableAsInterestBookYears");
        javaVariableNames.add("interestPeriods");
        // Keys here are business object names, not Java names; getFieldNameForJavaField converts
        // Java names to these keys first through javaToBONameMapping.
        fieldNames.put("InterestTableId","INTTBLID");
        fieldNames.put("BookYear","BOOKYEAR");
        fieldNames.put("RecalculationPercentage","RECALCPERC");
        fieldDescriptions.put("InterestTableId","Interest Table Id");
        fieldDescriptions.put("BookYear","BookYear");
        fieldDescriptions.put("RecalculationPercentage","Recalculation Percentage");
        javaToBONameMapping.put("interestTableId","InterestTableId");
        // The owner's id maps onto this table's own InterestTableId column, which makes that
        // column the foreign key to the interest table.
        javaToBONameMapping.put("ownedByInterestTableAsInterestBookYears.id","InterestTableId");
        javaToBONameMapping.put("bookYear","BookYear");
        javaToBONameMapping.put("recalculationPercentage","RecalculationPercentage");

        // Marks the owner side of the link, so isBackwardReference returns true only for this
        // relation and false for interestPeriods.
        backwardReferenceVariableNames.add("ownedByInterestTableAsInterestBookYears");
        relationType.put("ownedByInterestTableAsInterestBookYears","Owning");
        relationMultiplicity.put("ownedByInterestTableAsInterestBookYears","One to many");
        // Calling into PersistenceMetaDataInterestTable during this class's static initialization
        // can start that class's initialization too, which is why inst must already be set above.
        relationPMDs.put("ownedByInterestTableAsInterestBookYears",PersistenceMetaDataInterestTable.getInstance());

        relationType.put("interestPeriods","Owning");
        relationMultiplicity.put("interestPeriods","One to many");
        // PersistenceMetaDataInterestPeriod refers back to this class while initializing, and then
        // gets the inst already assigned here, not null.
        relationPMDs.put("interestPeriods",PersistenceMetaDataInterestPeriod.getInstance());
    }

    private PersistenceMetaDataInterestBookYear() {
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
        return "InterestBookYear";
    }

    /**
     * Returns the table name
     * @param provider ConnectionProvider implementation
     * @return Table name
     */
    @Override
    public String getTableName(String objectName, ConnectionProvider provider) {
        // The upper-cased object name is only the fallback table name; the OR mapping may replace
        // it.
        return provider.getORMapping().getTableName(objectName,objectName.toUpperCase());
    }

    /**
     * Returns the table name
     * @param provider ConnectionProvider implementation
     * @return Table name
     */
    @Override
    public String getTableName(ConnectionProvider provider) {
        // "INTBOOKYR" is the default table name; the OR mapping may override it, so callers must
        // use this method and not the literal.
        return provider.getORMapping().getTableName("InterestBookYear","INTBOOKYR");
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
        // Unlike the two-argument overload, this one skips fieldNames and uses the upper-cased
        // field name as the default column name.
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
        return provider.getORMapping().getTableFieldName(name, "InterestBookYear", (String)fieldNames.get(name));
    }

    /**
     * Returns the field name as known by table.
     * @param javaFieldName JSQL field name
     * @param provider ConnectionProvider implementation
     * @return  Field name used in datastore
     */
    @Override
    public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
        // A Java name missing from javaToBONameMapping is passed on as null, and so are the
        // relation names themselves, such as interestPeriods.
        return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
    }



    @Override
    public String getTableDescription() {
        return "Interest BookYear";
    }

    /**
     * Returns a <code>String</code> containing the table definitions.
     * @param provider provides access to ORMapping, DBMapping etc
     * @return Table <code>String</code> to create the table in the datastore
     */
    @Override
    public String getTableDefinition(ConnectionProvider provider) {
        // Column order and types here must stay in line with getColumnDefinitions, which describes
        // the same columns.
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE "+provider.getPrefix()+getTableName(provider)+" (");
        sb.append(getFieldName("InterestTableId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+" DEFAULT '' NOT NULL\t");
        sb.append(','+getFieldName("BookYear",provider)+" "+provider.getDBMapping().getSQLDefinition("int",4,0)+" DEFAULT "+0+" NOT NULL\t");
        // The default is the literal 0.000, three decimals to match the scale 3 given in the
        // BigDecimal(6,3) definition.
        sb.append(','+getFieldName("RecalculationPercentage",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",6,3)+" DEFAULT "+0+"."+0+"00"+ " NOT NULL\t");
        // Primary and foreign keys are left out of CREATE TABLE; getConstraintDefinitions supplies
        // them separately.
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
        // Declared with 4 columns, but each row is replaced by a 5-element array: name, type,
        // default, null rule, description.
        String[][] result = new String[3][4];
        result[0] = new String[] {getFieldName("InterestTableId", provider),provider.getDBMapping().getSQLDefinition("String",10,0),"''"," NOT NULL","Interest Table Id"};
        result[1] = new String[] {getFieldName("BookYear", provider),provider.getDBMapping().getSQLDefinition("int",4,0),""+0,""+" NOT NULL","BookYear"};
        result[2] = new String[] {getFieldName("RecalculationPercentage", provider),provider.getDBMapping().getSQLDefinition("BigDecimal",6,3),""+0+"."+0+"00",""+" NOT NULL","Recalculation Percentage"};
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
            // One index on the foreign key column InterestTableId, created only when the database
            // mapping asks for indexes on foreign key columns.
            result.put(provider.getPrefix()+"JSQL_FK_INDX_INTERESTBOOKYEARS",provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_INTERESTBOOKYEARS ON "+provider.getPrefix()+getTableName(provider)+'('+getFieldName("InterestTableId", provider)+')');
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
        // The map key has no prefix but the constraint name in the SQL does, so several prefixed
        // schemas still share the same keys.
        result.put("JSQL_PK_INTERESTBOOKYEAR"," CONSTRAINT "+provider.getPrefix()+"JSQL_PK_INTERESTBOOKYEAR PRIMARY KEY("+getFieldName("InterestTableId",provider)+" , "+getFieldName("BookYear",provider)+")");

        // Deleting an interest table row cascades to its book years only on databases whose
        // mapping reports cascade support; other databases get no ON DELETE clause.
        result.put("JSQL_FK_IN_INTRSTBKR_100405204"," CONSTRAINT "+provider.getPrefix()+"JSQL_FK_IN_INTRSTBKR_100405204 FOREIGN KEY("+getFieldName("InterestTableId",provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(provider)+" ("+PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider)+")"+(provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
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
        // Each pair is {related table.column, this table.column}, both qualified with the provider
        // prefix, ready to use in a join condition.
        if ( javaFieldName.equals("ownedByInterestTableAsInterestBookYears"))
            return new String[][] {{ provider.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(provider)+'.'+PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider), provider.getPrefix()+getTableName(provider)+'.'+getFieldName("InterestTableId", provider) }};

        if ( javaFieldName.equals("interestPeriods"))
            return new String[][] {{ provider.getPrefix()+PersistenceMetaDataInterestPeriod.getInstance().getTableName(provider)+'.'+PersistenceMetaDataInterestPeriod.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix()+getTableName(provider)+'.'+getFieldName("InterestTableId", provider) }, { provider.getPrefix()+PersistenceMetaDataInterestPeriod.getInstance().getTableName(provider)+'.'+PersistenceMetaDataInterestPeriod.getInstance().getFieldName("BookYear",provider), provider.getPrefix()+getTableName(provider)+'.'+getFieldName("BookYear", provider) }};
        // Any other name, including a plain column name, gives null, not an empty array.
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
        // Nothing is ever added to associatedTables, so this passes a null object name to
        // getTableName.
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
         // Only the exact class name of the object counts; a null object throws
         // NullPointerException.
         return persistables.contains(object.getClass().getName());
    }



}
