// Stand-in for com.ibm.as400.access.SpooledFileList of the IBM Toolbox for Java: lists the spooled
// files held in the static list FILES (those made and not deleted).
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The spooled files of a user or of an output queue.
 */
public class SpooledFileList
{
	/** The spooled files of the system */
	public static final List<SpooledFile> FILES = Collections.synchronizedList(new ArrayList<SpooledFile>());
	private String user = "*ALL";
	private String queue;
	private List<SpooledFile> objects = new ArrayList<SpooledFile>();

	/**
	 * The system is ignored here; the Toolbox lists only that system's files.
	 */
	public SpooledFileList(AS400 system)
	{
	}

	public void setUserFilter(String user)
	{
		this.user = user;
	}

	public void setQueueFilter(String queue)
	{
		this.queue = queue;
	}

	public void openSynchronously()
	{
		objects.clear();
		synchronized (FILES)
		{
			for (SpooledFile file : FILES)
				if (("*ALL".equals(user) || user.equalsIgnoreCase(file.getStringAttribute(SpooledFile.ATTR_JOBUSER)))
						&& (queue == null || queue.equalsIgnoreCase(file.getStringAttribute(SpooledFile.ATTR_OUTPUT_QUEUE))))
					objects.add(file);
		}
	}

	public Enumeration getObjects()
	{
		return Collections.enumeration(objects);
	}
}
