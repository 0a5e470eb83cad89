package nl.quarara.vegas.persistence;

/**
 * A persistent business object.
 */
public interface BusinessObject
{
}
