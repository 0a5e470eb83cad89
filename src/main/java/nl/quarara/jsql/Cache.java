/*
 * Keeps objects in a concurrent map keyed by their hashCode boxed as an Integer, so lookups and
 * removals can pass either the object or that key. get also counts hits in static counters shared
 * by every Cache.
 */
package nl.quarara.jsql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.jeelog.Log;
import nl.quarara.jsql.impl.ConcurrentHashMap;

public class Cache
{
	private static long lookups;
	private static long hits;
	protected static boolean printCacheStatistics = DBConfig.getPrintCacheStatistics();

	private ConcurrentHashMap cache;

	public Cache()
	{
		cache = new ConcurrentHashMap();
	}

	/**
	 * Returns the entry already stored under the object's hash code if there is one, so a
	 * different object with the same hash gets back the first one stored.
	 */
	public Object cache(Object o)
	{
		if (o == null)
		{
			return o;
		}

		Integer key = new Integer(o.hashCode());

		Object c = cache.get(key);
		if (c != null)
		{// allready in cache
			return c;
		}
		else
		{
			cache.put(key, o);
			return o;
		}
	}

	public void removeFromCache(Collection c)
	{
		if (c == null || c.isEmpty())
		{
			return;
		}

		for (Iterator it = c.iterator(); it.hasNext();)
		{
			cache.remove(it.next());
		}
	}

	public void removeFromCache(Object o)
	{
		if (cache == null || o == null)
		{
			return;
		}
		cache.remove(o instanceof Integer ? o : new Integer(o.hashCode()));
	}

	public Object get(Object o)
	{
		Object c = cache == null || o == null ? null : cache.get(o instanceof Integer ? o : new Integer(o
				.hashCode()));
		if (printCacheStatistics)
		{
			lookups++;

			hits = c == null ? hits : hits + 1;
			// Logs every 1000 lookups; with 250 hits that prints 25%, and the integer division
			// drops any fraction.
			if (lookups % 1000 == 0)
			{
				Log.info("Hit ratio: " + (100 * hits / lookups) + "%. (" + lookups + " lookups," + hits
						+ " hits)");
			}
		}
		return c;
	}

	public int size()
	{
		return cache == null ? 0 : cache.size();
	}

	public void clear()
	{
		if (cache != null)
		{
			cache.clear();
		}
	}

	public Collection values()
	{
		return cache == null ? new ArrayList() : cache.values();
	}

}
