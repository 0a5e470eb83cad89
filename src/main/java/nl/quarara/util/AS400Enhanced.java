package nl.quarara.util;

import java.util.Enumeration;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.QueuedMessage;

/**
 * An AS400 connection that can also report the job log of its command server jobs.
 */
public class AS400Enhanced extends AS400
{
	private static final long serialVersionUID = 1L;

	public AS400Enhanced(String system, String user, String password)
	{
		super(system, user, password);
	}

	/**
	 * Appends one line "job;message" for each job log message of the command server jobs of this
	 * connection.
	 * @return the given buffer
	 */
	public StringBuffer getJobMessages(StringBuffer buffer) throws Exception
	{
		// Only jobs of the command service are listed. Job logs of other services of this
		// connection are not included.
		Job[] jobs = getJobs(AS400.COMMAND);
		for (int i = 0; i < jobs.length; i++)
		{
			String job = jobs[i].getNumber() + "/" + jobs[i].getUser() + "/" + jobs[i].getName();
			for (Enumeration messages = jobs[i].getJobLog().getMessages(); messages.hasMoreElements();)
			{
				String text = ((QueuedMessage) messages.nextElement()).getText();
				// Line breaks inside a message become spaces and null text becomes empty, so each
				// message stays on one output line.
				buffer.append(job).append(';').append(text == null ? "" : text.replace('\n', ' ')).append('\n');
			}
		}
		return buffer;
	}
}
