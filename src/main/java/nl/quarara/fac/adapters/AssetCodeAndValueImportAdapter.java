/*
 * Lets the user upload an asset code and value CSV file, stores it on the IBM i integrated file
 * system and hands a batch import job to SubmitAdapter. show displays a file field with OK and
 * finish buttons. submit checks the upload, writes it under its bare file name into the default
 * import path, and stores the job parameters, class name, title and job name as process
 * attributes. It then redirects to SubmitAdapter's show method.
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
import nl.quarara.fac.inport.AssetCodeAndValueCSV;
import nl.quarara.fac.inport.ImportCSVHelper;
import nl.quarara.util.Scrambler;

public class AssetCodeAndValueImportAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 1778635437194761030L;

	public static final String PAGE = AssetCodeAndValueImportAdapter.class.getName();
	
	private static final String TITLE = "Title.AssetCodeAndValueImport";
	private static final String CLASSNAME = AssetCodeAndValueCSV.CLASSNAME;
	private static final String JOBNAME = "Job.AssetCodeAndValueImport";
	
	private static final String SUBMIT = "submit";
	
	/**
	 * The coded character set id that IFSFileOutputStream uses for the written file.
	 */
	private static final int CCSID = 819;
	
	private FieldGroup group;
	private FileSelectionField file;
	private FloatBar fbShow;
	
	public AssetCodeAndValueImportAdapter(ESPProcess process, DataObject d) throws Exception
	{
		super(process, d);
		
		// The UI objects are created before the company check, so they exist even without a
		// company; in that case show reports the error instead of displaying them.
		group = new FieldGroup();
		file = new FileSelectionField("Label.File", 40);
		fbShow = new FloatBar();
		
		if (companyId == null)
			return;
		else
			initialize(d);
	}

	protected void initialize(DataObject d) throws Exception
	{
		file.setMandatory(true);
		group.add(file);
		
		Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);
		
		fbShow.addAction(finish);
	}

	public DataObject show(DataObject d) throws Exception
	{
		if (companyId == null)
		{
			d.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(d);
		}
		
		clearScreen(true, false, true);
		
		d.addUIObject(new Header(TITLE, "screen_name"));
		d.addUIObject(group);
		d.addUIObject(fbShow);
		
		return d;
	}

	public DataObject submit(DataObject d) throws Exception
	{
		file.validateSize(d);
		byte[] bytes = file.getFileContent(d);
		// An empty upload is rejected with the same message as a missing file.
		if (bytes.length == 0) {
			file.setInvalidTag();
			throw new UserMessageException("importfile_not_found");
		}
		
		LoginHelper loginHelper = (LoginHelper) d.getSessionAttribute(LoginHelper.LOGINHELPER);
		
		// bewaar als file
		String defaultPath = ImportCSVHelper.getDefaultPath();
		
		// Keeps only the part after the last slash or backslash, so C:\in\assets.csv becomes
		// assets.csv; empty names, "." and ".." are rejected so the file is written directly into
		// the default path.
		String fileName = baseName(file.getValue());
		if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
			file.setInvalidTag();
			throw new UserMessageException("importfile_not_found");
		}
		
		String pathToFile = defaultPath + '/' + fileName;
		// The file is written over the AS400 connection held by the session's LoginHelper.
		IFSFileOutputStream fos = new IFSFileOutputStream(loginHelper.getAs400(), pathToFile, CCSID);
		fos.write(bytes);
		fos.close();
		
		// Name/value pairs for the batch job: the file location, the connection details with the
		// password scrambled, the data schema, the environment and the company.
		String[][] selections = {
				{ "pathToFile", pathToFile },
				{ "System", loginHelper.getSystem() },
				{ "User", loginHelper.getUser() },
				{ "Password", Scrambler.scramble(loginHelper.getPassword()) },
				{ "facLib", dbData.getSchema() },
				{ "Environment", env.getId() },
				{ "Company", this.companyId}
			};
		
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("className", CLASSNAME);
		getProcess().setAttribute("title", d.translate(TITLE, d.getLocale()));
		getProcess().setAttribute("jobName", JOBNAME);
		
		// The redirect stays within the same process id, so SubmitAdapter can reach the attributes
		// set above.
		d.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));
		
		return d;
	}
	
	private static String baseName(String name)
	{
		if (name == null)
			return "";
		// lastIndexOf returns -1 when there is no separator, so substring(0) returns the whole
		// name.
		int i = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(i + 1);
	}
	
}
