/*
 * Sets every "LookAndFeel" user setting to the value "|consist|". This happens only when the given
 * database settings equal the default "fac" settings. For any other database the call does
 * nothing.
 */
package nl.quarara.fac.conversion;

import java.util.Iterator;

import nl.quarara.jsql.DBData;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.suite.db.UserSettingsTable;
import nl.quarara.suite.db.UserSettingsTableManagerFactory;

public class ChangeSkin {

	public static void execute(DBData dbData) throws Exception {
		
		if (dbData.equals(DBData.getDefaultDBData("fac"))) {
			String sql = "function = 'LookAndFeel'";
			Query qry = QueryFactory.create(sql);
			Iterator is = UserSettingsTableManagerFactory.getInstance(dbData).getCollection(qry).iterator();
			while (is.hasNext()) {
				UserSettingsTable userSettingsTable = (UserSettingsTable) is.next();
				// Only rows whose value differs are given the new value, so rows already set to
				// "|consist|" are left alone.
				if (!userSettingsTable.getValue().equals("|consist|")) {
					userSettingsTable.setValue("|consist|");
				}
			}
		}
	}
	
	public static void main(String[] args) throws Exception {
		execute(DBData.getDefaultDBData("fac"));
	}

}
