package nl.quarara.vegas.meta.impl;

import nl.quarara.vegas.meta.AttributeMeta;
import nl.quarara.vegas.persistence.Manager;

/**
 * A relation to a collection of objects managed by the target manager.
 */
public class CollectionRelationMetaImpl implements AttributeMeta
{
	private String name;

	/**
	 * Only the name is kept; a null name is stored and returned as given.
	 */
	public CollectionRelationMetaImpl(String name, String textKey, String textKeyShort, String textKeyDescription, Manager target, boolean option)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
