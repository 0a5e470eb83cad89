package nl.quarara.vegas;

/**
 * Store of personal screen settings. A setting is found by function, type and up to two keys,
 * for the users in the order set (the first user is the one written to) and within the store's
 * context unless the context is ignored.
 */
public interface SettingsStore
{
	public String getValue(String function, String type) throws Exception;

	/**
	 * With ignoreContext true, the setting is looked up without the store's context.
	 */
	public String getValue(String function, String type, boolean ignoreContext) throws Exception;

	public String getValue(String function, String type, String key1, String key2) throws Exception;

	public String getValue(String function, String type, String key1, String key2, boolean ignoreContext) throws Exception;

	/**
	 * Writes only for the first user, whatever other users are set for reading.
	 */
	public void setValue(String value, String function, String type) throws Exception;

	public void setValue(String value, String function, String type, boolean ignoreContext) throws Exception;

	public void setValue(String value, String function, String type, String key1, String key2) throws Exception;

	public void setValue(String value, String function, String type, String key1, String key2, boolean ignoreContext) throws Exception;

	/**
	 * Removal is by the same function, type and keys that a lookup uses.
	 */
	public void remove(String function, String type, String key1, String key2) throws Exception;

	public void remove(String function, String type, String key1, String key2, boolean ignoreContext) throws Exception;

	public String[] getUsers();

	/**
	 * Order matters: lookups follow it, and the first user is the one written to.
	 */
	public void setUsers(String[] users);

	/**
	 * The first user, whose settings are written.
	 */
	public String getUser();
}
