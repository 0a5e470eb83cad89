/*
 * Holds the four key values that identify an AssetValue, the same four that
 * AssetValueManager.create takes. Unlike the data bean, the strings start as null rather than
 * empty and seqNr starts at 0.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

/**
This class models a Primary Key Information Bean for AssetValue
*/

public class AssetValuePK implements Serializable
{
	private String companyId;
	private String cora;
	private String assetId;
	private int seqNr;
	
	public void setCompanyId(String _companyId)
	{
		companyId = _companyId;
	}
	
	public void setCora(String _cora)
	{
		cora = _cora;
	}
	
	public void setAssetId(String _assetId)
	{
		assetId = _assetId;
	}
	
	public void setSeqNr(int _seqNr)
	{
		seqNr = _seqNr;
	}
	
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
	
	public int getSeqNr()
	{
		return seqNr;
	}
}
