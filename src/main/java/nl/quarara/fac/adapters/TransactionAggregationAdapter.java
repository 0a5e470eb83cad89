/*
 * Shows a read-only screen of four years for the active company and, once confirmed, hands a
 * transaction aggregation job to the submit page. The constructor builds the fields and buttons
 * once through initialize, using the years returned by TransactionAggregationBP. show places them
 * on the page, and its OK button posts back to submit on this same adapter. submit validates the
 * year to aggregate, collects login, database, company and year selections, stores them with the
 * job details on the shared process, and redirects to SubmitAdapter's show. With no active company
 * the constructor builds nothing and show only reports an error.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.TransactionAggregationBP;
import nl.quarara.fac.commands.TransactionAggregationCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class TransactionAggregationAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -6563212465613474330L;
	public static final String PAGE = TransactionAggregationAdapter.class.getName();
	/**
	 * Holds the start year and the last depreciated year; group2 holds the last aggregated and
	 * aggregating years and is also handed to the submit page as its header.
	 */
	private HeaderPanel group1 = new HeaderPanel();
	private FieldGroup group2 = new FieldGroup();
	private static final String TITLE = "Title.TransactionAggregation";
	/**
	 * Passed to the process as className in submit; the value comes from the command class
	 * constant.
	 */
	private static final String CLASSNAME = TransactionAggregationCommand.CLASSNAME; 
	private static final String JOBNAME = "Job.TransactionAggregation"; 
	private Field initialBookYear = new Field("Label.StartYear");
	private Field lastDepreciationRunYear = new Field("Label.LastDepreciated");
	private Field lastAggregatedYear = new Field("Label.LastAggregatedYear");
	private Field aggregatingYear = new Field("Label.AggregatingYear");
	private FloatBar fbShow = new FloatBar();
	private static final String SUBMIT = "submit";

	private TransactionAggregationBP businessProcess;
	private Company company; 
	
	public TransactionAggregationAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		// Without an active company nothing is initialized, so company and businessProcess stay
		// null; show checks companyId before it reads company.
		if ( companyId == null )
			return;
		initialize( dataObject );
	}
	
	protected void initialize( DataObject dataObject ) throws Exception
	{
		// Takes the first element of the array returned for the active company id; an empty result
		// would throw here.
		company = (Company) CompanyBO.get( dbData, companyId )[0];
		businessProcess =  new TransactionAggregationBP( company, company.getNumberOfPeriods() );
		// Must hold at least four entries, in order: start year, last depreciated year, last
		// aggregated year and year to aggregate; each one fills one read-only numeric field below.
		String[] years = businessProcess.retrieveYears();
		
		group1.setWidth( 600 );
		
		initialBookYear.setValue( years[0] );
		initialBookYear.setReadonly(true);
		initialBookYear.setLength(5);
		initialBookYear.setType( "number" );
		group1.addUIObject( initialBookYear );

		lastDepreciationRunYear.setValue( years[1] );
		lastDepreciationRunYear.setReadonly(true);
		lastDepreciationRunYear.setLength(5);
		lastDepreciationRunYear.setType( "number" );
		group1.addUIObject( lastDepreciationRunYear );
		
		lastAggregatedYear.setValue( years[2] );
		lastAggregatedYear.setReadonly(true);
		lastAggregatedYear.setLength(5);
		lastAggregatedYear.setType( "number" );
		group2.add( lastAggregatedYear );
		
		aggregatingYear.setValue( years[3] );
		aggregatingYear.setReadonly( true );
		aggregatingYear.setLength( 5 );
		aggregatingYear.setType( "number" );
		group2.add( aggregatingYear );
		
		// OK posts back to submit on this adapter with validation on and acts as the default
		// button; the inherited finish action is added after it.
		Action ok =  new Action( "Button.OK" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( SUBMIT );
		ok.setValidationEnabled( true );
		ok.setDefault( true );
		fbShow.addAction( ok );
		fbShow.addAction( finish );
		
	}

	public DataObject show( DataObject dataObject ) throws Exception
	{
		if ( companyId == null )
		{
			dataObject.addUIObject( new Message( "NoActiveCompany", "error" ) );
			return finish( dataObject );
		}
		// A set flag means a run is active or ended abnormally, so a new run is refused and the
		// user leaves through finish.
		if ( company.getAggregationInProgress() )
		{
			dataObject.addUIObject( new Message( "ProcessAlreadyInProgressOrEndedAbnormally", "error" ) );
			return finish( dataObject );
		}

		clearScreen( true,false, true );
		dataObject.addUIObject( new Header( TITLE, "screen_name" ) );
		dataObject.addUIObject( group1 );
		dataObject.addUIObject( group2 );
		dataObject.addUIObject( fbShow );
		return dataObject;
	}

	public DataObject submit( DataObject dataObject ) throws Exception
	{
		// validate returns true on failure, and the page then comes back with the error messages
		// it added.
		boolean error = validate( dataObject );
		if ( error )
			return dataObject;

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		
		// Selections start with the session credentials, schema and environment, then company,
		// book year and flag, and end with the year chosen for aggregation under the business
		// process's BOOKYEAR key.
		list.add(new NameValuePair("User", loginHelper.getUser()));
		list.add(new NameValuePair("System", loginHelper.getSystem()));
		// The password goes through Scrambler.scramble before it is stored with the selections.
		list.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
		list.add(new NameValuePair("facLib", dbData.getSchema()));
		list.add(new NameValuePair("Environment", env.getId()));

		list.add(new NameValuePair("Company", companyId));
		list.add(new NameValuePair("BookYear", bookYear));
		list.add(new NameValuePair("governmentActivated", governmentActivated + ""));		

		list.add(new NameValuePair(TransactionAggregationBP.BOOKYEAR, aggregatingYear.getValue() + ""));

		// The job details are stored on the process before the redirect, and the redirect carries
		// the process id, so the submit page works on this same process.
		getProcess().setAttribute( "selections", NameValuePair.getStringArray( list ) );
		getProcess().setAttribute( "className", CLASSNAME );
		getProcess().setAttribute( "title", dataObject.translate( TITLE, dataObject.getLocale() ) );
		getProcess().setAttribute( "jobName", JOBNAME );
		getProcess().setAttribute( "header", group2 );
		dataObject.addUIObject( new RedirectAction( getProcessAdapterPageName( SubmitAdapter.PAGE ), "show", getProcess().getProcessId( ) ) );
		return dataObject;
	}
	
	private boolean validate( DataObject dataObject ) throws Exception
	{
		boolean error = false;
		String[] errors = null;
		
		// Blank text counts as year 0, and text such as " 12 " gives 12; non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		String yearText = aggregatingYear.getValue().trim();
		int yearToAggregate = yearText.length( ) == 0 ? 0 :  Integer.valueOf( yearText );

		// A null result means the year is accepted; any non-null array counts as failure.
		errors = businessProcess.validate( company, yearToAggregate );
		
		if ( errors != null ) 
		{
			error = true;
			addErrors( dataObject, errors );
			aggregatingYear.setInvalidTag();
		}
		
		return error;
	}
	
	private void addErrors ( DataObject dataObject, String[] errors ) throws Exception
	{
		// Skips null and blank entries, so an array holding only blanks still marks failure but
		// shows no message.
		for (int i = 0; i < errors.length; i++)
			if (errors[i] != null && errors[i].trim().length() > 0)
				dataObject.addUIObject(new Message(errors[i], "error"));
	}
}
