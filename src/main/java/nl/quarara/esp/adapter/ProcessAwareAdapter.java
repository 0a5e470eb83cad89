package nl.quarara.esp.adapter;

import java.util.Vector;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.uiobjects.MenuBar;

/**
 * An adapter that is part of an ESPProcess and shows its process's screen.
 */
public class ProcessAwareAdapter extends Adapter
{
	private static final long serialVersionUID = 1L;

	private ESPProcess process;

	public ProcessAwareAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(dataObject);
		this.process = process;
	}

	public ESPProcess getProcess()
	{
		return process;
	}

	/** The page name "Process:Adapter" of adapter class <i>adapter</i> in this adapter's process. */
	public String getProcessAdapterPageName(String adapter)
	{
		return ESPProcess.getProcessAdapterName(process.getProcessPageName(), adapter);
	}

	@Override
	public String getPageName()
	{
		return getProcessAdapterPageName(getClass().getName());
	}

	/** Removes this adapter from its process. */
	@Override
	public void destroyAdapter(DataObject dataObject) throws Exception
	{
		// Only leaves the process's adapter list; the session's active processes are not changed.
		process.getAdapters().remove(this);
	}

	/** Ends every active process of the session but this adapter's. */
	public void killProcesses(DataObject dataObject)
	{
		Vector processes = dataObject.getActiveProcesses().elements();
		// When this adapter's process is not active, the list ends up empty.
		processes.retainAll(java.util.Collections.singleton(process));
	}

	/** Ends this adapter's process and goes back to the process active before it, else the default page. */
	public DataObject destroyAndResumePreviousActiveProcess(DataObject dataObject) throws Exception
	{
		Vector processes = dataObject.getActiveProcesses().elements();
		// The list runs oldest first, so the last element left is the process that was active most
		// recently before this one.
		processes.remove(process);
		if (processes.isEmpty())
		{
			dataObject.redirect(dataObject.getConfiguration().getDefaultPage(), dataObject.getConfiguration().getDefaultAction());
		}
		else
		{
			Adapter previous = (Adapter) processes.lastElement();
			dataObject.redirect(previous.getPageName(), previous.getDefaultAction());
		}
		return dataObject;
	}

	/** Shows <i>menuBar</i> on every screen of the session. */
	public void setMenuBar(DataObject dataObject, MenuBar menuBar)
	{
		// Stored in the session so later screens show the same bar; any menu bar already on this
		// screen is removed before it is added.
		dataObject.setSessionAttribute(ESP.SHARED_MENUBAR, menuBar);
		dataObject.getScreen().removeUIObjects(MenuBar.class, false);
		dataObject.getScreen().addUIObject(menuBar);
	}
}
