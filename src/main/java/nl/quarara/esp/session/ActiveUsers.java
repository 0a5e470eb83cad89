package nl.quarara.esp.session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;

/**
 * The users signed on to this application, one entry per HTTP session. The controller removes the
 * entry when the session ends.
 */
public class ActiveUsers
{
	/**
	 * Insertion order is kept, so getSessions lists the oldest session first. Signing on again in
	 * the same session replaces the entry but keeps its place.
	 */
	private static final Map sessions = new LinkedHashMap();

	private static String getSessionId(DataObject dataObject)
	{
		return ((HttpDataObject) dataObject).getRequest().getSession().getId();
	}

	public static void addUser(String userId, String description, DataObject dataObject)
	{
		String sessionId = getSessionId(dataObject);
		synchronized (sessions)
		{
			// Only the user id is stored; description is not kept.
			sessions.put(sessionId, new SessionInfo(userId));
		}
	}

	public static void removeUser(DataObject dataObject)
	{
		removeSession(getSessionId(dataObject));
	}

	public static void removeSession(String sessionId)
	{
		synchronized (sessions)
		{
			sessions.remove(sessionId);
		}
	}

	/**
	 * A copy of the list of SessionInfo of all signed-on users.
	 */
	public static List getSessions(DataObject dataObject)
	{
		synchronized (sessions)
		{
			// Copied under the lock, so callers can iterate without holding it while others sign
			// on or off.
			return new ArrayList(sessions.values());
		}
	}
}
