package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.CompanyManager_Impl;
import nl.quarara.jsql.DBData;

/**
 * Factory for retrieving a <code>CompanyManager</code>.
 */
public class CompanyManagerFactory {

	/**
	 * Retrieves the <code>CompanyManager</code> for the default database configuration.
	 *
	 * @return	a Company manager
	 */
	public static CompanyManager getInstance() {
		// Delegates to the implementation class; this factory holds no instance of its own.
		return CompanyManager_Impl.getInstance();
	}

	/**
	 * Retrieves the <code>CompanyManager</code> for a specific database configuration.
	 *
	 * @param 		database	a DBData object containing the database configuration
	 * @return	a Company manager for the specified database configuration
	 */ 
	public static CompanyManager getInstance(DBData database) {
		// Hands the given configuration to the implementation, which returns the manager tied to
		// that database.
		return CompanyManager_Impl.getInstance(database);
	}
	
}
