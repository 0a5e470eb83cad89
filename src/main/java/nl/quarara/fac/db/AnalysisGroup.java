/*
 * Declares the contract for one analysis-group record with an owning Company, identified by
 * companyId plus seqNr, with nine further attributes. Callers read every attribute through getters
 * and change the nine non-key ones through setters. Whole records move through
 * AnalysisGroupDataBean via getDataBean and update. Each linked set of records is reached by
 * passing a Query to five accessors that return the matches as a single object, a Collection, a
 * DOM Document, a DocumentFragment or an ArrayList; only the codes link can also be edited,
 * through add and remove methods. Every member declares throws Exception, so each call needs a
 * catch or a throws clause.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

/**
 * Extends BusinessObject, the type that ownedByBusinessObject returns, so code that handles any
 * business object can take a group without naming this interface.
 */
public interface AnalysisGroup extends nl.quarara.jsql.BusinessObject {
	
	// Field Names
	public static final String COMPANY_ID = "companyId";
	/**
	 * Property-name keys: each value is the camelCase form of its getter and setter suffix, as
	 * NAME is "name" for getName and setName, so a renamed property should get its constant
	 * changed with it.
	 */
	public static final String SEQ_NR = "seqNr";
	public static final String USAGE = "usage";
	public static final String NOT_USED = "notUsed";
	public static final String NAME = "name";
	public static final String SHORT_NAME = "shortName";
	public static final String TYPE = "type";
	public static final String LENGTH = "length";
	public static final String DECIMALS = "decimals";
	public static final String AUTO_NUMBER = "autoNumber";
	public static final String START_VALUE = "startValue";
	
	// Association Names
	public static final String CODES = "codes";
	/**
	 * Association-name keys, one per linked set; each value is the middle part of that set's
	 * accessor names, as this one pairs with
	 * getCompanysReferencingAnalysisGroupAsAnalysisGroup1Collection. Six numbered links lead to
	 * Company, ten to AssetType and one to AssetValue, each a separate set with its own five
	 * accessors.
	 */
	public static final String COMPANYS_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP1 = "companysReferencingAnalysisGroupAsAnalysisGroup1";
	public static final String COMPANYS_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP2 = "companysReferencingAnalysisGroupAsAnalysisGroup2";
	public static final String COMPANYS_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP3 = "companysReferencingAnalysisGroupAsAnalysisGroup3";
	public static final String COMPANYS_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP4 = "companysReferencingAnalysisGroupAsAnalysisGroup4";
	public static final String COMPANYS_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP5 = "companysReferencingAnalysisGroupAsAnalysisGroup5";
	public static final String COMPANYS_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP6 = "companysReferencingAnalysisGroupAsAnalysisGroup6";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP1 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup1";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP2 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup2";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP3 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup3";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP4 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup4";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP5 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup5";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP6 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup6";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP7 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup7";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP8 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup8";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP9 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup9";
	public static final String ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP10 = "assetTypesReferencingAnalysisGroupAsAnalysisGroup10";
	public static final String ASSET_VALUES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP = "assetValuesReferencingAnalysisGroupAsAnalysisGroup";
	
	/**
	 * One-letter String codes; compare against them with equals, since == tests identity and can
	 * be false for equal text built elsewhere.
	 */
	public static final String ALPHA = "A";
	public static final String NUMERIC = "N";
	
	/**
	 * Character widths for six of the properties; companyId, type, decimals and the two booleans
	 * have none. A two-character unsigned number is at most 99, and the nine characters of
	 * STARTVALUE_LENGTH allow at most 999,999,999, which still fits the int that getStartValue
	 * returns (limit 2,147,483,647). AnalysisGroupDataBean's setters store values without checking
	 * these widths.
	 */
	public static final int SEQNR_LENGTH = 2;
	public static final int USAGE_LENGTH = 1;
	public static final int NAME_LENGTH = 50;
	public static final int SHORT_NAME_LENGTH = 15;
	public static final int LENGTH_LENGTH = 2;
	public static final int STARTVALUE_LENGTH = 9;
	
	
	// Getters
	public String getCompanyId() throws Exception;
	/**
	 * With getCompanyId this forms the pair that AnalysisGroupPK holds, and neither of the two has
	 * a setter in this interface.
	 */
	public int getSeqNr() throws Exception;
	public int getUsage() throws Exception;
	public boolean getNotUsed() throws Exception;
	public String getName() throws Exception;
	public String getShortName() throws Exception;
	/**
	 * Returned as a plain String, so nothing in the type system limits it to ALPHA or NUMERIC.
	 */
	public String getType() throws Exception;
	public int getLength() throws Exception;
	public int getDecimals() throws Exception;
	public boolean getAutoNumber() throws Exception;
	public int getStartValue() throws Exception;
	
	// One-to-Many get Object
	public AnalysisCode getCodesObject(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getCodesCollection(Query query) throws Exception;
	/**
	 * All five codes accessors take a Query and differ in the form of the result; the raw
	 * Collection and ArrayList leave element types unchecked, so reads need casts.
	 */
	public org.w3c.dom.Document getCodesDocument(Query query) throws Exception;
	/**
	 * Appending a DocumentFragment into another node moves its children out and leaves the
	 * fragment empty, so a second append of the same fragment adds nothing.
	 */
	public org.w3c.dom.DocumentFragment getCodesDocumentFragment(Query query) throws Exception;
	/**
	 * Raw ArrayList: the compiler cannot check what it holds, so a wrong cast shows up only at run
	 * time as a ClassCastException.
	 */
	public java.util.ArrayList getCodesDocumentFragmentArrayList(Query query) throws Exception;
	
	// Many-to-One ownedBy Object
	public Company getOwnedByCompanyAsAnalysisGroups() throws Exception;
	/**
	 * Owner accessor typed as the BusinessObject supertype rather than Company, for callers that
	 * handle any business object; getOwnedByCompanyAsAnalysisGroups is the Company-typed one.
	 */
	public BusinessObject ownedByBusinessObject() throws Exception;
	
	// One-to-Many get Object
	public Company getCompanysReferencingAnalysisGroupAsAnalysisGroup1Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup1Collection(Query query) throws Exception;
	/**
	 * Company is both the owner type and the target type of six numbered links, so code that needs
	 * every Company tied to a group has to ask the owner and each of the six sets. A DOM Document
	 * has at most one root element, reached with getDocumentElement.
	 */
	public org.w3c.dom.Document getCompanysReferencingAnalysisGroupAsAnalysisGroup1Document(Query query) throws Exception;
	/**
	 * Inserting this fragment into a tree of a different Document needs importNode or adoptNode
	 * first; otherwise the DOM raises WRONG_DOCUMENT_ERR.
	 */
	public org.w3c.dom.DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup1DocumentFragment(Query query) throws Exception;
	/**
	 * Same raw-type rule as the codes list: each element must be cast when read.
	 */
	public java.util.ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup1DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public Company getCompanysReferencingAnalysisGroupAsAnalysisGroup2Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup2Collection(Query query) throws Exception;
	/**
	 * Second numbered Company link, keyed by the GROUP2 constant; it is queried on its own, apart
	 * from link 1.
	 */
	public org.w3c.dom.Document getCompanysReferencingAnalysisGroupAsAnalysisGroup2Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup2DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup2DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public Company getCompanysReferencingAnalysisGroupAsAnalysisGroup3Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup3Collection(Query query) throws Exception;
	/**
	 * Third numbered Company link, keyed by the GROUP3 constant.
	 */
	public org.w3c.dom.Document getCompanysReferencingAnalysisGroupAsAnalysisGroup3Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup3DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup3DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public Company getCompanysReferencingAnalysisGroupAsAnalysisGroup4Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup4Collection(Query query) throws Exception;
	/**
	 * Fourth numbered Company link, keyed by the GROUP4 constant.
	 */
	public org.w3c.dom.Document getCompanysReferencingAnalysisGroupAsAnalysisGroup4Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup4DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup4DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public Company getCompanysReferencingAnalysisGroupAsAnalysisGroup5Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup5Collection(Query query) throws Exception;
	/**
	 * Fifth numbered Company link, keyed by the GROUP5 constant.
	 */
	public org.w3c.dom.Document getCompanysReferencingAnalysisGroupAsAnalysisGroup5Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup5DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup5DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public Company getCompanysReferencingAnalysisGroupAsAnalysisGroup6Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup6Collection(Query query) throws Exception;
	/**
	 * Sixth and last numbered Company link; the association constants stop at GROUP6 for Company.
	 */
	public org.w3c.dom.Document getCompanysReferencingAnalysisGroupAsAnalysisGroup6Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup6DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup6DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1Collection(Query query) throws Exception;
	/**
	 * First of ten numbered AssetType links; as with Company, each number is its own set with its
	 * own constant and accessors.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2Collection(Query query) throws Exception;
	/**
	 * Second AssetType link, keyed by ASSET_TYPES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP2.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3Collection(Query query) throws Exception;
	/**
	 * Third AssetType link; the numbering here runs 1 to 10, so a change to these accessors has to
	 * be repeated across all ten blocks.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4Collection(Query query) throws Exception;
	/**
	 * Fourth AssetType link, keyed by the GROUP4 constant.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5Collection(Query query) throws Exception;
	/**
	 * Fifth AssetType link, keyed by the GROUP5 constant.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6Collection(Query query) throws Exception;
	/**
	 * Sixth AssetType link; note that Company links also reach 6, so the same number appears on
	 * two different target types.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7Collection(Query query) throws Exception;
	/**
	 * Seventh AssetType link, keyed by the GROUP7 constant.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8Collection(Query query) throws Exception;
	/**
	 * Eighth AssetType link, keyed by the GROUP8 constant.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9Collection(Query query) throws Exception;
	/**
	 * Ninth AssetType link, keyed by the GROUP9 constant.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10Object(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10Collection(Query query) throws Exception;
	/**
	 * Tenth and last AssetType link, the highest number among all the association constants.
	 */
	public org.w3c.dom.Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10Document(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10DocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10DocumentFragmentArrayList(Query query) throws Exception;
	
	// One-to-Many get Object
	public AssetValue getAssetValuesReferencingAnalysisGroupAsAnalysisGroupObject(Query query) throws Exception;
	// One-to-Many get Collection, Document, DocumentFragment, ArrayList
	public java.util.Collection getAssetValuesReferencingAnalysisGroupAsAnalysisGroupCollection(Query query) throws Exception;
	/**
	 * The only AssetValue link, unnumbered, so
	 * ASSET_VALUES_REFERENCING_ANALYSIS_GROUP_AS_ANALYSIS_GROUP is its one key.
	 */
	public org.w3c.dom.Document getAssetValuesReferencingAnalysisGroupAsAnalysisGroupDocument(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getAssetValuesReferencingAnalysisGroupAsAnalysisGroupDocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getAssetValuesReferencingAnalysisGroupAsAnalysisGroupDocumentFragmentArrayList(Query query) throws Exception;
	
	/**
	 * Takes no Query, unlike the per-link accessors, so it applies no filter, and it returns a raw
	 * Collection whose elements need casts.
	 */
	public java.util.Collection referencedByBusinessObjects() throws Exception ;

	
	// Setters
	public void setUsage(int value) throws Exception;
	/**
	 * Setters exist for every property except companyId and seqNr, so the key of an existing group
	 * cannot be changed through this interface; AnalysisGroupManager.create takes both key parts
	 * for a new group.
	 */
	public void setNotUsed(boolean value) throws Exception;
	public void setName(String value) throws Exception;
	public void setShortName(String value) throws Exception;
	/**
	 * Accepts any String; the interface does not tie it to the ALPHA or NUMERIC codes.
	 */
	public void setType(String value) throws Exception;
	/**
	 * LENGTH_LENGTH gives this property a width of 2, so an unsigned value written in that width
	 * is at most 99.
	 */
	public void setLength(int value) throws Exception;
	public void setDecimals(int value) throws Exception;
	public void setAutoNumber(boolean value) throws Exception;
	/**
	 * STARTVALUE_LENGTH gives a width of 9, so values up to 999,999,999 fit both that width and
	 * the int parameter.
	 */
	public void setStartValue(int value) throws Exception;
	
	// Codes add/remove methods
	public void addCodes(java.util.Collection value) throws Exception;
	/**
	 * Overloads for one AnalysisCode and for a raw Collection; the compiler does not check what
	 * the Collection holds.
	 */
	public void addCodes(AnalysisCode value) throws Exception;
	public void removeCodes(java.util.Collection value) throws Exception;
	public void removeCodes(AnalysisCode value) throws Exception;
	
	/**
	 * Returns the same bean type that update takes, so a bean read from a group can be edited and
	 * passed back.
	 */
	public AnalysisGroupDataBean getDataBean() throws Exception;
	
	public AnalysisGroupDataBean getAnalysisGroupDataBean() throws Exception;

	/**
	 * Takes no argument and returns nothing, so a failed delete is reported only through the
	 * thrown Exception.
	 */
	public void delete() throws Exception;
	/**
	 * The bean also carries companyId and seqNr, for which this interface has no setters.
	 */
	public void update(AnalysisGroupDataBean data) throws Exception;
}
