/*
 * Static helpers that look up, list, create, change and delete asset type records of a company,
 * always through the manager that AssetTypeManagerFactory returns for a DBData. get and create
 * return a two-slot array: slot 0 holds the found or created record, and slot 1 holds an error key
 * when the step fails. update and delete return that error key directly, or null on success. The
 * list and existence queries build a filter string with addFilterTerm alongside a parameter map,
 * so each "?_name" placeholder needs a matching "_name" key. create and update share createBean,
 * so both fill the same fields from the same arrays.
 */
package nl.quarara.fac.boadapters;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeDataBean;
import nl.quarara.fac.db.AssetTypeManager;
import nl.quarara.fac.db.AssetTypeManagerFactory;
import nl.quarara.fac.db.AssetTypePK;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.queries.AssetTypeQuery;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class AssetTypeBO extends BOAdapter
{
	/**
	 * Keys in the parms map that getAssetTypes reads as inclusive lower and upper bounds on the
	 * id; a missing or empty value adds no bound.
	 */
	public static final String FROMTYPE = "FromType";
	public static final String TOTYPE = "ToType";
	
	/**
	 * Builds the composite key from company and id. A FinderException leaves slot 0 null and puts
	 * "key_not_found" in slot 1; any other exception reaches the caller.
	 */
	public static Object[] get(DBData dbData, String companyId, String id)
	throws Exception
	{
		Object[] result = new Object[2];
		AssetTypePK assetTypePK = new AssetTypePK();
		assetTypePK.setCompanyId(companyId);
		assetTypePK.setId(id);
	
		try
		{
			result[0] = AssetTypeManagerFactory.getInstance(dbData).findByPrimaryKey(assetTypePK);
		}
		catch (FinderException e)
		{
			result[1] = "key_not_found";
		}
		
		return result;
	}
	
	/**
	 * The company comes from the "Company" key and the DBData from getDBData(parms). With FromType
	 * "A" and ToType "C" the filter gets three terms: companyId, id >= "A" and id <= "C".
	 */
	public static Collection getAssetTypes(Map parms)
	throws Exception
	{
		if (Log.debug()) Log.debug("getCollection");
		ExecutableQuery query = QueryFactory.create(AssetType.class); 
		query.setCacheable(true);
		String filter;
		Map<String, String> pars = new HashMap<String, String>();
		String companyId;
		String id;

		companyId = (String) parms.get("Company");
		// Starting from null makes the company term the first in the filter; it is added even when
		// the "Company" value is null.
		filter = addFilterTerm(null, "companyId = ?_companyId");
		pars.put("_companyId", companyId);

		id = (String) parms.get(FROMTYPE);
		// An empty string counts as absent, so a blank bound does not narrow the result.
		if (id != null && id.length() > 0)
		{
			filter = addFilterTerm(filter, "id >= ?_fromId");
			pars.put("_fromId", id);
		}
		id = (String) parms.get(TOTYPE);
		if (id != null && id.length() > 0)
		{
			filter = addFilterTerm(filter, "id <= ?_toId");
			pars.put("_toId", id);
		}
		if (Log.debug()) Log.debug("Filter: "+filter);
		if (Log.debug()) Log.debug("Parameters: "+pars);
		query.setFilter(filter);
		query.setParameters(pars);
		// Passes "id" to addOrdering together with parms, which decides the ordering of the
		// result.
		addOrdering(query, parms, "id");

		AssetTypeManager assetTypeManager = AssetTypeManagerFactory.getInstance(getDBData(parms));
		
		return assetTypeManager.getCollection(query);
	}
	
	/**
	 * Tests existence by asking only for the first matching record and checking it for null. It
	 * uses the company's own DBData rather than one from a parms map.
	 */
	public static boolean hasAssetTypes(Company company)
	throws Exception
	{
		ExecutableQuery query = QueryFactory.create(AssetType.class); 
		query.setCacheable(true);
		String filter;
		Map<String, String> pars = new HashMap<String, String>();

		filter = addFilterTerm(null, "companyId = ?_companyId");
		pars.put("_companyId", company.getId());

		if (Log.debug()) Log.debug("Filter: "+filter);
		if (Log.debug()) Log.debug("Parameters: "+pars);
		query.setFilter(filter);
		query.setParameters(pars);

		AssetTypeManager assetTypeManager = AssetTypeManagerFactory.getInstance(company.getDBData());
		
		return assetTypeManager.getFirstObject(query) != null;
	}
	
	/**
	 * New records are always built with notUsed set to false. usageFinDims needs at least 5
	 * entries, and seqNr, seqNrMandatory and defaults need at least 10 each. Exceptions from the
	 * manager's create become an error key in slot 1 through investigate, with no transaction
	 * passed.
	 */
	public static Object[] create(DBData dbData, String companyId, String id, String description, int category, 
		boolean thirdPartyLoan, boolean limitedDepreciation, boolean exclWriteOff, boolean differentAcquisitionValueForAP2, boolean accountingPrinciple2IsUsed,
		int[] usageFinDims, int[] seqNr, boolean[] seqNrMandatory, String[] defaults, boolean depreciateFully)
	throws Exception
	{
		Object[] result = new Object[2];
		AssetTypeManager assetTypeManager = AssetTypeManagerFactory.getInstance(dbData);
		// createBean runs outside the try, so an array that is too short throws to the caller
		// instead of becoming an error key.
		AssetTypeDataBean data = createBean(companyId, id, description, category, thirdPartyLoan, false, limitedDepreciation, exclWriteOff, differentAcquisitionValueForAP2, accountingPrinciple2IsUsed, 
			usageFinDims, seqNr, seqNrMandatory, defaults, depreciateFully);

		try
		{
			result[0] = assetTypeManager.create(data);
		}
		catch (Exception e)
		{
			result[1] = investigate(e, null);
		}
		
		return result;
	}
	
	private static AssetTypeDataBean createBean(String companyId, String id, String description, int category,
		boolean thirdPartyLoan, boolean notUsed, boolean limitedDepreciation, boolean exclWriteOff, boolean differentAcquisitionValueForAP2,
		boolean accountingPrinciple2IsUsed, int[] usageFinDims, int[] seqNr, boolean[] seqNrMandatory, String[] defaults, boolean depreciateFully)
	throws Exception
	{
		AssetTypeDataBean data = new AssetTypeDataBean();
		 
		 data.setCompanyId(companyId);
		 data.setId(id);
		 data.setDescription(description);
		 data.setCategory(category);
		 data.setIs3rdPartyLoan(thirdPartyLoan);
		 data.setNotUsed(notUsed);
		 data.setLimitedDepreciation(limitedDepreciation);
		 // The depreciateFully argument is stored as DepreciateBeyondEconomicLife.
		 data.setDepreciateBeyondEconomicLife(depreciateFully);
		 data.setExclWriteOff(exclWriteOff);
		 data.setUseDifferentAcquisitionValues(differentAcquisitionValueForAP2);
		 data.setAccountingPrinciple2IsUsed(accountingPrinciple2IsUsed);
		 // Positions 0 to 4 of usageFinDims map to financial dimensions 1 to 5.
		 data.setFinancialDimension1Usage(usageFinDims[0]);
		 data.setFinancialDimension2Usage(usageFinDims[1]);
		 data.setFinancialDimension3Usage(usageFinDims[2]);
		 data.setFinancialDimension4Usage(usageFinDims[3]);
		 data.setFinancialDimension5Usage(usageFinDims[4]);
		 // A zero in seqNr is stored as null. For example, seqNr {3, 0, ...} sets SeqNr1 to 3 and
		 // SeqNr2 to null.
		 data.setSeqNr1(seqNr[0] == 0 ? null : new Integer(seqNr[0]));
		 data.setSeqNr2(seqNr[1] == 0 ? null : new Integer(seqNr[1]));
		 data.setSeqNr3(seqNr[2] == 0 ? null : new Integer(seqNr[2]));
		 data.setSeqNr4(seqNr[3] == 0 ? null : new Integer(seqNr[3]));
		 data.setSeqNr5(seqNr[4] == 0 ? null : new Integer(seqNr[4]));
		 data.setSeqNr6(seqNr[5] == 0 ? null : new Integer(seqNr[5]));
		 data.setSeqNr7(seqNr[6] == 0 ? null : new Integer(seqNr[6]));
		 data.setSeqNr8(seqNr[7] == 0 ? null : new Integer(seqNr[7]));
		 data.setSeqNr9(seqNr[8] == 0 ? null : new Integer(seqNr[8]));
		 data.setSeqNr10(seqNr[9] == 0 ? null : new Integer(seqNr[9]));
		 data.setSeqNr1Mandatory(seqNrMandatory[0]);
		 data.setSeqNr2Mandatory(seqNrMandatory[1]);
		 data.setSeqNr3Mandatory(seqNrMandatory[2]);
		 data.setSeqNr4Mandatory(seqNrMandatory[3]);
		 data.setSeqNr5Mandatory(seqNrMandatory[4]);
		 data.setSeqNr6Mandatory(seqNrMandatory[5]);
		 data.setSeqNr7Mandatory(seqNrMandatory[6]);
		 data.setSeqNr8Mandatory(seqNrMandatory[7]);
		 data.setSeqNr9Mandatory(seqNrMandatory[8]);
		 data.setSeqNr10Mandatory(seqNrMandatory[9]);
		 // Default analysis codes are copied as given, including nulls.
		 data.setDefaultAnalysisCode1(defaults[0]);
		 data.setDefaultAnalysisCode2(defaults[1]);
		 data.setDefaultAnalysisCode3(defaults[2]);
		 data.setDefaultAnalysisCode4(defaults[3]);
		 data.setDefaultAnalysisCode5(defaults[4]);
		 data.setDefaultAnalysisCode6(defaults[5]);
		 data.setDefaultAnalysisCode7(defaults[6]);
		 data.setDefaultAnalysisCode8(defaults[7]);
		 data.setDefaultAnalysisCode9(defaults[8]);
		 data.setDefaultAnalysisCode10(defaults[9]);
		 
		 return data;
	}
	
	/**
	 * Company and id come from the existing record, so an update cannot change the key. All other
	 * fields are replaced by the arguments through createBean, with the same array length rules as
	 * create.
	 */
	public static String update(AssetType assetType, String description, int category, boolean thirdPartyLoan, 
		boolean notUsed, boolean limitedDepreciation, boolean exclWriteOff, boolean differentAcquisitionValueForAP2, boolean accountingPrinciple2IsUsed,
		int[] usageFinDims, int[] seqNr, boolean[] seqNrMandatory, String[] defaults, boolean depreciateFully)
	throws Exception
	{
		AssetTypeDataBean data = createBean(assetType.getCompanyId(), assetType.getId(), description, category, thirdPartyLoan, 
			notUsed, limitedDepreciation, exclWriteOff, differentAcquisitionValueForAP2, accountingPrinciple2IsUsed, 
			usageFinDims, seqNr, seqNrMandatory, defaults, depreciateFully);
		
		try
		{
			assetType.update(data);
		}
		catch (Exception e)
		{
			return investigate(e, null);
		}
		
		return null;
	}
	
	/**
	 * For every asset type the query returns for the company, this clears each of the ten analysis
	 * group slots whose group has the given seqNr. It also resets that slot's mandatory flag. Each
	 * slot is tested on its own, so a group that sits in several slots is cleared from all of
	 * them.
	 */
	static void disableExternalAnalysisGroup(DBData dbData, String companyId, int seqNr)
	throws Exception
	{
		Collection assetTypes = new AssetTypeQuery(dbData, companyId, false).fetchData(null, null, null, 999);
		for (final Iterator ati = assetTypes.iterator(); ati.hasNext();)
		{
			AssetType assetType = (AssetType) ati.next();
			
			// The null check comes first so an empty slot is skipped before getSeqNr is called.
			// Clearing the mandatory flag keeps a slot from staying required after it has no
			// group.
			if (assetType.getAnalysisGroup1() != null && assetType.getAnalysisGroup1().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup1(null);
				assetType.setSeqNr1Mandatory(false);
			}
			
			if (assetType.getAnalysisGroup2() != null && assetType.getAnalysisGroup2().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup2(null);
				assetType.setSeqNr2Mandatory(false);
			}

			if (assetType.getAnalysisGroup3() != null && assetType.getAnalysisGroup3().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup3(null);
				assetType.setSeqNr3Mandatory(false);
			}

			if (assetType.getAnalysisGroup4() != null && assetType.getAnalysisGroup4().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup4(null);
				assetType.setSeqNr4Mandatory(false);
			}

			if (assetType.getAnalysisGroup5() != null && assetType.getAnalysisGroup5().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup5(null);
				assetType.setSeqNr5Mandatory(false);
			}

			if (assetType.getAnalysisGroup6() != null && assetType.getAnalysisGroup6().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup6(null);
				assetType.setSeqNr6Mandatory(false);
			}

			if (assetType.getAnalysisGroup7() != null && assetType.getAnalysisGroup7().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup7(null);
				assetType.setSeqNr7Mandatory(false);
			}

			if (assetType.getAnalysisGroup8() != null && assetType.getAnalysisGroup8().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup8(null);
				assetType.setSeqNr8Mandatory(false);
			}

			if (assetType.getAnalysisGroup9() != null && assetType.getAnalysisGroup9().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup9(null);
				assetType.setSeqNr9Mandatory(false);
			}

			if (assetType.getAnalysisGroup10() != null && assetType.getAnalysisGroup10().getSeqNr() == seqNr)
			{
				assetType.setAnalysisGroup10(null);
				assetType.setSeqNr10Mandatory(false);
			}
		}
	}
	
	/**
	 * Returns the key that investigate derives from any exception thrown by the delete, or null
	 * when it succeeds.
	 */
	public static String delete(AssetType assetType)
	throws Exception
	{
		try
		{
			assetType.delete();
		}
		catch (Exception e)
		{
			return investigate(e, null);
		}
		
		return null;
	}
}
