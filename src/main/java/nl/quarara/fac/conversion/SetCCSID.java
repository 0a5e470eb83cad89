/*
 * Re-declares every VARCHAR column of every table known to the connection pool. Each column keeps
 * its current size and gets CCSID 1140. One connection is used for all statements: it first runs a
 * job-change command and then one ALTER TABLE per VARCHAR column. It goes back to the pool once
 * all tables are done.
 */
package nl.quarara.fac.conversion;

import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.jsql.DBData;
import nl.quarara.jsql.sql.ColumnDefinition;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;
import nl.quarara.jsql.sql.TableDefinition;

public abstract class SetCCSID {
	
	/**
	 * Calls QCMDEXC with a CL command and its length: 'CHGJOB INQMSGRPY(*SYSRPYL)' is 26
	 * characters. The command makes the job answer inquiry messages from the system reply list.
	 */
	private static final String CHGJOB = "CALL QSYS.QCMDEXC('CHGJOB INQMSGRPY(*SYSRPYL)',0000000026.00000)";
	
	public static void execute(DBData dbData) throws Exception {
		DBConnectionPool pool = DBConnectionPool.getInstance(dbData);
		// Drops all pooled connections before the table definitions are read and a fresh
		// connection is taken.
		pool.disconnectAll();
		
		HashMap tableDefinitions = TableDefinition.getTableDefinitions(pool);
		
		TableDefinition td;
		ColumnDefinition columnDefinition;
		Iterator tdIterator = tableDefinitions.values().iterator();
		
		String query;
		
		DBConnection connection = pool.getConnection();
		// Runs on the same connection as the ALTER statements, so the job setting applies to them.
		connection.executeUpdate(CHGJOB);
		
		while (tdIterator.hasNext()) {
			td = (TableDefinition) tdIterator.next();
			
			Iterator cdIterator = td.getColumnDefinitions().values().iterator();
			while (cdIterator.hasNext()) {
				columnDefinition = (ColumnDefinition) cdIterator.next();
				
				if (columnDefinition.typeName.equals("VARCHAR")) {
					// Example: prefix "LIB.", table "ASSET", column "NAME" with size 50 give
					// "ALTER TABLE LIB.ASSET ALTER COLUMN NAME SET DATA TYPE VARCHAR (50) CCSID
					// 1140". Columns of other types are not touched.
					query = 	"ALTER TABLE " + pool.getPrefix() + td.tableName +
								" ALTER COLUMN " + columnDefinition.columnName + 
								" SET DATA TYPE VARCHAR (" + columnDefinition.columnSize + ")" + 
								" CCSID 1140";
					
					connection.executeUpdate(query);
				}
			}
		}
		
		pool.returnConnection(connection);
	}
}
