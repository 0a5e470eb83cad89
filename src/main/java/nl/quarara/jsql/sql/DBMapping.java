package nl.quarara.jsql.sql;

import java.io.Serializable;
import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Type mapping and SQL rewriting for PostgreSQL, which stands in for DB2 for i. Every statement
 * passes through {@link #convertSQLStatement(String)}, which turns the DB2 dialect the code writes
 * into SQL that PostgreSQL accepts. Booleans are kept as 'true'/'false' text, as on the host.
 */
public class DBMapping implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final Pattern QUALIFIED_NAME = Pattern.compile("(?i)\\b(CONSTRAINT|INDEX)(\\s+)\\w+\\.(\\w+)");
	private static final Pattern WITH_DEFAULT = Pattern.compile(
			"(?i)\\b(VARCHAR|CHAR|DATE|\\w+)(\\s*\\([^)]*\\))?(\\s+NOT NULL)?\\s+WITH DEFAULT\\b(?!\\s*('|-|\\d|NULL|CURRENT))");
	/**
	 * Only the infix CONCAT operator; a CONCAT( function call is left alone.
	 */
	private static final Pattern CONCAT = Pattern.compile("(?i)\\bCONCAT\\b(?!\\s*\\()");
	/**
	 * Matches VARCHAR(COL1) but not a type such as VARCHAR(10).
	 */
	private static final Pattern VARCHAR_FUNCTION = Pattern.compile("(?i)\\bVARCHAR\\s*\\((?!\\s*\\d+\\s*\\))");
	private static final Pattern HOST_COMMAND = Pattern.compile("(?i)^\\s*CALL\\s+QSYS\\.QCMDEXC\\b.*$");
	private static final Pattern CCSID = Pattern.compile("(?i)\\s+CCSID\\s+\\d+");
	/**
	 * Example: "FLAG = true" becomes "FLAG = 'true'", matching the text storage of booleans.
	 */
	private static final Pattern BOOLEAN = Pattern.compile("(?i)(=|<>)(\\s*)(true|false)\\b");

	/**
	 * Returns the column type for a Java type with the given length and decimals.
	 */
	public String getSQLDefinition(String javaType, int length, int decimals)
	{
		if ("BigDecimal".equals(javaType))
			return "NUMERIC(" + length + "," + decimals + ")";
		if ("int".equals(javaType) || "Integer".equals(javaType) || "short".equals(javaType))
			return length > 0 ? "NUMERIC(" + length + ",0)" : "INTEGER";
		if ("long".equals(javaType) || "Long".equals(javaType))
			return length > 0 ? "NUMERIC(" + length + ",0)" : "BIGINT";
		// Five characters hold both "true" and "false".
		if ("boolean".equals(javaType) || "Boolean".equals(javaType))
			return "VARCHAR(5)";
		if ("Date".equals(javaType))
			return "DATE";
		// Strings and unknown types become VARCHAR(254) when no length is given.
		return "VARCHAR(" + (length > 0 ? length : 254) + ")";
	}

	/**
	 * Returns the java.sql.Types code used to bind a value of the given Java type.
	 */
	public int getJDBCTypeFor(String javaType)
	{
		if ("BigDecimal".equals(javaType))
			return Types.NUMERIC;
		if ("int".equals(javaType) || "Integer".equals(javaType) || "short".equals(javaType))
			return Types.INTEGER;
		if ("long".equals(javaType) || "Long".equals(javaType))
			return Types.BIGINT;
		if ("Date".equals(javaType))
			return Types.DATE;
		// Booleans fall through to VARCHAR, matching their text column type.
		return Types.VARCHAR;
	}

	/**
	 * Rewrites DB2 for i SQL into PostgreSQL: schema-qualified constraint and index names lose
	 * their schema, CONCAT becomes ||, VARCHAR(expr) becomes a cast, WITH DEFAULT gets an explicit
	 * value, boolean literals compared with a column become text, CCSID clauses are dropped and host commands (QCMDEXC) become a no-op.
	 */
	public String convertSQLStatement(String sql)
	{
		if (sql == null)
			return null;
		// The whole statement must be the call; it becomes an empty PostgreSQL block, so callers
		// still get a successful execution.
		if (HOST_COMMAND.matcher(sql).matches())
			return "DO $$ BEGIN END $$";
		StringBuilder out = new StringBuilder(sql.length() + 16);
		// WITH DEFAULT is handled before the split so its quoted values are seen; -1 keeps
		// trailing empty parts, and a doubled quote gives an empty part, so the even/odd parity
		// holds.
		String[] parts = withDefault(sql).split("'", -1);
		// Even parts are outside string literals, odd parts inside; only the former are rewritten.
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
				out.append('\'');
			out.append(i % 2 == 0 ? convertPart(parts[i]) : parts[i]);
		}
		return out.toString();
	}

	private String convertPart(String s)
	{
		s = QUALIFIED_NAME.matcher(s).replaceAll("$1$2$3");
		s = CONCAT.matcher(s).replaceAll("||");
		s = BOOLEAN.matcher(s).replaceAll("$1$2'$3'");
		return castVarchar(CCSID.matcher(s).replaceAll(""));
	}

	/**
	 * Gives WITH DEFAULT without a value the default of the column type.
	 */
	private String withDefault(String s)
	{
		Matcher m = WITH_DEFAULT.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			String type = m.group(1).toUpperCase();
			// Types ending in CHAR get '', DATE gets CURRENT_DATE, every other type 0.
			String value = type.endsWith("CHAR") ? "''" : "DATE".equals(type) ? "CURRENT_DATE" : "0";
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + (m.group(2) == null ? "" : m.group(2))
					+ (m.group(3) == null ? "" : m.group(3)) + " DEFAULT " + value));
		}
		m.appendTail(sb);
		// WITH DEFAULT followed by an explicit value just loses the WITH.
		return sb.toString().replaceAll("(?i)\\bWITH DEFAULT\\b", "DEFAULT");
	}

	/**
	 * Turns VARCHAR(expression) calls into CAST(expression AS VARCHAR); VARCHAR(n) types stay.
	 */
	private String castVarchar(String s)
	{
		Matcher m = VARCHAR_FUNCTION.matcher(s);
		while (m.find())
		{
			// Finds the matching close parenthesis; an unbalanced call leaves the string
			// unchanged.
			int depth = 1, i = m.end();
			for (; i < s.length() && depth > 0; i++)
			{
				char c = s.charAt(i);
				depth += c == '(' ? 1 : c == ')' ? -1 : 0;
			}
			if (depth > 0)
				return s;
			// Example: "VARCHAR(A || B)" becomes "CAST(A || B AS VARCHAR)"; the matcher is rebuilt
			// because s has changed.
			s = s.substring(0, m.start()) + "CAST(" + s.substring(m.end(), i - 1) + " AS VARCHAR)" + s.substring(i);
			m = VARCHAR_FUNCTION.matcher(s);
		}
		return s;
	}

	/**
	 * Foreign key columns get their own index.
	 */
	public boolean addConstraintForeignKeyColumns()
	{
		return true;
	}

	/**
	 * The statement that starts the definition of a foreign key index.
	 */
	public String getConstraintForeignKeyColumns()
	{
		return "CREATE INDEX";
	}

	public boolean cascadeDeletionSupport()
	{
		return true;
	}
}
