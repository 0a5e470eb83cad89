/*
 * Describes how TotalEstimationTransaction_Impl objects are stored in one database table. It
 * covers Java field names and dotted relation paths, column names, SQL types, defaults, keys,
 * indexes and links to other metadata singletons. A static block fills shared lookup tables once
 * at class load, and the single instance answers all queries from them. Table and column names are
 * resolved through the provider's ORMapping, with the names defined here passed along, and SQL
 * types come from the provider's DBMapping, so the generated DDL depends on the provider.
 * getFieldName(name, provider) is the common step behind the table definition, constraints,
 * indexes and join pairs.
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
 * All state lives in static collections and only one instance is ever created, so every caller of
 * getInstance sees the same answers.
 */
public class PersistenceMetaDataTotalEstimationTransaction implements ExtendedPersistenceMetaData {

   /**
    * Holds every Java-side name a query may use: plain fields such as companyId, dotted paths
    * through a relation such as credit.id, and the relation names themselves such as credit.
    */
   private static Set  javaVariableNames   = new HashSet ();
   /**
    * The Java names of the primary key, companyId and internalNumber, matching the PRIMARY KEY
    * columns in getConstraintDefinitions.
    */
   private static Set  javaPKVariableNames = new HashSet ();
   /**
    * Fully qualified class names accepted by isPersistable; matching is by exact class name.
    */
   private static Set  persistables        = new HashSet ();
   /**
    * Relation names that point back to an owner rather than down to owned data;
    * isBackwardReference reads this set.
    */
   private static Set  backwardReferenceVariableNames = new HashSet ();
   /**
    * Relation name to the stored string "Owning" or "Refering"; values are kept exactly as spelled
    * here.
    */
   private static HashMap relationType     = new HashMap();
   /**
    * Relation name to a multiplicity string such as "One to many" or "Many to one".
    */
   private static HashMap relationMultiplicity = new HashMap();
   /**
    * Business-object field name, for example CompanyId, to the column name this class proposes,
    * for example COMPANYID; getFieldName passes it on to the ORMapping.
    */
   private static HashMap fieldNames       = new HashMap();
   /**
    * Business-object field name to a human-readable text; it is keyed like fieldNames, not by Java
    * name.
    */
   private static HashMap fieldDescriptions  = new HashMap();
   /**
    * Java name or dotted path to business-object field name; several Java names can share one
    * entry, for example companyId and credit.companyId both give CompanyId.
    */
   private static HashMap javaToBONameMapping = new HashMap();
   /**
    * Relation name to the metadata singleton of the class on the other side, used by
    * getRelationPersistenceMetaData.
    */
   private static HashMap relationPMDs     = new HashMap();
   private static HashMap associatedTables = new HashMap();
   private static HashMap associatedTableDefinitions = new HashMap();
   

  
  /**
   * Created before the static block runs because static initializers execute in textual order;
   * this is harmless because the empty constructor reads none of the collections.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataTotalEstimationTransaction();

  static {
    // Only this one concrete class counts as persistable by this metadata.
    persistables.add("nl.quarara.fac.db.impl.TotalEstimationTransaction_Impl");

    javaVariableNames.add("companyId");
    // A dotted path lets a query reach the company id through the credit relation; it maps to the
    // same CompanyId column as companyId, because credit is keyed by company and id.
    javaVariableNames.add("credit.companyId");
    javaVariableNames.add("internalNumber");
    javaVariableNames.add("creditId");
    javaVariableNames.add("credit.id");
    javaVariableNames.add("description");
    javaVariableNames.add("assetTypeId");
    javaVariableNames.add("estimationTransactionType");
    javaVariableNames.add("bBVCategory");
    javaVariableNames.add("totalTransactionAmount");
    javaVariableNames.add("hasMemo");
    javaVariableNames.add("state");
    javaVariableNames.add("depreciationMethod");
    javaVariableNames.add("startPeriodHandlingMethod");
    javaVariableNames.add("degressivePercentage");
    javaVariableNames.add("yearPercentageTableId");
    javaVariableNames.add("yearPercentageTable.id");
    javaVariableNames.add("annuityPercentage");
    javaVariableNames.add("annuityInterestTableId");
    javaVariableNames.add("annuityInterestTable.id");
    javaVariableNames.add("depreciatableLife");
    javaVariableNames.add("residualValue");
    javaVariableNames.add("residualPercentage");
    javaVariableNames.add("interestCalculationMethod");
    javaVariableNames.add("interestPercentage");
    javaVariableNames.add("interestTableId");
    javaVariableNames.add("interestTable.id");
    // Order in a HashSet is not kept, so callers cannot rely on companyId coming before
    // internalNumber here.
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("internalNumber");
    // Relation names are listed as variables too, but they have no entry in javaToBONameMapping
    // because they map to joins rather than to a single column.
    javaVariableNames.add("ownedByCompanyAsTotalEstimationTransactions");
    javaVariableNames.add("credit");
    javaVariableNames.add("annuityInterestTable");
    javaVariableNames.add("interestTable");
    javaVariableNames.add("yearPercentageTable");
    javaVariableNames.add("detailEstimationTransactions");

    // Keys are business-object names with a capital first letter, not Java names; every column
    // used by getTableDefinition must appear here.
    fieldNames.put("CompanyId", "COMPANYID");
    fieldNames.put("InternalNumber", "INTNO");
    fieldNames.put("CreditId", "CREDITID");
    fieldNames.put("Description", "DESCR");
    fieldNames.put("AssetTypeId", "ASSETTYPID");
    fieldNames.put("EstimationTransactionType", "ETTYPE");
    fieldNames.put("BBVCategory", "BBVCATEGRY");
    fieldNames.put("TotalTransactionAmount", "TTAMOUNT");
    fieldNames.put("HasMemo", "HASMEMO");
    fieldNames.put("State", "STATE");
    fieldNames.put("DepreciationMethod", "DEPRMETHOD");
    fieldNames.put("StartPeriodHandlingMethod", "STARTPERHM");
    fieldNames.put("DegressivePercentage", "DEGRPERC");
    fieldNames.put("YearPercentageTableId", "YPTABLEID");
    fieldNames.put("AnnuityPercentage", "ANNUPERC");
    fieldNames.put("AnnuityInterestTableId", "ANNUINTTID");
    fieldNames.put("DepreciatableLife", "DEPRLIFE");
    fieldNames.put("ResidualValue", "RESIDUVAL");
    fieldNames.put("ResidualPercentage", "RESIDUPRC");
    fieldNames.put("InterestCalculationMethod", "INTCALCMTH");
    fieldNames.put("InterestPercentage", "INTPERC");
    fieldNames.put("InterestTableId", "INTTABLEID");
    // Texts here are repeated as the fifth entry of each row in getColumnDefinitions, so a change
    // to one should be made in both places.
    fieldDescriptions.put("CompanyId","Unique Id of Company");
    fieldDescriptions.put("InternalNumber","InternalNumber");
    fieldDescriptions.put("CreditId","Credit Id");
    fieldDescriptions.put("Description","Description");
    fieldDescriptions.put("AssetTypeId","Unique Id of AssetType");
    fieldDescriptions.put("EstimationTransactionType","EstimationTransactionTypeNo");
    fieldDescriptions.put("BBVCategory","BBVCategory");
    fieldDescriptions.put("TotalTransactionAmount","TotalTransactionAmount");
    fieldDescriptions.put("HasMemo","Credit has memo attached");
    fieldDescriptions.put("State","State");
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

    javaToBONameMapping.put("companyId","CompanyId");
    // credit.companyId resolves to this table's own CompanyId column, so filtering on it needs no
    // join to the credit table.
    javaToBONameMapping.put("credit.companyId","CompanyId");
    javaToBONameMapping.put("internalNumber","InternalNumber");
    javaToBONameMapping.put("creditId","CreditId");
    javaToBONameMapping.put("credit.id","CreditId");
    javaToBONameMapping.put("description","Description");
    javaToBONameMapping.put("assetTypeId","AssetTypeId");
    javaToBONameMapping.put("estimationTransactionType","EstimationTransactionType");
    javaToBONameMapping.put("bBVCategory","BBVCategory");
    javaToBONameMapping.put("totalTransactionAmount","TotalTransactionAmount");
    javaToBONameMapping.put("hasMemo","HasMemo");
    javaToBONameMapping.put("state","State");
    javaToBONameMapping.put("depreciationMethod","DepreciationMethod");
    javaToBONameMapping.put("startPeriodHandlingMethod","StartPeriodHandlingMethod");
    javaToBONameMapping.put("degressivePercentage","DegressivePercentage");
    javaToBONameMapping.put("yearPercentageTableId","YearPercentageTableId");
    // Same pattern as credit.id: the id of a referenced table is read from the foreign key column
    // kept in this table.
    javaToBONameMapping.put("yearPercentageTable.id","YearPercentageTableId");
    javaToBONameMapping.put("annuityPercentage","AnnuityPercentage");
    javaToBONameMapping.put("annuityInterestTableId","AnnuityInterestTableId");
    javaToBONameMapping.put("annuityInterestTable.id","AnnuityInterestTableId");
    javaToBONameMapping.put("depreciatableLife","DepreciatableLife");
    javaToBONameMapping.put("residualValue","ResidualValue");
    javaToBONameMapping.put("residualPercentage","ResidualPercentage");
    javaToBONameMapping.put("interestCalculationMethod","InterestCalculationMethod");
    javaToBONameMapping.put("interestPercentage","InterestPercentage");
    javaToBONameMapping.put("interestTableId","InterestTableId");
    javaToBONameMapping.put("interestTable.id","InterestTableId");

    // Only the link to the owning company is a back-reference; detailEstimationTransactions is
    // owned by this object and is not listed.
    backwardReferenceVariableNames.add("ownedByCompanyAsTotalEstimationTransactions");

    relationType.put("ownedByCompanyAsTotalEstimationTransactions", "Owning");
    relationMultiplicity.put("ownedByCompanyAsTotalEstimationTransactions", "One to many");
    // getInstance on another metadata class triggers that class's static initialization on first
    // use, so the related singletons exist before they are stored.
    relationPMDs.put("ownedByCompanyAsTotalEstimationTransactions", PersistenceMetaDataCompany.getInstance());
    relationType.put("detailEstimationTransactions", "Owning");
    relationMultiplicity.put("detailEstimationTransactions", "One to many");
    relationPMDs.put("detailEstimationTransactions", PersistenceMetaDataDetailEstimationTransaction.getInstance());
    relationType.put("credit", "Refering");
    relationMultiplicity.put("credit", "Many to one");
    relationPMDs.put("credit", PersistenceMetaDataCredit.getInstance());
    relationType.put("annuityInterestTable", "Refering");
    relationMultiplicity.put("annuityInterestTable", "Many to one");
    // Both annuityInterestTable and interestTable refer to the same InterestTable metadata; they
    // differ only in the column used, as getRelationColomnPairs shows.
    relationPMDs.put("annuityInterestTable", PersistenceMetaDataInterestTable.getInstance());
    relationType.put("interestTable", "Refering");
    relationMultiplicity.put("interestTable", "Many to one");
    relationPMDs.put("interestTable", PersistenceMetaDataInterestTable.getInstance());
    relationType.put("yearPercentageTable", "Refering");
    relationMultiplicity.put("yearPercentageTable", "Many to one");
    relationPMDs.put("yearPercentageTable", PersistenceMetaDataYearPercentageTable.getInstance());
  }

  /**
   * Private so that inst stays the only instance.
   */
  private PersistenceMetaDataTotalEstimationTransaction() {
  }

  public static PersistenceMetaData getInstance() {
    return inst;
  }

  public PersistenceMetaData getPersistingPMD() {
    // inst is static, so this returns the same object as getInstance; this class persists itself
    // rather than handing off to a parent's metadata.
    return this.inst;
  }

  public String getBusinessObjectName() {
    return "TotalEstimationTransaction";
  }
  
  public String getTableName(String objectName, ConnectionProvider provider){
    // Used for tables of other objects: the name suggested to the ORMapping is simply the object
    // name in upper case, for example Credit gives CREDIT; a null objectName throws
    // NullPointerException before the provider is asked.
    return provider.getORMapping().getTableName(objectName,objectName.toUpperCase());
  }
   
  public String getTableName(ConnectionProvider provider) {
    // The suggested name TTLESTTRNS is passed with the business-object name, and the ORMapping
    // returns the name actually used; every DDL method here calls this rather than using the
    // literal.
    return provider.getORMapping().getTableName("TotalEstimationTransaction","TTLESTTRNS");
  }
   
  public String getFieldDescription(String name) {
    // Returns null for any name not in fieldDescriptions, including Java names such as companyId.
    return (String)fieldDescriptions.get(name);
  }
  
  public String getFieldName(String fieldName, String objectName, ConnectionProvider provider){
    // For other objects the suggested column name is the upper-cased field name, not a value from
    // fieldNames.
    return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }
  
  public String getFieldName(String name, ConnectionProvider provider) {
    // Example: "CreditId" looks up CREDITID in fieldNames and asks the ORMapping for the column of
    // CreditId on TotalEstimationTransaction with CREDITID as the suggestion; an unknown name
    // passes null as the suggestion.
    return provider.getORMapping().getTableFieldName(name, "TotalEstimationTransaction", (String)fieldNames.get(name));
  }

  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
    // Two-step lookup: Java name to business-object name, then business-object name to column; for
    // example credit.id gives CreditId and then the column for CREDITID, while a relation name
    // such as credit yields a null business-object name.
    return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
  }


  public String getTableDescription(){
    // Returns the fixed business-object name, not the table name the ORMapping may give.
    return "TotalEstimationTransaction";
  }

  public String getTableDefinition(ConnectionProvider provider){
    // The primary key is not part of this statement; it is added from getConstraintDefinitions.
    // Columns without DEFAULT and NOT NULL (CreditId, YearPercentageTableId,
    // AnnuityInterestTableId, InterestTableId) are the nullable foreign keys. Every column but the
    // last ends with a tab and a comma, and the last ends with only a tab before the closing
    // bracket, so appending a column means moving that comma. With prefix X_ and default names the
    // text starts CREATE TABLE X_TTLESTTRNS (COMPANYID.
    return new String("CREATE TABLE " + provider.getPrefix() + this.getTableName(provider) +
     " (" + 
      this.getFieldName("CompanyId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",7,0)+" DEFAULT '' NOT NULL	," + 
      this.getFieldName("InternalNumber",provider)+" "+provider.getDBMapping().getSQLDefinition("int",9,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("CreditId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+"	," + 
      this.getFieldName("Description",provider)+" "+provider.getDBMapping().getSQLDefinition("String",50,0)+" DEFAULT '' NOT NULL	," + 
      this.getFieldName("AssetTypeId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+" DEFAULT '' NOT NULL	," + 
      this.getFieldName("EstimationTransactionType",provider)+" "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("BBVCategory",provider)+" "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("TotalTransactionAmount",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL	," + 
      this.getFieldName("HasMemo",provider)+" "+provider.getDBMapping().getSQLDefinition("boolean",0,0)+" DEFAULT 'false' NOT NULL	," + 
      this.getFieldName("State",provider)+" "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("DepreciationMethod",provider)+" "+provider.getDBMapping().getSQLDefinition("int",2,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("StartPeriodHandlingMethod",provider)+" "+provider.getDBMapping().getSQLDefinition("int",2,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("DegressivePercentage",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",5,2)+" DEFAULT 0.00 NOT NULL	," + 
      this.getFieldName("YearPercentageTableId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+"	," + 
      this.getFieldName("AnnuityPercentage",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",6,3)+" DEFAULT 0.000 NOT NULL	," + 
      this.getFieldName("AnnuityInterestTableId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+"	," + 
      this.getFieldName("DepreciatableLife",provider)+" "+provider.getDBMapping().getSQLDefinition("int",4,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("ResidualValue",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",15,2)+" DEFAULT 0.00 NOT NULL	," + 
      this.getFieldName("ResidualPercentage",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",5,2)+" DEFAULT 0.00 NOT NULL	," + 
      this.getFieldName("InterestCalculationMethod",provider)+" "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	," + 
      this.getFieldName("InterestPercentage",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",6,3)+" DEFAULT 0.000 NOT NULL	," + 
      this.getFieldName("InterestTableId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+"	" +
    ")");
  }

  /**
   * Each row holds column name, SQL type, default literal, null clause and description, in the
   * same order as getTableDefinition; nullable columns carry null as default and an empty null
   * clause. Defaults are SQL literals, so string and boolean values keep their quotes, as in ''
   * and 'false'. The outer size of 22 must grow with any new column.
   */
  public String[][] getColumnDefinitions(ConnectionProvider provider){
    String[][] columnDefinitions = new String[22][4];
    // Each row replaces the inner array created by the allocation above with a five-element array.
    columnDefinitions[0] = new String[] {this.getFieldName("CompanyId",provider),provider.getDBMapping().getSQLDefinition("String",7,0),"''"," NOT NULL", "Unique Id of Company"};
    columnDefinitions[1] = new String[] {this.getFieldName("InternalNumber",provider),provider.getDBMapping().getSQLDefinition("int",9,0),"0"," NOT NULL", "InternalNumber"};
    columnDefinitions[2] = new String[] {this.getFieldName("CreditId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"", "Credit Id"};
    columnDefinitions[3] = new String[] {this.getFieldName("Description",provider),provider.getDBMapping().getSQLDefinition("String",50,0),"''"," NOT NULL", "Description"};
    columnDefinitions[4] = new String[] {this.getFieldName("AssetTypeId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),"''"," NOT NULL", "Unique Id of AssetType"};
    columnDefinitions[5] = new String[] {this.getFieldName("EstimationTransactionType",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL", "EstimationTransactionTypeNo"};
    columnDefinitions[6] = new String[] {this.getFieldName("BBVCategory",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL", "BBVCategory"};
    columnDefinitions[7] = new String[] {this.getFieldName("TotalTransactionAmount",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL", "TotalTransactionAmount"};
    columnDefinitions[8] = new String[] {this.getFieldName("HasMemo",provider),provider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL", "Credit has memo attached"};
    columnDefinitions[9] = new String[] {this.getFieldName("State",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL", "State"};
    columnDefinitions[10] = new String[] {this.getFieldName("DepreciationMethod",provider),provider.getDBMapping().getSQLDefinition("int",2,0),"0"," NOT NULL", "Depreciation Method"};
    columnDefinitions[11] = new String[] {this.getFieldName("StartPeriodHandlingMethod",provider),provider.getDBMapping().getSQLDefinition("int",2,0),"0"," NOT NULL", "Start Period Handling Method"};
    columnDefinitions[12] = new String[] {this.getFieldName("DegressivePercentage",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",5,2),"0.00"," NOT NULL", "Degressive Percentage"};
    columnDefinitions[13] = new String[] {this.getFieldName("YearPercentageTableId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"", "Year Percentage TableId"};
    columnDefinitions[14] = new String[] {this.getFieldName("AnnuityPercentage",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",6,3),"0.000"," NOT NULL", "Annuity Percentage"};
    columnDefinitions[15] = new String[] {this.getFieldName("AnnuityInterestTableId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"", "Annuity Interest TableId"};
    columnDefinitions[16] = new String[] {this.getFieldName("DepreciatableLife",provider),provider.getDBMapping().getSQLDefinition("int",4,0),"0"," NOT NULL", "Depreciatable Life"};
    columnDefinitions[17] = new String[] {this.getFieldName("ResidualValue",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",15,2),"0.00"," NOT NULL", "Residual Value"};
    columnDefinitions[18] = new String[] {this.getFieldName("ResidualPercentage",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",5,2),"0.00"," NOT NULL", "Residual Percentage"};
    columnDefinitions[19] = new String[] {this.getFieldName("InterestCalculationMethod",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL", "Interest Calculation Method"};
    columnDefinitions[20] = new String[] {this.getFieldName("InterestPercentage",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",6,3),"0.000"," NOT NULL", "Interest Percentage"};
    columnDefinitions[21] = new String[] {this.getFieldName("InterestTableId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"", "Interest TableId"};
    return columnDefinitions;
  }

  /**
   * Returns index name to index DDL fragment; the prefix is applied to the index name inside the
   * text and, for the foreign key indexes, also to the map key, while the first key is the bare
   * name.
   */
  public Map getIndexDefinitions(ConnectionProvider provider){
    HashMap map = new HashMap();
    // Column order CompanyId, CreditId, InternalNumber lets lookups by company, by company and
    // credit, or by full key use this index's leading columns.
    map.put("JSQL_INDX_TT_TTLTRNS_N94890771"," INDEX  " + provider.getPrefix() + "JSQL_INDX_TT_TTLTRNS_N94890771 ON " + provider.getPrefix() + this.getTableName(provider) + "(" + this.getFieldName("CompanyId",provider) + "  , " + this.getFieldName("CreditId",provider) + "  , " + this.getFieldName("InternalNumber",provider) + " )");
    // Foreign key column indexes are produced only when the DBMapping asks for them, and their
    // text starts with whatever keyword getConstraintForeignKeyColumns returns instead of INDEX.
    if(provider.getDBMapping().addConstraintForeignKeyColumns()){
      map.put(provider.getPrefix() + "JSQL_FK_INDX_TTLSTM_1583049988",provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_TTLSTM_1583049988 ON " +  provider.getPrefix() + this.getTableName(provider) + "(" + this.getFieldName("CompanyId",provider) + ")");
      // Indexes both columns of the composite credit key, matching the two-column foreign key in
      // getConstraintDefinitions.
      map.put(provider.getPrefix() + "JSQL_FK_INDX_CREDIT",provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_CREDIT ON " +  provider.getPrefix() + this.getTableName(provider) + "(" + this.getFieldName("CompanyId",provider) + " , " + this.getFieldName("CreditId",provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANNTN_N1036541014",provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANNTN_N1036541014 ON " +  provider.getPrefix() + this.getTableName(provider) + "(" + this.getFieldName("AnnuityInterestTableId",provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE",provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE ON " +  provider.getPrefix() + this.getTableName(provider) + "(" + this.getFieldName("InterestTableId",provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_YRPRCN_1395905399",provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_YRPRCN_1395905399 ON " +  provider.getPrefix() + this.getTableName(provider) + "(" + this.getFieldName("YearPercentageTableId",provider) + ")");
    }
    return map;
  }

  /**
   * Returns constraint name to constraint DDL fragment; map keys are unprefixed while the
   * constraint name in the text carries the provider prefix.
   */
  public Map getConstraintDefinitions(ConnectionProvider provider){
    HashMap map = new HashMap();
    // The key (CompanyId, InternalNumber) is the same pair held in javaPKVariableNames.
    map.put("JSQL_PK_TTLSTMTNTRN_1159444783"," CONSTRAINT " + provider.getPrefix() + "JSQL_PK_TTLSTMTNTRN_1159444783 PRIMARY KEY(" + this.getFieldName("CompanyId",provider) + " , " + this.getFieldName("InternalNumber",provider) + ")");
    // Deleting a company deletes its transactions only where the DBMapping reports cascade
    // support; otherwise no ON DELETE clause is emitted and the database default applies.
    map.put("JSQL_FK_TT_TTLSTMTN_N330017292"," CONSTRAINT " + provider.getPrefix() + "JSQL_FK_TT_TTLSTMTN_N330017292 FOREIGN KEY(" + this.getFieldName("CompanyId",provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id",provider)+ ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
    // The credit key is composite (CompanyId, CreditId), so a transaction can only refer to a
    // credit of its own company. On delete, CreditId is set to null where cascade is supported.
    // It is one of the nullable columns in getTableDefinition.
    map.put("JSQL_FK_TT_CRDT_N1162739703"," CONSTRAINT " + provider.getPrefix() + "JSQL_FK_TT_CRDT_N1162739703 FOREIGN KEY(" + this.getFieldName("CompanyId",provider) + " , " + this.getFieldName("CreditId",provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataCredit.getInstance().getTableName(provider) + " (" + PersistenceMetaDataCredit.getInstance().getFieldName("CompanyId",provider)+ " , " + PersistenceMetaDataCredit.getInstance().getFieldName("Id",provider)+ ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE SET NULL (" + this.getFieldName("CreditId",provider) + ") " : ""));
    // Unlike the company and credit keys, RESTRICT is emitted regardless of
    // cascadeDeletionSupport, so a referenced interest table cannot be deleted while transactions
    // use it.
    map.put("JSQL_FK_TT_ANNTNTRS_1328146618"," CONSTRAINT " + provider.getPrefix() + "JSQL_FK_TT_ANNTNTRS_1328146618 FOREIGN KEY(" + this.getFieldName("AnnuityInterestTableId",provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + " (" + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider)+ ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_TT_INTRSTTB_N521870412"," CONSTRAINT " + provider.getPrefix() + "JSQL_FK_TT_INTRSTTB_N521870412 FOREIGN KEY(" + this.getFieldName("InterestTableId",provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + " (" + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider)+ ") ON DELETE RESTRICT ");
    // Same rule for year percentage tables: a referenced row must not be deleted while this table
    // points to it.
    map.put("JSQL_FK_TT_YRPRCNTG_N883119001"," CONSTRAINT " + provider.getPrefix() + "JSQL_FK_TT_YRPRCNTG_N883119001 FOREIGN KEY(" + this.getFieldName("YearPercentageTableId",provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataYearPercentageTable.getInstance().getTableName(provider) + " (" + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id",provider)+ ") ON DELETE RESTRICT ");
    return map;
  }

  //Analyze Relation
  public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider){
    // Each pair is {column of the other table, matching column of this table}, both written as
    // prefix, table and column joined by a dot. A null javaFieldName throws NullPointerException,
    // because equals is called on it.
    if(javaFieldName.equals("ownedByCompanyAsTotalEstimationTransactions")){
      return new String[][] {{provider.getPrefix() +  PersistenceMetaDataCompany.getInstance().getTableName(provider) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("CompanyId",provider) + "" }};
    }else if(javaFieldName.equals("credit")){
      // Two pairs because the credit key is composite: Credit.CompanyId to CompanyId and Credit.Id
      // to CreditId.
      return new String[][] {{provider.getPrefix() +  PersistenceMetaDataCredit.getInstance().getTableName(provider) + "." + PersistenceMetaDataCredit.getInstance().getFieldName("CompanyId",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("CompanyId",provider) + "" }, {provider.getPrefix() +  PersistenceMetaDataCredit.getInstance().getTableName(provider) + "." + PersistenceMetaDataCredit.getInstance().getFieldName("Id",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("CreditId",provider) + "" }};
    }else if(javaFieldName.equals("annuityInterestTable")){
      return new String[][] {{provider.getPrefix() +  PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + "." + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("AnnuityInterestTableId",provider) + "" }};
    }else if(javaFieldName.equals("interestTable")){
      return new String[][] {{provider.getPrefix() +  PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + "." + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("InterestTableId",provider) + "" }};
    }else if(javaFieldName.equals("yearPercentageTable")){
      return new String[][] {{provider.getPrefix() +  PersistenceMetaDataYearPercentageTable.getInstance().getTableName(provider) + "." + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("YearPercentageTableId",provider) + "" }};
    }else if(javaFieldName.equals("detailEstimationTransactions")){
      // Detail rows join on two columns: detail CompanyId to this CompanyId and detail
      // ParentNumber to this InternalNumber, which together form this table's primary key.
      return new String[][] {{provider.getPrefix() +  PersistenceMetaDataDetailEstimationTransaction.getInstance().getTableName(provider) + "." + PersistenceMetaDataDetailEstimationTransaction.getInstance().getFieldName("CompanyId",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("CompanyId",provider) + "" }, {provider.getPrefix() +  PersistenceMetaDataDetailEstimationTransaction.getInstance().getTableName(provider) + "." + PersistenceMetaDataDetailEstimationTransaction.getInstance().getFieldName("ParentNumber",provider), provider.getPrefix() + this.getTableName(provider) + "." + this.getFieldName("InternalNumber",provider) + "" }};
    }
    // Any name without a join here, including plain fields and dotted paths, gives null.
    return null;
  }
  
  public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type){
    // No relation of this object uses a link table, so there are never many-to-many pairs.
    return null;
  }

  public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName){
    // Returns null for names that are not relations, such as description.
    return (PersistenceMetaData)relationPMDs.get(javaFieldName);
  }

  public Map getAssociativeTableDefinitions(ConnectionProvider provider){
     // A new empty map on each call, matching the absence of many-to-many relations.
     return new HashMap();
  }

  public String getRelationType(String javaVariableNameOfRelation){
   return (String)relationType.get(javaVariableNameOfRelation);
  }

  public String getRelationMultiplicity(String javaVariableNameOfRelation){
  return (String)relationMultiplicity.get(javaVariableNameOfRelation);
  }

  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider){
    return getTableName((String)associatedTables.get(javaVariableNameOfRelation),provider);
  }

  public boolean isBackwardReference(String javaVariableNameOfRelation){
     // True only for ownedByCompanyAsTotalEstimationTransactions.
     return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }



  public Set getJavaVariableNames(){
    // Returns the shared static set itself; changes made by a caller would affect every user of
    // this metadata.
    return javaVariableNames;
  }

  public Set getJavaPKFieldNames(){
    return javaPKVariableNames;
  }

  public boolean containsJavaVariable(String javaFieldName){
    // Accepts plain fields, dotted paths and relation names alike, since all three kinds are in
    // the set.
    return javaVariableNames.contains(javaFieldName);
  }


  public boolean definesTable(){
    // Always true: this metadata owns its own table rather than sharing one.
    return true;
  }

  public boolean isPersistable(Object object){
    // Compares the exact runtime class name, so a subclass of TotalEstimationTransaction_Impl is
    // not accepted; a null object throws NullPointerException.
    return persistables.contains(object.getClass().getName());
  }

  public String getClassNameConstraint(ConnectionProvider provider){
    // Returns null: no class-name condition is added to queries on this table.
    return null;
  }


}
