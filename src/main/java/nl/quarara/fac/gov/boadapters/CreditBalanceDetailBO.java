/*
 * Reads, creates and updates the per-year detail rows of a credit balance, each keyed by company,
 * GL account id, year and detail type. An incoming financial transaction's BBV category picks the
 * amount slot it feeds: categories 0, 1 and 2 go to amounts 1, 2 and 3, and any other category
 * changes no amount. create and update run in a transaction opened with beginTransaction and
 * report failures as the message from investigate.
 */
package nl.quarara.fac.gov.boadapters;

import java.math.BigDecimal;

import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalanceDetailDataBean;
import nl.quarara.fac.db.CreditBalanceDetailManager;
import nl.quarara.fac.db.CreditBalanceDetailManagerFactory;
import nl.quarara.fac.db.CreditBalanceDetailPK;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

public abstract class CreditBalanceDetailBO extends BOAdapter
{
    /**
     * Same two-slot contract as CreditBalanceBO.get: slot 0 holds the detail or null, and slot 1
     * holds "key_not_found" when the finder finds no match.
     */
    public static Object[] get(Company company, String id, int year, int creditBalanceDetailType) throws Exception
    {
        Object[] result = new Object[2];
        CreditBalanceDetailPK key = new CreditBalanceDetailPK();
        key.setCompanyId(company.getId());
        key.setGLAccountId(id);
        key.setYear(year);
        key.setCreditBalanceDetailType(creditBalanceDetailType);

        try
	    {
	        result[0] = CreditBalanceDetailManagerFactory.getInstance(company.getDBData()).findByPrimaryKey(key);
	    }
	    catch (FinderException e)
	    {
	        result[1] = "key_not_found";
	    }

	    return result;
    }

    /**
     * Creates a type 0 detail for the transaction's main account and book year. Slot 0 holds the
     * created detail, or slot 1 holds the investigate message if creation fails.
     */
    public static Object[] create(Company company, IncomingFinancialTransaction ift, String creditId) throws Exception
    {
        Object[] result = new Object[2];
        CreditBalanceDetailManager manager = CreditBalanceDetailManagerFactory.getInstance(company.getDBData());
        CreditBalanceDetailDataBean bean = new CreditBalanceDetailDataBean();
        bean.setCompanyId(company.getId());
        bean.setGLAccountId(ift.getMainAccount());
        bean.setYear(ift.getBookYear());
        bean.setCreditId(creditId);
        bean.setCreditBalanceDetailType(0);
        
        // Only the slot matching the category receives the value; the other amount slots keep
        // whatever the new bean holds.
        switch (ift.getBBVCategory())
        {
            case 0 : bean.setBalanceAmount1(ift.getTransactionValue());
                     break;
            case 1 : bean.setBalanceAmount2(ift.getTransactionValue());
                     break;
            case 2 : bean.setBalanceAmount3(ift.getTransactionValue());
                     break;
        }

        boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            result[0] = manager.create(bean);
            commitTransaction(alreadyActive);
        }
        catch (Exception e)
        {
            result[1] = investigate(e, dbTransaction);
        }

        return result;
    }

    /**
     * Adds the transaction value to the existing amount of its category instead of replacing it:
     * amount 2 at 100.00 plus a category 1 value of 25.00 gives 125.00. Returns null on success.
     */
    public static String update(CreditBalanceDetail detail, IncomingFinancialTransaction ift)
    throws Exception
	{
	    boolean alreadyActive = beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
	    try
        {
	        switch (ift.getBBVCategory())
	        {
	            case 0 : detail.setBalanceAmount1(detail.getBalanceAmount1().add(ift.getTransactionValue()));
	                     break;
	            case 1 : detail.setBalanceAmount2(detail.getBalanceAmount2().add(ift.getTransactionValue()));
	                     break;
	            case 2 : detail.setBalanceAmount3(detail.getBalanceAmount3().add(ift.getTransactionValue()));
	                     break;
	        }

	        commitTransaction(alreadyActive);
	        return null;
        }
        catch (Exception e)
        {
            return investigate(e, dbTransaction);
        }

	}

	/**
	 * Adds interest to amount 5 of the detail, creating a detail of the given type when missing, and to the
	 * balance's total interest.
	 */
	public static void updateInterestTotal(Company company, String id, int year,
			int cbdType, String creditId, BigDecimal amount) throws Exception
	{
		// Only slot 0 of the lookup is used, where a missing detail shows up as null. Unlike
		// create and update, this method does not call beginTransaction or commitTransaction
		// itself.
		CreditBalanceDetail cbd = (CreditBalanceDetail) get(company, id, year,
				cbdType)[0];
		if (cbd == null) // Create one
		{
			CreditBalanceDetailManager manager = CreditBalanceDetailManagerFactory
					.getInstance(company.getDBData());
			CreditBalanceDetailDataBean bean = new CreditBalanceDetailDataBean();
			bean.setCompanyId(company.getId());
			bean.setGLAccountId(id);
			bean.setYear(year);
			// This path does not go through create, so no category amount is set, and the credit
			// id comes from the caller.
			bean.setCreditId(creditId);
			// A created detail gets the requested type, so later lookups with that type will find
			// it.
			bean.setCreditBalanceDetailType(cbdType);
			cbd = manager.create(bean);
		}

		// Add the interest to the creditbalancedetail's interest total
		cbd.setBalanceAmount5(cbd.getBalanceAmount5().add(amount));

		// Update creditbalance with totalinterestamount
		CreditBalance cb = (CreditBalance) CreditBalanceBO.get(company, id)[0];
		// This total is what deassign checks; once it is nonzero the balance can no longer be
		// released from its credit.
		cb.setTotalInterestAmount(cb.getTotalInterestAmount().add(amount));
	}
}
