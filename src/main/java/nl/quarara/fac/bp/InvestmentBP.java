/*
 * Creates investment transactions for an asset, plus the follow-up bookings needed when an
 * investment lands in a period that has already been depreciated. It also reschedules or validates
 * such transactions. createInvestment copies its arguments into instance fields and builds the
 * descriptions. Then, for each valuation of the asset, it creates one investment transaction;
 * unless the investment is the initial one, it adds dimension-change bookings and catch-up
 * depreciation computed by ProofDepreciationCalculator. All transactions of one call share one
 * document number with rising sequence numbers, run in one database transaction committed at the
 * end, and go to BOAdapter.investigate on the first error. Because the helpers share mutable
 * fields such as facYear, seqNr, values and futureMovementTransactions, calls on one instance must
 * not overlap.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.CalculatorParameter;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ProofDepreciationCalculator;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.FinancialDimensionHistoryBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.FinancialDimensionHistory;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

/**
 * Inherited fields used here (asset, facYear, facPeriod, finYear, finPeriod, post, user,
 * documentNr, seqNr, finBookYear, finBookPeriod, finDimId1 to finDimId5, processParameters,
 * company, numberOfPeriods, use445Correction) carry state between the steps of createInvestment
 * and are overwritten by every call.
 */
public class InvestmentBP extends GenericTransactionBP { 
	private static final long serialVersionUID = 4122477805617250210L;
	/**
	 * The description supplied by the caller; when it is blank, assembleDescriptions puts a
	 * language text on the investment instead.
	 */
	private String description;

	/**
	 * The description put on the investment transaction itself.
	 */
	private String investmentDescription; 
	/**
	 * The description for reversals and catch-up depreciation transactions; it always comes from
	 * the language file and ends in the FAC year and period.
	 */
	private String backlogDescription;

	/**
	 * Filled by validateForPeriodsToSkip with the valuation's transactions from the FAC period
	 * onward, and read only there.
	 */
	@SuppressWarnings("rawtypes")
	private Collection existingTransactions;
	private Transaction existingTransaction;

	/**
	 * The number of periods, counted by PeriodHelper, from the later of the start of depreciation
	 * and the FAC period up to the last depreciated period; it feeds depreciatableLife.
	 */
	private int correctionPeriods;
	/**
	 * The remaining life handed to the calculator: the valuation's life minus the periods already
	 * depreciated plus correctionPeriods, minus any periods to skip.
	 */
	private int depreciatableLife;

	/**
	 * Out and in bookings made for later dimension changes of the current valuation; reset per
	 * valuation and later given depreciation totals by updateFutureMovementTransactions.
	 */
	private Collection<Transaction> futureMovementTransactions;

	/**
	 * The calculator rows for the current valuation. It stays null when no catch-up depreciation
	 * is calculated, which is why createInvestment resets it for every valuation.
	 */
	@SuppressWarnings("rawtypes")
	private Collection values;

	/**
	 * When true, only valuations with accounting principle 2 are processed, and the investment
	 * gets transaction type 15 instead of 10.
	 */
	private boolean ap2Only = false;

	/**
	 * The batch id written on every created transaction; a 0 becomes -1 when posting.
	 */
	private int batchId;
	/**
	 * The journaling state from the caller. The value -1 means the state is looked up per
	 * accounting principle and main transaction type through retrieveJournalingState; any other
	 * value is used as given, except that loan assets force 0 on the investment transaction.
	 */
	private int myJournalingState;

	/**
	 * Only the origin FIN, after trimming, marks the instance as fed from FIN, which makes
	 * retrieveYearsAndPeriods use the incoming transaction's periods; a null origin throws.
	 */
	public InvestmentBP(Company company, int numberOfPeriods, String origin) throws Exception {
		super(company, numberOfPeriods);

		if (origin.trim().equals("FIN")) {
			originatingFromFIN = true;
		}
	}

	/**
	 * Proposes four strings: the FAC year and period, then a second year and period. From FIN the
	 * incoming transaction must not be null; a period beyond numberOfPeriods is capped in the
	 * first pair and kept in the second, so period 13 with 12 periods gives {Y, 12, Y, 13}.
	 * Otherwise the first pair is the period after the last depreciation run, else the asset's
	 * start-use period, else period 1 of the current book year when there is no asset. The second
	 * pair copies the first or stays blank, depending on getDefaultValueInBookPeriod.
	 */
	public String[] retrieveYearsAndPeriods(Asset aAsset, IncomingFinancialTransaction ift) throws Exception {
		String yps[] = new String[4];

		if (originatingFromFIN) {
			if (ift.getPeriod() > numberOfPeriods) {
				yps[0] = "" + ift.getBookYear();
				yps[1] = "" + numberOfPeriods;

				yps[2] = "" + ift.getBookYear();
				yps[3] = "" + ift.getPeriod();					
			} else {
				yps[0] = "" + ift.getBookYear();
				yps[1] = "" + ift.getPeriod();
				
				if (!processParameters.getDefaultValueInBookPeriod()) {
					yps[2] = "";
					yps[3] = "";
				} else {				
					yps[2] = yps[0];
					yps[3] = yps[1];
				}				
			}
		} else {
			int nextPeriod[] = (int[])null;

			// A last run year of 0 or less means no run is recorded, so nextPeriod stays null and
			// the fallbacks below apply.
			if (company.getLastDepreciationRunYear() > 0) {
				nextPeriod = PeriodHelper.getNextPeriod(this.numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
			}

			if (nextPeriod != null) {
				yps[0] = "" + nextPeriod[0];
				yps[1] = "" + nextPeriod[1];
			} else {
				if (aAsset == null) {
					yps[0] = "" + company.getCurrentBookYear();
					yps[1] = "1"; 
				} else {
					yps[0] = "" + aAsset.getStartUseYear();
					yps[1] = "" + aAsset.getStartUsePeriod(); 
				}
			}

			if (!processParameters.getDefaultValueInBookPeriod()) {
				yps[2] = "";
				yps[3] = "";
			} else {
				yps[2] = yps[0];
				yps[3] = yps[1];
			}
		}

		return yps;
	}

	/**
	 * Returns message keys, or null when the period is acceptable. At most two keys are set: one
	 * for a FAC period before the asset's start-use period, and one for the book-year status.
	 * Status 0 and 1 exclude each other, so two slots are enough; with a single message the second
	 * slot stays null.
	 */
	public String[] validateFACYearAndPeriod(Asset aAsset, int facYear, int facPeriod) throws Exception {
		String messages[] = new String[2];
		int index = 0;

		if (aAsset != null) { 
			int theYear = aAsset.getStartUseYear();
			int thePeriod = aAsset.getStartUsePeriod();
			if (PeriodHelper.isBefore(facYear, facPeriod, theYear, thePeriod)) {
				messages[index] = "FACPeriodBeforeStartUsePeriod";
				index++;
			}			
		}

		// Only status 0 and status 1 produce a message here; any other status passes.
		int status = BookYearBO.getPeriodStatus(company, facYear, facPeriod);

		if (status == 0) {
			messages[index] = "bookYear_not_found";
			index++;
		} 
		if (status == 1) {
			messages[index] = "FACPeriodBlockedForManualTransactions";
			index++;
		}

		if (index == 0) {
			messages = (String[])null;
		}

		return messages;
	}

	/**
	 * The value is compared as a double, so 0 and 0.00 both count as zero. Returns a one-key array
	 * or null, and a null value throws.
	 */
	public String[] validateInvestmentValue(BigDecimal investmentValue) throws Exception {
		String messages[] = new String[1];
		int index = 0;

		if (investmentValue.doubleValue() == 0) {
			messages[index] = "InvestmentValueCannotBeZero";
			index++;
		}

		if (index == 0) {
			messages = (String[])null;
		}

		return messages;
	}

	/**
	 * Returns null on success or an error message. When a business-object call reports a message,
	 * the open transaction is passed to BOAdapter.investigate before returning, and an exception
	 * is turned into a message the same way. The asset, periods and flags are copied into fields
	 * first because assembleDescriptions and every helper read them from there.
	 */
	public String createInvestment(
			Asset anAsset,
			boolean anInitialInvestment,
			int aFACYear,
			int aFACPeriod,
			int aFINYear,
			int aFINPeriod,
			String aDescription,
			BigDecimal aTransactionValue,
			IncomingFinancialTransaction aIncomingFinancialTransaction,
			boolean aPost,
			String aUser,
			boolean aAP2OpposedTo,
			Credit aCredit,
			int aBatchId,
			int aJournalingState) throws Exception {

		String message = (String)null;

		asset = anAsset; 
		facYear = aFACYear;
		facPeriod = aFACPeriod;		
		finYear = aFINYear;
		finPeriod = aFINPeriod;
		description = aDescription;
		post = aPost;
		user = aUser;
		ap2Only = aAP2OpposedTo;
		myJournalingState = aJournalingState;
		
		// This must follow the field assignments above, because it reads asset, description,
		// facYear and facPeriod.
		assembleDescriptions(aTransactionValue);
	
		if (aBatchId == 0 && post) {
			aBatchId = -1;
		}
		
		batchId = aBatchId;
		
		// The first create is called with document number 0. The transaction it creates then
		// supplies the document number reused by every later create, and seqNr counts up from 1
		// across all of them.
		documentNr = 0;
		seqNr = 0;
		
		String iftId = (String)null;
		if (aIncomingFinancialTransaction != null) {
			iftId = aIncomingFinancialTransaction.getId();
		}

		int transactionTypeInvestment;

		if (!ap2Only) {
			transactionTypeInvestment = 10;
		} else {
			transactionTypeInvestment = 15; 
		}

		// Loop over the mainBook and (possibly) the opposed AP2.
		@SuppressWarnings("unchecked")
		Iterator<Valuation> vi = anAsset.getValuationsCollection(null).iterator();
		// Makes sure the credit's allocated value grows by the transaction value only once, even
		// when several valuations each get an investment transaction.
		boolean creditAllocated = false;

		// The flag returned here is handed back to commitTransaction at the end, and the current
		// transaction is kept for investigate.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction transaction = DBPersistenceManager.getCurrentTransaction();
		
		try {
			while (vi.hasNext()) {
				Valuation valuation = vi.next();

				if (ap2Only && valuation.getAccountingPrinciple() != 2) {
					continue;
				}

				// Both are reset per valuation, so the movement bookings and calculator rows of
				// one valuation are never combined with another's.
				futureMovementTransactions = new ArrayList<Transaction>();
				values = (Collection)null;

				// Without a FIN year, the investment is journalized in the FAC period itself.
				if (aFINYear == 0) {
					finBookYear = aFACYear;
					finBookPeriod = aFACPeriod;
				} else { 
					finBookYear = aFINYear;
					finBookPeriod = aFINPeriod;
				}

				// Loads finDimId1 to finDimId5 for the FAC period; the create call below reads
				// them.
				retrieveFinancialDimensions(aFACYear, aFACPeriod);

				int journalingState;

				if (myJournalingState == -1) {
	                journalingState = retrieveJournalingState(valuation.getAccountingPrinciple(), 1);
				} else {
					journalingState = myJournalingState;
				}
				
				// Loan assets get journaling state 0 on the investment, overriding both the
				// caller's state and the looked-up one.
				if (anAsset.getLoan()) {
					journalingState = 0;
				}
				
				Object[] result = TransactionBO.create(company.getDBData(),
						company.getId(),
						documentNr,
						++seqNr,
						this.investmentDescription.trim(),
						anAsset.getCora(),
						anAsset.getId(),
						valuation.getAccountingPrinciple(),
						1,
						transactionTypeInvestment,
						aFACYear,
						aFACPeriod,
						finBookYear,
						finBookPeriod,
						aTransactionValue,
						new BigDecimal(0),
						new BigDecimal(0),
						iftId,
						finDimId1,
						finDimId2,
						finDimId3,
						finDimId4,
						finDimId5,
						journalingState,
						0,
						batchId,
						aUser,
						anAsset.getTypeId());

				message = (String)result[1];

				if (message != null) {
					BOAdapter.investigate(null, transaction);

					return message;
				}

				Transaction theTransaction = (Transaction)result[0];

				// A credit makes the transaction type 120. An incoming transaction of type 3,
				// checked next, sets 110 instead, so that type wins when both apply.
				if (aCredit != null) {
					theTransaction.setCreditId(aCredit.getId());
					theTransaction.setTransactionType(120);
					if (!creditAllocated) {
						aCredit.setAllocatedValue(aCredit.getAllocatedValue().add(aTransactionValue));
						creditAllocated = true;
					}
				}

				if (aIncomingFinancialTransaction != null) {
					if (aIncomingFinancialTransaction.getIFTType() == 3) {
						theTransaction.setTransactionType(110);
					}					
				}

				// Taken after the first create, so later creates in this and the following
				// valuations join the same document.
				documentNr = theTransaction.getDocumentNr();

				// Posting first adds the amount to the posted acquisition balance, then sets the
				// state to 1.
				if (post) {
					updatePostedAcquisitionBalance(anAsset, valuation, theTransaction, true);
					theTransaction.setState(1);
				}

				// Marks a sign that contradicts the asset's negative-investment flag, such as -500
				// on a normal asset or +500 on a negative one; a zero value is never marked.
				if (processParameters.getUseCorrectionCodeDC()) {
					if ((!anAsset.getNegativeInvestment() && aTransactionValue.doubleValue() < 0) || (anAsset.getNegativeInvestment() && aTransactionValue.doubleValue() > 0)) {
						theTransaction.setCorrectionCodeDC("J");
					}
				}

				// An initial investment only records its document and sequence number on the
				// valuation. A later investment under any depreciation method other than 11 or 12
				// also gets dimension-change and catch-up depreciation bookings.
				if (anInitialInvestment) {
					valuation.setDocumentNr1stTransaction(documentNr); // Aanschafdocument en -volgnummer eenmalig opslaan.
					valuation.setSeqNr1stTransaction(seqNr);
				} else {
					if (valuation.getDepreciationMethod() == 11 || valuation.getDepreciationMethod() == 12) {
					} else {
						handleFutureMovements(valuation, theTransaction);

						message = createAdditionalDepreciationTransactions(valuation, theTransaction, aCredit);
						if (message != null) {
							BOAdapter.investigate(null, transaction);

							return message;
						}
					}
				}

				// Depreciation totals can only be spread when both movement bookings and
				// calculator rows exist for this valuation.
				if (!futureMovementTransactions.isEmpty() && values != null && !values.isEmpty()) {
					updateFutureMovementTransactions();
				}
			}

			// Done once, after the loop, so the unallocated value of the incoming transaction
			// drops by the value a single time; for example, 500 minus 200 leaves 300.
			if (aIncomingFinancialTransaction != null) {
				message = IncomingFinancialTransactionBO.update(aIncomingFinancialTransaction, aIncomingFinancialTransaction.getUnAllocatedValue().subtract(aTransactionValue));

				if (message != null) {
					BOAdapter.investigate(null, transaction);
					
					return message;
				}
			}
								
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			message = BOAdapter.investigate(e, transaction);
		}

		return message;
	}

	/**
	 * Picks the negative or positive texts by comparing the sign of the value with the asset's
	 * negative-investment flag. A zero value takes the negative texts on a negative-investment
	 * asset and the positive texts on a normal one. A non-blank user description is kept for the
	 * investment, and the backlog text gets a space and "year/period" of the FAC period appended.
	 */
	private void assembleDescriptions(BigDecimal aTransactionValue) throws Exception {
		investmentDescription = this.description; 

		if ((!asset.getNegativeInvestment() && aTransactionValue.doubleValue() < 0) || (asset.getNegativeInvestment() && aTransactionValue.doubleValue() >= 0)) {
			if (description.trim().equals("")) {
				investmentDescription = LanguageHelper.getString("nl.quarara.fac.language", "AdditionalInvestmentNegative");
			}

			backlogDescription = LanguageHelper.getString("nl.quarara.fac.language", "AdditionalInvestmentNegativeReference");
		} else {
			if (description.trim().equals("")) {
				investmentDescription = LanguageHelper.getString("nl.quarara.fac.language", "AdditionalInvestmentPositive");
			}

			backlogDescription = LanguageHelper.getString("nl.quarara.fac.language", "AdditionalInvestmentPositiveReference");
		}

		backlogDescription += " " + facYear + "/" + facPeriod;
	}

	@SuppressWarnings("unchecked")
	private void handleFutureMovements(Valuation aValuation, Transaction aTransaction) throws Exception {
		if (!PeriodHelper.isAfter(asset.getFinDimYearFrom(), asset.getFinDimPeriodFrom(), facYear, facPeriod)) {
			return;
		}

		Transaction currentTransaction = aTransaction;
		Transaction investmentTransaction;

		Collection futureMovements = FinancialDimensionHistoryBO.getAfter(asset, facYear, facPeriod);

		if (futureMovements != null && !futureMovements.isEmpty()) {
			Iterator fmi = futureMovements.iterator();

			while(fmi.hasNext()) {
				FinancialDimensionHistory futureMovement = (FinancialDimensionHistory)fmi.next();

				int futureMovementYear = futureMovement.getBookYear();
				int futureMovementPeriod = futureMovement.getPeriod();
				int futureMovementBookYear;
				int futureMovementBookPeriod;

				// With no FIN year, each booking is journalized in its own movement period;
				// otherwise all of them use the fixed FIN period.
				if (finYear == 0) {
					futureMovementBookYear = futureMovementYear;
					futureMovementBookPeriod = futureMovementPeriod;
				} else {
					futureMovementBookYear = finYear;
					futureMovementBookPeriod = finPeriod;
				}

				investmentTransaction = handleFutureMovement(aValuation, currentTransaction, futureMovement, futureMovementYear, futureMovementPeriod, futureMovementBookYear, futureMovementBookPeriod);

				if (investmentTransaction == null) {
					break;
				}

				currentTransaction = investmentTransaction;
			}
		}

		int futureMovementYear = asset.getFinDimYearFrom();
		int futureMovementPeriod = asset.getFinDimPeriodFrom();
		int futureMovementBookYear;
		int futureMovementBookPeriod;

		if (finYear == 0) {
			futureMovementBookYear = futureMovementYear;
			futureMovementBookPeriod = futureMovementPeriod;
		} else {
			futureMovementBookYear = finYear;
			futureMovementBookPeriod = finPeriod;
		}

		handleFutureMovement(aValuation, currentTransaction, (FinancialDimensionHistory)null, futureMovementYear, futureMovementPeriod, futureMovementBookYear, futureMovementBookPeriod);
	}

	/**
	 * Creates three transactions in the movement period: a zero-amount main type 9 record, and a
	 * main type 1 pair that books the current amount out under the old dimensions and back in
	 * under the new ones. Amount2 holds a factor that is later multiplied by the depreciated
	 * total. For 1000, the out booking is -1000 with factor -1, and the in booking is 1000 with
	 * factor 1 and amount3 1. Error messages are thrown, so the catch in createInvestment handles
	 * them.
	 */
	private Transaction handleFutureMovement(Valuation aValuation, Transaction aCurrentTransaction, FinancialDimensionHistory aFutureMovement, int aFutureMovementYear, int aFutureMovementPeriod, int aFutureMovementBookYear, int aFutureMovementBookPeriod) throws Exception {
		Transaction investmentTransaction = (Transaction)null;

		// Refreshes the shared finDimId fields for the FAC period, although the bookings below
		// take their dimensions from the current transaction and the movement record.
		retrieveFinancialDimensions(facYear, facPeriod);

		int journalingState;

		if (myJournalingState == -1) {
			journalingState = retrieveJournalingState(aValuation.getAccountingPrinciple(), 9);			
		} else {
			journalingState = myJournalingState;
		}
		
		Object[] objects = TransactionBO.create(company.getDBData(),
				company.getId(),
				documentNr,
				++seqNr,
				"Dim. wijz. aanv. investering",
				this.asset.getCora(),
				this.asset.getId(),
				aValuation.getAccountingPrinciple(),
				9,
				40,
				aFutureMovementYear,
				aFutureMovementPeriod,
				aFutureMovementBookYear,
				aFutureMovementBookPeriod,
				new BigDecimal("0"),
				new BigDecimal("0"),
				new BigDecimal("0"),
				null,
				aCurrentTransaction.getFinDimId1(),
				aCurrentTransaction.getFinDimId2(),
				aCurrentTransaction.getFinDimId3(),
				aCurrentTransaction.getFinDimId4(),
				aCurrentTransaction.getFinDimId5(),
				journalingState,
				0,
				batchId,
				user,
				asset.getTypeId());

		if (objects[1] != null) {
			throw new Exception((String)objects[1]);
		}

		if (post) {
			Transaction dimensionChangeTransaction = (Transaction)objects[0];
			dimensionChangeTransaction.setState(1);
		}

		BigDecimal disinvestmentBigDecimal;
		BigDecimal investmentBigDecimal;
		
		// A zero amount takes the positive branch.
		if (aCurrentTransaction.getAmount1().doubleValue() < 0) {
			disinvestmentBigDecimal = new BigDecimal("1");
			investmentBigDecimal = new BigDecimal("-1");
		} else {
			disinvestmentBigDecimal = new BigDecimal("-1");
			investmentBigDecimal = new BigDecimal("1");
		}

		if (myJournalingState == -1) {
			journalingState = retrieveJournalingState(aValuation.getAccountingPrinciple(), 1);
		} else {
			journalingState = myJournalingState;
		}
		
		objects = TransactionBO.create(company.getDBData(),
				company.getId(),
				documentNr,
				++seqNr,
				"Afboeking balanswaarde",
				this.asset.getCora(),
				this.asset.getId(),
				aValuation.getAccountingPrinciple(),
				1,
				40,
				aFutureMovementYear,
				aFutureMovementPeriod,
				aFutureMovementBookYear,
				aFutureMovementBookPeriod,
				aCurrentTransaction.getAmount1().negate(),
				disinvestmentBigDecimal,
				new BigDecimal("0"),
				null,
				aCurrentTransaction.getFinDimId1(),
				aCurrentTransaction.getFinDimId2(),
				aCurrentTransaction.getFinDimId3(),
				aCurrentTransaction.getFinDimId4(),
				aCurrentTransaction.getFinDimId5(),
				journalingState,
				0,
				batchId,
				user,
				asset.getTypeId());


		if (objects[1] != null) {
			throw new Exception((String)objects[1]);
		}

		Transaction disinvestmentTransaction = (Transaction)objects[0];
		disinvestmentTransaction.setInfoLevel(1);

		if (post) {
			disinvestmentTransaction.setState(1);
		}
		
		futureMovementTransactions.add(disinvestmentTransaction);
		
		String fd1;
		String fd2;
		String fd3;
		String fd4;
		String fd5;

		// Without a history record, which happens in the final call, the asset's own dimensions
		// are the target.
		if (aFutureMovement != null) {
			fd1 = aFutureMovement.getFinDimId1();
			fd2 = aFutureMovement.getFinDimId2();
			fd3 = aFutureMovement.getFinDimId3();
			fd4 = aFutureMovement.getFinDimId4();
			fd5 = aFutureMovement.getFinDimId5();
		} else {
			fd1 = asset.getFinDimId1();
			fd2 = asset.getFinDimId2();
			fd3 = asset.getFinDimId3();
			fd4 = asset.getFinDimId4();
			fd5 = asset.getFinDimId5();
		} 

		if (myJournalingState == -1) {
			journalingState = retrieveJournalingState(aValuation.getAccountingPrinciple(), 1);
		} else {
			journalingState = myJournalingState;
		}
		
		objects = TransactionBO.create(company.getDBData(),
				company.getId(),
				documentNr,
				++seqNr,
				"Opboeking balanswaarde",
				this.asset.getCora(),
				this.asset.getId(),
				aValuation.getAccountingPrinciple(),
				1,
				40,
				aFutureMovementYear,
				aFutureMovementPeriod,
				aFutureMovementBookYear,
				aFutureMovementBookPeriod,
				aCurrentTransaction.getAmount1(),
				new BigDecimal("1"),
				investmentBigDecimal,
				null,
				fd1,
				fd2,
				fd3,
				fd4,
				fd5,
				journalingState,
				0,
				batchId,
				user,
				asset.getTypeId());


		if (objects[1] != null) {
			throw new Exception((String)objects[1]);
		}

		investmentTransaction = (Transaction)objects[0];
		investmentTransaction.setInfoLevel(1);

		if (post) {
			investmentTransaction.setState(1);
		}

		futureMovementTransactions.add(investmentTransaction);

		return investmentTransaction;
	}

    @SuppressWarnings("unchecked")
	private String createAdditionalDepreciationTransactions(Valuation aValuation, Transaction aTransaction, Credit aCredit) throws Exception {
		String message = (String)null;

		if (PeriodHelper.isAfter(facYear, facPeriod, aValuation.getLastDepreciationBookYear(), aValuation.getLastDepreciationPeriod())) {
			return message;
		}

		message = createReversingTransactionsForDepreciationBeyondEconomicLife(aValuation);

		if (message != null) {
			return message;
		}

		// Counting starts at whichever is later: the start of depreciation or the FAC period.
		if (PeriodHelper.isAfter(aValuation.getStartDepreciationBookYear(), aValuation.getStartDepreciationPeriod(), facYear, facPeriod)) {
			// Investeringsdatum ligt voor de start afschrijvingsperiode.
			correctionPeriods = PeriodHelper.calculateNumberOfPeriods(numberOfPeriods,
					                                                  aValuation.getStartDepreciationBookYear(),
					                                                  aValuation.getStartDepreciationPeriod(),
					                                                  aValuation.getLastDepreciationBookYear(),
					                                                  aValuation.getLastDepreciationPeriod());
		} else {
			// Investeringsdatum >= start afschrijvingsperiode.
			correctionPeriods = PeriodHelper.calculateNumberOfPeriods(numberOfPeriods,
					                                                  facYear,
					                                                  facPeriod,
					                                                  aValuation.getLastDepreciationBookYear(),
					                                                  aValuation.getLastDepreciationPeriod());
		}

		// For example, a life of 60 with 24 periods depreciated and 6 correction periods gives 42,
		// and two periods to skip then reduce it to 40.
		depreciatableLife = aValuation.getDepreciatableLife() - aValuation.getNumberOfDepreciatedPeriods() + correctionPeriods; 

		ProofDepreciationCalculator calculator = new ProofDepreciationCalculator(processParameters.getFullInterestIn1stPeriod());
	
		Vector periodsToSkip = validateForPeriodsToSkip(aValuation);						

		if (!periodsToSkip.isEmpty()) {
			// Afschrijvingsduur inkorten met de over te slaan perioden.
			depreciatableLife -= periodsToSkip.size(); 
			calculator.setPeriodsToSkipForDepreciation(periodsToSkip);
		}

		CalculatorParameter parameter = initializeCalculatorParameter(aValuation, aTransaction, aCredit);

		// The rows are kept in the field values because summarizeValues reads them later for the
		// movement bookings.
		values = calculator.calculate(company.getDBData(), company, numberOfPeriods, false, aValuation.getLastDepreciationBookYear(), aValuation.getLastDepreciationPeriod(), parameter);

		Iterator vi = values.iterator();

		while (vi.hasNext()) {
			CalculationValue value = (CalculationValue)vi.next();

			message = createAdditionalDepreciationTransaction(aValuation, value);

			if (message != null) {
				return message;
			}
		}

		// With posting, only the rows after the last period divisible by 3 count: remainder 0
		// clears both amounts, remainder 1 sets A and remainder 2 sets B. Rows for periods 4 and 5
		// leave A and B from those rows, while ending at period 6 leaves both at zero, so nothing
		// is added to the valuation.
		if (use445Correction && post) {
			BigDecimal c445A = (BigDecimal)null;
			BigDecimal c445B = (BigDecimal)null; 

			vi = values.iterator();
			
			while (vi.hasNext()) {
				CalculationValue value = (CalculationValue)vi.next();

				int remainder = value.getPeriod() % 3;

				switch (remainder) {
				case 0:
					c445A = new BigDecimal("0.00");
					c445B = new BigDecimal("0.00");
					break;
				case 1:
					c445A = value.getCorrectionAmount445();
					break;
				case 2:
					c445B = value.getCorrectionAmount445();
					break;
				}
			}

			if (c445A != null && c445A.doubleValue() != 0) {
				aValuation.setCorrectionAmount445A(aValuation.getCorrectionAmount445A().add(c445A));
			}

			if (c445B != null && c445B.doubleValue() != 0) {
				aValuation.setCorrectionAmount445B(aValuation.getCorrectionAmount445B().add(c445B));
			}
		}

		return message;
	}

	/**
	 * Describes the newly invested amount on its own: no depreciated periods, no posted
	 * depreciation, the transaction amount as the acquisition balance, and start of use in the FAC
	 * period.
	 */
	private CalculatorParameter initializeCalculatorParameter(Valuation aValuation, Transaction aTransaction, Credit aCredit) throws Exception {
		CalculatorParameter parameter = new CalculatorParameter();

		// Bedragen 445 A en B vooraf op 0 zetten.
		parameter.setCorrectionAmount445A(new BigDecimal("0.00"));
		parameter.setCorrectionAmount445B(new BigDecimal("0.00"));

		parameter.setStartUseYear(facYear);
		parameter.setStartUsePeriod(facPeriod);

		// Depreciation starts at the later of the valuation's own start and the FAC period;
		// interest follows the same rule, but only when the valuation has an interest year.
		if (PeriodHelper.isAfter(aValuation.getStartDepreciationBookYear(), aValuation.getStartDepreciationPeriod(), facYear, facPeriod)) {
			parameter.setStartDepreciationBookYear(aValuation.getStartDepreciationBookYear());
			parameter.setStartDepreciationPeriod(aValuation.getStartDepreciationPeriod());
		} else {			
			parameter.setStartDepreciationBookYear(facYear);
			parameter.setStartDepreciationPeriod(facPeriod);			
		} 

		parameter.setDepreciationMethod(aValuation.getDepreciationMethod());
		parameter.setStartPeriodHandlingMethod(aValuation.getStartPeriodHandlingMethod());
		parameter.setDegressivePercentage(aValuation.getDegressivePercentage());
		parameter.setYearPercentageTableId(aValuation.getYearPercentageTableId());
		parameter.setInterestCalculationMethod(aValuation.getInterestCalculationMethod());
		parameter.setInterestPercentage(aValuation.getInterestPercentage());
		parameter.setInterestTableId(aValuation.getInterestTableId());
		
		if (aValuation.getInterestBookYear() != 0) {
			if (PeriodHelper.isAfter(aValuation.getInterestBookYear(), aValuation.getInterestPeriod(), facYear, facPeriod)) {
				parameter.setInterestBookYear(aValuation.getInterestBookYear());
				parameter.setInterestPeriod(aValuation.getInterestPeriod());				
			} else {
				parameter.setInterestBookYear(facYear);
				parameter.setInterestPeriod(facPeriod);
			}
		}

		parameter.setDepreciatableLife(depreciatableLife);

		// Start period handling 3 and 4 use the valuation's full life instead of the remaining
		// life, so skipped periods do not shorten it.
		if (aValuation.getStartPeriodHandlingMethod() == 3 || aValuation.getStartPeriodHandlingMethod() == 4) {
			parameter.setDepreciatableLife(aValuation.getDepreciatableLife());
		}

		parameter.setNumberOfDepreciatedPeriods(0);
		parameter.setPostedAcquisitionBalance(aTransaction.getAmount1());

		if (aTransaction.getAmount1().doubleValue() < 0) {
			parameter.setNegativeInvestment(true);
		}

		parameter.setPostedDepreciationBalance(new BigDecimal(0));
		parameter.setPreviousBookvalueBalance(new BigDecimal(0));

		// The previous book value equals the invested amount under interest method 1 when a credit
		// is given, or, without a credit, when the incoming transaction has government code 1;
		// otherwise it stays 0.
		if (aCredit != null && aValuation.getInterestCalculationMethod() == 1) {
			parameter.setPreviousBookvalueBalance(parameter.getPostedAcquisitionBalance());
		}

		if (aCredit == null && aTransaction.getIncomingFinancialTransactionId() != null) {
			IncomingFinancialTransaction ift = aTransaction.getIncomingFinancialTransaction();

			if (ift != null) { 
				if (ift.getGovernmentCode() == 1 && aValuation.getInterestCalculationMethod() == 1) {
					parameter.setPreviousBookvalueBalance(parameter.getPostedAcquisitionBalance());
				}
			}
		}

		parameter.setResidualPercentage(aValuation.getResidualPercentage());
		parameter.setResidualValue(new BigDecimal("0.00"));
		parameter.setDepreciationPaused(false);

		return parameter;
	}

	@SuppressWarnings("unchecked")
	private Vector validateForPeriodsToSkip(Valuation aValuation) throws Exception {
		Vector periods = new Vector();

		// Perioden (jaar * 100 + periode) van transacties met type 71 of 72 vanaf de ingevoerde periode verzamelen.
		existingTransactions = TransactionBO.getAfterOrEquals(asset, facYear, facPeriod, aValuation.getAccountingPrinciple());

		Iterator eti = existingTransactions.iterator();
		
		while (eti.hasNext()) {
			existingTransaction = (Transaction)eti.next();

			if (existingTransaction.getMainTransactionType() == 3 &&
					(existingTransaction.getTransactionType() == 71 ||
							existingTransaction.getTransactionType() == 72)) {
				periods.add("" + (existingTransaction.getBookYear() * 100 + existingTransaction.getPeriod()));
			}
		}

		return periods;
	}

	@SuppressWarnings("unchecked")
	private String createReversingTransactionsForDepreciationBeyondEconomicLife(Valuation aValuation) throws Exception {
		Iterator ti = TransactionBO.getTransactions(aValuation, true).iterator();

		while (ti.hasNext()) {
			Transaction transactionToBeReversed = (Transaction)ti.next();

			if (transactionToBeReversed.getMainTransactionType() != 5 || PeriodHelper.isBefore(transactionToBeReversed.getBookYear(), transactionToBeReversed.getPeriod(), facYear, facPeriod)) {
				continue;
			}

			Object[] objects = createReversingTransaction(transactionToBeReversed, backlogDescription, -1);

			if (objects[1] != null) {
				String message = (String)objects[1];

				return message;
			}

			Transaction transaction = (Transaction)objects[0];

			if (post) {
				transaction.setState(1);
			}
		}

		return (String)null;
	}

	/**
	 * Skips rows whose depreciation and interest are both zero. Rows flagged as beyond economic
	 * life become main type 5 with type 85, and when posted they do not touch the posted
	 * depreciation balance; all other rows become main type 3 with type 80. A null transaction in
	 * the result signals failure, and its message is returned.
	 */
	private String createAdditionalDepreciationTransaction(Valuation aValuation, CalculationValue aCalculationValue) throws Exception {
		String message = (String)null;

		if (aCalculationValue.getDepreciationAmount().doubleValue() == 0 && aCalculationValue.getInterestAmount().doubleValue() == 0) {
			return message;
		}

		if (finYear == 0) {
			finBookYear = aCalculationValue.getYear();
			finBookPeriod = aCalculationValue.getPeriod();			
		} else {
			finBookYear = finYear;
			finBookPeriod = finPeriod;
		}

		// Dimensions are looked up for the row's own period, not for the FAC period.
		retrieveFinancialDimensions(aCalculationValue.getYear(), aCalculationValue.getPeriod());

		int journalingState;

		if (myJournalingState == -1) {
			journalingState = retrieveJournalingState(aValuation.getAccountingPrinciple(), 3);
		} else {
			journalingState = myJournalingState;
		}
		
		int mainTransactionType = 3;
		int transactionType = 80;

		if (aCalculationValue.isDepreciationBeyondEconomicLife()) {
			mainTransactionType = 5;
			transactionType = 85;
		}

		Object[] objects = TransactionBO.create(company.getDBData(),
				company.getId(),
				documentNr,
				++seqNr,
				backlogDescription,
				asset.getCora(),
				asset.getId(),
				aValuation.getAccountingPrinciple(),
				mainTransactionType,
				transactionType,
				aCalculationValue.getYear(),
				aCalculationValue.getPeriod(),
				finBookYear,
				finBookPeriod,
				new BigDecimal(0),
				aCalculationValue.getDepreciationAmount(),
				aCalculationValue.getInterestAmount(),
				(String)null,
				finDimId1,
				finDimId2,
				finDimId3,
				finDimId4,
				finDimId5,
				journalingState,
				0,
				batchId,
				user,
				asset.getTypeId());

		if (objects[0] == null) {
			message = (String)objects[1];

			return message;
		} else {
			Transaction transaction = (Transaction)objects[0];
			if (aCalculationValue.getCurrentInterestPercentage() != null) {
			  transaction.setOriginalInterestPercentage(aCalculationValue.getCurrentInterestPercentage());
			}

			if (use445Correction && aCalculationValue.getCorrectionAmount445().doubleValue() != 0) { 
				transaction.setCorrectionAmount445(aCalculationValue.getCorrectionAmount445());
			}

			if (post) {
			    if (!aCalculationValue.isDepreciationBeyondEconomicLife()) {
			       updatePostedDepreciationBalance(asset, aValuation, transaction, false);
			    }
				transaction.setState(1);				
			}
		}

		return message;
	} 

	@SuppressWarnings("unchecked")
	private void updateFutureMovementTransactions() throws Exception {
		Iterator ti = futureMovementTransactions.iterator();

		while (ti.hasNext()) {
			Transaction transaction = (Transaction)ti.next();

			BigDecimal depreciatedTotal = summarizeValues(transaction);

			transaction.setAmount2(depreciatedTotal.multiply(transaction.getAmount2()));
		}
	}

	@SuppressWarnings("unchecked")
	private BigDecimal summarizeValues(Transaction aTransaction) throws Exception {
		BigDecimal depreciatedTotal = new BigDecimal("0");

		int transactionYear = aTransaction.getBookYearForJournalization();
		int transactionPeriod = aTransaction.getPeriodForJournalization();

		Iterator vi = values.iterator();

		while (vi.hasNext()) {
			CalculationValue value = (CalculationValue)vi.next();

			if (value.getDepreciationAmount() != null) {
				if (PeriodHelper.isBefore(value.getYear(), value.getPeriod(), transactionYear, transactionPeriod)) {
					depreciatedTotal = depreciatedTotal.add(value.getDepreciationAmount());
				}
			}
		}

		return depreciatedTotal;
	}

	/**
	 * Moves every transaction in the document of the given transaction to the new FAC and FIN
	 * periods and sets its amount1 to the new value, all inside one database transaction. A FIN
	 * year of 0 means the FAC period is used. The incoming transaction gets the old amount back
	 * and loses the new one, so 300 plus 200 minus 250 leaves 250. Returns null on success,
	 * otherwise the message from BOAdapter.investigate.
	 */
	public static String updateInvestment(Transaction aTransaction,
			                              int aFACYear,
			                              int aFACPeriod,
			                              int aFINYear,
			                              int aFINPeriod,
			                              BigDecimal aTransactionValue) throws Exception {
		// Read before the loop, which may overwrite amount1 when this transaction is part of its
		// own document.
		BigDecimal oldAmount = aTransaction.getAmount1();

		if (aFINYear == 0) {
			aFINYear = aFACYear;
			aFINPeriod = aFACPeriod;
		} 

		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction transaction = DBPersistenceManager.getCurrentTransaction();
		
		try {
			Iterator<?> iterator = TransactionBO.getTransactionsForDocument(aTransaction).iterator();

			while (iterator.hasNext()) {
				Transaction trans = (Transaction)iterator.next();

				trans.setBookYear(aFACYear);
				trans.setPeriod(aFACPeriod);
				trans.setBookYearForJournalization(aFINYear);
				trans.setPeriodForJournalization(aFINPeriod);
				trans.setAmount1(aTransactionValue);
			}

			IncomingFinancialTransaction incomingFinancialTransaction = aTransaction.getIncomingFinancialTransaction();

			if (incomingFinancialTransaction != null) {
				incomingFinancialTransaction.setUnAllocatedValue(incomingFinancialTransaction.getUnAllocatedValue().add(oldAmount).subtract(aTransactionValue));
			}
			
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			return BOAdapter.investigate(e, transaction);
		}

		return (String)null;
	}
}
