/*
 * Drives the company screens of a process: a sortable, searchable company list, a multi-page
 * create wizard, an edit form, report submission, and confirmed deletion of companies or of all
 * their assets. Each public method that takes and returns a DataObject is an action target named
 * by a string in an Action, so screens link to each other by method name; renaming a method breaks
 * every button that names it. State is kept in fields between requests: the lazily built table,
 * the CompanyPanels holding wizard or edit input, the stored selection and the current company.
 * The create wizard runs from createForm2, through createForm3 when own basic data is used, then
 * the accounting-principle tabs and the journaling-term tabs, and ends in create.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeManagerFactory;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.User;
import nl.quarara.fac.queries.CompanyQuery;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.util.Scrambler;

public class CompanyAdapter extends FACProcessAwareAdapter
{
  //-------------------------------------------------------------------------------------------------
  private static final long serialVersionUID = 3003128743735264669L;

  //-------------------------------------------------------------------------------------------------
  public static final String PAGE = CompanyAdapter.class.getName();

  //-------------------------------------------------------------------------------------------------
  private User user;
  private CompanyPanels panels;

  /**
   * Resolved once at construction and used as the label of the process-parameters action added in
   * initEditForm.
   */
  private String processParametersActionName =
    TranslationHelperImpl.getInstance().translate("Button.ProcessProperties");
  //-------------------------------------------------------------------------------------------------
  private FloatBar fbShow;
  private FloatBar fbCreate;
  private FloatBar fbEdit;
  private FloatBar fbDelete;
  private FloatBar fbDeleteAssets;
  /**
   * rowActions feed each row's context menu and headerActions the table header menu;
   * MyTableRowMethod filters the row set per company.
   */
  private Action[] rowActions, headerActions;
  //-------------------------------------------------------------------------------------------------

  private ODBTable table = null;
  private CommonTable.SearchPanel searchPanel;
  /**
   * NAMES, LABELS and SIZES are parallel arrays: index 0 is the id column labelled Label.Id at
   * width 70, index 1 the description at 500, index 2 the book year at 70. They must stay the same
   * length because both the list and the confirmation table use them together.
   */
  private final static String[] NAMES =
    { "id", "description", "currentBookYear" };
  private final static String[] LABELS =
    { "Label.Id", "Label.Description", "Label.BookYear" };
  private final static short[] SIZES =
    { 70, 500, 70 };

  //-------------------------------------------------------------------------------------------------
  private Company company;
  /**
   * Selection stored by report, confirmDelete or confirmDeleteAllAssets and read later by delete
   * or deleteAllAssets, so a confirmation screen must run before either delete action.
   */
  private Object[] companies;
  //-------------------------------------------------------------------------------------------------
  
  public CompanyAdapter(ESPProcess process, DataObject dataObject) throws Exception
  {
    super(process, dataObject);
    // Without an active environment nothing is initialized; show then reports NoActiveEnvironment
    // instead of using the empty fields.
    if (env == null)
    {
      return;
    }
    initialize(dataObject);
  }

  //-------------------------------------------------------------------------------------------------
  protected void initialize(DataObject dataObject) throws Exception
  {
    // Takes the first element returned for the logged-in user; this user is passed to
    // activateCompany when a create or a delete starts.
    user = (User) UserBO.get(loginHelper.getUser())[0];
    
    fbShow = new FloatBar();
    fbCreate = new FloatBar();
    fbEdit = new FloatBar();
    fbDelete = new FloatBar();
    fbDeleteAssets = new FloatBar();

    //-------------------------------------------------------------------------------------------------
    Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
    Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initCreateForm");
    Action report = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("report");
    Action confirmDeleteAllAssets = new Action("Button.DeleteAllAssets").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDeleteAllAssets");
    Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");

    fbShow.addAction(refresh);
    fbShow.addAction(create);
    fbShow.addAction(report);
    // finish, back and cancel are inherited actions shared by several bars.
    fbShow.addAction(finish);

    //-------------------------------------------------------------------------------------------------
    Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initEditForm");
    // report appears both on fbShow and as a row action; both call report, which works on the
    // selected rows.
    rowActions = new Action[] { edit, report, confirmDeleteAllAssets, confirmDelete };

    //-------------------------------------------------------------------------------------------------
    Action reportAll = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportAll");
    headerActions = new Action[] { refresh, create, reportAll };

    //-------------------------------------------------------------------------------------------------
    fbCreate.addAction(back);
    // Next leads to createForm2, which validates the first page before moving on.
    Action createOK = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm2");
    createOK.setDefault(true);
    createOK.setValidationEnabled(true);
    fbCreate.addAction(createOK);

    //-------------------------------------------------------------------------------------------------
    Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("edit");
    editOK.setDefault(true);
    editOK.setValidationEnabled(true);
    fbEdit.addAction(editOK);
    fbEdit.addAction(cancel);
    fbEdit.addAction(finish);

    //-------------------------------------------------------------------------------------------------
    Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete");
    fbDelete.addAction(deleteOK);
    fbDelete.addAction(back);
    fbDelete.addAction(finish);

    //-------------------------------------------------------------------------------------------------
    deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("deleteAllAssets");
    fbDeleteAssets.addAction(deleteOK);
    fbDeleteAssets.addAction(back);
    fbDeleteAssets.addAction(finish);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject show(DataObject dataObject) throws Exception
  {
    if (env == null)
    {
      dataObject.addUIObject(new Message("NoActiveEnvironment", "error"));
      return finish(dataObject);
    }

    // Each visit clears the screen and forgets the current company, then adds the search panel,
    // the table and the list bar in that order.
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.Companies", "screen_name"));
    company = null;
    
    // The first visit builds the table; later visits keep its query, paging and sort and only
    // clear the row selections when the table allows selection.
    if (table == null)
    {
      createTable();
    }
    else
    {
      if (table.isSelectable())
      {
        table.undoSelections();
      }
    }

    dataObject.addUIObject(searchPanel);
    dataObject.addUIObject(table);
    dataObject.addUIObject(fbShow);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  private void createTable() throws Exception
  {
    // The same CompanyQuery over the current database data serves both as the table's data source
    // and as its row counter.
    CompanyQuery query = new CompanyQuery(dbData);
    table = new ODBTable(Company.class, query, new String[]
      { "id" }, 12);
    table.setName(PAGE);
    table.setCounter(query);
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    table.setColumnSizes(SIZES);
    table.setSortable(true);
    table.setMultipleSelectable();
    // Row menus are built from rowActions through MyTableRowMethod, so the per-company filtering
    // happens as each row is created.
    TableHelper.createMenu(table, headerActions, rowActions, new MyTableRowMethod());
    // The search panel and the filter action both cover the three NAMES columns, and the filter
    // action is placed on the search panel.
    searchPanel = table.createSearch(NAMES, LABELS);
    searchPanel.setCSSClass("headerpanel");
    Action filterAction = table.createFilterAction(NAMES, LABELS, 3);
    searchPanel.addAction(filterAction);
    // Running the query now means the first show already has rows.
    table.reload();
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject refresh(DataObject dataObject) throws Exception
  {
    // Discarding the table makes show call createTable again, which also gives a new search panel
    // and drops the old sort and filter.
    table = null;
    return show(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject initCreateForm(DataObject dataObject) throws Exception
  {
    // Starts with no active company for the user and builds empty panels, passing null as the
    // company where initEditForm passes the selected one.
    activateCompany(dataObject, null, user);
    panels = new CompanyPanels(loginHelper, dbData, env, numberOfPeriods, governmentActivated, null);
    // Gives the panels a reference back to this adapter.
    panels.setCompanyAdapter(this);
    return createCommonForm(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createCommonForm(DataObject dataObject) throws Exception
  {
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.CreateCompany", "screen_name"));
    dataObject.addUIObject(panels.fgCreate);
    dataObject.addUIObject(fbCreate);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createForm2(DataObject dataObject) throws Exception
  {
    // A non-null message keeps the user on the first page with the error; the screen is not
    // cleared, so the entered values stay visible.
    String message = panels.validateCreateForm();
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    // Book years are set up only once the first page has passed validation.
    panels.initializeBookYears();
    clearScreen(true, false, true);
    Header header = new Header("Title.CreateCompany", "screen_name");
    header.setHelpId("Title.CreateCompanyLabel.Common");
    dataObject.addUIObject(header);
    header = new Header("Label.Common", "sub_screen_name");
    dataObject.addUIObject(header);

    Action action;
    // Without own basic data the data-set panel is shown and Complete creates the company at once;
    // with own basic data that panel is left out and Next goes on to the dimension page in
    // createForm3.
    if (!panels.useOwnBasicData.getValueAsBoolean())
    {
      dataObject.addUIObject(panels.mainPanel);
      dataObject.addUIObject(panels.fgDataSet);
      dataObject.addUIObject(panels.fgMiscellaneous);
      action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
    }
    else
    {
      dataObject.addUIObject(panels.mainPanel);
      dataObject.addUIObject(panels.fgMiscellaneous);
      action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm3");
    }
      
    dataObject.addUIObject(panels.fgAssetId);
    // The credit id group appears only when government mode is active.
    if (governmentActivated)
    {
      dataObject.addUIObject(panels.fgCreditId);
    }

    FloatBar fb = new FloatBar();
    fb.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCommonForm"));
    action.setDefault(true);
    action.setValidationEnabled(true);
    fb.addAction(action);
    fb.addAction(cancel);
    dataObject.addUIObject(fb);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createForm3(DataObject dataObject) throws Exception
  {
    // first validate the second page
    String message = panels.validateCreateForm2();
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }
    // log out and log in again with the entered company and book year, so the
    // financial dimensions on the third page use these settings
    loginHelper.logout(env, companyId, bookYear);
    message = loginHelper.login(env, panels.idDesc.getValue(), panels.currentBookYear.getValue());
    // A blank message counts as success, just as null does.
    if (message != null && message.trim().length() > 0)
    {
      // if the login with these settings fails, log in again with the previous ones
      loginHelper.login(env, companyId, bookYear);
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    // The new company and book year become the active ones, in the fields and in the session, only
    // after the login succeeded; a failed attempt leaves companyId, bookYear and the session
    // unchanged.
    companyId = panels.idDesc.getValue(); 
    bookYear = panels.currentBookYear.getValue();
    dataObject.setSessionAttribute("ActiveCompany", companyId);
    dataObject.setSessionAttribute("ActiveBookYear", bookYear);
    
    // The dimension panels are built after the new login, then the accounting-principle change
    // action runs once on this request before the page is drawn.
    panels.initializeDimensionPanels();
    panels.useAccountingPrinciple2ChangeAction.execute(dataObject);
    
    clearScreen(true, false, true);

    Header header = new Header("Title.CreateCompany", "screen_name");
    header.setHelpId("Title.CreateCompanyLabel.Dimensions");
    dataObject.addUIObject(header);
    header = new Header("Label.Dimensions", "sub_screen_name");
    dataObject.addUIObject(header);

    dataObject.addUIObject(panels.mainPanel);
    dataObject.addUIObject(panels.financialPanel);

    FloatBar fb = new FloatBar();
    fb.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm2"));
    // Next shows the first accounting-principle tab; from there createAccountingPrincipleFormNext
    // checks each tab as it is left.
    Action action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
    action.setDefault(true);
    action.setValidationEnabled(true);
    fb.addAction(action);
    fb.addAction(cancel);
    dataObject.addUIObject(fb);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject create(DataObject dataObject) throws Exception
  {
    // The second page is checked again here because create is reached straight from createForm2
    // when own basic data is off, and also as the last step of the longer wizard.
    String message = panels.validateCreateForm2();
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    // panels.create returns the new company at index 0 and an error message, or null, at index 1.
    Object[] result = panels.create();
    message = (String) result[1];
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    company = (Company) result[0];
    // Activates the new company, then points the table at the row whose id is companyId and
    // reloads it before showing the list.
    activateCompany(dataObject, company, user);
    table.setPointer("id", companyId, true);
    table.reload();
    return show(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createAccountingPrincipleFormNext(DataObject dataObject) throws Exception
  {
    // The current tab must pass validation before apTabCount moves on; the Previous method below
    // skips validation, so going back always works.
    String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }
    panels.apTabCount++;
    return createAccountingPrincipleForm(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createAccountingPrincipleFormPrevious(DataObject dataObject) throws Exception
  {
    // apTabCount is above 0 whenever this is the Previous target, because
    // createAccountingPrincipleFloatBar sends tab 0 back to createForm3 instead.
    panels.apTabCount--;
    return createAccountingPrincipleForm(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createAccountingPrincipleForm(DataObject dataObject) throws Exception
  {
    clearScreen(true, false, true);
    Header header = new Header(dataObject.translate("Title.CreateCompany", dataObject.getLocale()) + " - " + dataObject.translate("Label.Valuation", dataObject.getLocale()),
                               "screen_name");
    header.setHelpId("Title.CreateCompanyLabel.Valuation");
    dataObject.addUIObject(header);
    header = new Header(panels.getAccountingPrincipleTabText(), "sub_screen_name");
    dataObject.addUIObject(header);
    dataObject.addUIObject(panels.mainPanel);
    // apTabCount picks the accounting-principle panel; the Next and Previous routing keeps it
    // between 0 and apTabCountMax.
    dataObject.addUIObject(panels.apPanels[panels.apTabCount]);
    createAccountingPrincipleFloatBar(dataObject);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public void createAccountingPrincipleFloatBar(DataObject dataObject) throws Exception
  {
    // Any float bar already on the screen is removed first, so the screen does not end up with two
    // bars.
    dataObject.getScreen().removeUIObjects(FloatBar.class, false);
    FloatBar fbCreateAP = new FloatBar();
    Action action;
    // With apTabCountMax 2, tab 0 goes back to createForm3 and tabs 1 and 2 go back one tab; tabs
    // 0 and 1 offer Next, and tab 2 offers either the journaling pages or Complete.
    if (panels.apTabCount == 0)
    {
      action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm3");
    }
    else
    {
      action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious");
    }
    fbCreateAP.addAction(action);
    if (panels.apTabCount == panels.apTabCountMax)
    {
      // jtTabCount is reset to -1 before the journaling pages start; createJournalingTermFormNext
      // reads -1 as coming from the last accounting-principle tab.
      panels.jtTabCount = -1;
      // -1 means every journaling tab has method "9", so there is no journaling page to show and
      // Complete calls create directly.
      if (getJournalingTabIndexNext(panels.jtTabCount) == -1)
      {
        action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
      }
      else
      {
        action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createJournalingTermFormNext");
      }
    }
    else
    {
      action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormNext");
    }
    action.setDefault(true);
    action.setValidationEnabled(true);
    fbCreateAP.addAction(action);
    fbCreateAP.addAction(cancel);
    dataObject.addUIObject(fbCreateAP);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createJournalingTermFormNext(DataObject dataObject) throws Exception
  {
    // -1 marks the step away from the last accounting-principle tab, so that tab is validated
    // before the first journaling page is entered.
    if (panels.jtTabCount == -1)
    {
      String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
      if (message != null)
      {
        dataObject.addUIObject(new Message(message, "error"));
        return dataObject;
      }
    }
    panels.jtTabCount++;
    // Tabs whose method is "9" are skipped by recursion: with methods 1, 9, 9, 2 and jtTabCount 0,
    // Next moves to 1, recurses to 2, recurses to 3 and stops there, so jtTabCount ends at 3.
    if ("9".equals(panels.journalingMethod[panels.jtTabCount].getValue()))
    {
      createJournalingTermFormNext(dataObject);
    }
    return createJournalingTermForm(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createJournalingTermFormPrevious(DataObject dataObject) throws Exception
  {
    panels.jtTabCount--;
    // Skips backwards in the same way: from tab 3 with methods 1, 9, 9, 2 the count drops to 2,
    // then 1, then 0.
    if ("9".equals(panels.journalingMethod[panels.jtTabCount].getValue()))
    {
      createJournalingTermFormPrevious(dataObject);
    }
    return createJournalingTermForm(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  private int getJournalingTabIndexNext(int tabIndex) throws Exception
  {
    // Callers only compare the result with -1, which means no tab after tabIndex up to
    // jtTabCountMax has a method other than "9". The loop does not stop early, so a found result
    // is the last such index: for methods 1, 9, 9, 2 and tabIndex 0 it returns 3.
    int result = -1;
    for (int i = tabIndex + 1; i <= panels.jtTabCountMax; i++)
    {
      // tabs with journaling method "9" are skipped
      if (!"9".equals(panels.journalingMethod[i].getValue()))
      {
        result = i;
      }
    }
    return result;
  }

  //-----------------------------------------------------------------------------------------------
  private int getJournalingTabIndexPrevious(int tabIndex) throws Exception
  {
    // Mirror of the forward search: -1 means every tab below tabIndex has method "9". Otherwise
    // the loop ends on the lowest such index, so tabIndex 3 with methods 1, 9, 9, 2 returns 0, and
    // tabIndex 0 returns -1 without looping.
    int result = -1;
    for (int i = tabIndex - 1; i >= 0; i--)
    {
      // tabs with journaling method "9" are skipped
      if (!"9".equals(panels.journalingMethod[i].getValue()))
      {
        result = i;
      }
    }
    return result;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject createJournalingTermForm(DataObject dataObject) throws Exception
  {
    // Tab 0 is the first journaling page, so the current accounting-principle tab is validated
    // again whenever tab 0 is drawn.
    if (panels.jtTabCount == 0)
    {
      String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
      if (message != null)
      {
        dataObject.addUIObject(new Message(message, "error"));
        return dataObject;
      }
    }

    clearScreen(true, false, true);
    Header header = new Header(dataObject.translate("Title.CreateCompany", dataObject.getLocale()) + " - " + dataObject.translate("Label.MainAccountScheme", dataObject.getLocale()),
                               "screen_name");
    header.setHelpId("Title.CreateCompanyLabel.MainAccountScheme");
    dataObject.addUIObject(header);
    header = new Header(panels.getJournalingTermTabText(), "sub_screen_name");
    dataObject.addUIObject(header);

    dataObject.addUIObject(panels.mainPanel);
    dataObject.addUIObject(panels.jtPanels[panels.jtTabCount]);

    Action action;
    FloatBar fbCreateJP = new FloatBar();
    // With no earlier tab whose method differs from "9", Previous goes back to the
    // accounting-principle page at the current apTabCount, which is still apTabCountMax.
    if (getJournalingTabIndexPrevious(panels.jtTabCount) == -1)
    {
      action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
    }
    else
    {
      action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createJournalingTermFormPrevious");
    }
    fbCreateJP.addAction(action);
    // With no later tab whose method differs from "9", this is the last page and Complete calls
    // create.
    if (getJournalingTabIndexNext(panels.jtTabCount) == -1)
    {
      action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
    }
    else
    {
      action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createJournalingTermFormNext");
    }
    action.setDefault(true);
    action.setValidationEnabled(true);
    fbCreateJP.addAction(action);
    fbCreateJP.addAction(cancel);
    dataObject.addUIObject(fbCreateJP);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject initEditForm(DataObject dataObject) throws Exception
  {
    // The selected row becomes the current company that edit reads later; here activateCompany
    // gets null instead of the user, unlike the create and delete paths.
    company = (Company) TableHelper.getSelectedItem(dataObject);
    activateCompany(dataObject, company, null);
    // The period count comes from the company itself, while initCreateForm uses the inherited
    // numberOfPeriods.
    panels = new CompanyPanels(loginHelper, dbData, env, company.retrieveNumberOfPeriods(), governmentActivated, company);
    panels.setCompanyAdapter(this);
    // The action is offered when any of the five DIRC names is non-empty.
    if (!"".equals(env.getDIRCName1())
      ||
      !"".equals(env.getDIRCName2())
      ||
      !"".equals(env.getDIRCName3())
      ||
      !"".equals(env.getDIRCName4())
      ||
      !"".equals(env.getDIRCName5()))
    {
      // disinvestment reasons are defined, so offer the action to select their main accounts.
      // Set the returnpage and return method on the disinvestment reason main account adapter
      getProcess().setAttribute("DisinvestmentReasonMainAccountAdapterReturnPage", getProcessAdapterPageName(CompanyAdapter.PAGE));
      getProcess().setAttribute("DisinvestmentReasonMainAccountAdapterReturnMethod", "refreshCompanyAPDefaults");
      panels.setDisinvestmentReasonMainAccountAction(new Action("Label.DisinvestmentReasonCodes")
         .setAdapter(getProcessAdapterPageName(DisinvestmentReasonMainAccountAdapter.PAGE)).setMethod("show"));
    }
    panels.setValues();
    // Set the returnpage and return method on the process parameter adapter
    getProcess().setAttribute("ProcessParametersAdapterReturnPage", getProcessAdapterPageName(CompanyAdapter.PAGE));
    getProcess().setAttribute("ProcessParametersAdapterReturnMethod", "editForm");
    if (dataSetId == null)
    {
      // process action button is only visible/active in owning dataset
      panels.addProcessParametersAction(new Action(processParametersActionName).setAdapter(getProcessAdapterPageName(ProcessParametersAdapter.PAGE)).setMethod("show"));
    }
    return editForm(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject refreshCompanyAPDefaults(DataObject dataObject) throws Exception
  {
    // Return target that initEditForm sets for the disinvestment reason adapter; it only refreshes
    // the panel defaults and returns the DataObject without redrawing the screen.
    panels.refreshCompanyAPDefaults();
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject editForm(DataObject dataObject) throws Exception
  {
    // Also the return target of the process parameters adapter, so it redraws with the existing
    // panels instead of building new ones.
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.EditCompany", "screen_name"));
    dataObject.addUIObject(panels.mainPanel);
    dataObject.addUIObject(panels.mainTabPanel);
    dataObject.addUIObject(fbEdit);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject edit(DataObject dataObject) throws Exception
  {
    // Runs the tab activation action first; if a Message is then on the screen, the update is not
    // attempted.
    panels.mainTabActivateAction.execute(dataObject);
    if (!dataObject.getScreen().getUIObjects(Message.class, false).isEmpty())
    {
      return dataObject;
    }

    // update returns null on success, or an error message.
    String message = panels.update();
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    // The list is moved to the edited company and reloaded before it is shown.
    companyId = company.getId();
    table.setPointer("id", companyId, true);
    table.reload();
    return show(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject report(DataObject dataObject) throws Exception
  {
    // Submits one job per selected company, each time setting the process attributes that the
    // submit adapter reads; the DataObject returned by one submit is passed to the next.
    companies = TableHelper.getSelectedItems(table, dataObject);
    if (companies.length == 0)
    {
      dataObject.addUIObject(new Message("NothingSelected", "error"));
      return dataObject;
    }

    SubmitAdapter submitAdapter;
    for (int i = 0; i < companies.length; i++)
    {
      company = (Company) companies[i];

      // From and To company are both this company's id, so each job covers one company; the
      // password is passed in scrambled form.
      String[][] selections =
        {
          { "User", loginHelper.getUser() },
          { "System", loginHelper.getSystem() },
          { "Password", Scrambler.scramble(loginHelper.getPassword()) },
          { "facLib", dbData.getSchema() } ,
          { "governmentActivated", governmentActivated + "" } ,
          { "Environment", env.getId() },
          { "orderBy", "id" },
          { "FromCompany", company.getId() },
          { "ToCompany", company.getId() } };
      getProcess().setAttribute("selections", selections);
      getProcess().setAttribute("classNamePDF", CompanyReportAdapter.CLASSNAMEPDF);
      getProcess().setAttribute("jobName", "Job.Company");
      getProcess().setAttribute("returnPage", PAGE);
      submitAdapter = (SubmitAdapter) getProcess().getAdapterByName(SubmitAdapter.PAGE);
      dataObject = submitAdapter.submit(dataObject);
    }
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject reportAll(DataObject dataObject) throws Exception
  {
    // Unlike report, no selection is needed; the report adapter is opened by redirect, with
    // returnPage pointing back here.
    getProcess().setAttribute("returnPage", PAGE);
    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(CompanyReportAdapter.PAGE), "show", getProcess().getProcessId()));
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject confirmDelete(DataObject dataObject) throws Exception
  {
    // The selection is stored in companies for delete; an empty selection gives an empty
    // confirmation table.
    companies = TableHelper.getSelectedItems(table, dataObject);
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.DeleteCompanies", "screen_name"));
    dataObject.addUIObject(createConfirmationTable());
    dataObject.addUIObject(fbDelete);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  private CollectionTable createConfirmationTable() throws Exception
  {
    // Copies the stored selection into a list-backed table ordered by id with the same columns as
    // the main list; the local variable hides the table field.
    ArrayList<Object> list = new ArrayList<Object>(companies.length);
    for (int i = 0; i < companies.length; i++)
    {
      list.add(companies[i]);
    }
        
    CollectionTable table = new CollectionTable(Company.class, list, 12);
    table.setName(PAGE);
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    table.orderByColumn(NAMES[0]);
    table.setColumnSizes(SIZES);
    table.setSortable(true);
    table.reload();
    return table;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject delete(DataObject dataObject) throws Exception
  {
    // Activates no company for the user before any company is removed.
    activateCompany(dataObject, null, user);
    Company company;
    String message = null;
    for (int i = 0; i < companies.length; i++)
    {
      company = (Company) companies[i];
      // Null entries in the selection are skipped.
      if (company != null)
      {
        // For a company with asset types, every asset type returned by an unfiltered AssetType
        // query has its ten analysis groups set to null before CompanyBO.delete runs.
        if (AssetTypeBO.hasAssetTypes(company))
        {
          ExecutableQuery query = QueryFactory.create(AssetType.class);
          Collection<?> assetTypes = AssetTypeManagerFactory.getInstance(dbData).getCollection(query);
          Iterator<?> ati = assetTypes.iterator();
          AssetType assetType;
          while (ati.hasNext())
          {
            assetType = (AssetType) ati.next();
            assetType.setAnalysisGroup1(null);
            assetType.setAnalysisGroup2(null);
            assetType.setAnalysisGroup3(null);
            assetType.setAnalysisGroup4(null);
            assetType.setAnalysisGroup5(null);
            assetType.setAnalysisGroup6(null);
            assetType.setAnalysisGroup7(null);
            assetType.setAnalysisGroup8(null);
            assetType.setAnalysisGroup9(null);
            assetType.setAnalysisGroup10(null);
          }
        }
        // Each failure adds its own error Message, but message keeps only the result of the latest
        // delete.
        message = CompanyBO.delete(company);
        if (message != null)
        {
          dataObject.addUIObject(new Message(message, "error"));
        }
      }
    }
    // If the latest delete failed, the current screen with its messages is returned; otherwise the
    // table is dropped so that show rebuilds it without the removed companies.
    if (message != null)
    {
      return dataObject;
    }
    table = null;
    return show(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject confirmDeleteAllAssets(DataObject dataObject) throws Exception
  {
    companies = TableHelper.getSelectedItems(table, dataObject);
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.DeleteAssets", "screen_name"));
    dataObject.addUIObject(createConfirmationTable());
    dataObject.addUIObject(fbDeleteAssets);
    return dataObject;
  }

  //-----------------------------------------------------------------------------------------------
  public DataObject deleteAllAssets(DataObject dataObject) throws Exception
  {
    // Removes all assets of each non-null stored company, then shows the list again; the table is
    // kept, so show only clears its selections.
    Company company;
    for (int i = 0; i < companies.length; i++)
    {
      company = (Company) companies[i];
      if (company != null)
      {
        AssetBO.deleteAllAssets(company);
      }
    }
    return show(dataObject);
  }

  //-----------------------------------------------------------------------------------------------
  public String getDescription()
  {
    return translate("Process.Companies");
  }

  //-----------------------------------------------------------------------------------------------
  public String getShortDescription()
  {
    // Returns the language key itself, while getDescription returns the translated text.
    return "Process.Companies.short";
  }

  //-----------------------------------------------------------------------------------------------
  private class MyTableRowMethod implements TableRowMethod
  {
    //-----------------------------------------------------------------------------------------------
    public void postprocesCreatedRow(TableRow uiRow, ContextAction[] orginalActions) throws Exception
    {
      // Called for each created row: builds a new context menu from copies of the original
      // actions, using the row's company and the first process parameters record returned for it.
      Company company = (Company) uiRow.getObject();
      ProcessParameters parameters = (ProcessParameters) ProcessParametersBO.get(company.getDBData(), company.getId())[0];

      ContextMenu cm = new ContextMenu();
      ContextAction act;
      for (int i = 0; i < orginalActions.length; i++)
      {
        act = new ContextAction(orginalActions[i].getName());
        act.setAdapter(orginalActions[i].getPageid());
        act.setMethod(orginalActions[i].getMethod());
        act.setLabel(orginalActions[i].getLanguageCode());

        // Delete all assets is offered, with a separator before it, only for a test company;
        // Delete below is also shown only for a test company.
        if (act.getLanguageCode().equals("Button.DeleteAllAssets"))
        {
          if (!parameters.getIsTestCompany())
          {
            continue;
          }
          cm.addContextMenuItem(new Separator());
        }

        if (act.getLanguageCode().equals("Button.Delete"))
        {
          if (!parameters.getIsTestCompany())
          {
            continue;
          }
        }

        cm.addContextMenuItem(act);
      }
      uiRow.setContextMenu(cm);
    }
  }
  //-----------------------------------------------------------------------------------------------
}
