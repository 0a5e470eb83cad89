/*
 * Builds a single-screen request for an asset report, or a credit report when the credit flag is
 * set, and hands it to the process's SubmitAdapter. The constructor chooses the title, job name
 * and PDF class, then builds the asset selection panel once. show renders that panel with OK,
 * return and finish buttons. submit packs login, environment, company and selection values into
 * name-value pairs, stores them with the report settings as process attributes, and redirects to
 * the submit page in a window. Both screens need an active company, because without one the
 * constructor leaves the selection objects unset.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.reports.AssetToPDF;
import nl.quarara.fac.reports.CreditToPDF;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

@SuppressWarnings({"unchecked", "serial"})
public class AssetReportAdapter extends FACProcessAwareAdapter
{
	private static final long	serialVersionUID	= -298094475227683409L;
	// The full class name doubles as the adapter page name and is stored as backPage so the submit
	// screen can route back here.
	public  static final String PAGE				= AssetReportAdapter.class.getName();
	private static final String SUBMIT				= "submit";
	
	// These three asset-report defaults are replaced together by the credit variants in the
	// constructor, so they always name the same report kind.
	private String	title				= "Title.AssetReport";
	private String classNamePDF   		= AssetToPDF.CLASSNAME;
	private String jobName				= "Job.Asset";
	
	private Panel			selectionPanel				= null;
	private AssetSelection	assetSelection				= null;
	
	// These flags are only assigned when a company is active; parent and currentCapitalization
	// each add an empty marker pair in submit.
	protected boolean		credit						= false;
	protected boolean		parent						= false;
	protected boolean		currentCapitalization		= false;

	public AssetReportAdapter(ESPProcess process, DataObject dataObject, boolean credit, boolean parent, boolean currentCapitalization) throws Exception
	{
		super(process, dataObject);
		// Returning early leaves assetSelection and selectionPanel null, so show must reject this
		// case before anything uses them.
		if (companyId == null)
			return;
		this.credit = credit;
		this.parent = parent;
		this.currentCapitalization = currentCapitalization;
		if (credit)
		{
			this.title = "Title.CreditReport";
			this.jobName = "Job.Credit";
			this.classNamePDF = CreditToPDF.CLASSNAME;
		}
		// This runs after the flags are set because initialize passes credit and
		// currentCapitalization into the selection.
		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception
	{
		assetSelection = new AssetSelection(dataObject, credit);
		// The flag is passed as the string "true" or "false".
		assetSelection.setSelectionAttribute(25, new Boolean(currentCapitalization).toString());
		assetSelection.setDisplayAttributes(true, true, true, false, false, false, true, true, false, true, false, false, false);
		// The panel is built once here and reused unchanged on every call to show.
		selectionPanel = assetSelection.getSelectionPanel(loginHelper);
	}
	
	public DataObject show(DataObject dataObject) throws Exception
	{
		if (companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			// The error path returns before any OK action is added, so submit cannot be reached
			// without an active company.
			return finish(dataObject);
		}
		
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header(title, "screen_name"));
		dataObject.addUIObject(selectionPanel);
		
		FloatBar fbShow = new FloatBar();
		Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);
		// The return action is borrowed from the SubmitAdapter, so the process must have one
		// registered under SubmitAdapter.PAGE.
		fbShow.addAction(((SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE)).getReturnAction());		
		fbShow.addAction(finish);
		dataObject.addUIObject(fbShow);

		return dataObject;
	}
	
	public DataObject submit(DataObject dataObject) throws Exception
	{
		List<NameValuePair> selections = new ArrayList<NameValuePair>();
		selections.add(new NameValuePair("User"								, loginHelper.getUser()));
		selections.add(new NameValuePair("System"							, loginHelper.getSystem()));
		// The password passes through Scrambler.scramble before it goes into the selections.
		selections.add(new NameValuePair("Password"							, Scrambler.scramble(loginHelper.getPassword())));
		selections.add(new NameValuePair("facLib"							, dbData.getSchema()));
		selections.add(new NameValuePair("Environment"						, env.getId()));
		selections.add(new NameValuePair("Company"							, companyId));
		selections.add(new NameValuePair("BookYear"							, bookYear));
		selections.add(new NameValuePair("governmentActivated"		 		, governmentActivated + ""));
		selections.add(new NameValuePair("PrintTransactions"			 	, Boolean.toString(assetSelection.getIncludeTransactions())));
		// The selection's string form has two parts, stored under the base key and the base key
		// plus "2".
		selections.add(new NameValuePair(AssetSelection.ASSETSELECTION		, assetSelection.getStringRepresentation()[0]));
		selections.add(new NameValuePair(AssetSelection.ASSETSELECTION + "2"	, assetSelection.getStringRepresentation()[1]));
		// The selection is saved only after its string form has been read for this request.
		assetSelection.save();
		// For these markers only the presence of the key matters, so the value is left empty.
		if (parent)
			selections.add(new NameValuePair("isParent"						, ""));
		if (currentCapitalization)
			selections.add(new NameValuePair("currentCapitalization"		, ""));

		// These attributes stay on the shared process, so the page opened by the redirect can find
		// the selections, title, PDF class and job.
		getProcess().setAttribute("backPage"							, PAGE);
		getProcess().setAttribute("selections"							, NameValuePair.getStringArray(selections));
		getProcess().setAttribute("title"								, title);
		getProcess().setAttribute("classNamePDF"						, classNamePDF);
		getProcess().setAttribute("jobName"								, jobName);
		
		// The redirect opens SubmitAdapter's showInWindow method and passes this process's id.
		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));

		return dataObject;
	}
}
