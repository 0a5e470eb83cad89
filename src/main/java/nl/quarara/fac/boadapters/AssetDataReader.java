/*
 * Reads asset properties for a generic data reader. Property names beginning with
 * "assetAnalysisCode" or "assetValue" followed by a sequence number resolve to the matching child
 * record, and all other names go to CommonObjectDataReader. One query built in the constructor is
 * reused for every such lookup, with its sequence-number parameter reset on each call.
 */
package nl.quarara.fac.boadapters;

import java.util.Iterator;

import nl.quarara.esp.util.CommonObjectDataReader;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AssetDataReader extends CommonObjectDataReader
{
	private static final long serialVersionUID = -5900137519122605376L;

	private ExecutableQuery qry;

	private static final String SQL = "seqNr = ?_seqNr";
	
	public AssetDataReader() throws Exception
	{
		super( Asset.class );
		qry = QueryFactory.create( AssetAnalysisCode.class, SQL );
	}
	
	@Override
	public Object getValue( Object object, String name ) throws Exception
	{
		// Example: "assetAnalysisCode3" gives the text "3", which is bound as _seqNr, and the
		// first matching code is returned. No match returns an empty string. The assetValue branch
		// below reuses the same query and filter for the asset's value collection.
		if( name.startsWith( "assetAnalysisCode" ) )
		{
			String seqNr = name.substring( "assetAnalysisCode".length() );
			Asset a = (Asset)object;
			qry.setParameter( "_seqNr", seqNr );
			Iterator iterator = a.getAssetAnalysisCodeCollection( qry ).iterator();
			if( iterator.hasNext() )
			{
				AssetAnalysisCode analysisCode = (AssetAnalysisCode)iterator.next();
				return analysisCode.getCode();
			}
			return "";
		}
		else if( name.startsWith( "assetValue" ) )
		{
			String seqNr = name.substring( "assetValue".length() );
			Asset a = (Asset)object;
			qry.setParameter( "_seqNr", seqNr );
			Iterator iterator = a.getAssetValueCollection( qry ).iterator();
			if( iterator.hasNext() )
			{
				AssetValue assetValue = (AssetValue)iterator.next();
				return assetValue.getValue();
			}
			return "";
		}
		return super.getValue( object, name );
	}

	@Override
	public Class getType( String name ) throws Exception
	{
		// Both prefixes report String, matching the empty-string fallback in getValue.
		if( name.startsWith( "assetAnalysisCode" ) || name.startsWith( "assetValue" ) )
		{
			return String.class;
		}
		return super.getType( name );
	}
}
