/*
 * Shows a window where the logged-in user picks the active environment, preset to the current one.
 * The window, the selector and the buttons are built once, in the constructor. show only adds that
 * window to the response. OK posts back to activate. activate finishes the process only when
 * activateEnvironment accepts the chosen environment; otherwise it returns the object as it is and
 * the window stays open.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.db.User;

public class ActiveEnvironmentAdapter extends FACProcessAwareAdapter
{

  private static final long serialVersionUID = -4804098490284234493L;

  public static final String PAGE = ActiveEnvironmentAdapter.class.getName();

  /**
   * finish is set by the superclass constructor, which runs before this field initializer, so
   * closing the window targets the same page and method as the finish button.
   */
  private Window window = new Window(finish.getPageid(), finish.getMethod());

  private FieldGroup fg = new FieldGroup();

  private EnvironmentReferenceField environmentReferenceField = new EnvironmentReferenceField();

  private FloatBar fb = new FloatBar();

  private User user;

  public ActiveEnvironmentAdapter(final ESPProcess process, final DataObject object)throws Exception
  {
    super(process, object);

    this.initialize(object);
  }

  protected void initialize(DataObject object) throws Exception
  {
    window.setLabel("Title.ActiveEnvironment");
    window.setTop("10%");
    window.setRight("15%");

    // Takes the first element that UserBO returns for the login; if it is null, the selector stays
    // editable.
    user = (User)UserBO.get(this.loginHelper.getUser())[0];
    // The selector is locked only when a user record exists and that user is limited to one
    // environment.
    this.environmentReferenceField.setReadonly(user != null && user.getOneEnvironment());
    this.environmentReferenceField.setSelectableOnly(true);
    this.environmentReferenceField.setMandatory(true);
    this.environmentReferenceField.setValue(this.env);
    this.fg.add((Field)this.environmentReferenceField);

    window.add(fg);

    final Action activate = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(
        "activate");
    activate.setDefault(true);
    activate.setValidationEnabled(true);
    this.fb.addAction(activate);

    this.fb.addAction(this.finish);
    window.add(fb);

  }

  public DataObject show(DataObject object) throws Exception
  {
    object.addUIObject(window);
    return object;
  }

  public DataObject activate(DataObject object) throws Exception
  {
    if(activateEnvironment(object, this.environmentReferenceField.getEnvironment()))
    {
      return finish(object);
    }

    return object;
  }
}
