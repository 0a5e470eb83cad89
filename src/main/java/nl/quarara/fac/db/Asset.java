/*
 * Declares what one asset record offers: String constants naming each member and relation, typed
 * getters for the stored values, getters for single related records, and lists of child records
 * that are read with a Query. It also has setters, add and remove pairs for the child lists, and
 * delete and update. There is no setter for the company, cora or id keys. The type, parent, origin
 * and incoming transaction ids have no setter either; only setters that take the related object
 * exist. Each one-to-many group takes a Query and returns one of five result shapes. Every method
 * declares throws Exception, so each caller must catch or rethrow it.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Extends BusinessObject. Each String constant below holds a member or relation name in lower
 * camel case that matches its accessor, e.g. COMPANY_ID is "companyId" for getCompanyId and
 * VALUATIONS is "valuations" for getValuationsCollection.
 */
public interface Asset extends BusinessObject
{
// member Id [String]: assets Id
public static final String ID = "id";

/**
 * COMPANY_ID, CORA and the ID above name the key members read by getCompanyId, getCora and getId,
 * and the interface has no setter for any of them. FORMATSTRING holds ten zero characters, the
 * same count as ID_LENGTH.
 */
public static final String COMPANY_ID = "companyId";
public static final String CORA = "cora";
/**
 * TYPE_COMPANY_ID and TYPE_ID name the two String members read by getTypeCompanyId and getTypeId,
 * and TYPE_ID_LENGTH gives 10 for the second. Neither has a plain setter, only setAssetType.
 */
public static final String TYPE_COMPANY_ID = "typeCompanyId";
public static final String TYPE_ID = "typeId";

// member FormatString[String]: Format string of %ID%
public static final String FORMATSTRING = "0000000000";

// member IdLength [int]: Length of the member "Id".
public static final int ID_LENGTH =10;

// member Description [String]: Description, used mainly for presentation.
public static final String DESCRIPTION = "description";

// member DescriptionLength [int]: Length of member Description.
public static final int DESCRIPTION_LENGTH =50;

// member TypeIdLength [int]: Length of the member "TypeId".
public static final int TYPE_ID_LENGTH =10;

// member State [int]: State
public static final String STATE = "state";

/**
 * The state member is one position wide while getState and setState use an int; nothing in this
 * interface checks a value against that width.
 */
public static final int STATE_LENGTH =1;

// member ParentId [String]: assets Id
public static final String PARENT_ID = "parentId";

// member ParentCora [String]: cora key of owner of parent
public static final String PARENT_CORA = "parentCora";

// member CurrentCapitalization [boolean]: true if current capitalization method must used for depreciation.
public static final String CURRENT_CAPITALIZATION = "currentCapitalization";

// member StartUseYear [int]: Start use Year
public static final String START_USE_YEAR = "startUseYear";

// member StartUsePeriod [int]: Start use Period
public static final String START_USE_PERIOD = "startUsePeriod";

// member HistoricalYear [int]: Historical Year
public static final String HISTORICAL_YEAR = "historicalYear";

// member HistoricalPeriod [int]: Historical Period
public static final String HISTORICAL_PERIOD = "historicalPeriod";

// member AcquisitionDate [Date]: Date of acquisition
public static final String ACQUISITION_DATE = "acquisitionDate";

/**
 * FIN_DIM_ID1 to FIN_DIM_ID5 name five String members of the same shape, each with its own getter
 * and setter, so setting one leaves the other four to separate calls.
 */
public static final String FIN_DIM_ID1 = "finDimId1";

public static final String FIN_DIM_ID2 = "finDimId2";

public static final String FIN_DIM_ID3 = "finDimId3";

public static final String FIN_DIM_ID4 = "finDimId4";

public static final String FIN_DIM_ID5 = "finDimId5";

/**
 * Names the int pair read by getFinDimYearFrom and getFinDimPeriodFrom; year and period are
 * separate members with separate setters.
 */
public static final String FIN_DIM_YEAR_FROM = "finDimYearFrom";

public static final String FIN_DIM_PERIOD_FROM = "finDimPeriodFrom";

/**
 * CREDIT is a boolean, CREDIT_STATE an int and CREDIT_ID a String; each has its own setter, and
 * the interface links none of them to the others.
 */
public static final String CREDIT = "credit";

public static final String NEGATIVE_INVESTMENT = "negativeInvestment";

public static final String CREDIT_STATE = "creditState";

/**
 * COUNCIL_DECISION is a String and COUNCIL_DECISION_DATE a java.util.Date, set independently by
 * setCouncilDecision and setCouncilDecisionDate.
 */
public static final String COUNCIL_DECISION = "councilDecision";

public static final String COUNCIL_DECISION_DATE = "councilDecisionDate";

/**
 * ORIGIN_CORA and ORIGIN_ID name the String pair read by getOriginCora and getOriginId. Like
 * PARENT_CORA and PARENT_ID, they have no setters, while setOriginating and setParent each take a
 * whole Asset.
 */
public static final String ORIGIN_CORA = "originCora";

public static final String ORIGIN_ID = "originId";

/**
 * PARENT_ASSET and SUB_ASSET name boolean flags with their own setters, distinct from the PARENT
 * relation that getParent and setParent carry as an Asset object.
 */
public static final String PARENT_ASSET = "parentAsset";

public static final String SUB_ASSET = "subAsset";

public static final String LOAN = "loan";

public static final String HAS_MEMO = "hasMemo";

/**
 * The plain and FIN_ disinvestment year and period names cover four separate int members, each
 * with its own setter, so a year and its period take two calls to write.
 */
public static final String DISINVESTMENT_YEAR = "disinvestmentYear";

public static final String DISINVESTMENT_PERIOD = "disinvestmentPeriod";

public static final String FIN_DISINVESTMENT_YEAR = "finDisinvestmentYear";

public static final String FIN_DISINVESTMENT_PERIOD = "finDisinvestmentPeriod";

public static final String CREDIT_ID = "creditId";

/**
 * PAY_OFF_YEAR_AMOUNT and BOOK_VALUE name BigDecimal members; BOOK_VALUE is separate from
 * TOTAL_BOOK_VALUE below, which has a getter and no setter.
 */
public static final String PAY_OFF_YEAR_AMOUNT = "payOffYearAmount";

public static final String BOOK_VALUE = "bookValue";

public static final String PARENT = "parent";

/**
 * The two ASSETS_REFERENCING_ASSET_AS_ names match the accessor groups whose single-object form
 * returns Asset, and TRANSACTIONS_REFERENCING_ASSET_AS_ASSET matches the group returning
 * Transaction.
 */
public static final String ASSETS_REFERENCING_ASSET_AS_PARENT = "assetsReferencingAssetAsParent";

public static final String ASSETS_REFERENCING_ASSET_AS_ORIGINATING = "assetsReferencingAssetAsOriginating";

public static final String ORIGINATING = "originating";

public static final String TRANSACTIONS_REFERENCING_ASSET_AS_ASSET = "transactionsReferencingAssetAsAsset";

public static final String INCOMING_FINANCIAL_TRANSACTION = "incomingFinancialTransaction";

/**
 * Names the String read by getIncomingFinancialTransactionId; the id has no setter, and
 * setIncomingFinancialTransaction takes the whole object.
 */
public static final String INCOMING_FINANCIAL_TRANSACTION_ID = "incomingFinancialTransactionId";

public static final String ASSET_TYPE ="assetType";

public static final String ASSET_ANALYSIS_CODE ="assetAnalysisCode";

public static final String ASSET_VALUE ="assetValue";

/**
 * WOZ matches the getWoz accessors, whose single-object form returns WozValue, and VALUATIONS
 * matches the getValuations accessors returning Valuation.
 */
public static final String WOZ ="woz";

public static final String FINANCIAL_DIMENSION_HISTORY ="financialDimensionHistory";

public static final String VALUATIONS ="valuations";

/**
 * CURRENT_WOZ_VALUE and TOTAL_BOOK_VALUE begin with a capital, unlike the other names, and pair
 * with getCurrentWOZValue and getTotalBookValue, which have no setters; use the constants rather
 * than retyping the casing.
 */
public static final String CURRENT_WOZ_VALUE = "CurrentWOZValue";

public static final String TOTAL_BOOK_VALUE = "TotalBookValue";

public String getCompanyId() throws Exception;
public String getCora() throws Exception;
public String getId() throws Exception;

public String getTypeCompanyId() throws Exception;
public String getTypeId() throws Exception;

public String getDescription() throws Exception;

public int getState() throws Exception;

public String getParentCora() throws Exception;
public String getParentId() throws Exception;

/**
 * Boolean members use the get prefix rather than is, here and for getCredit,
 * getNegativeInvestment, getParentAsset, getSubAsset, getLoan and getHasMemo.
 */
public boolean getCurrentCapitalization() throws Exception;

public int getStartUseYear() throws Exception;

public int getStartUsePeriod() throws Exception;

public int getHistoricalYear() throws Exception;

public int getHistoricalPeriod() throws Exception;

/**
 * Returns a java.util.Date, which is mutable; the interface does not say whether the object is
 * shared, so copy it before changing it.
 */
public Date getAcquisitionDate() throws Exception;

public String getIncomingFinancialTransactionId() throws Exception;

public String getFinDimId1() throws Exception;

public String getFinDimId2() throws Exception;

public String getFinDimId3() throws Exception;

public String getFinDimId4() throws Exception;

public String getFinDimId5() throws Exception;

public int getFinDimYearFrom() throws Exception;

public int getFinDimPeriodFrom() throws Exception;

public boolean getCredit() throws Exception;

public boolean getNegativeInvestment() throws Exception;

public int getCreditState() throws Exception;

public String getCouncilDecision() throws Exception;

public Date getCouncilDecisionDate() throws Exception;

public String getOriginCora() throws Exception;

public String getOriginId() throws Exception;

public boolean getParentAsset() throws Exception;

public boolean getSubAsset() throws Exception;

public boolean getLoan() throws Exception;

public boolean getHasMemo() throws Exception;

public int getDisinvestmentYear() throws Exception;

public int getDisinvestmentPeriod() throws Exception;

public int getFinDisinvestmentYear() throws Exception;

public int getFinDisinvestmentPeriod() throws Exception;

public String getCreditId() throws Exception;

public BigDecimal getPayOffYearAmount() throws Exception;

public BigDecimal getBookValue() throws Exception;

// OneToOne-relation ----------------------------------------------------------
public AssetType getAssetType() throws Exception;

/**
 * Returns another Asset, so a parent chain is walked by calling getParent again on each result.
 */
public Asset getParent() throws Exception;

public Asset getOriginating() throws Exception;

public IncomingFinancialTransaction getIncomingFinancialTransaction() throws Exception;

// OneToMany-relation -----------------------------------------------------------
public AssetAnalysisCode getAssetAnalysisCodeObject(Query query) throws Exception;

/**
 * Returns a raw Collection, so the caller must cast each element; every form in this group takes
 * the same kind of Query argument.
 */
public Collection getAssetAnalysisCodeCollection(Query query) throws Exception;

/**
 * The same group also comes as an org.w3c.dom Document, a DocumentFragment, or a raw ArrayList
 * whose elements also need casting.
 */
public Document getAssetAnalysisCodeDocument(Query query)throws Exception;

public DocumentFragment getAssetAnalysisCodeDocumentFragment(Query query) throws Exception;

public ArrayList getAssetAnalysisCodeDocumentFragmentArrayList(Query query)throws Exception;

// OneToMany-relation -----------------------------------------------------------
public AssetValue getAssetValueObject(Query query) throws Exception;

/**
 * Follows the same five-shape pattern as the analysis codes, with AssetValue as the single-object
 * type.
 */
public Collection getAssetValueCollection(Query query) throws Exception;

public Document getAssetValueDocument(Query query)throws Exception;

public DocumentFragment getAssetValueDocumentFragment(Query query) throws Exception;

public ArrayList getAssetValueDocumentFragmentArrayList(Query query)throws Exception;

// OneToMany-relation -----------------------------------------------------------
public WozValue getWozObject(Query query) throws Exception;

public Collection getWozCollection(Query query) throws Exception;

public Document getWozDocument(Query query)throws Exception;

public DocumentFragment getWozDocumentFragment(Query query) throws Exception;

public ArrayList getWozDocumentFragmentArrayList(Query query)throws Exception;

// OneToMany-relation -----------------------------------------------------------
public FinancialDimensionHistory getFinancialDimensionHistoryObject(Query query) throws Exception;

public Collection getFinancialDimensionHistoryCollection(Query query) throws Exception;

public Document getFinancialDimensionHistoryDocument(Query query)throws Exception;

public DocumentFragment getFinancialDimensionHistoryDocumentFragment(Query query) throws Exception;

public ArrayList getFinancialDimensionHistoryDocumentFragmentArrayList(Query query)throws Exception;

// OneToMany-relation -----------------------------------------------------------
public Valuation getValuationsObject(Query query) throws Exception;

public Collection getValuationsCollection(Query query) throws Exception;

public Document getValuationsDocument(Query query)throws Exception;

public DocumentFragment getValuationsDocumentFragment(Query query) throws Exception;

public ArrayList getValuationsDocumentFragmentArrayList(Query query)throws Exception;

/**
 * The owner is exposed twice: typed as Company here and as a plain BusinessObject by
 * ownedByBusinessObject.
 */
public Company getOwnedByCompanyAsAssets() throws Exception;

public BusinessObject ownedByBusinessObject() throws Exception;

// OneToMany-relation -----------------------------------------------------------
public Asset getAssetsReferencingAssetAsParentObject(Query query) throws Exception;

public Collection getAssetsReferencingAssetAsParentCollection(Query query) throws Exception;

public Document getAssetsReferencingAssetAsParentDocument(Query query)throws Exception;

public DocumentFragment getAssetsReferencingAssetAsParentDocumentFragment(Query query) throws Exception;

public ArrayList getAssetsReferencingAssetAsParentDocumentFragmentArrayList(Query query)throws Exception;

// OneToMany-relation -----------------------------------------------------------
public Asset getAssetsReferencingAssetAsOriginatingObject(Query query) throws Exception;

public Collection getAssetsReferencingAssetAsOriginatingCollection(Query query) throws Exception;

public Document getAssetsReferencingAssetAsOriginatingDocument(Query query)throws Exception;

public DocumentFragment getAssetsReferencingAssetAsOriginatingDocumentFragment(Query query) throws Exception;

public ArrayList getAssetsReferencingAssetAsOriginatingDocumentFragmentArrayList(Query query)throws Exception;

// OneToMany-relation -----------------------------------------------------------
public Transaction getTransactionsReferencingAssetAsAssetObject(Query query) throws Exception;

public Collection getTransactionsReferencingAssetAsAssetCollection(Query query) throws Exception;

public Document getTransactionsReferencingAssetAsAssetDocument(Query query)throws Exception;

public DocumentFragment getTransactionsReferencingAssetAsAssetDocumentFragment(Query query) throws Exception;

public ArrayList getTransactionsReferencingAssetAsAssetDocumentFragmentArrayList(Query query)throws Exception;

/**
 * Unlike the grouped accessors it takes no Query, and it returns a raw Collection.
 */
public Collection referencedByBusinessObjects () throws Exception;

// Setters -------------------------
public void setDescription(String description) throws Exception;
public void setState(int state) throws Exception;
public void setCurrentCapitalization(boolean currentCapitalization) throws Exception;
public void setStartUseYear(int startUseYear) throws Exception;
public void setStartUsePeriod(int startUsePeriod) throws Exception;
public void setHistoricalYear(int historicalYear) throws Exception;
public void setHistoricalPeriod(int historicalPeriod) throws Exception;
public void setAcquisitionDate(Date acquisitionDate) throws Exception;
public void setFinDimId1(String finDimId1) throws Exception;
public void setFinDimId2(String finDimId2) throws Exception;
public void setFinDimId3(String finDimId3) throws Exception;
public void setFinDimId4(String finDimId4) throws Exception;
public void setFinDimId5(String finDimId5) throws Exception;
public void setFinDimYearFrom(int finDimYearFrom) throws Exception;
public void setFinDimPeriodFrom(int finDimPeriodFrom) throws Exception;
public void setCredit(boolean credit) throws Exception;
public void setNegativeInvestment(boolean negativeInvestment) throws Exception;
public void setCreditState(int creditState) throws Exception;
public void setCouncilDecision(String councilDecision) throws Exception;
public void setCouncilDecisionDate(Date councilDecisionDate) throws Exception;
public void setParentAsset(boolean parentAsset) throws Exception;
public void setSubAsset(boolean subAsset) throws Exception;
public void setLoan(boolean loan) throws Exception;
public void setHasMemo(boolean hasMemo) throws Exception;
public void setDisinvestmentYear(int disinvestmentYear) throws Exception;
public void setDisinvestmentPeriod(int disinvestmentPeriod) throws Exception;
public void setFinDisinvestmentYear(int finDisinvestmentYear) throws Exception;
public void setFinDisinvestmentPeriod(int finDisinvestmentPeriod) throws Exception;
public void setCreditId(String creditId) throws Exception;
public void setPayOffYearAmount(BigDecimal payOffYearAmount) throws Exception;
public void setBookValue(BigDecimal bookValue) throws Exception;

// OneToOne-relation
public void setAssetType(AssetType assetType) throws Exception;
public void setParent(Asset parent) throws Exception;
public void setOriginating(Asset originating) throws Exception;
public void setIncomingFinancialTransaction(IncomingFinancialTransaction incomingFinancialTransaction) throws Exception;

/**
 * Each child group has a Collection overload and a single-object overload; the Collection is raw,
 * so the compiler does not check its element type.
 */
public void addAssetAnalysisCode(Collection assetAnalysisCodes) throws Exception;
public void addAssetAnalysisCode(AssetAnalysisCode assetAnalysisCode) throws Exception;
public void addAssetValue(Collection assetValues) throws Exception;
public void addAssetValue(AssetValue assetValue) throws Exception;
public void addWoz(Collection wozValues) throws Exception;
public void addWoz(WozValue wozValue) throws Exception;
public void addFinancialDimensionHistory(Collection financialDimensionHistories) throws Exception;
public void addFinancialDimensionHistory(FinancialDimensionHistory financialDimensionHistory) throws Exception;
public void addValuations(Collection valuations) throws Exception;
public void addValuations(Valuation valuation) throws Exception;

// -----------------------------------------------------------------------------
public void removeAssetAnalysisCode(Collection assetAnalysisCodes) throws Exception;
/**
 * Removal mirrors the add pairs, with the same Collection and single-object forms for each group.
 */
public void removeAssetAnalysisCode(AssetAnalysisCode assetAnalysisCode) throws Exception;
public void removeAssetValue(Collection assetValues) throws Exception;
public void removeAssetValue(AssetValue assetValue) throws Exception;
public void removeWoz(Collection wozValues) throws Exception;
public void removeWoz(WozValue wozValue) throws Exception;
public void removeFinancialDimensionHistory(Collection financialDimensionHistories) throws Exception;
public void removeFinancialDimensionHistory(FinancialDimensionHistory financialDimensionHistory) throws Exception;
public void removeValuations(Collection valuations) throws Exception;
public void removeValuations(Valuation valuation) throws Exception;

/**
 * getDataBean and getAssetDataBean both return an AssetDataBean, the same type that update takes.
 */
public AssetDataBean getDataBean() throws Exception;
public AssetDataBean getAssetDataBean() throws Exception;
// -----------------------------------------------------------------------------
public void delete() throws Exception;
public void update(AssetDataBean dataBean) throws Exception;

/**
 * Both are BigDecimal getters with no matching setter and no Query argument.
 */
public BigDecimal getCurrentWOZValue() throws Exception;
public BigDecimal getTotalBookValue() throws Exception;

}
