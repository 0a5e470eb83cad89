package nl.quarara.jsql;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import nl.quarara.jeelog.Log;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * This class contains DBConfiguration properties. <BR>
 * De caching setting kan "application", "transaction" of "off" zijn.<BR>
 * De overige instellingen worden opgehaald uit DBConfigProperties.
 */

public class DBConfig
{
	/**
	 * Values for getCaching; only "transaction" makes DBTransaction create a per-transaction
	 * cache.
	 */
	public final static String		CACHING_TRANSACTION				= "transaction";
	public final static String		CACHING_OFF						= "off";
	public final static String		CACHING_APPLICATION				= "application";

	/**
	 * Maakt de database tabellen automatisch aan
	 */

	public static boolean getAutoCreateTables(String application)
	{
		return DBConfigProperties.getInstance().getAutoCreateTables(application);
	}

	/**
	 * Voegt automatisch columns toe aan de tabellen in the RDBMS op basis van de
	 * variabelen die je aan een BO toevoegt <BR>
	 */

	public static boolean getAutoAddColumns(String application)
	{
		return DBConfigProperties.getInstance().getAutoAddColumns(application);
	}

	/**
	 * Wijzigt automatisch length van columns in the RDBMS op basis van de wijziging in de variabelen in
	 * een BO.
	 */

	public static boolean getAutoModifyColumns(String application)
	{
		return DBConfigProperties.getInstance().getAutoModifyColumns(application);
	}

	/**
	 * Verwijdert automatisch columns in the RDBMS op basis van de variabelen die je verwijdert in een BO.
	 */

	public static boolean getAutoDropColumns(String application)
	{
		return DBConfigProperties.getInstance().getAutoDropColumns(application);
	}

	/**
	 * geeft terug wat de caching setting is
	 */
	public static String getCaching()
	{
		return DBConfigProperties.getInstance().getCaching();
	}

	/**
	 * geeft terug of het cachen van query translations aan of uit staat
	 */
	public static boolean getCacheQueryTranslations()
	{
		return DBConfigProperties.getInstance().cacheQueryTranslations();
	}

	/**
	 * geeft terug of het cachen van query results aan of uit staat
	 */
	public static boolean getCacheQueryResults()
	{
		return DBConfigProperties.getInstance().cacheQueryResults();
	}

	/**
	 * geeft terug of het cachen van object relations aan of uit staat
	 */
	public static boolean getCacheObjectRelations()
	{
		return DBConfigProperties.getInstance().cacheObjectRelations();
	}

	/**
	 * geeft aan of cache statistieken afgedrukt moeten worden
	 */
	public static boolean getPrintCacheStatistics()
	{
		return DBConfigProperties.getInstance().printCacheStatistics();
	}

	/**
	 * geeft terug of updates naar de database uitgesteld worden
	 */
	public static boolean getDeferUpdates()
	{
		return DBConfigProperties.getInstance().deferUpdates();
	}

	/**
	 * Geeft de JDBC driver terug
	 */
	public static String getJDBCDriver(String application)
	{
		return DBConfigProperties.getInstance().getJDBCDriver(application);
	}

	/**
	 * Geeft de URL terug
	 */
	public static String getURL(String application)
	{
		return DBConfigProperties.getInstance().getURL(application);
	}

	/**
	 * Geeft het schema (bibliotheek voor a.s.400) terug
	 */
	public static String getSchema(String application)
	{
		return DBConfigProperties.getInstance().getSchema(application);

	}

	/**
	 * Geeft de user terug
	 */
	public static String getUser(String application)
	{
		return DBConfigProperties.getInstance().getUser(application);
	}

	/**
	 * Geeft het wachtwoord terug
	 */
	public static String getPassword(String application)
	{
		return DBConfigProperties.getInstance().getPassword(application);
	}

	/**
	 * Geeft de Database manager terug
	 */
	public static String getDBManager(String application)
	{
		return DBConfigProperties.getInstance().getDBManager(application);
	}

	/**
	 * Haalt de DOM implementation op, of null als dat mislukt
	 */
	public static DOMImplementation getDOMImplementation()
	{
		// Any failure is printed and null returned, so callers must allow for a null
		// implementation.
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Geeft een document terug
	 *
	 * @param file
	 * @throws Exception
	 */
	public static Document getDocument(File file) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are turned off so parsing cannot pull in outside
		// files or URLs.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory.newDocumentBuilder().parse(file);
	}

	public static String getCustomMappings()
	{
		// Always empty; the static block logs it along with the real settings.
		return "";
	}

	/**
	 * Logs the effective cache and update settings once, when the class is first loaded.
	 */
	static
	{
		Log.info("Caching               : " + getCaching());
		Log.info("CacheQueryTranslations: " + getCacheQueryTranslations());
		Log.info("CacheQueryResults     : " + getCacheQueryResults());
		Log.info("CacheObjectRelations  : " + getCacheObjectRelations());
		Log.info("PrintCacheStatistics  : " + getPrintCacheStatistics());
		Log.info("DeferUpdates          : " + getDeferUpdates());
		Log.info("CustomMappings        : " + getCustomMappings());
	}

}
