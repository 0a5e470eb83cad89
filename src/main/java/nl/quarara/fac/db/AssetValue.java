/*
 * Describes one stored value of an asset, keyed by company, cora, asset id and sequence number and
 * linked to an AnalysisGroup and its owning Asset. The key fields are only readable; value and the
 * analysis group are the only settable properties, and update takes a whole data bean.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

/**
This interface models a Business Object for AssetValue
*/

public interface AssetValue extends BusinessObject
{
	public static final String COMPANY_ID = "companyId";
	public static final String CORA = "cora";
	public static final String ASSET_ID = "assetId";
	public static final String ANALYSIS_GROUP_COMPANY_ID = "analysisGroupCompanyId";
	public static final String SEQ_NR = "seqNr";
	public static final String VALUE = "value";
	public static final String ANALYSIS_GROUP = "analysisGroup";
	/**
	 * The constant for the owning asset holds the longer property name that matches
	 * getOwnedByAssetAsAssetValue, not the word asset.
	 */
	public static final String ASSET = "ownedByAssetAsAssetValue";
	
	public static final int VALUE_LENGTH = 50;

	public String getCompanyId() throws Exception;

	public String getCora() throws Exception;

	public String getAssetId() throws Exception;

	public String getAnalysisGroupCompanyId() throws Exception;

	public int getSeqNr() throws Exception;

	public String getValue() throws Exception;

	public AnalysisGroup getAnalysisGroup() throws Exception;

	public Asset getOwnedByAssetAsAssetValue() throws Exception;

	public BusinessObject ownedByBusinessObject() throws Exception;

	public void setValue(String value) throws Exception;

	public void setAnalysisGroup(AnalysisGroup analysisGroup) throws Exception;

	public AssetValueDataBean getDataBean() throws Exception;

	public AssetValueDataBean getAssetValueDataBean() throws Exception;

	public void delete() throws Exception;

	public void update(AssetValueDataBean dataBean) throws Exception;
}
