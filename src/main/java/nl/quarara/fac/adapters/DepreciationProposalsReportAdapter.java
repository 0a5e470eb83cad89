/*
 * Runs a three-step wizard for a depreciation proposal report. show lists the companies the user
 * can reach that have a depreciation proposal. show2 takes the rows picked in that list and shows
 * them read-only above a filter table of financial dimension, asset type and asset ranges. submit
 * puts the login data, the picked company ids and the filter values on the process, then redirects
 * to the submit adapter. The list table, the picked companies and the confirmation page are kept
 * in fields between requests, so show must run before show2, and show2 before show3 or submit.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FilterTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.queries.CompanyQuery;
import nl.quarara.fac.reports.DepreciationProposalToCSV;
import nl.quarara.fac.reports.DepreciationProposalToPDF;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class DepreciationProposalsReportAdapter extends FACProcessAwareAdapter
{

 private static final long serialVersionUID = 5502438705156232217L;
 public static final String BACK_PAGE     = "dpBackPage";
 public static final String BACK_METHOD   = "dpBackMethod";
 public static final String PAGE          = DepreciationProposalsReportAdapter.class.getName();
 private static final String SELECTALL     = "selectAll";
 private static final String SUBMIT        = "submit";
 private static final String TITLE         = "Title.DepreciationProposalsReport";
 private static final String CLASSNAMECSV  = DepreciationProposalToCSV.CLASSNAME;
 private static final String CLASSNAMEPDF  = DepreciationProposalToPDF.CLASSNAME;
 private static final String JOBNAME       = "Job.DepreciationProposalReport";
 /**
  * Row keys of the filter table: indexes 0-4 are financial dimensions 1-5, index 5 is the asset
  * type and index 6 is the asset, matching the row numbers passed to addRow.
  */
 private static final String[] FIELDNAMES = { "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "proFormaTypeId", "assetId" };
 /**
  * A slot stays null when the company does not use that dimension; submit sends a dimension's
  * range only when its slot here is non-null.
  */
 private FinancialReferenceField[]   finFrom        = new FinancialReferenceField[5];
 private FinancialReferenceField[]   finTo          = new FinancialReferenceField[5];
 private ODBQueryReferenceField     fromType;
 private ODBQueryReferenceField     toType;
 private ODBQueryReferenceField     fromId;
 private ODBQueryReferenceField     toId;
 private FieldGroup screen;
 private FilterTable filterTable;
 private FieldGroup theGroup;
 private FloatBar   theFloatBar;
 private FMSHelper fmsHelper;
 private FISHelper fisHelper;
 private CollectionTable table;
 /**
  * NAMES, LABELS, SIZES and TRANSFORMERS are index-aligned per column, and both the selection
  * table and the confirmation table use them.
  */
 private static final String[] NAMES              = { "id", "description", "lastDepreciationRunYearPeriod", "depreciationProposalEndYearPeriod", "depreciationProposalIsEmpty" };
 private static final String[] LABELS             = { "Label.Id", "Label.Description", "Label.LastDepreciationRunPeriod.short", "Label.ProposalEndPeriod", "Label.DepreciationProposalEmpty" };
 private static final short[] SIZES              = { 70, 350, 110, 110, 20 };
 private static final Transformer[] TRANSFORMERS      = new Transformer[]{ null, null, null, null, new DepreciationProposalEmptyImageTransformer()};
 /**
  * Holds one entry, the label of the last column (index 4, since TRANSFORMERS has five elements).
  */
 private static final String[] TOOLTIPS            = { LABELS[TRANSFORMERS.length-1] };
 private FloatBar fbShow;
 private Action selectAll;
 /**
  * Select/deselect toggle state for the selectAll button; show resets it to false because it
  * builds a table with nothing selected.
  */
 private boolean selected = false;
 /**
  * Comma-joined ids of the companies picked in the last show2, or null when none were picked.
  */
 private String companyIds;
 private Object[] companies;
 
 public DepreciationProposalsReportAdapter( ESPProcess theProcess, DataObject theData ) throws Exception
 {
    super( theProcess, theData );
    fbShow = new FloatBar();
    initialize( theData );
 }

 private void initialize( DataObject theData ) throws Exception
 {
    // A non-empty operation area picks the FMS helper, otherwise the FIS helper, so exactly one of
    // the two is set; getCollection relies on this.
    if( env.getOperationArea().length() > 0)
       fmsHelper = new FMSHelper( loginHelper );
    else
       fisHelper = new FISHelper( loginHelper );
    Action ok = new Action( "Button.Next" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "show2" );
    ok.setValidationEnabled( true );
    ok.setDefault( true );
    fbShow.addAction( ok );
    selectAll = new Action( "Button.SelectAll" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( SELECTALL );
    fbShow.addAction( selectAll );
    fbShow.addAction(finish);
    // Built once here and added to the page by every show2 call, so filter values entered earlier
    // are still there after going back and forth.
    screen = new FieldGroup( LanguageHelper.getString( "nl.quarara.fac.language", "SelectSort" ) );
    createFilterTable();
    screen.add(filterTable);
    screen.add(filterTable.getClearAction() );
 }
 
 public DataObject show( DataObject theData ) throws Exception
 {
    clearScreen(true, false, true);
    theData.addUIObject( new Header( TITLE, "screen_name" ) );
    selected = false;
    selectAll.setLabel( "Button.SelectAll" );
    // Rebuilt on every show, so the list reflects the current companies and any earlier selection
    // is dropped.
    createTable();
    theData.addUIObject( table );
    theData.addUIObject( fbShow );
    return theData;
}

 private void createTable() throws Exception
 {
    table = new CollectionTable( Company.class, getCollection(), 12 );
    table.setName( PAGE );
    table.setColumnNames( NAMES );
    table.setColumnLabels( LABELS );
    table.orderByColumn( NAMES[0] );
    table.setColumnSizes( SIZES );
    table.setDisplayTransformers( TRANSFORMERS );
    // Multiple selection is what lets selectAll and getSelectedItems work on several rows.
    table.setMultipleSelectable();
    table.reload();
    TableHelper.setHeaderTooltips( table, TOOLTIPS );
 }

 private Collection<?> getCollection() throws Exception
 {
    // Fetches all companies ordered by id; the loop below removes entries in place, so it needs a
    // collection whose iterator supports remove.
    Collection<?> companies = (Collection<?>) new CompanyQuery( dbData ).fetchData( null, NAMES[0], null, 0 );
    Set<?> administrations;
    if ( fmsHelper != null )
       administrations = fmsHelper.getAdministrations();
    else
       administrations = fisHelper.getAdministrations();
    Iterator<?> iterator = companies.iterator();
    while ( iterator.hasNext() )
    {
       Company company = (Company) iterator.next();
       // Keeps a company only if its id is among the user's administrations and it has a
       // depreciation proposal. Example: companies A, B, C with administrations {A, B} and no
       // proposal for B leave only A.
       if ( !administrations.contains( company.getId() ) )
          iterator.remove();
       else if( !company.getHasDepreciationProposal() )
          iterator.remove();
    }
    return companies;
 }

 public DataObject selectAll(DataObject data) throws Exception
 {
   // Each call flips the state: the first click selects all rows and relabels the button Deselect
   // All, the next deselects them and restores Select All.
   selected = !selected;
   TableHelper.selectAllRows( table, data, selected );
   if ( selected )
      selectAll.setLabel( "Button.DeselectAll" );
   else
      selectAll.setLabel( "Button.SelectAll" );
    return data;
 }
 
 public DataObject show2( DataObject theData ) throws Exception
 {
    // With nothing picked, the data comes back with only the error message added and no page is
    // rebuilt.
    boolean select = getSelectedItems( theData );
    if ( !select )
       return theData;
    // The group and float bar are kept in fields so show3 can show this same page again.
    theGroup = new FieldGroup();
    theGroup.forceBorder( false );
    theGroup.add( createConfirmationTable() );
    theGroup.add( screen );
    Action ok = new Action( "Button.Complete" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( SUBMIT );
    ok.setValidationEnabled( true );
    ok.setDefault( true );
    // Previous goes back to show, which rebuilds the company list with nothing selected.
    Action previous = new Action( "Button.Previous" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "show" );
    theFloatBar = new FloatBar();
    theFloatBar.addAction( ok );
    theFloatBar.addAction( previous );
    theFloatBar.addAction( finish );
    clearScreen( true, false, true);
    theData.addUIObject( new Header( TITLE, "screen_name" ) );
    theData.addUIObject( theGroup );
    theData.addUIObject( theFloatBar );
    return theData;
 }

 /**
  * Shows the page built by the last show2 again without reading a new selection; submit names this
  * method as the back method, and it needs show2 to have run first.
  */
 public DataObject show3(DataObject data) throws Exception
 {
    clearScreen(true, false, true);
    data.addUIObject( new Header( TITLE, "screen_name" ) );
    data.addUIObject( theGroup );
    data.addUIObject( theFloatBar );
    return data;
 }

 private CollectionTable createConfirmationTable() throws Exception
 {
    // Built from the companies picked in getSelectedItems; unlike the list table it is not made
    // selectable.
    CollectionTable theTable = new CollectionTable( Company.class, new ArrayList<Object>(Arrays.asList( companies )), 12 );
    // The suffix keeps its name distinct from the list table, which is named PAGE.
    theTable.setName( PAGE + "_CT" );
    theTable.setColumnNames( NAMES );
    theTable.setColumnLabels( LABELS );
    theTable.orderByColumn( NAMES[0] );
    theTable.setColumnSizes( SIZES );
    theTable.setDisplayTransformers( TRANSFORMERS );
    theTable.reload();
    TableHelper.setHeaderTooltips( theTable, TOOLTIPS );
    return theTable;
 }

 /**
  * Reads the picked rows into companies and joins their ids into companyIds; returns false, after
  * adding an error message, when the selection is empty.
  */
 private boolean getSelectedItems( DataObject data ) throws Exception
 {
   boolean result = true;
    companies = TableHelper.getSelectedItems( table, data );
    if ( companies.length == 0 )
    {
       data.addUIObject( new Message( "NothingSelected", "error" ) );
       result = false;
    }
    // Reset first so ids from an earlier selection never remain. Example: picked ids "01" and "02"
    // give "01,02"; no rows leaves null.
    companyIds = null;
    for ( int i = 0; i < companies.length; i++ )
    {
       Company company = (Company) companies[i];
       if ( companyIds == null )
          companyIds = company.getId();
       else
          companyIds = companyIds + "," + company.getId();
    }
    return result;
 }

 private void createFilterTable() throws Exception
 {
    // The filter fields are based on the current company, taken as the first element CompanyBO.get
    // returns.
    Company company = (Company) CompanyBO.get( dbData, companyId )[0];
    // A slot gets the environment's dimension name only when the company uses that dimension; null
    // slots get no row in the loop below.
    String[] finMemoFields = new String[5];
    if ( company.retrieveFinancialDimension1Usage() != 0 )
       finMemoFields[0] = env.getName1();
    if ( company.retrieveFinancialDimension2Usage() != 0 )
       finMemoFields[1] = env.getName2();
    if ( company.retrieveFinancialDimension3Usage() != 0 )
       finMemoFields[2] = env.getName3();
    if ( company.retrieveFinancialDimension4Usage() != 0 )
       finMemoFields[3] = env.getName4();
    if ( company.retrieveFinancialDimension5Usage() != 0 )
       finMemoFields[4] = env.getName5();
    filterTable = new FilterTable( FIELDNAMES, true, true, false, 100 );
    filterTable.setName( "DepreciationProposalReport" );
    for ( int i = 0; i < finMemoFields.length; i++ )
         if ( finMemoFields[i] != null )
          {
            if ( env.getOperationArea().length() == 0 )
             {
               // i + 1 passes the 1-based dimension number, so slot 0 is dimension 1.
               finFrom[i] = new FISReferenceField( loginHelper, finMemoFields[i], i + 1, company );
               finTo[i] = new FISReferenceField( loginHelper, finMemoFields[i], i + 1, company );
             }
            else
             {
               finFrom[i] = new FMSReferenceField( loginHelper, finMemoFields[i], i + 1, company );
               finTo[i] = new FMSReferenceField( loginHelper, finMemoFields[i], i + 1, company );
             }
            filterTable.addRow( i, finFrom[i], finTo[i] );
          }
    // Asset types are looked up by the company's data set id when it has one, otherwise by the
    // company id.
    String companyOrDataSetId = company.getId();
    String dataSetId = company.getDataSetId();
    if ( dataSetId != null )
       companyOrDataSetId = dataSetId;
    fromType = new AssetTypeReferenceField( dbData, companyOrDataSetId );
    toType = new AssetTypeReferenceField( dbData, companyOrDataSetId );
    filterTable.addRow( 5, fromType, toType );
    fromId = new AssetReferenceField( company, null, null, true, false );
    // Only the from field gets the Label.Asset label.
    fromId.setLabel( "Label.Asset" );
    toId = new AssetReferenceField( company, null, null, true, false );
    filterTable.addRow( 6, fromId, toId );
    filterTable.reload();
 }

 public DataObject submit( DataObject theData ) throws Exception
 {
    // Called before any field value or the ordering and levels are read below.
    filterTable.save();
    List<NameValuePair> parList = new ArrayList<NameValuePair>();
    parList.add( new NameValuePair( "User", loginHelper.getUser() ) );
    parList.add( new NameValuePair( "System", loginHelper.getSystem() ) );
    // The password goes into the parameter list only after Scrambler.scramble.
    parList.add( new NameValuePair( "Password", Scrambler.scramble( loginHelper.getPassword() ) ) );
    parList.add( new NameValuePair( "facLib", dbData.getSchema() ) );
    parList.add( new NameValuePair( "Environment", env.getId() ) );
    parList.add( new NameValuePair( "Company", companyIds ) );
    parList.add( new NameValuePair( "BookYear", bookYear ) );
    parList.add( new NameValuePair( "FromAsset", fromId.getValue().trim() ) );
    parList.add( new NameValuePair( "ToAsset", toId.getValue().trim() ) );
    parList.add( new NameValuePair( "FromType", fromType.getValue().trim() ) );
    parList.add( new NameValuePair( "ToType", toType.getValue().trim() ) );
    // Each dimension's range is added only when that dimension has fields, with names numbered 1-5
    // to match the dimension.
    if ( finFrom[0] != null )
    {
       parList.add( new NameValuePair( "FromFinDimId1", finFrom[0].getFormattedId() ) );
       parList.add( new NameValuePair( "ToFinDimId1", finTo[0].getFormattedId() ) );
    }
    if ( finFrom[1] != null )
    {
       parList.add( new NameValuePair( "FromFinDimId2", finFrom[1].getFormattedId() ) );
       parList.add( new NameValuePair( "ToFinDimId2", finTo[1].getFormattedId() ) );
    }
    if ( finFrom[2] != null )
    {
       parList.add( new NameValuePair( "FromFinDimId3", finFrom[2].getFormattedId() ) );
       parList.add( new NameValuePair( "ToFinDimId3", finTo[2].getFormattedId() ) );
    }
    if ( finFrom[3] != null )
    {
       parList.add( new NameValuePair( "FromFinDimId4", finFrom[3].getFormattedId() ) );
       parList.add( new NameValuePair( "ToFinDimId4", finTo[3].getFormattedId() ) );
    }
    if ( finFrom[4] != null )
    {
       parList.add( new NameValuePair( "FromFinDimId5", finFrom[4].getFormattedId() ) );
       parList.add( new NameValuePair( "ToFinDimId5", finTo[4].getFormattedId() ) );
    }
    parList.add( new NameValuePair( "orderBy", filterTable.getOrderBy() ) );
    parList.add( new NameValuePair( "levels", filterTable.getLevels() ) );
    // Set parameter values
    getProcess().setAttribute( "selections", NameValuePair.getStringArray( parList ) );
    // These attributes go on the shared process before the redirect to the submit adapter;
    // backPage and backMethod name this adapter and its show3 method.
    getProcess().setAttribute( "title", TITLE );
    getProcess().setAttribute( "classNameCSV", CLASSNAMECSV );
    getProcess().setAttribute( "classNamePDF", CLASSNAMEPDF );
    getProcess().setAttribute( "jobName", JOBNAME );
    getProcess().setAttribute( "backPage", PAGE );
    getProcess().setAttribute( "backMethod", "show3" );
    // redirect to SubmitAdapter.showInWindow
    theData.addUIObject( new RedirectAction( getProcessAdapterPageName( SubmitAdapter.PAGE ), "showInWindow", getProcess().getProcessId() ) );

    return theData;
 }
 
}
