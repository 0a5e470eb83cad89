/*
 * Hands out AnalysisGroupManager instances by delegating to the implementation class's
 * getInstance, with or without a DBData argument.
 */
package nl.quarara.fac.db;

public class AnalysisGroupManagerFactory {

	public static AnalysisGroupManager getInstance() {
		return nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance();		
	}

	public static AnalysisGroupManager getInstance(nl.quarara.jsql.DBData dbd) {
		return nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd);		
	}

}
