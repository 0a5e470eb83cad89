/*
 * Moves the jsql_config.properties settings between memory, the web application's class folder
 * and, optionally, the same file on the AS400 IFS through a logged-in connection. getPropertyList
 * turns the loaded properties into NameValuePair entries. savePropertyList writes such a list back
 * locally and then, when a LoginHelper is given, through saveToIFS; both writes build their
 * content with getBytes. Separately, getProperties copies the fac_db_* keys into static fields
 * that the getters return, so those getters yield null until getProperties has run.
 */
package nl.quarara.fac;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;

import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;

import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.util.AS400Enhanced;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.PropertiesHelper;

public abstract class DBPropertiesHelper
{
   private static String system;
   private static String library;
   private static String databaseUser;
   private static String databasePassword;
   private static String dataBaseUrl;
   
   public static final String FILENAME = "jsql_config.properties";

	public static List getPropertyList() throws Exception
	{
		Properties properties = PropertiesHelper.getProperties(FILENAME);
		List<NameValuePair> propertyList = new ArrayList<NameValuePair>(properties.size());
		Iterator iterator = properties.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry _entry = (Map.Entry)iterator.next();
			propertyList.add(new NameValuePair((String)_entry.getKey(), (String)_entry.getValue()));
		}
		return propertyList;
	}

	public static String savePropertyList(List properties, LoginHelper loginHelper) throws Exception
	{
		// The IFS copy is written only when the local write returned no error. The caller
		// therefore gets the first failure's message, and null means every requested write
		// succeeded.
		String error = savePropertyList(properties);
		if (error == null && loginHelper != null)
		{
			error = saveToIFS(properties, loginHelper);
		}
		return error;
	}

	public static String savePropertyList(List properties) throws Exception
	{
		String error = null;
		
		FileOutputStream fileOutput = null;
		try
		{
      	// The file is found through the class loader, so the copy on the classpath is the one
      	// overwritten. The URL path is decoded with the platform encoding first, so for example
      	// %20 becomes a space.
      	URL url = PropertiesHelper.class.getClassLoader().getResource(FILENAME);
   		fileOutput = new FileOutputStream(URLDecoder.decode(url.getFile(), System.getProperty("file.encoding")));
   		fileOutput.write(getBytes(properties, false));
		}
		catch (Exception e)
		{
			// Failures come back as a returned message instead of an exception, but an exception
			// thrown by close in the finally block still propagates.
			error = e.getMessage();
		}
		finally
		{
			if (fileOutput != null)
			{
				fileOutput.close();
			}
		}
		return error;
	}

	public static byte[] getBytes(List properties, boolean localhost) throws Exception
	{
		StringBuffer stringBuffer = new StringBuffer();
		StringBuffer logBuffer = new StringBuffer();
		
		Iterator iterator = properties.iterator();
		while (iterator.hasNext())
		{
			NameValuePair nameValuePair = (NameValuePair)iterator.next();
			String name = nameValuePair.getName();
			String value = nameValuePair.getValue();
			
			stringBuffer.append(name);
			stringBuffer.append('=');
			// Only with localhost set, and only for the db_url entry, is the host after as400:
			// rewritten, e.g. jdbc:as400:SYS1;naming=sql becomes jdbc:as400:localhost;naming=sql;
			// a URL already naming localhost is written as is.
			if ("db_url".equals(name) && localhost && !"localhost".equals(getSystem(value)))
			{
				stringBuffer.append(replaceSystemByLocalhost(value));
			}
			else
			{
				stringBuffer.append(value);
			}
			
			stringBuffer.append(FacConstants.EOL);

			// Passwords are masked in the debug output
			logBuffer.append(name);
			logBuffer.append('=');
			logBuffer.append(name != null && name.toLowerCase().indexOf("password") > -1 ? "********" : value);
			logBuffer.append(FacConstants.EOL);
		}
		
		if (Log.debug())
		{
	      Log.debug(logBuffer.toString());
		}

		return stringBuffer.toString().getBytes();
	}

	public static String saveToIFS(List properties, LoginHelper loginHelper) throws Exception
	{
   	String error = null;
   	
   	AS400Enhanced as400 = loginHelper.getAs400();
		
   	try
		{
			// The target is the same file under the context path on the AS400, so FacConstants
			// must have had its context name set by setClassPath or setContextName before this
			// runs.
			IFSFile device = new IFSFile(as400, FacConstants.getContextName() + "/WEB-INF/classes/" + FILENAME);
			if (!device.exists())
			{
	      	TokenList tokens = new TokenList();
	      	tokens.addNonTranslatable(FacConstants.getContextName() + "/WEB-INF/classes");
				throw new Exception(LanguageHelper.getString("nl.quarara.fac.language", "DoesNotExistOnAS400", tokens));
			}
			
			IFSFileOutputStream fileOutput = new IFSFileOutputStream(device, -4, false, 0);
			Log.info("transferring file IFSFile: " + device.getName());
			
			// Unlike the local save, this copy gets db_url pointed at localhost, and the stream
			// was opened without append, so earlier content is replaced.
			fileOutput.write(getBytes(properties, true));
			fileOutput.close();
		}
		catch (Exception e)
		{
			error = e.getMessage();
		}

      if (Log.debug())
      {
         Log.debug(error);
      }

		return error;
	}

   public static void getProperties() throws Exception
   {
   	Properties properties = PropertiesHelper.getProperties(FILENAME);
   	
		dataBaseUrl = properties.getProperty("fac_db_url", null);
		system = getSystem(dataBaseUrl);
		databaseUser = properties.getProperty("fac_db_user", null);
		databasePassword = properties.getProperty("fac_db_password", null);
		library = properties.getProperty("fac_db_schema", null);
   }
   
   private static String getSystem(String dataBaseUrl) throws ServletException
   {
   	// Returns the text between as400: and the next semicolon or the end. For example,
   	// jdbc:as400:SYS1;naming=sql gives start 5 and end 15, so substring 11 to 15 is SYS1; a URL
   	// without as400: gives null.
   	int start = dataBaseUrl.indexOf("as400:");
		if (start > -1)
		{
			int end = dataBaseUrl.indexOf(";", start);
			if (end == -1)
			{
				end = dataBaseUrl.length();
			}
			
			return dataBaseUrl.substring(start + 6, end);
		}
		
   	return null;
   }
   
   private static String replaceSystemByLocalhost(String dataBaseUrl) throws ServletException
   {
   	int start = dataBaseUrl.indexOf("as400:");
		if (start > -1)
		{
			int end = dataBaseUrl.indexOf(";", start);
			if (end == -1)
			{
				end = dataBaseUrl.length();
			}
			
			return dataBaseUrl.substring(0, start) + "as400:localhost" + dataBaseUrl.substring(end);
		}
		
   	return null;
   }
   
   /**
    * These getters return the values cached by getProperties; each is null before it runs or when
    * its key is absent.
    */
   public static String getLibrary()
   {
   	return library;
   }

   public static String getSystem()
   {
   	return system;
   }

   public static String getDatabaseUser()
   {
   	return databaseUser;
   }

   public static String getDatabasePassword()
   {
   	return databasePassword;
   }

   public static String getDataBaseUrl()
   {
   	return dataBaseUrl;
   }

}
