/*
 * Runs a dialog for picking the environment and company to make active. The constructor builds a
 * window whose close runs the inherited finish action, along with an environment field and the OK
 * and finish buttons. When the environment changes, the listener briefly logs into the chosen
 * environment to build a company reference field, then logs out and logs back into the previous
 * environment. activate activates the chosen environment and then the company, and finishes on
 * success. The listener and activate share the environment and companyReferenceField fields and
 * the fg group.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.User;

public class ActiveCompanyAdapter extends FACProcessAwareAdapter
{
  private static final long serialVersionUID = 3003128743735264669L;
  public static final String PAGE = ActiveCompanyAdapter.class.getName();

  private Window window;
  private FieldGroup fg;
  private EnvironmentReferenceField environmentReferenceField;
  private FinancialCompanyReferenceField companyReferenceField;
  private FloatBar fb;
  private User user;
  private Environment environment;


  public ActiveCompanyAdapter(ESPProcess process, DataObject dataObject) throws Exception
  {
    super(process, dataObject);
    // Closing the window runs the same page and method as the inherited finish action.
    window = new Window(finish.getPageid(), finish.getMethod());
    fg = new FieldGroup();
    environmentReferenceField = new EnvironmentReferenceField();
    fb = new FloatBar();

    initialize(dataObject);
  }

  protected void initialize(DataObject dataObject) throws Exception
  {
    window.setLabel("Title.ActiveCompany");
    window.setTop("10%");
    window.setRight("15%");

    environmentReferenceField.addOnChangeListener(new EnvironmentListener());
    user = (User) UserBO.get(loginHelper.getUser())[0];
    // The field is read-only only for a user that exists and is limited to one environment. A null
    // user leaves it editable.
    environmentReferenceField.setReadonly(user != null && user.getOneEnvironment());
    environmentReferenceField.setSelectableOnly(true);
    environmentReferenceField.setMandatory(true);
    // The environment field is added to the group only when no environment is active yet. Its
    // value is still set to the current one.
    if (env == null)
    {
      fg.add((Field) environmentReferenceField);
    }
    environmentReferenceField.setValue(env);

    // companyReferenceField is first created by the listener, so this branch only applies once the
    // environment has been changed.
    if (companyReferenceField != null)
    {
      companyReferenceField.setValue(companyId);
    }

    window.add(fg);

    Action activate = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("activate");
    activate.setDefault(true);
    activate.setValidationEnabled(true);
    fb.addAction(activate);
    fb.addAction(finish);
    window.add(fb);
  }

  public DataObject show(DataObject dataObject) throws Exception
  {
    dataObject.addUIObject(window);
    return dataObject;
  }

  public DataObject activate(DataObject dataObject) throws Exception
  {
    // The && makes company activation run only after the environment activates. Both environment
    // and companyReferenceField come from the listener, so an environment must have been chosen
    // first.
    if (activateEnvironment(dataObject, environment)
            && activateCompany(dataObject, companyReferenceField.getCompany(), user))
    {
      return finish(dataObject);
    }
    return dataObject;
  }

  /**
   * Rebuilds the company selection for the chosen environment; the current
   * environment login is restored afterwards.
   */
  private class EnvironmentListener implements EventListener
  {
    private static final long serialVersionUID = -8541924483018914353L;

    public void event(UIObject o, String method) throws Exception
    {
      environment = environmentReferenceField.getEnvironment();
      if (environment == null)
      {
        return;
      }

      // The current environment login is released before the chosen environment is logged into.
      if (env != null)
      {
        loginHelper.logout(env, companyId, bookYear);
      }

      fg.removeAllUIObjects();
      String message = loginHelper.login(environment, null, null);
      // A non-blank message means the login failed. The previous login is restored, and the group
      // shows the environment field and the message, without a company field.
      if (message != null && message.trim().length() > 0)
      {
        if (env != null)
        {
          loginHelper.login(env, companyId, bookYear);
        }
        fg.add((Field) environmentReferenceField);
        fg.add(new OutputField(message, 50));
        return;
      }

      // Built while logged into the chosen environment, so its company choices come from that
      // environment. It is logged out straight after, and the previous login is restored.
      companyReferenceField = new FinancialCompanyReferenceField(loginHelper, environment);

      loginHelper.logout(environment, null, null);
      if (env != null)
      {
        loginHelper.login(env, companyId, bookYear);
      }
      companyReferenceField.setMandatory(true);
      companyReferenceField.setLength(10);
      companyReferenceField.setDescriptionLength(40);
      // The group is rebuilt with the environment field first and the company field second.
      fg.removeAllUIObjects();
      fg.add((Field) environmentReferenceField);
      fg.add(companyReferenceField);
    }
  }
}
