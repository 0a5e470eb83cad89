/*
 * Loads the database settings at startup and checks them. When they are complete and login
 * succeeds, it reads the object library name and version and sets up batch processing. It also
 * picks a log directory and drops AS400 connections and database pools, both after startup and on
 * shutdown. Settings and results live in static fields read by the static getters, so they are
 * shared application-wide and stay null until settingsValid has run.
 */
package nl.quarara.fac.session;

import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.FacDBConfigProperties;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.sql.DBConnectionPool;
import nl.quarara.util.AS400ConnectionManager;
import nl.quarara.websphere.WebSphereHelper;

/**
 * Initializes and cleans up an AS400 connection manager on application startup
 * and shutdown.
 * 
 * @see javax.servlet.http.HttpServlet
 * @see nl.quarara.util.AS400ConnectionManager#disconnectAll()
 * @see nl.quarara.fac.LoginHelper#disconnectAll()
 */

public class StartStopServlet extends HttpServlet {

	private static final long serialVersionUID = -5634350278509815695L;

	private static String system;

	private static String library;

	private static String databaseUser;

	private static String databasePassword;

	private static String objectLibrary;

	/**
	 * Starts empty so isValidObjectLibrary reports true until settingsValid stores a version read
	 * from the object library.
	 */
	private static String objectLibraryVersion = "";

	private static final String DIRECTORY = "/tomcat/logs";

	private static String logRoot;

	public void init() throws ServletException {
		Log.info("FAC being started");
		try {
			logRoot = new WebSphereHelper().getLogFilePath();
			Log.info(logRoot);
		} catch (Throwable t) {
			Log.warn(t.getMessage());
			logRoot = DIRECTORY;
		}
		  try {
		     // Errors here are logged but not rethrown, so the servlet still initializes with
		     // invalid settings; the password is left out of the log.
		     if(!settingsValid(true)){
               Log.error(system);
		       Log.error(databaseUser);
		       Log.error(library);
		       throw new Exception("settings are invalid");		     
		      }
		    } catch (Exception e) {
		        Log.error(e);
			}
		// Runs after the settings check, so whatever connections the manager and pools hold at
		// that point are dropped.
		AS400ConnectionManager.instance().disconnectAll();
		DBConnectionPool.disconnectAllPools();
		Log.info("FAC started");
	}

	public void destroy() {
		AS400ConnectionManager.instance().disconnectAll();
		// Unlike init, shutdown also disconnects the login helpers.
		LoginHelper.disconnectAll();
		DBConnectionPool.disconnectAllPools();
		Log.info("FAC stopped");
	}

	public static boolean settingsValid(boolean initialize) throws Exception {
		system = FacDBConfigProperties.getSystem();
		databaseUser = FacDBConfigProperties.getUser();
		databasePassword = FacDBConfigProperties.getPassword();
		library = FacDBConfigProperties.getSchema();
		// The static fields are overwritten before this check, so the getters return rejected
		// values too.
		if ("<SYSTEEM>".equals(system) || "<BIBLIOTHEEK>".equals(library)
				|| "<GEBRUIKER>".equals(databaseUser)
				|| "<WACHTWOORD>".equals(databasePassword)) {
			return false;
		}
		if (initialize) {
			LoginHelper loginHelper = new LoginHelper(system, databaseUser,
					databasePassword, library);
			String message = loginHelper.login();
			// A null message means login succeeded; a failed login is only logged and the method
			// still returns true.
			if (message == null) {
				EnvironmentBO.queryEnvironments(loginHelper);
				String[] result = BatchJobHelper.getObjectLibrary(loginHelper);
				objectLibrary = result[0];
				objectLibraryVersion = result[1];
				BatchJobHelper.setupBatch(loginHelper);
				loginHelper.logout();
			} else {
				Log.error(message);
			}
		}
		return true;
	}

	public static String getLibrary() {
		return library;
	}

	public static String getSystem() {
		return system;
	}

	public static String getDatabaseUser() {
		return databaseUser;
	}

	public static String getDatabasePassword() {
		return databasePassword;
	}

	public static String getObjectLibrary() {
		return objectLibrary;
	}

	public static String getObjectLibraryVersion() {
		return objectLibraryVersion;
	}

	// return true if the object library version matches the undotted
	// database version
	public static boolean isValidObjectLibrary() throws Exception {
		// Example: tokenizing "2014.02.001" on dots gives 2014, 02 and 001, so the version must
		// equal "201402001"; an empty version counts as valid.
		if ("".equals(objectLibraryVersion)) {
			return true;
		}
		String unDottedDBVersion = "";
		StringTokenizer st = new StringTokenizer("2014.02.001",
				".");
		while (st.hasMoreElements()) {
			unDottedDBVersion += st.nextToken();
		}
		Log.info("unDottedDBVersion: " + unDottedDBVersion);
		return objectLibraryVersion.equals(unDottedDBVersion);
	}

	public static String getLogRoot() {
		return logRoot;
	}

}
