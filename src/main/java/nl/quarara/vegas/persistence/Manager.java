package nl.quarara.vegas.persistence;

import nl.quarara.vegas.meta.ObjectMeta;

/**
 * Manager of a kind of business object.
 */
public interface Manager extends ObjectMeta
{
}
