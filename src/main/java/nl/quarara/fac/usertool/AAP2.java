/*
 * Copies the accounting principle 1 data of the active company's sub-assets into accounting
 * principle 2. execute first runs validatePrerequisites, which throws before anything is created.
 * It then loads all assets of the company, and for every sub-asset that has a principle 1
 * valuation but no principle 2 valuation it duplicates each of the asset's transactions and then
 * the valuation. The two create helpers share the fields objects, newTransaction, newValuation and
 * sequenceNumber as scratch state and overwrite them on each call. setInvoker must be called
 * before execute, because execute and the validation read the environment and company through
 * invokeAdapter.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.Valuation;

/**
 * In het accounting principle 2 worden de waarde 
 * en de mutaties van de activa gelijk gesteld aan die van AAP1. 
 * 
 */
public class AAP2 implements FACUserTool 
{
	/**
	 * Supplies environment, company and database access; it stays null until setInvoker is called.
	 */
	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * Principle numbers passed to ValuationBO.get and to the create calls: reads use both 1 and 2,
	 * and every copy is written with 2.
	 */
	int	accountingPrinciple1 = 1;
	int	accountingPrinciple2 = 2;

	/**
	 * Fixed values given to every created transaction instead of the original's own: no incoming
	 * financial transaction id, journaling state 0, batch id -1 and a fixed creating user.
	 */
	String incomingFinancialTransactionId = null;

	int journalingState = 0;
	int batchId = -1;
	
	String createdByUser = "FACSYSBEH";

	/**
	 * Scratch state shared by the two create helpers; each call overwrites it, so the values only
	 * describe the most recent copy.
	 */
	Object[] objects;
	Transaction	newTransaction;
	Valuation newValuation;
	int	sequenceNumber = 0;
	
	/**
	 * Default constructor, implements FACUserTool
	 */
    public AAP2() 
    {
        super();
    }

    /**
     * Implement User tool
     * @throws Exception
     */
    public void execute(String[] parameterValues) throws Exception 
    {
   		// Check preconditions
   		this.validatePrerequisites();
		
		// Asset query conditions: the FAC library of the environment and the active company id.
		Map conditions = new HashMap();
		conditions.put("facLib",invokeAdapter.getEnvironment().getFacLib());
		conditions.put("Company", invokeAdapter.getCompanyId());

		// Read all assets of the company
		Collection assets = AssetBO.getAssets(conditions, false);
		Iterator ai = assets.iterator();
		while (ai.hasNext() == true)
		{
			Asset asset = (Asset) ai.next();
			// Only sub-assets are copied; any asset whose getSubAsset() is false is passed over.
			if (asset.getSubAsset() == false)
			{
				continue;
			}
			// Element 0 of each result is the valuation for that principle, or null when there is
			// none, which the check below relies on.
			Valuation valuationAP1 = (Valuation) ValuationBO.get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple1)[0];
			Valuation valuationAP2 = (Valuation) ValuationBO.get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple2)[0];
			// An asset that already has a principle 2 valuation is skipped. This makes a rerun
			// leave earlier copies alone instead of creating duplicates. An asset without a
			// principle 1 valuation has nothing to copy and is skipped as well.
			if (valuationAP1 == null || valuationAP2 != null)
			{
				continue;
			}
			//
			// Start dealing with asset
			//
			// Read all transactions of the asset
			Collection transactions = TransactionBO.getTransactions(asset);
			Iterator ti = transactions.iterator();
			while (ti.hasNext() == true)
			{
				Transaction transaction = (Transaction) ti.next();
				this.createDuplicateTransactionForAP2(transaction);
			}
			this.createDuplicateValuationForAP2(valuationAP1);
		}
   	}

   	/**
   	 * Validate preconditions
   	 * @throws Exception
   	 */
   	private void validatePrerequisites() throws Exception
   	{
   		// Validate company activity
   		String companyId = invokeAdapter.getCompanyId();
   		// Each check throws IllegalArgumentException with a Dutch message, and execute creates
   		// nothing until all three pass.
   		if (companyId == null)
   		{
   			throw new IllegalArgumentException("Er is geen bedrijf actief !");
   		}

   		// Validate that no provisional depreciation proposal exists
   		TransactionBatch batch = DepreciationProposalBP.getCurrentDepreciationBatch(invokeAdapter.getDBData(), companyId);
   		// A non-null batch means the company currently has a pending depreciation proposal.
   		if (batch != null)
   		{
   			throw new IllegalArgumentException("Er is voor dit bedrijf een voorlopig afschr. voorstel aanwezig !");
   		}
   		
   		// Validate that collective batch is empty
   		Integer id = invokeAdapter.getCompany().getCurrentBatchId();
   		// A null current batch id means there is no collective batch to inspect, which counts as
   		// empty.
   		if (id != null)
   		{
   			batch = (TransactionBatch) TransactionBatchBO.get(invokeAdapter.getDBData(), companyId, id)[0];
   			// The batch counts as empty when it has no first transaction.
   			Transaction firstTransactionInBatch = TransactionBO.getFirstTransaction(batch);
   			if (firstTransactionInBatch != null)
   			{
   	   			throw new IllegalArgumentException("De verzamelbatch van dit bedrijf is niet leeg !");
   			}
   		}
   	}
	/**
	 * Create a duplicate transaction for AP2
	 * @param origTransaction
	 * @throws Exception
	 */
	private void createDuplicateTransactionForAP2(Transaction origTransaction) throws Exception
	{
		// Calculate transaction sequence number
		sequenceNumber = origTransaction.getSeqNr() + 500;

		// Among the arguments, only the sequence number, the principle and the fixed field values
		// differ from the original; everything else is taken from it. Example: original sequence 3
		// gives copy sequence 503.
		objects = TransactionBO.create(
			origTransaction.getDBData(),
			origTransaction.getCompanyId(),
			origTransaction.getDocumentNr(), 
			sequenceNumber, 
			origTransaction.getDescription(), 
			origTransaction.getCora(), 
			origTransaction.getAssetId(), 
			accountingPrinciple2, 
			origTransaction.getMainTransactionType(), 
			origTransaction.getTransactionType(), 
			origTransaction.getBookYear(), 
			origTransaction.getPeriod(), 
			origTransaction.getBookYearForJournalization(), 
			origTransaction.getPeriodForJournalization(), 
			origTransaction.getAmount1(), 
			origTransaction.getAmount2(), 
			origTransaction.getAmount3(), 
			incomingFinancialTransactionId,
			origTransaction.getFinDimId1(), 
			origTransaction.getFinDimId2(), 
			origTransaction.getFinDimId3(), 
			origTransaction.getFinDimId4(), 
			origTransaction.getFinDimId5(), 
			journalingState, 
			origTransaction.getReasonCode(),
			batchId,
			createdByUser,
			origTransaction.getProFormaTypeId()
			);

		// A null first element means the transaction was not created; the run stops with the asset
		// id and the document/sequence number in the message.
		if (objects[0] == null)
		{
			String errorMessage = new StringBuilder("Duplication of transaction failed : ").append(origTransaction.getAssetId()).append("/").append(origTransaction.getDocumentAndSequenceNumber()).toString();
			throw new IllegalArgumentException(errorMessage);
		}

		newTransaction = (Transaction) objects[0];
		// Fields that the create call does not take are set afterwards: the state is fixed at 1,
		// and the info level and original interest percentage are copied.
		newTransaction.setState(1);
		newTransaction.setInfoLevel(origTransaction.getInfoLevel());
		// Reversal data is copied only when the original has a positive reversal code. The
		// reversed sequence number gets the same +500 offset so it refers to that transaction's
		// copy; for example, 2 becomes 502.
		if (origTransaction.getRevCode() > 0)
		{
			newTransaction.setRevCode(origTransaction.getRevCode());
			newTransaction.setRevDocumentNr(origTransaction.getRevDocumentNr());
			// Correct original sequence number
			sequenceNumber = origTransaction.getRevSeqNr() + 500;
			newTransaction.setRevSeqNr(sequenceNumber);
		}
		newTransaction.setOriginalInterestPercentage(origTransaction.getOriginalInterestPercentage());
	}

	/**
	 * Create a duplicate valuation for accounting principal 2 based on the valuation in accounting principal 1 for this asset
	 * @param origValuation
	 * @throws Exception
	 */
	private void createDuplicateValuationForAP2(Valuation origValuation) throws Exception
	{
		// Create a new Valuation for accounting principle 2 identical to the existing Valuation for the accounting principle 1
		objects = ValuationBO.create
		(
			origValuation.getDBData(),
			origValuation.getCompanyId(),
			origValuation.getCora(),
			origValuation.getAssetId(),
			accountingPrinciple2,
			origValuation.getDepreciationMethod(),
			origValuation.getDegressivePercentage(),
			origValuation.getAnnuityInterestTableId(),
			origValuation.getAnnuityPercentage(),
			origValuation.getYearPercentageTableId(),
			origValuation.getStartPeriodHandlingMethod(),
			origValuation.getStartDepreciationBookYear(),
			origValuation.getStartDepreciationPeriod(),
			origValuation.getDepreciatableLife(),
			origValuation.getResidualValue(),
			origValuation.getResidualPercentage(),
			origValuation.getDepreciationPaused(),
			origValuation.getInterestCalculationMethod(),
			origValuation.getInterestTableId(),
			origValuation.getInterestPercentage(),
			origValuation.getNumberOfDepreciatedPeriods(),
			origValuation.getLastDepreciationBookYear(),
			origValuation.getLastDepreciationPeriod(),
			origValuation.getPostedDepreciationBalance(),
			origValuation.getPostedAcquisitionBalance(),
			origValuation.getCurrentBookvalueBalance(),
			origValuation.getPreviousBookvalueBalance(),
			origValuation.getInterestBookYear(),
			origValuation.getInterestPeriod(),
			origValuation.getBeyondEconomicLifePercentage()
		);

		// Null in slot 0 means the valuation was not created; the run stops with the asset id.
		if (objects[0] == null)
		{
			String errorMessage = new StringBuilder("Duplication of valuation failed : ").append(origValuation.getAssetId()).toString();
			throw new IllegalArgumentException(errorMessage);
		}

		newValuation = (Valuation) objects[0];

		// The first-transaction reference is set only when a document number greater than 0 is
		// present. Its sequence number is shifted by 500 to point at the copied transaction; for
		// example, 1 becomes 501.
		if (origValuation.getDocumentNr1stTransaction() > 0)
		{
			newValuation.setDocumentNr1stTransaction(origValuation.getDocumentNr1stTransaction());
			// Correct original sequence number
			sequenceNumber = origValuation.getSeqNr1stTransaction() + 500;
			newValuation.setSeqNr1stTransaction(sequenceNumber);
		}

		// The last acquisition year and period are copied only when the year is greater than 0.
		if (origValuation.getLastAcquisitionBookYear() > 0)
		{
			newValuation.setLastAcquisitionBookYear(origValuation.getLastAcquisitionBookYear());
			newValuation.setLastAcquisitionPeriod(origValuation.getLastAcquisitionPeriod());
		}
	}

	/**
	 * This tool has no input fields, validation messages, parameter descriptions, program
	 * description or completion message; these overrides return null.
	 */
	@Override
	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}

	@Override
	public String[] validate() throws Exception {
		return null;
	}

	@Override
	public String[] getParameterDescriptions() throws Exception 
	{

		return null;
	}

	@Override
	public String getProgramDescription() throws Exception {
		return null;
	}
	
	@Override
	public String getCompletionMessage() throws Exception {
		return null;
	}

	/**
	 * Unlike the other tools in this package shown here, this one reports true.
	 */
	@Override
	public boolean getAS400WriterNeeded() throws Exception {
		return true;
	}

	/**
	 * Must be called before execute; it stores the adapter used for all environment and company
	 * access.
	 */
	public void setInvoker( FACUserToolInvokeAdapter uta) throws Exception 
	{
		invokeAdapter = uta;		
	}
}
