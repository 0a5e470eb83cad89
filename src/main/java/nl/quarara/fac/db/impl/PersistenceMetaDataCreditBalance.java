/*
 * Holds the persistence metadata for the CreditBalance business object as one shared instance,
 * with lookup tables in static fields that the static block fills once during class
 * initialization. Column names are resolved in two steps: a Java variable name maps to a
 * business-object name, which is passed with a default column name to the ConnectionProvider's
 * ORMapping, and the ORMapping may override that default. The same resolution feeds the DDL
 * builders (table, columns, index, constraints) and the join column pairs for the relations to
 * Company and CreditBalanceDetail. Every table and constraint name gets the connection's prefix.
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
 * Persistence meta data 
*/
public class PersistenceMetaDataCreditBalance implements ExtendedPersistenceMetaData{

    /**
     * Recognised Java variable names: the plain fields, the dotted owner path
     * "ownedByCompanyAsCreditBalances.id" and the two relation names; getJavaVariableNames hands
     * out this same static set, not a copy.
     */
    private static Set javaVariableNames = new HashSet(); 
    /**
     * Holds companyId and gLAccountId, the same two columns as the composite primary key built in
     * getConstraintDefinitions.
     */
    private static Set javaPKVariableNames= new HashSet();
    /**
     * isPersistable compares exact runtime class names against this set, so a subclass of
     * CreditBalance_Impl does not match.
     */
    private static Set persistables= new HashSet(); 
    private static Set backwardReferenceVariableNames= new HashSet(); 
    private static HashMap relationType= new HashMap();
    private static HashMap relationMultiplicity= new HashMap();
    /**
     * Maps a business-object name to its default column name; this default is used only when the
     * ORMapping does not supply its own.
     */
    private static HashMap fieldNames= new HashMap();
    private static HashMap fieldDescriptions= new HashMap();
    /**
     * Both companyId and the owner path ownedByCompanyAsCreditBalances.id map to CompanyId, so the
     * owner reference and the key field share one column.
     */
    private static HashMap javaToBONameMapping= new HashMap();
    /**
     * Maps each relation variable to the metadata singleton of the class on the other side of that
     * relation.
     */
    private static HashMap relationPMDs= new HashMap();
    private static HashMap associatedTables= new HashMap();
    private static HashMap associatedTableDefinitions= new HashMap();
    /**
     * Created before the static block runs, but the constructor reads none of the tables, so the
     * instance is complete once class initialization ends.
     */
    private static PersistenceMetaData inst= new PersistenceMetaDataCreditBalance();

    static{
            persistables.add("nl.quarara.fac.db.impl.CreditBalance_Impl");

        { 
            javaVariableNames.add("companyId");
            javaVariableNames.add("ownedByCompanyAsCreditBalances.id");
            javaVariableNames.add("gLAccountId");
            javaVariableNames.add("description");
            javaVariableNames.add("creditId");
            javaVariableNames.add("state");
            javaVariableNames.add("totalBalanceAmount");
            javaVariableNames.add("totalEstimationAmount");
            javaVariableNames.add("totalInterestAmount");
            javaVariableNames.add("isDirty");
            javaVariableNames.add("isDeletable");
            // The key names also stay in javaVariableNames, so containsJavaVariable accepts them.
            javaPKVariableNames.add("companyId");
            javaPKVariableNames.add("gLAccountId");
            javaVariableNames.add("ownedByCompanyAsCreditBalances");
            javaVariableNames.add("creditBalanceDetails");
            fieldNames.put("CompanyId","COMPANYID");
            fieldNames.put("GLAccountId","GLACCID");
            fieldNames.put("Description","DESCR");
            fieldNames.put("CreditId","CREDITID");
            fieldNames.put("State","STATE");
            fieldNames.put("TotalBalanceAmount","TTLBALAMT");
            fieldNames.put("TotalEstimationAmount","TTLESTAMT");
            fieldNames.put("TotalInterestAmount","TTLINTAMT");
            fieldNames.put("IsDirty","ISDIRTY");
            fieldNames.put("IsDeletable","ISDELTABLE");
            fieldDescriptions.put("CompanyId","Unique Id of Company");
            fieldDescriptions.put("GLAccountId","GLAccountId");
            fieldDescriptions.put("Description","Description");
            fieldDescriptions.put("CreditId","Credit Id");
            fieldDescriptions.put("State","State");
            fieldDescriptions.put("TotalBalanceAmount","TotalBalanceAmount");
            fieldDescriptions.put("TotalEstimationAmount","TotalEstimationAmount");
            fieldDescriptions.put("TotalInterestAmount","TotalInterestAmount");
            fieldDescriptions.put("IsDirty","IsDirty");
            fieldDescriptions.put("IsDeletable","IsDeletable");
            javaToBONameMapping.put("companyId","CompanyId");
            javaToBONameMapping.put("ownedByCompanyAsCreditBalances.id","CompanyId");
            javaToBONameMapping.put("gLAccountId","GLAccountId");
            javaToBONameMapping.put("description","Description");
            javaToBONameMapping.put("creditId","CreditId");
            javaToBONameMapping.put("state","State");
            javaToBONameMapping.put("totalBalanceAmount","TotalBalanceAmount");
            javaToBONameMapping.put("totalEstimationAmount","TotalEstimationAmount");
            javaToBONameMapping.put("totalInterestAmount","TotalInterestAmount");
            javaToBONameMapping.put("isDirty","IsDirty");
            javaToBONameMapping.put("isDeletable","IsDeletable");
            backwardReferenceVariableNames.add("ownedByCompanyAsCreditBalances");
        }

        { 
            relationType.put("ownedByCompanyAsCreditBalances","Owning");
            relationType.put("creditBalanceDetails","Owning");
            relationMultiplicity.put("ownedByCompanyAsCreditBalances","One to many");
            relationMultiplicity.put("creditBalanceDetails","One to many");
            // Calling the other metadata classes' getInstance here initializes those classes, if
            // they are not yet initialized, while this class is still being initialized.
            relationPMDs.put("ownedByCompanyAsCreditBalances",PersistenceMetaDataCompany.getInstance());
            relationPMDs.put("creditBalanceDetails",PersistenceMetaDataCreditBalanceDetail.getInstance());
        }

    } 

    /**
     * Private so that getInstance returns the only instance.
     */
    private PersistenceMetaDataCreditBalance(){}

    public static PersistenceMetaData getInstance(){return inst;}

    /**
     * This class defines its own table, so it is its own persisting metadata.
     */
    public PersistenceMetaData getPersistingPMD(){
        return getInstance();
    }

    public String getBusinessObjectName(){
        return "CreditBalance";
    }

    /**
     * The default table name is simply the upper-cased object name, e.g. "CreditBalance" gives
     * "CREDITBALANCE", unlike the overload below, which passes "CRDBALANCE".
     */
    public String getTableName(String objectName, ConnectionProvider conn){
        return conn.getORMapping().getTableName(objectName, objectName.toUpperCase());
    }

    public String getTableName(ConnectionProvider conn){
        return conn.getORMapping().getTableName("CreditBalance","CRDBALANCE");
    }
    
    /**
     * Returns null for a name that has no description entry.
     */
    public String getFieldDescription(String name){
        return (String)this.fieldDescriptions.get(name);
    }

    /**
     * The default column name is the upper-cased field name, e.g. "CreditId" gives "CREDITID"; the
     * ORMapping may replace it.
     */
    public String getFieldName(String fieldName, String objectName, ConnectionProvider conn ){
        return conn.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
    }

    /**
     * Looks up the short default column in fieldNames, e.g. "TotalBalanceAmount" gives
     * "TTLBALAMT"; a name missing from fieldNames passes a null default to the ORMapping.
     */
    public String getFieldName(String name, ConnectionProvider conn){
        return conn.getORMapping().getTableFieldName(name,"CreditBalance",(String)fieldNames.get(name));
    }

    /**
     * Two-step lookup, e.g. "ownedByCompanyAsCreditBalances.id" gives "CompanyId", which gives
     * default "COMPANYID"; relation names such as "creditBalanceDetails" have no mapping entry and
     * pass null on.
     */
    public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider conn){
        return getFieldName((String)javaToBONameMapping.get(javaFieldName),conn);
    }

    public String getTableDescription(){
        return "CreditBalance"; 
    }

    /**
     * Builds the CREATE TABLE statement from the DBMapping's SQL types; keys and foreign keys are
     * not part of it and come from getConstraintDefinitions. CreditId is the only nullable column,
     * and GLAccountId is NOT NULL without a default. Types, sizes and defaults here must match
     * getColumnDefinitions.
     */
    public String getTableDefinition(ConnectionProvider conn){
        return new String
            (
                "CREATE TABLE " + conn.getPrefix() + getTableName(conn) + " ("
                + getFieldName("CompanyId",conn) + " " + conn.getDBMapping().getSQLDefinition("String",7,0) + " DEFAULT '' NOT NULL	,"
                + getFieldName("GLAccountId",conn) + " " + conn.getDBMapping().getSQLDefinition("String",10,0) + " NOT NULL	,"
                + getFieldName("Description",conn) + " " + conn.getDBMapping().getSQLDefinition("String",35,0) + " DEFAULT '' NOT NULL	,"
                + getFieldName("CreditId",conn) + " " + conn.getDBMapping().getSQLDefinition("String",10,0) + "	,"
                + getFieldName("State",conn) + " " + conn.getDBMapping().getSQLDefinition("int",1,0) + " DEFAULT 0 NOT NULL	,"
                + getFieldName("TotalBalanceAmount",conn) + " " + conn.getDBMapping().getSQLDefinition("BigDecimal",11,2) + " DEFAULT 0.00 NOT NULL	,"
                + getFieldName("TotalEstimationAmount",conn) + " " + conn.getDBMapping().getSQLDefinition("BigDecimal",11,2) + " DEFAULT 0.00 NOT NULL	,"
                + getFieldName("TotalInterestAmount",conn) + " " + conn.getDBMapping().getSQLDefinition("BigDecimal",11,2) + " DEFAULT 0.00 NOT NULL	,"
                + getFieldName("IsDirty",conn) + " " + conn.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'true' NOT NULL	,"
                + getFieldName("IsDeletable",conn) + " " + conn.getDBMapping().getSQLDefinition("boolean",0,0) + " DEFAULT 'false' NOT NULL	)");
    }

    /**
     * Each row holds column name, SQL type, default literal or null, nullability suffix and
     * description, in the same order and with the same values as getTableDefinition.
     */
    public String[][] getColumnDefinitions(ConnectionProvider conn){
        String[][] columnDefinitions= new String[10][4];
        columnDefinitions[0]= new String[] {getFieldName("CompanyId",conn), conn.getDBMapping().getSQLDefinition("String",7,0), "''", " NOT NULL", "Unique Id of Company"};
        columnDefinitions[1]= new String[] {getFieldName("GLAccountId",conn), conn.getDBMapping().getSQLDefinition("String",10,0), null, " NOT NULL", "GLAccountId"};
        columnDefinitions[2]= new String[] {getFieldName("Description",conn), conn.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Description"};
        columnDefinitions[3]= new String[] {getFieldName("CreditId",conn), conn.getDBMapping().getSQLDefinition("String",10,0), null, "", "Credit Id"};
        columnDefinitions[4]= new String[] {getFieldName("State",conn), conn.getDBMapping().getSQLDefinition("int",1,0), "0", " NOT NULL", "State"};
        columnDefinitions[5]= new String[] {getFieldName("TotalBalanceAmount",conn), conn.getDBMapping().getSQLDefinition("BigDecimal",11,2), "0.00", " NOT NULL", "TotalBalanceAmount"};
        columnDefinitions[6]= new String[] {getFieldName("TotalEstimationAmount",conn), conn.getDBMapping().getSQLDefinition("BigDecimal",11,2), "0.00", " NOT NULL", "TotalEstimationAmount"};
        columnDefinitions[7]= new String[] {getFieldName("TotalInterestAmount",conn), conn.getDBMapping().getSQLDefinition("BigDecimal",11,2), "0.00", " NOT NULL", "TotalInterestAmount"};
        columnDefinitions[8]= new String[] {getFieldName("IsDirty",conn), conn.getDBMapping().getSQLDefinition("boolean",0,0), "'true'", " NOT NULL", "IsDirty"};
        columnDefinitions[9]= new String[] {getFieldName("IsDeletable",conn), conn.getDBMapping().getSQLDefinition("boolean",0,0), "'false'", " NOT NULL", "IsDeletable"};
        return columnDefinitions;
    }

    /**
     * Adds the index on CompanyId only when the DBMapping asks for indexed foreign-key columns;
     * otherwise the returned map is empty. The value starts with the DBMapping's index clause,
     * followed by the prefixed index name and "ON table(column)".
     */
    public Map getIndexDefinitions(ConnectionProvider conn){
        HashMap map= new HashMap();
        if(conn.getDBMapping().addConstraintForeignKeyColumns()){
            map.put(conn.getPrefix() + "JSQL_FK_INDX_CREDITBALANCES",conn.getDBMapping().getConstraintForeignKeyColumns() + " " + conn.getPrefix() + "JSQL_FK_INDX_CREDITBALANCES ON "+ conn.getPrefix() + getTableName(conn)+ "(" + getFieldName("CompanyId",conn) + ")");

        }
        return map;
    }

    /**
     * The map keys carry no prefix, while the constraint names inside the SQL do carry the
     * connection prefix.
     */
    public Map getConstraintDefinitions(ConnectionProvider conn){
        HashMap map= new HashMap();
        map.put("JSQL_PK_CREDITBALANCE", " CONSTRAINT " + conn.getPrefix() + "JSQL_PK_CREDITBALANCE PRIMARY KEY(" + getFieldName("CompanyId",conn) + " , " + getFieldName("GLAccountId",conn) + ")");
        // The CompanyId column refers to Company's Id column; ON DELETE CASCADE is added only
        // where the DBMapping reports support for it.
        map.put("JSQL_FK_CR_CRDTBLNC_1694909740", " CONSTRAINT " + conn.getPrefix() + "JSQL_FK_CR_CRDTBLNC_1694909740 FOREIGN KEY(" + getFieldName("CompanyId",conn) + ") REFERENCES " + conn.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(conn) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id",conn) + ")" +(conn.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE ":""));
        return map;
    }

    /**
     * Each pair is {qualified column of the related table, qualified column of this table}, e.g.
     * {prefix+Company table.Id, prefix+CreditBalance table.CompanyId} for the owner relation.
     */
    public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider conn){
        if(javaFieldName.equals("ownedByCompanyAsCreditBalances")){
            return new String[][] { { conn.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(conn) +"." + PersistenceMetaDataCompany.getInstance().getFieldName("Id",conn) , conn.getPrefix() + getTableName(conn)+ "." + getFieldName("CompanyId",conn)}}; 
        }
        // The detail relation joins on both parts of the composite key, so it returns two pairs.
        if(javaFieldName.equals("creditBalanceDetails")){
            return new String[][] { { conn.getPrefix() + PersistenceMetaDataCreditBalanceDetail.getInstance().getTableName(conn) +"." + PersistenceMetaDataCreditBalanceDetail.getInstance().getFieldName("CompanyId",conn) , conn.getPrefix() + getTableName(conn)+ "." + getFieldName("CompanyId",conn)}, { conn.getPrefix() + PersistenceMetaDataCreditBalanceDetail.getInstance().getTableName(conn) +"." + PersistenceMetaDataCreditBalanceDetail.getInstance().getFieldName("GLAccountId",conn) , conn.getPrefix() + getTableName(conn)+ "." + getFieldName("GLAccountId",conn)}}; 
        }
        // Any name other than the two relations gets null.
        return null;
    }

    /**
     * No relation of this class is many-to-many, so there are never column pairs.
     */
    public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider conn, String type){
        return null;
    }

    /**
     * Returns null for a name that is not one of the two relations.
     */
    public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName){
        return (PersistenceMetaData)relationPMDs.get(javaFieldName);
    }

    public String getRelationType(String javaVariableNameOfRelation){
        return (String)relationType.get(javaVariableNameOfRelation);
    }

    public String getRelationMultiplicity(String javaVariableNameOfRelation){
        return (String)relationMultiplicity.get(javaVariableNameOfRelation);
    }

    public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider conn){
        return getTableName((String)associatedTables.get(javaVariableNameOfRelation),conn);
    }

    /**
     * Only the owner relation ownedByCompanyAsCreditBalances is in the set; creditBalanceDetails
     * is not a backward reference.
     */
    public boolean isBackwardReference(String javaVariableNameOfRelation){
        return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
    }

    public Set getJavaVariableNames(){
        return javaVariableNames;
    }

    public Set getJavaPKFieldNames(){
        return javaPKVariableNames;
    }
    public boolean containsJavaVariable(String javaFieldName){
        return this.javaVariableNames.contains(javaFieldName);
    }

    public boolean definesTable(){return true;}

    /**
     * Throws NullPointerException for a null object, since getClass is called on it.
     */
    public boolean isPersistable(Object object){
        return persistables.contains(object.getClass().getName());
    }

    /**
     * No class-name constraint is used for this table.
     */
    public String getClassNameConstraint(ConnectionProvider conn){
        return null;
    }

    /**
     * There is no associative table, so a new empty map is returned on each call.
     */
    public Map getAssociativeTableDefinitions(ConnectionProvider conn){
        return new HashMap();
    }

}
