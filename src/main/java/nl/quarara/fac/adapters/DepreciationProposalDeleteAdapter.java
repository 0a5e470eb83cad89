/*
 * Starts deletion of the company's pending depreciation proposal. show checks that a company is
 * active and that a depreciation batch exists, and ends the process with an error otherwise. It
 * then stores the user, schema, environment and company as selections on the process, together
 * with the job details and a header panel describing the batch. Finally it redirects to the show
 * action of SubmitAdapter. Unlike the create adapter it sets no preprocessor or backPage and has
 * no form of its own.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.commands.DepreciationProposalDeleteCommand;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;

public class DepreciationProposalDeleteAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 379823599917630406L;
	public static final String PAGE = DepreciationProposalDeleteAdapter.class.getName();

	private static final String TITLE = "Title.DeleteDepreciationProposal";
	private static final String CLASSNAME = DepreciationProposalDeleteCommand.CLASSNAME;
	private static final String JOBNAME = "Job.DeleteDepreciationProposal";

	public DepreciationProposalDeleteAdapter(ESPProcess p_process, DataObject p_do) throws Exception
	{
		super(p_process, p_do);
		
		if (companyId == null) return;
	}
	
	public DataObject show(DataObject p_do) throws Exception
	{
		if (companyId == null)
		{
			p_do.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(p_do);
		}
		
		// Without a pending batch there is nothing to delete.
		TransactionBatch batch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
		
		if (batch == null)
		{
			String key = "batch_not_found";
			String msg = LanguageHelper.getString("nl.quarara.fac.language", key);
			
			p_do.addUIObject(new Message(msg, "error"));
			return finish(p_do);
		}
		
		String[][] selections = {
				{"User", super.loginHelper.getUser()},
				{"facLib", dbData.getSchema()},
				{"Environment", env.getId()},
				{"Company", companyId}
			};
		
		super.getProcess().setAttribute("title", TITLE);
		super.getProcess().setAttribute("selections", selections);
		super.getProcess().setAttribute("className", CLASSNAME);
		super.getProcess().setAttribute("jobName", JOBNAME);
		// The header passed on with the job is built from the batch found above.
		super.getProcess().setAttribute("header", TransactionBatchTransactionAdapter.getHeaderPanel(batch));
		
		p_do.addUIObject(new RedirectAction(super.getProcessAdapterPageName(SubmitAdapter.PAGE), "show", super.getProcess().getProcessId()));

		return p_do;
	}
}
