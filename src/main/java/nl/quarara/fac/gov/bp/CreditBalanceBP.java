/*
 * Keeps credit balances in step with incoming investment-credit transactions and marks which
 * balances may be deleted. handleBalanceIsDirty folds each transaction into a per-year balance
 * detail, creating or updating it, inside one database transaction, and only then clears the dirty
 * flag. updateIsDeletable runs that step for the first balance of the company. It then compares
 * every balance's GL account with a cost-account list fetched once, for the year of that first
 * balance's first detail. getCostAccounts narrows the cost accounts to those whose balance has no
 * credit id.
 */
package nl.quarara.fac.gov.bp;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceDetailBO;
import nl.quarara.fac.gov.queries.CreditBalanceQuery;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.util.NameValuePair;

public class CreditBalanceBP implements Serializable
{
  private static final long serialVersionUID = 6006641033445806833L;
  private Company company;

  public CreditBalanceBP(Company company)
  {
    this.company = company;
  }

  /**
   * Returns null when the balance is not dirty or every transaction was applied; otherwise returns
   * an error message, leaving the dirty flag set and the commit skipped.
   */
  public String handleBalanceIsDirty(CreditBalance balance) throws Exception
  {
    if(!balance.getIsDirty()) return null;

    IncomingFinancialTransaction ift;
    Iterator<?> ifti = IncomingFinancialTransactionBO.retrieveNewInvestmentCreditTransactions(company, balance.getGLAccountId()).iterator();
  
    Object[] objects;
  
    // The flag reports whether a transaction was already open and is handed back to
    // commitTransaction.
    boolean alreadyActive = BOAdapter.beginTransaction();
    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
    try
    {
      while(ifti.hasNext())
      {
        ift = (IncomingFinancialTransaction)ifti.next();
        // Element 0 of the result holds the existing detail for this account and year, or null
        // when there is none.
        objects = CreditBalanceDetailBO.get(company, ift.getMainAccount(), ift.getBookYear(), 0);
        if(objects[0] == null)
        {
          // create reports failure through element 1 of its result, which holds the message.
          objects = CreditBalanceDetailBO.create(company, ift, balance.getCreditId());
          if(objects[1] != null)
          {
            BOAdapter.investigate(null, dbTransaction);
            return (String)objects[1];
          }
        }
        else
        {
          String message = CreditBalanceDetailBO.update((CreditBalanceDetail)objects[0], ift);
          if(message != null)
          {
            BOAdapter.investigate(null, dbTransaction);
            return message;
          }
        }
        ift.setIsNew(false);
      }
      // Reached only when every transaction was applied without a message, so a failed run keeps
      // the balance marked dirty.
      balance.setIsDirty(false);
      BOAdapter.commitTransaction(alreadyActive);
      return null;
    }
    catch (Exception e)
    {
      return BOAdapter.investigate(e, dbTransaction);
    }
  }

  /**
   * Removes, in place through the iterator, each pair whose name resolves to a credit balance that
   * already has a credit id.
   */
  public static Collection<?> getCostAccounts(Company company, String bookYear, LoginHelper loginHelper) throws Exception
  {
    FMSHelper helper = new FMSHelper(loginHelper);
    Collection<?> result = helper.getCostAccounts(company.getId(), bookYear);
    Iterator<?> iterator = result.iterator();
    while(iterator.hasNext())
    {
      NameValuePair pair = (NameValuePair)iterator.next();
      CreditBalance creditBalance = (CreditBalance)CreditBalanceBO.get(company, pair.getName())[0];
      if(creditBalance != null && creditBalance.getCreditId() != null) iterator.remove();
    }
    return result;
  }

  public void updateIsDeletable(Company company, LoginHelper loginHelper) throws Exception
  {
    CreditBalance creditBalance;
    Collection costAccounts = null;

    FMSHelper fmsHelper = new FMSHelper(loginHelper);

    Collection creditBalances = new CreditBalanceQuery(company.getDBData(), company.getId()).fetchData(null, null, null, 0);
    Iterator cbi = creditBalances.iterator();
    // Only the first balance is processed for dirtiness and supplies the year for the cost
    // accounts. If it has no details, costAccounts stays null and no balance's flag is changed.
    if(cbi.hasNext())
    {
      creditBalance = (CreditBalance)cbi.next();
      handleBalanceIsDirty(creditBalance);

      Collection creditBalanceDetails = creditBalance.getCreditBalanceDetailsCollection(null);
      Iterator cbdi = creditBalanceDetails.iterator();
      if(cbdi.hasNext())
      {
        CreditBalanceDetail creditBalanceDetail = (CreditBalanceDetail)cbdi.next();
        String year = String.valueOf(creditBalanceDetail.getYear());

        costAccounts = fmsHelper.getCostAccounts(company.getId(), year);
        updateIsDeletable(creditBalance, costAccounts);
      }

      while(cbi.hasNext())
      {
        creditBalance = (CreditBalance)cbi.next();
        updateIsDeletable(creditBalance, costAccounts);
      }
    }
  }

  /**
   * A balance is deletable only when no cost-account name matches its GL account after trimming.
   * For example, " 4100" and "4100 " match, giving false.
   */
  private void updateIsDeletable(CreditBalance creditBalance, Collection costAccounts) throws Exception
  {
    if (costAccounts == null) return;

    Iterator cai = costAccounts.iterator();
    boolean isDeletable = true;
    while (cai.hasNext())
    {
      NameValuePair costAccount = (NameValuePair)cai.next();
      if (costAccount.getName().trim().equals(creditBalance.getGLAccountId().trim()))
      {
        isDeletable = false;
        break;
      }
    }
    creditBalance.setIsDeletable(isDeletable);
  }
}
