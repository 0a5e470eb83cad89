package nl.quarara.jsql.sql;

/**
 * One column pair of a foreign key: the referenced primary key column and the referencing column.
 */
public class ForeignKeyColumnPair
{
	/**
	 * Package-private fields without accessors; code in this package sets and reads them directly.
	 */
	String PKColumnName;
	String FKColumnName;
}
