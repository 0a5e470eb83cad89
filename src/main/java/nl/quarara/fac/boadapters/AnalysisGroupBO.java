/*
 * Static helpers that look up, list, create, update, enable, disable and delete analysis groups,
 * and that convert group codes between entered and stored form. Lookups and creation return a
 * two-slot array: slot 0 holds the group and slot 1 a message key. Update and delete return the
 * message key, or null on success. Each write validates first and then calls beginTransaction and
 * fetches the current DBTransaction. It then does the write and commits with the flag
 * beginTransaction returned; on an exception it hands the exception and that transaction to
 * investigate, which supplies the message.
 */
package nl.quarara.fac.boadapters;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AnalysisGroupDataBean;
import nl.quarara.fac.db.AnalysisGroupManager;
import nl.quarara.fac.db.AnalysisGroupManagerFactory;
import nl.quarara.fac.db.AnalysisGroupPK;
import nl.quarara.fac.db.Environment;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class AnalysisGroupBO extends BOAdapter
{
	/**
	 * Builds the composite key from company and sequence number. A FinderException becomes
	 * "key_not_found" in slot 1 with slot 0 left null; other exceptions propagate.
	 */
	public static Object[]	get( DBData dbData, String companyId, int seqNr )
		throws Exception
	{
		Object[]			result = new Object[2];
		AnalysisGroupPK		key;
		
		key = new AnalysisGroupPK();
		key.setCompanyId( companyId );
		key.setSeqNr( seqNr );
		try
		{
			result[0] = AnalysisGroupManagerFactory.getInstance( dbData ).findByPrimaryKey( key );
		}
		catch( FinderException e )
		{
			result[1] = "key_not_found";
		}
		return result;
	}

	/**
	 * The company comes from the "Company" entry of parameters, and the same map supplies the
	 * database context through getDBData. The filter has only the company term, so groups marked
	 * not used are listed too.
	 */
	public static Collection getAnalysisGroups( Map parameters )
		throws Exception
	{
		ExecutableQuery			qry;
		AnalysisGroupManager	manager;
		String					filter;
		String					companyId;
		Map parameterMap;
		
		qry= QueryFactory.create( AnalysisGroup.class );
		qry.setCacheable( true );
		parameterMap = new HashMap();

		// Filter part:
		companyId = (String)parameters.get( "Company" );
		filter = addFilterTerm( null, "companyId = ?_companyId" );
		parameterMap.put( "_companyId", companyId );
		
		qry.setFilter( filter );
		
		qry.setParameters( parameterMap );
		manager = AnalysisGroupManagerFactory.getInstance( getDBData( parameters ) );
		return( manager.getCollection( qry ) );
	}
	
    /**
     * Returns quietly when the group does not exist. Otherwise it sets the not-used flag and then
     * passes the same company and sequence number to AssetTypeBO.disableExternalAnalysisGroup.
     */
    public static void disableAnalysisGroup( DBData dbData, String companyId, int seqNr ) 
    	throws Exception
    {
        AnalysisGroup ag = (AnalysisGroup)get( dbData, companyId, seqNr )[0];
        if( ag == null ) return;
        ag.setNotUsed( true );
        // Now do the external analysisGroup
        AssetTypeBO.disableExternalAnalysisGroup( dbData, companyId, seqNr );
    }

    /**
     * Expects the group to exist, since the lookup result is used directly, and only clears the
     * not-used flag.
     */
    public static void enableAnalysisGroup( DBData dbData, String companyId, int seqNr )
    	throws Exception
    {
        AnalysisGroup ag = (AnalysisGroup)get( dbData, companyId, seqNr )[0];
        ag.setNotUsed( false );
    }

	/**
	 * For type "N" the code is parsed as an int, zero-padded to ten digits and cut from the left
	 * to the group's length. Example: "42" with length 5 becomes "0000000042", and substring(5)
	 * gives "00042". Other types, and input that fails to parse, come back unchanged.
	 */
	public static String formatCode( AnalysisGroup analysisGroup, String code )
		throws Exception
	{
		if( analysisGroup.getType().equals( "N" ) )
		{
			DecimalFormat	nf;
			
			nf = new DecimalFormat( "0000000000" );
			try
			{
				code = nf.format( Integer.parseInt( code ) );
				// A length above 10 gives a negative start index, so substring throws and the
				// ten-digit padded value from the line above is returned.
				code = code.substring( 10 - analysisGroup.getLength() );
			}
			catch( RuntimeException re )
			{
				// We probably have bogus data as input.
				// Never mind, just return it as received.
			}
		}
		return code;
	}
	
	/**
	 * Only type "N" codes go through NumericIdTransformer, and its result is cast to String; other
	 * codes pass through as given.
	 */
	public static String unFormatCode( AnalysisGroup analysisGroup, String code )
		throws Exception
	{
		if( analysisGroup.getType().equals( "N" ) )
		{
			NumericIdTransformer t = new NumericIdTransformer();
			
			return	( String )t.transform( code );
		}
		else
		{
			return( code );
		}
	}
	
	/**
	 * The name check runs before any bean is built, so a duplicate returns "duplicate_key" at
	 * once. With autoNumber a negative start value returns "value_must_be_positive"; without it
	 * the start value is stored as 0 whatever was passed.
	 */
	public static Object[]	create( DBData dbData, String companyId, int seqNr, int usage, String name, String shortName,
									String type, int length, int decimals, boolean autoNumber, int startValue )
		throws Exception
	{
		Object[]					result = new Object[2];
		String						message;
		AnalysisGroupManager		manager;
		AnalysisGroupDataBean		dataBean;
		DBTransaction				dbTransaction;
		
		// ## Check for validity ...
		message = validateName( dbData, companyId, name );
		if( message != null )
		{
			result[1] = message;
			return( result );
		}

		// ## Now create the bean ...
		manager = AnalysisGroupManagerFactory.getInstance( dbData );
		dataBean = new AnalysisGroupDataBean();
		dataBean.setCompanyId( companyId );
		// A seqNr of 0 asks for the next number: one above the company's current maximum, so a
		// maximum of 7 gives 8.
		if( seqNr == 0 )
		{
			seqNr = manager.getSeqNrMax( companyId ) + 1;
		}
		dataBean.setSeqNr( seqNr );
		dataBean.setUsage( usage );
		dataBean.setName( name );
		dataBean.setShortName( shortName );
		dataBean.setType( type );
		if( type.equals( "N" ) )
		{
			if( length > 9 )
			{
				length = 9;	// Otherwise >= 1 billion !
			}
		}
		dataBean.setLength( length );
		dataBean.setDecimals( decimals );
		dataBean.setAutoNumber( autoNumber );
		if( autoNumber )
		{
			if( startValue < 0 )
			{
				result[1] =	"value_must_be_positive";
				return( result );
			}
			else
			{
				dataBean.setStartValue( startValue );
			}
		}
		else
		{
			dataBean.setStartValue( 0 );
		}

		boolean alreadyActive = beginTransaction();
		// The transaction is read before the try so investigate receives it if create or commit
		// throws.
		dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			result[0] = manager.create( dataBean );
			commitTransaction( alreadyActive );
		}
		catch( Exception e )
		{
			result[1] = investigate( e, dbTransaction );
		}
		return( result );
	}

	/********************************************************************************
	 * Check if the name is unique within the company.
	 * 
	 * @param dbData		Database context
	 * @param companyId		Company id.
	 * @param name			Name of the AnalysisGroup
	 * 
	 * @return	"duplicate_key" if the name already exists, otherwise null.
	 ********************************************************************************
	*/
  private static String validateName( DBData dbData, String companyId, String name )
  		throws Exception
  {
	 AnalysisGroupManager	manager;
	 ExecutableQuery		qry;
	 Map						parameters;
	 
   	manager = AnalysisGroupManagerFactory.getInstance( dbData );

	qry = QueryFactory.create( AnalysisGroup.class,	null, "seqNr" );
	qry.setFilter( "companyId = ?_companyId AND name = ?_name" );
	parameters = new HashMap();
	parameters.put( "_companyId", companyId );
	parameters.put( "_name", name );
	qry.setParameters( parameters );

	if( manager.getFirstObject( qry ) != null )
	{
		return( "duplicate_key" );
	}
	else
	{
		return( null );
	}
 }
	
	public static String update( AnalysisGroup analysisGroup, int usage, String name, String shortName,
								 String type, int length, int decimals, boolean autoNumber, int startValue )
		throws Exception
	{
		String			message;
		DBTransaction	dbTransaction;
		
		// The name is checked only when it changes; otherwise validateName would find this group
		// itself and report "duplicate_key".
		if( name.equals( analysisGroup.getName() ) == false )
		{
			message = validateName( analysisGroup.getDBData(), analysisGroup.getCompanyId(), name );
			if( message != null ) return( message );
		}
		if( autoNumber && ( startValue < 0 ) )
		{
			return( "value_must_be_positive" );
		}
		
		boolean alreadyActive = beginTransaction();
		dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			analysisGroup.setUsage( usage );
			analysisGroup.setName( name );
			analysisGroup.setShortName( shortName );
			analysisGroup.setType( type );
			analysisGroup.setLength( length );
			analysisGroup.setDecimals( decimals );
			analysisGroup.setAutoNumber( autoNumber );
			if( autoNumber )
			{
				analysisGroup.setStartValue( startValue );
			}
			else
			{
				analysisGroup.setStartValue( 0 );
			}
			commitTransaction( alreadyActive );
		}
		catch( Exception e )
		{
			return( investigate( e, dbTransaction ) );
		}
		return( null );
	}
	
	/**
	 * Name and short name, each passed through escapeSingleQuotes, are written by a raw update on
	 * the FacLib database of the environment. The update's condition holds the sequence number
	 * alone, with no company term.
	 */
	static void updateExternalAnalysisGroup( Environment env, int seqNr, String name, String shortName )
		throws Exception
	{
		AnalysisGroupManager	manager;
		
		manager = AnalysisGroupManagerFactory.getInstance( getDBData( env.getFacLib() ) );
		manager.generalUpdate( "name = " + escapeSingleQuotes( name )
							   + ",shortName = " + escapeSingleQuotes( shortName ),
							   "seqNr = " + seqNr );
	}
	
	public static String	delete( AnalysisGroup analysisGroup )
		throws Exception
	{
		DBTransaction		dbTransaction;

		boolean alreadyActive = beginTransaction();
		dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			analysisGroup.delete();
			commitTransaction( alreadyActive );
		}
		catch( Exception e )
		{
			return( investigate( e, dbTransaction ) );
		}
		return( null );
	}
}
