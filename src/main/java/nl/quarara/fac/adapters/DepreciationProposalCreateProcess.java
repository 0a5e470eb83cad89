/*
 * Bundles the create adapter and SubmitAdapter into one process that opens on the create adapter's
 * show action, and getStartPage builds the address of that first page. The long description is
 * translated here, while the short one is returned as an untranslated key.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalCreateProcess extends FACProcess
{
	private static final long serialVersionUID = -8579375763977980341L;
	public static final String PAGE = DepreciationProposalCreateProcess.class.getName();
	public static final String START_PAGE = DepreciationProposalCreateAdapter.PAGE;
	public static final String START_ACTION = "show";

	public DepreciationProposalCreateProcess(DataObject p_do) throws Exception
	{
		super(p_do);
		
		// The create adapter is the start page; both adapters receive this process and so share
		// its attributes.
		super.addAdapter(new DepreciationProposalCreateAdapter(this, p_do));
		super.addAdapter(new SubmitAdapter(this, p_do));
	}
	
	public static String getStartPage()
	{
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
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
		return translate("Process.CreateDepreciationProposal");
	}

	public String getShortDescription()
	{
		return "Process.CreateDepreciationProposal.short";
	}

	public String getProcessIconUrl() 
	{
		return "table_add.png";
	}
}
