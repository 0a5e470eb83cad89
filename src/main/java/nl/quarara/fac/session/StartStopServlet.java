/*
 * Runs the application's start-up and shutdown and keeps, in static fields, the connection
 * settings that other code reads through the getters. init resolves the log directory, then
 * settingsValid loads system, user, password and schema, rejects placeholder values and, when
 * initializing, logs in once to read the object library and set up batch work. setContextName must
 * run on a request before destroy can save the .properties files under a per-context directory;
 * destroy then closes AS400, login and pooled database connections.
 */
package nl.quarara.fac.session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.FacDBConfigProperties;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.sql.DBConnectionPool;
import nl.quarara.util.AS400ConnectionManager;
import nl.quarara.websphere.WebSphereHelper;

public class StartStopServlet extends HttpServlet {
	private static final long serialVersionUID = -5634350278509815695L;
	/**
	 * Overwritten by every call to settingsValid and read through the static getters.
	 */
	private static String system;
	private static String library;
	private static String databaseUser;
	private static String databasePassword;
	private static String objectLibrary;
	/**
	 * Starts empty, so isValidObjectLibrary accepts any library until a successful login stores
	 * the version returned by BatchJobHelper.
	 */
	private static String objectLibraryVersion = "";
	private static final String DIRECTORY = "/tomcat/logs";
	private static String logRoot;
	/**
	 * Stays null until setContextName runs on a request, and while it is null destroy skips the
	 * properties copy.
	 */
	private static String contextName = null;
	private static final String WEBAPP_CLASSES = "/WEB-INF/classes";
	private static String classesPath = null;
	// Root of the per-context copies of the properties files
	private static final String PROPERTIES_DIR_ROOT = "/home/u4c/";
	private static final String DATABASE_VERSION = "2019.01.002";

	@Override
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
			if (!settingsValid(true)) {
				Log.error(system);
				Log.error(databaseUser);
				Log.error(library);
				throw new Exception("settings are invalid");
			}
		} catch (Exception anException) {
			Log.error(anException);
		}
		AS400ConnectionManager.instance().disconnectAll();
		Log.info("FAC started");
	}

	@Override
	public void destroy() {
		try {
			if (settingsValid(false)) {
				if (contextName != null) {
					String dest = PROPERTIES_DIR_ROOT + contextName;
					File f = new File(dest);
					f.mkdirs();
					copyPropertiesFiles(classesPath, dest);
				}
			}
		} catch (Exception anException) {
			Log.error(anException);
		}
		AS400ConnectionManager.instance().disconnectAll();
		LoginHelper.disconnectAll();
		DBConnectionPool.disconnectAllPools();
		Log.info("FAC stopped");
	}

	public static void setContextName(HttpServletRequest request) throws Exception {
		// Only the first request sets the context, and later calls return at once.
		if (contextName != null)
			return;

		contextName = request.getContextPath();

		classesPath = request.getSession().getServletContext().getRealPath(WEBAPP_CLASSES);

		makePropertiesFilesDirectory();
	}

	public static void copyPropertiesFiles() {
		// Restores the files that destroy saved, copying them from the per-context directory back
		// into the classes directory.
		copyPropertiesFiles(PROPERTIES_DIR_ROOT + contextName, classesPath);
	}

	private static void copyPropertiesFiles(String source, String dest) {
		FileInputStream is = null;
		FileOutputStream os = null;

		// File names come from the classes directory listing whichever way the copy runs, and only
		// names ending in .properties are copied; a file whose copy throws is skipped without any
		// log entry.
		File[] files = (new File(classesPath)).listFiles();
		for (int j = 0; j < files.length; ++j) {
			if (files[j].getName().endsWith(".properties")) { //$NON-NLS-1$
				try {
					is = new FileInputStream(source + "/" + files[j].getName());
					os = new FileOutputStream(dest + "/" + files[j].getName());
					byte[] buffer = new byte[1024];
					int length;
					while ((length = is.read(buffer)) > 0) {
						os.write(buffer, 0, length);
					}
					is.close();
					os.close();
				} catch (Exception anException) {

				}
			}
		}
	}

	private static void makePropertiesFilesDirectory() throws Exception {
		if (contextName != null) {
			String dest = PROPERTIES_DIR_ROOT + contextName;
			File f = new File(dest);
			if (!f.exists()) {
				f.mkdirs();

				// mkdirs can fail without throwing, so existence is checked again.
				if (!f.exists()) {
					throw new Exception(dest + " could not be created");
				}
			}
		}
	}

	public static boolean settingsValid(boolean initialize) throws Exception {
		system = FacDBConfigProperties.getSystem();
		databaseUser = FacDBConfigProperties.getUser();
		databasePassword = FacDBConfigProperties.getPassword();
		library = FacDBConfigProperties.getSchema();
		// If any value still equals its placeholder, the configuration counts as not filled in and
		// no login is attempted.
		if ("<SYSTEEM>".equals(system) || "<BIBLIOTHEEK>".equals(library) // $NON-NLS-1$ //$NON-NLS-2$
				|| "<GEBRUIKER>".equals(databaseUser) || "<WACHTWOORD>".equals(databasePassword)) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if (initialize) {
			LoginHelper loginHelper = new LoginHelper(system, databaseUser, databasePassword, library);
			String message = loginHelper.login();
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
			// The pools are closed after the start-up queries whether or not the login succeeded.
			DBConnectionPool.disconnectAllPools();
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

	public static boolean isValidObjectLibrary() throws Exception {
		if ("".equals(objectLibraryVersion))
			return true;
		// Strips the dots from DATABASE_VERSION, so 2019.01.002 becomes 201901002, and compares
		// the result with the stored object library version.
		String unDottedDBVersion = "";
		StringTokenizer st = new StringTokenizer(DATABASE_VERSION, ".");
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
