/*
 * Switches which user's stored screen settings the session reads, after the user confirms. execute
 * opens a confirmation window whose inner action checks the store's current user. If that user is
 * the default user, the inner action restores reading from the current user followed by the
 * default user; otherwise it reads only the default user. It then updates this action's label and
 * icon, destroys the active adapters, applies a changed skin and calls the subclass hook.
 * Subclasses supply the two user names and postExecute.
 */
package nl.quarara.esp.uiobjects;

import java.util.Vector;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HTMLDataObject;
import nl.quarara.esp.servlet.Configuration;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.vegas.SettingsStore;

public abstract class UserSettingsManagementAction extends Action
{
  public UserSettingsManagementAction()
  {
     // The label key is also the one the toggle restores when leaving default-user mode.
     super("work-with-default-screen-settings");
  }

 public boolean execute(DataObject dataObject) throws Exception
 {
   Configuration configuration = ESPSessionContext.getConfiguration();
   String defaultPage = configuration.getDefaultPage();
   String defaultAction = configuration.getDefaultAction();
   // The confirm action is built with the configured default page and action, and 600 is passed to
   // the window as a short.
   Window confirmationWindow = new ConfirmationWindow(getLabel(), "msg-confirmation-work-with-default-screen-settings"
         , new Action(null,null,null,defaultPage,defaultAction)
         {
       private static final long serialVersionUID = 1L;

       public boolean execute(DataObject dataObject) throws Exception
       {
         SettingsStore store = ESPSessionContext.getSettingsStore();
         String defaultUserName = UserSettingsManagementAction.this.getDefaultUserName();
         // The store's current user equal to the default user means default mode is active, so the
         // tick icon is cleared, the label restored and the user list set to the current user then
         // the default user.
         if (defaultUserName.equals(store.getUser()))
         {
           UserSettingsManagementAction.this.setEnabled(true).setIcon(null);
           UserSettingsManagementAction.this.setEnabled(true).setLabel("work-with-default-screen-settings");
           store.setUsers(new String[] {UserSettingsManagementAction.this.getUserName(), defaultUserName});
         }
         else
         {
           // Otherwise default mode is entered, and the tick icon and the alternate label show
           // this.
           UserSettingsManagementAction.this.setEnabled(true).setIcon("tick.png");
           UserSettingsManagementAction.this.setEnabled(true).setLabel("work-with-user-screen-settings");
           
           // Only read values from the default user
           store.setUsers(new String[] {defaultUserName});    
         }

         // Destroy the active adapters
         Vector adapters = dataObject.getActiveProcesses().elements();
         // Adapters are destroyed from the last one back; the loop stops only when the vector is
         // empty.
         while (!adapters.isEmpty())
         {
           Adapter adapter = (Adapter)adapters.lastElement();
           adapter.destroyAdapter(dataObject);
         }
         if (store != null)
         {                  
           // The skin stored under "LookAndFeel"/"SK" is applied only when it differs from the
           // session's "esp_skin" attribute.
           String skin = store.getValue("LookAndFeel", "SK", true);
           if (skin != null && !skin.equals(dataObject.getSessionAttribute("esp_skin")))
           {
             dataObject.changeSkin(skin);
             HTMLDataObject.changeSkins(skin);
           }
         }
         
         // The subclass hook runs after the user list, adapters and skin have been updated.
         UserSettingsManagementAction.this.postExecute(dataObject);
         
         return false;
       }
         }, (short) 600);
   dataObject.addUIObject(confirmationWindow);
   return true;
 }

  /**
   * the name of the default user
   * 
   * @return
   */
  protected abstract String getDefaultUserName();

  /**
   * the name of the current user
   * 
   * @return
   */
  protected abstract String getUserName();

  /**
   * method to do more actions after changing of screen settings
   */
  protected abstract void postExecute(DataObject dataObject);
}
