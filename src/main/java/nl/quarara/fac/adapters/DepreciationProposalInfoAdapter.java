/*
 * First step of the proposal info process. It looks up the company's current depreciation batch,
 * stores it on the process under "TransactionBatch", and redirects to the batch transaction
 * adapter in the same process. If there is no active company or no current batch, it shows an
 * error message and finishes instead of redirecting.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;

public class DepreciationProposalInfoAdapter extends FACProcessAwareAdapter {

	private static final long serialVersionUID = 5315221176944540011L;

	public static final String PAGE = DepreciationProposalInfoAdapter.class.getName();

	public DepreciationProposalInfoAdapter(ESPProcess process, DataObject data) throws Exception {
		super(process, data);

		if (companyId == null) {
			return;
		}
	}

	public DataObject show(DataObject data) throws Exception {

		if (companyId == null) {
			data.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(data);
		}

		// A null result means the company has no current depreciation batch, which the check below
		// handles.
		TransactionBatch batch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);

		if (batch == null) {
			String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
			data.addUIObject(new Message(message, "error"));
			return finish(data);
		}

		// The redirect carries only the page, the action and the process id. Any batch the next
		// adapter needs must therefore come from process state such as this attribute, so the
		// attribute has to be set before the redirect.
		getProcess().setAttribute("TransactionBatch", batch);

		
		data.addUIObject(new RedirectAction(getProcessAdapterPageName(TransactionBatchTransactionAdapter.PAGE), "show", getProcess().getProcessId()));
		return data;
	}	
}
