/*
 * Shared static helpers for the CSV import jobs. They open the input file from the pathToFile
 * selection or from /home plus the context name, and write output files in the same folder. They
 * split semicolon-separated header and data lines into trimmed fields, and look up the environment
 * and database data a row refers to. A subclass reads the header once with getColumnNames, then
 * reuses one array through getColumnValues for each data line.
 */
package nl.quarara.fac.inport;

import com.ibm.as400.access.IFSFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.FacConstants;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public abstract class ImportCSVHelper
{
  /**
   * Selection-map key for the full input path. When present, it takes precedence over the /home
   * default for both reading and writing.
   */
  public final static String PATHTOFILE = "pathToFile";
  
  public static String getDefaultPath()
  {
    return "/home" + FacConstants.getContextName();
  }
  
  public static boolean fileExists(LoginHelper loginHelper, String fileName) throws Exception
  {
    // Checks existence on the IBM i integrated file system through the login helper's connection,
    // not on the local file system.
    IFSFile ifsFile = new IFSFile(loginHelper.getAs400(), fileName);
    return ifsFile.exists();
  }
  
  protected static BufferedReader getReader(Map map, String fileName, String contextName) throws Exception
  {
    String pathToFile = (String)map.get(PATHTOFILE);
    if (pathToFile != null)
    {
      return getReader(pathToFile);
    }
    // The context name is appended to /home as is, with no separator added.
    return getReader("/home" + contextName + '/'+ fileName);
  }
  
  @SuppressWarnings("deprecation")
  protected static BufferedReader getReader(String path) throws Exception
  {
    // Only the path part of the file URL reaches FileReader, which decodes with the platform
    // default charset.
    URL url = new URL("file://" + path);
    FileReader reader = new FileReader(url.getFile());
    return new BufferedReader(reader);
  }
  
  protected static FileOutputStream getFileOutputStream(Map map, String fileName, String contextName) throws Exception
  {
    File file = new File(getFolderName(map, contextName)+'/'+fileName);
    return new FileOutputStream(file);
  }
  
  protected static String getFolderName(Map map, String contextName) throws Exception
  {
    String pathToFile = (String)map.get(PATHTOFILE);
    if (pathToFile != null)
    {
      // Strips the file name, so /data/in/a.csv gives /data/in. The path must contain a '/',
      // because a lastIndexOf of -1 makes substring throw.
      return pathToFile.substring(0,pathToFile.lastIndexOf('/'));
    }
    return "/home" + contextName;
  }
  
  protected static List getColumnNames(String line)
  {
    List columnNames = new ArrayList();
    int prev=-1,next=0;
    // Each ';' closes a field: a;b;c adds a and b here and c below. A line without any ';' yields
    // an empty list.
    while((next = line.indexOf(';',prev + 1)) != -1)
    {
      columnNames.add(line.substring(prev + 1, next).trim());
      prev = next;
    }
    // Text after the last ';' is added only if there is some, so a trailing ';' adds no empty
    // name.
    if((prev > -1) && (prev < (line.length()-1)))
    {
      columnNames.add(line.substring(prev + 1).trim());
    }
    printColumnNames(columnNames);
    return columnNames;
  }
  
  private static void printColumnNames(List columnNames)
  {
    Log.info("#columns: " + columnNames.size());
    Log.info("columnNames:");
    Iterator iterator = columnNames.iterator();
    while (iterator.hasNext())
    {
      String columnName = (String)iterator.next();
      Log.info(columnName +';');
    }
  }
  
  protected static String[] getColumnValues(String line, String[] columnValues)
  {
    // The caller's array is reused and must have at least as many slots as the line has ';'. Slots
    // the line does not reach keep the previous line's values.
    int prev=-1,next=0,columnId = -1;
    while((next = line.indexOf(';', prev + 1)) != -1)
    {
      columnId++;
      columnValues[columnId] = line.substring(prev + 1, next).trim();
      prev = next;
    }
    // With three slots, x;y; fills x, y and then an empty third value, since the tail is taken
    // whenever a slot is left.
    if((prev > -1) && (columnId < (columnValues.length-1)))
    {
      columnId++;
      columnValues[columnId] = line.substring(prev + 1).trim();
    }
    printColumnValues(columnValues);
    return columnValues;
  }
  
  private static void printColumnValues(String[] columnValues)
  {
    Log.info("columnValues:");
    for (int i = 0; i < columnValues.length; i++)
    {
      Log.info(columnValues[i] + ';');
    }
  }
  
  protected static Environment getEnvironment(String operationArea, String dataLib) throws Exception
  {
    Environment environment = EnvironmentBO.getEnvironment(operationArea,dataLib);
    if (environment == null)
    {
      Log.warn("no environment for: " + operationArea + dataLib);
      return null;
    }
    return environment;
    
  }
  
  protected static DBData getDBData(Environment environment) throws Exception
  {
    DBData dbData = null;
    dbData = EnvironmentBO.getDBData(environment.getFacLib());
    return dbData;
  }
  
  protected static FileOutputStream createErrorOutputStream(String[] args, String reportName, String suffix) throws Exception
  {
    String outputFileName = ReportFileHelper.getFileName(args, reportName, suffix);
    return new FileOutputStream(outputFileName);
  }

  protected static BigDecimal createBigDecimal(String value) throws Exception
  {
    // Accepts a decimal comma, so 12,50 becomes 12.50.
    return new BigDecimal(value.replace(',', '.'));
  }

  /**
   * Tells whether some field slot holds the given header position, so that the error file
   * writes only the columns that were read.
   */
  protected static boolean isMapped(int[] columnPointers, int position)
  {
    for(int i = 0; i < columnPointers.length; i++)
    {
      if(columnPointers[i] == position)
      {
        return true;
      }
    }
    return false;
  }
}
