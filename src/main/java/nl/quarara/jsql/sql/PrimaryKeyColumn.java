package nl.quarara.jsql.sql;

/**
 * A definition of a relation database primary key column, it contains the column 
 * name and sort sequence of the primary key column.
 */
public class PrimaryKeyColumn {
	/**
	 * Filled in by same-package code. sortSequence has no getter in this class.
	 */
	protected String columnName;
	protected String sortSequence;

	/**
	 * (<code>String</code>) primary key column name.
	 */
	public String getColumnName() {
		return columnName;
	}

}
