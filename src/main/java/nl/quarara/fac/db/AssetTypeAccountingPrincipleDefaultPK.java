package nl.quarara.fac.db;

import java.io.Serializable;

/**
 * Composite key holding company id, type id and accounting principle. It is Serializable so it can
 * cross serialization boundaries, but it defines no equals or hashCode of its own.
 */
public class AssetTypeAccountingPrincipleDefaultPK implements Serializable
{
	private String companyId ;
	private String typeId ;
	/**
	 * An int rather than a String, so an unset key field reads as 0, not null.
	 */
	private int accountingPrinciple ;

/**
 * @param _companyId The field to set.
 */
	public void setCompanyId(String _companyId) 
	{
		companyId=_companyId;
	}

/**
 * @param _typeId The field to set.
 */
	public void setTypeId(String _typeId) 
	{
		typeId=_typeId;
	}

/**
 * @param _accountingPrinciple The field to set.
 */
	public void setAccountingPrinciple(int _accountingPrinciple) 
	{
		accountingPrinciple=_accountingPrinciple;
	}

/**
 * @return  The_companyId.
 */
	public String getCompanyId() 
	{
		return companyId;
	}

/**
 * @return  The_typeId.
 */
	public String getTypeId() 
	{
		return typeId;
	}

/**
 * @return  The_accountingPrinciple.
 */
	public int getAccountingPrinciple() 
	{
		return accountingPrinciple;
	}
}
