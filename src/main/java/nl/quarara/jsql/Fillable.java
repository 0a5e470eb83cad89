package nl.quarara.jsql;

/**
 * Object that a free query fills; the columns of the result go, in order, into the named fields.
 */
public interface Fillable
{
	/**
	 * Field names in the order of the result columns; the first column goes into the first name.
	 */
	public String[] fieldnamesToBeFilled();
}
