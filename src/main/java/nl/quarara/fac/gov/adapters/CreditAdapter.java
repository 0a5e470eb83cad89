/*
 * Runs the credit screens of a government accounting process: a filterable list of credits, a
 * multi-step wizard that creates one, an edit screen, a yearly estimation screen, bulk delete, and
 * a window of initial project cost transactions linked to a credit. Each public method takes the
 * DataObject for a request, adds UI objects to it and returns it; buttons call the next step by
 * naming the method through Action.setMethod. Between requests the adapter keeps its state in
 * fields: the list table, the CreditPanels form model shared by all wizard and edit steps, the
 * current credit and the pending delete list. The constructor calls initialize only when a company
 * is active, so every other method depends on the objects it builds.
 */
package nl.quarara.fac.gov.adapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.MemoAdapter;
import nl.quarara.fac.adapters.MemoImageTransformer;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.adapters.TransactionAdapter;
import nl.quarara.fac.adapters.ZeroLongToBlankTransformer;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.IncomingFinancialTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.gov.bp.CreditBP;
import nl.quarara.fac.gov.bp.CreditBalanceBP;
import nl.quarara.fac.gov.bp.GenericGovernmentBP;
import nl.quarara.fac.gov.queries.CreditQuery;
import nl.quarara.fac.gov.queries.IncomingFinancialTransactionIPCQuery;

/**
 * Process-aware adapter; most methods read the inherited companyId, dbData, bookYear and period
 * settings, and the shared cancel, finish and back actions.
 */
public class CreditAdapter extends FACProcessAwareAdapter
{
  private static final long serialVersionUID = 3395032969744671332L;

  /**
   * Fully qualified class name, passed to getProcessAdapterPageName so every action routes back to
   * this adapter, and also used as the list table's name.
   */
  public static final String PAGE = CreditAdapter.class.getName();
  private           Company company = null;
  private           ODBTable table = null;
  private           CommonTable.SearchPanel searchPanel;
  private static final String[]     TOOLTIPS    = { "Label.State", "Label.Memo", "Label.IPC_short" };

  /**
   * NAMES, LABELS, SIZES, COLUMNNOWRAPS, SORTABLE, TYPES and TRANSFORMERS are parallel arrays of
   * 11 entries, one per list column. Index 1 is the credit amount, 2 the balance, 8 the state, 9
   * the memo flag and 10 the IPC counter.
   */
  private static final String[]     NAMES =    { "id",      "totalEstimationAmount",    "totalCostAmount",   "description",   "proFormaTypeId",   "startYear",  "endYear",  "preferedGLAccountId",  "state", "hasMemo", "initialProjectCostsReferenceCounter"};
  private static final String[]     LABELS =   { "Label.Id","Label.CreditAmount",       "Label.BalanceAmount","Label.Description", "Label.Type",       "Label.From", "Label.To", "Label.GLAccount",      "Label.State", "Label.Memo", "Label.IPC_short" };
  /**
   * The search fields are NAMES minus the two amount columns, giving nine entries that match
   * SEARCHLABELS one to one.
   */
  private static final String[]     SEARCHNAMES =  { "id", "description",   "proFormaTypeId",   "startYear",  "endYear",  "preferedGLAccountId",  "state", "hasMemo", "initialProjectCostsReferenceCounter" };
  private static final String[]     SEARCHLABELS = { "Label.Id", "Label.Description", "Label.Type", "Label.From", "Label.To", "Label.GLAccount", "Label.State", "Label.Memo", "Label.IPC_short" };
  private static final short[]      SIZES =       { 80,      125,            125,            250,                80,              40,              40,              80,                    20,         20,          20 };
  /**
   * Every entry stays null. Only slot 0 is set, and only on per-table copies when ids are numeric.
   */
  private static final String[]     TYPES =                                         new String[ 11 ];
  /**
   * Slots 8 and 10 are filled in initialize and slot 0 on per-table copies. The array is static,
   * so each new adapter's initialize replaces the state and IPC transformers seen by every
   * instance.
   */
  private static final Transformer[] TRANSFORMERS =                                 new Transformer[ 11 ];
  static { 
    TRANSFORMERS[ 1 ]              = new DecimalTransformer();
    TRANSFORMERS[ 2 ]              = new DecimalTransformer(); // balance
    TRANSFORMERS[ 9 ]              = new MemoImageTransformer();
  }
  private static final boolean[]    COLUMNNOWRAPS =                  { true,   true,   true,     true,     true,       true,     true,  true,    true  , true     , true    };
  /**
   * The two amount columns (indexes 1 and 2) are the only columns that cannot be sorted.
   */
  private static final boolean[]    SORTABLE =                       { true,   false,  false,    true,     true,       true,     true,  true,    true  , true     , true  };

  private NumericIdTransformer        numericIdTransformer = new NumericIdTransformer();

  // Methods to handle
  private static final String REFRESH = "refresh";
  /**
   * These strings must equal public method names of this class, because an action calls its
   * handler by name.
   */
  private static final String INITCREATEFORM = "initCreateForm";
  private static final String CREATECOMMONFORM = "createCommonForm";
  private static final String CREATEDIMENSIONFORM = "createDimensionForm";
  private static final String CREATE_AP_FORM = "createAccountingPrincipleForm";
  private static final String CREATEMAINACCOUNTFORM = "createMainAccountForm";
  private static final String CREATE = "create";
  private static final String EDITFORM = "initEditForm";
  private static final String EDIT = "edit";
  private static final String CONFIRMDELETE = "confirmDelete";
  private static final String DELETE = "delete";

  /**
   * fbShow sits under the list, fbCreate under the first wizard step, fbEdit under the edit screen
   * and fbDelete in the delete confirmation window.
   */
  private FloatBar fbShow           = new FloatBar();
  private FloatBar fbCreate         = new FloatBar();
  private FloatBar fbEdit           = new FloatBar();
  private FloatBar fbDelete         = new FloatBar();

  private Action[] rowActions;
  private Action[] headerActions;
  /**
   * Holds the credit being edited, or the one just created; showEstimations, edit, editEstimation
   * and the IPC methods read it.
   */
  private Credit credit;
  private Window deleteWindow;
  /**
   * Copy of the rows selected when the delete window opened. delete works from this list, not from
   * the table's current selection.
   */
  private ArrayList<Object> deleteList;

  /**
   * Form model for the current wizard run or edit session. It is replaced by initCreateForm and
   * initEditForm, and every later step reads and updates the same instance.
   */
  private CreditPanels panels;

  // Methods to handle
  private static final String EDIT2 = "editEstimation";
  /**
   * The estimation screen's bar holds a single OK action that calls editEstimation.
   */
  private FloatBar fbEdit2 = new FloatBar();

  private Action                    memo;
  private Action                    detailIFT;
  private Action                    transactionDetails;
  private GenericGovernmentBP       genericGovernmentBP;
  private CreditBalanceBP             creditBalanceBP;

  /**
   * Main account field group for the wizard. It is built lazily in createMainAccountForm and reset
   * in initCreateForm, so one group lives through a whole wizard run, including Previous and Next.
   */
  private FieldGroup maFieldGroup = null; 

  private Window ipcWindow;
  private ODBTable ipcTable;
  private CommonTable.SearchPanel ipcSearchPanel;
  private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
  private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();
  private static final BBVCategoryImageTransformer BBVTRANSFORMER = new BBVCategoryImageTransformer();
  private static final IFTGovernmentCodeImageTransformer GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();
  /**
   * The IPC table has nine parallel columns. Its search leaves out the two image columns, BBV
   * category and remark.
   */
  private static final String[]     IPCTOOLTIPS         = { "Label.BBVCategory", "Label.Remark" };
  private static final String[]     IPCNAMES =        { "bookYear", "period", "transactionValue", "bBVCategory", "governmentCode", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };
  private static final String[]     IPCLABELS =       { "Label.Year", "Label.Period.short", "Label.Amount", "Label.BBVCategory", "Label.Remark", "Label.Description", "Label.SystemItemNbr.Xshort", "Label.VoucherId.short", "Label.InvoiceNbr.Xshort" };
  private static final short[]      IPCSIZES =        { 50           , 30                   , 125             , 20                   , 20               , 210             , 100                       , 80                  , 120 }; 
  /**
   * Slots 2, 3, 4 and 8 get the decimal, BBV image, remark image and zero-to-blank transformers.
   * The other slots stay null.
   */
  private static final Transformer[] IPCTRANSFORMERS =        new Transformer[ 9 ]; 
  static
  { 
    IPCTRANSFORMERS[ 2 ] = DECIMALTRANSFORMER;
    IPCTRANSFORMERS[ 3 ] = BBVTRANSFORMER;
    IPCTRANSFORMERS[ 4 ] = GOVCDETRANSFORMER;
    IPCTRANSFORMERS[ 8 ] = ZLTBTRANSFORMER;
  }
  private static final String[]     IPCSEARCHNAMES =  { "bookYear", "period", "transactionValue", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };
  private static final String[]     IPCSEARCHLABELS = { "Label.Year", "Label.Period", "Label.Amount", "Label.Description", "Label.SystemItemNbr.short", "Label.VoucherId", "Label.InvoiceNbr.short" };

  private Action[] ipcRowActions;


  /**
   * When no company is active the constructor returns before initialize. show then catches this
   * case by checking companyId itself.
   */
  public CreditAdapter( ESPProcess espProcess, DataObject dataObject ) throws Exception
  {
    super( espProcess, dataObject );
    if( this.companyId == null )
      return;

    initialize( dataObject );
  }

  private void initialize( DataObject dataObject ) throws Exception
  {

    // Sets the state and IPC counter transformers on the shared static array before any table is
    // built from it.
    TRANSFORMERS[ 8 ] = new CreditStateTransformer();
    TRANSFORMERS[ 10 ] = new IPCReferenceCounterTransformer();

    // Takes the first element of the lookup result as the active company. genericGovernmentBP and
    // creditBalanceBP are built for that company.
    company = (Company) CompanyBO.get( dbData, companyId )[ 0 ];

    genericGovernmentBP = new GenericGovernmentBP( company );
    creditBalanceBP = new CreditBalanceBP( company );

    // The Refresh, Create and Delete actions are shared: the list's float bar, its header menu and
    // its row menu all hold the same instances.
    Action refresh = new Action( "Button.Refresh" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( REFRESH );
    Action create  = new Action( "Button.Create" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( INITCREATEFORM );
    Action confirmDelete = new Action( "Button.Delete" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CONFIRMDELETE );
    fbShow.addAction( refresh );
    fbShow.addAction( create );
    fbShow.addAction( confirmDelete );
    fbShow.addAction( finish );

    Action edit    = new Action( "Button.Edit" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( EDITFORM );
    // The memo, IFT detail and transaction detail actions are kept in fields because initEditForm
    // passes them into CreditPanels. They point at other adapters' pages.
    memo      = new Action( "Label.Memo" ).setAdapter( getProcessAdapterPageName( MemoAdapter.PAGE ) ).setMethod( "show" );
    detailIFT      = new Action( "Label.Details" ).setAdapter( getProcessAdapterPageName( IncomingFinancialTransactionDetailAdapter.PAGE ) ).setMethod( "showDetails" );
    transactionDetails = new Action( "Button.Details" ).setAdapter( getProcessAdapterPageName( TransactionAdapter.PAGE ) ).setMethod( "show" );

    rowActions = new Action[] { edit, memo, confirmDelete };

    // Stores this page's name in the process under MemoAdapterReturnPage.
    getProcess().setAttribute( "MemoAdapterReturnPage", getProcessAdapterPageName( PAGE ) );

    headerActions = new Action[] { refresh, create };

    // The first wizard step's Next validates the form and moves on to createDimensionForm.
    Action next = new Action( "Button.Next" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATEDIMENSIONFORM );
    next.setDefault( true );
    next.setValidationEnabled( true );
    fbCreate.addAction( next );
    fbCreate.addAction( cancel );
    fbCreate.addAction( finish );

    Action editOK   = new Action( "Button.OK" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( EDIT );
    editOK.setValidationEnabled( true );
    editOK.setDefault( true );
    fbEdit.addAction( editOK );
    fbEdit.addAction( cancel );
    fbEdit.addAction( finish );

    Action estimationOK = new Action( "Button.OK" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( EDIT2 );
    estimationOK.setValidationEnabled( true );
    estimationOK.setDefault( true );
    fbEdit2.addAction( estimationOK );

    Action deleteOK = new Action( "Button.OK" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( DELETE );
    fbDelete.addAction( deleteOK );
    fbDelete.addAction( back );
  }

  /**
   * Without an active company, show adds an error message and ends through finish. Otherwise it
   * clears the screen and rebuilds the list, creating the table on first use and clearing old row
   * selections on later calls.
   */
  public DataObject show( DataObject dataObject ) throws Exception
  {
    if( this.companyId == null )
    {
      dataObject.addUIObject( new Message("NoActiveCompany", "error" ) );
      return finish( dataObject );
    }

    clearScreen( true, false, true );
    dataObject.addUIObject( new Header( "Title.Credits", "screen_name" ) );

    if( table == null )
      createTable();
    else
      table.undoSelections();

    dataObject.addUIObject( searchPanel );
    dataObject.addUIObject( table );
    dataObject.addUIObject( fbShow );

    // Publishes the current table in the process under "Table".
    getProcess().setAttribute( "Table", table );

    return dataObject;
  }

  /**
   * Builds the list table from a CreditQuery for this company, which also serves as the row
   * counter. Rows are keyed on "id" and start ordered by id. The table allows multi-selection,
   * which confirmDelete needs. The search panel and the filter action come from the table over the
   * same nine search fields. After the menus are attached the table loads its data, and only then
   * are the header tooltips set.
   */
  private void createTable() throws Exception
  {
    CreditQuery query = new CreditQuery( dbData, companyId, false, false );
    table = new ODBTable( Credit.class, query, new String[] {"id"}, 12 );
    table.setName( PAGE );
    table.setCounter( query );

    table.setColumnNames( NAMES );

    table.setColumnLabels( LABELS );
    table.setColumnSizes( SIZES );

    // TYPES and TRANSFORMERS are static, so slot 0 is set on per-table copies; the numeric id
    // settings of one company do not carry over to later instances.
    String[] types = TYPES.clone();
    Transformer[] transformers = TRANSFORMERS.clone();
    if( CreditBO.isIdNumeric( company ) )
    {
      types[ 0 ] = "number";
      transformers[ 0 ] = numericIdTransformer;
    }

    table.setColumnTypes( types );

    table.setDisplayTransformers( transformers );
    table.setColumnNoWraps ( COLUMNNOWRAPS );
    table.setColumnSortable( SORTABLE );
    table.setSortable( true );

    table.setMultipleSelectable();
    table.orderByColumn( "id" );
    searchPanel = table.createSearch( SEARCHNAMES, SEARCHLABELS );
    Action filterAction = table.createFilterAction( SEARCHNAMES, SEARCHLABELS, 3 );
    searchPanel.addAction( filterAction );
    searchPanel.setCSSClass( "headerPanel" );

    // Header menu gets Refresh and Create; each row gets Edit, Memo and Delete.
    TableHelper.createMenu( table, headerActions, rowActions );

    table.reload();
    TableHelper.setHeaderTooltips( table, TOOLTIPS );
  }

  /**
   * Dropping the table makes show build a new one, which also resets the search panel, filter,
   * sort order and row pointer.
   */
  public DataObject refresh( DataObject dataObject )  throws Exception
  {
    table = null;
    return show( dataObject );
  }

/**
 * Starts the create wizard. The path runs common form, then dimension form, then either main
 * accounts directly or the accounting principle form first, then create. No credit is passed to
 * CreditPanels, and clearing maFieldGroup makes the main account step build a fresh group.
 */
public DataObject initCreateForm( DataObject dataObject ) throws Exception
{
  panels = new CreditPanels( loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, null, false, null, null, null, null );
  panels.initializeValuationForm();
  maFieldGroup = null;
  return createCommonForm( dataObject );
}

/**
 * Also the target of Previous from the dimension step, so it re-enables the id, description and
 * type fields that later steps lock. Each visit resets the start year to the company's current
 * book year.
 */
public DataObject createCommonForm( DataObject dataObject ) throws Exception
{
  panels.id.setReadonly( panels.idReadOnly );
  panels.description.setReadonly( false );
  panels.startYear.setValue( company.getCurrentBookYear() + "" );
  panels.type.setReadonly( false );

  clearScreen( true, false, true );
  dataObject.addUIObject( new Header( "Title.CreateCredit", "screen_name" ) );
  dataObject.addUIObject( panels.headerPanel );
  dataObject.addUIObject( panels.firstPanel );
  dataObject.addUIObject( panels.miscellaneousPanel );
  dataObject.addUIObject( panels.interestPanel );

  dataObject.addUIObject( fbCreate );
  dataObject.getScreen().setHelpIdToNull();
  return dataObject;
}

/**
 * An invalid common form adds the error to the current response and returns without clearing the
 * screen, so the user stays on the first step.
 */
public DataObject createDimensionForm( DataObject dataObject ) throws Exception
{
  String message = panels.validateCommonForm();
  if( message != null )
  {
    dataObject.addUIObject( new Message( message, "error" ) );
    return dataObject;
  }
  // For credits that are not result account items, the type's accounting principle defaults are
  // loaded first. The depreciation and interest change actions then run by hand so fields that
  // depend on those methods match the new defaults.
  if( !panels.resultAccountItem.getValueAsBoolean() )
  {
    panels.getAccountingPrincipleDefaultFromType( panels.type.getValue().trim() );
    panels.depreciationMethodChangeAction.execute( null );
    panels.apInterestCalculationMethodChangeAction.execute( null );
  }

  panels.id.setReadonly( true );
  panels.description.setReadonly( true );

  clearScreen( true, false, true );
  dataObject.addUIObject( new Header( "Title.CreateCredit_Dimensions", "screen_name" ) );
  dataObject.addUIObject( panels.headerPanel );
  dataObject.addUIObject( panels.financialPanel );
  dataObject.addUIObject( panels.dimensionPanel );

  FloatBar fb = new FloatBar();
  fb.addAction( new Action( "Button.Previous" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATECOMMONFORM ) );
  Action action;
  // The same flag picks the next step: result account items skip the accounting principle form and
  // go straight to main accounts.
  if( panels.resultAccountItem.getValueAsBoolean() )
  {
    action = new Action( "Button.Next" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATEMAINACCOUNTFORM );
  }
  else
  {
    action = new Action( "Button.Next" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATE_AP_FORM );
  }
  action.setDefault( true );
  action.setValidationEnabled( true );
  fb.addAction( action );
  fb.addAction( cancel );
  dataObject.addUIObject( fb );
  dataObject.getScreen().setHelpIdToNull();
  return dataObject;
}

/**
 * Shows the chosen type read-only next to the accounting principle panel. Previous returns to the
 * dimension step and Next goes to main accounts.
 */
public DataObject createAccountingPrincipleForm( DataObject dataObject ) throws Exception
{
  clearScreen( true, false, true );
  dataObject.addUIObject( new Header( "Title.CreateCredit", "screen_name" ) );
  dataObject.addUIObject( new Header( "Label.ProFormaTypeId", "sub_screen_name" ) );
  dataObject.addUIObject( panels.headerPanel );
  FieldGroup fg = new FieldGroup( "" );
  panels.type.setReadonly( true );
  fg.add( (Field) panels.type );
  dataObject.addUIObject( fg );
  dataObject.addUIObject( panels.apPanel );

  FloatBar fb = new FloatBar();
  fb.addAction( new Action( "Button.Previous" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATEDIMENSIONFORM ) );
  Action action = new Action( "Button.Next" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATEMAINACCOUNTFORM );
  action.setDefault( true );
  action.setValidationEnabled( true );
  fb.addAction( action );
  fb.addAction( cancel );

  dataObject.addUIObject( fb );
  dataObject.getScreen().setHelpIdToNull();
  return dataObject;
}

/**
 * Valuation is validated on entry, whichever step led here. On failure the error is added and the
 * screen stays as it was.
 */
@SuppressWarnings("deprecation")
public DataObject createMainAccountForm( DataObject dataObject ) throws Exception
{
  String message = panels.validateValuation();
  if( message != null )
  {
    dataObject.addUIObject( new Message( message, "error" ) );
    return dataObject;
  }

  clearScreen( true, false, true );
  dataObject.addUIObject( new Header( "Title.CreateCredit", "screen_name" ) );
  dataObject.addUIObject( new Header( "Label.MainAccounts", "sub_screen_name" ) );
  dataObject.addUIObject( panels.headerPanel );
  // The group is built only once per wizard run, so values entered here survive a trip back and
  // forth through Previous.
  if( maFieldGroup == null )
    maFieldGroup = genericGovernmentBP.getInitialMainAccountFieldGroup( loginHelper, null, 3, panels.startYear.getIntValue(), 1 );
  dataObject.addUIObject( maFieldGroup );

  FloatBar fb = new FloatBar();
  // Previous mirrors the forward path, going back to the dimension step for result account items
  // and to the accounting principle form otherwise.
  if( panels.resultAccountItem.getValueAsBoolean() )
    fb.addAction( new Action( "Button.Previous" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATEDIMENSIONFORM ) );
  else
    fb.addAction( new Action( "Button.Previous" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATE_AP_FORM ) );

  Action action = new Action( "Button.Complete" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( CREATE );
  action.setDefault( true );
  action.setValidationEnabled( true );
  fb.addAction( action );
  fb.addAction( cancel );
  dataObject.addUIObject( fb );
  dataObject.getScreen().setHelpIdToNull();
  return dataObject;
}

/**
 * Gathers the main account ids, creates the credit through CreditBP, applies the wizard's
 * valuation settings to its base activation scheme transaction, then points the list at the new
 * row. The next screen depends on the years: a credit whose start year equals its end year returns
 * to the list, and one spanning several years opens the estimation screen.
 */
public DataObject create( DataObject dataObject ) throws Exception
{
  panels.mainAccountIds = genericGovernmentBP.getFormattedMainAccountIds();

  // Cleared first so that a failed create leaves no stale credit for later steps.
  credit = null;
  // CreditBP returns a pair: index 0 holds the new credit and index 1 an error message, which is
  // null on success.
  Object[] result = new CreditBP( panels ).create();
  String message = (String) result[ 1 ];
  if( message != null )
  {
    dataObject.addUIObject( new Message( message, "error" ) );
    return dataObject;
  }
  credit = (Credit) result[ 0 ];
  TotalEstimationTransaction tet = TotalEstimationTransactionBO.getBaseActivationSchemeTransaction( credit );

  if( tet != null )
    {
    // The method, start-period and interest method fields are parsed as integers, so a blank or
    // non-numeric value throws NumberFormatException here, after the credit already exists.
    TotalEstimationTransactionBO.updateValuation( tet, Integer.parseInt( panels.depreciationMethod.getValue() ),
                                                      panels.yearPercentageTableId.getValue(),
                                                  panels.degressivePercentage.getBigDecimal(),
                                                      panels.annuityInterestTableId.getValue(),
                                                  panels.annuityPercentage.getBigDecimal(),
                                                  Integer.parseInt( panels.startPeriodHandlingMethod.getValue() ),
                                                  panels.depreciatableLife.getIntValue(),
                                                  panels.residualPercentage.getBigDecimal(),
                                                  panels.residualValue.getBigDecimal(),
                                                  Integer.parseInt( panels.apInterestCalculationMethod.getValue() ),
                                                      panels.apInterestTableId.getValue(),
                                                  this.numberOfPeriods,
                                                  panels.apInterestPercentage.getBigDecimal() );
    }

    panels.setCredit( credit );

    // Moves the table pointer to the new id before reloading so the list opens on the created
    // credit.
    table.setPointer( "id", credit.getId(), true );
    table.reload();

  if( credit.getStartYear() == credit.getEndYear() )
    return show( dataObject );
  else
    return showEstimations( dataObject );
}

/**
 * Prepares the edit screen for the selected row. Credits with a nonzero allocated value are
 * refused with an error. Each of the credit's balances is passed to handleBalanceIsDirty before
 * CreditPanels is built and setValues fills it. Extra panel actions are added depending on the
 * credit's counters and years.
 */
public DataObject initEditForm( DataObject dataObject ) throws Exception
{
  credit = (Credit)TableHelper.getSelectedItem( dataObject );
  if( credit.getAllocatedValue().doubleValue() != 0 )
  {
    dataObject.addUIObject( new Message( "Credit_is_being_closed_at_the_moment", "error" ) );
    return dataObject;
  }
  Collection<?> balances = CreditBalanceBO.retrieveCreditBalances( credit );
  if( balances != null && !balances.isEmpty() )
  {
    for( Iterator<?> bi = balances.iterator(); bi.hasNext(); )
    {
      CreditBalance balance = (CreditBalance)bi.next();
      creditBalanceBP.handleBalanceIsDirty( balance );
    }
  }
  panels = new CreditPanels( loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, credit, false, memo, detailIFT, transactionDetails, getProcess() );
  panels.setValues();

  // Published under "credit" so other pages opened in the same process can read it.
  getProcess().setAttribute( "credit", credit );

  Action mau = new Action( "Label.MainAccountScheme" ).setAdapter( getProcessAdapterPageName( ValuationMainAccountAdapter.PAGE ) ).setMethod( "show" );
  panels.addCommonPanelAction( mau );

  // The IPC button appears only when at least one initial project cost transaction references the
  // credit.
  if( credit.getInitialProjectCostsReferenceCounter() > 0 )
  {
    Action ipcs = new Action( "Label.IPC_short" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "showIPCWindow" );
    panels.addCommonPanelAction( ipcs );
  }

  Action estimationAction = new Action( "Kapitaallasten" ).setAdapter( getProcessAdapterPageName( CreditProofDepreciationAdapter.PAGE ) ).setMethod( "show" );
  panels.addEstimationPanelAction( estimationAction );

  // Balance splitting is offered only when the credit has more than one balance reference and
  // spans more than one year. For example, a counter of 2 with the end year one past the start
  // year shows the action, while the same counter with equal years does not.
  if( credit.getCreditBalanceReferenceCounter() > 1 && credit.getEndYear() > credit.getStartYear() )
  {
    Action splitBalances = new Action( "Uitsplitsing" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "showGLYearWindow" );
    panels.addGeneralLedgerPanelAction( splitBalances );
  }
  return editForm( dataObject );
}

/**
 * Handled entirely by the current CreditPanels, so it needs a prior initEditForm.
 */
public DataObject showGLYearWindow( DataObject dataObject ) throws Exception
{
  return panels.showGLYearWindow( dataObject );
}

public DataObject editForm( DataObject dataObject ) throws Exception
{
  clearScreen( true, false, true );
  dataObject.addUIObject( new Header( "Title.EditCredit", "screen_name" ) );
  dataObject.addUIObject( panels.headerPanel2 );

  dataObject.addUIObject( panels.mainTabPanel );
  dataObject.addUIObject( fbEdit );
  dataObject.getScreen().setHelpIdToNull();

  return dataObject;
}

/**
 * Saves through CreditPanels.update, which returns an error message or null. On error the edit
 * screen stays. On success the list is reloaded positioned on the edited credit and shown.
 */
public DataObject edit( DataObject dataObject ) throws Exception
{
  String message = panels.update();
  if( message != null)
  {
    dataObject.addUIObject( new Message( message, "error" ) );
    return dataObject;
  }

  table.setPointer( "id", credit.getId(), true );
  table.reload();

  return show( dataObject );
}

/**
 * Reached from create for multi-year credits, and relies on the credit field set there. The id,
 * description and first panel are locked so that only the per-year estimation table can be edited.
 */
public DataObject showEstimations( DataObject dataObject ) throws Exception
{
  clearScreen( true, false, true );
  dataObject.addUIObject( new Header( "Title.CreateCredit", "screen_name" ) );
  dataObject.addUIObject( new Header( "Label.Estimation", "sub_screen_name" ) );

  panels.id.setValue( credit.getId() );
  panels.id.setReadonly( true );
  panels.description.setValue( credit.getDescription() );
  panels.description.setReadonly( true );
  dataObject.addUIObject( panels.headerPanel );
  panels.firstPanel.setReadonly();
  dataObject.addUIObject( panels.firstPanel );
  panels.createEstimationTable();
  dataObject.addUIObject( panels.estimationYearsTable );

  dataObject.addUIObject( fbEdit2 );
  dataObject.getScreen().setHelpIdToNull();
  return dataObject;

}

public DataObject editEstimation( DataObject dataObject ) throws Exception
{
  // Puts the credit's original investment amount into the panels' transaction amount before the
  // estimation check runs.
  panels.transactionAmount.setValue( credit.getOriginalInvestmentCreditAmount() );
  // Validation throws a user error when the amounts do not add up, so saving runs only after it passes.
  panels.validateEstimations();
  panels.saveEstimations();
  return show( dataObject );
}

/**
 * Opens a popup window listing the selected credits with OK and Back. OK calls delete, which works
 * from the deleteList captured here.
 */
public DataObject confirmDelete( DataObject dataObject ) throws Exception
{
  deleteWindow = new Window();
  deleteWindow.setLabel( "Title.DeleteCredits" );
  deleteWindow.add( createConfirmationTable( dataObject ) );
  deleteWindow.add( fbDelete );

  dataObject.addUIObject( deleteWindow );

  return dataObject;
}

/**
 * The local table shadows the field, and the selection is read from the list table through
 * this.table. The copy has the same columns but no search, menu or per-column sort flags.
 */
private CollectionTable createConfirmationTable( DataObject dataObject ) throws Exception
{
  Object[] credits = TableHelper.getSelectedItems( this.table, dataObject );

  // With nothing selected the list is empty, and delete then removes nothing before refreshing.
  deleteList = new ArrayList<Object>( credits.length );
  for( int i = 0 ; i < credits.length ; i++ )
  {
    deleteList.add( credits[ i ] );
  }
  CollectionTable table = new CollectionTable( Credit.class, deleteList, 12 );
  table.setName( PAGE );
  table.setColumnNames( NAMES );
  table.setColumnLabels( LABELS );
  table.orderByColumn( NAMES[ 0 ] );
  table.setColumnSizes( SIZES );

  // Same per-table copies as in createTable; the confirmation table must render ids the same way
  // as the main table so the user recognises the selected credits.
  String[] types = TYPES.clone();
  Transformer[] transformers = TRANSFORMERS.clone();
  if( CreditBO.isIdNumeric( company ) )
  {
    types[ 0 ] = "number";
    transformers[ 0 ] = numericIdTransformer;
  }

  table.setColumnTypes( types );

  table.setDisplayTransformers( transformers );
  table.setColumnNoWraps( COLUMNNOWRAPS );
  table.setSortable( true );

  table.reload();
  TableHelper.setHeaderTooltips( table, TOOLTIPS );

  return table;
}

/**
 * Deletes each listed credit through CreditBP and skips null entries. Each error message is added
 * to the delete window, so it stays open; when the returned message is null the list is rebuilt
 * through refresh.
 */
public DataObject delete( DataObject dataObject ) throws Exception
{
  String message = null;
  Object[] credits = deleteList.toArray();
  for( int i = 0 ; i < credits.length ; i++ )
  {
    Credit credit = (Credit)credits[ i ];
    if( credit != null )
    {
      message = CreditBP.delete( credit );
      if( message != null )
        deleteWindow.add( new Message( message, "error" ) );
    }
  }
  if( message != null )
    return dataObject;

  return refresh( dataObject );
}

/**
 * Any earlier IPC window is closed before a new one opens, and the table is rebuilt from a new
 * query each time, so removals show up right away.
 */
public DataObject showIPCWindow( DataObject dataObject ) throws Exception
{
  if( ipcWindow != null )
    ipcWindow.closeWindow( dataObject );

  ipcWindow = new Window();
  ipcWindow.setLabel( "Label.IPC" );

  createIPCTable();

  ipcWindow.add( ipcSearchPanel );
  ipcWindow.add( ipcTable );

  dataObject.addUIObject( ipcWindow );
  dataObject.getScreen().setHelpIdToNull();
  return dataObject;
}

/**
 * Lists the incoming transactions that reference the current credit, filtered by the credit's own
 * company id and credit id. Rows have Details and Delete actions and no header menu.
 */
private void createIPCTable() throws Exception
{
  IncomingFinancialTransactionIPCQuery query = new IncomingFinancialTransactionIPCQuery( dbData, credit.getCompanyId(), credit.getId() );
  ipcTable = new ODBTable( IncomingFinancialTransaction.class, query, new String[] {"id"}, 12 );
  ipcTable.setName( "CreditPanels.IncomingFinancialTransaction" );
  ipcTable.setCounter( query );

  ipcTable.setColumnNames( IPCNAMES );
  ipcTable.setColumnLabels( IPCLABELS );
  ipcTable.setColumnSizes( IPCSIZES );
  ipcTable.setDisplayTransformers( IPCTRANSFORMERS );
  ipcTable.setSortable( true );

  ipcSearchPanel = ipcTable.createSearch( IPCSEARCHNAMES, IPCSEARCHLABELS );

  Action ipcShow = new Action( "Button.Details" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "showIPCTransaction" );
  Action ipcRemove = new Action( "Button.Delete" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "removeIPCTransaction" );
  ipcRowActions = new Action[] { ipcShow, ipcRemove };
  TableHelper.createMenu( ipcTable, null, ipcRowActions );

  ipcTable.reload();
  TableHelper.setHeaderTooltips( ipcTable, IPCTOOLTIPS );
}

/**
 * Hands the selected transaction to the detail adapter through the "IncomingFinancialTransaction"
 * process attribute, then redirects to its showDetails within the same process id.
 */
public DataObject showIPCTransaction( DataObject dataObject ) throws Exception
{
  IncomingFinancialTransaction incomingFinancialTransaction = (IncomingFinancialTransaction)TableHelper.getSelectedItem( dataObject );
  getProcess().setAttribute( "IncomingFinancialTransaction", incomingFinancialTransaction );
  dataObject.addUIObject( new RedirectAction( getProcessAdapterPageName( IncomingFinancialTransactionDetailAdapter.PAGE ), "showDetails", getProcess().getProcessId() ) );
  return dataObject;
}

/**
 * Deallocates the selected transaction from the credit, lowers the in-memory IPC counter by one to
 * match, and refreshes the amounts table in the panels. It then reopens the IPC window, which
 * closes the old one and reloads the list.
 */
public DataObject removeIPCTransaction( DataObject dataObject ) throws Exception
{
  IncomingFinancialTransaction incomingFinancialTransaction = (IncomingFinancialTransaction)TableHelper.getSelectedItem( dataObject );
  IncomingFinancialTransactionBP.deallocateInitialProjectCosts( incomingFinancialTransaction );
  credit.setInitialProjectCostsReferenceCounter( credit.getInitialProjectCostsReferenceCounter() - 1 );
  panels.refreshAmountsTable();

  return showIPCWindow( dataObject );
}

}
