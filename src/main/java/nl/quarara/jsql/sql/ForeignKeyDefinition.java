package nl.quarara.jsql.sql;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import nl.quarara.jeelog.Log;

/**
 * A definition of a relation database foreign key constraint it contains 
 * the column pairs of a foreign key.
 * @see nl.quarara.jsql.sql.ForeignKeyColumnPair
 */
public class ForeignKeyDefinition {

	/**
	 * Column pairs keyed by zero-based key sequence, so the TreeMap returns them in key order
	 * whatever order the driver delivers the rows in.
	 */
	private TreeMap foreignKeyColumnPairs = new TreeMap();

	/**
	 * These values match the java.sql.DatabaseMetaData importedKey constants, so updateRule and
	 * deleteRule can be compared to either set.
	 */
	final public static short UPDATE_RULE_KEY_NO_ACTION = 3;
	final public static short UPDATE_RULE_KEY_CASCADE = 0;
	final public static short UPDATE_RULE_KEY_SET_NULL = 2;
	final public static short UPDATE_RULE_KEY_SET_DEFAULT = 4;
	final public static short UPDATE_RULE_KEY_RESTRICT = 1;

	final public static short DELETE_RULE_KEY_NO_ACTION = 3;
	final public static short DELETE_RULE_KEY_CASCADE = 0;
	final public static short DELETE_RULE_KEY_SET_NULL = 2;
	final public static short DELETE_RULE_KEY_RESTRICT = 1;
	final public static short DELETE_RULE_KEY_SET_DEFAULT = 4;

	/**
	 * Deferrability values also match the DatabaseMetaData importedKey constants (5, 6 and 7).
	 */
	final public static short DEFERRABLITY_KEY_INITIALLY_DEFERRED = 5;
	final public static short DEFERRABLITY_KEY_INITIALLY_IMMEDIATE = 6;
	final public static short DEFERRABLITY_KEY_NOT_DEFERABLE = 7;

	private String PKTableCatalog;
	private String PKTableSchema;
	private String PKTableName;
	private String FKTableCatalog;
	private String FKTableSchema;
	private String FKTableName;
	private short updateRule;
	private short deleteRule;
	private String FKName;
	private String PKName;
	private short deferrability;
	
	/**
	 * Gets foreign key definions of each foreign key for a table.
	 * @param schemaPattern The schema name pattern, as defined by the meta data's <code>getImportedKeys</code> method, for the table to get all constraints for.
	 * @param tablePattern The table name pattern, as defined by the meta data's <code>getImportedKeys</code> method, for the table to get all constraints for.
	 * @param meta The database meta data.
	 * @see java.sql.DatabaseMetaData#getImportedKeys
	 */
	public static HashMap getForeignKeyDefinitions(String schemaPattern,
			String tablePattern, DatabaseMetaData meta) {
		// Keyed by foreign key name (FK_NAME). A multi-column key comes back as one row per
		// column, and those rows are merged into one definition.
		HashMap map = new HashMap();
		ResultSet rs = null;

		// An empty schema pattern is turned into null, which tells getImportedKeys not to narrow
		// the search by schema.
		String _schemaPattern =
			(schemaPattern == null || schemaPattern.equals(""))
				? null
				: schemaPattern;

		try {
			// Catalog null means the catalog is not used to narrow the search. Despite its name,
			// tablePattern is passed as an exact table name here.
			rs = meta.getImportedKeys(null, _schemaPattern, tablePattern);

			while (rs.next()) {
				// Column 12 of getImportedKeys is FK_NAME.
				String name = rs.getString(12);

				// Rows with a null or blank name cannot be grouped into a constraint, so they are
				// left out of the map.
				if (name != null && !name.trim().equals("")) {
					ForeignKeyDefinition definition =
						(ForeignKeyDefinition) map.get(name);

					// The first row for a name supplies the table and rule fields. Later rows with
					// the same name only add their column pair.
					if (definition == null) {
						definition = new ForeignKeyDefinition(rs, meta);
						map.put(name, definition);
					} else {
						definition.update(rs, meta);
					}
				} else {
					Log.error("Found foreign key without name, this is not permitted and may cause problems");

				}
			}
		} catch (Exception e) {
			// Any failure stops the scan. The map built so far is still returned, so callers may
			// get an incomplete set instead of an exception.
			Log.error(e.getMessage());
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					// Nothing we can do
				}
			}
		}

		// Never null. It is empty when no keys are found or the query fails straight away.
		return map;
	}

	/**
	 * Creates a <code>ForeignKeyDefinition</code>.
	 * @param rs The <code>ResultSet</code> that contains the foreign key 
	 * definition.
	 * @param meta The database meta data.
	 */
	private ForeignKeyDefinition(ResultSet rs, DatabaseMetaData meta) {
		super();
		try {
			// Initialize the fields
			// Check the returned columns
			ResultSetMetaData rsmd = rs.getMetaData();
			// Fields are read by position, each only if the result set has that column, so a
			// driver that returns fewer columns leaves the remaining fields at their defaults
			// (null or 0).
			int columnCount = rsmd.getColumnCount();
			if (columnCount < 1) {
				return;
			}
			PKTableCatalog = rs.getString(1);
			if (columnCount < 2) {
				return;
			}
			PKTableSchema = rs.getString(2);
			if (columnCount < 3) {
				return;
			}
			PKTableName = rs.getString(3);
			// Column 4 (PKCOLUMN_NAME) is skipped here. It belongs to the column pair, which
			// update reads.
			if (columnCount < 5) {
				return;
			}
			FKTableCatalog = rs.getString(5);
			if (columnCount < 6) {
				return;
			}
			FKTableSchema = rs.getString(6);
			if (columnCount < 7) {
				return;
			}
			FKTableName = rs.getString(7);
			// Columns 8 and 9 (FKCOLUMN_NAME and KEY_SEQ) are also per-pair data and are skipped
			// here.
			if (columnCount < 10) {
				return;
			}
			updateRule = rs.getShort(10);
			if (columnCount < 11) {
				return;
			}
			deleteRule = rs.getShort(11);
			if (columnCount < 12) {
				return;
			}
			FKName = rs.getString(12);
			if (columnCount < 13) {
				return;
			}
			PKName = rs.getString(13);
			if (columnCount < 14) {
				return;
			}
			// The first row's column pair is added only when all 14 standard columns are present.
			// With fewer columns the definition has no pairs.
			deferrability = rs.getShort(14);

			// Add the ForeignKeyColumnPair
			this.update(rs, meta);
		} catch (Exception e) {
			Log.error(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Adds a key column of a foeign key to be be part of a foeign key 
	 * contraint definition.
	 * @param rs The <code>ResultSet</code> that contains the foreign key 
	 * definition.
	 * @param meta The database meta data.
	 */
	public void update(ResultSet rs, DatabaseMetaData meta) {
		try {
			// Check the returned columns
			ResultSetMetaData rsmd = rs.getMetaData();
			// Needs at least 9 columns, because KEY_SEQ is column 9.
			if (rsmd.getColumnCount() < 9) {
				return;
			}

			// Create a new ForeignKeyColumnPair
			ForeignKeyColumnPair pair = new ForeignKeyColumnPair();
			// Column 4 is the referenced primary key column, and column 8 is the referencing
			// column.
			pair.PKColumnName = rs.getString(4);
			pair.FKColumnName = rs.getString(8);

			// KEY_SEQ is 1-based. For example, KEY_SEQ 1 is stored under key 0 and KEY_SEQ 2 under
			// key 1.
			short _keySeq = rs.getShort(9);

			// A second row with the same KEY_SEQ replaces the earlier pair instead of adding
			// another one.
			foreignKeyColumnPairs.put(new Integer(_keySeq - 1), pair);

		} catch (Exception e) {
			Log.error(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The deferrability.
	 * This can be any of the following:
	 * <OL>
	 * <LI>FOREIGN KEY CONSTRAINT DEFERRED
	 * <LI>FOREIGN KEY CONSTRAINT INITIALLY IMMEDIATE
	 * <LI>FOREIGN KEY CONSTRAINT NOT DEFERRABLE
	 * </OL>
	 */
	public short getDeferrability() {
		return deferrability;
	}

	/**
	 * The foreign key's name (may be <code>null</code>).
	 */
	public String getFKName() {
		return FKName;
	}

	/**
	 * The foreign key's table catalog.
	 */
	public String getFKTableCatalog() {
		return FKTableCatalog;
	}

	/**
	 * The foreign key's table name.
	 */
	public String getFKTableName() {
		return FKTableName;
	}

	/**
	 * The foreign key's table schema.
	 */
	public String getFKTableSchema() {
		return FKTableSchema;
	}

	/**
	 * An array of the {@link ForeignKeyColumnPair 
	 * ForeignKeyColumnPairs} of the foreign key, ordered by key sequence.
	 */
	public ForeignKeyColumnPair[] getForeignKeyColumnPairs() {
		// Returns a new array on every call. Its length equals the number of distinct key
		// sequences stored.
		ForeignKeyColumnPair[] fkcps =
			new ForeignKeyColumnPair[foreignKeyColumnPairs.size()];

		Iterator it = foreignKeyColumnPairs.values().iterator();

		// Both bounds are checked, so the loop can never index past the array or the iterator.
		for (int i = 0; i < fkcps.length && it.hasNext(); i++) {
			fkcps[i] = (ForeignKeyColumnPair) it.next();
		}

		return fkcps;
	}

	/**
	 * The name of the primary key the foreign key refers to (may be 
	 * <code>null</code>).
	 */
	public String getPKName() {
		return PKName;
	}

	/**
	 * The name of the catalog that the primary key of the primary key 
	 * resides in.
	 */
	public String getPKTableCatalog() {
		return PKTableCatalog;
	}

	/**
	 * The name of the table that the primary key resides in.
	 */
	public String getPKTableName() {
		return PKTableName;
	}

	/**
	 * The name of the schema that the primary key of the primary key 
	 * resides in.
	 */
	public String getPKTableSchema() {
		return PKTableSchema;
	}

	/**
	 * The update rule.
	 * This can be any of the following:
	 * <OL>
	 * <LI>CASCADE
	 * <LI>RESTRICT
	 * <LI>SET NULL
	 * <LI>NO ACTION
	 * <LI>SET DEFAULT
	 * </OL>
	 */
	public short getUpdateRule() {
		return updateRule;
	}

	/**
	 * The delete rule.
	 * This can be any of the following:
	 * <OL>
	 * <LI>CASCADE
	 * <LI>RESTRICT
	 * <LI>SET NULL
	 * <LI>NO ACTION
	 * <LI>SET DEFAULT
	 * </OL>
	 */
	public short getDeleteRule() {
		return deleteRule;
	}

}
