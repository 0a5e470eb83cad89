package nl.quarara.vegas.persistence;

import nl.quarara.vegas.ExecutableQuery;
import nl.quarara.vegas.meta.ObjectMeta;

/**
 * Manager of a kind of business object, with its description and a query on all its objects.
 */
public interface Manager extends ObjectMeta
{
	public ExecutableQuery getExecutableQuery();
}
