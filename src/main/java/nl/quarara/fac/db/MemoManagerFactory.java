/*
 * Static access to MemoManager that delegates each call to MemoManager_Impl, using its default
 * database data or a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.MemoManager_Impl;
import nl.quarara.jsql.DBData;

public class MemoManagerFactory {
	public static MemoManager getInstance() {
		return MemoManager_Impl.getInstance();
	}
	
	public static MemoManager getInstance(DBData dbd) {
		return MemoManager_Impl.getInstance(dbd);
	}
}
