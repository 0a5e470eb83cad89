// Stand-in for com.ibm.as400.access.Job of the IBM Toolbox for Java: a batch job as it stands on a job
// queue, with an empty job log.
package com.ibm.as400.access;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A job of the system.
 */
public class Job implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String name;
	private String user;
	private String number;
	private Date date = new Date();
	private List<QueuedMessage> log = new ArrayList<QueuedMessage>();

	public Job(AS400 system, String name, String user, String number)
	{
		this.name = name;
		this.user = user;
		this.number = number;
	}

	public String getName()
	{
		return name;
	}

	public String getUser()
	{
		return user;
	}

	public String getNumber()
	{
		return number;
	}

	/**
	 * @return "B": a batch job
	 */
	public String getType()
	{
		return "B";
	}

	public String getStatus()
	{
		return "*JOBQ";
	}

	public String getJobStatusInJobQueue()
	{
		return "RLS";
	}

	/**
	 * @return blank: the job has not completed
	 */
	public String getCompletionStatus()
	{
		return "";
	}

	public Date getDate()
	{
		return date;
	}

	public Date getScheduleDate()
	{
		return date;
	}

	public JobLog getJobLog()
	{
		return new JobLog(log);
	}
}
