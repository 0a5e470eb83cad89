package nl.quarara.vegas.meta;

/**
 * Description of a kind of business object.
 */
public interface ObjectMeta
{
}
