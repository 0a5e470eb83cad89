/*
 * Ends a user's session: it closes the LoginHelper held in the session, removes the user from the
 * active list, replaces the screen with a signed-off panel and closes the top window shortly
 * afterwards. It follows the same teardown order as LoginAdapter.newLogin, company-level logout
 * first and then system logout, with each step's failure ignored.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.renderer.JavaScriptInstructionSet;
import nl.quarara.esp.session.ActiveUsers;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.LoginPanel;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.Environment;

public class LogoutAdapter extends FACAdapter
{
    private static final long serialVersionUID = 8435711834661900827L;
    public static String PAGE = LogoutAdapter.class.getName();
    public static final String LOGOUT = "logout";

    /**
     * Simple constructor of LogoutAdapter.
     * 
     * @param dataObject data object for client communication.
     */
    public LogoutAdapter(DataObject dataObject) throws Exception
    {
        super(dataObject);
        showTaskBar(false);
        // Hidden and without a task bar, so only the signed-off panel is shown.
        setHidden(true);

        dataObject.setApplicationIdentifyingString("");
    }

    public DataObject logout(DataObject dataObject) throws Exception
    {
        killOtherProcesses();
        ActiveUsers.removeUser(dataObject);
        LoginHelper loginHelper = (LoginHelper) dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);

        if (loginHelper != null)
        {
            Environment env = (Environment) dataObject.getSessionAttribute("ActiveEnvironment");
            if (env != null)
            {
                String companyId = (String) dataObject.getSessionAttribute("ActiveCompany");
                String currentBookYear = (String) dataObject.getSessionAttribute("ActiveBookYear");
                try 
                {
                    loginHelper.logout(env,companyId,currentBookYear);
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
        
        // The screen is cleared before the new panel is added, so only the signed-off message
        // remains.
        clearScreen(false, false);
        LoginPanel panel = new LoginPanel();
        panel.setHeader(new Header("Label.SignedOff", "screen_name"));
        dataObject.addUIObject(panel);
        ActiveUsers.removeUser(dataObject);
        logoffCompleted();
        // Runs in the browser after one second (1000 ms), giving the signed-off panel time to
        // show.
        JavaScriptInstructionSet.addInstruction("setTimeout(closeTop, 1000);"); // close top (frame) window after one second
        return dataObject;
    }

    @Override
    public String getDefaultAction()
    {
        // Matches the name of the logout method above.
        return LOGOUT;
    }
}
