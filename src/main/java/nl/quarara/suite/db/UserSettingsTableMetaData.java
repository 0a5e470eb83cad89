/*
 * Describes the settings table for the persistence layer. The table has nine VARCHAR columns, and
 * every column except the value forms the primary key. The table has no relations. QueryTranslator
 * uses containsJavaVariable and getFieldNameForJavaField to turn attribute names into columns, so
 * "user == ?" becomes "US_USER = ?".
 */
package nl.quarara.suite.db;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Persistence meta data of the user settings table JSQLUSRST, which every database of the
 * application holds.
 */
public class UserSettingsTableMetaData implements PersistenceMetaData
{
	private static final long serialVersionUID = 1L;
	/**
	 * FIELDS, COLUMNS and LENGTHS are parallel arrays: index i pairs attribute FIELDS[i] with
	 * column COLUMNS[i] of length LENGTHS[i], and value must stay last.
	 */
	private static final String[] FIELDS = {"application", "user", "context", "function", "type", "key1", "key2", "key3", "value"};
	private static final String[] COLUMNS = {"US_APPL", "US_USER", "US_CONTEXT", "US_FUNCTION", "US_TYPE", "US_KEY1", "US_KEY2", "US_KEY3", "US_VALUE"};
	private static final int[] LENGTHS = {30, 30, 128, 128, 10, 128, 128, 128, 4000};
	private static final HashMap columns = new HashMap();
	/**
	 * Holds the eight attribute names other than value, which are the primary key attributes.
	 */
	private static final Set keys = new HashSet();
	private static final PersistenceMetaData inst = new UserSettingsTableMetaData();

	static
	{
		for (int i = 0; i < FIELDS.length; i++)
			columns.put(FIELDS[i], COLUMNS[i]);
		keys.addAll(columns.keySet());
		keys.remove("value");
	}

	public static PersistenceMetaData getInstance()
	{
		return inst;
	}

	public String getBusinessObjectName()
	{
		return "UserSettingsTable";
	}

	public String getTableName(ConnectionProvider cp)
	{
		return cp.getORMapping().getTableName("UserSettingsTable", "JSQLUSRST");
	}

	public String getTableName(String stType, ConnectionProvider cp)
	{
		return getTableName(cp);
	}

	public String getTableDescription()
	{
		return "User settings";
	}

	public String getFieldName(String javaFieldName, ConnectionProvider cp)
	{
		// Unknown attribute names look up null as the default column; the ORMapping shown returns
		// that default, so they map to null.
		return cp.getORMapping().getTableFieldName(javaFieldName, "UserSettingsTable", (String) columns.get(javaFieldName));
	}

	public String getFieldName(String javaFieldName, String objectName, ConnectionProvider cp)
	{
		return getFieldName(javaFieldName, cp);
	}

	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider cp)
	{
		return getFieldName(javaFieldName, cp);
	}

	public String getFieldDescription(String fieldName)
	{
		return fieldName;
	}

	public Set getJavaVariableNames()
	{
		return columns.keySet();
	}

	public Set getJavaPKFieldNames()
	{
		return keys;
	}

	public String getTableDefinition(ConnectionProvider cp)
	{
		// Because DBMapping maps "String" to VARCHAR(length), each column is defined as, for
		// example, "US_VALUE VARCHAR(4000) DEFAULT '' NOT NULL".
		StringBuffer sql = new StringBuffer("CREATE TABLE " + cp.getPrefix() + getTableName(cp) + " (");
		for (int i = 0; i < COLUMNS.length; i++)
			sql.append(COLUMNS[i]).append(' ').append(cp.getDBMapping().getSQLDefinition("String", LENGTHS[i], 0)).append(" DEFAULT '' NOT NULL, ");
		sql.append("CONSTRAINT ").append(cp.getPrefix()).append("JSQL_PK_JSQLUSRST PRIMARY KEY(");
		// The loop stops one column early, so US_VALUE is left out and the key ends with US_KEY3.
		for (int i = 0; i < COLUMNS.length - 1; i++)
			sql.append(i > 0 ? ", " : "").append(COLUMNS[i]);
		return sql.append("))").toString();
	}

	public String[][] getColumnDefinitions(ConnectionProvider cp)
	{
		String[][] definitions = new String[COLUMNS.length][];
		for (int i = 0; i < COLUMNS.length; i++)
			definitions[i] = new String[] {COLUMNS[i], cp.getDBMapping().getSQLDefinition("String", LENGTHS[i], 0), "''", " NOT NULL", FIELDS[i]};
		return definitions;
	}

	public Map getIndexDefinitions(ConnectionProvider cp)
	{
		return new HashMap();
	}

	public Map getConstraintDefinitions(ConnectionProvider cp)
	{
		return new HashMap();
	}

	public Map getAssociativeTableDefinitions(ConnectionProvider cp)
	{
		return new HashMap();
	}

	public PersistenceMetaData getPersistingPMD()
	{
		return inst;
	}

	/**
	 * No attribute is a relation. In QueryTranslator a dotted word is therefore left as written,
	 * and "x.contains(...)" throws IllegalArgumentException.
	 */
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
	{
		return null;
	}

	public String[][] getRelationColomnPairs(String fieldName, ConnectionProvider cp)
	{
		return null;
	}

	public String[][] getManyToManyColomnPairs(String fieldName, ConnectionProvider cp, String direction)
	{
		return null;
	}

	public String getRelationType(String javaFieldName)
	{
		return null;
	}

	public String getRelationMultiplicity(String javaFieldName)
	{
		return null;
	}

	public boolean isBackwardReference(String javaFieldName)
	{
		return false;
	}

	public String getAssociationTableName(String javaFieldName, ConnectionProvider cp)
	{
		return null;
	}

	public boolean containsJavaVariable(String javaFieldName)
	{
		return columns.containsKey(javaFieldName);
	}

	public boolean definesTable()
	{
		return true;
	}

	public boolean isPersistable(Object obj)
	{
		return obj instanceof UserSettingsTable;
	}
}
