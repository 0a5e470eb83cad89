package nl.quarara.jsql.sql;

/**
 * Persistence metadata that may restrict its table rows by class name.
 */
public interface ExtendedPersistenceMetaData extends PersistenceMetaData
{
	/**
	 * Returns an SQL condition that selects the rows of this class, or null when the table holds
	 * only this class.
	 */
	public String getClassNameConstraint(ConnectionProvider provider);
}
