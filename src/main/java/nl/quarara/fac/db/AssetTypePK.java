package nl.quarara.fac.db;

import java.io.Serializable;

/**
 * Key of AssetType: company id and id. Both start null until set.
 */
public class AssetTypePK implements Serializable
{
	private String companyId ;
	private String id ;

/**
 * @param _companyId The field to set.
 */
	public void setCompanyId(String _companyId) 
	{
		companyId=_companyId;
	}

/**
 * @param _id The field to set.
 */
	public void setId(String _id) 
	{
		id=_id;
	}

/**
 * @return  The_companyId.
 */
	public String getCompanyId() 
	{
		return companyId;
	}

/**
 * @return  The_id.
 */
	public String getId() 
	{
		return id;
	}
}
