/*
 * Rewrites every main-account identifier of the active company through FMSHelper.formatId: first
 * the nine ids of each main account scheme, then the four main accounts of each transaction. Only
 * execute does work; the other FACUserTool methods return null or false, so the tool has no field
 * group, parameters, validation messages or description. setInvoker must run before execute,
 * because execute reads the company, login helper and database data from the stored adapter.
 * Values change only through the entities' setters, and the entity classes decide what is stored.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.MainAccountSchemeManagerFactory;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.fms.FMSHelper;

public class FMSAccounts implements FACUserTool
{
  /**
   * Set by setInvoker and null until then, so calling execute first ends in a NullPointerException
   * on the first line.
   */
  FACUserToolInvokeAdapter invokeAdapter;

  public void execute(String[] parameterValues) throws Exception
  {
    String companyId = invokeAdapter.getCompanyId();
    // Stops the run before any data is read when the invoker reports no active company.
    if(companyId == null)
      throw new IllegalArgumentException("Er is geen bedrijf actief !");
    
    // Built once from the invoker's login helper and reused for every id reformatted below.
    FMSHelper fmsHelper = new FMSHelper(invokeAdapter.getLoginHelper());
    
    // Passes a null query to the scheme manager for this company's database; each scheme in the
    // returned collection is reformatted.
    Collection schemata = MainAccountSchemeManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(null);
    
    Iterator schemataIterator = schemata.iterator();
    while(schemataIterator.hasNext())
    {
      MainAccountScheme scheme = (MainAccountScheme) schemataIterator.next();
      
      // All nine slots get the same call with second argument 0, so adding a slot means adding a
      // matching line here.
      scheme.setMainAccountId1(fmsHelper.formatId(scheme.getMainAccountId1(), 0));
      scheme.setMainAccountId2(fmsHelper.formatId(scheme.getMainAccountId2(), 0));
      scheme.setMainAccountId3(fmsHelper.formatId(scheme.getMainAccountId3(), 0));
      scheme.setMainAccountId4(fmsHelper.formatId(scheme.getMainAccountId4(), 0));
      scheme.setMainAccountId5(fmsHelper.formatId(scheme.getMainAccountId5(), 0));
      scheme.setMainAccountId6(fmsHelper.formatId(scheme.getMainAccountId6(), 0));
      scheme.setMainAccountId7(fmsHelper.formatId(scheme.getMainAccountId7(), 0));
      scheme.setMainAccountId8(fmsHelper.formatId(scheme.getMainAccountId8(), 0));
      scheme.setMainAccountId9(fmsHelper.formatId(scheme.getMainAccountId9(), 0));
    }
    
    
    // Transactions are handled after the schemes, in a separate loop that shares only the helper.
    Collection transactionCollection = TransactionBO.getTransactions(invokeAdapter.getCompany(),true);
    Iterator transactionIterator = transactionCollection.iterator();
    while(transactionIterator.hasNext())
    {
      Transaction transaction = (Transaction) transactionIterator.next();
      
      // A transaction carries four main account fields, and they use the same second argument 0 as
      // the scheme ids.
      transaction.setMainAccount1(fmsHelper.formatId(transaction.getMainAccount1(), 0));
      transaction.setMainAccount2(fmsHelper.formatId(transaction.getMainAccount2(), 0));
      transaction.setMainAccount3(fmsHelper.formatId(transaction.getMainAccount3(), 0));
      transaction.setMainAccount4(fmsHelper.formatId(transaction.getMainAccount4(), 0));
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
