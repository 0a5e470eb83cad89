package nl.quarara.jsql.impl;

/**
 * Thread-safe map used by the object cache.
 */
public class ConcurrentHashMap extends java.util.concurrent.ConcurrentHashMap
{
	/**
	 * Like its superclass, it rejects null keys and null values.
	 */
	private static final long serialVersionUID = 1L;
}
