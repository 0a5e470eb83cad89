/*
 * Holds fixed metadata describing how the Credit business object maps onto a relational table. It
 * covers the Java property paths, their business names, default column names and descriptions, and
 * the links to the company, interest-table and total-estimation-transaction metadata. The static
 * initializer fills the lookup collections once, and every instance method reads them through the
 * single shared instance that getInstance returns. Table and column names are never returned as
 * stored; they go to the ConnectionProvider's ORMapping with default names, and whatever it
 * returns is used, while the prefix and SQL types also come from the provider. The DDL builders
 * (table, column rows, indexes, constraints) and the join-pair method all resolve names through
 * getFieldName. A new column must therefore be added consistently to fieldNames,
 * fieldDescriptions, javaToBONameMapping, the CREATE TABLE text and the column array.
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
 * Implements ExtendedPersistenceMetaData for Credit with one shared instance; because the
 * constructor is private, getInstance and getPersistingPMD are the only ways to reach it.
 */
public class PersistenceMetaDataCredit implements ExtendedPersistenceMetaData
{
  /**
   * Every Java-side name this metadata accepts: 42 plain properties, two dotted paths reaching a
   * related object's id, and four relation names. containsJavaVariable and getJavaVariableNames
   * read it.
   */
  private static Set                 javaVariableNames                 = new HashSet();
  /**
   * Java names of the composite primary key, matching the PRIMARY KEY(CompanyId, Id) clause built
   * in getConstraintDefinitions.
   */
  private static Set                 javaPKVariableNames               = new HashSet();
  /**
   * Fully qualified class names that isPersistable accepts; matching is on the exact name string.
   */
  private static Set                 persistables                      = new HashSet();
  /**
   * Relation names for which isBackwardReference answers true; interestTable is a relation but is
   * not in this set.
   */
  private static Set                 backwardReferenceVariableNames    = new HashSet();
  /**
   * Relation name to relation kind, either "Owning" or "Refering" as filled below.
   */
  private static HashMap             relationType                      = new HashMap();
  /**
   * Relation name to multiplicity text, "One to many" or "Many to one" as filled below.
   */
  private static HashMap             relationMultiplicity              = new HashMap();
  /**
   * Business name, capitalized such as "StartPeriod", to default column name such as "STARTPER";
   * read only by the two-argument getFieldName.
   */
  private static HashMap             fieldNames                        = new HashMap();
  /**
   * Business name to description text; the same texts are repeated literally as the last entry of
   * each getColumnDefinitions row, so both places must change together.
   */
  private static HashMap             fieldDescriptions                 = new HashMap();
  /**
   * Java name to business name; this is the first of the two lookups in getFieldNameForJavaField.
   */
  private static HashMap             javaToBONameMapping               = new HashMap();
  /**
   * Relation name to the metadata singleton of the related object, handed out by
   * getRelationPersistenceMetaData.
   */
  private static HashMap             relationPMDs                      = new HashMap();
  /**
   * Relation name to an object name, which getAssociationTableName resolves to a table.
   */
  private static HashMap             associatedTables                  = new HashMap();
  private static HashMap             associatedTableDefinitions        = new HashMap();
  /**
   * The only instance. Static initializers run in textual order, so it is created before the
   * static block below fills the collections; this works because the constructor reads none of
   * them.
   */
  private static PersistenceMetaData inst                              = new PersistenceMetaDataCredit();
  
  /**
   * Runs once, when the class is initialized, and fills every lookup collection. The relation
   * entries call getInstance on the Company, TotalEstimationTransaction and InterestTable metadata
   * classes, which initializes those classes during this one if they are not initialized yet.
   */
  static
  {
    persistables.add("nl.quarara.fac.db.impl.Credit_Impl");
    
    // Plain properties come one per column, in the same order as the DDL.
    // "ownedByCompanyAsCredits.id" and "interestTable.id" are navigation paths that stand for the
    // same columns as companyId and interestTableId.
    javaVariableNames.add("companyId");
    javaVariableNames.add("ownedByCompanyAsCredits.id");
    javaVariableNames.add("id");
    javaVariableNames.add("creditBalanceReferenceCounter");
    javaVariableNames.add("initialProjectCostsReferenceCounter");
    javaVariableNames.add("preferedGLAccountId");
    javaVariableNames.add("state");
    javaVariableNames.add("description");
    javaVariableNames.add("startYear");
    javaVariableNames.add("startPeriod");
    javaVariableNames.add("endYear");
    javaVariableNames.add("endPeriod");
    javaVariableNames.add("benefitType");
    javaVariableNames.add("gLBalanceType");
    javaVariableNames.add("isResultAccountItem");
    javaVariableNames.add("originalInvestmentCreditAmount");
    javaVariableNames.add("hasMemo");
    javaVariableNames.add("closingYear");
    javaVariableNames.add("closingPeriod");
    javaVariableNames.add("finClosingYear");
    javaVariableNames.add("finClosingPeriod");
    javaVariableNames.add("proFormaTypeId");
    javaVariableNames.add("decisionId");
    javaVariableNames.add("decisionDate");
    javaVariableNames.add("finDimId1");
    javaVariableNames.add("finDimId2");
    javaVariableNames.add("finDimId3");
    javaVariableNames.add("finDimId4");
    javaVariableNames.add("interestCalculationMethod");
    javaVariableNames.add("interestTableId");
    javaVariableNames.add("interestTable.id");
    javaVariableNames.add("interestPercentage");
    javaVariableNames.add("interestStartYear");
    javaVariableNames.add("interestStartPeriod");
    javaVariableNames.add("lastInterestYear");
    javaVariableNames.add("lastInterestPeriod");
    javaVariableNames.add("allocatedValue");
    javaVariableNames.add("allocatedDepreciationValue");
    javaVariableNames.add("dimValue1");
    javaVariableNames.add("dimValue2");
    javaVariableNames.add("dimValue3");
    javaVariableNames.add("dimValue4");
    javaVariableNames.add("dimValue5");
    javaVariableNames.add("dimValue6");
    
    // Only these two names form the key; the dotted "ownedByCompanyAsCredits.id" maps to the same
    // CompanyId column but is not listed here.
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("id");
    
    // Relation names are Java variable names too, so containsJavaVariable accepts them. They have
    // no entry in javaToBONameMapping, so getFieldNameForJavaField gets null as their business
    // name. Both capitalizations of the total-estimation relation are registered, here and in the
    // relation maps below.
    javaVariableNames.add("ownedByCompanyAsCredits");
    javaVariableNames.add("totalEstimationTransactionsReferencingCreditAsCredit");
    javaVariableNames.add("TotalEstimationTransactionsReferencingCreditAsCredit");
    javaVariableNames.add("interestTable");
    
    // Default column names keyed by business name. Several are abbreviated, such as
    // "OriginalInvestmentCreditAmount" to "ORGICRAMT", so the column text cannot be rebuilt from
    // the business name and must be looked up here.
    fieldNames.put("CompanyId", "COMPANYID");
    fieldNames.put("Id", "ID");
    fieldNames.put("CreditBalanceReferenceCounter", "BALREFCNT");
    fieldNames.put("InitialProjectCostsReferenceCounter", "IPCREFCNT");
    fieldNames.put("PreferedGLAccountId", "PRFGLACCID");
    fieldNames.put("State", "STATE");
    fieldNames.put("Description", "DESCR");
    fieldNames.put("StartYear", "STARTYEAR");
    fieldNames.put("StartPeriod", "STARTPER");
    fieldNames.put("EndYear", "ENDYEAR");
    fieldNames.put("EndPeriod", "ENDPER");
    fieldNames.put("BenefitType", "BENEFITTYP");
    fieldNames.put("GLBalanceType", "GLBALTYPE");
    fieldNames.put("IsResultAccountItem", "ISRSLTITEM");
    fieldNames.put("OriginalInvestmentCreditAmount", "ORGICRAMT");
    fieldNames.put("HasMemo", "HASMEMO");
    fieldNames.put("ClosingYear", "CLOSEYEAR");
    fieldNames.put("ClosingPeriod", "CLOSEPER");
    fieldNames.put("FinClosingYear", "FINCLSYEAR");
    fieldNames.put("FinClosingPeriod", "FINCLSPER");
    fieldNames.put("ProFormaTypeId", "PFTYPEID");
    fieldNames.put("DecisionId", "DECISID");
    fieldNames.put("DecisionDate", "DECISDATE");
    fieldNames.put("FinDimId1", "FINDIMID1");
    fieldNames.put("FinDimId2", "FINDIMID2");
    fieldNames.put("FinDimId3", "FINDIMID3");
    fieldNames.put("FinDimId4", "FINDIMID4");
    fieldNames.put("InterestCalculationMethod", "INTCALCMTH");
    fieldNames.put("InterestTableId", "INTRSTBLID");
    fieldNames.put("InterestPercentage", "INTRSTPERC");
    fieldNames.put("InterestStartYear", "INTSTRYR");
    fieldNames.put("InterestStartPeriod", "INTSTRPER");
    fieldNames.put("LastInterestYear", "LASTINTYR");
    fieldNames.put("LastInterestPeriod", "LASTINTPER");
    fieldNames.put("AllocatedValue", "ALVALUE");
    fieldNames.put("AllocatedDepreciationValue", "ALDPRVALUE");
    fieldNames.put("DimValue1", "DIMVALUE1");
    fieldNames.put("DimValue2", "DIMVALUE2");
    fieldNames.put("DimValue3", "DIMVALUE3");
    fieldNames.put("DimValue4", "DIMVALUE4");
    fieldNames.put("DimValue5", "DIMVALUE5");
    fieldNames.put("DimValue6", "DIMVALUE6");
    
    // Keyed by business name, not Java name: getFieldDescription("StartYear") returns "Start
    // Year", while getFieldDescription("startYear") returns null.
    fieldDescriptions.put("CompanyId", "Unique Id of Company");
    fieldDescriptions.put("Id", "Id of a Credit");
    fieldDescriptions.put("CreditBalanceReferenceCounter", "CreditBalanceReferenceCounter");
    fieldDescriptions.put("InitialProjectCostsReferenceCounter", "InitialProjectCostsReferenceCounter");
    fieldDescriptions.put("PreferedGLAccountId", "PreferedGLAccountId");
    fieldDescriptions.put("State", "State");
    fieldDescriptions.put("Description", "Description");
    fieldDescriptions.put("StartYear", "Start Year");
    fieldDescriptions.put("StartPeriod", "Start Period");
    fieldDescriptions.put("EndYear", "End Year");
    fieldDescriptions.put("EndPeriod", "End Period");
    fieldDescriptions.put("BenefitType", "Benefit type");
    fieldDescriptions.put("GLBalanceType", "GL Balance type");
    fieldDescriptions.put("IsResultAccountItem", "Is result account item");
    fieldDescriptions.put("OriginalInvestmentCreditAmount", "Original ICR Amount");
    fieldDescriptions.put("HasMemo", "Credit has memo attached");
    fieldDescriptions.put("ClosingYear", "Closing year");
    fieldDescriptions.put("ClosingPeriod", "Closing period");
    fieldDescriptions.put("FinClosingYear", "Fin closing year");
    fieldDescriptions.put("FinClosingPeriod", "Fin closing period");
    fieldDescriptions.put("ProFormaTypeId", "Unique Id of AssetType");
    fieldDescriptions.put("DecisionId", "DecisionId");
    fieldDescriptions.put("DecisionDate", "DecisionDate");
    fieldDescriptions.put("FinDimId1", "Financial Dimension Id1");
    fieldDescriptions.put("FinDimId2", "Financial Dimension Id2");
    fieldDescriptions.put("FinDimId3", "Financial Dimension Id3");
    fieldDescriptions.put("FinDimId4", "Financial Dimension Id4");
    fieldDescriptions.put("InterestCalculationMethod", "Interest Calculation Method");
    fieldDescriptions.put("InterestTableId", "Interest TableId");
    fieldDescriptions.put("InterestPercentage", "InterestPercentage");
    fieldDescriptions.put("InterestStartYear", "InterestStartYear");
    fieldDescriptions.put("InterestStartPeriod", "InterestStartPeriod");
    fieldDescriptions.put("LastInterestYear", "Last Interest Year");
    fieldDescriptions.put("LastInterestPeriod", "Last Interest Period");
    fieldDescriptions.put("AllocatedValue", "Allocated Value");
    fieldDescriptions.put("AllocatedDepreciationValue", "Allocated Depreciation Value");
    fieldDescriptions.put("DimValue1", "Dimension Value 1");
    fieldDescriptions.put("DimValue2", "Dimension Value 2");
    fieldDescriptions.put("DimValue3", "Dimension Value 3");
    fieldDescriptions.put("DimValue4", "Dimension Value 4");
    fieldDescriptions.put("DimValue5", "Dimension Value 5");
    fieldDescriptions.put("DimValue6", "Dimension Value 6");
    
    // Two Java names can share one business name. "ownedByCompanyAsCredits.id" and "companyId"
    // both map to "CompanyId", and "interestTable.id" and "interestTableId" both map to
    // "InterestTableId", so either spelling resolves to the same column.
    javaToBONameMapping.put("companyId", "CompanyId");
    javaToBONameMapping.put("ownedByCompanyAsCredits.id", "CompanyId");
    javaToBONameMapping.put("id", "Id");
    javaToBONameMapping.put("creditBalanceReferenceCounter", "CreditBalanceReferenceCounter");
    javaToBONameMapping.put("initialProjectCostsReferenceCounter", "InitialProjectCostsReferenceCounter");
    javaToBONameMapping.put("preferedGLAccountId", "PreferedGLAccountId");
    javaToBONameMapping.put("state", "State");
    javaToBONameMapping.put("description", "Description");
    javaToBONameMapping.put("startYear", "StartYear");
    javaToBONameMapping.put("startPeriod", "StartPeriod");
    javaToBONameMapping.put("endYear", "EndYear");
    javaToBONameMapping.put("endPeriod", "EndPeriod");
    javaToBONameMapping.put("benefitType", "BenefitType");
    javaToBONameMapping.put("gLBalanceType", "GLBalanceType");
    javaToBONameMapping.put("isResultAccountItem", "IsResultAccountItem");
    javaToBONameMapping.put("originalInvestmentCreditAmount", "OriginalInvestmentCreditAmount");
    javaToBONameMapping.put("hasMemo", "HasMemo");
    javaToBONameMapping.put("closingYear", "ClosingYear");
    javaToBONameMapping.put("closingPeriod", "ClosingPeriod");
    javaToBONameMapping.put("finClosingYear", "FinClosingYear");
    javaToBONameMapping.put("finClosingPeriod", "FinClosingPeriod");
    javaToBONameMapping.put("proFormaTypeId", "ProFormaTypeId");
    javaToBONameMapping.put("decisionId", "DecisionId");
    javaToBONameMapping.put("decisionDate", "DecisionDate");
    javaToBONameMapping.put("finDimId1", "FinDimId1");
    javaToBONameMapping.put("finDimId2", "FinDimId2");
    javaToBONameMapping.put("finDimId3", "FinDimId3");
    javaToBONameMapping.put("finDimId4", "FinDimId4");
    javaToBONameMapping.put("interestCalculationMethod", "InterestCalculationMethod");
    javaToBONameMapping.put("interestTableId", "InterestTableId");
    javaToBONameMapping.put("interestTable.id", "InterestTableId");
    javaToBONameMapping.put("interestPercentage", "InterestPercentage");
    javaToBONameMapping.put("interestStartYear", "InterestStartYear");
    javaToBONameMapping.put("interestStartPeriod", "InterestStartPeriod");
    javaToBONameMapping.put("lastInterestYear", "LastInterestYear");
    javaToBONameMapping.put("lastInterestPeriod", "LastInterestPeriod");
    javaToBONameMapping.put("allocatedValue", "AllocatedValue");
    javaToBONameMapping.put("allocatedDepreciationValue", "AllocatedDepreciationValue");
    javaToBONameMapping.put("dimValue1", "DimValue1");
    javaToBONameMapping.put("dimValue2", "DimValue2");
    javaToBONameMapping.put("dimValue3", "DimValue3");
    javaToBONameMapping.put("dimValue4", "DimValue4");
    javaToBONameMapping.put("dimValue5", "DimValue5");
    javaToBONameMapping.put("dimValue6", "DimValue6");
    
    // Company owns Credit: the relation is flagged as a backward reference, typed "Owning", and
    // joined on CompanyId, as getRelationColomnPairs spells out.
    backwardReferenceVariableNames.add("ownedByCompanyAsCredits");
    relationType.put("ownedByCompanyAsCredits", "Owning");
    relationMultiplicity.put("ownedByCompanyAsCredits", "One to many");
    relationPMDs.put("ownedByCompanyAsCredits", PersistenceMetaDataCompany.getInstance());
    
    // Total estimation transactions refer to a credit through two columns, company and credit id.
    // The capitalized copy below repeats every entry, so both spellings give the same answers from
    // every lookup method.
    backwardReferenceVariableNames.add("totalEstimationTransactionsReferencingCreditAsCredit");
    relationType.put("totalEstimationTransactionsReferencingCreditAsCredit", "Refering");
    relationMultiplicity.put("totalEstimationTransactionsReferencingCreditAsCredit", "Many to one");
    relationPMDs.put("totalEstimationTransactionsReferencingCreditAsCredit", PersistenceMetaDataTotalEstimationTransaction.getInstance());
    
    backwardReferenceVariableNames.add("TotalEstimationTransactionsReferencingCreditAsCredit");
    relationType.put("TotalEstimationTransactionsReferencingCreditAsCredit", "Refering");
    relationMultiplicity.put("TotalEstimationTransactionsReferencingCreditAsCredit", "Many to one");
    relationPMDs.put("TotalEstimationTransactionsReferencingCreditAsCredit", PersistenceMetaDataTotalEstimationTransaction.getInstance());
    
    // The interest-table link is the only relation left out of backwardReferenceVariableNames, so
    // isBackwardReference returns false for it; it joins on InterestTableId.
    relationType.put("interestTable", "Refering");
    relationMultiplicity.put("interestTable", "Many to one");
    relationPMDs.put("interestTable", PersistenceMetaDataInterestTable.getInstance());
    
  }
  
  /**
   * Private, so inst stays the only instance; it must not read the static collections because it
   * runs before the static block fills them.
   */
  private PersistenceMetaDataCredit()
  {}
  
  /**
   * Returns the shared instance typed as PersistenceMetaData, so a caller needs a cast to reach
   * the ExtendedPersistenceMetaData methods.
   */
  public static PersistenceMetaData getInstance()
  {
    return inst;
  }
  
  /**
   * Credit is stored in its own table, so the metadata that persists it is this same instance.
   */
  public PersistenceMetaData getPersistingPMD()
  {
    return inst;
  }
  
  /**
   * The same "Credit" text is hard-coded in getTableName and getFieldName when they ask the
   * ORMapping for this object's names; all three must agree.
   */
  public String getBusinessObjectName()
  {
    return "Credit";
  }
  
  /**
   * Resolves the table of any object name, offering the upper-cased name as the default; for
   * example "Credit" offers "CREDIT". objectName must be non-null because it is upper-cased.
   */
  public String getTableName(String objectName, ConnectionProvider provider)
  {
    return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }
  
  /**
   * Same lookup fixed to this object. The provider's prefix is not part of the result, so callers
   * such as getTableDefinition and getIndexDefinitions prepend provider.getPrefix() themselves.
   */
  public String getTableName(ConnectionProvider provider)
  {
    return provider.getORMapping().getTableName("Credit", "CREDIT");
  }
  
  /**
   * Plain lookup in fieldDescriptions; any name that is not a capitalized business name yields
   * null.
   */
  public String getFieldDescription(String name)
  {
    return (String) fieldDescriptions.get(name);
  }
  
  /**
   * Resolves a column of another object, offering the upper-cased field name as the default, so
   * "CreditId" offers "CREDITID". It does not consult fieldNames, so abbreviated defaults such as
   * "ORGICRAMT" come only from the two-argument overload.
   */
  public String getFieldName(String fieldName, String objectName, ConnectionProvider provider)
  {
    return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }
  
  /**
   * Resolves a column of this object from its business name and passes the fieldNames entry along;
   * for example "StartPeriod" asks the mapping with ("StartPeriod", "Credit", "STARTPER"). A name
   * missing from fieldNames passes null in that position.
   */
  public String getFieldName(String name, ConnectionProvider provider)
  {
    return provider.getORMapping().getTableFieldName(name, "Credit", (String) fieldNames.get(name));
  }
  
  /**
   * Two lookups chained: Java name to business name, then business name to column through
   * getFieldName. For example "interestTable.id" becomes "InterestTableId", which offers
   * "INTRSTBLID". Unknown Java names, relation names included, reach getFieldName as null.
   */
  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider)
  {
    return getFieldName((String) javaToBONameMapping.get(javaFieldName), provider);
  }
  
  public String getTableDescription()
  {
    return "Credit";
  }
  
  /**
   * Builds the CREATE TABLE statement as a single string: the prefix plus the resolved table name,
   * then for each of the 42 columns its resolved name, the SQL type that the DBMapping derives
   * from a Java type name with length and scale, and usually a default with NOT NULL.
   * PreferedGLAccountId, DecisionDate and InterestTableId get neither, so they stay nullable,
   * matching the null defaults in getColumnDefinitions. The column order here must stay in step
   * with getColumnDefinitions.
   */
  public String getTableDefinition(ConnectionProvider provider)
  {
    // Each separator carries a tab before the comma. Boolean defaults are written as the quoted
    // string 'false', and decimal defaults as 0.00 or 0.000 to match scale 2 or 3.
    return new String("CREATE TABLE " + provider.getPrefix() 
                      + getTableName(provider)
                      + " (" 
                      + getFieldName("CompanyId", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 7, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("Id", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("CreditBalanceReferenceCounter", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 3, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("InitialProjectCostsReferenceCounter", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 3, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("PreferedGLAccountId", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + "	," 
                      + getFieldName("State", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 1, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("Description", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 50, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("StartYear", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 4, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("StartPeriod", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 2, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("EndYear", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 4, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("EndPeriod", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 2, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("BenefitType", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 1, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("GLBalanceType", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 1, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("IsResultAccountItem", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("boolean", 0, 0)  
                      + " DEFAULT 'false' NOT NULL	," 
                      + getFieldName("OriginalInvestmentCreditAmount", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2)  
                      + " DEFAULT 0.00 NOT NULL	," 
                      + getFieldName("HasMemo", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("boolean", 0, 0)  
                      + " DEFAULT 'false' NOT NULL	," 
                      + getFieldName("ClosingYear", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 4, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("ClosingPeriod", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 2, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("FinClosingYear", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 4, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("FinClosingPeriod", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 2, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("ProFormaTypeId", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("DecisionId", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 15, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("DecisionDate", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("Date", 0, 0)  
                      + "	," 
                      + getFieldName("FinDimId1", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("FinDimId2", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("FinDimId3", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("FinDimId4", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("InterestCalculationMethod", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 1, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("InterestTableId", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + "	," 
                      + getFieldName("InterestPercentage", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3)  
                      + " DEFAULT 0.000 NOT NULL	," 
                      + getFieldName("InterestStartYear", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 4, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("InterestStartPeriod", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 2, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("LastInterestYear", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 4, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("LastInterestPeriod", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("int", 2, 0)  
                      + " DEFAULT 0 NOT NULL	," 
                      + getFieldName("AllocatedValue", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2)  
                      + " DEFAULT 0.00 NOT NULL	," 
                      + getFieldName("AllocatedDepreciationValue", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2)  
                      + " DEFAULT 0.00 NOT NULL	," 
                      + getFieldName("DimValue1", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("DimValue2", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("DimValue3", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("DimValue4", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("DimValue5", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	," 
                      + getFieldName("DimValue6", provider) 
                      + " " 
                      + provider.getDBMapping().getSQLDefinition("String", 10, 0)  
                      + " DEFAULT '' NOT NULL	)");
  }
  
  /**
   * Returns one row per column, in the same order as getTableDefinition. Each row holds the
   * resolved name, the SQL type, the default literal (null where the column has none), the
   * nullability suffix (" NOT NULL" or empty) and the description. Types, defaults and
   * descriptions are repeated here literally, so a change to a column must be made both here and
   * in the DDL text.
   */
  public String[][] getColumnDefinitions(ConnectionProvider provider)
  {
    // The outer size must equal the number of columns, here 42. Every row is replaced below by a
    // five-entry array, so the inner size given here is not the row length callers receive.
    String[][] columnDefinitions = new String[42][4];
    
    columnDefinitions[0] = new String[] { getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company" };
    columnDefinitions[1] = new String[] { getFieldName("Id", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Id of a Credit" };
    columnDefinitions[2] = new String[] { getFieldName("CreditBalanceReferenceCounter", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "CreditBalanceReferenceCounter" };
    columnDefinitions[3] = new String[] { getFieldName("InitialProjectCostsReferenceCounter", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "InitialProjectCostsReferenceCounter" };
    // Nullable column: a null default and an empty suffix, the same as the bare type in the CREATE
    // TABLE text.
    columnDefinitions[4] = new String[] { getFieldName("PreferedGLAccountId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "PreferedGLAccountId" };
    columnDefinitions[5] = new String[] { getFieldName("State", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "State" };
    columnDefinitions[6] = new String[] { getFieldName("Description", provider), provider.getDBMapping().getSQLDefinition("String", 50, 0), "''", " NOT NULL", "Description" };
    columnDefinitions[7] = new String[] { getFieldName("StartYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Start Year" };
    columnDefinitions[8] = new String[] { getFieldName("StartPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Start Period" };
    columnDefinitions[9] = new String[] { getFieldName("EndYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "End Year" };
    columnDefinitions[10] = new String[] { getFieldName("EndPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "End Period" };
    columnDefinitions[11] = new String[] { getFieldName("BenefitType", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Benefit type" };
    columnDefinitions[12] = new String[] { getFieldName("GLBalanceType", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "GL Balance type" };
    // Boolean defaults are quoted literals, so the single quotes are part of the default entry.
    columnDefinitions[13] = new String[] { getFieldName("IsResultAccountItem", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Is result account item" };
    columnDefinitions[14] = new String[] { getFieldName("OriginalInvestmentCreditAmount", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 11, 2), "0.00", " NOT NULL", "Original ICR Amount" };
    columnDefinitions[15] = new String[] { getFieldName("HasMemo", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Credit has memo attached" };
    columnDefinitions[16] = new String[] { getFieldName("ClosingYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Closing year" };
    columnDefinitions[17] = new String[] { getFieldName("ClosingPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Closing period" };
    columnDefinitions[18] = new String[] { getFieldName("FinClosingYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Fin closing year" };
    columnDefinitions[19] = new String[] { getFieldName("FinClosingPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Fin closing period" };
    columnDefinitions[20] = new String[] { getFieldName("ProFormaTypeId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Unique Id of AssetType" };
    columnDefinitions[21] = new String[] { getFieldName("DecisionId", provider), provider.getDBMapping().getSQLDefinition("String", 15, 0), "''", " NOT NULL", "DecisionId" };
    // Date column with no length or scale, nullable like PreferedGLAccountId.
    columnDefinitions[22] = new String[] { getFieldName("DecisionDate", provider), provider.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "DecisionDate" };
    columnDefinitions[23] = new String[] { getFieldName("FinDimId1", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id1" };
    columnDefinitions[24] = new String[] { getFieldName("FinDimId2", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id2" };
    columnDefinitions[25] = new String[] { getFieldName("FinDimId3", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id3" };
    columnDefinitions[26] = new String[] { getFieldName("FinDimId4", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id4" };
    columnDefinitions[27] = new String[] { getFieldName("InterestCalculationMethod", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Interest Calculation Method" };
    // Nullable, so a row may carry no interest table id; the interest-table foreign key in
    // getConstraintDefinitions is declared on this column.
    columnDefinitions[28] = new String[] { getFieldName("InterestTableId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Interest TableId" };
    columnDefinitions[29] = new String[] { getFieldName("InterestPercentage", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL", "InterestPercentage" };
    columnDefinitions[30] = new String[] { getFieldName("InterestStartYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "InterestStartYear" };
    columnDefinitions[31] = new String[] { getFieldName("InterestStartPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "InterestStartPeriod" };
    columnDefinitions[32] = new String[] { getFieldName("LastInterestYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Last Interest Year" };
    columnDefinitions[33] = new String[] { getFieldName("LastInterestPeriod", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Last Interest Period" };
    columnDefinitions[34] = new String[] { getFieldName("AllocatedValue", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "Allocated Value" };
    columnDefinitions[35] = new String[] { getFieldName("AllocatedDepreciationValue", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "Allocated Depreciation Value" };
    columnDefinitions[36] = new String[] { getFieldName("DimValue1", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Dimension Value 1" };
    columnDefinitions[37] = new String[] { getFieldName("DimValue2", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Dimension Value 2" };
    columnDefinitions[38] = new String[] { getFieldName("DimValue3", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Dimension Value 3" };
    columnDefinitions[39] = new String[] { getFieldName("DimValue4", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Dimension Value 4" };
    columnDefinitions[40] = new String[] { getFieldName("DimValue5", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Dimension Value 5" };
    columnDefinitions[41] = new String[] { getFieldName("DimValue6", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Dimension Value 6" };
    
    return columnDefinitions;
  }
  
  /**
   * Builds index statements for the two foreign-key columns, but only when the DBMapping's
   * addConstraintForeignKeyColumns returns true; otherwise the returned map is empty. Keys are
   * prefixed index names. Each value starts with the DBMapping's getConstraintForeignKeyColumns
   * text, followed by the index name and "ON table(column)".
   */
  public Map getIndexDefinitions(ConnectionProvider provider)
  {
    HashMap map = new HashMap();
    
    if (provider.getDBMapping().addConstraintForeignKeyColumns())
    {

      // With prefix "P_" and an ORMapping that returns the defaults, the key is
      // "P_JSQL_FK_INDX_CREDITS" and the value ends in "P_JSQL_FK_INDX_CREDITS ON
      // P_CREDIT(COMPANYID)".
      map.put(provider.getPrefix() + "JSQL_FK_INDX_CREDITS", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_CREDITS" + " ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE" + " ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("InterestTableId", provider) + ")");
    }
    return map;
  }
  
  /**
   * Returns constraint clauses keyed by the unprefixed constraint name, while the clause text uses
   * the prefixed name. The primary key lists CompanyId then Id. The company foreign key gets ON
   * DELETE CASCADE only when the DBMapping supports cascading deletion. The interest-table foreign
   * key always carries ON DELETE RESTRICT, so an interest table still referenced by a credit row
   * cannot be deleted.
   */
  public Map getConstraintDefinitions(ConnectionProvider provider)
  {
    HashMap map = new HashMap();
    
    map.put("JSQL_PK_CREDIT", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_CREDIT" + " PRIMARY KEY(" 
        + getFieldName("CompanyId", provider)
        + " , "
        + getFieldName("Id", provider) + ")");
      

      // The referenced table and column come from the Company metadata and get the same provider
      // prefix, so both ends of the key are resolved through one provider.
      map.put("JSQL_FK_CREDIT_CREDITS", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_CREDIT_CREDITS" + " FOREIGN KEY(" 
          + getFieldName("CompanyId", provider)
          + ") REFERENCES "
          + provider.getPrefix()
          + PersistenceMetaDataCompany.getInstance().getTableName(provider)
          + " (" 
          + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider)
          + ")" 
          + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
        
      // Unlike the company key, this clause does not depend on cascadeDeletionSupport; RESTRICT is
      // written for every provider.
      map.put("JSQL_FK_CREDIT_INTERESTTABLE", " CONSTRAINT " 
          + provider.getPrefix() + "JSQL_FK_CREDIT_INTERESTTABLE" + " FOREIGN KEY(" 
          + getFieldName("InterestTableId", provider) + ") REFERENCES " 
          + provider.getPrefix() 
          + PersistenceMetaDataInterestTable.getInstance().getTableName(provider)  + " (" 
          + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider) + ") " 
          + "ON DELETE RESTRICT ");
    
    return map;
  }
  
  /**
   * Returns join pairs for a relation. Each inner array holds the related table's qualified column
   * first and this table's qualified column second, both with the provider prefix. Names are
   * compared case-sensitively with equals; any unmatched name, including the dotted
   * "ownedByCompanyAsCredits.id", returns null.
   */
  public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider)
  {

    if (javaFieldName.equals("ownedByCompanyAsCredits"))
    {

      // A single pair, Company's Id against Credit's CompanyId; with prefix "P_" and default names
      // the second entry reads "P_CREDIT.COMPANYID".
      return (new String[][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + "." 
          + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider), 
          provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider) } });


    }
    if (javaFieldName.equals("interestTable"))
    {

      // A single pair, InterestTable's Id against Credit's InterestTableId.
      return (new String[][] { { provider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(provider) + "." 
          + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", provider), 
          provider.getPrefix() + getTableName(provider) + "." + getFieldName("InterestTableId", provider) } });


    }
    // Two pairs, because transactions refer to a credit by the composite key: their CompanyId
    // against Credit's CompanyId and their CreditId against Credit's Id. Both capitalizations of
    // the relation name are accepted.
    if (javaFieldName.equals("totalEstimationTransactionsReferencingCreditAsCredit") || javaFieldName.equals("TotalEstimationTransactionsReferencingCreditAsCredit"))
    {

      return (new String[][] { { provider.getPrefix() 
          + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(provider) + "." 
          + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("CompanyId", provider), 
          provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider) }, 
        { provider.getPrefix() + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(provider) + "." + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("CreditId", provider), 
          provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id", provider) } });



    }
    return null;
  }
  

  /**
   * Returns null for every relation name and type.
   */
  public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type)
  {

    return null;
  }
  
  /**
   * Returns the related metadata stored by the static block, or null for a name that is not a
   * relation, such as a plain property.
   */
  public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
  {
    return (PersistenceMetaData) relationPMDs.get(javaFieldName);
  }
  
  /**
   * For example "ownedByCompanyAsCredits" gives "Owning" and "interestTable" gives "Refering";
   * plain properties give null.
   */
  public String getRelationType(String javaVariableNameOfRelation)
  {
    return (String) relationType.get(javaVariableNameOfRelation);
  }
  
  

  /**
   * For example "ownedByCompanyAsCredits" gives "One to many" and both total-estimation spellings
   * give "Many to one"; plain properties give null.
   */
  public String getRelationMultiplicity(String javaVariableNameOfRelation)
  {
    return (String) relationMultiplicity.get(javaVariableNameOfRelation);
  }
  
  /**
   * Looks up the object name stored for the relation in associatedTables and resolves it through
   * the two-argument getTableName, which upper-cases that name as its default.
   */
  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider)
  {
    return getTableName((String) associatedTables.get(javaVariableNameOfRelation), provider);
  }
  
  /**
   * True for ownedByCompanyAsCredits and both total-estimation spellings; false for interestTable
   * and for every plain property.
   */
  public boolean isBackwardReference(String javaVariableNameOfRelation)
  {
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }
  
  /**
   * Returns the static set itself, not a copy, so a caller that modifies it changes the names
   * every user of this metadata sees.
   */
  public Set getJavaVariableNames()
  {
    return javaVariableNames;
  }
  
  /**
   * Also returns the static set itself: two names, companyId and id.
   */
  public Set getJavaPKFieldNames()
  {
    return javaPKVariableNames;
  }
  
  /**
   * Exact, case-sensitive membership test over plain, dotted and relation names alike.
   */
  public boolean containsJavaVariable(String javaFieldName)
  {
    return javaVariableNames.contains(javaFieldName);
  }
  
  /**
   * Credit has a table of its own, described by getTableDefinition and getColumnDefinitions.
   */
  public boolean definesTable()
  {
    return true;
  }
  
  /**
   * Compares the runtime class name with persistables, so object must be non-null, and an instance
   * of a subclass of Credit_Impl is rejected because its class name differs.
   */
  public boolean isPersistable(Object object)
  {
    return persistables.contains(object.getClass().getName());
  }
  
  /**
   * Returns null for every provider, so no class-name constraint text is supplied.
   */
  public String getClassNameConstraint(ConnectionProvider provider)
  {

    return null;
  }
  
  /**
   * Returns a new empty map on each call, so a caller may fill it without affecting later calls.
   */
  public Map getAssociativeTableDefinitions(ConnectionProvider provider)
  {
    return new HashMap();
  }
}
