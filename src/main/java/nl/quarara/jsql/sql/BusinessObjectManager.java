package nl.quarara.jsql.sql;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;

import nl.quarara.jsql.DBData;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Manager of one kind of business object in one database. Subclasses turn result sets into
 * business objects, collections and XML; queries call them through {@link #getResult}.
 */
public abstract class BusinessObjectManager implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the manager of the default database for a business object interface, found through
	 * its factory (interface name + "ManagerFactory").
	 */
	public static BusinessObjectManager getBusinessObjectManager(Class businessObject) throws Exception
	{
		// The factory is loaded through the interface's class loader, e.g. interface Customer
		// needs class CustomerManagerFactory next to it.
		Class factory = Class.forName(businessObject.getName() + "ManagerFactory", true, businessObject.getClassLoader());
		// getInstance must be static and take no arguments, hence the null target.
		return (BusinessObjectManager) factory.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
	}

	public abstract ConnectionProvider getConnectionProvider() throws Exception;

	public abstract PersistenceMetaData getPersistenceMetaData();

	public abstract DBData getDBData();

	protected abstract Collection getCollection(ResultSet rs) throws Exception;

	protected abstract ListIterator getListIterator(ResultSet rs) throws Exception;

	protected abstract Document getDocument(ResultSet rs) throws Exception;

	protected abstract DocumentFragment getDocumentFragment(ResultSet rs) throws Exception;

	protected abstract ArrayList getDocumentFragmentArrayList(ResultSet rs) throws Exception;

	protected abstract Object getBusinessObject(ResultSet rs) throws Exception;

	/**
	 * Reads the result set in the form the type asks for: 0 the first object (or null), -1 a
	 * Collection, -2 a ListIterator, -3 a Document, -4 a DocumentFragment, -5 an ArrayList of
	 * DocumentFragments.
	 */
	public Object getResult(ResultSet rs, short type) throws Exception
	{
		switch (type)
		{
			case 0:
				// Only the first row is read; further rows stay unread.
				return rs.next() ? getBusinessObject(rs) : null;
			case -1:
				return getCollection(rs);
			case -2:
				return getListIterator(rs);
			case -3:
				return getDocument(rs);
			case -4:
				return getDocumentFragment(rs);
			case -5:
				return getDocumentFragmentArrayList(rs);
			default:
				// QueryImplementation handles types 101 and 102 itself and never passes them here.
				throw new IllegalArgumentException("Unknown result type " + type);
		}
	}
}
