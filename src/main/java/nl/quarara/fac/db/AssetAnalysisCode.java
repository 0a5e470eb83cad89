package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

/**
 * Analysis code attached to an asset; the key is company id, cora, asset id and sequence number.
 */
public interface AssetAnalysisCode extends BusinessObject
{
// member CompanyId [String]: Company Id
public static final String COMPANY_ID = "companyId";

// member Cora [String]: cora key of owner of assets
public static final String CORA = "cora";

// member AssetId [String]: assets Id
public static final String ASSET_ID = "assetId";

// member AnalysisGroupCompanyId [String]: AnalysisGroup company Id
public static final String ANALYSIS_GROUP_COMPANY_ID = "analysisGroupCompanyId";

// member SeqNr [int]: Serial number
public static final String SEQ_NR = "seqNr";

// member Code [String]: AnalysisCodes Id
public static final String CODE = "code";

// OneToOne-relation
public static final String ANALYSIS_CODE = "analysisCode";

/**
 * The key name differs from the constant name; queries must use the string value.
 */
public static final String ASSET = "ownedByAssetAsAssetAnalysisCode";

public String getCompanyId() throws Exception;

public String getCora() throws Exception;

public String getAssetId() throws Exception;

public String getAnalysisGroupCompanyId() throws Exception;

public int getSeqNr() throws Exception;

public String getCode() throws Exception;

/**
 * Only the analysis code relation can be changed; key fields are fixed after create.
 */
public AnalysisCode getAnalysisCode() throws Exception;

public Asset getOwnedByAssetAsAssetAnalysisCode() throws Exception;

/**
 * Generic form of getOwnedByAssetAsAssetAnalysisCode.
 */
public BusinessObject ownedByBusinessObject() throws Exception;

public void setAnalysisCode(AnalysisCode analysisCode) throws Exception;

public AssetAnalysisCodeDataBean getDataBean() throws Exception;
public AssetAnalysisCodeDataBean getAssetAnalysisCodeDataBean() throws Exception;
// ---------------------------------------------------------------------------
public void delete() throws Exception;
public void update(AssetAnalysisCodeDataBean dataBean) throws Exception;
}
