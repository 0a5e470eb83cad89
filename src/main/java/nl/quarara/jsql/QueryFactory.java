/*
 * Static factory methods that each build an ExecutableQueryImplementation from a manager or
 * business object interface, a filter and an ordering. Overloads without a manager or interface
 * pass null, and every overload passes a maximum of 0 except create(manager, filter, ordering,
 * maxObjects).
 */
package nl.quarara.jsql;

import nl.quarara.jsql.impl.ExecutableQueryImplementation;
import nl.quarara.jsql.sql.BusinessObjectManager;

/**
 * Creates queries. Queries made from a business object interface run against the manager of the
 * default database; pass them to a manager of another database to run them there.
 */
public class QueryFactory
{
	public static Query create()
	{
		// The cast selects the (String, String) overload instead of the Class one.
		return create((String) null, null);
	}

	public static Query create(String filter)
	{
		return create(filter, null);
	}

	public static Query create(String filter, String ordering)
	{
		return new ExecutableQueryImplementation((BusinessObjectManager) null, filter, ordering, 0);
	}

	public static ExecutableQuery create(Class boInterface) throws Exception
	{
		return create(boInterface, null, null);
	}

	public static ExecutableQuery create(Class boInterface, String filter) throws Exception
	{
		return create(boInterface, filter, null);
	}

	public static ExecutableQuery create(Class boInterface, String filter, String ordering) throws Exception
	{
		return new ExecutableQueryImplementation(boInterface, filter, ordering, 0);
	}

	public static ExecutableQuery create(BusinessObjectManager manager)
	{
		return new ExecutableQueryImplementation(manager, null, null, 0);
	}

	public static Query create(BusinessObjectManager manager, String filter, String ordering, int maxObjects)
	{
		return new ExecutableQueryImplementation(manager, filter, ordering, maxObjects);
	}

	public static FreeQuery createFreeQuery(Class boInterface) throws Exception
	{
		// The statement is given later through setQuery.
		return new ExecutableQueryImplementation(boInterface, (String) null, 0);
	}
}
