/*
 * Shows a form for submitting a batch job, either as a screen (show) or as a popup window
 * (showInWindow). The whole job configuration comes from process attributes keyed by the constants
 * below. The form offers a CSV/PDF choice depending on which class names are configured, and a
 * delay checkbox that reveals date, hour and minute fields. On OK, submit works out the optional
 * start time and splits a comma-separated Company selection into one job per company. It then runs
 * an optional preprocessor and submits an RPG program or Java class through BatchJobHelper, or
 * runs the class directly when debug logging is on. Afterwards it redirects to the return page or
 * finishes the process.
 */
package nl.quarara.fac.adapters;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.CommandHelper;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.jeelog.Log;

public class SubmitAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 4846439398578233410L;
	public static final String PAGE = SubmitAdapter.class.getName();
	/**
	 * The following constants are keys into getProcess() attributes; START_ACTION_WINDOW names the
	 * showInWindow method.
	 */
	public static final String START_ACTION_WINDOW = "showInWindow";
	public static final String BACK_PAGE = "backPage";
	public static final String BACK_METHOD = "backMethod";
	public static final String RETURN_PAGE = "returnPage";
	public static final String RETURN_METHOD = "returnMethod";
	public static final String HEADER = "header";
	public static final String WINDOWWIDTH = "windowWidth";
	public static final String TITLE = "title";
	public static final String SELECTIONS = "selections";
	public static final String RPGNAME = "RPGName";
	public static final String PREPROCESSOR = "preprocessor";
	public static final String CLASSNAME = "className";
	public static final String CLASSNAMECSV = "classNameCSV";
	public static final String CLASSNAMEPDF = "classNamePDF";
	public static final String JOBNAME = "jobName";
	public static final String CONFIRMATION_MSG = "confirmationMessage";
	public static final String SUBMIT = "submit";
	
	/**
	 * Shared by the form and submit. prepareFieldGroup pre-fills the delay fields from it, and a
	 * delayed submit overwrites it. Until then the pre-fill shows the time at which the adapter
	 * was created.
	 */
	private Calendar cal = Calendar.getInstance();
	
	// to set the date/time for postponed execution
	private DateSelectionField delayedUntilDate = new DateSelectionField("Label.NotSoonerThan");
	/**
	 * ChangeAction toggles delayedGroup when this checkbox changes.
	 */
	private CheckBox delayed = new CheckBox("Label.Delayed");
	private FieldGroup delayedGroup = new FieldGroup();
	private ComboBox delayedHours = new ComboBox("Label.Hours");
	private ComboBox delayedMinutes = new ComboBox("");
	
	/**
	 * Each instance field keeps its value between the form display and submit, which reads the
	 * user's choices back from it.
	 */
	public ComboBox fileType = new ComboBox("Label.FileType");

	public SubmitAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception 
	{
		// The empty first option leaves no type preselected when both classes exist, so the
		// mandatory check forces a choice.
		fileType.addOption("", "");
		fileType.addOption("CSV", "CSV");
		fileType.addOption("PDF", "PDF");
		fileType.setWidth("60"); 
		fileType.setMandatory(true);
		// Labels are zero-padded but values are not: i=7 gives label "07" and value "7", while
		// i=13 gives "13" for both.
		for (int i = 0; i<24; i++)
		{
			if (String.valueOf(i).length()==1)
				delayedHours.addOption("0"+String.valueOf(i), String.valueOf(i));
			else
				delayedHours.addOption(String.valueOf(i), String.valueOf(i)); 
		}
		for (int i = 0; i<60; i++)
		{
			if (String.valueOf(i).length()==1)
				delayedMinutes.addOption("0"+String.valueOf(i), String.valueOf(i));
			else
				delayedMinutes.addOption(String.valueOf(i), String.valueOf(i));
		}
		delayedHours.setWidth("44");
		delayedMinutes.setWidth("44");
		
		ESPGridLayout grid = new ESPGridLayout();
		grid.add(delayedUntilDate, 1,1,1,2, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_CENTER);
		grid.add(delayedHours, 1,3,1,2, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_CENTER);
		grid.add(delayedMinutes, 1,5,1,1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_CENTER);
		delayedGroup.add(grid);
		delayed.setAction(new ChangeAction());
		// The delay fields stay hidden until the checkbox is ticked.
		delayedGroup.setHidden(true); //everything invisible at the moment
	}

	public DataObject showInWindow(DataObject dataObject) throws Exception
	{
		Window window = new Window();

		// Defaults to 350. Otherwise the attribute must be a numeric String, or parseInt throws
		// NumberFormatException.
		int windowWidth = 350;
		if (getProcess().getAttribute(WINDOWWIDTH) != null)
			windowWidth = Integer.parseInt((String) getProcess().getAttribute(WINDOWWIDTH));
		
		window.setWidth(windowWidth);
		window.setLabel((String)getProcess().getAttribute(TITLE));

		FieldGroup fgHeader = (FieldGroup) getProcess().getAttribute(HEADER);
		if (fgHeader != null)
			window.add(fgHeader);

		FieldGroup fg = prepareFieldGroup();
		window.add(fg);

		window.add(delayedGroup);
		
		FieldGroup fb = new FieldGroup();
		// The popup bar omits the finish action; the full-screen show passes true and adds it.
		FloatBar fbShow = prepareFloatBar(false);
		fb.add(fbShow);
		
		window.add(fb);

		dataObject.addUIObject(window);

		return dataObject;
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		clearScreen(true, false, true);
		String title = (String)getProcess().getAttribute(TITLE);
		dataObject.addUIObject(new Header(title, "screen_name"));

		UIObject fgHeader = (UIObject)getProcess().getAttribute(HEADER);
		if (fgHeader != null)
			dataObject.addUIObject(fgHeader);

		FieldGroup fg = prepareFieldGroup();
		dataObject.addUIObject(fg);

		dataObject.addUIObject(delayedGroup);
		
		FloatBar fbShow = prepareFloatBar(true);
		dataObject.addUIObject(fbShow);

		return dataObject;
	}

	private FieldGroup prepareFieldGroup() throws Exception 
	{
		FieldGroup fg = new FieldGroup();
		// The combo is reused across calls, so its hidden flag is reset before the cases below set
		// it again.
		fileType.setHidden(false);
		// Neither class set: the field is hidden and submit uses CLASSNAME. Both set: the combo is
		// shown for the user to choose. Only one set: that type is preselected but the combo is
		// not added to the group, so submit picks that class without asking the user.
		if (getProcess().getAttribute(CLASSNAMECSV) == null && getProcess().getAttribute(CLASSNAMEPDF) == null)
		{
			//don't show field 
			fileType.setHidden(true);
		} else if (getProcess().getAttribute(CLASSNAMECSV) != null && getProcess().getAttribute(CLASSNAMEPDF) != null)
		{
			//present combo box to user
			fg.add(fileType);
		} else if (getProcess().getAttribute(CLASSNAMECSV) != null && getProcess().getAttribute(CLASSNAMEPDF) == null)
		{
			//csv (default value)
			fileType.setSelectedOptionValue("CSV");
		} else if (getProcess().getAttribute(CLASSNAMEPDF) != null && getProcess().getAttribute(CLASSNAMECSV) == null)
		{
			//pdf
			fileType.setSelectedOptionValue("PDF");
		}
		
		// The hour and minute values are unpadded, such as "9", to match the option values built
		// in initialize.
		delayedUntilDate.setValue( cal.getTime() );
		delayedHours.setValueAsString( String.valueOf( cal.get(Calendar.HOUR_OF_DAY) ) );
		delayedMinutes.setValueAsString( String.valueOf( cal.get(Calendar.MINUTE) ) );

		fg.add(delayed);
		return fg;
	}

	private FloatBar prepareFloatBar(boolean addFinishAction) throws Exception 
	{
		FloatBar fbShow = new FloatBar();
		Action ok = new Action("Button.OK")
		.setAdapter(getProcessAdapterPageName(PAGE))
		.setMethod(SUBMIT);

		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);
		// The confirmation prompt on OK is added only when a message is configured.
		if (getProcess().getAttribute(CONFIRMATION_MSG) != null)
		{
			String msg = (String)getProcess().getAttribute(CONFIRMATION_MSG);
			ok.setConfirmationMessage(msg);
		}
		// A back button appears only when BACK_PAGE is set; its method defaults to "show".
		String page = (String)getProcess().getAttribute(BACK_PAGE);
		if (page != null)
		{
			String method = (String)getProcess().getAttribute(BACK_METHOD);
			if (method == null)
				method = "show";
			fbShow.addAction(new Action("Button.Back")
			.setAdapter(getProcessAdapterPageName(page))
			.setMethod(method));
		}
		if (addFinishAction)
			fbShow.addAction(finish);
		return fbShow;
	}
	
	public DataObject submit(DataObject dataObject) throws Exception
	{
		Date date = null;
		// Without a delay, date stays null and is passed as null to the submit calls.
		if (delayed.getValueAsBoolean())
		{
			Date postponedDate = null;
			
			if (delayedUntilDate != null && delayedUntilDate.getValueAsDate() != null)
			{
				postponedDate = delayedUntilDate.getValueAsDate();
			}
			else
			{
				// When no date was entered, the current date is used.
				postponedDate = Calendar.getInstance().getTime();
			}
			
			cal.setTime(postponedDate);
			
			if (delayedHours != null && delayedMinutes != null)
			{
				// Only the hour and minute of the chosen day are replaced; seconds and
				// milliseconds stay as they were. For example, hours "9" and minutes "5" give
				// 09:05 on that day.
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(delayedHours.getValue()));
				cal.set(Calendar.MINUTE, Integer.parseInt(delayedMinutes.getValue()));
			}
			date = cal.getTime();
		}
		
		String rpgName = (String) getProcess().getAttribute(RPGNAME);
		String className = (String) getProcess().getAttribute(CLASSNAME);
		String classNamePDF = (String) getProcess().getAttribute(CLASSNAMEPDF);
		String classNameCSV = (String) getProcess().getAttribute(CLASSNAMECSV);
		String jobName = (String) getProcess().getAttribute(JOBNAME);
		String[][] selections = (String[][])getProcess().getAttribute(SELECTIONS);

		Map<?, ?> m = BatchJobHelper.getSelections(selections);
		String companyId = (String) m.get("Company");
		String[] companyIds;
		// Splitting happens only when a comma appears after the first character. "10,20" yields
		// two jobs. A single id, or a null one, gives a one-element array, so the loop still runs
		// once.
		if (companyId != null && companyId.indexOf(",") > 0)
		{
			companyIds = companyId.split(",");
		}
		else
		{
			companyIds = new String[]{companyId};
		}
		for (int i = 0; i < companyIds.length; i++)
		{

			// put each companyId in selection list 
			if (companyIds.length > 1)
			{
				// The shared selections array is rewritten in place for each company; a single
				// company leaves it unchanged.
				BatchJobHelper.setCompanyId(selections, companyIds[i]);
			}

			// allow for pre-processing of selection values using a command
			String message = null;

			// The preprocessor runs again for every company. A non-null result stops everything
			// before any submission for that company.
			String preprocessor = (String) getProcess().getAttribute(PREPROCESSOR);
			if (preprocessor != null)
			{
				message = (String) CommandHelper.execute(preprocessor, selections);
				if (message != null)
				{
					dataObject.addUIObject(new Message(message, "error"));
					return dataObject;
				}
			}
			
			// check for pdf or csv selection
			String[] result = (String[]) null;
			// RPGNAME takes precedence over the class names. Under debug logging the class runs
			// in-process and its String result becomes message; otherwise it is submitted as a
			// batch job.
			if (rpgName != null)
			{
				result = BatchJobHelper.submitRPG(loginHelper, jobName, rpgName, StartStopServlet.getObjectLibrary(), selections, date);
			}
			
			else if (Log.debug())
			{
				// The class is chosen as follows: CLASSNAME when the combo is hidden, the PDF
				// class when there is no CSV class or PDF is selected, and the CSV class
				// otherwise.
				if (fileType.isHidden())
					message = (String) CommandHelper.execute(className, selections);
				else if (classNameCSV == null || fileType.getSelectedOptionValue().equals("PDF"))
					message = (String) CommandHelper.execute(classNamePDF, selections);
				else
					message = (String) CommandHelper.execute(classNameCSV, selections);
			}
			else
			{
				if (fileType.isHidden())
					result = BatchJobHelper.submitJava(loginHelper, jobName, className, selections, date);
				else if (classNameCSV == null || fileType.getSelectedOptionValue().equals("PDF"))
					result = BatchJobHelper.submitJava(loginHelper, jobName, classNamePDF, selections, date);
				else
					result = BatchJobHelper.submitJava(loginHelper, jobName, classNameCSV, selections, date);
			}
			
			// result[0] carries the message text and result[1] the code compared below. Any other
			// code aborts the remaining companies with an error.
			if (result != null && result[0] != null)
			{
				if (!"CPC1221".equals(result[1]))
				{
					dataObject.addUIObject(new Message(result[0], "error"));
					return dataObject;
				}
				else	//submitJob returned message that job has already been submitted 
				{
					dataObject.addUIObject(new Message(result[0]));
					//don't stop if there are other company IDs
				}
			}
			// in case of pre-processor command being invoked we don't need to inspect the jobs result
			if (message != null)
			{
				// A non-null result from the in-process run stops the loop, so later companies are
				// not processed.
				dataObject.addUIObject(new Message(message, "error"));
				return dataObject;
			}

		}	// EO submitJob for each (if more than one) companyId

		// After all companies are done, the user is redirected within the same process to the
		// return page and method (default "show"); without a return page the process finishes.
		String page = (String)getProcess().getAttribute(RETURN_PAGE);
		if (page == null)
			return finish(dataObject);
		String method = (String)getProcess().getAttribute(RETURN_METHOD);
		if (method == null)
			method = "show";

		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(page), method, getProcess().getProcessId()));
		return dataObject;
	}

	/**
	 * Builds the back button to the configured return page, or returns null when none is set.
	 */
	public Action getReturnAction()
	{
		String page = (String)getProcess().getAttribute(RETURN_PAGE);
		if (page != null)
		{
			String method = (String)getProcess().getAttribute(RETURN_METHOD);
			if (method == null)
				method = "show";

			return new Action("Button.Back")
			.setAdapter(getProcessAdapterPageName(page))
			.setMethod(method);
		}
		return null;
	}

	private class ChangeAction extends Action {

		private static final long serialVersionUID = -95011077132350820L;

		/**
		 * Makes the visibility of the delay fields follow the checkbox state, and always reports
		 * success.
		 */
		public boolean execute(DataObject dataObject) throws Exception 
		{
			delayedGroup.setHidden( !delayed.getValueAsBoolean() );
			return true;
		}
	}

}
