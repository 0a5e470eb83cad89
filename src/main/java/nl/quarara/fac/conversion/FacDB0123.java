/*
 * Sets the DIRCName0 and DIRCShort0 values of every Environment record to "Verkoop". No filter is
 * applied, so all environments are changed.
 */
package nl.quarara.fac.conversion;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class FacDB0123 {

	public static void execute(DBData dbData) throws Exception {

		ExecutableQuery query = QueryFactory.create(Environment.class);
		Collection environments = EnvironmentManagerFactory.getInstance(dbData).getCollection(query);
		Log.debug("number of environments : " + environments.size());

		// With no environments the method returns before the loop.
		if (environments.size() == 0) {
			return;
		}
		
		Environment environment;
		Iterator ei = environments.iterator();
		while (ei.hasNext()) {
			environment = (Environment) ei.next();
			
			environment.setDIRCName0("Verkoop");
			environment.setDIRCShort0("Verkoop");
		
		}
	}
}
