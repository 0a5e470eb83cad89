package nl.quarara.util;

import java.io.Serializable;
import java.util.List;

/**
 * A name with a value, used for code lists, property lists and the selections handed to batch jobs.
 */
public class NameValuePair implements Serializable
{
	private static final long serialVersionUID = 1L;
	/** Bean property names, for tables that show pairs */
	public static final String[] NAMES = { "name", "value" };
	/**
	 * The name has no setter. Only the value can change after construction.
	 */
	private String name;
	private String value;

	public NameValuePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * @return the pairs as rows of { name, value }
	 */
	public static String[][] getStringArray(List<NameValuePair> list)
	{
		// Gives one row per pair, in list order. An empty list gives an empty array.
		String[][] result = new String[list.size()][];
		for (int i = 0; i < result.length; i++)
		{
			NameValuePair pair = list.get(i);
			result[i] = new String[] { pair.getName(), pair.getValue() };
		}
		return result;
	}

	public String toString()
	{
		return name + "=" + value;
	}
}
