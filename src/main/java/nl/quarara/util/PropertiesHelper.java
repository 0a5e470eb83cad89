package nl.quarara.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads and writes properties files that live on the class path (WEB-INF/classes).
 */
public abstract class PropertiesHelper
{
	/**
	 * Reads the file afresh on every call; a missing file gives empty properties.
	 */
	public static Properties getProperties(String fileName) throws Exception
	{
		Properties properties = new Properties();
		URL url = PropertiesHelper.class.getClassLoader().getResource(fileName);
		if (url != null)
		{
			URLConnection connection = url.openConnection();
			// Caching is off so that a file rewritten by savePropertyList is read back fresh.
			connection.setUseCaches(false);
			InputStream in = connection.getInputStream();
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
		}
		return properties;
	}

	/**
	 * @return the entries of the file as NameValuePairs
	 */
	@SuppressWarnings("rawtypes")
	public static List<NameValuePair> getPropertyList(String fileName) throws Exception
	{
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		Iterator iterator = getProperties(fileName).entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry) iterator.next();
			// Properties is a hash table, so the list order does not follow the line order of the
			// file.
			list.add(new NameValuePair((String) entry.getKey(), (String) entry.getValue()));
		}
		return list;
	}

	/**
	 * Overwrites the file on the class path with the given pairs.
	 * @return null when written, else the error message
	 */
	@SuppressWarnings("rawtypes")
	public static String savePropertyList(List properties, String fileName) throws Exception
	{
		try
		{
			URL url = PropertiesHelper.class.getClassLoader().getResource(fileName);
			// getFile returns the path URL-encoded, for example a space as %20, so it is decoded
			// first. When the file is not on the class path, url is null and the resulting
			// exception message is returned.
			FileOutputStream out = new FileOutputStream(URLDecoder.decode(url.getFile(), "UTF-8"));
			try
			{
				out.write(getBytes(properties));
			}
			finally
			{
				out.close();
			}
			return null;
		}
		catch (Exception e)
		{
			// Some exceptions carry no message, and toString then gives at least the class name.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	/**
	 * @return the pairs as name=value lines in properties file format (ISO-8859-1)
	 */
	@SuppressWarnings("rawtypes")
	public static byte[] getBytes(List properties) throws Exception
	{
		StringBuffer buffer = new StringBuffer();
		for (Iterator iterator = properties.iterator(); iterator.hasNext();)
		{
			NameValuePair pair = (NameValuePair) iterator.next();
			String value = pair.getValue() == null ? "" : pair.getValue();
			// Backslashes are doubled because Properties.load reads a backslash as an escape. For
			// example, a\b is written as a\\b and reads back as a\b.
			buffer.append(pair.getName().replace("\\", "\\\\")).append('=').append(value.replace("\\", "\\\\")).append(System.lineSeparator());
		}
		return buffer.toString().getBytes("ISO-8859-1");
	}
}
