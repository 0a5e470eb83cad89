// Stand-in for com.ibm.as400.access.AS400 of the IBM Toolbox for Java: no IBM i is reachable here.
// Sign-on accepts any user with a non-empty password; services need no connection.
package com.ibm.as400.access;

import java.io.Serializable;

/**
 * A system with a signed-on user.
 */
public class AS400 implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final int PRINT = 1;
	public static final int COMMAND = 2;
	private String systemName;
	private String userId;
	private String password;

	public AS400(String systemName, String userId, String password)
	{
		this.systemName = systemName;
		this.userId = userId;
		this.password = password;
	}

	/**
	 * Accepts any user with a non-empty password.
	 */
	public boolean validateSignon() throws AS400SecurityException
	{
		if (userId == null || userId.trim().length() == 0 || password == null || password.length() == 0)
			throw new AS400SecurityException("Password is not set or not valid for user " + userId, 1);
		return true;
	}

	public String getSystemName()
	{
		return systemName;
	}

	public String getUserId()
	{
		return userId;
	}

	/**
	 * @return the server jobs of the service: none, the stand-in has no server jobs
	 */
	public Job[] getJobs(int service)
	{
		return new Job[0];
	}

	/**
	 * Nothing is connected in this stub, so there is nothing to end.
	 */
	public void disconnectService(int service)
	{
	}

	public void disconnectAllServices()
	{
	}
}
