/*
 * Builds the depreciation-proposal posting process from four adapters: the proposal list, batch
 * transactions, transactions and job submission. It starts at DepreciationProposalsPostAdapter's
 * show, which posts and deletes through the SubmitAdapter registered here.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalsPostProcess extends FACProcess
{
  private static final long serialVersionUID = 5941937805476797405L;

  public static final String PAGE=DepreciationProposalsPostProcess.class.getName();

  /**
   * getStartPage combines this with PAGE to name the first adapter page; START_ACTION is the
   * method run there.
   */
  public static final String START_PAGE=DepreciationProposalsPostAdapter.PAGE;
  public static final String START_ACTION="show";

  /**
   * Creates a new <code>Process</code> instance.
   * 
   * @param queryObject
   *          a <code>DataObject</code> value
   * @exception Exception
   *              if an error occurs
   */
  public DepreciationProposalsPostProcess(final DataObject queryObject) throws Exception
  {
    super(queryObject);

    // Every adapter gets this process and the same query object; SubmitAdapter must be registered,
    // since the post adapter looks it up by page name.
    addAdapter(new DepreciationProposalsPostAdapter(this, queryObject));
    addAdapter(new TransactionBatchTransactionAdapter(this, queryObject));
    addAdapter(new TransactionAdapter(this, queryObject));
    addAdapter(new SubmitAdapter(this, queryObject));
  }
  public static String getStartPage()
  {
    return ESPProcess.getProcessAdapterName(PAGE,START_PAGE);
  } // getStartPage

  public String getProcessPageName()
  {
    return PAGE;
  } // getProcessPageName

  public String getDefaultAction()
  {
    return START_ACTION;
  } // getDefaultAction

  public String getDescription()
  {
    return translate("Process.PostDepreciationProposals");
  } // getDescription

  public String getShortDescription()
  {
    return "Process.PostDepreciationProposals.short";
  }
  public String getProcessIconUrl()
  {
    return "table_go.png";
  } // getProcessIconUrl
  
}
