/*
 * Describes one book year of a company, owned by a Company, with its period range, last voucher id
 * and an aggregated flag. companyId and bookYear can only be read, while the period bounds, last
 * voucher id and flag have setters, and update takes a whole data bean.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

/**
This interface models a Business Object for BookYear
*/

public interface BookYear extends BusinessObject
{
	public static final String COMPANY_ID = "companyId";
	public static final String BOOK_YEAR = "bookYear";
	public static final String PERIOD_TO = "periodTo";
	public static final String PERIOD_FROM = "periodFrom";
	public static final String LAST_VOUCHER_ID = "lastVoucherId";
	public static final String AGGREGATED = "aggregated";
	
	public static final int BOOK_YEAR_LENGTH = 4;
	public static final int PERIOD_FROM_LENGTH = 2;
	public static final int PERIOD_TO_LENGTH = 2;

	public String getCompanyId() throws Exception;

	public int getBookYear() throws Exception;

	public int getPeriodTo() throws Exception;

	public int getPeriodFrom() throws Exception;

	public int getLastVoucherId() throws Exception;

	public boolean getAggregated() throws Exception;

	/**
	 * Unlike AssetValue, no name constant is declared for this owning-company relation.
	 */
	public Company getOwnedByCompanyAsBookYears() throws Exception;

	public BusinessObject ownedByBusinessObject() throws Exception;

	/**
	 * periodTo and periodFrom are set by separate calls, so nothing in this interface ties the two
	 * bounds together.
	 */
	public void setPeriodTo(int periodTo) throws Exception;

	public void setPeriodFrom(int periodFrom) throws Exception;

	/**
	 * lastVoucherId is settable directly as any int, so nothing in this interface keeps it
	 * increasing.
	 */
	public void setLastVoucherId(int lastVoucherId) throws Exception;

	public void setAggregated(boolean aggregated) throws Exception;

	public BookYearDataBean getDataBean() throws Exception;

	public BookYearDataBean getBookYearDataBean() throws Exception;

	public void delete() throws Exception;

	public void update(BookYearDataBean dataBean) throws Exception;
}
