// Stand-in for com.ibm.as400.access.JobList of the IBM Toolbox for Java: lists the jobs held in the
// static list JOBS (none unless put there).
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The jobs of the system, optionally of one user.
 */
public class JobList
{
	/** The jobs of the system */
	public static final List<Job> JOBS = Collections.synchronizedList(new ArrayList<Job>());
	private String user;

	public JobList(AS400 system)
	{
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public Enumeration getJobs()
	{
		List<Job> result = new ArrayList<Job>();
		synchronized (JOBS)
		{
			for (Job job : JOBS)
				if (user == null || user.equalsIgnoreCase(job.getUser()))
					result.add(job);
		}
		return Collections.enumeration(result);
	}
}
