package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Valuation;

/**
 * Zet voor alle waarderingen van het actieve bedrijf die nog niet volledig zijn afgeschreven
 * en een rente-berekeningsmethode hebben het vorige boekwaardesaldo op aanschafsaldo minus afschrijvingssaldo.
 * 
 * MIGR0008.java
 */
public class MIGR0008 implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see nl.quarara.fac.usertool.FACUserTool#setInvoker(nl.quarara.fac.usertool.FACUserToolInvokeAdapter)
	 */
	public void setInvoker(FACUserToolInvokeAdapter invoker) throws Exception
	{
		this.invokeAdapter = invoker;
	}	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getAS400WriterNeeded()
	 */
	public boolean getAS400WriterNeeded() throws Exception
	{
		// This tool reports that it needs the AS400 writer.
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#execute(java.lang.String[])
	 */
	public void execute(String[] parameterValues) throws Exception
	{
		// No company is active, so the asset query below would have no company to filter on; the
		// tool stops before touching any data.
		if (invokeAdapter.getCompanyId() == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		Map parameters;
		parameters = new HashMap();
		parameters.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		parameters.put("Company", invokeAdapter.getCompanyId());

		// Haal alle assets van de current company.
		Collection assets = AssetBO.getAssets(parameters, false);

		// Itereer de assets
		for(Iterator ai = assets.iterator(); ai.hasNext();)
		{
			Asset asset = (Asset) ai.next();
			// A null argument is passed here, and every valuation in the returned collection is
			// considered.
			Collection valuations = asset.getValuationsCollection(null);
						
			// Itereer de valuations
			for(Iterator vi = valuations.iterator(); vi.hasNext();)
			{
				Valuation valuation = (Valuation) vi.next();
				// A valuation whose depreciated periods already equal its depreciatable life, or
				// whose interest calculation method is 0, keeps its previous book value balance
				// unchanged.
				if((valuation.getNumberOfDepreciatedPeriods() == valuation.getDepreciatableLife()) || (valuation.getInterestCalculationMethod() == 0))
						continue;
				
				// En zet het vorige boekwaardesaldo
				valuation.setPreviousBookvalueBalance(valuation.getPostedAcquisitionBalance().subtract(valuation.getPostedDepreciationBalance()));
			}
		}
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
		return null;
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
