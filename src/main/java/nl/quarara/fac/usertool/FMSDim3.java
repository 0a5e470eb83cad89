/*
 * Reformats financial dimension 3 on every asset of the active company and then on every
 * transaction, using FMSHelper.formatId with second argument 3. It follows the same flow as
 * FMSAccounts: setInvoker stores the adapter, execute checks for an active company, builds one
 * helper and walks two collections, and the other interface methods return null or false.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class FMSDim3 implements FACUserTool
{
  FACUserToolInvokeAdapter invokeAdapter;

  public void execute(String[] parameterValues) throws Exception
  {
    String companyId = invokeAdapter.getCompanyId();
    if(companyId == null)
      throw new IllegalArgumentException("Er is geen bedrijf actief !");
    
    FMSHelper fmsHelper = new FMSHelper(invokeAdapter.getLoginHelper());
    
    // The query gets no filter, so every asset the manager returns from this company's database is
    // processed.
    ExecutableQuery assetQuery = QueryFactory.create(Asset.class);
    
    Collection assetCollection = AssetManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(assetQuery);
    
    Iterator assetIterator = assetCollection.iterator();
    while(assetIterator.hasNext())
    {
      Asset asset = (Asset) assetIterator.next();
      
      // The second argument is 3 here, against 0 in the account tool; keep it matched to the
      // dimension field being formatted.
      asset.setFinDimId3(fmsHelper.formatId(asset.getFinDimId3(), 3));
    }
    
    
    // The transaction pass does not depend on the asset pass; both use the same helper.
    Collection transactionCollection = TransactionBO.getTransactions(invokeAdapter.getCompany(),true);
    Iterator transactionIterator = transactionCollection.iterator();
    while(transactionIterator.hasNext())
    {
      Transaction transaction = (Transaction) transactionIterator.next();
      
      transaction.setFinDimId3(fmsHelper.formatId(transaction.getFinDimId3(), 3));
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

  public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
  {
    this.invokeAdapter = invokeAdapter;
  }
}
