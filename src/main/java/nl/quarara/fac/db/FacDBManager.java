package nl.quarara.fac.db;

import java.lang.reflect.Method;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.conversion.ChangeSkin;
import nl.quarara.fac.conversion.FacDB0120;
import nl.quarara.fac.conversion.FacDB0121;
import nl.quarara.fac.conversion.FacDB0123;
import nl.quarara.fac.conversion.FacDB0132;
import nl.quarara.fac.conversion.FacDB201402;
import nl.quarara.fac.conversion.SetCCSID;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;
import nl.quarara.jsql.sql.DBManager;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Initialises and (when necessary) updates the database to the latest version.
 */

public class FacDBManager extends DBManager {
	/** The version of the database required by this program. */
	private static final String LATEST_DATA_VERSION = "2014.02.001";

	/** Message key: a new version of the program is available. */
	private static final String NEW_VERSION = "install_new_version";

	/**
	 * The persistence meta data array, cached after the first call of {@link #getPersistenceMetaDataArray()}.
	 */
	private PersistenceMetaData[] pmds = null;

	/**
	 * the persistence meta data set.
	 * @return the persistence meta data array.
	 */
	@Override
	public PersistenceMetaData[] getPersistenceMetaDataArray() {
		// The metadata is built once and cached; later calls return the same array.
		if (pmds == null) {
			pmds = PersistenceMetaDataSet.getArray();
			try {
				// Loaded by name through reflection so that builds without this class still work.
				// Any failure leaves only the standard set in pmds.
				Class c = Class.forName("nl.quarara.fac.db.IndividualPersistenceMetaDataArray");
				Method m = c.getMethod("getPMDS", (Class[])null);
				PersistenceMetaData[] pmds2 = (PersistenceMetaData[])m.invoke(c, (Object[])null);
				// The standard entries come first, then the individual ones.
				PersistenceMetaData[] allPmds = new PersistenceMetaData[pmds.length + pmds2.length];
				System.arraycopy(pmds, 0, allPmds, 0, pmds.length);
				System.arraycopy(pmds2, 0, allPmds, pmds.length, pmds2.length);
				pmds = allPmds;
			}
			catch (Exception e) {
				// The individual PersistenceMetaDataArray is optional
			}
		}
		return pmds;
	}

	/**
	 * The startup process of the servlet wants to skip the conversion.
	 *
	 * @param pool The DBConnectionPool
	 * @return If <code>true</code>, the conversion of the database will be skipped.
	 * @throws Exception The database version is already too high.
	 */
	@Override
	protected boolean skipConversion(DBConnectionPool pool) throws Exception {
		String dataVersion = getDataBaseVersion(pool);
		Log.warn("\n\n\n\n");
		Log.warn("***********************************");
		Log.warn("* D A T A B A S E - M A N A G E R *");
		Log.warn("***********************************");
		Log.warn("Current database version: " + dataVersion);
		Log.warn("Required database version: " + LATEST_DATA_VERSION);
		Log.warn("Current program version: " + LATEST_DATA_VERSION);
		// Version strings compare as text, not as numbers. "2014.02.001" sorts after every "01.xx"
		// because '2' > '0'. A null version is never skipped, so a fresh database is converted.
		if (dataVersion != null && LATEST_DATA_VERSION.compareTo(dataVersion) <= 0) {
			return true;
		}
		return false;
	}

	@Override
	protected String getNewDataBaseVersion() {
		return LATEST_DATA_VERSION;
	}

	/**
	 * Determines the version of the database.
	 *
	 * @param pool The DBConnectionPool
	 * @return The version of the database.
	 * @throws Exception The database version is newer than this program supports.
	 */
	private String getDataBaseVersion(DBConnectionPool pool)
			throws Exception
	{
		DBConnection con = pool.getConnection();
		String version = null;
		try {
			version = getCurrentDataBaseVersion();
			// A stored literal "null" counts as no version. Any version above the program's
			// version stops startup with the localised new-version message.
			if (version != null && !version.toLowerCase().equals("null") && LATEST_DATA_VERSION.compareTo(version) < 0) {
				throw new Exception(LanguageHelper.getString("nl.quarara.fac.language", NEW_VERSION));
			}
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			pool.returnConnection(con);
		}
		return version;
	}

	@Override
	protected void postConvert(DBConnectionPool pool) throws Exception {
		String dataVersion = getDataBaseVersion(pool);
		// There is no version yet, so there is nothing to convert.
		if (dataVersion == null) {
			return;
		}
		// "2014.02.001".compareTo("2014.02") > 0 because of the longer suffix, so a current
		// database does not rerun this step.
		if (dataVersion.compareTo("2014.02") < 0) {
			SetCCSID.execute(pool.getDBData());
		}
	}

	/**
	 * Initialisation of the database.<p>
	 * Grants authorities on the schema and runs the conversions needed for the current database version.
	 */
	@Override
	protected void finalize(DBConnectionPool pool)
			throws Exception
	{
		// Pooled connections are dropped before the host commands run.
		pool.disconnectAll();
		LoginHelper loginHelper = new LoginHelper(StartStopServlet.getSystem(), StartStopServlet.getDatabaseUser(), StartStopServlet.getDatabasePassword(), StartStopServlet.getLibrary());
		String message = loginHelper.login();
		// When login fails, the error is logged and the grants and conversions are skipped; logout
		// is not needed.
		if (message != null) {
			Log.error(message);
			return;
		}
		// Library-level *USE is granted first, then *CHANGE on every object inside it.
		String command = "GRTOBJAUT OBJ(" + pool.getSchema() + ") OBJTYPE(*LIB) USER(*PUBLIC) AUT(*USE)";
		Log.info(command);
		Log.info(BatchJobHelper.runCommand(loginHelper, command)[0]);
		command = "GRTOBJAUT OBJ(" + pool.getSchema() + "/*ALL) OBJTYPE(*ALL) USER(*PUBLIC) AUT(*CHANGE)";
		Log.info(command);
		Log.info(BatchJobHelper.runCommand(loginHelper, command)[0]);
		command = "CHGJRN JRN(" + pool.getSchema() + "/QSQJRN) MNGRCV(*SYSTEM) DLTRCV(*YES)";
		Log.info(command);
		Log.info(BatchJobHelper.runCommand(loginHelper, command)[0]);

		String dataVersion = getDataBaseVersion(pool);
		if (dataVersion == null) {
			return;
		}
		// These steps are cumulative and must stay in ascending order. A database at "01.21" runs
		// 0123, ChangeSkin, 0132 and 201402, but not 0120 or 0121. Comparison is lexicographic, so
		// new thresholds must keep this string ordering.
		if (dataVersion.compareTo("01.20") < 0) {
			FacDB0120.execute(pool.getDBData());
		}
		if (dataVersion.compareTo("01.21") < 0) {
			FacDB0121.execute(pool.getDBData());
			// The CL program runs from the object library, with that library and the schema as
			// parameters.
			command = "CALL PGM(" + BatchJobHelper.getObjectLibrary(loginHelper)[0] + "/FDB0121CL) PARM(" + BatchJobHelper.getObjectLibrary(loginHelper)[0] + " " + pool.getSchema() + ")";
			BatchJobHelper.runCommand(loginHelper, command);
		}
		if (dataVersion.compareTo("01.23") < 0) {
			FacDB0123.execute(pool.getDBData());
		}
		if (dataVersion.compareTo("01.31") < 0) {
			ChangeSkin.execute(pool.getDBData());
		}
		if (dataVersion.compareTo("01.32") < 0) {
			FacDB0132.execute(pool.getDBData());
		}
		if (dataVersion.compareTo("2014.02") < 0) {
			FacDB201402.execute(pool.getDBData());
		}
		loginHelper.logout();
	}
}
