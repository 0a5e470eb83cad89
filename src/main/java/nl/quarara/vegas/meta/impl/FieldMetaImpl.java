package nl.quarara.vegas.meta.impl;

import nl.quarara.vegas.meta.AttributeMeta;

/**
 * A plain field of a business object. The arguments after the name describe its presentation
 * (texts, type, size, default and flags); only the name is used in this application.
 */
public class FieldMetaImpl implements AttributeMeta
{
	private String name;

	/**
	 * No argument is checked or kept but the name. A null name is stored and getName returns it
	 * unchanged.
	 */
	public FieldMetaImpl(String name, String textKey, String textKeyShort, String textKeyDescription, String type, Class javaType, int length,
			int decimals, String defaultValue, String flag1, String flag2, String flag3, String flag4, boolean option1, boolean option2,
			Object extra1, Object extra2)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
