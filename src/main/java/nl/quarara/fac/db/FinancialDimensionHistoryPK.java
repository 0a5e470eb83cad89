/*
 * Holds the five key values that the manager's findOrCreate, findByPrimaryKey and
 * removeByPrimaryKey calls take as one object.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class FinancialDimensionHistoryPK implements Serializable
{
	/**
	 * These fields have no initializers, so the Strings stay null and the ints stay 0 until set,
	 * unlike the data bean, whose Strings start empty.
	 */
	private String companyId;
	private String cora;
	private String assetId;
	private int bookYear;
	private int period;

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
	public void setBookYear(int _bookYear)
	{
		bookYear = _bookYear;
	}
	public void setPeriod(int _period)
	{
		period = _period;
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
	public int getBookYear()
	{
		return bookYear;
	}
	public int getPeriod()
	{
		return period;
	}
}
