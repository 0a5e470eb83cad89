/*
 * A serializable value that holds the user id of one signed-on session, fixed when it is
 * constructed.
 */
package nl.quarara.esp.session;

import java.io.Serializable;

/**
 * One signed-on user.
 */
public class SessionInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String userId;

	public SessionInfo(String userId)
	{
		this.userId = userId;
	}

	public String getUserId()
	{
		return userId;
	}
}
