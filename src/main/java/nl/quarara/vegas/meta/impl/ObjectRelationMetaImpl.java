package nl.quarara.vegas.meta.impl;

import nl.quarara.vegas.meta.AttributeMeta;
import nl.quarara.vegas.persistence.Manager;

/**
 * A relation to one object managed by the target manager, optionally limited by a relation filter
 * such as "companyId = ?companyId".
 */
public class ObjectRelationMetaImpl implements AttributeMeta
{
	private String name;

	/**
	 * The relation filter and target are dropped here; getName returns only the name passed in.
	 */
	public ObjectRelationMetaImpl(String name, String textKey, String textKeyShort, String textKeyDescription, Manager target, boolean option,
			String relationFilter)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
