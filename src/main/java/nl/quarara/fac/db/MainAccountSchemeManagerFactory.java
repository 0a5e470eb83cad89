/*
 * Static access to MainAccountSchemeManager that passes each call on to
 * MainAccountSchemeManager_Impl, using either its default database data or the DBData supplied.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl;
import nl.quarara.jsql.DBData;

public class MainAccountSchemeManagerFactory {
	public static MainAccountSchemeManager getInstance() {
		return MainAccountSchemeManager_Impl.getInstance();
	}
	
	public static MainAccountSchemeManager getInstance(DBData dbd) {
		return MainAccountSchemeManager_Impl.getInstance(dbd);
	}
}
