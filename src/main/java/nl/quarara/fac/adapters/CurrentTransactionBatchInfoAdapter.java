/*
 * Opens the company's current transaction batch without a screen of its own. show reads the batch
 * id stored on the company and loads that batch. It leaves the batch on the process under the
 * attribute TransactionBatch and redirects to TransactionBatchTransactionAdapter's show within the
 * same process. With no active company, or no current batch id, it shows an error message and
 * finishes instead.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;

public class CurrentTransactionBatchInfoAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 5522358798643478997L;

	public static final String PAGE = CurrentTransactionBatchInfoAdapter.class.getName();

	public CurrentTransactionBatchInfoAdapter(ESPProcess process, DataObject data) throws Exception {
		super(process, data);
		if (companyId == null) return;
	}

	public DataObject show(DataObject data) throws Exception {
		if (companyId == null) {
			data.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(data);
		}

		Company company = (Company) CompanyBO.get(dbData, companyId)[0];
		Integer batchId = company.getCurrentBatchId();
		if (batchId == null) {
			data.addUIObject(new Message(LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found"), "error"));
			return finish(data);
		}

		// Only the first element of the lookup is used; the batch is looked up by company and
		// batch id together.
		TransactionBatch transactionBatch = (TransactionBatch) TransactionBatchBO.get(dbData, companyId, batchId)[0];
		getProcess().setAttribute("TransactionBatch", transactionBatch);

		data.addUIObject(new RedirectAction(getProcessAdapterPageName(TransactionBatchTransactionAdapter.PAGE), "show", getProcess().getProcessId()));

		return data;
	}
}
