/*
 * Base for the application's process adapters. The constructor copies the first screen message
 * into session attributes and caches the login helper plus the active environment, company, book
 * year, period count and data set from the session into fields that subclasses read. Menu choice,
 * the cancel, back and finish actions and the redirect to the main process are shared here.
 * activateEnvironment and activateCompany switch the session's context: each kills running
 * processes, logs out of the old context, logs in to the new one and rewrites the session
 * attributes that initialize reads the next time an adapter is built.
 */
package nl.quarara.fac.adapters;

import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.adapter.ProcessAwareAdapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.session.ActiveUsers;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.db.BookYearManager;
import nl.quarara.fac.db.BookYearManagerFactory;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.User;
import nl.quarara.fac.ui.ApplicationIdentifierHelper;
import nl.quarara.fac.ui.FACMenuBarHelper;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.UserSettings;

public abstract class FACProcessAwareAdapter extends ProcessAwareAdapter
{
  protected static final String ACTION_FINISH = "finish";
  protected static final String ACTION_CANCEL = "cancel";
  
  public static final String START_ACTION = "show";  
  
  /**
   * Read by the field initializers of cancel, back and finish; it is declared above them, so it is
   * already set when they are built.
   */
  private String adapterName = getClass().getName();

  protected DBData       dbData = null;
  protected Environment  env = null;

  protected String companyId = null;
  protected String bookYear = null;
  protected String bookYearMin = null;
  protected String bookYearMax = null;
  /**
   * Stays 0 when the session has no NumberOfPeriods; the session holds it as a String, so
   * initialize parses it.
   */
  protected int numberOfPeriods = 0;
  protected String dataSetId = null;

  /**
   * True when the session holds a GOV attribute at construction; activateEnvironment later sets it
   * from the environment's own flag instead.
   */
  protected boolean governmentActivated;
  protected LoginHelper loginHelper;

  public FACProcessAwareAdapter(ESPProcess process, DataObject dataObject) throws Exception
  {
    super(process, dataObject);
    // Field initializers, including the cancel, back and finish actions, run after super returns
    // and before this call, so initialize overwrites fields that already hold their declared
    // defaults.
    initialize(dataObject);
  }

  private void initialize(DataObject dataObject) throws Exception
  {
  	// Only the first Message on the screen is kept, as its language code in MESSAGE and its type
  	// in ALERT; all messages are then removed from the data object, so any others are dropped.
  	Iterator recs = dataObject.getScreen().getUIObjects(Message.class, false).iterator();
  	if (recs.hasNext())
  	{
  		Message message = (Message)recs.next();
  		dataObject.setSessionAttribute("MESSAGE", message.getLanguageCode());
  		dataObject.setSessionAttribute("ALERT", message.getType());
  	}
    dataObject.removeMessages();

  	dbData = (DBData)dataObject.getSessionAttribute("ActiveDBData");
    env = (Environment)dataObject.getSessionAttribute("ActiveEnvironment");
    companyId = (String)dataObject.getSessionAttribute("ActiveCompany");
    bookYear = (String)dataObject.getSessionAttribute("ActiveBookYear");
    bookYearMin = (String)dataObject.getSessionAttribute("MinBookYear");
    bookYearMax = (String)dataObject.getSessionAttribute("MaxBookYear");
    Object sessionNumberOfPeriods = dataObject.getSessionAttribute("NumberOfPeriods");
    if (sessionNumberOfPeriods != null)
      numberOfPeriods = Integer.parseInt((String)sessionNumberOfPeriods);
    dataSetId = (String)dataObject.getSessionAttribute("ActiveDataSet");

    governmentActivated = dataObject.getSessionAttribute("GOV") != null;
    
    loginHelper = (LoginHelper)dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);
   }


	protected void setMenuBar(DataObject dataObject) throws Exception
	{
    // Menus are chosen in priority order and each branch returns: the two fixed system users
    // first, then no active environment, then the AdministratorMenu flag, then the normal user
    // menu. loginHelper must be set, as it is read before any other check.
    if ("FACSYSBEH".equals(loginHelper.getUser()) || "APPSYSBEH".equals(loginHelper.getUser()))
		{
			MenuBar menuBar = FACMenuBarHelper.getFACSYSBEHMenu(dataObject);
			super.setMenuBar(dataObject, menuBar);
			return;
		}
		
		if (dataObject.getSessionAttribute("ActiveEnvironment") == null)
		{
			MenuBar menuBar = FACMenuBarHelper.getNoActiveEnvironmentMenu(dataObject);
			super.setMenuBar(dataObject, menuBar);
			return;
		}
		if (((String)dataObject.getSessionAttribute("AdministratorMenu")) != null)
		{
			MenuBar menuBar = FACMenuBarHelper.getADMINMenu(dataObject, governmentActivated);
			super.setMenuBar(dataObject, menuBar);
			return;
		}
		// Show normal menu
    String userGroupId = (String)dataObject.getSessionAttribute("userGroupId");
    // Only whether Administrator is present matters; its value is not read.
    String isAdmin = (String)dataObject.getSessionAttribute("Administrator");
    
		MenuBar menuBar = FACMenuBarHelper.getUSERMenu(
			userGroupId, isAdmin != null, 
			governmentActivated, dataSetId != null, 
			dataObject);
		super.setMenuBar(dataObject, menuBar);
	}

  
  
  
  protected Action cancel = new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(adapterName)).setMethod(START_ACTION);
  protected Action back   = new Action("Button.Back").setAdapter(getProcessAdapterPageName(adapterName)).setMethod(START_ACTION);
  protected Action finish = new Action("Button.Exit").setAdapter(getProcessAdapterPageName(adapterName)).setMethod(FACProcessAwareAdapter.ACTION_FINISH);

  /**
   * Destroys this adapter in its process before queuing the redirect, so the main page is shown
   * without it.
   */
  public DataObject finish(DataObject dataObject) throws Exception
  {
    getProcess().destroyAdapter(dataObject);
    return showMainPage(dataObject);
  }

  public DataObject showMainPage(DataObject dataObject) throws Exception
  {
  	dataObject.addUIObject(new RedirectAction("nl.quarara.fac.adapters.MainProcess:nl.quarara.fac.adapters.MainAdapter", START_ACTION));
    return dataObject;
  }

  protected boolean activateEnvironment(DataObject dataObject, Environment newEnv) throws Exception
  {
		// Running processes are killed and the old environment is logged out with the cached
		// company and book year before anything about the new environment is checked.
		killProcesses(dataObject);
		// Logout from old environment
		if (env != null)
		  loginHelper.logout(env, companyId, bookYear);

    // From here on env is newEnv, also on the false returns below, while the session's
    // ActiveEnvironment is written only after all checks pass.
    env = newEnv;

    if (env == null)
    {
    	dataObject.removeSessionAttribute("ActiveEnvironment");
    	dataObject.removeSessionAttribute("ActiveDBData");
    	// Set settings store
    	ESPSessionContext.setSettingStore(new UserSettings("fac", loginHelper.getUser(), ""));
    }
    else
    {	
		  // Login to the environment without company and book year
		  String message = loginHelper.login(env, null, null);
		  // A non-blank message from login means the login failed; null or blank means success.
		  if (message != null && message.trim().length() > 0)
		  {
		  	dataObject.addUIObject(new Message(message, "error"));
		    return false;
		  }

		  // Check activation; result holds message, validity and maximum number of users
		  Object [] result = EnvironmentBO.checkActivated(loginHelper, env.getOperationArea(), false);
      // result[0] is a message and result[1] decides its weight: with result[1] null the message
      // is an error and the login is undone; otherwise it is kept as the MESSAGE session attribute
      // and activation goes on.
      message = (String)result[0];
      if (message != null)
      {
        if (result[1] == null)
        {
          dataObject.addUIObject(new Message(message, "error"));
          loginHelper.logout(env, null, null);
          return false;
        }
        else
          dataObject.setSessionAttribute("MESSAGE", message);
      }
        
      // A maxUsers of 0 means no limit. Otherwise the active session count must stay below it:
      // with maxUsers 5 and 5 sessions, 5 > 4 rejects the environment and logs out.
      int maxUsers = Integer.parseInt((String)result[2]);
      if (maxUsers != 0 
      	&& ActiveUsers.getSessions(dataObject).size() > (maxUsers - 1))
      {
  			message = dataObject.translate("max_users_exceeded", dataObject.getLocale()) + ": " + maxUsers;
        dataObject.addUIObject(new Message(message, "error"));
        loginHelper.logout(env, null, null);
        return false;
      }// Else number of users ok.		    
      
      // GOV is cleared first and set again only when the environment is government-activated and
      // the second check, run with the government flag, returns no message or a non-null
      // result[1].
      dataObject.removeSessionAttribute("GOV");
      if (env.getGovernmentActivated())
      {
	      result = EnvironmentBO.checkActivated(loginHelper, env.getOperationArea(), true);
	      if (result[0] == null || result[1] != null)
	      {
	  		  dataObject.setSessionAttribute("GOV", "");
	      }
      }
    
      dataObject.setSessionAttribute("ActiveEnvironment", env);
  	  // governmentActivated follows the environment's flag, not the outcome of the GOV check
  	  // above.
  	  if (env.getGovernmentActivated())
  	  {
  		  dataObject.setSessionAttribute("ActiveCompany", "");
  		  governmentActivated = true;
  	  }
  	  else
  	  {
  		  dataObject.removeSessionAttribute("GOV");
  		  governmentActivated = false;
  	  }
  	  dataObject.setSessionAttribute("ActiveDBData", EnvironmentBO.getDBData(env.getFacLib()));
  	  // Set settings store
  	  ESPSessionContext.setSettingStore(new UserSettings("fac", loginHelper.getUser(), env.getFacLib()));
    }
    
    // Remove company and bookyear
    dataObject.removeSessionAttribute("ActiveCompany");
    // These keys are cleared on every successful path, so a newly activated environment starts
    // without company, book year, period count or data set; MinBookYear and MaxBookYear are left
    // as they were.
    dataObject.removeSessionAttribute("ActiveBookYear");
    dataObject.removeSessionAttribute("NumberOfPeriods");
    dataObject.removeSessionAttribute("ActiveDataSet");
    // Update application identifier
    ApplicationIdentifierHelper.update(dataObject);

    return true;
  }

  protected boolean activateCompany(DataObject dataObject, Company newCompany, User user) throws Exception
  {
		// The current company is logged out before the new login; if that login fails, the
		// previous company and book year are logged in again and false is returned without
		// touching the session attributes.
		killProcesses(dataObject);
    // Company previously active
    loginHelper.logout(env, companyId, bookYear);
    if (newCompany == null)
    {
	    // Function for login
	    String message = loginHelper.login(env, "", "");
	    if (message != null && message.trim().length() > 0)
	    {
	    	// Login to company previuosly active
	      loginHelper.login(env, companyId, bookYear);
	    	dataObject.addUIObject(new Message(message, "error"));
	      return false;
	    }
	    // Without a company the cached ids become empty strings and the settings store is keyed by
	    // the environment's library alone; NumberOfPeriods, MinBookYear and MaxBookYear stay in
	    // the session.
	    companyId = "";
	    bookYear = "";
  		dataObject.removeSessionAttribute("ActiveCompany");
  		// Set settings store
  		ESPSessionContext.setSettingStore(new UserSettings("fac", loginHelper.getUser(), env.getFacLib()));
  		dataObject.removeSessionAttribute("ActiveBookYear");
  		dataObject.removeSessionAttribute("ActiveDataSet");
    }
    else
    {
	    // Function for login
    	String message = loginHelper.login(env, newCompany.getId(), newCompany.getCurrentBookYear() + "");
	    if (message != null && message.trim().length() > 0)
	    {
	    	// Login to company previuosly active
	    	loginHelper.login(env, companyId, bookYear);
	    	dataObject.addUIObject(new Message(message, "error"));
	      return false;
	    }
	    companyId = newCompany.getId();
	    // The book year is the company's current one, turned into a String by concatenation.
	    bookYear = newCompany.getCurrentBookYear() + "";

	    dataObject.setSessionAttribute("ActiveCompany", companyId);
	    // Set settings store
  		ESPSessionContext.setSettingStore(new UserSettings("fac", loginHelper.getUser(), env.getFacLib() + " " + newCompany.getId()));
	    dataObject.setSessionAttribute("MinBookYear", newCompany.getInitialBookYear() + "");
	    dataObject.setSessionAttribute("ActiveBookYear", bookYear);
		  BookYearManager manager = BookYearManagerFactory.getInstance(newCompany.getDBData());
	    // MaxBookYear is the book year manager's maximum for the company plus one, read through
	    // the company's own DBData; when getMax yields a number, a maximum of 7 is stored as "8".
	    dataObject.setSessionAttribute("MaxBookYear", manager.getMax(companyId) + 1 + "");

	    // Removed first so a company without a data set does not keep the previous company's one.
	    dataObject.removeSessionAttribute("ActiveDataSet");
	    if (newCompany.getDataSet() != null)
	    {
	      dataObject.setSessionAttribute("ActiveDataSet", newCompany.getDataSetId());
	    }

	    dataObject.setSessionAttribute("NumberOfPeriods", newCompany.retrieveNumberOfPeriods() + "");
	    
	    // Update user
	    UserBO.update(user, env.getFacLib(), companyId);
    }
    
    // Re-read from the session on both branches so the data-set flag that setMenuBar passes to the
    // user menu matches the new company.
    dataSetId = (String)dataObject.getSessionAttribute("ActiveDataSet");

    // Update application identifier
    ApplicationIdentifierHelper.update(dataObject);
    return true;
  }

  protected String getHelpPageName()
  {
  	return "";
  }
}
