/*
 * Runs the FacDB0120 conversion and then, for each valuation of two fixed assets, walks the
 * valuation's transactions in the order they are returned. It keeps running sums of amount1 over
 * type 10 transactions and amount2 over type 70 transactions. Each type 30 transaction it meets is
 * overwritten with the negated sums so far. Unlike LeenBakker, it creates no transactions and sets
 * no disinvestment date.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.conversion.FacDB0120;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class LeenBakker2 implements FACUserTool
{
  private FACUserToolInvokeAdapter invokeAdapter;

  public String[] getParameterDescriptions() throws Exception
  {
    return null;
  }

  public void execute(String[] parameterValues) throws Exception
  {
    FacDB0120.execute(invokeAdapter.getCompany().getDBData());

    processAsset("130006946");
    processAsset("130005346");
  }

  private void processAsset(String assetId) throws Exception
  {
    Company company = invokeAdapter.getCompany();
    Asset asset = (Asset) AssetBO.get(company, assetId, false)[0];

    Iterator valuationIterator = asset.getValuationsCollection(null).iterator();

    Transaction transaction = null;

    while(valuationIterator.hasNext())
    {
      Valuation valuation = (Valuation) valuationIterator.next();

      // The sums restart at zero for each valuation, so amounts never carry over from one
      // valuation to the next.
      BigDecimal acquisitionValue = new BigDecimal("0");
      BigDecimal depreciationValue = new BigDecimal("0");

      Iterator transactionIterator = TransactionBO.getTransactions(valuation, true).iterator();
      while(transactionIterator.hasNext())
      {
        transaction = (Transaction) transactionIterator.next();

        if(transaction.getTransactionType() == 10)
          acquisitionValue = acquisitionValue.add(transaction.getAmount1());

        if(transaction.getTransactionType() == 70)
          depreciationValue = depreciationValue.add(transaction.getAmount2());

        // type 30 gets the negated totals accumulated so far
        if(transaction.getTransactionType() == 30)
        {
          // Order matters: only type 10 and 70 transactions seen before this one count. Example:
          // type 10 with amount1 500 and type 70 with amount2 120, then type 30, gives amount1
          // -500 and amount2 -120; a type 10 that comes later is not included.
          transaction.setAmount1(acquisitionValue.negate());
          transaction.setAmount2(depreciationValue.negate());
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
    return true;
  }

  public void setInvoker(FACUserToolInvokeAdapter invoker) throws Exception
  {
    this.invokeAdapter = invoker;
  }

}
