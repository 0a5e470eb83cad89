/*
 * Holds the fixed persistence description of company accounting-principle default records and
 * turns it, through a ConnectionProvider, into SQL names and DDL text. A static initializer fills
 * name sets and maps once per class load, and the single instance then answers lookups from them.
 * Java field names map to business-object field names, those map to candidate column names, and
 * the connection's OR mapping gives the final table and column names. getTableDefinition,
 * getColumnDefinitions, getIndexDefinitions and getConstraintDefinitions all build their text from
 * getTableName and getFieldName, so a column change must be made in each of them and in the static
 * maps together. The relations to the company, interest-table and year-percentage-table metadata
 * singletons supply the foreign keys and join column pairs.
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
 * Persistence metadata singleton for one business object. It implements
 * ExtendedPersistenceMetaData by answering from the static tables below and by asking the
 * ConnectionProvider's OR mapping and database mapping for final names and SQL types.
 */
public class
PersistenceMetaDataCompanyAccountingPrincipleDefault implements ExtendedPersistenceMetaData {
  /**
   * Java field names the persistence layer may ask about. This includes dotted paths such as
   * yearPercentageTable.id and the four relation names added after the primary-key set.
   * containsJavaVariable and getJavaVariableNames read it.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * Java names of the two primary-key fields. They match the columns of the PRIMARY KEY constraint
   * built in getConstraintDefinitions.
   */
  private static Set javaPKVariableNames = new HashSet();
  /**
   * Fully qualified class names accepted by isPersistable; only one name is registered.
   */
  private static Set persistables = new HashSet();
  /**
   * Relation names that isBackwardReference reports as backward references.
   */
  private static Set backwardReferenceVariableNames = new HashSet();
  /**
   * Maps a relation name to its kind text, which is either Owning or Refering as spelled here.
   */
  private static HashMap relationType = new HashMap();
  /**
   * Maps a relation name to multiplicity text, such as One to many or Many to one.
   */
  private static HashMap relationMultiplicity = new HashMap();
  /**
   * Maps a capitalised business-object field name, e.g. InterestTableId, to the candidate column
   * name, e.g. INTTABLEID. Only getFieldName(String, ConnectionProvider) reads it.
   */
  private static HashMap fieldNames = new HashMap();
  /**
   * Maps a business-object field name to a human-readable label. getColumnDefinitions repeats
   * these labels as literals and does not read this map, so both must be edited together.
   */
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Maps a Java field name to a business-object field name. Several Java paths share one target;
   * for example, interestTableId and interestTable.id both map to InterestTableId.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  /**
   * Maps a relation name to the metadata singleton of the related type, returned by
   * getRelationPersistenceMetaData.
   */
  private static HashMap relationPMDs = new HashMap();
  /**
   * Maps a relation name to an association-table object name and is read by
   * getAssociationTableName. Nothing in this class adds entries.
   */
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  /**
   * The single shared instance. It is created while the static fields initialise, before the
   * static block below fills the maps. This works because every instance method reads the static
   * maps at call time.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataCompanyAccountingPrincipleDefault();

  /**
   * Private, so getInstance and getPersistingPMD hand out only the one instance. The object holds
   * no per-instance state.
   */
  private PersistenceMetaDataCompanyAccountingPrincipleDefault() {}

  static {
    // isPersistable compares against this exact name, so instances of any other class, subclasses
    // included, are rejected.
    persistables.add("nl.quarara.fac.db.impl.CompanyAccountingPrincipleDefault_Impl");

    // The plain id field and the dotted path through the owning relation are both listed.
    // javaToBONameMapping sends both of them to CompanyId.
    javaVariableNames.add("companyId");
    javaVariableNames.add("ownedByCompanyAsAccountingPrincipleDefaults.id");
    javaVariableNames.add("accountingPrinciple");
    javaVariableNames.add("calculateDepreciation");
    javaVariableNames.add("calculateInterest");
    javaVariableNames.add("journalingMethod");
    javaVariableNames.add("depreciationMethod");
    javaVariableNames.add("startPeriodHandlingMethod");
    javaVariableNames.add("degressivePercentage");
    javaVariableNames.add("yearPercentageTableId");
    // Dotted form of the reference to the year-percentage table. It shares the
    // YearPercentageTableId column with yearPercentageTableId.
    javaVariableNames.add("yearPercentageTable.id");
    javaVariableNames.add("annuityPercentage");
    javaVariableNames.add("annuityInterestTableId");
    javaVariableNames.add("annuityInterestTable.id");
    javaVariableNames.add("interestCalculationMethod");
    javaVariableNames.add("interestPercentage");
    javaVariableNames.add("interestTableId");
    javaVariableNames.add("interestTable.id");
    javaVariableNames.add("mainAccountId1");
    javaVariableNames.add("mainAccountId2");
    javaVariableNames.add("mainAccountId3");
    javaVariableNames.add("mainAccountId4");
    javaVariableNames.add("mainAccountId5");
    javaVariableNames.add("mainAccountId6");
    javaVariableNames.add("mainAccountId7");
    javaVariableNames.add("mainAccountId8");
    javaVariableNames.add("mainAccountId9");
    javaVariableNames.add("daybookId1");
    javaVariableNames.add("daybookId2");
    javaVariableNames.add("daybookId3");
    javaVariableNames.add("daybookId4");
    javaVariableNames.add("daybookId5");
    javaVariableNames.add("daybookId6");
    javaVariableNames.add("daybookId7");
    javaVariableNames.add("mainAccountDIRC150");
    javaVariableNames.add("mainAccountDIRC250");
    javaVariableNames.add("mainAccountDIRC350");
    javaVariableNames.add("mainAccountDIRC450");
    javaVariableNames.add("mainAccountDIRC550");
    javaVariableNames.add("mainAccountDIRC160");
    javaVariableNames.add("mainAccountDIRC260");
    javaVariableNames.add("mainAccountDIRC360");
    javaVariableNames.add("mainAccountDIRC460");
    javaVariableNames.add("mainAccountDIRC560");

    // The primary key is the pair of company and accounting principle, so a company can hold at
    // most one default row per principle value.
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("accountingPrinciple");

    // The relation names themselves also count as Java variables. They have no entry in
    // javaToBONameMapping; their columns come from getRelationColomnPairs.
    javaVariableNames.add("ownedByCompanyAsAccountingPrincipleDefaults");
    javaVariableNames.add("annuityInterestTable");
    javaVariableNames.add("interestTable");
    javaVariableNames.add("yearPercentageTable");

    // The keys here are the names used by getTableDefinition, getColumnDefinitions and the index
    // and constraint builders. A name missing from this map reaches the OR mapping with null as
    // its last argument.
    fieldNames.put("CompanyId", "COMPANYID");
    fieldNames.put("AccountingPrinciple", "ACCPRIN");
    fieldNames.put("CalculateDepreciation", "CALCDEPR");
    fieldNames.put("CalculateInterest", "CALCINT");
    fieldNames.put("JournalingMethod", "JRNMETHOD");
    fieldNames.put("DepreciationMethod", "DEPRMETHOD");
    fieldNames.put("StartPeriodHandlingMethod", "STARTPERHM");
    fieldNames.put("DegressivePercentage", "DEGRPERC");
    // The three table-id columns are the foreign-key columns that the index and constraint
    // definitions below refer to.
    fieldNames.put("YearPercentageTableId", "YPTABLEID");
    fieldNames.put("AnnuityPercentage", "ANNUPERC");
    fieldNames.put("AnnuityInterestTableId", "ANNUINTTID");
    fieldNames.put("InterestCalculationMethod", "INTCALCMTH");
    fieldNames.put("InterestPercentage", "INTPERC");
    fieldNames.put("InterestTableId", "INTTABLEID");
    fieldNames.put("MainAccountId1", "MAINACCID1");
    fieldNames.put("MainAccountId2", "MAINACCID2");
    fieldNames.put("MainAccountId3", "MAINACCID3");
    fieldNames.put("MainAccountId4", "MAINACCID4");
    fieldNames.put("MainAccountId5", "MAINACCID5");
    fieldNames.put("MainAccountId6", "MAINACCID6");
    fieldNames.put("MainAccountId7", "MAINACCID7");
    fieldNames.put("MainAccountId8", "MAINACCID8");
    fieldNames.put("MainAccountId9", "MAINACCID9");
    fieldNames.put("DaybookId1", "DAYBOOKID1");
    fieldNames.put("DaybookId2", "DAYBOOKID2");
    fieldNames.put("DaybookId3", "DAYBOOKID3");
    fieldNames.put("DaybookId4", "DAYBOOKID4");
    fieldNames.put("DaybookId5", "DAYBOOKID5");
    fieldNames.put("DaybookId6", "DAYBOOKID6");
    fieldNames.put("DaybookId7", "DAYBOOKID7");
    fieldNames.put("MainAccountDIRC150", "MADIRC150");
    fieldNames.put("MainAccountDIRC250", "MADIRC250");
    fieldNames.put("MainAccountDIRC350", "MADIRC350");
    fieldNames.put("MainAccountDIRC450", "MADIRC450");
    fieldNames.put("MainAccountDIRC550", "MADIRC550");
    fieldNames.put("MainAccountDIRC160", "MADIRC160");
    fieldNames.put("MainAccountDIRC260", "MADIRC260");
    fieldNames.put("MainAccountDIRC360", "MADIRC360");
    fieldNames.put("MainAccountDIRC460", "MADIRC460");
    fieldNames.put("MainAccountDIRC560", "MADIRC560");

    // Labels served by getFieldDescription; an unknown name returns null.
    fieldDescriptions.put("CompanyId", "Unique Id of Company");
    fieldDescriptions.put("AccountingPrinciple", "Accounting Principle");
    fieldDescriptions.put("CalculateDepreciation", "Calculate Depreciation");
    fieldDescriptions.put("CalculateInterest", "Calculate Interest");
    fieldDescriptions.put("JournalingMethod", "Journalize Setting");
    fieldDescriptions.put("DepreciationMethod", "Depreciation Method");
    fieldDescriptions.put("StartPeriodHandlingMethod", "Start Period Handling Method");
    fieldDescriptions.put("DegressivePercentage", "Degressive Percentage");
    fieldDescriptions.put("YearPercentageTableId", "Year Percentage TableId");
    fieldDescriptions.put("AnnuityPercentage", "Annuity Percentage");
    fieldDescriptions.put("AnnuityInterestTableId", "Annuity Interest TableId");
    fieldDescriptions.put("InterestCalculationMethod", "Interest Calculation Method");
    fieldDescriptions.put("InterestPercentage", "Interest Percentage");
    fieldDescriptions.put("InterestTableId", "Interest TableId");
    fieldDescriptions.put("MainAccountId1", "MainAccountId 1");
    fieldDescriptions.put("MainAccountId2", "MainAccountId 2");
    fieldDescriptions.put("MainAccountId3", "MainAccountId 3");
    fieldDescriptions.put("MainAccountId4", "MainAccountId 4");
    fieldDescriptions.put("MainAccountId5", "MainAccountId 5");
    fieldDescriptions.put("MainAccountId6", "MainAccountId 6");
    fieldDescriptions.put("MainAccountId7", "MainAccountId 7");
    fieldDescriptions.put("MainAccountId8", "MainAccountId 8");
    fieldDescriptions.put("MainAccountId9", "MainAccountId 9");
    fieldDescriptions.put("DaybookId1", "DaybookId 1");
    fieldDescriptions.put("DaybookId2", "DaybookId 2");
    fieldDescriptions.put("DaybookId3", "DaybookId 3");
    fieldDescriptions.put("DaybookId4", "DaybookId 4");
    fieldDescriptions.put("DaybookId5", "DaybookId 5");
    fieldDescriptions.put("DaybookId6", "DaybookId 6");
    fieldDescriptions.put("DaybookId7", "DaybookId 7");
    fieldDescriptions.put("MainAccountDIRC150", "MA DIRC-1-JT-50");
    fieldDescriptions.put("MainAccountDIRC250", "MA DIRC-2-JT-50");
    fieldDescriptions.put("MainAccountDIRC350", "MA DIRC-3-JT-50");
    fieldDescriptions.put("MainAccountDIRC450", "MA DIRC-4-JT-50");
    fieldDescriptions.put("MainAccountDIRC550", "MA DIRC-5-JT-50");
    fieldDescriptions.put("MainAccountDIRC160", "MA DIRC-1-JT-60");
    fieldDescriptions.put("MainAccountDIRC260", "MA DIRC-2-JT-60");
    fieldDescriptions.put("MainAccountDIRC360", "MA DIRC-3-JT-60");
    fieldDescriptions.put("MainAccountDIRC460", "MA DIRC-4-JT-60");
    fieldDescriptions.put("MainAccountDIRC560", "MA DIRC-5-JT-60");

    // Every entry in javaVariableNames except the four relation names has a mapping here, and
    // getFieldNameForJavaField depends on that.
    javaToBONameMapping.put("companyId", "CompanyId");
    // Example: ownedByCompanyAsAccountingPrincipleDefaults.id resolves to CompanyId and then to
    // the candidate column COMPANYID, the same column as companyId.
    javaToBONameMapping.put("ownedByCompanyAsAccountingPrincipleDefaults.id", "CompanyId");
    javaToBONameMapping.put("accountingPrinciple", "AccountingPrinciple");
    javaToBONameMapping.put("calculateDepreciation", "CalculateDepreciation");
    javaToBONameMapping.put("calculateInterest", "CalculateInterest");
    javaToBONameMapping.put("journalingMethod", "JournalingMethod");
    javaToBONameMapping.put("depreciationMethod", "DepreciationMethod");
    javaToBONameMapping.put("startPeriodHandlingMethod", "StartPeriodHandlingMethod");
    javaToBONameMapping.put("degressivePercentage", "DegressivePercentage");
    javaToBONameMapping.put("yearPercentageTableId", "YearPercentageTableId");
    // The dotted relation path and the plain id field map to the same business-object name, so
    // both resolve to one column, YPTABLEID.
    javaToBONameMapping.put("yearPercentageTable.id", "YearPercentageTableId");
    javaToBONameMapping.put("annuityPercentage", "AnnuityPercentage");
    javaToBONameMapping.put("annuityInterestTableId", "AnnuityInterestTableId");
    javaToBONameMapping.put("annuityInterestTable.id", "AnnuityInterestTableId");
    javaToBONameMapping.put("interestCalculationMethod", "InterestCalculationMethod");
    javaToBONameMapping.put("interestPercentage", "InterestPercentage");
    javaToBONameMapping.put("interestTableId", "InterestTableId");
    javaToBONameMapping.put("interestTable.id", "InterestTableId");
    javaToBONameMapping.put("mainAccountId1", "MainAccountId1");
    javaToBONameMapping.put("mainAccountId2", "MainAccountId2");
    javaToBONameMapping.put("mainAccountId3", "MainAccountId3");
    javaToBONameMapping.put("mainAccountId4", "MainAccountId4");
    javaToBONameMapping.put("mainAccountId5", "MainAccountId5");
    javaToBONameMapping.put("mainAccountId6", "MainAccountId6");
    javaToBONameMapping.put("mainAccountId7", "MainAccountId7");
    javaToBONameMapping.put("mainAccountId8", "MainAccountId8");
    javaToBONameMapping.put("mainAccountId9", "MainAccountId9");
    javaToBONameMapping.put("daybookId1", "DaybookId1");
    javaToBONameMapping.put("daybookId2", "DaybookId2");
    javaToBONameMapping.put("daybookId3", "DaybookId3");
    javaToBONameMapping.put("daybookId4", "DaybookId4");
    javaToBONameMapping.put("daybookId5", "DaybookId5");
    javaToBONameMapping.put("daybookId6", "DaybookId6");
    javaToBONameMapping.put("daybookId7", "DaybookId7");
    javaToBONameMapping.put("mainAccountDIRC150", "MainAccountDIRC150");
    javaToBONameMapping.put("mainAccountDIRC250", "MainAccountDIRC250");
    javaToBONameMapping.put("mainAccountDIRC350", "MainAccountDIRC350");
    javaToBONameMapping.put("mainAccountDIRC450", "MainAccountDIRC450");
    javaToBONameMapping.put("mainAccountDIRC550", "MainAccountDIRC550");
    javaToBONameMapping.put("mainAccountDIRC160", "MainAccountDIRC160");
    javaToBONameMapping.put("mainAccountDIRC260", "MainAccountDIRC260");
    javaToBONameMapping.put("mainAccountDIRC360", "MainAccountDIRC360");
    javaToBONameMapping.put("mainAccountDIRC460", "MainAccountDIRC460");
    javaToBONameMapping.put("mainAccountDIRC560", "MainAccountDIRC560");

    // The owning company relation is the only backward reference; the three table references are
    // not in this set.
    backwardReferenceVariableNames.add("ownedByCompanyAsAccountingPrincipleDefaults");
    // Company owns these rows. Its foreign key uses ON DELETE CASCADE when the database mapping
    // supports it, while the referring relations always use ON DELETE RESTRICT.
    relationType.put("ownedByCompanyAsAccountingPrincipleDefaults", "Owning");
    relationMultiplicity.put("ownedByCompanyAsAccountingPrincipleDefaults", "One to many");
    // Calling getInstance on the related metadata classes here forces those classes to initialise
    // while this one is still initialising.
    relationPMDs.put("ownedByCompanyAsAccountingPrincipleDefaults", PersistenceMetaDataCompany.getInstance());

    // annuityInterestTable and interestTable both point at the InterestTable metadata, but through
    // different columns: AnnuityInterestTableId and InterestTableId.
    relationType.put("annuityInterestTable", "Refering");
    relationMultiplicity.put("annuityInterestTable", "Many to one");
    relationPMDs.put("annuityInterestTable", PersistenceMetaDataInterestTable.getInstance());

    relationType.put("interestTable", "Refering");
    relationMultiplicity.put("interestTable", "Many to one");
    relationPMDs.put("interestTable", PersistenceMetaDataInterestTable.getInstance());

    // The year-percentage reference follows the same pattern as the two interest-table references:
    // a many-to-one Refering relation.
    relationType.put("yearPercentageTable", "Refering");
    relationMultiplicity.put("yearPercentageTable", "Many to one");
    relationPMDs.put("yearPercentageTable", PersistenceMetaDataYearPercentageTable.getInstance());

  }

  /**
   * Returns the instance created at class initialisation; every call returns the same object.
   */
  public static PersistenceMetaData getInstance() {
    return(inst);
  }

  /**
   * Returns the same singleton as getInstance.
   */
  public PersistenceMetaData getPersistingPMD() {
    return(inst);
  }

  /**
   * The same literal is repeated in getTableName and getFieldName as the object name given to the
   * OR mapping, so renaming it means changing all three places.
   */
  public String getBusinessObjectName() {
    return("CompanyAccountingPrincipleDefault");
  }

  /**
   * Generic lookup for any object name. The OR mapping receives the name and its upper-case form,
   * e.g. Company and COMPANY. No prefix is added here.
   */
  public String getTableName(String objectName,
                             ConnectionProvider conProvider) {
    return(conProvider.getORMapping().getTableName(objectName, objectName.toUpperCase()));
  }

  /**
   * Table name for this type, offering COMPANYAP to the OR mapping. The result has no prefix,
   * which is why getTableDefinition and the index and constraint builders prepend getPrefix()
   * themselves.
   */
  public String getTableName(ConnectionProvider conProvider) {
    return(conProvider.getORMapping().getTableName("CompanyAccountingPrincipleDefault", "COMPANYAP"));
  }

  /**
   * Plain map lookup; names not listed in fieldDescriptions give null.
   */
  public String getFieldDescription(String name) {
    return((String)fieldDescriptions.get(name));
  }

  /**
   * Generic column lookup for another object. The candidate name is simply the field name in upper
   * case, e.g. Id gives ID. This differs from the abbreviated columns this type takes from
   * fieldNames.
   */
  public String getFieldName(String fieldName,
                             String objectName,
                             ConnectionProvider conProvider) {
    return(conProvider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase()));
  }

  /**
   * Column lookup for this type by business-object field name. The fieldNames entry, e.g. DEGRPERC
   * for DegressivePercentage, is passed to the OR mapping as its last argument. An unlisted name
   * passes null there.
   */
  public String getFieldName(String name,
                             ConnectionProvider conProvider) {
    return(conProvider.getORMapping().getTableFieldName(name, "CompanyAccountingPrincipleDefault", (String)fieldNames.get(name)));
  }

  /**
   * Resolves in two steps: a Java name to a business-object name via javaToBONameMapping, then to
   * a column via getFieldName. Example: interestTable.id gives InterestTableId, then INTTABLEID as
   * the candidate column. Relation names such as interestTable have no mapping, so getFieldName
   * receives null.
   */
  public String getFieldNameForJavaField(String javaFieldName,
                                         ConnectionProvider conProvider) {
    return(getFieldName((String)javaToBONameMapping.get(javaFieldName), conProvider));
  }

  public String getTableDescription() {
    return("Company Accounting Principle Default");
  }

  /**
   * Builds the CREATE TABLE statement for all 40 columns, in the same order as
   * getColumnDefinitions. Column types come from getSQLDefinition with a Java type, length and
   * scale; for example, DegressivePercentage is BigDecimal with 5 and 2. Keys are not declared
   * here; they come from getConstraintDefinitions. Columns are separated by a tab and a comma, and
   * a tab precedes the closing parenthesis.
   */
  public String getTableDefinition(ConnectionProvider conProvider) {
    // The three table-id columns get no DEFAULT and no NOT NULL, so they may hold NULL. Every
    // other column is NOT NULL with a default of zero, an empty string or the quoted literal
    // 'false'.
    return(new String("CREATE TABLE "
                             + conProvider.getPrefix()
                             + getTableName(conProvider)
                             + " (" + getFieldName("CompanyId", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 7, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("AccountingPrinciple", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("int", 1, 0)
                             + " DEFAULT 0 NOT NULL\t,"
                             + getFieldName("CalculateDepreciation", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("boolean", 0, 0)
                             + " DEFAULT 'false' NOT NULL\t,"
                             + getFieldName("CalculateInterest", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("boolean", 0, 0)
                             + " DEFAULT 'false' NOT NULL\t,"
                             + getFieldName("JournalingMethod", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("int", 1, 0)
                             + " DEFAULT 0 NOT NULL\t,"
                             + getFieldName("DepreciationMethod", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("int", 2, 0)
                             + " DEFAULT 0 NOT NULL\t,"
                             + getFieldName("StartPeriodHandlingMethod", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("int", 2, 0)
                             + " DEFAULT 0 NOT NULL\t,"
                             + getFieldName("DegressivePercentage", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2)
                             + " DEFAULT 0.00 NOT NULL\t,"
                             + getFieldName("YearPercentageTableId", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + "\t,"
                             + getFieldName("AnnuityPercentage", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3)
                             + " DEFAULT 0.000 NOT NULL\t,"
                             + getFieldName("AnnuityInterestTableId", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + "\t,"
                             + getFieldName("InterestCalculationMethod", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("int", 1, 0)
                             + " DEFAULT 0 NOT NULL\t,"
                             + getFieldName("InterestPercentage", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3)
                             + " DEFAULT 0.000 NOT NULL\t,"
                             + getFieldName("InterestTableId", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + "\t,"
                             + getFieldName("MainAccountId1", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId2", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId3", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId4", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId5", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId6", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId7", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId8", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountId9", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("DaybookId1", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 9, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("DaybookId2", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 9, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("DaybookId3", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 9, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("DaybookId4", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 9, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("DaybookId5", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 9, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("DaybookId6", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 9, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("DaybookId7", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 9, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC150", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC250", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC350", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC450", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC550", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC160", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC260", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC360", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC460", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t,"
                             + getFieldName("MainAccountDIRC560", conProvider) + " "
                             + conProvider.getDBMapping().getSQLDefinition("String", 10, 0)
                             + " DEFAULT '' NOT NULL\t)"));
  }

  /**
   * Describes the same columns as getTableDefinition in structured form: one row per column, in
   * the order of getTableDefinition.
   */
  public String[][] getColumnDefinitions(ConnectionProvider conProvider) {
    // The outer array fixes the count at 40, indexes 0 to 39. Each four-slot inner array created
    // here is replaced below by a five-element row, so the returned rows have length 5.
    String[][] columnDefinitions = new String[40][4];
    // Row layout: column name; SQL type; default value as an SQL literal with its quotes, e.g. ''
    // for an empty string; null clause with a leading space; and the description, which repeats
    // the fieldDescriptions text.
    columnDefinitions[0] = new String[]{getFieldName("CompanyId", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("String", 7, 0),
                                        "''",
                                        " NOT NULL",
                                        "Unique Id of Company"};
    columnDefinitions[1] = new String[]{getFieldName("AccountingPrinciple", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("int", 1, 0),
                                        "0",
                                        " NOT NULL",
                                        "Accounting Principle"};
    columnDefinitions[2] = new String[]{getFieldName("CalculateDepreciation", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("boolean", 0, 0),
                                        "'false'",
                                        " NOT NULL",
                                        "Calculate Depreciation"};
    columnDefinitions[3] = new String[]{getFieldName("CalculateInterest", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("boolean", 0, 0),
                                        "'false'",
                                        " NOT NULL",
                                        "Calculate Interest"};
    columnDefinitions[4] = new String[]{getFieldName("JournalingMethod", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("int", 1, 0),
                                        "0",
                                        " NOT NULL",
                                        "Journalize Setting"};
    columnDefinitions[5] = new String[]{getFieldName("DepreciationMethod", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("int", 2, 0),
                                        "0",
                                        " NOT NULL",
                                        "Depreciation Method"};
    columnDefinitions[6] = new String[]{getFieldName("StartPeriodHandlingMethod", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("int", 2, 0),
                                        "0",
                                        " NOT NULL",
                                        "Start Period Handling Method"};
    columnDefinitions[7] = new String[]{getFieldName("DegressivePercentage", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2),
                                        "0.00",
                                        " NOT NULL",
                                        "Degressive Percentage"};
    // Nullable foreign-key column: the default slot is null and the null clause is an empty
    // string, matching the bare column in getTableDefinition.
    columnDefinitions[8] = new String[]{getFieldName("YearPercentageTableId", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                        null,
                                        "",
                                        "Year Percentage TableId"};
    columnDefinitions[9] = new String[]{getFieldName("AnnuityPercentage", conProvider),
                                        conProvider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3),
                                        "0.000",
                                        " NOT NULL",
                                        "Annuity Percentage"};
    columnDefinitions[10] = new String[]{getFieldName("AnnuityInterestTableId", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         null,
                                         "",
                                         "Annuity Interest TableId"};
    columnDefinitions[11] = new String[]{getFieldName("InterestCalculationMethod", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("int", 1, 0),
                                         "0",
                                         " NOT NULL",
                                         "Interest Calculation Method"};
    columnDefinitions[12] = new String[]{getFieldName("InterestPercentage", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("BigDecimal", 6, 3),
                                         "0.000",
                                         " NOT NULL",
                                         "Interest Percentage"};
    columnDefinitions[13] = new String[]{getFieldName("InterestTableId", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         null,
                                         "",
                                         "Interest TableId"};
    // The main-account columns use String length 10 with an empty-string default, as in
    // getTableDefinition.
    columnDefinitions[14] = new String[]{getFieldName("MainAccountId1", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 1"};
    columnDefinitions[15] = new String[]{getFieldName("MainAccountId2", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 2"};
    columnDefinitions[16] = new String[]{getFieldName("MainAccountId3", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 3"};
    columnDefinitions[17] = new String[]{getFieldName("MainAccountId4", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 4"};
    columnDefinitions[18] = new String[]{getFieldName("MainAccountId5", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 5"};
    columnDefinitions[19] = new String[]{getFieldName("MainAccountId6", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 6"};
    columnDefinitions[20] = new String[]{getFieldName("MainAccountId7", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 7"};
    columnDefinitions[21] = new String[]{getFieldName("MainAccountId8", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 8"};
    columnDefinitions[22] = new String[]{getFieldName("MainAccountId9", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MainAccountId 9"};
    // Daybook ids use length 9, while main-account ids use length 10, as in getTableDefinition.
    columnDefinitions[23] = new String[]{getFieldName("DaybookId1", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 9, 0),
                                         "''",
                                         " NOT NULL",
                                         "DaybookId 1"};
    columnDefinitions[24] = new String[]{getFieldName("DaybookId2", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 9, 0),
                                         "''",
                                         " NOT NULL",
                                         "DaybookId 2"};
    columnDefinitions[25] = new String[]{getFieldName("DaybookId3", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 9, 0),
                                         "''",
                                         " NOT NULL",
                                         "DaybookId 3"};
    columnDefinitions[26] = new String[]{getFieldName("DaybookId4", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 9, 0),
                                         "''",
                                         " NOT NULL",
                                         "DaybookId 4"};
    columnDefinitions[27] = new String[]{getFieldName("DaybookId5", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 9, 0),
                                         "''",
                                         " NOT NULL",
                                         "DaybookId 5"};
    columnDefinitions[28] = new String[]{getFieldName("DaybookId6", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 9, 0),
                                         "''",
                                         " NOT NULL",
                                         "DaybookId 6"};
    columnDefinitions[29] = new String[]{getFieldName("DaybookId7", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 9, 0),
                                         "''",
                                         " NOT NULL",
                                         "DaybookId 7"};
    // The ten MainAccountDIRC columns have the same shape as the main-account id columns: String
    // length 10, empty default, NOT NULL.
    columnDefinitions[30] = new String[]{getFieldName("MainAccountDIRC150", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-1-JT-50"};
    columnDefinitions[31] = new String[]{getFieldName("MainAccountDIRC250", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-2-JT-50"};
    columnDefinitions[32] = new String[]{getFieldName("MainAccountDIRC350", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-3-JT-50"};
    columnDefinitions[33] = new String[]{getFieldName("MainAccountDIRC450", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-4-JT-50"};
    columnDefinitions[34] = new String[]{getFieldName("MainAccountDIRC550", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-5-JT-50"};
    columnDefinitions[35] = new String[]{getFieldName("MainAccountDIRC160", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-1-JT-60"};
    columnDefinitions[36] = new String[]{getFieldName("MainAccountDIRC260", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-2-JT-60"};
    columnDefinitions[37] = new String[]{getFieldName("MainAccountDIRC360", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-3-JT-60"};
    columnDefinitions[38] = new String[]{getFieldName("MainAccountDIRC460", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-4-JT-60"};
    columnDefinitions[39] = new String[]{getFieldName("MainAccountDIRC560", conProvider),
                                         conProvider.getDBMapping().getSQLDefinition("String", 10, 0),
                                         "''",
                                         " NOT NULL",
                                         "MA DIRC-5-JT-60"};
    // Adding a column means raising the 40 above and appending a row at the same position the
    // column has in getTableDefinition.
    return(columnDefinitions);
  }

  /**
   * Builds one index per foreign-key column: CompanyId and the three table ids. Each entry is
   * keyed by the prefixed index name, with the full statement as its value.
   */
  public Map getIndexDefinitions(ConnectionProvider conProvider) {
    Map indexDefinitions = new HashMap();

    // When the database mapping's addConstraintForeignKeyColumns returns false, none of the four
    // entries is added and the map comes back empty.
    if (conProvider.getDBMapping().addConstraintForeignKeyColumns()) {
      // Each value is the getConstraintForeignKeyColumns() text, a space, the prefixed index name,
      // then ON and the prefixed table with the column in parentheses. With prefix P_ and a
      // mapping that returns the offered names, the first value ends in
      // P_JSQL_FK_INDX_ACCNTN_1093432761 ON P_COMPANYAP(COMPANYID).
      indexDefinitions.put(conProvider.getPrefix()
                             + "JSQL_FK_INDX_ACCNTN_1093432761",
                           conProvider.getDBMapping().getConstraintForeignKeyColumns()
                             + " "
                             + conProvider.getPrefix()
                             + "JSQL_FK_INDX_ACCNTN_1093432761 ON "
                             + conProvider.getPrefix()
                             + getTableName(conProvider)
                             + "("
                             + getFieldName("CompanyId", conProvider)
                             + ")");
      // Index for the AnnuityInterestTableId foreign-key column.
      indexDefinitions.put(conProvider.getPrefix()
                             + "JSQL_FK_INDX_ANNTN_N1036541014",
                           conProvider.getDBMapping().getConstraintForeignKeyColumns()
                             + " "
                             + conProvider.getPrefix()
                             + "JSQL_FK_INDX_ANNTN_N1036541014 ON "
                             + conProvider.getPrefix()
                             + getTableName(conProvider)
                             + "("
                             + getFieldName("AnnuityInterestTableId", conProvider)
                             + ")");
      // Index for the InterestTableId foreign-key column. Its name differs from the annuity index
      // even though both columns reference InterestTable.
      indexDefinitions.put(conProvider.getPrefix()
                             + "JSQL_FK_INDX_INTERESTTABLE",
                           conProvider.getDBMapping().getConstraintForeignKeyColumns()
                             + " "
                             + conProvider.getPrefix()
                             + "JSQL_FK_INDX_INTERESTTABLE ON "
                             + conProvider.getPrefix()
                             + getTableName(conProvider)
                             + "("
                             + getFieldName("InterestTableId", conProvider)
                             + ")");
      // Index for the YearPercentageTableId foreign-key column.
      indexDefinitions.put(conProvider.getPrefix()
                             + "JSQL_FK_INDX_YRPRCN_1395905399",
                           conProvider.getDBMapping().getConstraintForeignKeyColumns()
                             + " "
                             + conProvider.getPrefix()
                             + "JSQL_FK_INDX_YRPRCN_1395905399 ON "
                             + conProvider.getPrefix()
                             + getTableName(conProvider)
                             + "("
                             + getFieldName("YearPercentageTableId", conProvider)
                             + ")");
    }
    // A new map is built on each call, so changes a caller makes to it do not affect later calls.
    return(indexDefinitions);
  }

  /**
   * Builds the primary-key constraint and four foreign keys as clauses that start with CONSTRAINT.
   * Each is keyed by the unprefixed constraint name, while the name inside the clause carries the
   * prefix. The index map above, by contrast, keys on the prefixed name.
   */
  public Map getConstraintDefinitions(ConnectionProvider conProvider) {
    Map constraintDefinitions = new HashMap();
    // Primary key on CompanyId plus AccountingPrinciple, the same pair as javaPKVariableNames. The
    // extra space after the first column name only adds whitespace to the SQL.
    constraintDefinitions.put("JSQL_PK_CMPNCCNTNGP_1255678967"
                                , " CONSTRAINT "
                                  + conProvider.getPrefix()
                                  + "JSQL_PK_CMPNCCNTNGP_1255678967 PRIMARY KEY("
                                  + getFieldName("CompanyId", conProvider) + " "
                                  + ", "
                                  + getFieldName("AccountingPrinciple", conProvider)
                                  + ")");
    // Foreign key to the company's Id column. ON DELETE CASCADE is appended only when the database
    // mapping reports cascadeDeletionSupport; otherwise no delete rule is written.
    constraintDefinitions.put("JSQL_FK_CM_ACCNTNGP_2112441713"
                                , " CONSTRAINT "
                                  + conProvider.getPrefix()
                                  + "JSQL_FK_CM_ACCNTNGP_2112441713 FOREIGN KEY("
                                  + getFieldName("CompanyId", conProvider)
                                  + ") REFERENCES "
                                  + conProvider.getPrefix()
                                  + PersistenceMetaDataCompany.getInstance().getTableName(conProvider)
                                  + " ("
                                  + PersistenceMetaDataCompany.getInstance().getFieldName("Id", conProvider)
                                  + ")"
                                  + ((conProvider.getDBMapping().cascadeDeletionSupport())
                                     ? " ON DELETE CASCADE "
                                     : ""));
    // Each referring key always ends in ON DELETE RESTRICT. Under that SQL rule, the database
    // rejects deleting an interest table or year-percentage table that a row here still
    // references.
    constraintDefinitions.put("JSQL_FK_CM_ANNTNTRS_N290616590"
                                , " CONSTRAINT "
                                  + conProvider.getPrefix()
                                  + "JSQL_FK_CM_ANNTNTRS_N290616590 FOREIGN KEY("
                                  + getFieldName("AnnuityInterestTableId", conProvider)
                                  + ") REFERENCES "
                                  + conProvider.getPrefix()
                                  + PersistenceMetaDataInterestTable.getInstance().getTableName(conProvider)
                                  + " ("
                                  + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", conProvider)
                                  + ") ON DELETE RESTRICT ");
    // Same InterestTable target as the previous key, but through InterestTableId instead of
    // AnnuityInterestTableId. The two constraints therefore carry distinct names.
    constraintDefinitions.put("JSQL_FK_CM_INTRSTTBL_990564476"
                                , " CONSTRAINT "
                                  + conProvider.getPrefix()
                                  + "JSQL_FK_CM_INTRSTTBL_990564476 FOREIGN KEY("
                                  + getFieldName("InterestTableId", conProvider)
                                  + ") REFERENCES "
                                  + conProvider.getPrefix()
                                  + PersistenceMetaDataInterestTable.getInstance().getTableName(conProvider)
                                  + " ("
                                  + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", conProvider)
                                  + ") ON DELETE RESTRICT ");
    // Foreign key from YearPercentageTableId to the year-percentage table's Id column.
    constraintDefinitions.put("JSQL_FK_CM_YRPRCNTG_N935337169"
                                , " CONSTRAINT "
                                  + conProvider.getPrefix()
                                  + "JSQL_FK_CM_YRPRCNTG_N935337169 FOREIGN KEY("
                                  + getFieldName("YearPercentageTableId", conProvider)
                                  + ") REFERENCES "
                                  + conProvider.getPrefix()
                                  + PersistenceMetaDataYearPercentageTable.getInstance().getTableName(conProvider)
                                  + " ("
                                  + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", conProvider)
                                  + ") ON DELETE RESTRICT ");
    return(constraintDefinitions);
  }

  /**
   * This type has no associative tables, so an empty map is returned, a new one on each call.
   */
  public Map getAssociativeTableDefinitions(ConnectionProvider conProvider) {
    return new HashMap();
  }

  /**
   * For each of the four relations, returns one pair: the related table's prefixed Id column
   * first, then this table's prefixed foreign-key column, both written as table.column. For
   * yearPercentageTable with prefix P_ and a mapping that returns the offered names, the second
   * element is P_COMPANYAP.YPTABLEID.
   */
  public String[][] getRelationColomnPairs(String javaFieldName,
                                           ConnectionProvider conProvider) {
    // The owning relation joins the company's Id to this table's CompanyId, which is also the
    // first primary-key column.
    if (javaFieldName.equals("ownedByCompanyAsAccountingPrincipleDefaults")) {
      return(new String[][]{{(conProvider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(conProvider) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", conProvider)), (conProvider.getPrefix() + getTableName(conProvider) + "." + getFieldName("CompanyId", conProvider))}});
    } else if (javaFieldName.equals("annuityInterestTable")) {
      return(new String[][]{{(conProvider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(conProvider) + "." + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", conProvider)), (conProvider.getPrefix() + getTableName(conProvider) + "." + getFieldName("AnnuityInterestTableId", conProvider))}});
    } else if (javaFieldName.equals("interestTable")) {
      // Same left-hand column as the annuityInterestTable pair; only the local column differs.
      return(new String[][]{{(conProvider.getPrefix() + PersistenceMetaDataInterestTable.getInstance().getTableName(conProvider) + "." + PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", conProvider)), (conProvider.getPrefix() + getTableName(conProvider) + "." + getFieldName("InterestTableId", conProvider))}});
    } else if (javaFieldName.equals("yearPercentageTable")) {
      return(new String[][]{{(conProvider.getPrefix() + PersistenceMetaDataYearPercentageTable.getInstance().getTableName(conProvider) + "." + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", conProvider)), (conProvider.getPrefix() + getTableName(conProvider) + "." + getFieldName("YearPercentageTableId", conProvider))}});
    }

    // Any name other than the four relation names yields null.
    return((String[][])null);
  }

  /**
   * This type declares no many-to-many relations, so null is returned for every name and type.
   */
  public String[][] getManyToManyColomnPairs(String javaFieldName,
                                             ConnectionProvider conProvider,
                                             String type) {
    return((String[][])null);
  }

  /**
   * Returns the related type's metadata for the four relation names and null for anything else.
   */
  public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
    return((PersistenceMetaData)relationPMDs.get(javaFieldName));
  }

  /**
   * Returns Owning for the company relation, Refering for the three table references, and null
   * otherwise.
   */
  public String getRelationType(String javaVariableNameOfRelation) {
    return((String)relationType.get(javaVariableNameOfRelation));
  }

  /**
   * Returns One to many for the company relation, Many to one for the three table references, and
   * null otherwise.
   */
  public String getRelationMultiplicity(String javaVariableNameOfRelation) {
    return((String)relationMultiplicity.get(javaVariableNameOfRelation));
  }

  /**
   * Resolves through associatedTables, which this class never fills, so the lookup yields null for
   * every name.
   */
  public String getAssociationTableName(String javaVariableNameOfRelation,
                                        ConnectionProvider conProvider) {
    return(getTableName((String)associatedTables.get(javaVariableNameOfRelation), conProvider));
  }

  /**
   * True only for ownedByCompanyAsAccountingPrincipleDefaults.
   */
  public boolean isBackwardReference(String javaVariableNameOfRelation) {
    return(backwardReferenceVariableNames.contains(javaVariableNameOfRelation));
  }

  public String getClassNameConstraint(ConnectionProvider conn) {
    return(null);
  }

  /**
   * Returns the static set itself, not a copy. A caller that changes it changes what every later
   * call and containsJavaVariable see.
   */
  public Set getJavaVariableNames() {
    return(javaVariableNames);
  }

  /**
   * Shared the same way as getJavaVariableNames: the live static set holding the two key names is
   * returned.
   */
  public Set getJavaPKFieldNames() {
    return(javaPKVariableNames);
  }

  /**
   * Exact, case-sensitive match; plain names such as companyId and dotted paths such as
   * interestTable.id are both found.
   */
  public boolean containsJavaVariable(String aVariableName) {
    return(javaVariableNames.contains(aVariableName));
  }

  /**
   * Always true: this type has its own table, created by getTableDefinition.
   */
  public boolean definesTable() {
    return(true);
  }

  /**
   * Matches on the exact runtime class name, so only CompanyAccountingPrincipleDefault_Impl
   * instances pass; a subclass of it does not.
   */
  public boolean isPersistable(Object obj) {
    return(persistables.contains(obj.getClass().getName()));
  }

}
