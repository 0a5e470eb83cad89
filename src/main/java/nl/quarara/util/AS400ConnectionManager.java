package nl.quarara.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.jeelog.Log;

/**
 * Pool of signed-on AS400 connections per system, user and password.
 */
public class AS400ConnectionManager
{
	private static final AS400ConnectionManager INSTANCE = new AS400ConnectionManager();
	private Map<String, List<AS400Enhanced>> free = new HashMap<String, List<AS400Enhanced>>();

	public static AS400ConnectionManager instance()
	{
		return INSTANCE;
	}

	private static String key(String system, String user, String password)
	{
		return system + "\u0000" + (user == null ? "" : user.toUpperCase()) + "\u0000" + password;
	}

	/**
	 * Hands out a free pooled connection, or signs on with a new one.
	 * @throws Exception when the sign-on is refused
	 */
	public AS400Enhanced getNonNullConnection(String system, String user, String password) throws Exception
	{
		synchronized (free)
		{
			List<AS400Enhanced> list = free.get(key(system, user, password));
			if (list != null && !list.isEmpty())
				return list.remove(list.size() - 1);
		}
		AS400Enhanced as400 = new AS400Enhanced(system, user, password);
		as400.validateSignon();
		return as400;
	}

	/**
	 * Puts a connection back in the pool; null is ignored.
	 */
	public void returnConnection(AS400Enhanced as400, String password)
	{
		if (as400 == null)
			return;
		synchronized (free)
		{
			String key = key(as400.getSystemName(), as400.getUserId(), password);
			List<AS400Enhanced> list = free.get(key);
			if (list == null)
				free.put(key, list = new ArrayList<AS400Enhanced>());
			list.add(as400);
		}
	}

	/**
	 * Disconnects and forgets all pooled connections.
	 */
	public void disconnectAll()
	{
		synchronized (free)
		{
			for (Iterator<List<AS400Enhanced>> i = free.values().iterator(); i.hasNext();)
				for (AS400Enhanced as400 : i.next())
					as400.disconnectAllServices();
			free.clear();
		}
		Log.debug("all AS400 connections disconnected");
	}
}
