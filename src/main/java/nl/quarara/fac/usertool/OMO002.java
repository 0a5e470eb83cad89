package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jsql.DBData;

/*
 * Telt per waardering (cora, actief, waarderingsgrondslag) de transacties van het voorlopige
 * afschrijvingsvoorstel op, werkt de waardering bij en maakt een afschrijvingstransactie
 * in een eigen batch aan, die daarna als verwerkt wordt gemarkeerd.
 */
public class OMO002 implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;
	TransactionBatch transactionBatch = null;
	Company company;

	/*
	 * (non-Javadoc)
	 * 
	 * @see nl.quarara.fac.usertool.FACUserTool#setInvoker(nl.quarara.fac.usertool.FACUserToolInvokeAdapter)
	 */
	public void setInvoker(FACUserToolInvokeAdapter invoker) throws Exception
	{
		this.invokeAdapter = invoker;
	}	

		public void execute(String[] parameterValues) throws Exception
	{
		DBData dbData = invokeAdapter.getDBData();
		String companyId = invokeAdapter.getCompanyId();

		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		// The proposal must exist and contain transactions; both cases throw before anything is
		// changed.
		TransactionBatch depreciationProposal = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);

		// Is er een voorlopig voorstel aanwezig?
		if (depreciationProposal == null)
		{
			throw new IllegalArgumentException("Er is voor bedrijf " + companyId + " geen voorlopig afschrijvingsvoorstel aanwezig !");
		}

		// Retourneer alle transacties
		Iterator iterator = TransactionBO.getTransactions(depreciationProposal).iterator();

		// Controleer of er transacties zijn...
		if (!iterator.hasNext())
		{
			throw new IllegalArgumentException("Het afschrijvingsvoorstel voor bedrijf " + companyId + " is leeg !");
		}

		Transaction transaction = null;

		String cora = null;
		String prvCora = null;        
		String assetId = null;
		String prvAssetId = null;
		int ap = -1;
		int prvAp = -1;
		int numberOfDepreciatedPeriods = 0; 
		BigDecimal totalDepreciated = new BigDecimal("0");  

		company = invokeAdapter.getCompany();
		
		//Batch verwerk base amounts       	
		while (iterator.hasNext())
		{
			transaction = (Transaction) iterator.next();

			cora = transaction.getCora();
			assetId = transaction.getAssetId();
			ap = transaction.getAccountingPrinciple();

			if(prvAssetId == null)
			{
				prvCora = cora;
				prvAssetId = assetId;
				prvAp = ap;
			}

			// Transactions are grouped per run of equal cora, asset and accounting principle, so
			// the proposal's transactions must arrive sorted by these keys; a key that reappears
			// later starts a second group and is booked twice.
			if((!prvCora.equals(cora)) || (!prvAssetId.equals(assetId)) || (prvAp != ap))
			{
				createTransaction(dbData, companyId, prvCora, prvAssetId, prvAp, numberOfDepreciatedPeriods, totalDepreciated);		

				prvCora = cora;
				prvAssetId = assetId;
				prvAp = ap;
				numberOfDepreciatedPeriods = 0;
				totalDepreciated = new BigDecimal("0");				
			}  

			// A zero base amount is still counted as a depreciated period when the reason code is
			// 21, but it adds nothing to the total.
			if (transaction.getAmount2().doubleValue() != 0 || transaction.getReasonCode() == 21)
			{						 
				numberOfDepreciatedPeriods ++;
				totalDepreciated = totalDepreciated.add(transaction.getAmount2());
			}
		}
		
		// Flushes the last group, which the loop above never reaches.
		createTransaction(dbData, companyId, prvCora, prvAssetId, prvAp, numberOfDepreciatedPeriods, totalDepreciated);

		// The batch only exists when at least one group had a non-zero total, so an all-zero
		// proposal leaves no batch to mark.
		if(transactionBatch != null)
		{
			transactionBatch.setProcessedBy("FACSYSBEH");
			// The processing date is set to the batch's own creation date rather than to the
			// current time.
			transactionBatch.setProcessingDate(transactionBatch.getCreationDate());
			transactionBatch.setState(2);
		}
	}

	/**
	 * Werkt de waardering bij met de opgetelde afschrijving en maakt er een afschrijvingstransactie voor aan.
	 */
	private void createTransaction(DBData dbData, String companyId, String prvCora, String prvAssetId, int prvAp,
													int numberOfDepreciatedPeriods, BigDecimal totalDepreciated) throws Exception
	{
		// A group with no counted periods and a zero total changes nothing.
		if(numberOfDepreciatedPeriods == 0 && totalDepreciated.doubleValue() == 0)
		{
			return;
		}

		Valuation valuation = (Valuation) ValuationBO.get(dbData, companyId, prvCora, prvAssetId, prvAp)[0];

		//aantal periode toekennen
		valuation.setNumberOfDepreciatedPeriods(valuation.getNumberOfDepreciatedPeriods()+numberOfDepreciatedPeriods);

		// The period count is saved before this check, so a group of only reason-21 zero amounts
		// still advances the periods but creates no transaction.
		if(totalDepreciated.doubleValue() == 0)
		{
			return;
		}		

		valuation.setPostedDepreciationBalance(valuation.getPostedDepreciationBalance().add(totalDepreciated));

		// Only interest calculation method 2 lowers the previous book value balance; for other
		// methods only the depreciation balance grows.
		if(valuation.getInterestCalculationMethod() == 2)
		{			
			valuation.setPreviousBookvalueBalance(valuation.getPreviousBookvalueBalance().subtract(totalDepreciated)); 
		}  

		// One batch is created lazily and shared by all transactions in this run.
		if(transactionBatch == null)
		{
			transactionBatch = (TransactionBatch) TransactionBatchBO.create(dbData, companyId, "FACSYSBEH", 0)[0];
		}

		// The asset supplies the financial dimensions and the type id copied onto the transaction.
		Asset asset = (Asset) AssetBO.get(company, prvAssetId, false)[0];

		// The description, fiscal year and period, and reporting year and period are fixed, so
		// every transaction is booked in period 12 of 2010.
		Transaction transaction = (Transaction) TransactionBO.create( 
																																			 dbData,
																																			companyId, 
																																			0, //firm opr 
																																			1, 
																																			"Afschr. aug t/m dec 2010", 
																																			prvCora, 
																																			prvAssetId, 
																																			prvAp,
																																			3, 
																																			90,
																																			2010, //fiscale boekjaar                        
																																			12, //fiscale periode                                                                        
																																			2010, //verslag jaar                       
																																			12, //verslag periode
																																			new BigDecimal(0), //amount 
																																			totalDepreciated, //base amount        
																																			new BigDecimal(0), //licence fee                        
																																		  null, //currency id                    
																																		  asset.getFinDimId1(), //financial dimensions                        
																																		  asset.getFinDimId2(), 
																																		  asset.getFinDimId3(), 
																																		  asset.getFinDimId4(), 
																																		  asset.getFinDimId5(), 
																																			0, //plan state 
																																			0, //pre committment                    
																																		  transactionBatch.getBatchId(), 
																																		  "FACSYSBEH",
																																			asset.getTypeId())[0]; 
		transaction.setState(1);
	}	

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getAS400WriterNeeded()
	 */
	public boolean getAS400WriterNeeded() throws Exception
	{
		return false;
	}
	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getProgramDescription()
	 */
	public String getProgramDescription() throws Exception
	{
		return null;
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
