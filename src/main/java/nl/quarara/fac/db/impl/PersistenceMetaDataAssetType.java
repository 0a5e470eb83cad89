/*
 * Describes how asset type records map onto one relational table, and how they link to companies,
 * assets, analysis groups and three kinds of owned child records, for a persistence layer that
 * asks this object for names and SQL. A static block fills fixed lookup tables once, keyed either
 * by Java field paths or by capitalized business field names, and every instance method reads
 * those tables or the ConnectionProvider it is given. Names resolve in two steps: a Java field
 * path maps to a business field name, which maps to a default column name that the provider's OR
 * mapping may replace. The table, column, index, constraint and relation builders all resolve
 * columns through getFieldName, so a column renamed in the OR mapping is picked up by each of
 * them. One shared instance is handed out, and the class writes its tables only in the static
 * block.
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
 * Singleton metadata object whose state is entirely static, so every reference obtained through
 * getInstance or getPersistingPMD reads the same tables; the only per-call input is the
 * ConnectionProvider, which supplies the table prefix, the OR mapping that can rename tables and
 * columns, and the DB mapping that turns abstract types into SQL types.
 */
public class PersistenceMetaDataAssetType implements ExtendedPersistenceMetaData {
  /**
   * Holds every name accepted by containsJavaVariable: plain scalar fields, dotted paths of the
   * form relation.field that resolve to a column of this table, and the relation names added
   * further down; the set is returned as is by getJavaVariableNames, so callers share this one
   * instance.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * Java names of the primary key fields; they correspond to the CompanyId and Id columns named in
   * the JSQL_PK_ASSETTYPE constraint.
   */
  private static Set javaPKVariableNames = new HashSet();
  /**
   * Fully qualified runtime class names that isPersistable accepts; the match is an exact string
   * comparison, so a subclass of a listed class is not accepted.
   */
  private static Set persistables = new HashSet();
  /**
   * Relation names that isBackwardReference reports as true; both spellings of the asset relation
   * are listed so either form is recognised.
   */
  private static Set backwardReferenceVariableNames = new HashSet();
  /**
   * Maps a relation name to the literal "Owning" or "Refering"; getRelationType returns these
   * strings verbatim, so the exact spelling here is what any caller receives.
   */
  private static HashMap relationType = new HashMap();
  /**
   * Maps a relation name to the literal "One to many" or "Many to one", returned verbatim by
   * getRelationMultiplicity.
   */
  private static HashMap relationMultiplicity = new HashMap();
  /**
   * Keyed by capitalized business field names such as "SeqNr1", not by Java names; the value is
   * only the default column name, which getFieldName passes to the OR mapping as a fallback.
   */
  private static HashMap fieldNames = new HashMap();
  /**
   * Keyed by the same capitalized business field names as fieldNames; a lowercase Java name such
   * as "description" finds nothing and yields null.
   */
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Maps a Java field path to a business field name; several paths can share one target, for
   * example "seqNr1" and "analysisGroup1.seqNr" both resolve to "SeqNr1" and so to the same
   * column.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  /**
   * Maps a relation name to the metadata singleton of the related type; all ten analysis group
   * relations point at the same PersistenceMetaDataAnalysisGroup instance.
   */
  private static HashMap relationPMDs = new HashMap();
  /**
   * Read by getAssociationTableName; the static block adds no entries to it.
   */
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  /**
   * Static initializers run in textual order, so this instance is built after all the maps above
   * exist but before the static block fills them; that is harmless because the constructor reads
   * no state.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataAssetType();

  static {
    // Only AssetType_Impl objects are treated as persistable by this metadata.
    persistables.add("nl.quarara.fac.db.impl.AssetType_Impl");
    // Scalar Java names, one per column of the table, interleaved with dotted aliases that land on
    // the same columns.
    javaVariableNames.add("companyId");
    // A dotted path through analysisGroup10 is registered as a Java variable of its own;
    // javaToBONameMapping sends it to the CompanyId column of this table, which is also the first
    // half of every analysis group foreign key.
    javaVariableNames.add("analysisGroup10.companyId");
    javaVariableNames.add("id");
    javaVariableNames.add("description");
    javaVariableNames.add("limitedDepreciation");
    javaVariableNames.add("accountingPrinciple2IsUsed");
    javaVariableNames.add("financialDimension1Usage");
    javaVariableNames.add("financialDimension2Usage");
    javaVariableNames.add("financialDimension3Usage");
    javaVariableNames.add("financialDimension4Usage");
    javaVariableNames.add("financialDimension5Usage");
    javaVariableNames.add("seqNr1");
    // The path through analysisGroup1 resolves to the SeqNr1 column, the same column as seqNr1,
    // because SeqNr1 together with CompanyId forms the foreign key to the first analysis group;
    // the same holds for groups 2 to 10 below.
    javaVariableNames.add("analysisGroup1.seqNr");
    javaVariableNames.add("seqNr2");
    javaVariableNames.add("analysisGroup2.seqNr");
    javaVariableNames.add("seqNr3");
    javaVariableNames.add("analysisGroup3.seqNr");
    javaVariableNames.add("seqNr4");
    javaVariableNames.add("analysisGroup4.seqNr");
    javaVariableNames.add("seqNr5");
    javaVariableNames.add("analysisGroup5.seqNr");
    javaVariableNames.add("seqNr6");
    javaVariableNames.add("analysisGroup6.seqNr");
    javaVariableNames.add("seqNr7");
    javaVariableNames.add("analysisGroup7.seqNr");
    javaVariableNames.add("seqNr8");
    javaVariableNames.add("analysisGroup8.seqNr");
    javaVariableNames.add("seqNr9");
    javaVariableNames.add("analysisGroup9.seqNr");
    javaVariableNames.add("seqNr10");
    javaVariableNames.add("analysisGroup10.seqNr");
    // The ten mandatory flags are plain boolean columns with no dotted alias and no relation of
    // their own.
    javaVariableNames.add("seqNr1Mandatory");
    javaVariableNames.add("seqNr2Mandatory");
    javaVariableNames.add("seqNr3Mandatory");
    javaVariableNames.add("seqNr4Mandatory");
    javaVariableNames.add("seqNr5Mandatory");
    javaVariableNames.add("seqNr6Mandatory");
    javaVariableNames.add("seqNr7Mandatory");
    javaVariableNames.add("seqNr8Mandatory");
    javaVariableNames.add("seqNr9Mandatory");
    javaVariableNames.add("seqNr10Mandatory");
    javaVariableNames.add("notUsed");
    javaVariableNames.add("exclWriteOff");
    javaVariableNames.add("useDifferentAcquisitionValues");
    javaVariableNames.add("category");
    javaVariableNames.add("is3rdPartyLoan");
    javaVariableNames.add("defaultAnalysisCode1");
    javaVariableNames.add("defaultAnalysisCode2");
    javaVariableNames.add("defaultAnalysisCode3");
    javaVariableNames.add("defaultAnalysisCode4");
    javaVariableNames.add("defaultAnalysisCode5");
    javaVariableNames.add("defaultAnalysisCode6");
    javaVariableNames.add("defaultAnalysisCode7");
    javaVariableNames.add("defaultAnalysisCode8");
    javaVariableNames.add("defaultAnalysisCode9");
    javaVariableNames.add("defaultAnalysisCode10");
    javaVariableNames.add("depreciateBeyondEconomicLife");
    // Order-free set; getJavaPKFieldNames returns it directly, so the two entries here are the
    // whole primary key as seen by callers.
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("id");

    // Relation names are added to the Java variable set as well, so containsJavaVariable accepts
    // them next to the scalar fields; the asset relation appears in both capitalizations.
    javaVariableNames.add("ownedByCompanyAsAssetTypes");
    javaVariableNames.add("assetsReferencingAssetTypeAsAssetType");
    javaVariableNames.add("AssetsReferencingAssetTypeAsAssetType");
    javaVariableNames.add("accountingPrincipleDefaults");
    javaVariableNames.add("mainAccountScheme");
    javaVariableNames.add("additionalJournalingData");
    javaVariableNames.add("analysisGroup1");
    javaVariableNames.add("analysisGroup2");
    javaVariableNames.add("analysisGroup3");
    javaVariableNames.add("analysisGroup4");
    javaVariableNames.add("analysisGroup5");
    javaVariableNames.add("analysisGroup6");
    javaVariableNames.add("analysisGroup7");
    javaVariableNames.add("analysisGroup8");
    javaVariableNames.add("analysisGroup9");
    javaVariableNames.add("analysisGroup10");

    // Default column names per business field; for example "LimitedDepreciation" defaults to
    // "LIMDEPREC", and getFieldName returns the OR mapping's own name for it when one is
    // configured.
    fieldNames.put("CompanyId", "COMPANYID");
    fieldNames.put("Id", "ID");
    fieldNames.put("Description", "DESCR");
    fieldNames.put("LimitedDepreciation", "LIMDEPREC");
    fieldNames.put("AccountingPrinciple2IsUsed", "AP2ISUSED");
    fieldNames.put("FinancialDimension1Usage", "FD1USAGE");
    fieldNames.put("FinancialDimension2Usage", "FD2USAGE");
    fieldNames.put("FinancialDimension3Usage", "FD3USAGE");
    fieldNames.put("FinancialDimension4Usage", "FD4USAGE");
    fieldNames.put("FinancialDimension5Usage", "FD5USAGE");
    fieldNames.put("SeqNr1", "SEQNR1");
    fieldNames.put("SeqNr2", "SEQNR2");
    fieldNames.put("SeqNr3", "SEQNR3");
    fieldNames.put("SeqNr4", "SEQNR4");
    fieldNames.put("SeqNr5", "SEQNR5");
    fieldNames.put("SeqNr6", "SEQNR6");
    fieldNames.put("SeqNr7", "SEQNR7");
    fieldNames.put("SeqNr8", "SEQNR8");
    fieldNames.put("SeqNr9", "SEQNR9");
    fieldNames.put("SeqNr10", "SEQNR10");
    fieldNames.put("SeqNr1Mandatory", "SEQNR1MAN");
    fieldNames.put("SeqNr2Mandatory", "SEQNR2MAN");
    fieldNames.put("SeqNr3Mandatory", "SEQNR3MAN");
    fieldNames.put("SeqNr4Mandatory", "SEQNR4MAN");
    fieldNames.put("SeqNr5Mandatory", "SEQNR5MAN");
    fieldNames.put("SeqNr6Mandatory", "SEQNR6MAN");
    fieldNames.put("SeqNr7Mandatory", "SEQNR7MAN");
    fieldNames.put("SeqNr8Mandatory", "SEQNR8MAN");
    fieldNames.put("SeqNr9Mandatory", "SEQNR9MAN");
    fieldNames.put("SeqNr10Mandatory", "SEQNR10MAN");
    fieldNames.put("NotUsed", "NOTUSED");
    fieldNames.put("ExclWriteOff", "EXCLWROFF");
    fieldNames.put("UseDifferentAcquisitionValues", "DIFFACQVAL");
    fieldNames.put("Category", "CATEGORY");
    fieldNames.put("Is3rdPartyLoan", "IS3RDPRTLN");
    fieldNames.put("DefaultAnalysisCode1", "DFLTCDE1");
    fieldNames.put("DefaultAnalysisCode2", "DFLTCDE2");
    fieldNames.put("DefaultAnalysisCode3", "DFLTCDE3");
    fieldNames.put("DefaultAnalysisCode4", "DFLTCDE4");
    fieldNames.put("DefaultAnalysisCode5", "DFLTCDE5");
    fieldNames.put("DefaultAnalysisCode6", "DFLTCDE6");
    fieldNames.put("DefaultAnalysisCode7", "DFLTCDE7");
    fieldNames.put("DefaultAnalysisCode8", "DFLTCDE8");
    fieldNames.put("DefaultAnalysisCode9", "DFLTCDE9");
    fieldNames.put("DefaultAnalysisCode10", "DFLTCDE10");
    fieldNames.put("DepreciateBeyondEconomicLife", "DEPRBEL");
    // Descriptions per business field; the same texts are repeated as the fifth element of each
    // getColumnDefinitions row, so a change here is not reflected there.
    fieldDescriptions.put("CompanyId", "Unique Id of Company");
    fieldDescriptions.put("Id", "Unique Id of AssetType");
    fieldDescriptions.put("Description", "Description");
    fieldDescriptions.put("LimitedDepreciation", "LimitedDepreciation for WOZ");
    fieldDescriptions.put("AccountingPrinciple2IsUsed", "AP2 is used");
    // The text documents the stored codes 0, 1 and 2, which fit the one-digit int columns declared
    // for FD1USAGE to FD5USAGE with default 0.
    fieldDescriptions.put("FinancialDimension1Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FinancialDimension2Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FinancialDimension3Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FinancialDimension4Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FinancialDimension5Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("SeqNr1", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr2", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr3", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr4", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr5", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr6", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr7", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr8", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr9", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr10", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr1Mandatory", "SeqNnr 1 mandatory");
    fieldDescriptions.put("SeqNr2Mandatory", "SeqNnr 2 mandatory");
    fieldDescriptions.put("SeqNr3Mandatory", "SeqNnr 3 mandatory");
    fieldDescriptions.put("SeqNr4Mandatory", "SeqNnr 4 mandatory");
    fieldDescriptions.put("SeqNr5Mandatory", "SeqNnr 5 mandatory");
    fieldDescriptions.put("SeqNr6Mandatory", "SeqNnr 6 mandatory");
    fieldDescriptions.put("SeqNr7Mandatory", "SeqNnr 7 mandatory");
    fieldDescriptions.put("SeqNr8Mandatory", "SeqNnr 8 mandatory");
    fieldDescriptions.put("SeqNr9Mandatory", "SeqNnr 9 mandatory");
    fieldDescriptions.put("SeqNr10Mandatory", "SeqNnr 10 mandatory");
    fieldDescriptions.put("NotUsed", "Not used");
    fieldDescriptions.put("ExclWriteOff", "Exclude for write off");
    fieldDescriptions.put("UseDifferentAcquisitionValues", "Use Different Acquisition Value AP2");
    fieldDescriptions.put("Category", "Category");
    fieldDescriptions.put("Is3rdPartyLoan", "Is3rdPartyLoan");
    fieldDescriptions.put("DefaultAnalysisCode1", "Default anal. code 1");
    fieldDescriptions.put("DefaultAnalysisCode2", "Default anal. code 2");
    fieldDescriptions.put("DefaultAnalysisCode3", "Default anal. code 3");
    fieldDescriptions.put("DefaultAnalysisCode4", "Default anal. code 4");
    fieldDescriptions.put("DefaultAnalysisCode5", "Default anal. code 5");
    fieldDescriptions.put("DefaultAnalysisCode6", "Default anal. code 6");
    fieldDescriptions.put("DefaultAnalysisCode7", "Default anal. code 7");
    fieldDescriptions.put("DefaultAnalysisCode8", "Default anal. code 8");
    fieldDescriptions.put("DefaultAnalysisCode9", "Default anal. code 9");
    fieldDescriptions.put("DefaultAnalysisCode10", "Default anal. code 10");
    fieldDescriptions.put("DepreciateBeyondEconomicLife", "Depreciate beyond economic life");
    // Both "companyId" and "analysisGroup10.companyId" resolve to CompanyId, so
    // getFieldNameForJavaField gives the same column for either path.
    javaToBONameMapping.put("companyId", "CompanyId");
    javaToBONameMapping.put("analysisGroup10.companyId", "CompanyId");
    javaToBONameMapping.put("id", "Id");
    javaToBONameMapping.put("description", "Description");
    javaToBONameMapping.put("limitedDepreciation", "LimitedDepreciation");
    javaToBONameMapping.put("accountingPrinciple2IsUsed", "AccountingPrinciple2IsUsed");
    javaToBONameMapping.put("financialDimension1Usage", "FinancialDimension1Usage");
    javaToBONameMapping.put("financialDimension2Usage", "FinancialDimension2Usage");
    javaToBONameMapping.put("financialDimension3Usage", "FinancialDimension3Usage");
    javaToBONameMapping.put("financialDimension4Usage", "FinancialDimension4Usage");
    javaToBONameMapping.put("financialDimension5Usage", "FinancialDimension5Usage");
    javaToBONameMapping.put("seqNr1", "SeqNr1");
    // Each analysisGroupN.seqNr alias maps to SeqNrN, so a path through a referenced analysis
    // group resolves to this table's own foreign key column instead of a column of the group's
    // table.
    javaToBONameMapping.put("analysisGroup1.seqNr", "SeqNr1");
    javaToBONameMapping.put("seqNr2", "SeqNr2");
    javaToBONameMapping.put("analysisGroup2.seqNr", "SeqNr2");
    javaToBONameMapping.put("seqNr3", "SeqNr3");
    javaToBONameMapping.put("analysisGroup3.seqNr", "SeqNr3");
    javaToBONameMapping.put("seqNr4", "SeqNr4");
    javaToBONameMapping.put("analysisGroup4.seqNr", "SeqNr4");
    javaToBONameMapping.put("seqNr5", "SeqNr5");
    javaToBONameMapping.put("analysisGroup5.seqNr", "SeqNr5");
    javaToBONameMapping.put("seqNr6", "SeqNr6");
    javaToBONameMapping.put("analysisGroup6.seqNr", "SeqNr6");
    javaToBONameMapping.put("seqNr7", "SeqNr7");
    javaToBONameMapping.put("analysisGroup7.seqNr", "SeqNr7");
    javaToBONameMapping.put("seqNr8", "SeqNr8");
    javaToBONameMapping.put("analysisGroup8.seqNr", "SeqNr8");
    javaToBONameMapping.put("seqNr9", "SeqNr9");
    javaToBONameMapping.put("analysisGroup9.seqNr", "SeqNr9");
    javaToBONameMapping.put("seqNr10", "SeqNr10");
    javaToBONameMapping.put("analysisGroup10.seqNr", "SeqNr10");
    javaToBONameMapping.put("seqNr1Mandatory", "SeqNr1Mandatory");
    javaToBONameMapping.put("seqNr2Mandatory", "SeqNr2Mandatory");
    javaToBONameMapping.put("seqNr3Mandatory", "SeqNr3Mandatory");
    javaToBONameMapping.put("seqNr4Mandatory", "SeqNr4Mandatory");
    javaToBONameMapping.put("seqNr5Mandatory", "SeqNr5Mandatory");
    javaToBONameMapping.put("seqNr6Mandatory", "SeqNr6Mandatory");
    javaToBONameMapping.put("seqNr7Mandatory", "SeqNr7Mandatory");
    javaToBONameMapping.put("seqNr8Mandatory", "SeqNr8Mandatory");
    javaToBONameMapping.put("seqNr9Mandatory", "SeqNr9Mandatory");
    javaToBONameMapping.put("seqNr10Mandatory", "SeqNr10Mandatory");
    javaToBONameMapping.put("notUsed", "NotUsed");
    javaToBONameMapping.put("exclWriteOff", "ExclWriteOff");
    javaToBONameMapping.put("useDifferentAcquisitionValues", "UseDifferentAcquisitionValues");
    javaToBONameMapping.put("category", "Category");
    javaToBONameMapping.put("is3rdPartyLoan", "Is3rdPartyLoan");
    javaToBONameMapping.put("defaultAnalysisCode1", "DefaultAnalysisCode1");
    javaToBONameMapping.put("defaultAnalysisCode2", "DefaultAnalysisCode2");
    javaToBONameMapping.put("defaultAnalysisCode3", "DefaultAnalysisCode3");
    javaToBONameMapping.put("defaultAnalysisCode4", "DefaultAnalysisCode4");
    javaToBONameMapping.put("defaultAnalysisCode5", "DefaultAnalysisCode5");
    javaToBONameMapping.put("defaultAnalysisCode6", "DefaultAnalysisCode6");
    javaToBONameMapping.put("defaultAnalysisCode7", "DefaultAnalysisCode7");
    javaToBONameMapping.put("defaultAnalysisCode8", "DefaultAnalysisCode8");
    javaToBONameMapping.put("defaultAnalysisCode9", "DefaultAnalysisCode9");
    javaToBONameMapping.put("defaultAnalysisCode10", "DefaultAnalysisCode10");
    javaToBONameMapping.put("depreciateBeyondEconomicLife", "DepreciateBeyondEconomicLife");
    // Each relation below receives a type, a multiplicity and the metadata of the related type;
    // only the company and asset relations are also flagged as backward references.
    backwardReferenceVariableNames.add("ownedByCompanyAsAssetTypes");
    // The company relation is recorded as "Owning" with "One to many" and is also a backward
    // reference, so it is seen from this side as the owned end; its single join pair is Company.Id
    // to CompanyId.
    relationType.put("ownedByCompanyAsAssetTypes", "Owning");
    relationMultiplicity.put("ownedByCompanyAsAssetTypes", "One to many");
    // Calling another metadata class's getInstance here initializes that class, if it is not yet
    // initialized, while this class is still initializing.
    relationPMDs.put("ownedByCompanyAsAssetTypes", PersistenceMetaDataCompany.getInstance());
    // Assets referring to this type are recorded as "Refering" and "Many to one";
    // getRelationColomnPairs joins them on the asset's TypeCompanyId and TypeId columns.
    backwardReferenceVariableNames.add("assetsReferencingAssetTypeAsAssetType");
    relationType.put("assetsReferencingAssetTypeAsAssetType", "Refering");
    relationMultiplicity.put("assetsReferencingAssetTypeAsAssetType", "Many to one");
    relationPMDs.put("assetsReferencingAssetTypeAsAssetType", PersistenceMetaDataAsset.getInstance());
    // The capitalized duplicate carries identical type, multiplicity and metadata, so a lookup
    // with either spelling gives the same answers in every map.
    backwardReferenceVariableNames.add("AssetsReferencingAssetTypeAsAssetType");
    relationType.put("AssetsReferencingAssetTypeAsAssetType", "Refering");
    relationMultiplicity.put("AssetsReferencingAssetTypeAsAssetType", "Many to one");
    relationPMDs.put("AssetsReferencingAssetTypeAsAssetType", PersistenceMetaDataAsset.getInstance());
    // Owned child collections are not backward references; their join pairs match the child's
    // CompanyId and TypeId with this table's CompanyId and Id.
    relationType.put("accountingPrincipleDefaults", "Owning");
    relationMultiplicity.put("accountingPrincipleDefaults", "One to many");
    relationPMDs.put("accountingPrincipleDefaults", PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance());
    relationType.put("mainAccountScheme", "Owning");
    relationMultiplicity.put("mainAccountScheme", "One to many");
    relationPMDs.put("mainAccountScheme", PersistenceMetaDataMainAccountScheme.getInstance());
    relationType.put("additionalJournalingData", "Owning");
    relationMultiplicity.put("additionalJournalingData", "One to many");
    relationPMDs.put("additionalJournalingData", PersistenceMetaDataAdditionalJournalingData.getInstance());
    // Ten reference relations to analysis groups share one target metadata object and differ only
    // in which SeqNr column joins them, SeqNr1 for analysisGroup1 up to SeqNr10 for
    // analysisGroup10.
    relationType.put("analysisGroup1", "Refering");
    relationMultiplicity.put("analysisGroup1", "Many to one");
    relationPMDs.put("analysisGroup1", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup2", "Refering");
    relationMultiplicity.put("analysisGroup2", "Many to one");
    relationPMDs.put("analysisGroup2", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup3", "Refering");
    relationMultiplicity.put("analysisGroup3", "Many to one");
    relationPMDs.put("analysisGroup3", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup4", "Refering");
    relationMultiplicity.put("analysisGroup4", "Many to one");
    relationPMDs.put("analysisGroup4", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup5", "Refering");
    relationMultiplicity.put("analysisGroup5", "Many to one");
    relationPMDs.put("analysisGroup5", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup6", "Refering");
    relationMultiplicity.put("analysisGroup6", "Many to one");
    relationPMDs.put("analysisGroup6", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup7", "Refering");
    relationMultiplicity.put("analysisGroup7", "Many to one");
    relationPMDs.put("analysisGroup7", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup8", "Refering");
    relationMultiplicity.put("analysisGroup8", "Many to one");
    relationPMDs.put("analysisGroup8", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup9", "Refering");
    relationMultiplicity.put("analysisGroup9", "Many to one");
    relationPMDs.put("analysisGroup9", PersistenceMetaDataAnalysisGroup.getInstance());
    relationType.put("analysisGroup10", "Refering");
    relationMultiplicity.put("analysisGroup10", "Many to one");
    relationPMDs.put("analysisGroup10", PersistenceMetaDataAnalysisGroup.getInstance());
  }

  /**
   * Private so that inst stays the only instance and all callers reach the static tables through
   * it.
   */
  private PersistenceMetaDataAssetType() {
    // prevent instantiation
  }

  /**
   * Returns the shared instance built during class initialization; no lazy creation or locking is
   * involved.
   */
  public static PersistenceMetaData getInstance() {
    return inst;
  }

  /**
   * This type persists its own rows, so the persisting metadata is this same instance, consistent
   * with definesTable returning true.
   */
  public PersistenceMetaData getPersistingPMD() {
    return inst;
  }

  public String getBusinessObjectName() {
    return "AssetType";
  }

  /**
   * The fallback table name is the given object name uppercased, for example "AssetType" gives
   * "ASSETTYPE", unless the OR mapping holds another name; a null objectName throws
   * NullPointerException at toUpperCase.
   */
  public String getTableName(String objectName, ConnectionProvider provider) {
    return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }

  /**
   * Same fallback as the general overload for "AssetType", but with the object name fixed; every
   * builder below uses this overload, so the prefix is added by the callers and never here.
   */
  public String getTableName(ConnectionProvider provider) {
    return provider.getORMapping().getTableName("AssetType", "ASSETTYPE");
  }

  /**
   * Expects a capitalized business field name; for example "Description" gives "Description",
   * while "description" or an unknown name gives null.
   */
  public String getFieldDescription(String name) {
    return (String)fieldDescriptions.get(name);
  }

  /**
   * Unlike the two-argument overload, this ignores fieldNames and falls back to the uppercased
   * field name, so "Description" would default to "DESCRIPTION" here but to "DESCR" through
   * getFieldName(name, provider).
   */
  public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
    return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }

  /**
   * Looks up the default column for a business field name and lets the OR mapping override it
   * under the "AssetType" object; an unknown name passes a null default, because HashMap.get
   * returns null for a missing key.
   */
  public String getFieldName(String name, ConnectionProvider provider) {
    return provider.getORMapping().getTableFieldName(name, "AssetType", (String)fieldNames.get(name));
  }

  /**
   * Two lookups: Java path to business name, then business name to column; for example
   * "analysisGroup3.seqNr" becomes "SeqNr3" and then the column that defaults to "SEQNR3". An
   * unknown Java name yields a null business name, which HashMap.get also maps to null.
   */
  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
    return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
  }

  /**
   * Human-readable table description, identical to the business object name.
   */
  public String getTableDescription() {
    return "AssetType";
  }

  /**
   * Builds the CREATE TABLE text from the provider's prefix, the mapped table name and each mapped
   * column with its SQL type from the DB mapping; for example CompanyId becomes its column name,
   * the SQL for ("String", 7, 0) and " DEFAULT '' NOT NULL". The ten SeqNr columns carry no
   * default and no NOT NULL, so a missing analysis group is stored as NULL, while every other
   * column is NOT NULL with a default of '', 'false' or 0. Keys and foreign keys are not part of
   * this text; they come from getConstraintDefinitions.
   */
  public String getTableDefinition(ConnectionProvider provider) {
    return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " (" + getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL	," + getFieldName("Id", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("Description", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 50, 0) + " DEFAULT '' NOT NULL	," + getFieldName("LimitedDepreciation", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("AccountingPrinciple2IsUsed", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("FinancialDimension1Usage", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("FinancialDimension2Usage", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("FinancialDimension3Usage", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("FinancialDimension4Usage", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("FinancialDimension5Usage", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("SeqNr1", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr2", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr3", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr4", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr5", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr6", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr7", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr8", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr9", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr10", provider) + " " + provider.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	," + getFieldName("SeqNr1Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr2Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr3Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr4Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr5Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr6Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr7Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr8Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr9Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("SeqNr10Mandatory", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("NotUsed", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("ExclWriteOff", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("UseDifferentAcquisitionValues", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("Category", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("Is3rdPartyLoan", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("DefaultAnalysisCode1", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode2", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode3", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode4", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode5", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode6", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode7", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode8", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode9", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DefaultAnalysisCode10", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DepreciateBeyondEconomicLife", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	)");
  }

  /**
   * Returns one row per column, in the same order as getTableDefinition; each row is replaced by a
   * five-element array of column name, SQL type, default literal, nullability clause and
   * description, so rows are five long despite the allocation size.
   */
  public String[][] getColumnDefinitions(ConnectionProvider provider) {
    String[][] columnDefinitions = new String[46][4];
    // The default is stored as an SQL literal with its quotes, "''" here and "'false'" for
    // booleans, while int defaults are the bare "0"; the nullability entry starts with a space,
    // matching how getTableDefinition joins it.
    columnDefinitions[0] = new String[] {getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
    columnDefinitions[1] = new String[] {getFieldName("Id", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Unique Id of AssetType"};
    columnDefinitions[2] = new String[] {getFieldName("Description", provider), provider.getDBMapping().getSQLDefinition("String", 50, 0), "''", " NOT NULL", "Description"};
    columnDefinitions[3] = new String[] {getFieldName("LimitedDepreciation", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "LimitedDepreciation for WOZ"};
    columnDefinitions[4] = new String[] {getFieldName("AccountingPrinciple2IsUsed", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "AP2 is used"};
    columnDefinitions[5] = new String[] {getFieldName("FinancialDimension1Usage", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[6] = new String[] {getFieldName("FinancialDimension2Usage", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[7] = new String[] {getFieldName("FinancialDimension3Usage", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[8] = new String[] {getFieldName("FinancialDimension4Usage", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[9] = new String[] {getFieldName("FinancialDimension5Usage", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    // SeqNr rows hold null as the default and an empty nullability clause, mirroring the nullable
    // foreign key columns in getTableDefinition; code reading this array must allow a null third
    // element.
    columnDefinitions[10] = new String[] {getFieldName("SeqNr1", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[11] = new String[] {getFieldName("SeqNr2", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[12] = new String[] {getFieldName("SeqNr3", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[13] = new String[] {getFieldName("SeqNr4", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[14] = new String[] {getFieldName("SeqNr5", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[15] = new String[] {getFieldName("SeqNr6", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[16] = new String[] {getFieldName("SeqNr7", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[17] = new String[] {getFieldName("SeqNr8", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[18] = new String[] {getFieldName("SeqNr9", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[19] = new String[] {getFieldName("SeqNr10", provider), provider.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[20] = new String[] {getFieldName("SeqNr1Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 1 mandatory"};
    columnDefinitions[21] = new String[] {getFieldName("SeqNr2Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 2 mandatory"};
    columnDefinitions[22] = new String[] {getFieldName("SeqNr3Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 3 mandatory"};
    columnDefinitions[23] = new String[] {getFieldName("SeqNr4Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 4 mandatory"};
    columnDefinitions[24] = new String[] {getFieldName("SeqNr5Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 5 mandatory"};
    columnDefinitions[25] = new String[] {getFieldName("SeqNr6Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 6 mandatory"};
    columnDefinitions[26] = new String[] {getFieldName("SeqNr7Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 7 mandatory"};
    columnDefinitions[27] = new String[] {getFieldName("SeqNr8Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 8 mandatory"};
    columnDefinitions[28] = new String[] {getFieldName("SeqNr9Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 9 mandatory"};
    columnDefinitions[29] = new String[] {getFieldName("SeqNr10Mandatory", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 10 mandatory"};
    columnDefinitions[30] = new String[] {getFieldName("NotUsed", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Not used"};
    columnDefinitions[31] = new String[] {getFieldName("ExclWriteOff", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Exclude for write off"};
    columnDefinitions[32] = new String[] {getFieldName("UseDifferentAcquisitionValues", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Use Different Acquisition Value AP2"};
    columnDefinitions[33] = new String[] {getFieldName("Category", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Category"};
    columnDefinitions[34] = new String[] {getFieldName("Is3rdPartyLoan", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Is3rdPartyLoan"};
    columnDefinitions[35] = new String[] {getFieldName("DefaultAnalysisCode1", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 1"};
    columnDefinitions[36] = new String[] {getFieldName("DefaultAnalysisCode2", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 2"};
    columnDefinitions[37] = new String[] {getFieldName("DefaultAnalysisCode3", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 3"};
    columnDefinitions[38] = new String[] {getFieldName("DefaultAnalysisCode4", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 4"};
    columnDefinitions[39] = new String[] {getFieldName("DefaultAnalysisCode5", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 5"};
    columnDefinitions[40] = new String[] {getFieldName("DefaultAnalysisCode6", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 6"};
    columnDefinitions[41] = new String[] {getFieldName("DefaultAnalysisCode7", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 7"};
    columnDefinitions[42] = new String[] {getFieldName("DefaultAnalysisCode8", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 8"};
    columnDefinitions[43] = new String[] {getFieldName("DefaultAnalysisCode9", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 9"};
    columnDefinitions[44] = new String[] {getFieldName("DefaultAnalysisCode10", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 10"};
    columnDefinitions[45] = new String[] {getFieldName("DepreciateBeyondEconomicLife", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Depreciate beyond economic life"};
    // The returned array is new on every call, because column names and types depend on the
    // provider passed in.
    return columnDefinitions;
  }

  /**
   * Returns index names, with prefix, mapped to index statements; the statement starts with
   * whatever text the DB mapping gives for foreign key column indexes, followed by the prefixed
   * index name, the prefixed table and the column list.
   */
  public Map getIndexDefinitions(ConnectionProvider provider) {
    HashMap map = new HashMap();
    // Only DB mappings that ask for explicit indexes on foreign key columns get any entries;
    // otherwise the method returns an empty map.
    if (provider.getDBMapping().addConstraintForeignKeyColumns()) {
      // Indexes CompanyId alone, the column of the foreign key to the company table.
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ASSETTYPES", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ASSETTYPES ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + ")");
      // One index per analysis group foreign key, each on CompanyId plus the matching SeqNr
      // column, the same column pairs used in getConstraintDefinitions; ten entries for SeqNr1 to
      // SeqNr10.
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP1", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP1 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr1", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP2", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP2 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr2", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP3", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP3 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr3", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP4", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP4 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr4", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP5", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP5 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr5", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP6", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP6 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr6", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP7", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP7 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr7", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP8", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP8 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr8", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP9", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP9 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr9", provider) + ")");
      map.put(provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP10", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP10 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr10", provider) + ")");
    }

    // Holds eleven entries when the gate above is true and none otherwise; the map is new on each
    // call.
    return map;
  }

  /**
   * Returns twelve constraint clauses keyed by constraint name without the prefix, while the
   * clause text itself carries the prefixed name; every clause starts with " CONSTRAINT ".
   */
  public Map getConstraintDefinitions(ConnectionProvider provider) {
    HashMap map = new HashMap();
    // The primary key is CompanyId plus Id, the columns whose Java names are in
    // javaPKVariableNames.
    map.put("JSQL_PK_ASSETTYPE", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_ASSETTYPE PRIMARY KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("Id", provider) + ")");
    // Links CompanyId to the company table's Id; ON DELETE CASCADE is appended only when the DB
    // mapping reports cascade support, otherwise no delete rule is written.
    map.put("JSQL_FK_ASSETTYPE_ASSETTYPES", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_ASSETTYPE_ASSETTYPES FOREIGN KEY(" + getFieldName("CompanyId", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider) + ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
    // Each analysis group foreign key uses two columns, CompanyId and one SeqNr, against the group
    // table's CompanyId and SeqNr, always with ON DELETE RESTRICT; the constraint names are fixed
    // literals and must stay unique within the schema.
    map.put("JSQL_FK_AS_ANLSSGR_N1422089629", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089629 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr1", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089628", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089628 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr2", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089627", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089627 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr3", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089626", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089626 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr4", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089625", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089625 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr5", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089624", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089624 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr6", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089623", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089623 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr7", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089622", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089622 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr8", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1422089621", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1422089621 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr9", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    map.put("JSQL_FK_AS_ANLSSGR_N1135105491", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AS_ANLSSGR_N1135105491 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("SeqNr10", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider) + ") ON DELETE RESTRICT ");
    // The map is new on each call, so callers can change it without touching this class's state.
    return map;
  }

  /**
   * Returns join pairs for one relation, each pair being the related table's qualified column
   * first and this table's qualified column second, with the provider prefix on both table names;
   * an unknown name gives null.
   */
  public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
    // The company relation joins on a single pair, the company Id against this table's CompanyId.
    if (javaFieldName.equals("ownedByCompanyAsAssetTypes")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}};
    } else if (javaFieldName.equals("accountingPrincipleDefaults")) {
      // Owned child relations join on two pairs, the child's CompanyId with CompanyId and the
      // child's TypeId with Id, which together match this table's primary key; mainAccountScheme
      // and additionalJournalingData below follow the same shape.
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getFieldName("TypeId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id", provider)}};
    } else if (javaFieldName.equals("mainAccountScheme")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataMainAccountScheme.getInstance().getTableName(provider) + "." + PersistenceMetaDataMainAccountScheme.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataMainAccountScheme.getInstance().getTableName(provider) + "." + PersistenceMetaDataMainAccountScheme.getInstance().getFieldName("TypeId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id", provider)}};
    } else if (javaFieldName.equals("additionalJournalingData")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAdditionalJournalingData.getInstance().getTableName(provider) + "." + PersistenceMetaDataAdditionalJournalingData.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAdditionalJournalingData.getInstance().getTableName(provider) + "." + PersistenceMetaDataAdditionalJournalingData.getInstance().getFieldName("TypeId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id", provider)}};
    } else if (javaFieldName.equals("analysisGroup1")) {
      // Analysis group relations join the group's CompanyId with CompanyId and the group's SeqNr
      // with this relation's own SeqNr column; for analysisGroup1 that column is SeqNr1, for
      // analysisGroup2 SeqNr2, and so on up to 10.
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr1", provider)}};
    } else if (javaFieldName.equals("analysisGroup2")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr2", provider)}};
    } else if (javaFieldName.equals("analysisGroup3")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr3", provider)}};
    } else if (javaFieldName.equals("analysisGroup4")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr4", provider)}};
    } else if (javaFieldName.equals("analysisGroup5")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr5", provider)}};
    } else if (javaFieldName.equals("analysisGroup6")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr6", provider)}};
    } else if (javaFieldName.equals("analysisGroup7")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr7", provider)}};
    } else if (javaFieldName.equals("analysisGroup8")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr8", provider)}};
    } else if (javaFieldName.equals("analysisGroup9")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr9", provider)}};
    } else if (javaFieldName.equals("analysisGroup10")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("SeqNr10", provider)}};
    } else if (javaFieldName.equals("assetsReferencingAssetTypeAsAssetType") || javaFieldName.equals("AssetsReferencingAssetTypeAsAssetType")) {
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("TypeCompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("TypeId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id", provider)}};
    } else {
      // Any name without a branch above, including dotted paths and scalar fields, ends here with
      // null.
      return (String[][])null;
    }
  }

  /**
   * No relation of this type uses a link table, so the result is null for every field name and
   * type.
   */
  public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
    return (String[][])null;
  }

  /**
   * Returns the related type's metadata for a relation name, or null for a name that is not a
   * relation, such as a scalar field.
   */
  public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
    return (PersistenceMetaData)relationPMDs.get(javaFieldName);
  }

  /**
   * Returns "Owning" or "Refering" for a known relation and null for anything else.
   */
  public String getRelationType(String javaVariableNameOfRelation) {
    return (String)relationType.get(javaVariableNameOfRelation);
  }

  /**
   * Returns "One to many" or "Many to one" for a known relation and null for anything else.
   */
  public String getRelationMultiplicity(String javaVariableNameOfRelation) {
    return (String)relationMultiplicity.get(javaVariableNameOfRelation);
  }

  /**
   * Looks up the relation's association object name and resolves it through getTableName(String,
   * provider), which uppercases it as the fallback name.
   */
  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider) {
    return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
  }

  /**
   * True for ownedByCompanyAsAssetTypes and both spellings of the asset relation, false for the
   * owned children, the analysis groups and every other name.
   */
  public boolean isBackwardReference(String javaVariableNameOfRelation) {
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }

  /**
   * Returns the shared static set, not a copy, so a change made by a caller would be seen by every
   * other user of this metadata.
   */
  public Set getJavaVariableNames() {
    return javaVariableNames;
  }

  /**
   * Returns the shared static set of primary key Java names directly, with the same sharing as
   * getJavaVariableNames.
   */
  public Set getJavaPKFieldNames() {
    return javaPKVariableNames;
  }

  /**
   * Accepts scalar names, dotted alias paths and relation names alike, since all of them were
   * added to the same set.
   */
  public boolean containsJavaVariable(String javaFieldName) {
    return javaVariableNames.contains(javaFieldName);
  }

  /**
   * This type has its own table, so getTableDefinition and the related builders apply to it.
   */
  public boolean definesTable() {
    return true;
  }

  /**
   * Compares the exact runtime class name against persistables; a null argument throws
   * NullPointerException at getClass.
   */
  public boolean isPersistable(Object object) {
    return persistables.contains(object.getClass().getName());
  }

  /**
   * Null means no class name condition is added for this table.
   */
  public String getClassNameConstraint(ConnectionProvider provider) {
    return (String)null;
  }

  /**
   * A new empty map on every call, since this type has no association tables.
   */
  public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
    return new HashMap();
  }
}
