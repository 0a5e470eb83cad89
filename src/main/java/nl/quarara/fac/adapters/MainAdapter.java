/*
 * Draws the application's start page. When the stored settings are invalid, the menu bar is
 * skipped and show redirects to database configuration. Otherwise show clears the screen, displays
 * any pending session message, adds the logo and, if flagged, redirects to company selection.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.session.StartStopServlet;

public class MainAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = -7076524608961497810L;
	
	public static final String PAGE = MainAdapter.class.getName();

	private Image logo = new Image("Fixed Assets logo");
	
	public static final String MESSAGE = "MESSAGE";
	public static final String ALERT = "ALERT";
	
	/**
	 * MainAdapter.
	 * @param process ESPProcess
	 * @param dataObject DataObject
	 */
	public MainAdapter(ESPProcess process, DataObject dataObject) throws Exception {
		super(process, dataObject);

		// The menu bar is built only with valid settings, so an unconfigured system offers nothing
		// but the configuration page.
		if (StartStopServlet.settingsValid(false)) {
			setMenuBar(dataObject);
		}
	}

	/**
	 * Show action method. Draws the form of this process adapter.
	 * @param dataObject DataObject
	 */
	public DataObject show(DataObject dataObject) throws Exception {
		if (!StartStopServlet.settingsValid(false)) {
	    	dataObject.addUIObject(new RedirectAction(DBConfigAdapter.PAGE, "show"));
	    	return dataObject;
		}

		clearScreen(true, false, true);

		// A message left in the session is shown once: its type comes from ALERT or falls back to
		// error, and both attributes are cleared after use.
		String message = (String) dataObject.getSessionAttribute(MESSAGE);
		if (message != null) {
			String type = (String) dataObject.getSessionAttribute(ALERT);
			if (type != null) {
				dataObject.addUIObject(new Message(message, type));
				dataObject.setSessionAttribute(ALERT, null);
			} else {
				dataObject.addUIObject(new Message(message, "error"));
			}
			dataObject.setSessionAttribute(MESSAGE, null);
		}
		
		logo.setSource("fixed_assets_logo.jpg");
		logo.setAlignment("center");
		logo.setWidth("400");
		logo.setHeight("450");
		dataObject.addUIObject(logo);

		//Redirect to explicit company selection when needed
		if (Boolean.toString(true).equals(dataObject.getSessionAttribute("selectCompany"))) {
			// The flag is removed first so that the redirect happens only on this visit.
			dataObject.removeSessionAttribute("selectCompany");
			dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(ActiveCompanyAdapter.PAGE), "show", getProcess().getProcessId()));
		}
		return dataObject;
	}

	public void post(String action, DataObject dataObject) throws Exception {
		// Clears shown messages before any posted action runs, so they do not carry over to the
		// next page.
		dataObject.removeMessages();
	}
}
