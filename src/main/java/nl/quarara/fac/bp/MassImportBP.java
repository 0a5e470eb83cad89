/*
 * Checks imported investment rows (types 10 and 15) and depreciation rows (type 90) against an
 * asset and stages each as a transaction in a batch. It then posts the batch by turning each
 * staged row into a real investment or depreciation booking and deleting the staged row.
 * addToProposal is called per row before postProposal, which runs all rows in one database
 * transaction and commits only if no row returns a message. The asset and valuation fields are
 * overwritten by each row. Period and amount checks are delegated to an InvestmentBP and an
 * AdditionalDepreciationBP.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class MassImportBP extends MassTransactionBP {
	private static final long	serialVersionUID	= -4886986842375239773L;
	public static final String	TYPE				= "TYPE";
	/**
	 * Holds the valuation of the most recently handled depreciation row, in both addToProposal and
	 * postProposal.
	 */
	private Valuation			valuation;
	private InvestmentBP		investmentBP;
	private AdditionalDepreciationBP additionalDepreciationBP; 

	public MassImportBP(Company company, int numberOfPeriods) throws Exception {
		super(company, numberOfPeriods);
		// Both helpers get the same company and period count, so their period checks match this
		// import.
		investmentBP = new InvestmentBP(company, numberOfPeriods, "FAC");
		additionalDepreciationBP = new AdditionalDepreciationBP(company, numberOfPeriods);
	}

	/**
	 * Returns null when the row is staged, otherwise the first error text. Cheap checks run before
	 * lookups: with numberOfPeriods 12, a facPeriod of 13 returns the facPeriod message before any
	 * asset is read.
	 */
	public String addToProposal(TransactionBatch transactionBatch, int transType, String journalize, String cora, String id, int facYear, int facPeriod, int finYear,
			int finPeriod, BigDecimal amountA, String description, BigDecimal amountB, int accPrin, int bbvCat) throws Exception {

		
		// Type 15 must be enabled at company level here and at asset type level below.
		if(transType == 15 && !processParameters.getUseDifferentAcquisitionValues()){
			return "transType " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value") + "( company level)";
		}
		if(facPeriod < 1 || facPeriod > numberOfPeriods){
			return "facPeriod " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
		}
		Object[] objects;
		// AssetBO.get returns a pair of result and message; a null result means the lookup failed
		// and its message is returned.
		if ( (objects = AssetBO.get(company, id, false))[0] == null) {
			return (String) objects[1];
		}
		asset = (Asset) objects[0];
		if(asset.getState() != 2){
			return "assetState" + " " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
		}
		if (transType == 15) {
			if (!asset.getAssetType().getUseDifferentAcquisitionValues()) {
				return "transType " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value") + "( type level)";
			}
			// For type 15 a valuation for the given accounting principle must exist; only its
			// presence is checked here.
			if ((objects = ValuationBO.get(transactionBatch.getDBData(), company.getId(), cora, asset.getId(), accPrin))[0] == null) {
				return "AP2 not found ?!?";
			}
		}
		
		String[] messages = null;
		messages = validateFINYearAndPeriod(finYear, finPeriod, 0, 9999);
		if(messages != null) {
			return messages[0];
		}
		// The investment amount goes to amount1 and the two depreciation amounts go to amount2 and
		// amount3; unused slots stay zero.
		BigDecimal amount1 = BigDecimal.ZERO;
		BigDecimal amount2 = BigDecimal.ZERO;
		BigDecimal amount3 = BigDecimal.ZERO;
		// everything except the investment types (10 and 15) is a depreciation
		if(transType != 10 && transType != 15) {
			if ((objects = ValuationBO.get(transactionBatch.getDBData(), company.getId(), cora, asset.getId(), accPrin))[0] == null) {
				return (String) objects[1];
			}
			valuation = (Valuation) objects[0];
			messages = additionalDepreciationBP.validateFACYearAndPeriod(valuation, facYear, facPeriod);
			if (messages == null) {
				// Principle 1 fills the first pair of validated amounts and any other principle
				// fills the second pair.
				if (accPrin == 1) {
					messages = additionalDepreciationBP.validateAmounts(amountA, amountB, BigDecimal.ZERO, BigDecimal.ZERO);
				}
				else {
					messages = additionalDepreciationBP.validateAmounts(BigDecimal.ZERO, BigDecimal.ZERO, amountA, amountB);
				}
			}
			if (messages == null) {
				messages = additionalDepreciationBP.validateDepreciationAmount(asset, valuation, amountA);
			}
			amount2 = amountA;
			amount3 = amountB;
		}
		else {
			messages = investmentBP.validateFACYearAndPeriod(asset, facYear, facPeriod);
			if(messages == null) {
				messages = investmentBP.validateInvestmentValue(amountA);
			}
			amount1 = amountA;
		}
		// Each check above runs only while messages is still null, so this returns the first
		// failure found.
		if (messages != null) {
			return messages[0];
		}
		
		// A zero finYear means no separate financial period was given, so the fac year and period
		// are used.
		if(finYear == 0) {
			finYear = facYear;
			finPeriod = facPeriod;
		}
		// Fills the finDimId fields that the create call below reads.
		retrieveFinancialDimensions(facYear, facPeriod);
		// Only types 15, 10 and 90 get a default description; any other type keeps the blank one.
		if (description == null || description.trim().length() == 0) {
			switch (transType) {
				case 15:
					description = LanguageHelper.getString("nl.quarara.fac.language", "IMPORT_ADDITIONAL_INVESTMENT_AP2_PROCTYPE") + " (MT)";
					break;
				case 10:
					description = LanguageHelper.getString("nl.quarara.fac.language", "IMPORT_ADDITIONAL_INVESTMENT_PROCTYPE") + " (MT)";
					break;
				case 90:
					description = LanguageHelper.getString("nl.quarara.fac.language", "IMPORT_ADDITIONAL_DEPRECIATION_AND_INTEREST_PROCTYPE") + " (MT)";
					break;
			}
		}
		// The staged record carries the amounts, periods and dimensions that postProposal reads
		// back when posting.
		objects = TransactionBO.create(transactionBatch.getDBData(), company.getId(), 0, 1, description, cora,
				asset.getId(), accPrin, 9, transType, facYear, facPeriod, finYear, finPeriod, amount1, amount2, amount3, null,
				finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, 0, 0, transactionBatch.getBatchId(), transactionBatch.getCreatedBy(), "");
		if(objects[0] == null) {
			return (String) objects[1];
		}
		Transaction transaction = (Transaction) objects[0];
		transaction.setBookingIndicator(bbvCat);
		// "true" gives state 1 and "false" keeps the default. Anything else, including null, gives
		// -1, which posting of type 90 replaces with a looked-up state.
		if(!"false".equals(journalize)){ // journalize null, true or false...
			if("true".equals(journalize)){
				transaction.setJournalingState(1);
			} else {
				transaction.setJournalingState(-1);
			}
		}
		// The batch end and financial periods come from the first row staged, while endYear is
		// still 0.
		if(transactionBatch.getEndYear() == 0) {
			transactionBatch.setEndYear(facYear);
			transactionBatch.setEndPeriod(facPeriod);
			transactionBatch.setFinYear(finYear);
			transactionBatch.setFinPeriod(finPeriod);
		}
		return null;
		
	}

	@Override
	public String createProposal(TransactionBatch transactionBatch, String user) throws Exception {
		
		return null;
	}

	@Override
	public String[] retrieveYearsAndPeriods() throws Exception {
		
		return null;
	}

	@Override
	public String postProposal(TransactionBatch transactionBatch, String user) throws Exception {
		this.user = user;
		getParameters(transactionBatch);
		String message = null;
		// The flag from beginTransaction is handed back to commitTransaction, and the current
		// DBTransaction is kept for investigate on failure.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try {
			Transaction transaction = null;
			// Each staged row that posts without a message is removed from the list and deleted,
			// so a failure returns with earlier rows handled and later ones untouched.
			for (Iterator<Transaction> transactions = TransactionBO.getTransactions(transactionBatch).iterator(); transactions.hasNext();) {
				transaction = transactions.next();
				asset = (Asset) AssetBO.get(company, transaction.getAssetId(), false)[0];
				switch (transaction.getTransactionType()) {
					case 10:
						message = investmentBP.createInvestment(asset, false, transaction.getBookYear(), transaction.getPeriod(), transaction.getBookYearForJournalization(),
								transaction.getPeriodForJournalization(), transaction.getDescription(), transaction.getAmount1(), null, true, user, false, null, transaction.getBatchId(),
								transaction.getJournalingState());
						break;
					case 15:
						// Differs from type 10 only in passing true as the twelfth argument.
						message = investmentBP.createInvestment(asset, false, transaction.getBookYear(), transaction.getPeriod(), transaction.getBookYearForJournalization(),
								transaction.getPeriodForJournalization(), transaction.getDescription(), transaction.getAmount1(), null, true, user, true, null, transaction.getBatchId(),
								transaction.getJournalingState());
						break;
					case 90:
						// If no valuation is found the row books nothing but is still deleted
						// below.
						valuation = (Valuation) ValuationBO.get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), transaction.getAccountingPrinciple())[0];
						if (valuation != null) {
							retrieveFinancialDimensions(transaction.getBookYear(), transaction.getPeriod());
							int journalingState = transaction.getJournalingState();
							// A -1 journaling state from staging is resolved here through
							// retrieveJournalingState.
							if(transaction.getJournalingState() == -1) {
								journalingState = retrieveJournalingState(transaction.getAccountingPrinciple(), 3);
							}
							// Builds the posted depreciation with amount1 zero and the staged
							// amount2 and amount3, under the current user and the asset's type.
							Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), 0, 1,
									transaction.getDescription(), asset.getCora(), asset.getId(), transaction.getAccountingPrinciple(), 3, 
									90, transaction.getBookYear(), transaction.getPeriod(), transaction.getBookYearForJournalization(), transaction.getPeriodForJournalization(), new BigDecimal(0), transaction.getAmount2(), transaction.getAmount3(), null, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, journalingState, 0, 
									transaction.getBatchId(), user, asset.getTypeId());
							if (objects[0] == null) { 
								message = (String) objects[1]; 
								// Leaves the switch; the message is handled right after it.
								break; 
							}
							Transaction newTransaction = (Transaction) objects[0];
							// The depreciation balance is updated before the new transaction is
							// given state 1.
							updatePostedDepreciationBalance(asset, valuation, newTransaction, false);
							newTransaction.setState(1);
						}
						break;
				}
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
				// The row is removed from the iterated list before it is deleted in the database.
				transactions.remove();
				if ((message = TransactionBO.delete(transaction, null, null)) != null) {
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			// The batch is marked state 1 only after every row has posted.
			transactionBatch.setState(1);
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			// Any exception is passed to investigate, and its result becomes the returned message.
			message = BOAdapter.investigate(e, dbTransaction);
		}
		return message;
	}


	@Override
	public String[][] getExtraBatchDetails(TransactionBatch transactionBatch) throws Exception {
		return new String[0][0];
	}

	@Override
	public String[] validateFACYearAndPeriod(int facYear, int facPeriod) throws Exception {
		// Returns a two-element array of nulls rather than null.
		String[] messages = new String[2];
		return messages;
	}

	@Override
	public String getTransactionDescription(TransactionBatch transactionBatch) throws Exception {
		return "";
	}

	@Override
	public void addParameters(TransactionBatch transactionBatch, String[][] selections) throws Exception {
	}

	private void getParameters(TransactionBatch transactionBatch) throws Exception {
	}

	public  String getParameter(TransactionBatch transactionBatch, String parmName) throws Exception {
		return "";
	}
}
