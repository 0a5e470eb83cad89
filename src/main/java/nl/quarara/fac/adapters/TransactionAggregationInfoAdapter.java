/*
 * Opens a popup window listing the transactions related to the row selected on the calling page,
 * namely those sharing its asset, accounting principle and document number. show reads the
 * selected Transaction, and createTable builds a paged, sortable ODBTable over a TransactionQuery.
 * createTable applies the static column settings and attaches search, a filter and a Details row
 * action. The static arrays are parallel, one entry per column position. With no active company
 * the constructor never builds the row actions.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.queries.TransactionQuery;

public class TransactionAggregationInfoAdapter extends FACProcessAwareAdapter 
{
	private static final long serialVersionUID = -2177238138672381881L;
	public static final String PAGE = TransactionAggregationInfoAdapter.class.getName();

	private CommonTable.SearchPanel searchPanel;
	/**
	 * Index i in NAMES, LABELS, SIZES, TRANSFORMERS, COLUMNNOWRAPS and SORTABLE describes the same
	 * column; for example, index 2 is valueForAmount1, labelled Acquisition, 120 wide, shown
	 * through the decimal transformer and not sortable.
	 */
	private static final String[] NAMES = new String[] {"FACYearAndPeriod", "transactionType", "valueForAmount1", "valueForAmount2", "valueForAmount3", "description", "documentAndSequenceNumber", "state", "incomingFinancialTransaction"};
	private static final String[] LABELS = new String[] {"Label.Period", "Label.TransactionType", "Label.Acquisition", "Label.Depreciation", "Label.Interest", "Label.Description", "Label.TransNbrShort", "Label.State", "Label.IncomingFinancialTransaction"};
	private static final String[] TOOLTIPS = new String[] {"Label.State", "Label.IncomingFinancialTransaction"};

	private static final short[] SIZES = 
		new short[] {80, 150, 120, 120, 120, 200, 100, 20, 20};
	
	private static final String[] TYPES = new String[8];
	static 
	{
		// Only the transaction type column gets a type here; every other entry stays null.
		TYPES[1] = "text";	
	}
	/**
	 * One shared instance serves the three amount columns, indexes 2 to 4.
	 */
	private static final ZeroBigDecimalToBlankTransformer DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	/**
	 * Entries left null, such as period and description, get no display transformer here.
	 */
	private static final Transformer[] TRANSFORMERS = new Transformer[9];
	static 
	{
		TRANSFORMERS[1] = new TransactionTypeTransformer();
		TRANSFORMERS[2] = DECIMALTRANSFORMER;
		TRANSFORMERS[3] = DECIMALTRANSFORMER;
		TRANSFORMERS[4] = DECIMALTRANSFORMER;
		TRANSFORMERS[7] = new TransactionStateImageTransformer();
		TRANSFORMERS[8] = new IncomingFinancialTransactionImageTransformer();
	}
	private static final boolean[] COLUMNNOWRAPS = new boolean[] {true, true, true, true, true, true, true, true, true};
	private static final boolean[] SORTABLE = new boolean[] {false, true, false, false, false, true, false, true, true};
	/**
	 * Search fields differ from the column names; bookYear and documentNr are searchable without
	 * being listed as columns.
	 */
	private static final String[] SEARCH_NAMES = new String [] {"bookYear", "transactionType", "description", "documentNr" };
	private static final String[] SEARCH_LABELS = new String [] {"Label.Year", "Label.TransactionType", "Label.Description", "Label.Transaction" };
	
	private static final int NUMBEROFTABLEROWS = 15;

	private Action[] rowActions;
	private Action[] headerActions;
	private Transaction transaction;

	public TransactionAggregationInfoAdapter( ESPProcess process, DataObject dataObject  ) throws Exception
	{
		super( process, dataObject );
		if ( companyId == null )
			return;
		initialize( dataObject );
	}
	
	private void initialize( DataObject dataObject ) throws Exception
	{
		// The only row action; it opens the selected row in TransactionAdapter's show.
		Action details = new Action( "Button.Details" ).setAdapter( getProcessAdapterPageName( TransactionAdapter.PAGE ) ).setMethod( "show" );
		rowActions = new Action[] {details};
	}

	public DataObject show( DataObject dataObject ) throws Exception 
	{
		// Expects the calling page to have a Transaction selected; another type fails the cast,
		// and null fails at getBookYear below.
		transaction = (Transaction) TableHelper.getSelectedItem( dataObject );
		
		Window window = new Window();
		window.setTop( 15 + "%" );
		window.setWidth( 720 );
		// The window title is the translated label followed by the selected transaction's book
		// year.
		window.setLabel( dataObject.translate( "Title.AggregatedTransactions", dataObject.getLocale() ) + " " + transaction.getBookYear() );
		
		window.add( createTable( dataObject ) );
		
		dataObject.addUIObject( window );
		
		return dataObject;
	}
	
	private ODBTable createTable(DataObject dataObject) throws Exception
	{
		// The same query object both selects the rows and counts them, limited to the selected
		// transaction's asset, accounting principle and document number.
		TransactionQuery counter = new TransactionQuery( dbData, transaction.getAsset(), transaction.getAccountingPrinciple(), transaction.getDocumentNr() );
		// Rows are ordered by book year, then period, document number and sequence number.
		String[] sort = new String[] {"bookYear", "period", "documentNr", "seqNr"};
		ODBTable odbtable = new ODBTable( Transaction.class, counter, sort, NUMBEROFTABLEROWS );
		odbtable.setName( PAGE );

		odbtable.setCounter( counter );
		odbtable.setColumnNames( NAMES );
		odbtable.setColumnLabels( LABELS );
		odbtable.setColumnSizes( SIZES );
		odbtable.setColumnTypes( TYPES );
		odbtable.setDisplayTransformers( TRANSFORMERS );
		odbtable.setColumnNoWraps( COLUMNNOWRAPS );
		odbtable.setColumnSortable( SORTABLE );
		odbtable.setSortable( true );
		odbtable.setSelectable( false );
		TableHelper.createMenu( odbtable, headerActions, rowActions );
		searchPanel = odbtable.createSearch( SEARCH_NAMES, SEARCH_LABELS );
		Action filter = odbtable.createFilterAction( SEARCH_NAMES, SEARCH_LABELS, 3 );
		searchPanel.addAction( filter );
		// Runs after all column, menu and search settings are applied, so the first page is loaded
		// with them.
		odbtable.reload();  // load data
		TableHelper.setHeaderTooltips( odbtable, TOOLTIPS );
		return odbtable;
	}
}
