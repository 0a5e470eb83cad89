/*
 * Static helpers read, create, change and remove valuation main account rows. Each row is keyed by
 * company, cora, asset, accounting principle and a starting book year and period, and holds up to
 * nine main account ids. Lookup and creation return a two-slot array, with the row in slot 0 and
 * an error text in slot 1. Writes run between beginTransaction and commitTransaction, and a
 * failure is turned into a message by investigate, using the transaction read just before the
 * write. The two getValuationMainAccountToUse methods pick the row whose start period applies to a
 * transaction, or to a given year and period.
 */
package nl.quarara.fac.boadapters;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.db.ValuationMainAccountDataBean;
import nl.quarara.fac.db.ValuationMainAccountManager;
import nl.quarara.fac.db.ValuationMainAccountManagerFactory;
import nl.quarara.fac.db.ValuationMainAccountPK;
import nl.quarara.fac.queries.ValuationMainAccountQuery;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class ValuationMainAccountBO
	extends BOAdapter
{
	/**
	 * Builds the full six-part key. When no row matches, slot 1 gets "key_not_found" and slot 0
	 * stays null; any other exception is thrown on to the caller.
	 */
	public static Object[] get(DBData dbData, String companyId, String cora, String assetId, int accountingPrinciple, int bookYearFrom, int periodFrom) throws Exception
	{
		Object[] result = new Object[2];
		ValuationMainAccountPK key = new ValuationMainAccountPK();
		key.setCompanyId(companyId);
		key.setCora(cora);
		key.setAssetId(assetId);
		key.setAccountingPrinciple(accountingPrinciple);
		key.setBookYearFrom(bookYearFrom);
		key.setPeriodFrom(periodFrom);
		try
		{
			result[0] = ValuationMainAccountManagerFactory.getInstance(dbData).findByPrimaryKey(key);
		} catch (FinderException fe)
		{
			result[1] = "key_not_found";
		}
		return result;
	}

	/**
	 * The cora argument is used in the filter. The filter selects rows with that cora for this company,
	 * asset and accounting principle.
	 */
	public static Collection<?> getCollection(DBData dbData, String companyId, String cora, String assetId, int accountingPrinciple) throws Exception
	{
		ExecutableQuery query = QueryFactory.create(ValuationMainAccount.class);
		query.setCacheable(true);
		Map<String, Comparable> parameters = new HashMap<String, Comparable>();
		String filter = null;

		// Each term's ?_name placeholder must match a key put in the parameter map, so renaming
		// one side without the other breaks the query.
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", companyId);
		filter = addFilterTerm(filter, "assetId = ?_assetId");
		parameters.put("_assetId", assetId);
		// Parameterised term, so the cora value is added to the parameter map here.
		filter = addFilterTerm(filter, "cora = ?_cora");
		parameters.put("_cora", cora);
		filter = addFilterTerm(filter, "accountingPrinciple = ?_accountingPrinciple");
		parameters.put("_accountingPrinciple", accountingPrinciple);

		if (Log.debug())
		{
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter(filter);
		query.setParameters(parameters);

		ValuationMainAccountManager manager = ValuationMainAccountManagerFactory.getInstance(dbData);
		return manager.getCollection(query);
	}

	/**
	 * The nine main account ids are stored as given, nulls included. Slot 0 gets the created row,
	 * and slot 1 gets the investigate message if creation or the commit fails.
	 */
	public static Object[] create(DBData dbData, String companyId, String cora, String assetId, int accountingPrinciple,
								  int bookYearFrom, int periodFrom, String mainAccountId1, String mainAccountId2, String mainAccountId3,
								  String mainAccountId4, String mainAccountId5, String mainAccountId6, String mainAccountId7, String mainAccountId8,
								  String mainAccountId9) throws Exception
	{
		Object[] result = new Object[2];
		ValuationMainAccountManager manager = ValuationMainAccountManagerFactory.getInstance(dbData);
		ValuationMainAccountDataBean bean = new ValuationMainAccountDataBean();
		bean.setCompanyId(companyId);
		bean.setCora(cora);
		bean.setAssetId(assetId);
		bean.setAccountingPrinciple(accountingPrinciple);
		bean.setBookYearFrom(bookYearFrom);
		bean.setPeriodFrom(periodFrom);
		bean.setMainAccountId1(mainAccountId1);
		bean.setMainAccountId2(mainAccountId2);
		bean.setMainAccountId3(mainAccountId3);
		bean.setMainAccountId4(mainAccountId4);
		bean.setMainAccountId5(mainAccountId5);
		bean.setMainAccountId6(mainAccountId6);
		bean.setMainAccountId7(mainAccountId7);
		bean.setMainAccountId8(mainAccountId8);
		bean.setMainAccountId9(mainAccountId9);

		// The flag from beginTransaction is handed back to commitTransaction. The current
		// transaction is read after beginTransaction, so investigate gets the transaction this
		// write ran in.
		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			result[0] = manager.create(bean);
			commitTransaction(alreadyActive);
		} catch (Exception ex)
		{
			result[1] = investigate(ex, dbTransaction);
		}
		return result;
	}

	/**
	 * Only the nine main account ids change; the key fields of the row stay as they were. Returns
	 * null on success and the investigate message otherwise.
	 */
	public static String update(ValuationMainAccount valuationMainAccount, String mainAccountId1, String mainAccountId2, String mainAccountId3,
								String mainAccountId4, String mainAccountId5, String mainAccountId6, String mainAccountId7, String mainAccountId8,
								String mainAccountId9) throws Exception
	{
		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			valuationMainAccount.setMainAccountId1(mainAccountId1);
			valuationMainAccount.setMainAccountId2(mainAccountId2);
			valuationMainAccount.setMainAccountId3(mainAccountId3);
			valuationMainAccount.setMainAccountId4(mainAccountId4);
			valuationMainAccount.setMainAccountId5(mainAccountId5);
			valuationMainAccount.setMainAccountId6(mainAccountId6);
			valuationMainAccount.setMainAccountId7(mainAccountId7);
			valuationMainAccount.setMainAccountId8(mainAccountId8);
			valuationMainAccount.setMainAccountId9(mainAccountId9);
			commitTransaction(alreadyActive);
			return null;
		} catch (Exception ex)
		{
			return investigate(ex, dbTransaction);
		}
	}

	/**
	 * Returns null on success, or the investigate message when the delete or the commit fails.
	 */
	public static String delete(ValuationMainAccount valuationMainAccount) throws Exception
	{
		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			valuationMainAccount.delete();
			commitTransaction(alreadyActive);
			return null;
		} catch (Exception ex)
		{
			return investigate(ex, dbTransaction);
		}
	}

	/**
	 * Geeft de valuationmainaccount die bij transaction kan worden gebruikt.
	 */
	public static ValuationMainAccount getValuationMainAccountToUse(Transaction transaction) throws Exception
	{
		String coraId;
		// For cora "C" the row is looked up by the transaction's credit id, and for any other cora
		// by its asset id. The year and period used are those for journalization.
		if ("C".equals(transaction.getCora()))
		{
			coraId = transaction.getCreditId();
		} else
		{
			coraId = transaction.getAssetId();
		}
		return getValuationMainAccountToUse(transaction.getDBData(), transaction.getCompanyId(), transaction.getCora(), coraId,
				transaction.getAccountingPrinciple(), transaction.getBookYearForJournalization(),
				transaction.getPeriodForJournalization());
	}

	/**
	 * Geeft de valuationmainaccount die bij boekjaar en periode kan worden gebruikt.
	 */
	public static ValuationMainAccount getValuationMainAccountToUse(DBData dbData, String companyId, String cora, String coraId,
																	int ap, int theYear, int thePeriod) throws Exception
	{
		// Walks the rows for this company, cora, id and accounting principle and keeps the one
		// with the latest start that the requested period has reached. Returns null when no row
		// starts by then.
		ValuationMainAccount vmaToUse = null;
		// Starting from year 0, period 0 lets the first eligible row count as later than anything
		// chosen so far.
		int bookYear = 0;
		int period = 0;
		// The accounting principle is passed to the query as text.
		ValuationMainAccountQuery query = new ValuationMainAccountQuery(dbData, companyId, cora, coraId, ap + "");
		Collection<?> vmas = query.fetchData(null, "bookYearFrom, periodFrom", null, 0);
		Iterator<?> vmasi = vmas.iterator();
		while (vmasi.hasNext())
		{
			ValuationMainAccount vma = (ValuationMainAccount)vmasi.next();
			int bookYearFrom = vma.getBookYearFrom();
			int periodFrom = vma.getPeriodFrom();
			// Example with starts 2020/1, 2021/7 and 2023/1 and a request for 2022/3: 2020/1 is
			// taken, then 2021/7 replaces it, and 2023/1 is skipped because the request lies
			// before it, so 2021/7 is returned. Comparing each row with the chosen start keeps an
			// earlier start from replacing a later one.
			if (PeriodHelper.isBefore(theYear, thePeriod, bookYearFrom, periodFrom) || !PeriodHelper.isAfter(bookYearFrom, periodFrom, bookYear, period))
				continue; // passend maar (op dit moment) nog niet, of al behandeld
			bookYear = bookYearFrom;
			period = periodFrom;
			vmaToUse = vma;
		}
		return vmaToUse;
	}
}
