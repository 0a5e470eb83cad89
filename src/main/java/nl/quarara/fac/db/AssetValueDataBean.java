package nl.quarara.fac.db;

import java.io.Serializable;

/**
This class models a Data Bean for AssetValue
*/

public class AssetValueDataBean implements Serializable
{
	/**
	 * All strings start empty and seqNr starts at 0, so an unfilled bean still carries a complete,
	 * non-null key.
	 */
	protected String companyId = "";
	protected String cora = "";
	protected String assetId = "";
	protected String analysisGroupCompanyId = "";
	protected int seqNr = 0;
	protected String value = "";
	
	public String getCompanyId()
	{
		return companyId;
	}
	
	public String getCora()
	{
		return cora;
	}
	
	public String getAssetId()
	{
		return assetId;
	}
	
	public String getAnalysisGroupCompanyId()
	{
		return analysisGroupCompanyId;
	}
	
	public int getSeqNr()
	{
		return seqNr;
	}
	
	public String getValue()
	{
		return value;
	}
	
	/**
	*
	* @param _companyId - the companyId to set
	*/
	public void setCompanyId(String _companyId)
	{
		companyId = _companyId;
	}
	
	/**
	*
	* @param _cora - the cora to set
	*/
	public void setCora(String _cora)
	{
		cora = _cora;
	}
	
	/**
	*
	* @param _assetId - the assetId to set
	*/
	public void setAssetId(String _assetId)
	{
		assetId = _assetId;
	}
	
	/**
	*
	* @param _analysisGroupCompanyId - the analysisGroupCompanyId to set
	*/
	public void setAnalysisGroupCompanyId(String _analysisGroupCompanyId)
	{
		analysisGroupCompanyId = _analysisGroupCompanyId;
	}
	
	/**
	*
	* @param _seqNr - the seqNr to set
	*/
	public void setSeqNr(int _seqNr)
	{
		seqNr = _seqNr;
	}
	
	/**
	*
	* @param _value - the value to set
	*/
	public void setValue(String _value)
	{
		value = _value;
	}
}
