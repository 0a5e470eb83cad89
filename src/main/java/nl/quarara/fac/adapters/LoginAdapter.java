/*
 * Drives the application's login screen: it checks server configuration, clears any earlier
 * session state, and validates a user through LoginHelper. On success it fills the HTTP session
 * with the user's environment, company, book-year range and data set, and picks a per-user
 * settings store. Each failure after the first successful LoginHelper.login logs the helper out
 * again before returning false, so no half-open login is left behind. newLogin tears down an
 * active login in the reverse order and redirects back to main, which starts the cycle again.
 */
package nl.quarara.fac.adapters;

import java.util.Iterator;
import java.util.List;

import nl.quarara.esp.adapter.AbstractLoginAdapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.servlet.ESPUserContext;
import nl.quarara.esp.session.ActiveUsers;
import nl.quarara.esp.session.SessionInfo;
import nl.quarara.esp.uiobjects.LoginPanel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.db.BookYearManager;
import nl.quarara.fac.db.BookYearManagerFactory;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.User;
import nl.quarara.fac.language.UserContext;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.fac.ui.ApplicationIdentifierHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.UserSettings;

public class LoginAdapter extends AbstractLoginAdapter
{
    private static final long serialVersionUID = 6000071577883529747L;
    /**
     * Same text as the name of the newLogin method below.
     */
    public static final String NEW_LOGIN = "newLogin";

    public LoginAdapter(DataObject dataObject) throws Exception
    {
        super(dataObject);
        // Copies the request's locale into UserContext before the login panel header key is set,
        // so the labels follow the user's language.
        UserContext.setLocale(ESPUserContext.getLocale());
        dataObject.setApplicationIdentifyingString("");
        showTaskBar(false);
        LoginPanel loginPanel = getLoginPanel();
        loginPanel.setHeader("Title.Loginpage");
    }

    /**
     * Main entry point.
     * 
     * @param dataObject data object for client communication
     * @return DataObject data object for client communication
     */
    @Override
    public DataObject main(DataObject dataObject) throws Exception
    {
        // When the server settings are not valid, the base-class login handling is skipped and the
        // data object is returned after marking logon as completed.
        if (!StartStopServlet.settingsValid(false)) // check config
        {
            logonCompleted();
            return dataObject;
        }

        // A wrong object library only shows a warning; login processing still continues.
        if (!StartStopServlet.isValidObjectLibrary())
        {
            getLoginPanel().setMessage("wrong_version_of_objectLibrary");
        }

        // Make sure no FAC-related items are in session when coming from login screen.
        removeSessionAttributes(dataObject);

        return super.main(dataObject);
    }

    /**
     * Removes items that are saved in session that belong to FAC.
     * @param dataObject
     */
    public void removeSessionAttributes(DataObject dataObject) throws Exception
    {
        // The session keys cleared here are the ones isValidUser and newLogin set or read, so
        // every login starts without a company, environment or book year left over from an earlier
        // one.
        dataObject.removeSessionAttribute(LoginHelper.LOGINHELPER);
        dataObject.removeSessionAttribute("Administrator");
        dataObject.removeSessionAttribute("AdministratorMenu");
        dataObject.removeSessionAttribute("userGroupId");
        dataObject.removeSessionAttribute("selectCompany");
        dataObject.removeSessionAttribute("ActiveEnvironment");
        dataObject.removeSessionAttribute("ActiveDBData");
        dataObject.removeSessionAttribute("ActiveCompany");
        dataObject.removeSessionAttribute("ActiveBookYear");
        dataObject.removeSessionAttribute("MinBookYear");
        dataObject.removeSessionAttribute("MaxBookYear");
        dataObject.removeSessionAttribute("NumberOfPeriods");
        dataObject.removeSessionAttribute("ActiveDataSet");
        dataObject.removeSessionAttribute("GOV");
    }


    /**
     * Returns true only when system login, the IFS check, the user lookup, the activation check
     * and the concurrent-user limit all pass; on false the panel message explains why.
     */
    @Override
    protected boolean isValidUser(String userId) throws Exception
    {
        String description;
        LoginHelper loginHelper;
        User user = null;
        String message;
        FacConstants.setClassPath(((HttpDataObject) dataObject).getRequest());

        String applId = ((HttpDataObject) dataObject).getRequest().getSession().getId();

        loginHelper = new LoginHelper(applId, StartStopServlet.getSystem(), userId, getPasswordField().getValue().trim(), StartStopServlet.getLibrary());
        // The helper goes into the session before login is attempted, so newLogin and logout can
        // find and close it later.
        dataObject.setSessionAttribute(LoginHelper.LOGINHELPER, loginHelper);
        message = loginHelper.login();
        if (message != null)
        {
            getLoginPanel().setMessage(message);
            return false;
        }

        message = loginHelper.checkIFS();
        if (message != null)
        {
            loginHelper.logout();
            getLoginPanel().setMessage(message);
            return false;
        }

        description = "";
        user = null;

        // These two user ids skip the UserBO lookup, so user stays null and the whole environment,
        // company and licence block below is bypassed; only the description comes from the helper.
        if ("FACSYSBEH".equals(userId) || "APPSYSBEH".equals(userId))
        {
            description = loginHelper.getUserDescription();
        }
        else
        {
            user = (User) UserBO.get(userId)[0];

            if (user == null)
            {
                loginHelper.logout();
                message = "no_menu_options";
                getLoginPanel().setMessage(message);
                return false;
            }
        }

        if (user != null)
        {
            description = user.getDescription();
            if (user.getAdmin())
            {
                dataObject.setSessionAttribute("Administrator", "");
            }

            dataObject.setSessionAttribute("userGroupId", user.getUserGroupId());
            // The default is "true"; it is replaced by the user's own setting only after a
            // successful company-level login further on.
            dataObject.setSessionAttribute("selectCompany", Boolean.toString(true));

            Environment env;
            env = (Environment) EnvironmentBO.get(user.getFacLib())[0];

            if (env == null)
            {
                // The settings store key narrows as more is known: "" with no environment, then
                // the environment's library, then library plus company (for example "LIB1" and
                // "01" give "LIB1 01").
                ESPSessionContext.setSettingStore(new UserSettings("fac", userId, ""));
            }
            else
            {
                ESPSessionContext.setSettingStore(new UserSettings("fac", userId, env.getFacLib()));

                Company company;
                DBData dbData;
                String companyId = null;
                String currentBookYear = null;

                dbData = EnvironmentBO.getDBData(env.getFacLib());

                company = (Company) CompanyBO.get(dbData, user.getCompanyId())[0];

                // With no company, companyId and currentBookYear are still null when they are
                // passed to login, and only the environment and DB data are stored.
                if (company == null)
                {
                    message = loginHelper.login(env, companyId, currentBookYear);
                    if (message == null || message.trim().length() == 0)
                    {
                        dataObject.setSessionAttribute("ActiveEnvironment", env);
                        dataObject.setSessionAttribute("ActiveDBData", dbData);
                    }
                }
                else
                {
                    companyId = company.getId();
                    currentBookYear = "" + company.getCurrentBookYear();
                    message = loginHelper.login(env, companyId, currentBookYear);
                    if (message == null || message.trim().length() == 0)
                    {
                        dataObject.setSessionAttribute("selectCompany", user.getSelectCompany() + "");
                        dataObject.setSessionAttribute("ActiveEnvironment", env);
                        dataObject.setSessionAttribute("ActiveDBData", dbData);
                        dataObject.setSessionAttribute("ActiveCompany", companyId);
                        BookYearManager manager = BookYearManagerFactory.getInstance(dbData);
                        // Stored one above the highest year reported for the company; if getMax
                        // returns 2013, MaxBookYear becomes "2014".
                        dataObject.setSessionAttribute("MaxBookYear", "" + (manager.getMax(companyId) + 1));
                        dataObject.setSessionAttribute("MinBookYear", "" + company.getInitialBookYear());
                        dataObject.setSessionAttribute("ActiveBookYear", currentBookYear);
                        dataObject.setSessionAttribute("NumberOfPeriods", "" + company.retrieveNumberOfPeriods());
                        if (company.getDataSet() != null)
                        {
                            dataObject.setSessionAttribute("ActiveDataSet", company.getDataSetId());
                        }
                        ESPSessionContext.setSettingStore(new UserSettings("fac", userId, env.getFacLib() + " " + companyId));
                    }
                }

                int maxUsers;
                // result[0] holds a message or null, result[1] tells whether a message blocks
                // login (null means it does), and result[2] holds the user limit as a string.
                Object[] result = EnvironmentBO.checkActivated(loginHelper, env.getOperationArea(), false);
                message = (String) result[0];
                if (message != null)
                {
                    if (result[1] == null)
                    {
                        loginHelper.logout(env, companyId, currentBookYear);
                        getLoginPanel().setMessage(message);
                        return false;
                    }
                    else
                    {
                        // A non-blocking message is kept in the session under MESSAGE and login
                        // goes on.
                        dataObject.setSessionAttribute("MESSAGE", message);
                    }
                }

                // parseInt throws if result[2] is null or not numeric, which ends login with an
                // exception instead of a panel message.
                maxUsers = Integer.parseInt((String) result[2]);
                List sessions = ActiveUsers.getSessions(dataObject);
                // check if user is already logged in.        
                if (Log.debug())
                {
                    // This loop only writes debug log lines; a user already logged in elsewhere is
                    // not refused here.
                    Iterator iterator = sessions.iterator();
                    while (iterator.hasNext())
                    {
                        SessionInfo sessionInfo = (SessionInfo) iterator.next();
                        if (sessionInfo.getUserId().equals(userId))
                        {
                            Log.debug("user_already_logged_in: " + userId);
                        }
                    }
                }
                // Zero means no limit; otherwise the check refuses when existing sessions are at
                // least maxUsers, so with maxUsers 5 and five sessions the login fails. The list
                // is read before this user is added.
                if (maxUsers != 0 && sessions.size() > maxUsers - 1)
                {
                    message = translate("max_users_exceeded") + ": " + maxUsers;
                    loginHelper.logout(env, companyId, currentBookYear);
                    getLoginPanel().setMessage(message);
                    return false;
                }

                if (env.getGovernmentActivated())
                {
                    // The second check passes true; GOV is set when it returns no message or a
                    // message that does not block.
                    result = EnvironmentBO.checkActivated(loginHelper, env.getOperationArea(), true);
                    message = (String) result[0];
                    if (result[0] == null || result[1] != null)
                    {
                        dataObject.setSessionAttribute("GOV", "");
                    }
                }
            }
        }
        ApplicationIdentifierHelper.update(dataObject);
        // Registering the user is the last step, after every refusal path has already returned.
        ActiveUsers.addUser(userId, description, dataObject);
        logonCompleted();
        return true;
    }

    public DataObject newLogin(DataObject dataObject) throws Exception
    {
        // Teardown order: processes, active-user entry, then the company-level logout, then the
        // system logout.
        dataObject.killAllProcesses();
        ActiveUsers.removeUser(dataObject);
        LoginHelper loginHelper = (LoginHelper) dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);

        if (loginHelper != null)
        {
            Environment env = (Environment) dataObject.getSessionAttribute("ActiveEnvironment");
            if (env != null)
            {
                String companyId = (String) dataObject.getSessionAttribute("ActiveCompany");
                String currentBookYear = (String) dataObject.getSessionAttribute("ActiveBookYear");
                // Each logout has its own try with the exception ignored, so a failing company
                // logout does not stop the system logout or the redirect.
                try
                {
                    loginHelper.logout(env, companyId, currentBookYear);
                }
                catch (Exception e)
                {
                }
            }
            try
            {
                loginHelper.logout();
            }
            catch (Exception e)
            {
            }
        }

        // Return to the login page.
        dataObject.addUIObject(new RedirectAction(this, "main"));
        return dataObject;
    }

    /**
     * Left empty; all post-login work is already done inside isValidUser.
     */
    protected void completeLogin(String userId) throws Exception
    {
    }

    /**
     * Validate user.
     * 
     * @param userId the user identification.
     * @param password the password for the user.
     */
    protected boolean isValidUserPasswordCombination(String userId, String password) throws Exception
    {
        // Always true; the password from the field is instead passed to LoginHelper.login in
        // isValidUser.
        return true;
    }

    protected void customize(LoginPanel loginPanel) throws Exception
    {
        loginPanel.setVersionInfo("2014.02.001");

        // Make the user field mandatory
        getUserField().setMandatory(true);
        // Force upper case user ID
        getUserField().setType("upper");
        // Make the password field mandatory
        getPasswordField().setMandatory(true);
    }
}
