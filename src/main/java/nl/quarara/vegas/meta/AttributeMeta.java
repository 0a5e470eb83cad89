package nl.quarara.vegas.meta;

/**
 * Description of one attribute of a business object: a field or a relation.
 */
public interface AttributeMeta
{
	/**
	 * The only part of an attribute's description that the implementations keep.
	 */
	public String getName();
}
