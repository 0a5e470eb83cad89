/*
 * Groups the interest-table screens into one process. The constructor registers the overview,
 * detail, report and submit adapters with this process and the same incoming DataObject.
 * getStartPage combines this process's page name with the overview adapter's page, so navigation
 * enters there, and "show" is the default action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class InterestTableProcess
		extends
			FACProcess {
	private static final long serialVersionUID = -7342614151659000987L;
	public static final String PAGE = InterestTableProcess.class.getName();
	public static final String START_PAGE = InterestTableAdapter.PAGE;
	public static final String START_ACTION = "show";

	/**
	* Constructs an <code>InterestTableProcess</code> process.
	*
	* @param   	object	The incoming DataObject from the client
	* @throws  	Exception
	*/
	public InterestTableProcess(DataObject object) throws Exception {
		super(object);
		addAdapter(new InterestTableAdapter(this, object));
		addAdapter(new InterestTableDetailAdapter(this, object));
		addAdapter(new InterestTableReportAdapter(this, object));
		// SubmitAdapter must be registered here because InterestTableReportAdapter looks it up by
		// name for its return action and redirects to it on submit.
		addAdapter(new SubmitAdapter(this, object));
	}

	public static String getStartPage() {
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}
	public String getProcessPageName() {
		return PAGE;
	}
	public String getDefaultAction() {
		return START_ACTION;
	}
	public String getDescription() {
		return translate("Process.InterestTables");
	}
	public String getShortDescription() {
		return "Process.InterestTables.short";
	}
}
