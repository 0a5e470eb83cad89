/*
 * Screen that lists incoming financial transactions of all companies whose confirmed flag is
 * false, in one of two table layouts. The first view shows voucher and invoice columns; the second
 * shows the main account and five financial dimensions labelled with names taken from the
 * environment. show builds the screen and creates the table only when none exists; changeView and
 * refresh discard the table so that show rebuilds it for the current layout. exportAsCSVFile
 * passes job settings through process attributes to the SubmitAdapter. When no company is active,
 * setup is skipped and show only reports an error.
 */
package nl.quarara.fac.mc;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.adapters.SubmitAdapter;
import nl.quarara.fac.adapters.ZeroLongToBlankTransformer;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.util.Scrambler;

public class MC_IncomingFinancialTransactionInfoAdapter extends FACProcessAwareAdapter
{
   private static final long serialVersionUID = -4577360479978865994L;

   public static final String PAGE = MC_IncomingFinancialTransactionInfoAdapter.class.getName();

   /**
    * Each layout gets its own table name, set with setName when that table is built.
    */
   public String tableName1 = "IFTAdapter1MC";
   public String tableName2 = "IFTAdapter2MC";

   // Actions
   private static final String REFRESH = "refresh";

   // UI objects
   private ODBTable table = null;
   /**
    * Rebuilt together with the table, so the search fields always match the active layout.
    */
   private CommonTable.SearchPanel searchPanel;

   // Data for table 1
   private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
   private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();
   private static final NumericIdTransformer NUMERICIDTRANSFORMER = new NumericIdTransformer();

   /**
    * NAMES1, SHORTLABELS1, SIZES1 and transformers1 are parallel arrays: index i describes the
    * same column in each, so all must keep eight entries in the same order.
    */
   private static final String NAMES1[] =
   {
      "companyId",
      "bookYear",
      "period",
      "transactionValue",
      "description",
      "systemItemNumber",
      "voucherId",
      "internalInvoiceId"
   };

   private static final String SHORTLABELS1[] =
   {
      "Label.Company",
      "Label.Year",
      "Label.Period.short",
      "Label.Amount",
      "Label.Description",
      "Label.SystemItemNbr.Xshort",
      "Label.VoucherId.short",
      "Label.InvoiceNbr.Xshort"
   };

   private static final short SIZES1[] = { 80, 50, 30, 125, 250, 100, 80, 120 };
   private Transformer[] transformers1;

   /**
    * Same fields as NAMES1, but the search panel uses the longer labels in SEARCHLABELS1.
    */
   private static final String SEARCHNAMES1[] =
   {
      "companyId",
      "bookYear",
      "period",
      "transactionValue",
      "description",
      "systemItemNumber",
      "voucherId",
      "internalInvoiceId"
   };

   private static final String SEARCHLABELS1[] =
   {
      "Label.Company",
      "Label.Year",
      "Label.Period",
      "Label.Amount",
      "Label.Description",
      "Label.SystemItemNbr.short",
      "Label.VoucherId",
      "Label.InvoiceNbr.short"
   };

   // Data for table 2
   private static final String NAMES2[] =
   {
      "companyId",
      "bookYear",
      "period",
      "transactionValue",
      "mainAccount",
      "finDimId1",
      "finDimId2",
      "finDimId3",
      "finDimId4",
      "finDimId5"
   };
   /**
    * Held per instance because its last five labels come from the environment and are filled in
    * initialize.
    */
   private String[] shortLabels2;
   private static final String SEARCHNAMES2[] =
   {
      "companyId",
      "bookYear",
      "period",
      "transactionValue",
      "mainAccount",
      "finDimId1",
      "finDimId2",
      "finDimId3",
      "finDimId4",
      "finDimId5"
   };

   private String[] searchLabels2;

   /**
    * The five dimension columns share one width; the array must stay parallel to NAMES2.
    */
   private static final short SIZES2[] = { 80, 50, 30, 125, 91, 91, 91, 91, 91, 91 };
   private Transformer[] transformers2;

   /**
    * Both layouts share these menus, built once in initialize.
    */
   private Action[] rowActions;
   private Action[] headerActions;

   // Float bar
   private FloatBar fbShow = new FloatBar();

   // If true then table 2 is active, otherwise table 1.
   private boolean table2Active = false;
   /**
    * Kept as a field so changeView can switch its label between the two views.
    */
   private Action changeView;

   public MC_IncomingFinancialTransactionInfoAdapter( ESPProcess process, DataObject dataObject ) throws Exception
   {
      super( process, dataObject );
      // Without an active company, initialize is skipped and the labels, transformers and actions
      // stay null; show checks companyId before it uses any of them.
      if ( companyId == null )
      {
         return;
      }
      initialize( dataObject );
   }

   private void initialize( DataObject dataObject ) throws Exception
   {
      // Define 2nd table view
      shortLabels2 = new String[]
      {
            "Label.Company",
            "Label.Year",
            "Label.Period.short",
            "Label.Amount",
            "Label.MainAccount",
            env.getShortName1(),
            env.getShortName2(),
            env.getShortName3(),
            env.getShortName4(),
            env.getShortName5()
      };

      searchLabels2 = new String[]
      {
            "Label.Company",
            "Label.Year",
            "Label.Period",
            "Label.Amount",
            "Label.MainAccount",
            env.getName1(),
            env.getName2(),
            env.getName3(),
            env.getName4(),
            env.getName5()
      };

      // Only the listed slots get a transformer: index 3 is transactionValue in both views, index
      // 7 internalInvoiceId in view 1; the rest stay null.
      transformers1 = new Transformer[8];
      transformers1[3] = DECIMALTRANSFORMER;
      transformers1[7] = ZLTBTRANSFORMER;
      transformers2 = new Transformer[10];
      transformers2[3] = DECIMALTRANSFORMER;

      // Environment can have operationArea "", meaning no operation area;
      // then the id columns are shown as numeric ids.
      if ( env.getOperationArea().trim().length() == 0 )
      {
         // In view 1 this covers voucherId; in view 2 indexes 4 to 9 cover mainAccount and the
         // five dimension ids.
         transformers1[6] = NUMERICIDTRANSFORMER;
         transformers2[4] = NUMERICIDTRANSFORMER;
         transformers2[5] = NUMERICIDTRANSFORMER;
         transformers2[6] = NUMERICIDTRANSFORMER;
         transformers2[7] = NUMERICIDTRANSFORMER;
         transformers2[8] = NUMERICIDTRANSFORMER;
         transformers2[9] = NUMERICIDTRANSFORMER;
      }

      // Create actions for the float bar
      Action refresh = new Action( "Button.Refresh" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( REFRESH );
      fbShow.addAction( refresh );
      changeView = new Action( "Button.ToView_2" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "changeView" );
      fbShow.addAction( changeView );
      Action exportToCSV = new Action( "Button.ExportToCSVFile" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "exportAsCSVFile" );
      fbShow.addAction( exportToCSV );
      fbShow.addAction( finish );

      // Create action for the detailed view
      Action details = new Action( "Button.Details" ).setAdapter( getProcessAdapterPageName( IncomingFinancialTransactionDetailAdapter.PAGE ) ).setMethod(
            "showDetails" );

      // Action on table header
      headerActions = new Action[] { refresh, changeView };

      // Action per row
      rowActions = new Action[] { details };
   }

   // -------------------------------------------------------------------------
   // Start of dialog
   // -------------------------------------------------------------------------
   public DataObject show( DataObject dataObject ) throws Exception
   {
      if ( companyId == null )
      {
         dataObject.addUIObject( new Message( "NoActiveCompany", "error" ) );
         return finish( dataObject );
      }

      clearScreen( true, false, true );

      dataObject.addUIObject( new Header( "Title.AllocatableIFTs", "screen_name" ) );
      dataObject.addUIObject( new Header( "Label.AllCompanies", "sub_screen_name" ) );

      // The table is reused across show calls until refresh or changeView sets it to null.
      if ( table == null )
      {
         createTable();
      }

      dataObject.addUIObject( searchPanel );
      dataObject.addUIObject( table );

      dataObject.addUIObject( fbShow );
      return dataObject;
   }

   // -------------------------------------------------------------------------
   // Switch between the two table views
   // -------------------------------------------------------------------------
   public DataObject changeView( DataObject dataObject ) throws Exception
   {
      // Flips the active layout and relabels the button to name the other view.
      if ( table2Active == true )
      {
         table2Active = false;
         changeView.setLabel( "Button.ToView_2" );
      }
      else
      {
         table2Active = true;
         changeView.setLabel( "Button.ToView_1" );
      }
      // Clearing the table makes show build the table and search panel for the newly chosen view.
      table = null;
      return show( dataObject );
   }

   private void createTable() throws Exception
   {
      // Create table
      if ( table2Active == true )
      {
         createTable2();
      }
      else
      {
         createTable1();
      }
   }

   private void createTable1() throws Exception
   {
      // The query is built with confirmed false, so only unconfirmed transactions are listed;
      // companyId and id are given as the key columns.
      table = new ODBTable( IncomingFinancialTransaction.class, new MC_IncomingFinancialTransactionQuery( dbData, false ), new String[] {
            "companyId", "id" }, 12 );
      table.setName( tableName1 );
      table.setColumnNames( NAMES1 );
      table.setColumnLabels( SHORTLABELS1 );
      table.setColumnSizes( SIZES1 );
      table.setDisplayTransformers( transformers1 );
      table.setSortable( true );
      table.setSelectable( false );

      TableHelper.createMenu( table, headerActions, rowActions );

      searchPanel = table.createSearch( SEARCHNAMES1, SEARCHLABELS1 );
      searchPanel.setCSSClass( "headerPanel" );
      searchPanel.setWidth( 849 );

      Action filterAction = table.createFilterAction( SEARCHNAMES1, SEARCHLABELS1, 3 );
      searchPanel.addAction( filterAction );

      // Loads the rows once the columns, menus and search panel are set up.
      table.reload();
   }

   private void createTable2() throws Exception
   {
      table = new ODBTable( IncomingFinancialTransaction.class, new MC_IncomingFinancialTransactionQuery( dbData, false ), new String[] {
            "companyId", "id" }, 12 );
      table.setName( tableName2 );
      table.setColumnNames( NAMES2 );
      table.setColumnLabels( shortLabels2 );
      table.setColumnSizes( SIZES2 );
      table.setDisplayTransformers( transformers2 );
      table.setSortable( true );
      table.setSelectable( false );

      TableHelper.createMenu( table, headerActions, rowActions );

      searchPanel = table.createSearch( SEARCHNAMES2, searchLabels2 );
      searchPanel.setCSSClass( "headerPanel" );
      searchPanel.setWidth( 849 );

      Action filterAction = table.createFilterAction( SEARCHNAMES2, searchLabels2, 3 );
      searchPanel.addAction( filterAction );

      table.reload();
   }

   // -------------------------------------------------------------------------
   // Refresh the current transaction list
   // -------------------------------------------------------------------------
   public DataObject refresh( DataObject dataObject ) throws Exception
   {
      // Dropping the table makes show build a new query and reload the data.
      table = null;
      return show( dataObject );
   }

   public DataObject exportAsCSVFile( DataObject dataObject ) throws Exception
   {
      // Job selections: login data with the password run through Scrambler, the database schema,
      // the environment id, and company "ALL" to match the all-company list.
      String[][] selections =
      {
            { "User", loginHelper.getUser() },
            { "System", loginHelper.getSystem() },
            { "Password", Scrambler.scramble( loginHelper.getPassword() ) },
            { "facLib", dbData.getSchema() },
            { "Environment", env.getId() },
            { "Company", "ALL" }
      };

      // These attributes are how the submit step learns which CSV class to run, the job name, and
      // which page to return to.
      getProcess().setAttribute( "selections", selections );
      getProcess().setAttribute( "classNameCSV", MC_IncomingFinancialTransactionToCSV.CLASSNAME );
      getProcess().setAttribute( "jobName", "Job.MC_IncomingFinancialTransactionReport" );
      getProcess().setAttribute( "returnPage", PAGE );

      // The cast needs a SubmitAdapter registered under SubmitAdapter.PAGE, which the owning
      // process adds.
      SubmitAdapter submitAdapter = ( SubmitAdapter )getProcess().getAdapterByName( SubmitAdapter.PAGE );
      dataObject = submitAdapter.submit( dataObject );
      return dataObject;
   }
}
