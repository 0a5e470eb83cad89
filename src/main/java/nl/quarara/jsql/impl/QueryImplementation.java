/*
 * Turns either a free object query or a filter, relation filter and ordering into SQL, translating
 * object names through QueryTranslator. It then swaps the ?name placeholders for positional ones
 * and binds them as text. It runs the statement on a connection from the manager's provider and
 * hands the result set to the manager, or reads it here as raw rows or reflectively filled
 * objects. The setters only record state; execute reads it on each run, so one instance can be run
 * again with new parameters.
 */
package nl.quarara.jsql.impl;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.jsql.Query;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.BusinessObjectManager;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.jsql.sql.QueryTranslator;

/**
 * A query on the objects of a business object manager: either a filter (with a relation filter set
 * by relation getters) and an ordering, or a whole free query. Named parameters are written
 * ?name in the query text and bound on execution.
 */
public class QueryImplementation implements Query
{
	private static final long serialVersionUID = 1L;
	/**
	 * One shared accessor; fill uses it to write column values into fields with type conversion.
	 */
	private static final AttributeAccessor accessor = new AttributeAccessor();

	private String query;
	private String filter;
	private String ordering;
	private String relationFilter;
	/**
	 * Passed to the prepared statement on execution; zero or less is passed as 0.
	 */
	private int maxObjects;
	private boolean cacheable;
	/**
	 * Kept across executions: setParameters adds to it and never clears earlier values.
	 */
	private HashMap parameters = new HashMap();

	public QueryImplementation(String query, int maxRows)
	{
		this.query = query;
		maxObjects = maxRows;
	}

	public QueryImplementation(String filter, String orderBy, int maxRows)
	{
		this.filter = filter;
		ordering = orderBy;
		maxObjects = maxRows;
	}

	public void setQuery(String query)
	{
		this.query = query;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public void setOrdering(String ordering)
	{
		this.ordering = ordering;
	}

	/**
	 * The condition that ties the objects to the owner of a relation, added to the filter.
	 */
	public void setRelationFilter(String relationFilter)
	{
		this.relationFilter = relationFilter;
	}

	public void setCacheable(boolean cacheable)
	{
		this.cacheable = cacheable;
	}

	public boolean getCacheable()
	{
		return cacheable;
	}

	public void setMaxObjects(int maxObjects)
	{
		this.maxObjects = maxObjects;
	}

	public int getMaxObjects()
	{
		return maxObjects;
	}

	/**
	 * Relations are found through the persistence meta data, so imports need no action.
	 */
	public void addImport(Class importClass)
	{
	}

	public void addImport(String name, Class importClass)
	{
	}

	public void addImport(BusinessObjectManager businessObjectManager)
	{
	}

	public void addImport(String name, BusinessObjectManager businessObjectManager)
	{
	}

	/**
	 * A null map is ignored rather than clearing the parameters.
	 */
	public void setParameters(Map params)
	{
		if (params != null)
			parameters.putAll(params);
	}

	public void setParameter(String paramName, Object paramValue)
	{
		parameters.put(paramName, paramValue);
	}

	public void setParameter(String paramName, long paramValue)
	{
		setParameter(paramName, new Long(paramValue));
	}

	public void setParameter(String paramName, int paramValue)
	{
		setParameter(paramName, new Integer(paramValue));
	}

	public void setParameter(String paramName, double paramValue)
	{
		setParameter(paramName, new Double(paramValue));
	}

	public void setParameter(String paramName, float paramValue)
	{
		setParameter(paramName, new Float(paramValue));
	}

	public void setParameter(String paramName, short paramValue)
	{
		setParameter(paramName, new Short(paramValue));
	}

	public void setParameter(String paramName, boolean paramValue)
	{
		setParameter(paramName, Boolean.valueOf(paramValue));
	}

	public Object execute(BusinessObjectManager manager, short type) throws Exception
	{
		// from and until of -1 mean no LIMIT or OFFSET is added.
		return execute(manager, null, null, type, -1, -1);
	}

	public Object execute(BusinessObjectManager manager, short type, int from, int until) throws Exception
	{
		return execute(manager, null, null, type, from, until);
	}

	public Object execute(BusinessObjectManager manager, Class clss, String[] variables, short type) throws Exception
	{
		return execute(manager, clss, variables, type, -1, -1);
	}

	/**
	 * Runs the query on the manager's database and returns the result in the form of type: 0 the
	 * first object, -1 Collection, -2 ListIterator, -3 Document, -4 DocumentFragment, -5 ArrayList of
	 * DocumentFragments, 101 Object[][] of the rows, 102 a Collection of new clss objects whose
	 * fields (variables, or the column names) are filled. from/until limit the rows when from >= 0.
	 */
	public Object execute(BusinessObjectManager manager, Class clss, String[] variables, short type, int from, int until) throws Exception
	{
		ConnectionProvider provider = manager.getConnectionProvider();
		PersistenceMetaData pmd = manager.getPersistenceMetaData();
		String sql;
		// A non-blank free query wins; filter, relation filter and ordering are then ignored.
		if (query != null && query.trim().length() > 0)
		{
			sql = QueryTranslator.translateObjectQuery(query, pmd, provider);
		}
		else
		{
			// Blank parts are dropped, so where stays null when nothing constrains the rows and no
			// WHERE is written.
			String where = and(filter, relationFilter);
			if (pmd instanceof ExtendedPersistenceMetaData)
				where = and(where, ((ExtendedPersistenceMetaData) pmd).getClassNameConstraint(provider));
			// The combined condition is translated as a whole, after the class-name constraint has
			// been added.
			sql = "SELECT * FROM " + provider.getPrefix() + pmd.getTableName(provider)
					+ (where == null ? "" : " WHERE " + QueryTranslator.translateObjectQuery(where, pmd, provider))
					+ (ordering == null || ordering.trim().length() == 0 ? "" : " ORDER BY " + QueryTranslator.translateObjectQuery(ordering, pmd, provider));
		}
		// Paging is appended after ORDER BY, e.g. from 20 and until 30 give " LIMIT 10 OFFSET 20";
		// until not above from gives only " OFFSET 20".
		if (from >= 0)
			sql += (until > from ? " LIMIT " + (until - from) : "") + " OFFSET " + from;
		ArrayList names = new ArrayList();
		// Runs on the finished SQL, so the order of names matches the order of the ? marks, which
		// is what the binding loop below relies on.
		sql = takeParameters(sql, names);
		DBConnection con = provider.getConnection();
		try
		{
			// Placeholders are already positional when the database mapping converts the
			// statement.
			PreparedStatement ps = con.createPreparedStatement(provider.getDBMapping().convertSQLStatement(sql), maxObjects > 0 ? maxObjects : 0);
			try
			{
				// A name with no entry in parameters gets null from the map and is bound as SQL
				// NULL.
				for (int i = 0; i < names.size(); i++)
					bind(ps, i + 1, parameters.get(names.get(i)));
				ResultSet rs = ps.executeQuery();
				// Types 101 and 102 are handled here because the manager's getResult rejects any
				// type it does not know.
				if (type == 101)
					return getRows(rs);
				if (type == 102)
					return fill(rs, clss, variables);
				return manager.getResult(rs, type);
			}
			finally
			{
				// The statement is closed before the connection is returned, and both happen even
				// when reading the result throws.
				ps.close();
			}
		}
		finally
		{
			provider.returnConnection(con);
		}
	}

	/**
	 * Parentheses keep an OR in either part from binding wrongly, e.g. "A=1 OR B=2" and "C=3" give
	 * "(A=1 OR B=2) AND (C=3)".
	 */
	private static String and(String a, String b)
	{
		if (a == null || a.trim().length() == 0)
			return b == null || b.trim().length() == 0 ? null : b;
		return b == null || b.trim().length() == 0 ? a : "(" + a + ") AND (" + b + ")";
	}

	/**
	 * Replaces every ?name outside string literals by ? and collects the names in order.
	 */
	private static String takeParameters(String sql, ArrayList names)
	{
		// Each character is copied, including the ?, and only the name after it is dropped.
		StringBuilder out = new StringBuilder(sql.length());
		boolean literal = false;
		for (int i = 0; i < sql.length(); i++)
		{
			char c = sql.charAt(i);
			out.append(c);
			// A doubled quote inside a literal toggles twice, so the state is right again after
			// it.
			if (c == '\'')
				literal = !literal;
			else if (c == '?' && !literal)
			{
				int j = i + 1;
				// The name runs over letters, digits and underscores; a lone ? collects an empty
				// name.
				while (j < sql.length() && (Character.isLetterOrDigit(sql.charAt(j)) || sql.charAt(j) == '_'))
					j++;
				names.add(sql.substring(i + 1, j));
				// Set to the name's last character so the loop's increment resumes right after it,
				// e.g. "X=?id AND" continues at the space.
				i = j - 1;
			}
		}
		return out.toString();
	}

	/**
	 * Binds a value as untyped text (dates as dates), so the database converts it to the column's
	 * type as DB2 does.
	 */
	private static void bind(PreparedStatement ps, int index, Object value) throws Exception
	{
		// Typed as VARCHAR, matching the untyped-text binding of the other values.
		if (value == null)
			ps.setNull(index, Types.VARCHAR);
		else if (value instanceof java.util.Date)
			ps.setDate(index, new java.sql.Date(((java.util.Date) value).getTime()));
		else
			ps.setString(index, value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value));
	}

	private static Object[][] getRows(ResultSet rs) throws Exception
	{
		ArrayList rows = new ArrayList();
		int columns = rs.getMetaData().getColumnCount();
		while (rs.next())
		{
			Object[] row = new Object[columns];
			for (int i = 0; i < columns; i++)
				row[i] = rs.getObject(i + 1);
			rows.add(row);
		}
		// An empty result gives a zero-length array.
		return (Object[][]) rows.toArray(new Object[rows.size()][]);
	}

	private static Collection fill(ResultSet rs, Class clss, String[] variables) throws Exception
	{
		ResultSetMetaData meta = rs.getMetaData();
		String[] fields = new String[meta.getColumnCount()];
		for (int i = 0; i < fields.length; i++)
		{
			// With variables, columns are named by position; columns past the end of variables use
			// their label as it stands, because the case-insensitive match below runs only when
			// variables is null.
			fields[i] = variables != null && i < variables.length ? variables[i] : meta.getColumnLabel(i + 1);
			Field[] declared = clss.getDeclaredFields();
			// Only fields declared on clss itself are matched, e.g. label "NAME" becomes field
			// "name"; an unmatched label is then looked up by its exact name, superclasses
			// included.
			for (int f = 0; variables == null && f < declared.length; f++)
				if (declared[f].getName().equalsIgnoreCase(fields[i]))
					fields[i] = declared[f].getName();
		}
		Collection result = new ArrayListImpl();
		while (rs.next())
		{
			// clss needs an accessible no-argument constructor.
			Object o = clss.newInstance();
			for (int i = 0; i < fields.length; i++)
				accessor.setAttribute(o, fields[i], rs.getObject(i + 1));
			result.add(o);
		}
		return result;
	}
}
