/*
 * Static helpers that read, list, create, change and delete asset value records, each tying an
 * asset and an analysis group sequence number to a value. get and create return a two-slot array
 * with the record in slot 0 and an error key in slot 1. update and delete return that error key,
 * or null on success. Every write runs between beginTransaction and commitTransaction, and on
 * failure the current DBTransaction is handed to investigate.
 */
package nl.quarara.fac.boadapters;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.AssetValueDataBean;
import nl.quarara.fac.db.AssetValueManager;
import nl.quarara.fac.db.AssetValueManagerFactory;
import nl.quarara.fac.db.AssetValuePK;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class AssetValueBO extends BOAdapter
{
	/**
	 * The key has four parts: company, seqNr, cora and assetId. A FinderException becomes
	 * "key_not_found" in slot 1, with slot 0 left null.
	 */
	public static Object[] get(DBData dbData, String companyId, int seqNr, String cora, String assetId)
	throws Exception
	{
		Object[] result = new Object[2];
		AssetValuePK assetValuePK = new AssetValuePK();
		assetValuePK.setCompanyId(companyId);
		assetValuePK.setSeqNr(seqNr);
		assetValuePK.setAssetId(assetId);
		assetValuePK.setCora(cora);
	
		try
		{
			result[0] = AssetValueManagerFactory.getInstance(dbData).findByPrimaryKey(assetValuePK);
		}
		catch (FinderException e)
		{
			result[1] = "key_not_found";
		}
		
		return result;
	}
	
	public static Collection getCollection(DBData dbData, String companyId, String assetId)
	throws Exception
	{
		ExecutableQuery	query = QueryFactory.create(AssetValue.class); 
		query.setCacheable(true);
		String filter;
		Map<String, Comparable> pars = new HashMap<String, Comparable>();

		filter = addFilterTerm(null, "companyId = ?_companyId");
		pars.put("_companyId", companyId);

		filter = addFilterTerm(filter, "assetId = ?_assetId");
		pars.put("_assetId", assetId);

		// The cora condition is a literal in the filter, so it needs no parameter entry. Only rows
		// with cora 'A' for that company and asset are listed.
		filter = addFilterTerm(filter, "cora = 'A'");

		query.setFilter(filter);
		query.setParameters(pars);
		
		AssetValueManager assetValueManager = AssetValueManagerFactory.getInstance(dbData);
		
		return assetValueManager.getCollection(query);
	}
	
	/**
	 * The group's company and seqNr are copied from analysisGroup, so a null group throws before
	 * any transaction starts.
	 */
	public static Object[] create(DBData dbData, String companyId, String cora, String assetId, AnalysisGroup analysisGroup, String value)
	throws Exception
	{
		Object[] result = new Object[2];
		AssetValueManager assetValueManager = AssetValueManagerFactory.getInstance(dbData);
		
		AssetValueDataBean assetValueData = new AssetValueDataBean();
		assetValueData.setCora(cora);
		assetValueData.setAssetId(assetId);
		assetValueData.setCompanyId(companyId);
		assetValueData.setAnalysisGroupCompanyId(analysisGroup.getCompanyId());
		assetValueData.setSeqNr(analysisGroup.getSeqNr());
		assetValueData.setValue(value);
		// The flag from beginTransaction goes back to commitTransaction, pairing the two calls.
		// The transaction is captured before the try so investigate can act on it if create
		// throws, in which case commit is never reached.
		boolean ut = beginTransaction();
		DBTransaction tran = DBPersistenceManager.getCurrentTransaction();
		try
		{
			 result[0] = assetValueManager.create(assetValueData);
			 commitTransaction(ut);
		}
		catch (Exception e)
		{
			result[1] = investigate(e, tran);
		}
		
		return result;
	}

	/**
	 * The new value is set through the record's own setter inside the transaction.
	 */
	public static String update(AssetValue assetValue, String value)
	throws Exception
	{
		boolean ut = beginTransaction();
		DBTransaction tran = DBPersistenceManager.getCurrentTransaction();
		try
		{
			assetValue.setValue(value);
			commitTransaction(ut);
		}
		catch (Exception e)
		{
			return investigate(e, tran);
		}
		
		return null;
	}


	public static String delete(AssetValue assetValue)
	throws Exception
	{
		boolean ut = beginTransaction();
		DBTransaction tran = DBPersistenceManager.getCurrentTransaction();
		try
		{
			assetValue.delete();
			commitTransaction(ut);
		}
		catch (Exception e)
		{
			return investigate(e, tran);
		}
		
		return null;
	}
	
	/**
	 * "seqNr" must map to an Integer or the cast throws. Both the company and seqNr terms are
	 * always added, even when their values are null.
	 */
	public static Collection getAssetValues(Map parms)
	throws Exception
	{
		ExecutableQuery query = QueryFactory.create(AssetValue.class); 
		query.setCacheable(true);
		String filter;
		Map<String, Comparable> pars = new HashMap<String, Comparable>();
		String companyId;
		Integer seqNr;

		companyId = (String) parms.get("Company");
		filter = addFilterTerm(null, "companyId = ?_companyId");
		pars.put("_companyId", companyId);

		seqNr = (Integer) parms.get("seqNr");
		filter = addFilterTerm(filter, "seqNr = ?_seqNr");
		pars.put("_seqNr", seqNr);

		query.setFilter(filter);
		query.setParameters(pars);
		
		AssetValueManager assetValueManager = AssetValueManagerFactory.getInstance(getDBData(parms));
		
		return assetValueManager.getCollection(query);
	}
}
