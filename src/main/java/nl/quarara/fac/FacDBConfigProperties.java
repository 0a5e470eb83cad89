/*
 * Gives the fixed assets application's view of the shared jsql database configuration. Every
 * getter and setter forwards to the DBConfigProperties singleton with the application key fac, and
 * getSystem derives the host from the configured URL.
 */
package nl.quarara.fac;

import javax.servlet.ServletException;

import nl.quarara.jsql.DBConfigProperties;

public class FacDBConfigProperties
{
  /**
   * Key under which every read and write here goes; changing it points the class at another
   * application's settings.
   */
  private static String application = "fac";

  public static boolean getAutoCreateTables()
  {
    return DBConfigProperties.getInstance().getAutoCreateTables(application);
  }
  public static boolean getAutoAddColumns()
  {
    return DBConfigProperties.getInstance().getAutoAddColumns(application);
  }
  public static boolean getAutoModifyColumns()
  {
    return DBConfigProperties.getInstance().getAutoModifyColumns(application);
  }
  public static boolean getAutoDropColumns()
  {
    return DBConfigProperties.getInstance().getAutoDropColumns(application);
  }
  public static String getDBManager()
  {
    return DBConfigProperties.getInstance().getDBManager(application);
  }
  public static String getJDBCDriver()
  {
    return DBConfigProperties.getInstance().getJDBCDriver(application);
  }
  public static String getURL()
  {
    return DBConfigProperties.getInstance().getURL(application);
  }
  public static String getSchema()
  {
    return DBConfigProperties.getInstance().getSchema(application);
  }
  public static String getUser()
  {
    return DBConfigProperties.getInstance().getUser(application);
  }
  public static String getPassword()
  {
    return DBConfigProperties.getInstance().getPassword(application);
  }
  public static String getSystem() throws ServletException
  {
    String url = getURL();
    
    // Takes the text after as400: up to the next semicolon or the end, e.g.
    // jdbc:as400:SYS1;naming=sql yields SYS1; a URL without as400: yields null.
    int ips0 = url.indexOf("as400:");
    if (ips0 > -1)
    {
      int ips1 = url.indexOf(";", ips0);
      if (ips1 == -1)
      {
        ips1 = url.length();
      }

      return url.substring(ips0 + 6, ips1);
    }

    return null;
  }
  
  public static void setURL(String url) throws Exception
  {
    // The setters write the db_url, db_schema, db_user and db_password keys under the fac
    // application; whether that reaches disk is up to DBConfigProperties.
    DBConfigProperties.getInstance().setProperty(application, "db_url", url);
  }
  public static void setSchema(String schema) throws Exception
  {
    DBConfigProperties.getInstance().setProperty(application, "db_schema", schema);
  }
  public static void setUser(String user) throws Exception
  {
    DBConfigProperties.getInstance().setProperty(application, "db_user", user);
  }
  public static void setPassword(String password) throws Exception
  {
    DBConfigProperties.getInstance().setProperty(application, "db_password", password);
  }

}
