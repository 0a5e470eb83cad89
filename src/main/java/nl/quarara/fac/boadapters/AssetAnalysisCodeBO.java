/*
 * Static helpers that read, list, create, update and delete the analysis codes attached to an
 * asset. Every stored code first goes through AnalysisGroupBO.formatCode, so creation and update
 * need the owning analysis group. The group's company can differ from the asset's company. Results
 * follow the BOAdapter pattern: a two-slot array of object and message key for get and create, and
 * a message key or null for update and delete.
 */
package nl.quarara.fac.boadapters;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetAnalysisCodeDataBean;
import nl.quarara.fac.db.AssetAnalysisCodeManager;
import nl.quarara.fac.db.AssetAnalysisCodeManagerFactory;
import nl.quarara.fac.db.AssetAnalysisCodePK;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class AssetAnalysisCodeBO extends BOAdapter
{
	/**
	 * The key combines company, sequence number, asset id and cora. A missing row yields
	 * "key_not_found" in slot 1.
	 */
	public static Object[]	get( DBData dbData, String companyId, int seqNr, String cora, String assetId )
		throws Exception
	{
		Object[]						result = new Object[2];
		AssetAnalysisCodePK				key;
		
		key = new AssetAnalysisCodePK();
		key.setCompanyId( companyId );
		key.setSeqNr( seqNr );
		key.setAssetId( assetId );
		key.setCora( cora );
		try
		{
			result[0] = AssetAnalysisCodeManagerFactory.getInstance( dbData ).findByPrimaryKey( key );
		}
		catch( FinderException e )
		{
			result[1] = "key_not_found";
		}
		return result;
	}

	/**
	 * Returns the cacheable set of codes for one asset of one company. The cora term is a literal
	 * in the filter rather than a bound parameter, so only rows with cora 'A' are returned
	 * whatever the caller's context.
	 */
	public static Collection	getCollection( DBData dbData, String companyId, String assetId )
		throws Exception
	{
		ExecutableQuery					qry;
		String							filter;
		AssetAnalysisCodeManager		manager;
		Map<String, Comparable>			params;
		
		qry = QueryFactory.create( AssetAnalysisCode.class );
		qry.setCacheable( true );
		params = new HashMap<String, Comparable>();

		filter = addFilterTerm( null, "companyId = ?_companyId" );
		params.put( "_companyId", companyId );
		filter = addFilterTerm( filter, "assetId = ?_assetId" );
		params.put( "_assetId", assetId );
		filter = addFilterTerm( filter, "cora = 'A'" );
		
		qry.setFilter( filter );
		qry.setParameters( params );
		
		manager = AssetAnalysisCodeManagerFactory.getInstance( dbData );
		return( manager.getCollection( qry ) );
	}
	
	/**
	 * An empty or null group company falls back to the asset's company. The group is then looked
	 * up so its type and length can drive formatting.
	 */
	public static Object[]	create( DBData dbData, String companyId, String cora, String assetId,
			                        String analysisGroupCompanyId, int analysisGroupSeqNr,
			                        String code )
		throws Exception
	{
		Object[]					result;
		if( ( analysisGroupCompanyId == null ) || ( analysisGroupCompanyId.length() == 0 ) )
		{
			// Fall back to the company of the asset if none is given.
			analysisGroupCompanyId = companyId;
		}

		// We need an analysis group object for formatting the code. Its company may
		// differ from the company of the asset.
		result = AnalysisGroupBO.get( dbData, analysisGroupCompanyId, analysisGroupSeqNr );
		// A failed group lookup is returned as is, so the caller sees "key_not_found" with slot 0
		// null and no code is created.
		if( result[1] != null ) return( result );
		
		return( create( dbData, companyId, cora, assetId, (AnalysisGroup)result[0], code ) );
	}

	/**
	 * The group's company and sequence number go into the new row, and the entered code is
	 * formatted before storing. Example: group type "N", length 5 and code "42" store "00042".
	 */
	public static Object[]	create( DBData dbData, String companyId, String cora, String assetId,
			                        AnalysisGroup analysisGroup, String code )
		throws Exception
	{
		Object[]					result = new Object[2];
		AssetAnalysisCodeManager	manager;
		AssetAnalysisCodeDataBean	dataBean;
		DBTransaction				dbTransaction;

		// ## Now create the bean ...
		manager = AssetAnalysisCodeManagerFactory.getInstance( dbData );
		dataBean = new AssetAnalysisCodeDataBean();
		dataBean.setCompanyId( companyId );
		dataBean.setCora( cora );
		dataBean.setAssetId( assetId );
		dataBean.setAnalysisGroupCompanyId( analysisGroup.getCompanyId() );
		dataBean.setSeqNr( analysisGroup.getSeqNr() );
		// Always create a formatted code ...
		code = AnalysisGroupBO.formatCode( analysisGroup, code );
		dataBean.setCode( code );

		boolean alreadyActive = beginTransaction();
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

	/**
	 * A fresh data bean carries the key fields copied from the existing row plus the newly
	 * formatted code. The analysisGroup argument is used only to format the code, not to change
	 * the row's group.
	 */
	public static String	update( AssetAnalysisCode assetAnalysisCode, AnalysisGroup analysisGroup,
			                        String code )
		throws Exception
	{
		AssetAnalysisCodeDataBean	dataBean;
		DBTransaction				dbTransaction;
		
		dataBean = new AssetAnalysisCodeDataBean();
		dataBean.setCompanyId( assetAnalysisCode.getCompanyId() );
		dataBean.setCora( assetAnalysisCode.getCora() );
		dataBean.setAssetId( assetAnalysisCode.getAssetId() );
		dataBean.setAnalysisGroupCompanyId( assetAnalysisCode.getAnalysisGroupCompanyId() );
		dataBean.setSeqNr( assetAnalysisCode.getSeqNr() );
		// Always create a formatted code ...
		code = AnalysisGroupBO.formatCode( analysisGroup, code );
		dataBean.setCode( code );
		
		boolean alreadyActive = beginTransaction();
		dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			assetAnalysisCode.update( dataBean );
			commitTransaction( alreadyActive );
		}
		catch( Exception e )
		{
			return( investigate( e, dbTransaction ) );
		}
		return( null );
	}
	
	public static String	delete( AssetAnalysisCode assetAnalysisCode )
		throws Exception
	{
		DBTransaction					dbTransaction;

		boolean alreadyActive = beginTransaction();
		dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			assetAnalysisCode.delete();
			commitTransaction( alreadyActive );
		}
		catch( Exception e )
		{
			return( investigate( e, dbTransaction ) );
		}
		return( null );
	}
}
