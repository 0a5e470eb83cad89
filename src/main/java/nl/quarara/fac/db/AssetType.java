/*
 * Declares the contract for an asset type record: scalar properties read through getters, a
 * smaller set writable through setters, and three owned child relations that can be read, added to
 * and removed from. Each child relation is read with an nl.quarara.jsql.Query and comes back in
 * object, collection and DOM forms, so the same children can feed Java code or XML processing.
 * Navigation also runs up to the owning Company and out to Asset records reached through the
 * referencing accessors. Whole-record changes go through an AssetTypeDataBean passed to update.
 * The string constants name every property and relation for code that addresses them by name.
 */
package nl.quarara.fac.db;

import java.util.Collection;

/**
 * Persistent asset type owned by a Company and keyed by company id plus id. Every accessor
 * declares Exception because values may be read from or written to the store through the
 * nl.quarara.jsql layer, so callers must handle failures even on plain getters.
 */
public interface AssetType extends nl.quarara.jsql.BusinessObject
{
	/**
	 * Company id and id have getters only; no setter for either appears in this interface, so the
	 * key of an existing asset type cannot be changed through it.
	 */
	public String getCompanyId() throws Exception;
	public String getId() throws Exception;
	public String getDescription() throws Exception;
	/**
	 * Flags come back as primitive boolean, so a caller never has to test them for null, unlike
	 * the Integer sequence numbers below.
	 */
	public boolean getLimitedDepreciation() throws Exception;
	public boolean getAccountingPrinciple2IsUsed() throws Exception;
	/**
	 * The five financial dimension usages are plain ints with matching setters; the interface
	 * gives no range or named values for them.
	 */
	public int getFinancialDimension1Usage() throws Exception;
	public int getFinancialDimension2Usage() throws Exception;
	public int getFinancialDimension3Usage() throws Exception;
	public int getFinancialDimension4Usage() throws Exception;
	public int getFinancialDimension5Usage() throws Exception;
	/**
	 * The ten sequence numbers are boxed Integer, so each may be null and must be checked before
	 * unboxing, because auto-unboxing a null into an int throws NullPointerException. None of them
	 * has a setter here, although each has a Mandatory flag that does.
	 */
	public Integer getSeqNr1() throws Exception;
	public Integer getSeqNr2() throws Exception;
	public Integer getSeqNr3() throws Exception;
	public Integer getSeqNr4() throws Exception;
	public Integer getSeqNr5() throws Exception;
	public Integer getSeqNr6() throws Exception;
	public Integer getSeqNr7() throws Exception;
	public Integer getSeqNr8() throws Exception;
	public Integer getSeqNr9() throws Exception;
	public Integer getSeqNr10() throws Exception;
	/**
	 * Mandatory flag N pairs with sequence number N by index, 1 to 10. These flags are writable
	 * through setSeqNr1Mandatory to setSeqNr10Mandatory even though the numbers themselves are
	 * not.
	 */
	public boolean getSeqNr1Mandatory() throws Exception;
	public boolean getSeqNr2Mandatory() throws Exception;
	public boolean getSeqNr3Mandatory() throws Exception;
	public boolean getSeqNr4Mandatory() throws Exception;
	public boolean getSeqNr5Mandatory() throws Exception;
	public boolean getSeqNr6Mandatory() throws Exception;
	public boolean getSeqNr7Mandatory() throws Exception;
	public boolean getSeqNr8Mandatory() throws Exception;
	public boolean getSeqNr9Mandatory() throws Exception;
	public boolean getSeqNr10Mandatory() throws Exception;
	public boolean getNotUsed() throws Exception;
	public boolean getExclWriteOff() throws Exception;
	public boolean getUseDifferentAcquisitionValues() throws Exception;
	/**
	 * Category is a plain int code with a setter at setCategory; this interface declares no
	 * constants for its values.
	 */
	public int getCategory() throws Exception;
	public boolean getIs3rdPartyLoan() throws Exception;
	/**
	 * Default analysis codes 1 to 10 are strings, each with its own setter, and sit beside
	 * analysis groups 1 to 10 below. Index N of one set lines up with index N of the other only by
	 * name, as no method here links them.
	 */
	public String getDefaultAnalysisCode1() throws Exception;
	public String getDefaultAnalysisCode2() throws Exception;
	public String getDefaultAnalysisCode3() throws Exception;
	public String getDefaultAnalysisCode4() throws Exception;
	public String getDefaultAnalysisCode5() throws Exception;
	public String getDefaultAnalysisCode6() throws Exception;
	public String getDefaultAnalysisCode7() throws Exception;
	public String getDefaultAnalysisCode8() throws Exception;
	public String getDefaultAnalysisCode9() throws Exception;
	public String getDefaultAnalysisCode10() throws Exception;
	public boolean getDepreciateBeyondEconomicLife() throws Exception;
	/**
	 * Analysis groups are returned as AnalysisGroup objects rather than ids, and are set the same
	 * way through setAnalysisGroup1 to setAnalysisGroup10.
	 */
	public AnalysisGroup getAnalysisGroup1() throws Exception;
	public AnalysisGroup getAnalysisGroup2() throws Exception;
	public AnalysisGroup getAnalysisGroup3() throws Exception;
	public AnalysisGroup getAnalysisGroup4() throws Exception;
	public AnalysisGroup getAnalysisGroup5() throws Exception;
	public AnalysisGroup getAnalysisGroup6() throws Exception;
	public AnalysisGroup getAnalysisGroup7() throws Exception;
	public AnalysisGroup getAnalysisGroup8() throws Exception;
	public AnalysisGroup getAnalysisGroup9() throws Exception;
	public AnalysisGroup getAnalysisGroup10() throws Exception;

	/**
	 * Each owned relation is exposed in five shapes that each take a Query: a single object, a
	 * Collection, a DOM Document, a DocumentFragment and an ArrayList of fragments. The Collection
	 * and ArrayList are raw types, so callers cast each element.
	 */
	public nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault getAccountingPrincipleDefaultsObject(nl.quarara.jsql.Query qry) throws Exception;
	public Collection getAccountingPrincipleDefaultsCollection(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.Document getAccountingPrincipleDefaultsDocument(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.DocumentFragment getAccountingPrincipleDefaultsDocumentFragment(nl.quarara.jsql.Query qry) throws Exception;
	public java.util.ArrayList getAccountingPrincipleDefaultsDocumentFragmentArrayList(nl.quarara.jsql.Query qry) throws Exception;
	/**
	 * Main account scheme follows the same five-shape pattern; its children are added and removed
	 * through addMainAccountScheme and removeMainAccountScheme.
	 */
	public nl.quarara.fac.db.MainAccountScheme getMainAccountSchemeObject(nl.quarara.jsql.Query qry) throws Exception;
	public Collection getMainAccountSchemeCollection(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.Document getMainAccountSchemeDocument(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.DocumentFragment getMainAccountSchemeDocumentFragment(nl.quarara.jsql.Query qry) throws Exception;
	public java.util.ArrayList getMainAccountSchemeDocumentFragmentArrayList(nl.quarara.jsql.Query qry) throws Exception;
	/**
	 * Additional journaling data is the third owned relation with the same five shapes and its own
	 * add and remove pair.
	 */
	public nl.quarara.fac.db.AdditionalJournalingData getAdditionalJournalingDataObject(nl.quarara.jsql.Query qry) throws Exception;
	public Collection getAdditionalJournalingDataCollection(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.Document getAdditionalJournalingDataDocument(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.DocumentFragment getAdditionalJournalingDataDocumentFragment(nl.quarara.jsql.Query qry) throws Exception;
	public java.util.ArrayList getAdditionalJournalingDataDocumentFragmentArrayList(nl.quarara.jsql.Query qry) throws Exception;

	/**
	 * The typed method returns the owning Company, while ownedByBusinessObject returns the owner
	 * typed only as the base BusinessObject, for code that walks owners without knowing concrete
	 * types.
	 */
	public nl.quarara.fac.db.Company getOwnedByCompanyAsAssetTypes() throws Exception;
	public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;

	/**
	 * Unlike the three owned relations, the Asset records reached here have no add or remove
	 * methods on this type, so the link can only be read from the asset type side.
	 */
	public nl.quarara.fac.db.Asset getAssetsReferencingAssetTypeAsAssetTypeObject(nl.quarara.jsql.Query qry) throws Exception;
	public Collection getAssetsReferencingAssetTypeAsAssetTypeCollection(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.Document getAssetsReferencingAssetTypeAsAssetTypeDocument(nl.quarara.jsql.Query qry) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetsReferencingAssetTypeAsAssetTypeDocumentFragment(nl.quarara.jsql.Query qry) throws Exception;
	public java.util.ArrayList getAssetsReferencingAssetTypeAsAssetTypeDocumentFragmentArrayList(nl.quarara.jsql.Query qry) throws Exception;

	/**
	 * Returns a raw Collection with no element type, so callers must cast each element they take
	 * from it.
	 */
	public Collection referencedByBusinessObjects() throws Exception;

	/**
	 * Setters cover the description and the flag, code, category and group properties only;
	 * company id, id and the ten sequence numbers have no setter here. Because each setter
	 * declares Exception, any failure reaches the caller as a thrown exception rather than a
	 * return code.
	 */
	public void setDescription(String _description) throws Exception;
	public void setLimitedDepreciation(boolean _limitedDepreciation) throws Exception;
	public void setAccountingPrinciple2IsUsed(boolean _accountingPrinciple2IsUsed) throws Exception;
	public void setFinancialDimension1Usage(int _financialDimension1Usage) throws Exception;
	public void setFinancialDimension2Usage(int _financialDimension2Usage) throws Exception;
	public void setFinancialDimension3Usage(int _financialDimension3Usage) throws Exception;
	public void setFinancialDimension4Usage(int _financialDimension4Usage) throws Exception;
	public void setFinancialDimension5Usage(int _financialDimension5Usage) throws Exception;
	public void setSeqNr1Mandatory(boolean _seqNr1Mandatory) throws Exception;
	public void setSeqNr2Mandatory(boolean _seqNr2Mandatory) throws Exception;
	public void setSeqNr3Mandatory(boolean _seqNr3Mandatory) throws Exception;
	public void setSeqNr4Mandatory(boolean _seqNr4Mandatory) throws Exception;
	public void setSeqNr5Mandatory(boolean _seqNr5Mandatory) throws Exception;
	public void setSeqNr6Mandatory(boolean _seqNr6Mandatory) throws Exception;
	public void setSeqNr7Mandatory(boolean _seqNr7Mandatory) throws Exception;
	public void setSeqNr8Mandatory(boolean _seqNr8Mandatory) throws Exception;
	public void setSeqNr9Mandatory(boolean _seqNr9Mandatory) throws Exception;
	public void setSeqNr10Mandatory(boolean _seqNr10Mandatory) throws Exception;
	public void setNotUsed(boolean _notUsed) throws Exception;
	public void setExclWriteOff(boolean _exclWriteOff) throws Exception;
	public void setUseDifferentAcquisitionValues(boolean _useDifferentAcquisitionValues) throws Exception;
	public void setCategory(int _category) throws Exception;
	public void setIs3rdPartyLoan(boolean _is3rdPartyLoan) throws Exception;
	public void setDefaultAnalysisCode1(String _defaultAnalysisCode1) throws Exception;
	public void setDefaultAnalysisCode2(String _defaultAnalysisCode2) throws Exception;
	public void setDefaultAnalysisCode3(String _defaultAnalysisCode3) throws Exception;
	public void setDefaultAnalysisCode4(String _defaultAnalysisCode4) throws Exception;
	public void setDefaultAnalysisCode5(String _defaultAnalysisCode5) throws Exception;
	public void setDefaultAnalysisCode6(String _defaultAnalysisCode6) throws Exception;
	public void setDefaultAnalysisCode7(String _defaultAnalysisCode7) throws Exception;
	public void setDefaultAnalysisCode8(String _defaultAnalysisCode8) throws Exception;
	public void setDefaultAnalysisCode9(String _defaultAnalysisCode9) throws Exception;
	public void setDefaultAnalysisCode10(String _defaultAnalysisCode10) throws Exception;
	public void setDepreciateBeyondEconomicLife(boolean _depreciateBeyondEconomicLife) throws Exception;
	public void setAnalysisGroup1(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup2(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup3(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup4(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup5(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup6(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup7(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup8(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup9(AnalysisGroup _AnalysisGroup) throws Exception;
	public void setAnalysisGroup10(AnalysisGroup _AnalysisGroup) throws Exception;

	/**
	 * Each owned relation takes either one child or a raw Collection of children. The Collection
	 * overload carries no element type, so a collection holding the wrong kind of object is not
	 * caught at compile time.
	 */
	public void addAccountingPrincipleDefaults(Collection col) throws Exception;
	public void addAccountingPrincipleDefaults(nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault obj) throws Exception;
	public void addMainAccountScheme(Collection col) throws Exception;
	public void addMainAccountScheme(nl.quarara.fac.db.MainAccountScheme obj) throws Exception;
	public void addAdditionalJournalingData(Collection col) throws Exception;
	public void addAdditionalJournalingData(nl.quarara.fac.db.AdditionalJournalingData obj) throws Exception;

	/**
	 * Removal mirrors add with the same two overloads per relation, so a raw Collection from a
	 * matching get...Collection call type-checks as an argument here.
	 */
	public void removeAccountingPrincipleDefaults(Collection col) throws Exception;
	public void removeAccountingPrincipleDefaults(nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault obj) throws Exception;
	public void removeMainAccountScheme(Collection col) throws Exception;
	public void removeMainAccountScheme(nl.quarara.fac.db.MainAccountScheme obj) throws Exception;
	public void removeAdditionalJournalingData(Collection col) throws Exception;
	public void removeAdditionalJournalingData(nl.quarara.fac.db.AdditionalJournalingData obj) throws Exception;

	/**
	 * Both methods return an AssetTypeDataBean, the same type that update accepts, which lets a
	 * caller take a bean from one record and pass one back.
	 */
	public nl.quarara.fac.db.AssetTypeDataBean getDataBean() throws Exception;
	public nl.quarara.fac.db.AssetTypeDataBean getAssetTypeDataBean() throws Exception;

	/**
	 * delete and update act on the whole record rather than on one property, and update takes the
	 * full bean instead of single values.
	 */
	public void delete() throws Exception;
	public void update(nl.quarara.fac.db.AssetTypeDataBean dataBean) throws Exception;

	/**
	 * Each constant holds a property or relation name as a lowerCamel string that matches its
	 * accessor without the get prefix and any shape suffix. For example,
	 * getFinancialDimension1Usage pairs with financialDimension1Usage, and
	 * getMainAccountSchemeObject pairs with mainAccountScheme. Keep these strings in step with the
	 * accessors when renaming.
	 */
	public static final java.lang.String COMPANY_ID = "companyId";
	public static final java.lang.String ID = "id";
	public static final java.lang.String DESCRIPTION = "description";
	public static final java.lang.String LIMITED_DEPRECIATION = "limitedDepreciation";
	/**
	 * Relation names such as accountingPrincipleDefaults, mainAccountScheme and
	 * additionalJournalingData are interleaved with scalar names, so the list alone does not
	 * separate properties from relations.
	 */
	public static final java.lang.String ACCOUNTING_PRINCIPLE_DEFAULTS = "accountingPrincipleDefaults";
	public static final java.lang.String ACCOUNTING_PRINCIPLE2_IS_USED = "accountingPrinciple2IsUsed";
	public static final java.lang.String FINANCIAL_DIMENSION1_USAGE = "financialDimension1Usage";
	public static final java.lang.String FINANCIAL_DIMENSION2_USAGE = "financialDimension2Usage";
	public static final java.lang.String FINANCIAL_DIMENSION3_USAGE = "financialDimension3Usage";
	public static final java.lang.String FINANCIAL_DIMENSION4_USAGE = "financialDimension4Usage";
	public static final java.lang.String FINANCIAL_DIMENSION5_USAGE = "financialDimension5Usage";
	public static final java.lang.String MAIN_ACCOUNT_SCHEME = "mainAccountScheme";
	public static final java.lang.String ADDITIONAL_JOURNALING_DATA = "additionalJournalingData";
	/**
	 * SEQ_NR constants exist for all ten sequence numbers although no setter exists for them, so a
	 * name alone does not tell whether a property is writable through this interface.
	 */
	public static final java.lang.String SEQ_NR1 = "seqNr1";
	public static final java.lang.String SEQ_NR2 = "seqNr2";
	public static final java.lang.String SEQ_NR3 = "seqNr3";
	public static final java.lang.String SEQ_NR4 = "seqNr4";
	public static final java.lang.String SEQ_NR5 = "seqNr5";
	public static final java.lang.String SEQ_NR6 = "seqNr6";
	public static final java.lang.String SEQ_NR7 = "seqNr7";
	public static final java.lang.String SEQ_NR8 = "seqNr8";
	public static final java.lang.String SEQ_NR9 = "seqNr9";
	public static final java.lang.String SEQ_NR10 = "seqNr10";
	public static final java.lang.String SEQ_NR1_MANDATORY = "seqNr1Mandatory";
	public static final java.lang.String SEQ_NR2_MANDATORY = "seqNr2Mandatory";
	public static final java.lang.String SEQ_NR3_MANDATORY = "seqNr3Mandatory";
	public static final java.lang.String SEQ_NR4_MANDATORY = "seqNr4Mandatory";
	public static final java.lang.String SEQ_NR5_MANDATORY = "seqNr5Mandatory";
	public static final java.lang.String SEQ_NR6_MANDATORY = "seqNr6Mandatory";
	public static final java.lang.String SEQ_NR7_MANDATORY = "seqNr7Mandatory";
	public static final java.lang.String SEQ_NR8_MANDATORY = "seqNr8Mandatory";
	public static final java.lang.String SEQ_NR9_MANDATORY = "seqNr9Mandatory";
	public static final java.lang.String SEQ_NR10_MANDATORY = "seqNr10Mandatory";
	public static final java.lang.String NOT_USED = "notUsed";
	public static final java.lang.String EXCL_WRITE_OFF = "exclWriteOff";
	public static final java.lang.String USE_DIFFERENT_ACQUISITION_VALUES = "useDifferentAcquisitionValues";
	public static final java.lang.String CATEGORY = "category";
	public static final java.lang.String IS3RD_PARTY_LOAN = "is3rdPartyLoan";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE1 = "defaultAnalysisCode1";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE2 = "defaultAnalysisCode2";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE3 = "defaultAnalysisCode3";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE4 = "defaultAnalysisCode4";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE5 = "defaultAnalysisCode5";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE6 = "defaultAnalysisCode6";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE7 = "defaultAnalysisCode7";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE8 = "defaultAnalysisCode8";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE9 = "defaultAnalysisCode9";
	public static final java.lang.String DEFAULT_ANALYSIS_CODE10 = "defaultAnalysisCode10";
	public static final java.lang.String DEPRECIATE_BEYOND_ECONOMIC_LIFE = "depreciateBeyondEconomicLife";
	/**
	 * Analysis group names refer to the object-valued properties set through setAnalysisGroup1 to
	 * setAnalysisGroup10, not to the default analysis code strings above.
	 */
	public static final java.lang.String ANALYSIS_GROUP1 = "analysisGroup1";
	public static final java.lang.String ANALYSIS_GROUP2 = "analysisGroup2";
	public static final java.lang.String ANALYSIS_GROUP3 = "analysisGroup3";
	public static final java.lang.String ANALYSIS_GROUP4 = "analysisGroup4";
	public static final java.lang.String ANALYSIS_GROUP5 = "analysisGroup5";
	public static final java.lang.String ANALYSIS_GROUP6 = "analysisGroup6";
	public static final java.lang.String ANALYSIS_GROUP7 = "analysisGroup7";
	public static final java.lang.String ANALYSIS_GROUP8 = "analysisGroup8";
	public static final java.lang.String ANALYSIS_GROUP9 = "analysisGroup9";
	public static final java.lang.String ANALYSIS_GROUP10 = "analysisGroup10";
	/**
	 * Names the link to referencing assets, the only collection-style relation here without add or
	 * remove methods.
	 */
	public static final java.lang.String ASSETS_REFERENCING_ASSET_TYPE_AS_ASSET_TYPE = "assetsReferencingAssetTypeAsAssetType";
	/**
	 * Lengths of 10 for the id and 50 for the description, kept next to the name constants. Only
	 * the description has a setter here, so DESCRIPTION_LENGTH is the one a caller of this
	 * interface can check its input against; for example, a 51-character description exceeds it by
	 * one.
	 */
	public static final int ID_LENGTH = 10;	//(=10)
	public static final int DESCRIPTION_LENGTH = 50;	//(=50)

}
