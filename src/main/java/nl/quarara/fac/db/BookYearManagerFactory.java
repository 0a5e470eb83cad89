/*
 * Static entry points that return the BookYearManager from BookYearManager_Impl.getInstance,
 * passing any DBData argument straight through.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.BookYearManager_Impl;
import nl.quarara.jsql.DBData;

public class BookYearManagerFactory {
	public static nl.quarara.fac.db.BookYearManager getInstance() {
		return BookYearManager_Impl.getInstance();
	}
	
	public static nl.quarara.fac.db.BookYearManager getInstance(DBData dbdata) {
		return BookYearManager_Impl.getInstance(dbdata);
	}	
}
