package nl.quarara.jsql.sql;

import java.util.Hashtable;

import nl.quarara.jsql.DBConfig;

/**
 * Translates object queries into SQL on the tables and columns of the persistence meta data.
 * Attribute names become column names; "relation.attribute" reads the attribute of the related
 * object; "relation.contains(condition)" holds when a related object meets the condition; the
 * business object name becomes its table; "==" and "!=" become "=" and "&lt;&gt;";
 * "ascending"/"descending" become ASC/DESC; true/false become 'true'/'false'. String literals and ?parameters are left as they are.
 */
public class QueryTranslator
{
	private static final Hashtable translations = new Hashtable();

	public static String translateObjectQuery(String objectQuery, PersistenceMetaData pmd, ConnectionProvider provider)
	{
		if (objectQuery == null)
			return null;
		boolean cache = DBConfig.getCacheQueryTranslations();
		// The prefix is part of the key because it is part of the produced table names; prefix
		// "X_", object "Asset" and query "a == 1" give the key "X_|Asset|a == 1".
		String key = provider.getPrefix() + "|" + pmd.getBusinessObjectName() + "|" + objectQuery;
		String sql = cache ? (String) translations.get(key) : null;
		if (sql == null)
		{
			sql = translate(objectQuery, pmd, provider, null);
			if (cache)
				translations.put(key, sql);
		}
		return sql;
	}

	/**
	 * Translates s for the object of pmd; alias names that object's table inside a subquery and is
	 * null at the outer level, where columns stay unqualified.
	 */
	private static String translate(String s, PersistenceMetaData pmd, ConnectionProvider provider, String alias)
	{
		StringBuilder out = new StringBuilder(s.length() + 32);
		int n = s.length();
		for (int i = 0; i < n;)
		{
			char c = s.charAt(i);
			if (c == '\'')
			{
				int j = i + 1;
				// A doubled quote inside a literal is kept as part of it, so 'it''s' is copied as
				// one literal; an unterminated literal runs to the end.
				while (j < n && (s.charAt(j) != '\'' || j + 1 < n && s.charAt(j + 1) == '\''))
					j += s.charAt(j) == '\'' ? 2 : 1;
				out.append(s, i, Math.min(j + 1, n));
				i = j + 1;
			}
			else if (Character.isLetter(c) || c == '_')
			{
				int j = i;
				// Dots belong to the word, so "relation.attribute" is handled as one word.
				while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_' || s.charAt(j) == '.'))
					j++;
				String word = s.substring(i, j);
				int k = j;
				while (k < n && s.charAt(k) == ' ')
					k++;
				// A word right after '?' is a parameter name and is copied unchanged.
				if (i > 0 && s.charAt(i - 1) == '?')
				{
					out.append(word);
				}
				else if (word.endsWith(".contains") && k < n && s.charAt(k) == '(')
				{
					int end = k, depth = 0;
					do
					{
						depth += s.charAt(end) == '(' ? 1 : s.charAt(end) == ')' ? -1 : 0;
						end++;
					}
					while (end < n && depth > 0);
					String relation = word.substring(0, word.length() - ".contains".length());
					PersistenceMetaData target = relation(pmd, relation);
					// Each nesting level appends "1", giving J1, J11, J111, so inner aliases never
					// clash with outer ones.
					String a = alias == null ? "J1" : alias + "1";
					out.append("EXISTS (SELECT 1 FROM ").append(provider.getPrefix()).append(target.getTableName(provider)).append(' ').append(a)
							.append(" WHERE ").append(join(relation, pmd, provider, alias, a)).append(" AND (")
							.append(translate(s.substring(k + 1, end - 1), target, provider, a)).append("))");
					j = end;
				}
				else
				{
					out.append(word(word, pmd, provider, alias));
				}
				i = j;
			}
			else if ((c == '=' || c == '!') && i + 1 < n && s.charAt(i + 1) == '=')
			{
				out.append(c == '=' ? "=" : "<>");
				i += 2;
			}
			else
			{
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}

	private static String word(String word, PersistenceMetaData pmd, ConnectionProvider provider, String alias)
	{
		String column = pmd.containsJavaVariable(word) ? pmd.getFieldNameForJavaField(word, provider) : null;
		if (column != null)
			return alias == null ? column : alias + "." + column;
		if (word.equals(pmd.getBusinessObjectName()))
			return provider.getPrefix() + pmd.getTableName(provider);
		int dot = word.indexOf('.');
		// Only the first dot splits, so "a.b.c" resolves "b.c" recursively on the target of
		// relation a.
		if (dot > 0 && pmd.getRelationPersistenceMetaData(word.substring(0, dot)) != null)
		{
			String relation = word.substring(0, dot);
			PersistenceMetaData target = relation(pmd, relation);
			String a = alias == null ? "J1" : alias + "1";
			return "(SELECT " + word(word.substring(dot + 1), target, provider, a) + " FROM " + provider.getPrefix() + target.getTableName(provider) + " " + a
					+ " WHERE " + join(relation, pmd, provider, alias, a) + ")";
		}
		if (word.equalsIgnoreCase("descending"))
			return "DESC";
		if (word.equalsIgnoreCase("ascending"))
			return "ASC";
		// boolean attributes are stored as the text 'true' or 'false'
		if (word.equals("true") || word.equals("false"))
			return "'" + word + "'";
		return word;
	}

	private static PersistenceMetaData relation(PersistenceMetaData pmd, String relation)
	{
		PersistenceMetaData target = pmd.getRelationPersistenceMetaData(relation);
		if (target == null)
			throw new IllegalArgumentException("Unknown relation " + relation + " of " + pmd.getBusinessObjectName());
		return target;
	}

	/**
	 * The join condition between the object (outer alias, or its table at the outer level) and the
	 * related object (alias a).
	 */
	private static String join(String relation, PersistenceMetaData pmd, ConnectionProvider provider, String alias, String a)
	{
		String[][] pairs = pmd.getRelationColomnPairs(relation, provider);
		if (pairs == null)
			throw new IllegalArgumentException("Relation " + relation + " of " + pmd.getBusinessObjectName() + " cannot be queried");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < pairs.length; i++)
		{
			String remote = pairs[i][0].substring(pairs[i][0].lastIndexOf('.') + 1);
			// With an alias, the text before the last dot of the local column is replaced:
			// "ASSET.TYPE_ID" with alias J1 becomes "J1.TYPE_ID".
			String local = alias == null ? pairs[i][1] : alias + pairs[i][1].substring(pairs[i][1].lastIndexOf('.'));
			b.append(i > 0 ? " AND " : "").append(a).append('.').append(remote).append(" = ").append(local);
		}
		return b.toString();
	}
}
