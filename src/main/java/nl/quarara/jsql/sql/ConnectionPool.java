package nl.quarara.jsql.sql;

import java.io.Serializable;
import java.util.ArrayList;

import nl.quarara.jsql.DBData;

/**
 * This class is used by the BusinessObjectManagers to get Connections.
 */
public abstract class ConnectionPool implements ConnectionProvider, Serializable {
	/**
	 * Database prefix. The Database prefix is the name, at the start of all SQL queries, from which Databasetable can be found
	 */
	public abstract String getPrefix();

	public abstract String getDriver();
	
	/**
	 * Gets a Connection from the pool.
	 * @return a {@link DBConnection} from the pool.
	 */
	public abstract DBConnection getConnection() throws Exception;

	/**
	 * Returns a Connection to the pool.
	 * @param connection the Connection to return to the pool.
	 */
	public abstract void returnConnection(DBConnection connection) throws Exception;

	/**
	 * Returns the DBMapping of this connectionpool.
	 * The DBMapping maps datatypes.
	 */
	public abstract DBMapping getDBMapping();

	/**
	 * Returns the ORMapping. From the ORMapping the name of a table can be obtained,
	 * and the name of a field, given a 'javaFieldName'.
	 */
	public abstract ORMapping getORMapping();

	/**
	 * Returns true when the 'other' ConnectionPool is pointing to the same Database.
	 * @param other the ConnectionPool to compare the Database with.
	 * @return true when the 'other' ConnectionPool is pointing to the same Database.
	 */
	public abstract boolean sameDataBase(ConnectionPool other);

	public int getDBId() {
		return getDBData().getDBId();
	}

	public abstract DBData getDBData();

	/**
	 * Manager instances kept per pool, at most one used per exact class, since lookup returns the
	 * first match.
	 */
	private ArrayList initiatedManagers = new ArrayList();

	/**
	 * Compares exact classes, so a subclass instance does not match; returns null when none was
	 * added.
	 */
	public Object getManagerInstance(Class manager) {
		for (int x = 0; x < initiatedManagers.size(); x++) {
			Object object = initiatedManagers.get(x);
			if (object != null) {
				if (object.getClass() == manager) {
					return object;
				}
			}
		}
		return null;
	}

	/**
	 * Does not check for duplicates; a second instance of the same class is added but never
	 * returned.
	 */
	public void addManagerInstance(Object manager) {
		initiatedManagers.add(manager);
	}
}
