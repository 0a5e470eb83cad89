/*
 * Checks every asset of the active company, valuation by valuation, to see whether the summed
 * transaction amounts match the posted balances. Amount1 totals are compared with the posted
 * acquisition balance, and amount2 totals with the posted depreciation balance. Each mismatch is
 * printed to standard output as one tab-separated line. Nothing is written back.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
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

public class GLComp02 implements FACUserTool
{
  FACUserToolInvokeAdapter invokeAdapter;

  public void execute(String[] parameterValues) throws Exception
  {
    if(invokeAdapter.getCompanyId() == null)
      throw new IllegalArgumentException("Er is geen bedrijf actief !");

    // Parameters for AssetBO.getAssets: the FAC library of the environment under "facLib" and the
    // company id under "Company".
    Map map = new HashMap();
    map.put("facLib", invokeAdapter.getEnvironment().getFacLib());
    map.put("Company", invokeAdapter.getCompanyId());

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
        
        // Both totals start again for each valuation, at scale 2.
        BigDecimal totalAmount1 = new BigDecimal("0.00");
        BigDecimal totalAmount2 = new BigDecimal("0.00");
        while(ti.hasNext())
        {
          Transaction transaction = (Transaction) ti.next();
          totalAmount1 = totalAmount1.add(transaction.getAmount1());
          totalAmount2 = totalAmount2.add(transaction.getAmount2());
          
        }
        
        // compareTo ignores scale, so 100.00 and 100.0 count as equal. Example: totals 100.00 and
        // 40.00 against balances 100.00 and 35.00 print a line, because the second pair differs.
        if(totalAmount1.compareTo(valuation.getPostedAcquisitionBalance()) != 0 ||
           totalAmount2.compareTo(valuation.getPostedDepreciationBalance()) != 0)
        {
          // Columns: asset id, accounting principle, summed amount1, posted acquisition balance,
          // summed amount2, posted depreciation balance.
          System.out.println(asset.getId() + "\t" + valuation.getAccountingPrinciple() + "\t" + totalAmount1 + "\t" + valuation.getPostedAcquisitionBalance() + "\t" + totalAmount2 + "\t" + valuation.getPostedDepreciationBalance());          
        }
        
        
      }

    }

  }


  public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
  {
    this.invokeAdapter = invokeAdapter;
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

}
