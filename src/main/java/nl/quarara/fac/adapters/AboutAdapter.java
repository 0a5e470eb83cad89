/*
 * Extends the generic about screen with details for this application. The constructor adds the
 * object library, its version and the log root, plus a download action that returns the job log.
 * getExtraInfo supplies database rows, and getApplicationVersion adds a marker when the session
 * has a GOV attribute. The user description and user id are left empty.
 */
package nl.quarara.fac.adapters;

import java.sql.Driver;

import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.fac.FacDBConfigProperties;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.session.StartStopServlet;

public class AboutAdapter extends nl.quarara.esp.adapter.AboutAdapter
{
  private static final long serialVersionUID = 169495837976489499L;

  public AboutAdapter(DataObject dataObject) throws Exception
  {
    super(dataObject);
    // The action calls jobLog on this class as a download, so the response is a file rather than a
    // page.
    Action jobLog = new Action("jobLog").setAdapter(AboutAdapter.class.getName()).setMethod("jobLog");
    jobLog.setIsDownloadAction(true);

    addApplicationInfo("Label.ObjectLibrary", StartStopServlet.getObjectLibrary());
    addApplicationInfo("Label.ObjectLibraryVersion", StartStopServlet.getObjectLibraryVersion());
    addSystemInfo("Label.LogRoot", StartStopServlet.getLogRoot());

    addAction(jobLog);
  }

  protected String[][] getExtraInfo()
  {
    String[][] extraInfo = null;
    // Each row holds a group label, an item label and a value. All four rows share the database
    // group.
    extraInfo = new String[][]{{"Label.Database", "Label.JDBCDriver", getDriverDescription()},
                               {"Label.Database", "Label.DBURL", FacDBConfigProperties.getURL()},
                               {"Label.Database", "Label.DBSchema", StartStopServlet.getLibrary()},
                               {"Label.Database", "Label.DBUser", FacDBConfigProperties.getUser()}};
    return extraInfo;
  }

  /**
   * Loads the configured JDBC driver class by name and creates an instance to read its details. A
   * compliant 4.2 driver gives "<class> JDBC compliant, 4.2 ", and a non-compliant one gives
   * "<class> NOT JDBC compliant, version 4.2 ". Any failure, from a missing class to a failed
   * instantiation, returns null instead of throwing.
   */
  private String getDriverDescription()
  {
    String classname = FacDBConfigProperties.getJDBCDriver();
    String result = null;
    try
    {
      Driver driver = (Driver) Class.forName(classname).newInstance();
      result = classname;
      result += driver.jdbcCompliant() ? " JDBC compliant, " : " NOT JDBC compliant, version ";
      result += driver.getMajorVersion() + "." + driver.getMinorVersion() + " ";
    }
    catch (Exception e)
    {
      return null;
    }
    return result;
  }

  public DataObject jobLog(DataObject dataObject) throws Exception
  {
    // The login helper comes from the session. The job messages are encoded with the platform
    // default charset and sent with a spreadsheet MIME type under a .csv file name.
    LoginHelper loginHelper = (LoginHelper) dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);
    BinaryObject bobj = new BinaryObject(loginHelper.getAs400().getJobMessages(new StringBuffer()).toString().getBytes(),
                                         "application/vnd.ms-excel", dataObject);
    bobj.openSaveAsDialog("JobLog.csv");
    return bobj;
  }

  public String getDescription()
  {
    return translate("Process.About");
  }

  public String getShortDescription()
  {
    return "Process.About.short";
  }

  public String getProcessIconUrl()
  {
    return "info.png";
  }

  protected String getApplicationName()
  {
    return "Fixed Assets Control";
  }

  protected String getApplicationVersion()
  {
    String version = "2014.02.001";
    // A non-null GOV session attribute appends " - GOV" to the fixed version string.
    if (dataObject.getSessionAttribute("GOV") != null)
    {
      version = version + " - " + "GOV";
    }
    return version;
  }

  protected String getUserDescription()
  {
    // Returns an empty string rather than null, so the user description shows blank.
    return "";
  }

  protected String getUserId()
  {
    return "";
  }
}
