/*
 * Builds two lookup tables for one company and book year, mapping keys of the form
 * assetTypeId/principle/journal type/sequence to an account or dimension id and to its
 * description. The constructor does all the work: it loads the company's asset types, pre-fills
 * every key with an empty string, then overwrites entries from each asset type's main account
 * scheme and its additional journaling data. Descriptions come from the FMSHelper when one is
 * given. Afterwards callers only read, through getId, getDescription or getIdAndDescription, which
 * rebuild the same key and return an empty string for unknown keys.
 */
package nl.quarara.fac.gov.reports;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.boadapters.AdditionalJournalingDataBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.fms.FMSHelper;

public class AdditionalJournalingDataHelper
{
	private FMSHelper fmsHelper;
	private Company company;
	private int year;
	private int period = 1;
	
	private Collection assetTypes = null;
	private Iterator ati;
	private AssetType assetType;
	private String key;
	private String value;
	private int apLimit;
	/**
	 * Keyed like "A1/2/47/0"; both maps are public and filled in place during construction.
	 */
	public HashMap ids;
	public HashMap descriptions;	//descriptions only
	
	public AdditionalJournalingDataHelper(Company company, int year, FMSHelper fmsHelper) throws Exception
	{
		this.company = company;
		this.year	= year;
		this.fmsHelper = fmsHelper;
		initialize();
	}

	private void initialize() throws Exception
	{
		Map filter;

		//Retrieve all Asset Types
		filter	= new HashMap();
		filter.put("facLib",		company.getDBData().getSchema());
		filter.put("Company",		company.getId());

		assetTypes				= AssetTypeBO.getAssetTypes(filter);
		if (assetTypes == null || assetTypes.isEmpty())
		{
			// With no asset types the maps are never created, so ids and descriptions stay null.
			return;
		}
		
		initializeHashMap();
		retrieveAdditionalJournalingData();
	}

	private void initializeHashMap() throws Exception
	{
		ids = new HashMap();
		descriptions = new HashMap();
		value = "";
		
		ati = assetTypes.iterator();
		while (ati.hasNext())
		{
			assetType	= (AssetType)ati.next();
			
			// A second accounting principle doubles the keys, giving principle numbers 1 and 2.
			apLimit			= 1;
			if (assetType.getAccountingPrinciple2IsUsed())
			{
				apLimit = 2;
			}		
			for (int ap1=1;ap1<=apLimit;ap1++)
			{
				// Every journal type from 10 to 90 gets keys, sequence 0 for the main account and
				// 1 to 5 for fixed dimensions: 81 x 6 keys per principle.
				for (int jt=10;jt<=90;jt++)
				{
					key = assetType.getId()+"/"+ap1+"/"+jt+"/"+"0";
					ids.put(key, value);
					descriptions.put(key, value);
					for (int seqNr=1;seqNr<=5;seqNr++)
					{
						key = assetType.getId()+"/"+ap1+"/"+jt+"/"+seqNr;
						ids.put(key, value);
						descriptions.put(key, value);
					}
				}
			}
		}
	}

	private void retrieveAdditionalJournalingData() throws Exception
	{
		ati = assetTypes.iterator();
		while (ati.hasNext())
		{
			assetType = (AssetType)ati.next();		
			apLimit			= 1;
			if (assetType.getAccountingPrinciple2IsUsed())
			{
				apLimit = 2;
			}
			
			for (int ap1=1;ap1<=apLimit;ap1++)
			{
				MainAccountScheme mas = MainAccountSchemeBO.getMainAccountSchemeToUse(assetType, ap1, year, period);
				// Without a scheme for this principle the pre-filled empty entries are kept.
				if (mas == null)
				{
					continue;
				}
				String[] mad = retrieveMainAccountData(mas); 
				for (int jt=10;jt<=90;jt++)
				{
					key = assetType.getId()+"/"+ap1+"/"+jt+"/"+"0";
					// Journal types share one main account per block of ten: jt 47 gives 47/10-1 =
					// 3, so mainAccountId4 with its description at index 12.
					int madIndex = (jt/10)-1;
					ids.put(key, mad[madIndex]);
					descriptions.put(key,  mad[madIndex + 9]);

					// Only sequence 0 is read from the database; its fixed dimensions feed
					// sequences 1 to 5 below.
					AdditionalJournalingData ajd = (AdditionalJournalingData)AdditionalJournalingDataBO.get(company.getDBData(),company.getId(),assetType.getId(),ap1,jt,0)[0];
					if (ajd != null)
					{
						String[] fdd = retrieveAdditionalJournalingData(ajd);
						for (int seqNr=1;seqNr<=5;seqNr++)
						{
							key = assetType.getId()+"/"+ap1+"/"+jt+"/"+seqNr;
							// Sequence 5 lands on indexes 4 and 9, which are always empty strings.
							int fddIndex = seqNr - 1;
							ids.put(key, fdd[fddIndex]);
							descriptions.put(key,  fdd[fddIndex + 5]);
						}
						
					}
				}
			}
		}		
	}

	private String[] retrieveMainAccountData(MainAccountScheme mas) throws Exception {
		// Indexes 0-8 hold the account ids and 9-17 their descriptions; a description stays null
		// when the id is blank or there is no FMSHelper, which getDescription later turns into an
		// empty string.
		String[] mad = new String[18];
		mad[0] = mas.getMainAccountId1();
		mad[1] = mas.getMainAccountId2();
		mad[2] = mas.getMainAccountId3();
		mad[3] = mas.getMainAccountId4();
		mad[4] = mas.getMainAccountId5();
		mad[5] = mas.getMainAccountId6();
		mad[6] = mas.getMainAccountId7();
		mad[7] = mas.getMainAccountId8();
		mad[8] = mas.getMainAccountId9();
		
		for (int i=0;i < 9;i++)
		{
			if (mad[i].trim().length() > 0 && fmsHelper != null)
			{
				mad[i+9] = fmsHelper.getDescription(mad[i], 0);
			}
		}
		return mad;
	}

	private String[] retrieveAdditionalJournalingData(AdditionalJournalingData ajd) throws Exception
	{
		String[] fdd = new String[10];
		fdd[0] = ajd.getFixedDimension1();
		fdd[1] = ajd.getFixedDimension2();
		fdd[2] = ajd.getFixedDimension3();
		fdd[3] = ajd.getFixedDimension4();
		fdd[4] = "";
									// No '5' available
		for (int i=0;i < 4;i++)
		{
			if (fdd[i].trim().length() > 0 && fmsHelper != null)
			{
				fdd[i+5] = fmsHelper.getDescription(fdd[i], i+1);
			}
		}
		fdd[9] = "";
									//	No '5' available
		return fdd;
	}

	public String[] getIdAndDescription(String assetTypeId, int ap, int jt, int seqNr) throws Exception
	{

		String[] values = new String[2];
		values[0] = getId(assetTypeId, ap, jt, seqNr);
		values[1] = getDescription(assetTypeId, ap, jt, seqNr);
		return values;
	}
	
	public String getId(String assetTypeId, int ap, int jt, int seqNr) throws Exception
	{
		// Must match the key format built during initialization, or every lookup falls back to an
		// empty string.
		String key = assetTypeId+"/"+ap+"/"+jt+"/"+seqNr;
		String value = (String)ids.get(key);
		if (value == null)
		{
			value = "";
		}
		return value;
	}
	
	public String getDescription(String assetTypeId, int ap, int jt, int seqNr) throws Exception
	{
		String key = assetTypeId+"/"+ap+"/"+jt+"/"+seqNr;
		String value = (String)descriptions.get(key);
		if (value == null)
		{
			value = "";
		}
		return value;
	}
	
}
