/*
 * Starts deleting the company's current mass transaction proposal. show requires an active company
 * and an existing batch. It then stores the job title, selections, command class, job name and a
 * header panel as process attributes, and redirects to SubmitAdapter's show. The header carries an
 * Info button that calls showInfo, which looks up the batch again and opens a small window with
 * its details.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.commands.MassTransactionDeleteCommand;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;

public class MassTransactionDeleteAdapter extends FACProcessAwareAdapter {
  private static final long serialVersionUID = 8835404494004215389L;

  public static final String PAGE = MassTransactionDeleteAdapter.class.getName();
  
  private static final String TITLE = "Title.MassTransactionsDelete";
  private static final String CLASSNAME = MassTransactionDeleteCommand.CLASSNAME;
  private static final String JOBNAME = "Job.DeleteMassTransactionProposal";

  public MassTransactionDeleteAdapter(final ESPProcess process, final DataObject dataObject) throws Exception {
    super(process, dataObject);

    if (companyId == null) {
      return;
    }
  }

  public DataObject show(final DataObject dataObject) throws Exception {
    if (companyId == null) {
      dataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dataObject);
    }

    // Deleting needs an existing batch, the opposite of the guard on the create and import
    // screens.
    TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
  	if (transactionBatch == null) {
  	  String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
  	  dataObject.addUIObject(new Message(message, "error"));
  	  return finish(dataObject);
  	}

    // Only user, schema, environment and company are passed; unlike the create and import screens,
    // there is no system or password entry.
    String[][] selections = new String[][] { { "User", loginHelper.getUser() }, { "facLib", dbData.getSchema() }, { "Environment", env.getId() }, { "Company", companyId } };

    getProcess().setAttribute("title", TITLE);
    getProcess().setAttribute("selections", selections);
    getProcess().setAttribute("className", CLASSNAME);
    getProcess().setAttribute("jobName", JOBNAME);
    // The header panel is built from the batch and stored as an attribute, and the Info action is
    // attached to it below.
    Panel header = MassTransactionPanel.getHeaderPanel(transactionBatch);
    getProcess().setAttribute("header", header);
    
    Action action = new Action("Button.Info").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showInfo");
    // Process types 4, 5 and 6 are the values the import screen offers; for these the button stays
    // visible but disabled.
    int procType = transactionBatch.getMassTransactionProcessType();
    // Imported batches have no extra info to show
    if (procType == 4 || procType == 5 || procType == 6) {
    	action.setEnabled(false);
    }
    MassTransactionPanel.addExtraInfoAction(header, action);

    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));
    return dataObject;
  }

  public DataObject showInfo(final DataObject dataObject) throws Exception {
    // The batch is read again on each call instead of being kept from show.
    TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);

    Window window = new Window();
    window.setTop("10%");
    window.setRight("15%");
    window.setLabel("Title.Info");
    FieldGroup fg = MassTransactionPanel.getExtraBatchDetails(transactionBatch, false);
    // Type 3 batches show only the extra details; every other type also gets the start period from
    // the end year and period, and the financial period.
    if (transactionBatch.getMassTransactionProcessType() != 3) {
    	fg.add(new BookYearPeriodGrid("Label.FACStartPeriod", transactionBatch.getEndYear() + "", transactionBatch.getEndPeriod() + "", true));
    	fg.add(new BookYearPeriodGrid("Label.FinancialPeriod", transactionBatch.getFinYear() + "", transactionBatch.getFinPeriod() + "", true));
    
    }
    window.add(fg);
    dataObject.addUIObject(window);
    return dataObject;
  }
}
