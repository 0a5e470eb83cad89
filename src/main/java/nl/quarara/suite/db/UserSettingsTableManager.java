/*
 * Reads the user settings rows of one database. getCollection passes a query and this manager to
 * the query implementation, and that implementation calls back into the protected ResultSet
 * methods. Each row becomes a UserSettingsTable that keeps a reference to this manager, so its
 * setValue reaches the database through getConnectionProvider. The XML methods throw, so only
 * object results work.
 */
package nl.quarara.suite.db;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;

import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.impl.ListIteratorImpl;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.BusinessObjectManager;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Reads the rows of the user settings table of one database through queries on the attributes
 * application, user, context, function, type, key1..key3 and value.
 */
public class UserSettingsTableManager extends BusinessObjectManager
{
	private static final long serialVersionUID = 1L;

	private DBData dbData;

	UserSettingsTableManager(DBData dbData)
	{
		this.dbData = dbData;
	}

	/**
	 * The UserSettingsTable rows that the query selects (all when it is null).
	 */
	public Collection getCollection(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create();
		// The query is cast to QueryImplementation, so any other Query implementation fails here
		// with a ClassCastException.
		return (Collection) ((QueryImplementation) query).execute(this, (short) -1);
	}

	public ConnectionProvider getConnectionProvider() throws Exception
	{
		// The provider is looked up anew on each call from the DBData held by this manager;
		// UserSettingsTable.setValue depends on this.
		return DBPersistenceManager.getConnectionProvider(dbData);
	}

	public PersistenceMetaData getPersistenceMetaData()
	{
		// Every database shares the same metadata singleton; only the connection provider passed
		// to its methods differs.
		return UserSettingsTableMetaData.getInstance();
	}

	public DBData getDBData()
	{
		return dbData;
	}

	protected Collection getCollection(ResultSet rs) throws Exception
	{
		Collection result = new ArrayList();
		// Reads the whole result set into memory; an empty result gives an empty list.
		while (rs.next())
			result.add(getBusinessObject(rs));
		return result;
	}

	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIteratorImpl result = new ListIteratorImpl();
		while (rs.next())
			result.add(getBusinessObject(rs));
		// The pointer is set to 0 after all rows are added.
		result.pointer = 0;
		return result;
	}

	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		return new UserSettingsTable(this, rs);
	}

	/**
	 * User settings are not read as XML.
	 */
	protected Document getDocument(ResultSet rs)
	{
		throw new UnsupportedOperationException("UserSettingsTable has no XML form");
	}

	protected DocumentFragment getDocumentFragment(ResultSet rs)
	{
		throw new UnsupportedOperationException("UserSettingsTable has no XML form");
	}

	protected ArrayList getDocumentFragmentArrayList(ResultSet rs)
	{
		throw new UnsupportedOperationException("UserSettingsTable has no XML form");
	}
}
