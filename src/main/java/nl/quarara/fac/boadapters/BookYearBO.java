/*
 * Keeps a company's book-year records in step with the book years a financial system reports, and
 * reads and moves the closed periods of a year. synchronizeWithFinancials fetches the years, keeps
 * those from the initial book year on, and creates any that have no record. Period logic rests on
 * two fields of a record: periods up to periodTo are closed, and so is every period from
 * periodFrom on when periodFrom is above zero.
 */
package nl.quarara.fac.boadapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.BookYearDataBean;
import nl.quarara.fac.db.BookYearManager;
import nl.quarara.fac.db.BookYearManagerFactory;
import nl.quarara.fac.db.BookYearPK;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class BookYearBO extends BOAdapter
{
	/**
	 * Values returned by getPeriodStatus.
	 */
	public static final int BOOKYEAR_NOT_FOUND = 0;
	public static final int CLOSED = 1; // closed, aggregated or post closing period
	public static final int OPEN = 2;

	/**
	 * Returns the error key from create, or null when every year already existed or was created.
	 */
	public static String synchronizeWithFinancials(LoginHelper loginHelper, Environment env, Company company)
	throws Exception
	{
		List bookYears = getFinancialBookYears(loginHelper, env, company.getId(), company.getInitialBookYear());
		
		return (String)create(company, bookYears)[1];
	}

	/**
	 * An operation area that is blank after trimming selects FISHelper; any other value selects
	 * FMSHelper. Years arrive as strings and are kept when they are at or after initialBookYear.
	 * For example, 2014, 2015 and 2016 with initial year 2015 keeps 2015 and 2016. A non-numeric
	 * year throws NumberFormatException.
	 */
	public static List getFinancialBookYears(LoginHelper loginHelper, Environment env, String companyId, int initialBookYear)
	throws Exception
	{
		List bookYears = new ArrayList();
		List years = null;
		if (env.getOperationArea().trim().length() == 0)
		{
			years = new FISHelper(loginHelper).getBookYears(companyId);
		}
		else
		{
			years = new FMSHelper(loginHelper).getBookYears(companyId);
		}

		for (int i = 0; i < years.size(); i++)
		{
			String year = (String)years.get(i);
			if (Integer.parseInt(year) >= initialBookYear)
			{
				bookYears.add(year + "");
			}
		}

		return bookYears;
	}
	
	/**
	 * Creates a record for each listed year that get does not find. A "duplicate_key" error is
	 * cleared so the loop continues. Any other error returns at once, and later years are skipped.
	 * On success slot 0 holds the last record created.
	 */
	private static Object[] create(Company company, List bookYears)
	throws Exception
	{
		Object[] result = new Object[2];
		BookYear bookYear;
		String year; 
		for (Iterator iterator = bookYears.iterator(); iterator.hasNext();)
		{
			year = (String)iterator.next();
			bookYear = (BookYear) get(company, Integer.parseInt(year))[0];
			if (bookYear == null)
			{
				try
				{
					BookYearManager manager = BookYearManagerFactory.getInstance(company.getDBData());
					BookYearDataBean data = new BookYearDataBean();
					data.setCompanyId(company.getId());
					data.setBookYear(Integer.parseInt(year));
					result[0] = manager.create(data);
				}
				catch (Exception e)
				{
					result[1] = investigate(e, null);
					
					if ("duplicate_key".equals(result[1])) result[1] = null;
					else return result;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Sets periodTo and periodFrom on the record inside one transaction and returns investigate's
	 * error key on failure, or null.
	 */
	public static String update(BookYear bookYear, int valBookYear, int valPeriodTo, int valPeriodFrom)
	throws Exception
	{
		boolean ut = beginTransaction();
		DBTransaction tran = DBPersistenceManager.getCurrentTransaction();
		try
		{
			bookYear.setPeriodTo(valPeriodTo);
			bookYear.setPeriodFrom(valPeriodFrom);
			commitTransaction(ut);
		}
		catch (Exception e)
		{
			return investigate(e, tran);
		}
		
		return null;
	}

	public static Collection getFACBookYears(Company company)
	throws Exception
	{
		if (Log.debug()) Log.debug("getCollection");
		ExecutableQuery query = QueryFactory.create(BookYear.class); 
		query.setCacheable(true);
		String companyId = company.getId();
		String filter = addFilterTerm(null, "companyId = ?_companyId");
		query.setFilter(filter);
		Map<String, String> pars = new HashMap<String, String>();
		pars.put("_companyId", companyId);
		query.setParameters(pars);
		// Orders the result by bookYear; parms is null here.
		addOrdering(query, null, "bookYear");

		BookYearManager bookYearManager = BookYearManagerFactory.getInstance(company.getDBData());
		
		return bookYearManager.getCollection(query);
	}
	
	/**
	 * Finds the status (open, closed or non-existent) of a certain period
	 * @param company
	 * @param year
	 * @param period
	 * @return integer <BOOKYEAR_NOT_FOUND|CLOSED|OPEN>
	 * @throws Exception
	 */
	public static int getPeriodStatus(Company company, int year, int period)
	throws Exception
	{
		BookYear bookYear = (BookYear) get(company, year)[0];
		if (bookYear == null) return BOOKYEAR_NOT_FOUND;
		// An aggregated year counts as closed for every period.
		if (bookYear.getAggregated()) return CLOSED;

		// With periodTo 3 and periodFrom 11: period 2 is CLOSED, period 5 is OPEN, and period 12
		// is CLOSED by the post-closing check. A periodFrom of 0 disables that check.
		if (bookYear.getPeriodTo() >= period) return CLOSED;

		int periodFrom = bookYear.getPeriodFrom();
		if (periodFrom > 0)
		{
			if (period >= periodFrom) return CLOSED;
		}

		return OPEN;
	}

	/**
	 * Blocks the periods of a certain book year up to the given period.
	 * When the post-closing period is reached, it is moved one period further, at most to maxPeriod.
	 * @param company
	 * @param maxPeriod
	 * @param year
	 * @param period
	 * @throws Exception
	 */
	public static void incrementBlockedPeriods(Company company, int maxPeriod, int year, int period)
	throws Exception
	{
		BookYear bookYear = (BookYear) get(company, year)[0];
		if (bookYear == null) return;
		
		// Only moves periodTo forward; a period at or below the current periodTo changes nothing.
		// With periodTo 3, periodFrom 4, maxPeriod 13 and period 4, periodTo becomes 4 and
		// periodFrom 5. With periodFrom 13 and period 13, periodFrom would become 14 but stays at
		// the cap of 13.
		if (bookYear.getPeriodTo() < period)
		{
			bookYear.setPeriodTo(period);
			int periodFrom = bookYear.getPeriodFrom();
			if (periodFrom > 0)
			{
				if (period >= periodFrom)
				{
					periodFrom++;
					if (periodFrom > maxPeriod) periodFrom = maxPeriod;
					bookYear.setPeriodFrom(periodFrom);
				}
			}
		}
	}
	
	/**
	 * Same lookup pattern as the other get methods, keyed by company id and year; a missing year
	 * gives null in slot 0 and "key_not_found" in slot 1.
	 */
	public static Object[] get(Company company, int year)
	throws Exception
	{
		Object[] result = new Object[2];
		BookYearPK bookYearPK = new BookYearPK();
		bookYearPK.setCompanyId(company.getId());
		bookYearPK.setBookYear(year);
	
		try
		{
			result[0] = BookYearManagerFactory.getInstance(company.getDBData()).findByPrimaryKey(bookYearPK);
		}
		catch (FinderException e)
		{
			result[1] = "key_not_found";
		}
		
		return result;
	}
}
