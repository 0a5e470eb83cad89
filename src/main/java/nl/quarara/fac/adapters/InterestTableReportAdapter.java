/*
 * Collects a from/to range of interest tables and hands a PDF report job to the process's
 * SubmitAdapter. When an environment is active, the constructor builds two lookup fields in a
 * bordered grid. show renders that group with OK, return and finish actions. submit stores the
 * selections, title, PDF class, job name and back page as process attributes, then redirects to
 * SubmitAdapter's "show". The field group object is shared: submit makes both fields read-only and
 * passes the group itself as the "header" attribute.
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
import nl.quarara.fac.reports.InterestTableToPDF;

public class InterestTableReportAdapter
		extends
			FACProcessAwareAdapter {

	/*
	* the default serial version uid
	*/
	private static final long serialVersionUID = -6132215521700007766L;
	private static final String SUBMIT = "submit";
	public static final String PAGE = InterestTableReportAdapter.class.getName();
	private static final String TITLE = "Title.InterestTableReport";
	public static final String CLASSNAMEPDF = InterestTableToPDF.CLASSNAME;
	public static final String JOBNAME = "Job.InterestTable";

	private FieldGroup group = new FieldGroup("", 600, 0);

	private ODBQueryReferenceField fromId;
	private ODBQueryReferenceField toId;

	public InterestTableReportAdapter(ESPProcess process, DataObject object)
			throws Exception {
		super(process, object);
		// Without an environment the fields stay null; show checks env first and finishes with an
		// error, so fromId and toId are never reached.
		if (env == null) return;
		initialize(object);
	}

	private void initialize(DataObject object) throws Exception {
		fromId = new InterestTableReferenceField(dbData, 0);
		fromId.setDiscardLabel(true);
		fromId.showDescription(false);
		toId = new InterestTableReferenceField(dbData, 0);
		toId.setDiscardLabel(true);
		toId.showDescription(false);
		// The "to" field carries a RangeValidator tied to fromId; show enables validation on OK so
		// it runs before submit.
		toId.addValidator(new RangeValidator(fromId));

		ESPGridLayout grid = new ESPGridLayout();
		grid.setColumnWidths(new short[]{198, 0, 0});
		grid.add(new Label("from"), 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add(new Label("up-to-and-including"), 0, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add(new Label("Label.InterestTable"), 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add(fromId, 1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		grid.add(toId, 1, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
		group.forceBorder(true);
		group.add(grid);
	}

	public DataObject show(DataObject object) throws Exception {
		if (env == null) {
			object.addUIObject(new Message("NoActiveEnvironment", "error"));
			return finish(object);
		}
		clearScreen(true, false, true);
		object.addUIObject(new Header(TITLE, "screen_name"));

		// submit leaves both fields read-only for display in the submit screen's header, so they
		// are made editable again each time this page is shown.
		fromId.setReadonly(false);
		toId.setReadonly(false);
		object.addUIObject(group);

		FloatBar fbShow = new FloatBar();
		Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);
		// The return action comes from the SubmitAdapter registered on the same process; the cast
		// assumes that adapter is present under SubmitAdapter.PAGE.
		fbShow.addAction(((SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE)).getReturnAction());
		fbShow.addAction(finish);
		object.addUIObject(fbShow);

		return object;
	}
	public DataObject submit(DataObject object) throws Exception {
		// Each row pairs a selection name with its value; both range ends are trimmed, and
		// "orderBy" is fixed to id.
		String[][] selections = {{"User", loginHelper.getUser()},
				{"facLib", dbData.getSchema()},
				{"Environment", env.getId()},
				{"orderBy", "id"},
				{"FromInterestTable", fromId.getValue().trim()},
				{"ToInterestTable", toId.getValue().trim()}
		};

		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("title", TITLE);
		getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
		getProcess().setAttribute("jobName", JOBNAME);
		getProcess().setAttribute("backPage", PAGE);

		fromId.setReadonly(true);
		toId.setReadonly(true);
		getProcess().setAttribute("header", group);

		// Redirects to SubmitAdapter's show within this process, passing the process id so it can
		// read the attributes set above.
		object.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));
		return object;
	}

}
