/*
 * Reads the job log of a host job, through a connection that subclasses supply, and shows it as
 * one read-only text area in a window. show calls getExpandedJobLog, which opens a connection,
 * joins the log's messages into one string and closes the connection again, so each show uses its
 * own connection.
 */
package nl.quarara.esp.adapter;

import java.util.Enumeration;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.Job;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.TextArea;
import nl.quarara.esp.uiobjects.Window;

/**
 * Shows the job log of the host job of the connection subclasses provide.
 */
public abstract class AS400JobLogAdapter extends Adapter
{
	private static final long serialVersionUID = 1L;

	public AS400JobLogAdapter(DataObject dataObject) throws Exception
	{
		super(dataObject);
	}

	protected abstract AS400 getAS400Connection() throws Exception;

	protected abstract void closeAS400Connection(AS400 as400) throws Exception;

	/** The messages of the job log, one "id text" a line. */
	protected String getExpandedJobLog() throws Exception
	{
		AS400 as400 = getAS400Connection();
		try
		{
			StringBuffer log = new StringBuffer();
			// The Job is built from the connection's user id, with "*" as the job name and an
			// empty job number.
			Enumeration messages = new Job(as400, "*", as400.getUserId(), "").getJobLog().getMessages();
			while (messages.hasMoreElements())
			{
				Object message = messages.nextElement();
				// An element that is not an AS400Message is written with String.valueOf, so a null
				// element becomes the text "null".
				log.append(message instanceof AS400Message ? ((AS400Message) message).getID() + " "
					+ ((AS400Message) message).getText() : String.valueOf(message)).append('\n');
			}
			return log.toString();
		}
		finally
		{
			// Runs on success and on failure, so the connection is closed even when reading the
			// log throws.
			closeAS400Connection(as400);
		}
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		Window window = new Window();
		window.setLabel("Label.JobLog");
		TextArea text = new TextArea();
		text.setValueAsString(getExpandedJobLog());
		text.setReadonly(true);
		window.add(text);
		dataObject.addUIObject(window);
		return dataObject;
	}
}
