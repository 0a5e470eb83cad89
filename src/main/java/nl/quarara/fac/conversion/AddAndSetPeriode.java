/*
 * Renames a PERIOD column to PERIODE in every table that has one: it adds PERIODE, copies the
 * values and drops PERIOD. The JSQLUSRST table is handled differently: '.PERIOD' text in US_VALUE
 * is rewritten to '.PERIODE'. The pool's existing connections are dropped, and all statements then
 * run on one pooled connection, which is returned after the loop.
 */
package nl.quarara.fac.conversion;

import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.jsql.DBData;
import nl.quarara.jsql.sql.ColumnDefinition;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;
import nl.quarara.jsql.sql.TableDefinition;

public abstract class AddAndSetPeriode {
	private static final String CHGJOB = "CALL QSYS.QCMDEXC('CHGJOB INQMSGRPY(*SYSRPYL)',0000000026.00000)";

	public static void execute(DBData dbData) throws Exception {
		DBConnectionPool pool = DBConnectionPool.getInstance(dbData);
		pool.disconnectAll();
		HashMap<?, ?> tableDefinitions = TableDefinition.getTableDefinitions(pool);
		Iterator<?> tdIterator = tableDefinitions.values().iterator();
		DBConnection connection = pool.getConnection();
		// Runs the job command through QCMDEXC before any table change, so the job answers inquiry
		// messages from the system reply list.
		connection.executeUpdate(CHGJOB);
		while (tdIterator.hasNext()) {
			TableDefinition td = (TableDefinition) tdIterator.next();

			if (td.getTableName().equalsIgnoreCase("JSQLUSRST")) {
				// This table gets only a text rewrite, with no column change.
				String query = "UPDATE " + pool.getPrefix() + td.tableName + " SET US_VALUE = REPLACE(US_VALUE, '.PERIOD', '.PERIODE') WHERE US_VALUE LIKE '%.PERIOD%'";
				connection.executeUpdate(query);
				System.out.println("**** Conversie uitgevoerd: " + query);
			} else {
				boolean periodConversion = false;
				Iterator<?> cdIterator = td.getColumnDefinitions().values().iterator();
				while (cdIterator.hasNext()) {
					ColumnDefinition columnDefinition = (ColumnDefinition) cdIterator.next();
					// The name match ignores case.
					if (columnDefinition.columnName.equalsIgnoreCase("PERIOD")) {
						periodConversion = true;
					}
				}

				if (periodConversion) {
					// Adding PERIODE with a default lets existing rows meet NOT NULL before the
					// copy, and CASCADE also drops objects that depend on PERIOD.
					String query = "ALTER TABLE " + pool.getPrefix() + td.tableName + " ADD COLUMN  PERIODE NUMERIC (2 , 0) NOT NULL WITH DEFAULT";
					connection.executeUpdate(query);

					query = "UPDATE " + pool.getPrefix() + td.tableName + " SET PERIODE = PERIOD";
					connection.executeUpdate(query);

					query = "ALTER TABLE " + pool.getPrefix() + td.tableName + " DROP COLUMN PERIOD CASCADE";
					connection.executeUpdate(query);
					System.out.println("**** Converted PERIOD for " + pool.getPrefix() + "." + td.tableName);
				}
			}
		}

		pool.returnConnection(connection);
	}

}
