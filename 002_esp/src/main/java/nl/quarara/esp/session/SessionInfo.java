package nl.quarara.esp.session;

import java.io.Serializable;
import java.util.Date;

/**
 * One signed-on user: session id, user id, description and sign-on time.
 */
public class SessionInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String sessionId;
	private String userId;
	private String description;
	private Date since = new Date();

	public SessionInfo(String sessionId, String userId, String description)
	{
		this.sessionId = sessionId;
		this.userId = userId;
		this.description = description;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getDescription()
	{
		return description;
	}

	public Date getSince()
	{
		return since;
	}
}
