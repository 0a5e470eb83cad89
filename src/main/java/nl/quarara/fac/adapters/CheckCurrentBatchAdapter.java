/*
 * A sign-off step that warns before leaving when the active company's current transaction batch
 * still holds transactions. show() walks the session: login helper, user, active database data,
 * active company and its current batch. It adds the yes/no confirmation window only when each of
 * these is present, the user has the check enabled and the batch has a first transaction.
 * Otherwise, or when the user answers yes, execute() redirects to logout for single sign-on
 * sessions or to a new login. Answering no closes the window and destroys this adapter.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.User;
import nl.quarara.jsql.DBData;

public class CheckCurrentBatchAdapter
extends FACAdapter
{
  private static final long serialVersionUID = -1066251741032148929L;
  public static final String PAGE = CheckCurrentBatchAdapter.class.getName();
  private Window confirm;

  public CheckCurrentBatchAdapter (DataObject dataObject)
  throws Exception
  {
    super(dataObject);
    showTaskBar(false);
    // The window is built once here and reused on each show; closing it calls closeWindow on this
    // adapter.
    confirm = new Window (PAGE, "closeWindow");
    confirm.setLabel("MenuItem.Signoff");
    FieldGroup fg = new FieldGroup();
    fg.forceBorder(false);
    ESPGridLayout gl = new ESPGridLayout();
    Label label;
    label = new Label("Label.CurrentBatchHasTransactions");
    gl.add(label, 0, 1);
    label = new Label("Label.ContinueSignoff");
    gl.add(label, 1, 1);
    fg.add(gl);
    FloatBar fb = new FloatBar();
    // Yes and no address this adapter directly by its PAGE name and call execute or closeWindow.
    Action yes = new Action("yes")
      .setAdapter(PAGE)
      .setMethod("execute")
      .setDefault(true);
    Action no  = new Action("no")
      .setAdapter(PAGE)
      .setMethod("closeWindow");
    fb.addAction(yes);
    fb.addAction(no);
    fg.add(fb);
    confirm.add(fg);
  }

  /*
   * Ask for confirmation when the current batch has transactions, otherwise sign off
   */
  public DataObject show (DataObject dataObject)
  throws Exception
  {
    LoginHelper loginHelper = (LoginHelper)dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);
    if  (loginHelper != null)
    {
      // Is check needed?
      User user = (User)UserBO.get(loginHelper.getUser())[0];
      if  (user != null)
      {
        if  (user.getCheckCurrentTransactionBatchHasTransactions())
        {
          DBData dbData = (DBData)dataObject.getSessionAttribute("ActiveDBData");
          if  (dbData != null)
          {
            String companyId = (String)dataObject.getSessionAttribute("ActiveCompany");
            Company company = (Company)CompanyBO.get(dbData, companyId)[0];
            if  (company != null)
            {
              TransactionBatch transactionBatch = company.getCurrentTransactionBatch();
              // Any first transaction means the batch is not empty, which is the only case that
              // asks for confirmation.
              if  (TransactionBO.getFirstTransaction(transactionBatch) != null)
              {
                dataObject.addUIObject (confirm);
                return dataObject;
              }
            }
          }
        }
      }
    }
    // Reached when a session value is missing, the user has the check off, or the batch is empty,
    // so sign-off happens without asking.
    return execute(dataObject);
  }

  /*
   * Sign off
   */
  public DataObject execute (DataObject dataObject)
  throws Exception
  {
    // Single sign-on session?
    Object sso = dataObject.getSessionAttribute("SingleSigOn");
    // Any non-null value under this session key chooses the logout path over a new login.
    if  (sso != null)
    {
      // Call logout adapter
      dataObject.addUIObject (new RedirectAction (LogoutAdapter.class.getName(), "logout"));
    }
    else
    { 
      // Call login adapter
      dataObject.addUIObject (new RedirectAction (LoginAdapter.class.getName(), "newLogin"));
    }
    return dataObject;
  }

  /*
   * Close window
   */
  public DataObject closeWindow (DataObject dataObject)
  throws Exception
  {
    confirm.closeWindow(dataObject);
    // The window is closed first, then this adapter is destroyed, ending the sign-off attempt.
    destroyAdapter(dataObject);
    return dataObject;
  }

  /*
   * Return description
   */
  public String getDescription()
  {
    return translate("MenuItem.Signoff");
  }

  /*
   * Return short description
   */
  public String getShortDescription()
  {
    return "MenuItem.Signoff";
  }
}
