/*
 * Manages credit balances, each identified by company and GL account id, and their link to a
 * credit. Lookups and sums read balances and their per-year detail rows through the manager
 * factories. assign, deassign and delete change balances, details, the credit and incoming
 * transactions inside a transaction opened with beginTransaction and closed with
 * commitTransaction. On an exception they return the text from investigate instead of throwing.
 * Methods that can refuse return a message, or null on success. The per-balance wrapper overload
 * builds yearly and cumulative display rows, and the per-credit overload merges those rows by year
 * and appends a total row for each year.
 */
package nl.quarara.fac.gov.boadapters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.CreditBalancePK;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.gov.CreditBalanceWrapper;
import nl.quarara.fac.gov.GovernmentConstants;
import nl.quarara.fac.gov.bp.CreditBalanceBP;
import nl.quarara.fac.gov.queries.CreditBalanceQuery;
import nl.quarara.fac.gov.queries.IncomingFinancialTransactionForGLAccountQuery;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class CreditBalanceBO extends BOAdapter
{
    /**
     * Returns a two-slot array. Slot 0 holds the balance for this company and GL account id, or
     * null when none exists, and slot 1 then holds "key_not_found". Finder errors are absorbed,
     * but any other exception propagates.
     */
    public static Object[] get(Company company, String id) throws Exception
    {
        Object[] result = new Object[2];
        CreditBalancePK key = new CreditBalancePK();
        key.setCompanyId(company.getId());
        key.setGLAccountId(id);
        
	    try
	    {
		    result[0] = CreditBalanceManagerFactory.getInstance(company.getDBData()).findByPrimaryKey(key);
	    }
	    catch (FinderException e)
	    {
		    result[1] = "key_not_found";
	    }
        
        return result;
    }

	public static Collection retrieveCreditBalances(Credit credit)
	throws Exception
	{
		// Selects the balances currently assigned to this credit, ordered by GL account id;
		// literal doubles single quotes so the ids can sit inside the quoted SQL values.
		String sql = "companyId = '"+literal(credit.getCompanyId())+"' AND "+"creditId"+" = '"+literal(credit.getId())+"'";
		Query query = QueryFactory.create(CreditBalance.class, sql, "gLAccountId");
		return CreditBalanceManagerFactory.getInstance(credit.getDBData()).getCollection(query);
	}

	/**
	 * Each of these three helpers reruns the full detail summation and keeps one slot, so reading
	 * all three costs three passes over the details.
	 */
	public static BigDecimal retrieveCreditBalanceDetailAmount1(CreditBalance balance)
	throws Exception
	{
		return retrieveCreditBalanceDetailAmounts(balance)[0];
	}

	public static BigDecimal retrieveCreditBalanceDetailAmount2(CreditBalance balance)
	throws Exception
	{
		return retrieveCreditBalanceDetailAmounts(balance)[1];
	}

	public static BigDecimal retrieveCreditBalanceDetailAmount3(CreditBalance balance)
	throws Exception
	{
		return retrieveCreditBalanceDetailAmounts(balance)[2];
	}

    /**
     * Sums the five detail amounts over every detail row of the balance, across all years and
     * types; with no details each slot stays 0.00.
     */
    public static BigDecimal[] retrieveCreditBalanceDetailAmounts(CreditBalance balance)
    throws Exception
    {
        BigDecimal[] amounts = { new BigDecimal("0.00"), new BigDecimal("0.00"), new BigDecimal("0.00"), new BigDecimal("0.00"), new BigDecimal("0.00") };
        Collection details = balance.getCreditBalanceDetailsCollection(null);
        Iterator di = details.iterator();
        while (di.hasNext())
        {
            CreditBalanceDetail detail = (CreditBalanceDetail)di.next();
            amounts[0] = amounts[0].add(detail.getBalanceAmount1());
            amounts[1] = amounts[1].add(detail.getBalanceAmount2());
            amounts[2] = amounts[2].add(detail.getBalanceAmount3());
            amounts[3] = amounts[3].add(detail.getBalanceAmount4());
            amounts[4] = amounts[4].add(detail.getBalanceAmount5());
        }

        return amounts;
    }

	/**
	 * Totals balance, estimation and interest, in that slot order, over all balances assigned to
	 * the credit, using the same query as retrieveCreditBalances. Each slot stays 0.00 when no
	 * balance matches.
	 */
	public static BigDecimal[] getBalanceAmounts(Credit credit)
	throws Exception
	{
		BigDecimal result[] = {new BigDecimal("0.00"),new BigDecimal("0.00"),new BigDecimal("0.00")};
		String sql = "companyId = '"+literal(credit.getCompanyId())+"' AND "+"creditId"+" = '"+literal(credit.getId())+"'";
		Query query = QueryFactory.create(CreditBalance.class, sql, "gLAccountId");
		for (Iterator iterator = CreditBalanceManagerFactory.getInstance(credit.getDBData()).getCollection(query).iterator(); iterator.hasNext();)
		{
			CreditBalance creditBalance = (CreditBalance) iterator.next();
			result[0] = result[0].add(creditBalance.getTotalBalanceAmount());
			result[1] = result[1].add(creditBalance.getTotalEstimationAmount());
			result[2] = result[2].add(creditBalance.getTotalInterestAmount());
		}
		
		return result;
	}

	/**
	 * Links an unassigned balance and its details to the credit; a balance that already has a
	 * credit id is refused with a message key without touching anything.
	 */
	public static String assign(CreditBalance creditBalance, Credit credit) throws Exception
	{
		if (creditBalance.getCreditId() != null)
		    return "Error.Assigned_to_credit";

		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			// The first balance assigned to a credit without a preferred account becomes the
			// preferred one and takes over the credit's total credit amount as its estimation;
			// later balances keep their own estimation.
			if (credit.getPreferedGLAccountId() == null)
			{
				creditBalance.setTotalEstimationAmount(TotalEstimationTransactionBO.getTotalCreditAmount(credit));
				credit.setPreferedGLAccountId(creditBalance.getGLAccountId());
			}

			// The counter tracks how many balances point at the credit; deassign decrements it and
			// uses it to decide whether another preferred balance must be found.
			credit.setCreditBalanceReferenceCounter(credit.getCreditBalanceReferenceCounter() + 1);
			credit.setState(2);

			creditBalance.setCreditId(credit.getId());

			// Each detail row carries its own copy of the credit id, which is kept equal to the
			// balance's.
			for (Iterator iterator = creditBalance.getCreditBalanceDetailsCollection(QueryFactory.create()).iterator(); iterator.hasNext();)
			{
			    CreditBalanceDetail creditBalanceDetail = (CreditBalanceDetail) iterator.next();
			    creditBalanceDetail.setCreditId(credit.getId());
			}

			commitTransaction(alreadyActive);
			
			return null;
		}
		catch (Exception e)
		{
			// Any failure inside the transaction is turned into a message by investigate, so
			// callers must check the returned string rather than expect an exception.
			return investigate(e, dbTransaction);
		}
	}


	/**
	 * Releases a balance from its credit. This is refused once any interest has been booked on it,
	 * meaning a nonzero total interest such as CreditBalanceDetailBO.updateInterestTotal adds.
	 */
	public static String deassign(CreditBalance creditBalance, Credit credit) throws Exception
	{
		if (creditBalance.getTotalInterestAmount().doubleValue() != 0.0D)
		    return "Actie niet toegestaan : er is al rente berekend over het rekeningsaldo.";

		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
		    creditBalance.setTotalEstimationAmount(new BigDecimal("0.00"));
		    
		    // cbrc is read before the decrement, so it still counts this balance; the decrement
		    // never takes the counter below zero.
		    int cbrc = credit.getCreditBalanceReferenceCounter();
		    if (cbrc > 0)
		    	credit.setCreditBalanceReferenceCounter(cbrc - 1);
		    
		    // If the released balance was preferred, the preference is cleared and, when other
		    // balances remain (cbrc above 1), handed to the first fetched balance with a different
		    // GL account. Example: cbrc 3 with this balance preferred leaves counter 2 and the
		    // next balance preferred; with cbrc 1 the credit keeps no preferred account.
		    if (creditBalance.getGLAccountId().equals(credit.getPreferedGLAccountId()))
		    {
		        credit.setPreferedGLAccountId(null);
		        if (cbrc > 1)
		        {
		            // find another balance of this credit to become the preferred one
	                CreditBalanceQuery query = new CreditBalanceQuery(creditBalance.getDBData(), credit.getCompanyId(), credit.getId());
	                Collection balances = query.fetchData(null, null, null, 999);
	                for (Iterator bi = balances.iterator(); bi.hasNext(); )
	                {
	                    CreditBalance balance = (CreditBalance)bi.next();
	                    // GL ids are compared after trimming, so padded and unpadded forms of the
	                    // same account count as equal and this balance is skipped.
	                    if (!(balance.getGLAccountId().trim().equals(creditBalance.getGLAccountId().trim())))
	                    {
	                        credit.setPreferedGLAccountId(balance.getGLAccountId());
	                        break;
	                    }
	                }
		        }
		    }
			// Clearing the credit id on the balance and all its details mirrors what assign sets.
			creditBalance.setCreditId(null);
			creditBalance.setTotalEstimationAmount(new BigDecimal("0.00"));

		    Collection details = creditBalance.getCreditBalanceDetailsCollection(QueryFactory.create());
		    for (Iterator iterator = details.iterator(); iterator.hasNext();)
	        {
	            CreditBalanceDetail creditBalanceDetail = (CreditBalanceDetail) iterator.next();
	            creditBalanceDetail.setCreditId(null);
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
	 * Deletes a balance after checks. It first rereads the balance by its key, and when that
	 * lookup fails it returns null, reporting success with nothing deleted.
	 */
	public static String delete(CreditBalance creditBalance) throws Exception
	{
		CreditBalancePK key = new CreditBalancePK();
		key.setCompanyId(creditBalance.getCompanyId());
		key.setGLAccountId(creditBalance.getGLAccountId());
		try
		{
		    creditBalance = CreditBalanceManagerFactory.getInstance(creditBalance.getDBData()).findByPrimaryKey(key);
		}
		catch (Exception e1)
		{
		    return null;
		}
        
		// A balance still assigned to a credit cannot be deleted; the translated message names the
		// credit.
		if (creditBalance.getCreditId() != null)
		{
		    return  TranslationHelperImpl.getInstance().translate("Error.Deletion_not_allowed")
                    + ". " + TranslationHelperImpl.getInstance().translate("Error.Assigned_to_credit")
                    + " " + creditBalance.getCreditId();
        }
        
        // A nonzero total blocks deletion unless the balance is flagged deletable; a zero total
        // passes either way.
        if (!creditBalance.getIsDeletable() && (creditBalance.getTotalBalanceAmount().doubleValue() != 0.0D))
        {
            return TranslationHelperImpl.getInstance().translate("Error.Deletion_not_allowed")
				    + ". " + TranslationHelperImpl.getInstance().translate("Error.TotalAmount_is_not_zero");
        }
		    
		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			// mark the incoming transactions of this account with government code 999
			IncomingFinancialTransactionForGLAccountQuery query = new IncomingFinancialTransactionForGLAccountQuery(
					creditBalance.getDBData(),
					creditBalance.getCompanyId(), creditBalance.getGLAccountId());
			// Every incoming transaction on this GL account gets the deleted-transaction
			// government code inside the same transaction as the delete.
			for (Iterator<?> iterator = query.fetchData(null, null, null,0).iterator(); iterator.hasNext();)
			{
				IncomingFinancialTransaction ift = (IncomingFinancialTransaction) iterator.next();
				ift.setGovernmentCode(GovernmentConstants.GOVCDE_DELETED_TRANSACTION);
			}
		  
			creditBalance.delete();

			commitTransaction(alreadyActive);
			
			return null;
		}
		catch (Exception e)
		{
			return investigate(e,dbTransaction);
		}
	}

    /**
     * Builds one row per year, from the credit's start year to its end year inclusive, for a
     * single balance. Each year's type 0 detail is read through the company returned by
     * getOwnedByCompanyAsCredits.
     */
    public static Collection retrieveCreditBalanceWrapperCollection(Credit credit, CreditBalance creditBalance)
    throws Exception
    {
        Collection wrappers = new ArrayList();
        BigDecimal zeroAmount = new BigDecimal("0.00");
        BigDecimal zeroPercentage = new BigDecimal("0.0");
		// Running cumulative total carried from year to year.
		BigDecimal previousCumBalance = new BigDecimal("0.00");
        for (int year = credit.getStartYear(); year <= credit.getEndYear(); year++)
        {
            CreditBalanceWrapper wrapper = new CreditBalanceWrapper();
            CreditBalanceDetail cbd = (CreditBalanceDetail)CreditBalanceDetailBO.get(credit.getOwnedByCompanyAsCredits(), creditBalance.getGLAccountId(), year, 0)[0];
            wrapper.setYear(year);
            wrapper.setLabelText(creditBalance.getGLAccountId()+" : "+creditBalance.getDescription(), null);
            // A year without a detail shows 0.00 for the year and for interest but repeats the
            // cumulative so far. Example: 100.00 in the first year and no detail in the second
            // gives amount1 0.00 and amount2 100.00 for the second.
            if (cbd == null)
            {
                wrapper.setAmount1(zeroAmount);
                wrapper.setAmount2(previousCumBalance);
                wrapper.setAmount3(zeroAmount);
            }
            else
            {
				// amount1 is the year's sum of detail amounts 1 to 3, amount2 the cumulative
				// including this year, and amount3 the year's interest from amount 5.
				BigDecimal totalBalanceAmount = getTotalBalanceAmount(cbd);
				wrapper.setAmount1(totalBalanceAmount);
				previousCumBalance = previousCumBalance.add(totalBalanceAmount);
				wrapper.setAmount2(previousCumBalance);
				wrapper.setAmount3(cbd.getBalanceAmount5());
            }
            // The percentage is the cumulative share of the balance's total estimation; both
            // values must be nonzero, which avoids division by zero and shows 0.0 otherwise.
            if (creditBalance.getTotalEstimationAmount().doubleValue() != 0.0D && previousCumBalance.doubleValue() != 0.0D)
            {
                // Rounding mode 4 is half-up and the quotient keeps the dividend's scale of 4.
                // Example: cumulative 250.00 times 100.00 is 25000.0000, and dividing by an
                // estimation of 1000.00 gives 25.0000. Results above 999.9 are capped at 999.9.
                BigDecimal thePercentage = previousCumBalance.multiply(new BigDecimal("100.00")).divide(creditBalance.getTotalEstimationAmount(), 4);
                if (thePercentage.doubleValue() > 999.9D)
                    wrapper.setPercentage1(new BigDecimal("999.9"));
                else
                    wrapper.setPercentage1(thePercentage);
            }
            else
            {
                    wrapper.setPercentage1(zeroPercentage);
            }
            
            wrappers.add(wrapper);
        }
        
        return wrappers;
    }
    
    /**
     * Combines the rows of all balances assigned to the credit and returns them ordered by year,
     * each year's balance rows followed by a blue total row.
     */
    public static Collection retrieveCreditBalanceWrapperCollection(Credit credit)
    throws Exception
    {
		BigDecimal zeroPercentage = new BigDecimal("0.0");
        Collection wrappers = new ArrayList();
        Collection allDetailWrappers = new ArrayList();
        Collection cbs = retrieveCreditBalances(credit);
        Iterator cbsi = cbs.iterator();
		CreditBalanceBP cbBP = new CreditBalanceBP(credit.getOwnedByCompanyAsCredits());
		// Fetched once and used as the divisor for every percentage in this method. It replaces
		// the per-balance percentages that were computed against each balance's own estimation.
		BigDecimal totalCreditAmount = TotalEstimationTransactionBO.getTotalCreditAmount(credit);
        while (cbsi.hasNext())
        {
            CreditBalance cb = (CreditBalance)cbsi.next();
            // Each balance passes through handleBalanceIsDirty before its rows are built from its
            // details.
            cbBP.handleBalanceIsDirty(cb);
            Collection detailWrappers = retrieveCreditBalanceWrapperCollection(credit, cb);
            allDetailWrappers.addAll(detailWrappers);
        }

        // For each year the whole list of collected rows is scanned and only that year's rows are
        // kept, so within a year rows stay in GL account order.
        for (int year = credit.getStartYear(); year <= credit.getEndYear(); year++)
        {
            Iterator adwi = allDetailWrappers.iterator();
            BigDecimal amount1 = new BigDecimal("0.00");
            BigDecimal amount2 = new BigDecimal("0.00");
            BigDecimal amount3 = new BigDecimal("0.00");
            
            while (adwi.hasNext())
            {
                CreditBalanceWrapper wrapper = (CreditBalanceWrapper)adwi.next();
                if (year != wrapper.getYear())
                    continue;
                
                amount1 = amount1.add(wrapper.getAmount1().getBigDecimal());
                amount2 = amount2.add(wrapper.getAmount2().getBigDecimal());
                amount3 = amount3.add(wrapper.getAmount3().getBigDecimal());
    			// Example with a total credit amount of 2000.00: a row with cumulative 500.00 gets
    			// 50000.0000 / 2000.00 = 25.0000.
    			if (totalCreditAmount.doubleValue() != 0.0D && wrapper.getAmount2().getBigDecimal().doubleValue() != 0.0D)
    			{
        			BigDecimal thePercentage = wrapper.getAmount2().getBigDecimal().multiply(new BigDecimal("100.00")).divide(totalCreditAmount, 4);
        			if (thePercentage.doubleValue() > 999.9D)
        				wrapper.setPercentage1(new BigDecimal("999.9"));
        			else
        				wrapper.setPercentage1(thePercentage);
    			}
    			else
        			wrapper.setPercentage1(zeroPercentage);
                
                wrappers.add(wrapper);
            }

            // The total row sums amount1, amount2 and amount3 over the year's rows. Its percentage
            // divides the summed cumulative by the same total credit amount and is capped at 999.9
            // likewise.
            CreditBalanceWrapper wrapper = new CreditBalanceWrapper();
            wrapper.setYear(year);
            wrapper.setLabelText("** Totaal "+year+" **", "blue");
            wrapper.getAmount1().setColor("blue");
            wrapper.getAmount2().setColor("blue");
            wrapper.getAmount3().setColor("blue");
            wrapper.getPercentage1().setColor("blue");

            wrapper.setAmount1(amount1);
            wrapper.setAmount2(amount2);
            wrapper.setAmount3(amount3);
			if (totalCreditAmount.doubleValue() != 0.0D && amount2.doubleValue() != 0.0D)
			{
    			BigDecimal thePercentage = amount2.multiply(new BigDecimal("100.00")).divide(totalCreditAmount, 4);
    			if (thePercentage.doubleValue() > 999.9D)
    				wrapper.setPercentage1(new BigDecimal("999.9"));
    			else
    				wrapper.setPercentage1(thePercentage);
			}
			else
    			wrapper.setPercentage1(zeroPercentage);
            
            wrappers.add(wrapper);
        }
        
        return wrappers;
    }
    
	/**
	 * Year total used by the wrapper rows: amounts 1 to 3 only, leaving out amount 4 and interest
	 * amount 5.
	 */
	private static BigDecimal getTotalBalanceAmount(CreditBalanceDetail cbd) throws Exception {
		return cbd.getBalanceAmount1().add(cbd.getBalanceAmount2()).add(cbd.getBalanceAmount3());
	}

	/**
	 * Escapes a value for a quoted SQL literal by doubling single quotes, so a'b becomes a''b; a
	 * null value becomes the text null.
	 */
	private static String literal(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

}
