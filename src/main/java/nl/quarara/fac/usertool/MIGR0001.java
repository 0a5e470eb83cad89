/*
 * Visits each asset returned for the parameter map and, within each valuation, compares only the
 * first two transactions. When the first has main transaction type 1, the second has type 3 and
 * their trimmed descriptions are equal, the second's amount2 is added to the first and the second
 * is deleted. Valuations with fewer than two transactions, or with any other pair, are left as
 * they are.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class MIGR0001 implements FACUserTool
{
  FACUserToolInvokeAdapter invokeAdapter;

  public void execute(String[] parameterValues) throws Exception
  {
    if(invokeAdapter.getCompanyId() == null)
      throw new IllegalArgumentException("Er is geen bedrijf actief !");

    Map map = new HashMap();
    map.put("facLib", invokeAdapter.getEnvironment().getFacLib());
    map.put("Company", invokeAdapter.getCompanyId());
    // A third key, "currentCapitalization", goes to AssetBO.getAssets along with the library and
    // company.
    map.put("currentCapitalization", "");

    Collection assets = AssetBO.getAssets(map,false);

    Iterator ai = assets.iterator();
    while(ai.hasNext())
    {
      Asset asset = (Asset) ai.next();
      Collection valuations = asset.getValuationsCollection(null);

      Iterator vi = valuations.iterator();
      while(vi.hasNext())
      {
        Valuation valuation = (Valuation) vi.next();

        Collection transactions = TransactionBO.getTransactions(valuation,true);
        Iterator ti = transactions.iterator();
        
        Transaction firstTransaction = null;
        
        // only the first two transactions are compared; a matching second one is merged into the first
        while(ti.hasNext())
        {
          Transaction secondTransaction = (Transaction) ti.next();

          // On the first pass the transaction is only remembered, and the loop moves on to fetch
          // the second.
          if(firstTransaction == null)
          {
            firstTransaction = secondTransaction;
            continue;
          }
          
          // Only a type 1 transaction followed by a type 3 one qualifies; the reverse order or any
          // other types leave both untouched.
          if(firstTransaction.getMainTransactionType() == 1 &&
             secondTransaction.getMainTransactionType() == 3) 
          {
            // Trimming ignores leading and trailing spaces; the comparison stays case-sensitive.
            if(firstTransaction.getDescription().trim().equals(secondTransaction.getDescription().trim()))
            {
              // Example: first amount2 0 and second amount2 250 make the first 250, then the
              // second is deleted. Only amount2 is carried over.
              firstTransaction.setAmount2(firstTransaction.getAmount2().add(secondTransaction.getAmount2()));
              secondTransaction.delete();
              
            }
            
          }
          
          // Leaves the loop after the second transaction whatever the outcome, so transactions
          // after the first two are never inspected.
          break;
          
        }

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
