/*
 * Carries the ten fields of a FinancialDimensionHistory record as a serializable JavaBean with no
 * logic; the manager's create and add and the record's update all take it. Strings start empty,
 * and bookYear and period start at 0.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class FinancialDimensionHistoryDataBean implements Serializable
{
	protected String companyId = "";
	protected String cora = "";
	protected String assetId = "";
	/**
	 * Zero is a plain default; nothing here rejects it or a negative value, so an unset bean
	 * reports year 0 and period 0.
	 */
	protected int bookYear = 0;
	protected int period = 0;
	protected String finDimId1 = "";
	protected String finDimId2 = "";
	protected String finDimId3 = "";
	protected String finDimId4 = "";
	protected String finDimId5 = "";

	public FinancialDimensionHistoryDataBean()
	{}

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
	public String getFinDimId1()
	{
		return finDimId1;
	}
	public String getFinDimId2()
	{
		return finDimId2;
	}
	public String getFinDimId3()
	{
		return finDimId3;
	}
	public String getFinDimId4()
	{
		return finDimId4;
	}
	public String getFinDimId5()
	{
		return finDimId5;
	}

	/**
	 * Unlike the record interface, the bean has setters for the key fields too; each stores its
	 * argument unchecked, so null replaces the empty default.
	 */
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
	public void setFinDimId1(String _finDimId1)
	{
		finDimId1 = _finDimId1;
	}
	public void setFinDimId2(String _finDimId2)
	{
		finDimId2 = _finDimId2;
	}
	public void setFinDimId3(String _finDimId3)
	{
		finDimId3 = _finDimId3;
	}
	public void setFinDimId4(String _finDimId4)
	{
		finDimId4 = _finDimId4;
	}
	public void setFinDimId5(String _finDimId5)
	{
		finDimId5 = _finDimId5;
	}
} // End of FinancialDimensionHistoryDataBean class
