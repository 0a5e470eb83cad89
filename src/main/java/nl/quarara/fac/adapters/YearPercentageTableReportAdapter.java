/*
 * Builds a form for choosing a range of year percentage tables and hands that range to the shared
 * submit page, which produces the report through a PDF class and job name. The constructor builds
 * two reference fields and a bordered grid once, unless no environment is active. show puts a
 * header, that group and the buttons on screen. submit stores the selections, title, PDF class,
 * job name, back page and the now read-only group as process attributes, then redirects to the
 * submit adapter's show. The same group object is used by both calls, so its read-only state
 * carries over between them.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.validators.RangeValidator;
import nl.quarara.fac.reports.YearPercentageTableToPDF;

public class YearPercentageTableReportAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -3282952276326408242L;
	public static final String PAGE = YearPercentageTableReportAdapter.class.getName();
	private static final String SUBMIT = "submit";
	private static final String TITLE = "Title.YearPercentageReport";
	public static final String CLASSNAMEPDF = YearPercentageTableToPDF.CLASSNAME;
	public static final String JOBNAME = "Job.YearPercentageTable";

	/**
	 * Filled once in initialize, shown by show and handed to the submit page as its "header"
	 * attribute.
	 */
	private FieldGroup group = new FieldGroup("", 600, 0);

	private ODBQueryReferenceField fromId;
	private ODBQueryReferenceField toId;
	
	// Constructors
	public YearPercentageTableReportAdapter (final ESPProcess process, final DataObject dataObject) throws Exception {
		super(process, dataObject);

		// Without an environment, fromId, toId and the grid are never built; show checks env first
		// and returns the finish page, so it never touches them.
		if (env == null) {
			return;
		}
		
		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception {
		fromId = new YearPercentageTableReferenceField (dbData);
		fromId.setDiscardLabel(true);
		fromId.showDescription(false);
		toId = new YearPercentageTableReferenceField (dbData);
		toId.setDiscardLabel(true);
		toId.showDescription(false);
		// Validates the upper bound against the current value of fromId.
		toId.addValidator(new RangeValidator(fromId));

		ESPGridLayout grid = new ESPGridLayout ();
		// The first column holds the two row labels at a fixed width; rows 1 and 2 pair "from" and
		// "up-to-and-including" with their fields, under the table label in row 0.
		grid.setColumnWidths (new short[] { 198, 0, 0 });
		grid.add (new Label ("from"), 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add (new Label ("up-to-and-including"), 0, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add (new Label ("Label.YearPercentageTable"), 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add (fromId, 1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add (toId, 1, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		group.forceBorder(true);
		group.add(grid);
	}

	/*
	 * Form Actions
	 */
	public DataObject show(DataObject dataObject) throws Exception {
		if (env == null) {
			dataObject.addUIObject (new Message ("NoActiveEnvironment", "error"));
			return finish (dataObject);
		}
		clearScreen(true, false, true);
		dataObject.addUIObject (new Header (TITLE, "screen_name"));
		
		// submit locks both fields, so they are unlocked again here; coming back through the back
		// page would otherwise show a form that cannot be edited.
		fromId.setReadonly (false);
		toId.setReadonly (false);
		dataObject.addUIObject(group);
		
		FloatBar fbShow = new FloatBar ();
		Action ok = new Action ("Button.OK").setAdapter (getProcessAdapterPageName(PAGE)).setMethod (SUBMIT);
		// Validation must be on for the RangeValidator on toId to run before submit is called.
		ok.setValidationEnabled (true);
		ok.setDefault (true);
		fbShow.addAction (ok);
		// The return action comes from the adapter registered under SubmitAdapter.PAGE in this
		// process, and the cast requires it to be a SubmitAdapter.
		fbShow.addAction (((SubmitAdapter) getProcess().getAdapterByName(SubmitAdapter.PAGE)).getReturnAction());
		fbShow.addAction (finish);
		dataObject.addUIObject (fbShow);
		return dataObject;
	}

	public DataObject submit(DataObject dataObject) throws Exception {
		// Name/value pairs read later by the submit page; the two table ids are trimmed so padded
		// values give clean bounds.
		String [][] selections = {
				{ "User", loginHelper.getUser() },
				{ "facLib", dbData.getSchema() },
				{ "Environment", env.getId() },
				{ "orderBy", "id" },
				{ "FromYearPercentageTable", fromId.getValue().trim() },
				{ "ToYearPercentageTable", toId.getValue().trim() } };
		getProcess().setAttribute("selections",selections);
		getProcess().setAttribute("title",TITLE);
		getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
		getProcess().setAttribute("jobName",JOBNAME);
		getProcess().setAttribute("backPage", PAGE);
		// Locked before the group is stored, so the submit page shows the chosen range without
		// letting it be edited.
		fromId.setReadonly (true);
		toId.setReadonly (true);
		getProcess().setAttribute("header", group);
		
		// The process id is passed so SubmitAdapter.show runs in this process and can read the
		// attributes set above.
		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE),"show",getProcess().getProcessId()));
		return dataObject;
	}
}
