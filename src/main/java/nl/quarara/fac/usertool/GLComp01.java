/*
 * Fills in the pro forma type on transactions of main transaction type 1, 2 or 3 of the active
 * company, copying it from the type of the asset each transaction belongs to. execute builds a
 * filter string, runs it as an ExecutableQuery through TransactionManagerFactory and walks the
 * result. Transactions that already carry a pro forma type keep it. Each asset is fetched
 * separately through AssetBO.get.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class GLComp01 implements FACUserTool
{
  FACUserToolInvokeAdapter invokeAdapter;

  public void execute(String[] parameterValues) throws Exception
  {
    if(invokeAdapter.getCompanyId() == null)
      throw new IllegalArgumentException("Er is geen bedrijf actief !");

    // Read again after the guard, so it is known to be non-null here.
    String companyId = invokeAdapter.getCompanyId();

    // main transaction types 3, 2 and 1
    StringBuilder filter = new StringBuilder();
    // Example: company id 12 gives the filter "companyId = 12 AND (mainTransactionType = 3 OR
    // mainTransactionType = 2 OR mainTransactionType = 1) "; the id is appended without quotes.
    filter.append("companyId = ");
    filter.append(companyId);
    filter.append(" AND ");
    filter.append("(");
    filter.append("mainTransactionType");
    filter.append(" = ");
    filter.append(3);
    filter.append(" OR ");
    filter.append("mainTransactionType");
    filter.append(" = ");
    filter.append(2);
    filter.append(" OR ");
    filter.append("mainTransactionType");
    filter.append(" = ");
    filter.append(1);
    filter.append(") ");

    ExecutableQuery transactionQuery = QueryFactory.create(Transaction.class);
    transactionQuery.setFilter(filter.toString());

    Collection transactions = TransactionManagerFactory.getInstance(invokeAdapter.getDBData()).getCollection(
        transactionQuery);

    Log.debug("number of transactions: " + transactions.size());
    
    // An empty result returns before the company is even fetched.
    if(transactions.size() == 0)
      return;
    
    Company company = invokeAdapter.getCompany();
    
    Iterator tri = transactions.iterator();
    while(tri.hasNext())
    {
      Transaction transaction = (Transaction) tri.next();

      // Only transactions whose pro forma type is null or empty are filled in, so a second run
      // leaves values set by the first one alone.
      if(transaction.getProFormaTypeId() != null && !"".equals(transaction.getProFormaTypeId()))
        continue;

      // Takes element 0 of the array from AssetBO.get; when that element is null, the id is logged
      // and the transaction stays unchanged.
      Asset asset = (Asset) AssetBO.get(company,transaction.getAssetId(),false)[0];
      
      if(asset != null)
      {
        transaction.setProFormaTypeId(asset.getTypeId());
        
      }
      else
      {
        Log.debug("asset == null for id : " + transaction.getAssetId());
      }

    }

  }

  public FieldGroup getFieldGroup() throws Exception
  {
    return null;
  }

  public String[] validate() throws Exception
  {
    return null;
  }

  public String[] getParameterDescriptions() throws Exception
  {
    return null;
  }

  public void setInvoker(FACUserToolInvokeAdapter invoker) throws Exception
  {
    this.invokeAdapter = invoker;
  }

  public String getProgramDescription() throws Exception
  {
    return null;
  }

  public String getCompletionMessage() throws Exception
  {
    return null;
  }

  public boolean getAS400WriterNeeded() throws Exception
  {
    return false;
  }
}
