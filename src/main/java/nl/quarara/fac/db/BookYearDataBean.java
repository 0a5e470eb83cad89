package nl.quarara.fac.db;

import java.io.Serializable;

/**
 * Plain serializable holder for one book year's values, used to create or add a BookYear through
 * BookYearManager without touching the database per field.
 */
public class BookYearDataBean implements Serializable
	{
	/**
	 * Defaults to the empty string rather than null, so a bean that was never filled still has a
	 * non-null company id.
	 */
	protected String companyId ="";
	/**
	 * Zero is the default for every int field here, so an unset book year or period cannot be told
	 * apart from a real zero.
	 */
	protected int bookYear=0;
	protected int periodTo=0;
	protected int periodFrom=0;
	/**
	 * Starts at zero; nothing in this class raises it, so any numbering must be done by the
	 * caller.
	 */
	protected int lastVoucherId=0;
	/**
	 * Exposed through getAggregated rather than isAggregated, so bean tools that look only for the
	 * is-prefix will not find this property.
	 */
	protected boolean aggregated=false;
	

	/**
	 * Getter for property companyId.
	 * @return Value of property companyId.
	 */
	public String getCompanyId()
	{
		return companyId;
	}
	
	/**
	 * Getter for property bookYear.
	 * @return Value of property bookYear.
	 */
	public int getBookYear()
	{
		return bookYear;
	}
	
	/**
	 * Getter for property periodTo.
	 * @return Value of property periodTo.
	 */
	public int getPeriodTo()
	{
		return periodTo;
	}
	
	/**
	 * Getter for property periodFrom.
	 * @return Value of property periodFrom.
	 */
	public int getPeriodFrom()
	{
		return periodFrom;
	}
	
	/**
	 * Getter for property lastVoucherId.
	 * @return Value of property lastVoucherId.
	 */
	public int getLastVoucherId()
	{
		return lastVoucherId;
	}
	
	/**
	 * Getter for property aggregated.
	 * @return Value of property aggregated.
	 */
	public boolean getAggregated()
	{
		return aggregated;
	}
	
	/**
	 * Setter for property companyId.
	 * @param _companyId New value of property companyId.
	 */
	public void setCompanyId(String _companyId)
	{
		// Stores the reference as given; passing null replaces the empty-string default with null.
		companyId = _companyId;
	}
	
	/**
	 * Setter for property bookYear.
	 * @param _bookYear New value of property bookYear.
	 */
	public void setBookYear(int _bookYear)
	{
		bookYear = _bookYear;
	}
	
	/**
	 * Setter for property periodTo.
	 * @param _periodTo New value of property periodTo.
	 */
	public void setPeriodTo(int _periodTo)
	{
		periodTo = _periodTo;
	}
	
	/**
	 * Setter for property periodFrom.
	 * @param _periodFrom New value of property periodFrom.
	 */
	public void setPeriodFrom(int _periodFrom)
	{
		periodFrom = _periodFrom;
	}
	
	/**
	 * Setter for property lastVoucherId.
	 * @param _lastVoucherId New value of property lastVoucherId.
	 */
	public void setLastVoucherId(int _lastVoucherId)
	{
		lastVoucherId = _lastVoucherId;
	}
	
	/**
	 * Setter for property aggregated.
	 * @param _aggregated New value of property aggregated.
	 */
	public void setAggregated(boolean _aggregated)
	{
		aggregated = _aggregated;
	}
	
}
