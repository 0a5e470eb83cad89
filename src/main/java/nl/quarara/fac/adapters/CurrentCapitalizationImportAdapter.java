/*
 * Lets a user upload one import file and hands its processing to a submitted job. The constructor
 * builds the form once: a mandatory file field and an OK action that calls submit with validation
 * on. show puts that form on screen. submit writes the uploaded bytes to the IBM i integrated file
 * system under the import default path, stores the job parameters as process attributes and
 * redirects to the SubmitAdapter page of the same process. Without an active company the form is
 * never built, and show reports an error and finishes.
 */
package nl.quarara.fac.adapters;

import com.ibm.as400.access.IFSFileOutputStream;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.inport.CurrentCapitalizationCSV;
import nl.quarara.fac.inport.ImportCSVHelper;
import nl.quarara.util.Scrambler;

public class CurrentCapitalizationImportAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 7435930956664598404L;

	public static final String PAGE = CurrentCapitalizationImportAdapter.class.getName();

	private FieldGroup group = new FieldGroup();

	private static final String TITLE = "Title.CurrentCapitalizationImport";
	private static final String CLASSNAME = CurrentCapitalizationCSV.CLASSNAME;
	private static final String JOBNAME = "Job.CurrentCapitalizationImport";

	private FileSelectionField file = new FileSelectionField("Label.File", 40);

	private FloatBar fbShow = new FloatBar();

	private static final String SUBMIT = "submit";
	/**
	 * CCSID with which submit opens the target IFS file for writing.
	 */
	private static final int CCSID = 819;

	public CurrentCapitalizationImportAdapter(ESPProcess process, DataObject data) throws Exception {
		super(process, data);
		// With no active company the form stays empty; show checks companyId again and finishes
		// with an error instead of rendering it.
		if (companyId == null) return;
		initialize(data);
	}

	protected void initialize(DataObject data) throws Exception {
		file.setMandatory(true);
		group.add(file);
		Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);
		fbShow.addAction(finish);
	}

	public DataObject show(DataObject data) throws Exception {
		if (companyId == null) {
			data.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(data);
		}
		Company company = (Company) CompanyBO.get(dbData, companyId)[0];
		company.getUseValuationMainAccount();

		clearScreen(true, false, true);
		data.addUIObject(new Header(TITLE, "screen_name"));
		data.addUIObject(group);
		data.addUIObject(fbShow);

		return data;
	}

	public DataObject submit(DataObject data) throws Exception {
		// Size is checked before the content is read, and an upload with zero bytes is reported
		// the same way as a missing file.
		file.validateSize(data);
		byte[] bytes = file.getFileContent(data);
		if (bytes.length == 0) {
			file.setInvalidTag();
			throw new UserMessageException("importfile_not_found");
		}

		String fileName = getFileName(file.getValue());
		// Only the last path segment of the client's name is kept, so the file always lands
		// directly in the default import directory; an empty name or a bare "." or ".." would not
		// name a file there.
		if (fileName.length() == 0 || ".".equals(fileName) || "..".equals(fileName)) {
			file.setInvalidTag();
			throw new UserMessageException("importfile_not_found");
		}

		// The session's LoginHelper supplies the system connection used for the write, and the
		// same login's system, user and password go into the job selections.
		LoginHelper loginHelper = (LoginHelper) data.getSessionAttribute(LoginHelper.LOGINHELPER);
		String pathToFile = new StringBuilder(String.valueOf(ImportCSVHelper.getDefaultPath())).append('/').append(fileName).toString();

		IFSFileOutputStream fos = new IFSFileOutputStream(loginHelper.getAs400(), pathToFile, CCSID);
		fos.write(bytes);
		fos.close();

		// Name/value pairs for the job: where the written file lies, how to log on (the password
		// scrambled, not plain), and which library, environment and company to work in.
		String[][] selections = new String[][] { //
		{ "pathToFile", pathToFile }, //
				{ "System", loginHelper.getSystem() }, //
				{ "User", loginHelper.getUser() }, //
				{ "Password", Scrambler.scramble(loginHelper.getPassword()) }, //
				{ "facLib", dbData.getSchema() }, //
				{ "Environment", env.getId() }, //
				{ "Company", companyId } //
		};
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("className", CLASSNAME);
		getProcess().setAttribute("title", data.translate(TITLE, data.getLocale()));
		getProcess().setAttribute("jobName", JOBNAME);

		data.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));

		return data;
	}

	/**
	 * Cuts a client path after its last slash or backslash, whichever comes later. For example, in
	 * "dir/sub\f.csv" they sit at 3 and 7, giving "f.csv". A name with neither yields -1 and stays
	 * whole, and a trailing separator or a null name gives an empty string.
	 */
	private static String getFileName(String name) {
		if (name == null) return "";
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(index + 1);
	}
}
