// Stand-in for com.ibm.as400.access.JobLog of the IBM Toolbox for Java.
package com.ibm.as400.access;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The messages of a job.
 */
public class JobLog
{
	private List<QueuedMessage> messages;

	JobLog(List<QueuedMessage> messages)
	{
		this.messages = messages;
	}

	public Enumeration getMessages()
	{
		return Collections.enumeration(messages);
	}
}
