/*
 * Runs the FacDB0120 conversion on the company's database and then, for each valuation of two
 * fixed assets, books a contra transaction that clears that valuation's book value and gives the
 * asset a disinvestment year and period. For each valuation, processAsset sums amount1 minus
 * amount2 over its transactions and takes the period after the last one. It then creates a
 * transaction through TransactionBO.create whose amount is the negated sum. getAS400WriterNeeded
 * returns true for this tool.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.conversion.FacDB0120;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;

public class LeenBakker implements FACUserTool
{
  private FACUserToolInvokeAdapter invokeAdapter;

  public String[] getParameterDescriptions() throws Exception
  {
    return null;
  }

  public void execute(String[] parameterValues) throws Exception
  {
    // The conversion runs before any asset is read, so processAsset works on converted data.
    FacDB0120.execute(invokeAdapter.getCompany().getDBData());
    
    processAsset("130006946");
    processAsset("130005346");
  }

  private void processAsset(String assetId) throws Exception
  {
    Company company = invokeAdapter.getCompany();
    // Uses element 0 of the array AssetBO.get returns.
    Asset asset = (Asset) AssetBO.get(company, assetId, false)[0];
    
    Iterator valuationIterator = asset.getValuationsCollection(null).iterator();
    
    Transaction transaction = null;
    // facYear and facPeriod sit outside the loop, so afterwards they hold the period worked out
    // for the last valuation that had transactions. If no valuation had any, both stay 0 and the
    // asset gets year 0 and period 0.
    int facYear = 0;
    int facPeriod = 0;
    while(valuationIterator.hasNext())
    {
      Valuation valuation = (Valuation) valuationIterator.next();

      BigDecimal bookValue = new BigDecimal("0");
      // Reset for each valuation, so a valuation without transactions is caught below instead of
      // reusing the previous valuation's last transaction.
      transaction = null;
      
      Iterator transactionIterator = TransactionBO.getTransactions(valuation, true).iterator();
      while(transactionIterator.hasNext())
      {
        transaction = (Transaction) transactionIterator.next();

        // Example: transactions (1000, 0) and (0, 300) give 0+1000-0 = 1000, then 1000+0-300 =
        // 700; the contra amount becomes -700.
        bookValue = bookValue.add(transaction.getAmount1()).subtract(transaction.getAmount2());
        
      }
      
      if(transaction == null)
      {
        // A valuation without transactions gets no contra booking and leaves facYear and facPeriod
        // as they were.
        continue;
      }
      
      // the contra booking goes into the period after the last transaction
      int[] yp = PeriodHelper.getNextPeriod(company.getNumberOfPeriods(),transaction.getBookYear(),transaction.getPeriod());
      // PeriodHelper.getNextPeriod gets the company's number of periods and returns the year at
      // index 0 and the period at index 1.
      facYear = yp[0];
      facPeriod = yp[1];
      
      int state = 0;
      // The state passed to create is 1 for accounting principle 1 and 0 otherwise.
      if(valuation.getAccountingPrinciple() == 1)
      {
        state = 1;
      }
      
      // Arguments are positional: two identical year/period pairs come before the negated book
      // value and two zero amounts. The asset's cora, id, five financial dimensions and type id
      // are copied onto the new transaction, and the description is read from the language bundle
      // under "ContraBookingBalanceValues".
      Transaction disinvestment = 
        (Transaction)TransactionBO.create(company.getDBData(),
                                          company.getId(),
                                          0, 
                                          1, 
                                          LanguageHelper.getString("nl.quarara.fac.language","ContraBookingBalanceValues"), 
                                          asset.getCora(), 
                                          asset.getId(), 
                                          valuation.getAccountingPrinciple(), 
                                          2, 
                                          30, 
                                          facYear, 
                                          facPeriod, 
                                          facYear, 
                                          facPeriod, 
                                          bookValue.negate(), 
                                          new BigDecimal("0"), 
                                          new BigDecimal("0"), 
                                          null, 
                                          asset.getFinDimId1(), 
                                          asset.getFinDimId2(), 
                                          asset.getFinDimId3(), 
                                          asset.getFinDimId4(), 
                                          asset.getFinDimId5(), 
                                          state, 
                                          0, 
                                          -1, 
                                          "SYSTEM", 
                                          asset.getTypeId())[0];
      
      // The state is set to 1 after creation, whatever state was passed to create.
      disinvestment.setState(1);
      
    }

    //the asset now gets a disinvestment date
    asset.setDisinvestmentYear(facYear);
    asset.setDisinvestmentPeriod(facPeriod);
    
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
