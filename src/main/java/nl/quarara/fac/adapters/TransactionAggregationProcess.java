/*
 * Defines the transaction aggregation process: it registers TransactionAggregationAdapter and then
 * SubmitAdapter, starts at the first adapter's show action, and supplies a translated description
 * and a short description key.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class TransactionAggregationProcess extends FACProcess 
{
	private static final long serialVersionUID = 6580139156165834533L;
	public static final String PAGE = TransactionAggregationProcess.class.getName();
	public static final String START_PAGE = TransactionAggregationAdapter.PAGE;
	public static final String START_ACTION = "show";

	/**
	 * Combines this process's page name with the start adapter's page name to form the start page
	 * name.
	 */
	public static String getStartPage()
	{
		return ESPProcess.getProcessAdapterName( PAGE, START_PAGE );
	}

	public String getProcessPageName()
	{
		return PAGE;
	}

	public String getDefaultAction()
	{
		return START_ACTION;
	}

	public String getDescription()
	{
		return translate( "Process.TransactionAggregation" );
	}
	
	public String getShortDescription()
	{
		return "Process.TransactionAggregation.short";
	}

	public TransactionAggregationProcess( DataObject dataObject ) throws Exception
	{
		super( dataObject );
		// Both adapters are registered on construction, so the submit page that submit redirects
		// to belongs to this process.
		addAdapter( new TransactionAggregationAdapter( this, dataObject ) );
		addAdapter( new SubmitAdapter( this, dataObject ) );
	}
}
