/*
 * Upload screen for CSV imports. show renders a choice of import type and a file field. submit,
 * posted by the OK button, writes the uploaded bytes to the import directory on the IBM i system
 * and hands over to SubmitAdapter. The chosen import travels as process attributes (selections,
 * class name, translated title and job name), so SubmitAdapter must run after submit in the same
 * process.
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
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.inport.AnalysisCodeCSV;
import nl.quarara.fac.inport.AnalysisGroupCSV;
import nl.quarara.fac.inport.AssetCSV;
import nl.quarara.fac.inport.AssetTypeCSV;
import nl.quarara.fac.inport.CompanyCSV;
import nl.quarara.fac.inport.ImportCSVHelper;
import nl.quarara.fac.inport.IncomingFinancialTransactionCSV;
import nl.quarara.fac.inport.TransactionCSV;
import nl.quarara.fac.inport.ValuationCSV;
import nl.quarara.util.Scrambler;

public class ImportAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 4166286943093921891L;
	public static final String PAGE = ImportAdapter.class.getName();
	private FieldGroup group = new FieldGroup();
	/**
	 * Its value is the position of the chosen import as a string, taken from the options built in
	 * initialize.
	 */
	private ComboBox index;

	/**
	 * TITLES, JOBNAMES and CLASSNAMES are parallel: position x in each describes the same import,
	 * so entries must be added, removed or reordered in all three together.
	 */
	private static final String[] TITLES = { "Title.ImportCompanyCSV", //
		"Title.ImportAnalysisGroupCSV", //
		"Title.ImportAnalysisCodeCSV", //
		"Title.ImportAssetTypeCSV", "Title.ImportIncomingFinancialTransactionCSV", //
		"Title.ImportAssetCSV", //
		"Title.ImportValuationCSV", //
		"Title.ImportTransactionCSV" //
	};

	private static final String[] JOBNAMES = { "Job.ImportCompanyCSV", "Job.ImportAnalysisGroupCSV", //
		"Job.ImportAnalysisCodeCSV", "Job.ImportAssetTypeCSV", "Job.ImportIncomingFinancialTransactionCSV", "Job.ImportAssetCSV", //
		"Job.ImportValuationCSV", "Job.ImportTransactionCSV"				//
	};

	private static final String[] CLASSNAMES = { CompanyCSV.CLASSNAME, AnalysisGroupCSV.CLASSNAME, //
		AnalysisCodeCSV.CLASSNAME, AssetTypeCSV.CLASSNAME, IncomingFinancialTransactionCSV.CLASSNAME, AssetCSV.CLASSNAME, //
		ValuationCSV.CLASSNAME, TransactionCSV.CLASSNAME				//
	};

	private FileSelectionField file = new FileSelectionField("Label.File", 40);
	private FloatBar fbShow = new FloatBar();
	private static final String SUBMIT = "submit";

	/**
	 * Character set id that IFSFileOutputStream tags the written file with.
	 */
	private static final int CCSID = 819;

	public ImportAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		initialize(dataObject);
	}

	protected void initialize(DataObject dataObject) throws Exception
	{
		Option options[] = new Option[TITLES.length];
		for (int x = 0; x < TITLES.length; x++)
		{
			// Each option's value is its position, e.g. "4" for the incoming financial transaction
			// import, which submit parses back into x.
			options[x] = new Option(TITLES[x], x + "");
		}
		index = new ComboBox("", options);
		index.setWidth("350");
		group.add(index);

		file.setMandatory(true);
		group.add(file);

		Action action = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		// Validation is on so the mandatory file field is checked before submit runs.
		action.setValidationEnabled(true);
		action.setDefault(true);
		fbShow.addAction(action);
		fbShow.addAction(finish);
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.Import", "screen_name"));
		dataObject.addUIObject(group);
		dataObject.addUIObject(fbShow);
		return dataObject;
	}

	public DataObject submit(DataObject dataObject) throws Exception
	{
		// The size check comes first; an empty upload is then rejected with the file field marked
		// invalid.
		file.validateSize(dataObject);
		byte bytes[] = file.getFileContent(dataObject);
		if (bytes.length == 0)
		{
			file.setInvalidTag();
			throw new UserMessageException("importfile_not_found");
		}

		// write uploaded file to server directory.
		LoginHelper loginHelper = (LoginHelper) dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);

		// keep only the base name so the file cannot be written outside the import directory
		String uploadName = file.getValue();
		if (uploadName != null)
			uploadName = uploadName.substring(Math.max(uploadName.lastIndexOf('/'), uploadName.lastIndexOf('\\')) + 1);
		String file_name = ImportCSVHelper.getDefaultPath() + "/" + uploadName;
		// Written through the session's AS400 connection.
		IFSFileOutputStream out = new IFSFileOutputStream(loginHelper.getAs400(), file_name, CCSID);
		out.write(bytes);
		out.close();

		// x picks the class name, title and job name, so it must lie within the table range.
		int x = Integer.parseInt(index.getValue());
		// Login details travel with the selections, the password passed through
		// Scrambler.scramble.
		String[][] selections = new String[][] { { "pathToFile", file_name }, { "System", loginHelper.getSystem() }, //
			{ "User", loginHelper.getUser() }, { "Password", Scrambler.scramble(loginHelper.getPassword()) } //
		};
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("className", CLASSNAMES[x]);
		getProcess().setAttribute("title", dataObject.translate(TITLES[x], dataObject.getLocale()));
		getProcess().setAttribute("jobName", JOBNAMES[x]);

		// Redirects to SubmitAdapter's show in this process, which reads the attributes set above.
		dataObject.addUIObject(new RedirectAction(this.getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess()
		    .getProcessId()));
		return dataObject;
	}
}
