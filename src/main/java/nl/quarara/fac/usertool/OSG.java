package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

/**
 * OSG.java
 */
public class OSG implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;
	Vector assetIds = new Vector();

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
		return false;
	}

	public void execute(String[] parameterValues) throws Exception
	{
		if (invokeAdapter.getCompanyId() == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		// The four steps run in this order; the later steps read transactions after any deletions
		// made by the earlier ones.
		handleCurrenCapitalization();
		handleDisinvestment();
		handleMovementIC();
		handleDoubleDisinvestment();
	}

	/**
	 * Voegt per waardering de tweede transactie samen met de eerste als die hoofdtype 1 en 3 hebben
	 * en dezelfde omschrijving dragen.
	 */
	private void handleCurrenCapitalization() throws Exception
	{
		Map parameters;
		parameters = new HashMap();
		parameters.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		parameters.put("Company", invokeAdapter.getCompanyId());
		// The extra "currentCapitalization" key restricts the asset query, so this step may see
		// fewer assets than the later ones.
		parameters.put("currentCapitalization", "");

		// Haal alle assets van de current company.
		Collection assets = AssetBO.getAssets(parameters, false);

		// Itereer de assets
		for(Iterator ai = assets.iterator(); ai.hasNext();)
		{
			Asset asset = (Asset) ai.next();
			Collection valuations = asset.getValuationsCollection(null);
						
			// Itereer de valuations
			for(Iterator vi = valuations.iterator(); vi.hasNext();)
			{
				Valuation valuation = (Valuation) vi.next();
				Collection transactions = TransactionBO.getTransactions(valuation, true);
						
				// Itereer de transacties
				Transaction previousTransaction = null;
				for(Iterator ti = transactions.iterator(); ti.hasNext();)
				{
					Transaction transaction = (Transaction) ti.next();
					// Only the first two transactions of each valuation are compared; the break
					// after the check ends the loop whatever the outcome.
					if(previousTransaction == null)
					{
						previousTransaction = transaction;
						continue;
					}
					if(previousTransaction.getMainTransactionType() == 1
							&& transaction.getMainTransactionType() == 3
							&& previousTransaction.getDescription().trim().equals(transaction.getDescription().trim()))
					{
						// The second amount is folded into the first before the second transaction
						// is deleted, so the valuation's total stays the same.
						previousTransaction.setAmount2(previousTransaction.getAmount2().add(transaction.getAmount2()));
						transaction.delete();
					}
					break;
				}
			}
		}
	}

	/**
	 * Voegt bij activa met status 4 de transactie 3/70 samen met de voorafgaande transactie 2/30
	 * als de omschrijvingen gelijk zijn.
	 */
	private void handleDisinvestment() throws Exception
	{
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
			if (asset.getState() != 4)
				continue;
			Collection valuations = asset.getValuationsCollection(null);
						
			// Itereer de valuations
			for(Iterator vi = valuations.iterator(); vi.hasNext();)
			{
				Valuation valuation = (Valuation) vi.next();
				Collection transactions = TransactionBO.getTransactions(valuation, true);
						
				// Itereer de transacties
				Transaction previousTransaction = null;
				for(Iterator ti = transactions.iterator(); ti.hasNext();)
				{
					Transaction transaction = (Transaction) ti.next();
					if(previousTransaction == null)
					{
						// Leading transactions are skipped until the first 2/30 one; only the
						// transaction right after it is compared, then the loop ends.
						if (transaction.getMainTransactionType() != 2
							|| transaction.getTransactionType() != 30)
							continue;
						previousTransaction = transaction;
						continue;
					}
					if(transaction.getMainTransactionType() == 3
							&& transaction.getTransactionType() == 70 
							&& previousTransaction.getDescription().trim().equals(transaction.getDescription().trim()))
					{
						previousTransaction.setAmount2(previousTransaction.getAmount2().add(transaction.getAmount2()));
						transaction.delete();
					}
					break;
				}
			}
		}		
	}

	/**
	 * Voegt bij activa met status 5 de transactie 3/70 samen met de voorafgaande transactie 2/50
	 * als de omschrijvingen gelijk zijn.
	 */
	private void handleMovementIC() throws Exception
	{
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
			if (asset.getState() != 5)
				continue;
			Collection valuations = asset.getValuationsCollection(null);
						
			// Itereer de valuations
			for(Iterator vi = valuations.iterator(); vi.hasNext();)
			{
				Valuation valuation = (Valuation) vi.next();
				Collection transactions = TransactionBO.getTransactions(valuation, true);
						
				// Itereer de transacties
				Transaction previousTransaction = null;
				for(Iterator ti = transactions.iterator(); ti.hasNext();)
				{
					Transaction transaction = (Transaction) ti.next();
					if(previousTransaction == null)
					{
						// Same as handleDisinvestment, but it anchors on 2/50 and applies to
						// assets with status 5.
						if (transaction.getMainTransactionType() != 2
							|| transaction.getTransactionType() != 50)
							continue;
						previousTransaction = transaction;
						continue;
					}
					if(transaction.getMainTransactionType() == 3
							&& transaction.getTransactionType() == 70 
							&& previousTransaction.getDescription().trim().equals(transaction.getDescription().trim()))
					{
						previousTransaction.setAmount2(previousTransaction.getAmount2().add(transaction.getAmount2()));
						transaction.delete();
					}
					break;
				}
			}
		}		
	}

	/**
	 * Onthoudt activa met status 4 waarvan de eerste waardering meer dan een transactie 3/30 heeft.
	 */
	private void handleDoubleDisinvestment() throws Exception
	{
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
			if (asset.getState() != 4)
				continue;
			Collection valuations = asset.getValuationsCollection(null);
						
			// Itereer de valuations
			boolean validate = true;
			// Only the first valuation of each asset is examined, because validate is cleared
			// before its transactions are counted.
			for(Iterator vi = valuations.iterator(); vi.hasNext() && validate;)
			{
				validate = false;
				Valuation valuation = (Valuation) vi.next();
				Collection transactions = TransactionBO.getTransactions(valuation, true);
						
				// Itereer de transacties
				int counter = 0;
				for(Iterator ti = transactions.iterator(); ti.hasNext();)
				{
					Transaction transaction = (Transaction) ti.next();
					if(transaction.getMainTransactionType() == 3
							&& transaction.getTransactionType() == 30)
					{
						counter++;
					}
				}
				// The asset is only recorded here; nothing is changed, and the ids show up in the
				// completion message.
				if(counter > 1)
				{
					assetIds.add(asset.getId());
				}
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
		// Returns null when no asset was recorded, so no total line is printed.
		if(assetIds.isEmpty())
		{
			return null;
		}

		String completionMessage = "";
		String assetId = "";
		for(int i = 0;  i < assetIds.size(); i++)
		{
			assetId = (String)assetIds.get(i);
			completionMessage+=assetId.trim() + " ";
		}

		// Example: assets "A1" and "B2" give "A1 B2 !!!".
		completionMessage += "!!!";

		return completionMessage;
	}
}
