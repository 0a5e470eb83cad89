/*
 * Static access to MenuOptionManager that passes each call on to MenuOptionManager_Impl, using its
 * default database data or a supplied DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.MenuOptionManager_Impl;
import nl.quarara.jsql.DBData;

public class MenuOptionManagerFactory {
	public static MenuOptionManager getInstance() {
		return MenuOptionManager_Impl.getInstance();
	}
	
	public static MenuOptionManager getInstance(DBData dbd) {
		return MenuOptionManager_Impl.getInstance(dbd);
	}
}
