/*
 * Imports a mass transaction file. show uses the same guards as the create screen, then offers a
 * mandatory file field and a type combo box. submit checks the upload's size, reads its bytes and
 * rejects empty content or an unusable file name. It then writes the bytes to the default import
 * directory on the system reached through the session's LoginHelper and stores the job selections,
 * command class, translated title and job name as process attributes. Finally it redirects to
 * SubmitAdapter's show.
 */
package nl.quarara.fac.adapters;

import com.ibm.as400.access.IFSFileOutputStream;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.MassTransactionProcessTypeEnum;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.inport.ImportCSVHelper;
import nl.quarara.fac.inport.MassTransactionCSV;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.util.Scrambler;

public class MassTransactionImportAdapter extends FACProcessAwareAdapter {
  private static final long serialVersionUID = 7518276287459037831L;

  public static final String PAGE = MassTransactionImportAdapter.class.getName();
  
  private static final String TITLE = "Title.MassTransactionImport";  
  private static final String CLASSNAME = MassTransactionCSV.CLASSNAME;
  private static final String JOBNAME = "Job.MassTransactionImport";

  private FieldGroup group = new FieldGroup();
  private FileSelectionField file = new FileSelectionField("Label.File", 40);
  private ComboBox cbProcType;

  private FloatBar fbShow = new FloatBar();

  private static final String SUBMIT = "submit";
  /**
   * Passed to IFSFileOutputStream as the coded character set id of the written file.
   */
  private static final int CCSID = 819;

  public MassTransactionImportAdapter(final ESPProcess process, final DataObject dataObject) throws Exception {
    super(process, dataObject);

    if (companyId == null) {
      return;
    }

    initialize(dataObject);
  }

  protected void initialize(final DataObject dataObject) throws Exception {
    file.setMandatory(true);
    group.add(file);
    
    
    
    cbProcType = EnumHelper.createComboBox("Label.MTTType", MassTransactionProcessTypeEnum.getCollection(), false);
    // Removes the values the create screen offers, leaving the types that screen removes.
    cbProcType.removeOption(cbProcType.getOptionByValue("2"));
    cbProcType.removeOption(cbProcType.getOptionByValue("1"));
    cbProcType.removeOption(cbProcType.getOptionByValue("3"));
    cbProcType.removeOption(cbProcType.getOptionByValue("0"));

    cbProcType.setMandatory(true);
    // Preselects "4" so the mandatory combo starts with a value.
    cbProcType.setSelectedOptionValue("4");
    group.add(cbProcType);
    
    
    Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
    ok.setValidationEnabled(true);
    ok.setDefault(true);
    
    fbShow.addAction(ok);
    fbShow.addAction(finish);
  }

  public DataObject show(final DataObject dataObject) throws Exception {
  	if (companyId == null) {
      dataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dataObject);
    }

    TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
  	if (transactionBatch != null) {
  	  String message = LanguageHelper.getString("nl.quarara.fac.language", "mass_transaction_proposal_already_exists");
  	  dataObject.addUIObject(new Message(message, "error"));
  	  return finish(dataObject);
  	}

  	transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
  	if (transactionBatch != null) {
  	  String message = LanguageHelper.getString("nl.quarara.fac.language", "depreciation_proposal_already_exists");
  	  dataObject.addUIObject(new Message(message, "error"));
  	  return finish(dataObject);
  	}

  	clearScreen(true, false, true);

    dataObject.addUIObject(new Header(TITLE, "screen_name"));
    dataObject.addUIObject(group);
    dataObject.addUIObject(fbShow);

    return dataObject;
  }

  public DataObject submit(final DataObject dataObject) throws Exception {
    // The size check runs before the content is read into memory.
    file.validateSize(dataObject);

    byte[] bytes = file.getFileContent(dataObject);

    // An empty upload marks the field invalid and stops with a user message, before anything is
    // written.
    if (bytes.length == 0) {
      file.setInvalidTag();
      throw new UserMessageException("importfile_not_found");
    }

    // Read from the session here because the AS400 connection below needs this object.
    LoginHelper loginHelper = (LoginHelper) dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);
    String fileName = getFileName(file.getValue());
    // Rejecting an empty name, "." and ".." keeps the target a file directly inside the default
    // path; for example, "C:\\in\\mt.csv" becomes "mt.csv".
    if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
      file.setInvalidTag();
      throw new UserMessageException("importfile_not_found");
    }
    String pathToFile = ImportCSVHelper.getDefaultPath() + '/' + fileName;
    // The connection comes from the session's LoginHelper, so the file is written as the logged-in
    // user.
    IFSFileOutputStream fos = new IFSFileOutputStream(loginHelper.getAs400(), pathToFile, CCSID);

    fos.write(bytes);
    fos.close();

    String[][] selections = new String[][] {
        { "pathToFile", pathToFile },
        { "System", loginHelper.getSystem() },
        { "User", loginHelper.getUser() },
        { "Password", Scrambler.scramble(loginHelper.getPassword()) },
        { "facLib", dbData.getSchema() },
        { "Environment", env.getId() },
        { "Company", companyId },
        { "PROCTYPE", cbProcType.getSelectedOptionValue() }        
       };

    getProcess().setAttribute("selections", selections);
    getProcess().setAttribute("className", CLASSNAME);
    // The title is translated here, while the create and delete screens pass the key.
    getProcess().setAttribute("title", dataObject.translate(TITLE, dataObject.getLocale()));
    getProcess().setAttribute("jobName", JOBNAME);

    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));
    return dataObject;
  }

  /**
   * Null gives ""; otherwise the text after the last '/' or '\\' is kept and trimmed. For example,
   * "a/b\\x.csv " gives "x.csv", and "x.csv" with no separator has index -1 and stays whole.
   */
  private static String getFileName(final String value) {
    if (value == null) {
      return "";
    }
    int index = Math.max(value.lastIndexOf('/'), value.lastIndexOf('\\'));
    return value.substring(index + 1).trim();
  }
}
