/*
 * For every transaction of the active company in batch 6 whose book year for journalization
 * differs from its book year, sets the journalization year to the book year. Transactions in other
 * batches, and batch 6 transactions whose two years already agree, are left alone. setInvoker must
 * be called before execute.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Transaction;

public class LU01 implements FACUserTool
{
  FACUserToolInvokeAdapter invokeAdapter;

  public void execute(String[] parameterValues) throws Exception
  {
    String companyId = invokeAdapter.getCompanyId();
    if(companyId == null)
      throw new IllegalArgumentException("Er is geen bedrijf actief !");
    
    Collection transactionCollection = TransactionBO.getTransactions(invokeAdapter.getCompany(),true);
    Iterator transactionIterator = transactionCollection.iterator();
    while(transactionIterator.hasNext())
    {
      // Example: a batch 6 transaction with book year Y and journalization year Y-1 gets Y. A
      // batch 5 transaction is skipped, whatever its years.
      Transaction transaction = (Transaction) transactionIterator.next();
      
      // align the journalization book year with the book year for batch 6
      if(transaction.getBatchId() == 6 &&
         transaction.getBookYear() != transaction.getBookYearForJournalization())
      {
        transaction.setBookYearForJournalization(transaction.getBookYear());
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
