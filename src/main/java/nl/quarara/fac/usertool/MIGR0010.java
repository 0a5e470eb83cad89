package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.jsql.DBData;

/**
 * Maakt voor activa zonder hoofdrekeningen op de waardering de hoofdrekeningen aan.
 * De standaard hoofdrekeningen van het activatype worden overgenomen; de posities die in het
 * masker op '1' staan krijgen de kostenplaats (financiele dimensie 5) van het actief.
 *  
 * MIGR0010.java
 */
public class MIGR0010 implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;
	
	String mask;
	
	/**
	 * The accounting principle is always 1 for both the lookup and the create.
	 */
	int accountingPrinciple = 1;
	int year;
	int period;
	
	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#setInvoker(nl.quarara.fac.usertool.FACUserToolInvokeAdapter)
	 */
	public void setInvoker(FACUserToolInvokeAdapter invoker) throws Exception
	{
		this.invokeAdapter = invoker;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getAS400WriterNeeded()
	 */
	public boolean getAS400WriterNeeded() throws Exception
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#execute(java.lang.String[])
	 */
	public void execute(String[] parameterValues) throws Exception
	{
		if (invokeAdapter.getCompanyId() == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		// The first parameter is required; a missing or null value fails here before any data is
		// read.
		mask = parameterValues[0].trim();
		if(mask.length() != 8)
		{
			throw new IllegalArgumentException("Invalid mask length !");
		}
		
		// Only positions 0 to 7 are checked and used, so the ninth main account is never replaced
		// by the cost account.
		for(int i = 0; i < 8; i ++)		
		{
			if(mask.charAt(i) != '0' && mask.charAt(i) != '1')
			{
				throw new IllegalArgumentException("Invalid character found(character is not (0 or 1)) !");
			}
		}
		
		Map parameters;
		parameters = new HashMap();
		parameters.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		parameters.put("Company", invokeAdapter.getCompanyId());
		
		// Haal alle assets van de current company.
		Collection assets = AssetBO.getAssets(parameters, false);
		
		// Itereer de assets
		Iterator ai = assets.iterator();
		DBData dbData = invokeAdapter.getDBData();
		String companyId = invokeAdapter.getCompanyId();
		// Every record is read and written with cora "A".
		String cora = "A";
		// The array is reused across assets, but retrieveTypeDefaults overwrites all nine slots
		// before each create, so no value from a previous asset carries over.
		String[] maIds = {"", "", "", "", "", "", "", "", ""};
		
		while(ai.hasNext())
		{
			Asset asset = (Asset) ai.next();
			String assetId = asset.getId();
			// The start-use year and period are kept in fields because retrieveTypeDefaults reads
			// them to choose the account scheme.
			year = asset.getStartUseYear();
			period = asset.getStartUsePeriod();
			
			Object[] objects = ValuationMainAccountBO.get(dbData, companyId, cora, assetId, accountingPrinciple, year, period);
			
			// An asset that already has a main-account record for its start-use year and period is
			// skipped, so running the tool twice creates no duplicates.
			if(objects[0] != null)
			{
				continue;
			}
			
			maIds = retrieveTypeDefaults(asset.getAssetType(), maIds);
			
			maIds = supplyCostAccount(asset.getFinDimId5(), maIds);
			
			ValuationMainAccountBO.create(dbData, companyId, cora, assetId, accountingPrinciple, year,
																		period, maIds[0], maIds[1], maIds[2], maIds[3], maIds[4], maIds[5], maIds[6], maIds[7], maIds[8]);
		}
	}

	/**
	 * Vult maIds met de hoofdrekeningen uit het rekeningschema van het activatype,
	 * of met lege waarden als er geen schema is.
	 */
	private String[] retrieveTypeDefaults(AssetType assetType, String[] maIds) throws Exception
	{
		MainAccountScheme mas = MainAccountSchemeBO.getMainAccountSchemeToUse(assetType, accountingPrinciple, year, period);

		if(mas == null)
		{
			maIds[0] = "";
			maIds[1] = "";
			maIds[2] = "";
			maIds[3] = "";
			maIds[4] = "";
			maIds[5] = "";
			maIds[6] = "";
			maIds[7] = "";
			maIds[8] = "";
		}
		else
		{
			maIds[0] = mas.getMainAccountId1();
			maIds[1] = mas.getMainAccountId2();
			maIds[2] = mas.getMainAccountId3();
			maIds[3] = mas.getMainAccountId4();
			maIds[4] = mas.getMainAccountId5();
			maIds[5] = mas.getMainAccountId6();
			maIds[6] = mas.getMainAccountId7();
			maIds[7] = mas.getMainAccountId8();
			maIds[8] = mas.getMainAccountId9();
		}
		
		return maIds;
	}

	/**
	 * Zet de kostenplaats op de posities die in het masker op '1' staan,
	 * tenzij de kostenplaats leeg is.
	 */
	private String[] supplyCostAccount(String costAccount, String[] maIds) throws Exception
	{
		// A blank cost account leaves the type defaults as they are instead of blanking the masked
		// slots.
		if(costAccount.trim().length() == 0)
		{
			return maIds;
		}
				
		// Example: mask "10000001" puts the cost account in slots 0 and 7 and keeps the type
		// defaults in slots 1 to 6 and 8.
		for(int i = 0; i < 8; i ++)
		{
			if(mask.charAt(i) == '1')
			{
				maIds[i] = costAccount;
			}
		}
		return maIds;
	}


	/**
	 * Deze methode wordt gebruikt om meer in te stellen dan str-waarden.
	 * Indien ondersteuning wordt gevraagd, dan wordt deze methode aangeroepen.
	 *
	 * @return Het Field Group object, null wanneer deze methode geen ondersteuning biedt.
	 */
	public FieldGroup getFieldGroup() throws Exception
	{
		return null;
	}

	/**
	 * Deze methode wordt aangeroepen om de ingevoerde palens te valideren.
	 *
	 * @return String array met invalide velden of null is velden bevinden zich in een correcte toestand.
	 */
	public String[] validate() throws Exception
	{
		return null;
	}

	/**
	 * Deze methode wordt gebruikt voor het invullen van de parameterbeschrijvingen.
	 * Indien er geen parameters mogelijk zijn dan dient null te worden geretourneerd.
	 *
	 * @return De parameterbeschrijvingen.
	 */
	public String[] getParameterDescriptions() throws Exception
	{
		String[] descriptions = { "Mask (8 pos. 0/1)" };
		return descriptions;
	}

	/**
	 * Deze methode wordt gebruikt voor het invullen van de omschrijving van dit programma.
	 *
	 * @return null, er is geen omschrijving.
	 */
	public String getProgramDescription() throws Exception
	{
		return null;
	}

	/**
	 * Deze methode wordt gebruikt voor het invullen van de totaal regel van de afdruk van de gebruiker tool.
	 * Indien er geen totaal regel afgedrukt hoeft te worden dan wordt null geretourneerd.
	 *
	 * @return De totaal regel of null.
	 */
	public String getCompletionMessage() throws Exception
	{
		return null;
	}
}
