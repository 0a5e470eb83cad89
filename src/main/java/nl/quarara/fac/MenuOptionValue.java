package nl.quarara.fac;

import java.io.Serializable;

/**
 * One row of the menu option list of a user group: shown name, option key and whether the group
 * has the option.
 */
public class MenuOptionValue implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private boolean enabled;

	/**
	 * All three values are fixed here. There is no setter, so a changed option needs a new
	 * instance.
	 */
	public MenuOptionValue(String name, String value, boolean enabled)
	{
		this.name = name;
		this.value = value;
		this.enabled = enabled;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public boolean getEnabled()
	{
		return enabled;
	}
}
