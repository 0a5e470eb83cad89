/*
 * Base logic for building asset transactions: it creates reversals of existing transactions and
 * the extra depreciation transactions that a depreciation calculator produces. It also keeps the
 * balances on the asset's valuation in step with posted amounts. The constructor loads the
 * accounting principle defaults and process parameters from the data set. The fields asset,
 * finYear, finPeriod, documentNr, seqNr, post and user are read here but never assigned, so they
 * must be set before the create methods run. Each created transaction takes the shared documentNr
 * and the next seqNr, and its journaling state comes from a table that is built lazily from the
 * defaults.
 */
package nl.quarara.fac.bp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.StandardDepreciationCalculator;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.FinancialDimensionHistoryBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.FinancialDimensionHistory;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class GenericTransactionBP implements Serializable {

	private static final long serialVersionUID = -8214941378958831188L;
	
	protected Company company;
	/**
	 * Either the company's own data set or, when it has none, the company itself; defaults and
	 * process parameters are always read from this object.
	 */
	protected Company dataSet;
	/**
	 * Indexed by accounting principle number, with one slot per principle 0 to 4; a principle that
	 * has no default leaves its slot null.
	 */
	protected CompanyAccountingPrincipleDefault[] capDefaults;
	protected ProcessParameters processParameters;

	protected boolean governmentActivated;
	
	/**
	 * Holds only the history record found by the latest retrieveFinancialDimensions call.
	 */
	private FinancialDimensionHistory dimensions;
	protected int numberOfPeriods;
	protected Asset asset;
	
	protected int facYear;
	protected int facPeriod;
	/**
	 * When finYear is 0, each created transaction is booked in its own year and period; otherwise
	 * every transaction is booked in finYear/finPeriod.
	 */
	protected int finYear;
	protected int finPeriod;
	/**
	 * Derived again for each transaction just before TransactionBO.create, so these fields hold
	 * the values of the last transaction created.
	 */
	protected int finBookYear;
	protected int finBookPeriod;
	
	/**
	 * Indexed as [accountingPrinciple][mainTransactionType]; it stays null until
	 * retrieveJournalingState first needs it.
	 */
	private int[][] journalingStateArray;
	
	protected String finDimId1;
	protected String finDimId2;
	protected String finDimId3;
	protected String finDimId4;
	protected String finDimId5;
	
	protected int documentNr;
	/**
	 * Pre-incremented for every transaction created, so if seqNr starts at 0 the first transaction
	 * gets 1.
	 */
	protected int seqNr;
	/**
	 * When true, reversed originals are marked, valuations are updated and 4-4-5 corrections are
	 * stored; when false, only the transactions are created.
	 */
	protected boolean post;
	protected String user;
	
	public static final String FROM_FIN = "FIN";
  
	protected boolean originatingFromFIN = false;
	protected boolean use445Correction;
	
	/**
	 * Initialize an instance of the GenericTransactionBP.
	 * 
	 * @param company the company object
	 * @param numberOfPeriods the number of periods per year to be used in the calculations.
	 * @throws Exception
	 */
	public GenericTransactionBP(Company company, int numberOfPeriods) throws Exception {

		super();
		initialize(company, numberOfPeriods, false);
	}
	
	public GenericTransactionBP(Company company, int numberOfPeriods, boolean governmentActivated) throws Exception {

		super();
		initialize(company, numberOfPeriods, governmentActivated);
	}

	/**
	 * Initialize this instance.
	 * 
	 * @param company the company object
	 * @param numberOfPeriods the number of periods per year to be used in the calculations.
	 * @param governmentActivated 
	 * @throws Exception
	 */
	private void initialize(Company company, int numberOfPeriods, boolean governmentActivated) throws Exception {

		this.company = company;
		dataSet = company.getDataSet();
		if (dataSet == null) {
			dataSet = company;
		}

		capDefaults = new CompanyAccountingPrincipleDefault[5];
		Iterator iterator;
		Collection collection;
		CompanyAccountingPrincipleDefault capDefault;
		collection = dataSet.getAccountingPrincipleDefaultsCollection(null);
		iterator = collection.iterator();
		while (iterator.hasNext()) {
			capDefault = (CompanyAccountingPrincipleDefault) iterator.next();
			// Each default goes to the slot of its own principle, so a later duplicate overwrites
			// an earlier one; a principle value above 4 throws ArrayIndexOutOfBoundsException.
			capDefaults[capDefault.getAccountingPrinciple()] = capDefault;
		}
		this.numberOfPeriods = numberOfPeriods;

		// Only the first element of the result is used, so an empty result throws.
		processParameters = (ProcessParameters)ProcessParametersBO.get(company.getDBData(), dataSet.getId())[0];
		use445Correction = processParameters.getUse445Correction();
		this.governmentActivated = governmentActivated;
		
	}

	protected int retrieveJournalingState(int accountingPrinciple, int mainTransactionType) throws Exception {

		// The table is built once per instance, so changes made to capDefaults after the first
		// lookup are not reflected.
		if (journalingStateArray == null) {
			createJournalingStateArray();
		}

		// A principle above 4 or a main transaction type above 9 throws
		// ArrayIndexOutOfBoundsException.
		return journalingStateArray[accountingPrinciple][mainTransactionType];
	}

	private void createJournalingStateArray() throws Exception {

		int capIndex;
		int i, j;
		CompanyAccountingPrincipleDefault capDefault;

		// Instantiate.
		journalingStateArray = new int[5][10];

		// Initialize.
		for (i = 1; i < 5; i++) {
			for (j = 1; j < 10; j++) {
				// Row 0 and column 0 are never assigned and keep Java's default of 0.
				journalingStateArray[i][j] = 0;
			}
		}

		// Determine statuses.
		for (capIndex = 1; capIndex < 5; capIndex++) {
			capDefault = capDefaults[capIndex];

			// Only create if not blocked.
			if (capDefault != null) {
				// Journaling method 9 leaves every entry for that principle at 0. Any other method
				// is stored for main type 3, and method 1 also sets types 1, 2 and 4 to 1. Method
				// 2, for example, gives [p][3] = 2 and leaves the other entries at 0.
				if (capDefault.getJournalingMethod() != 9) {
					journalingStateArray[capIndex][3] = capDefault.getJournalingMethod();
					if (capDefault.getJournalingMethod() == 1) {
						journalingStateArray[capIndex][1] = 1;
						journalingStateArray[capIndex][2] = 1;
						journalingStateArray[capIndex][4] = 1;
					}
				}
			}
		}
	}

	/**
	 * Returns the message key when the asset has transactions that are not posted, and null when
	 * it has none or the asset is null.
	 */
	public String hasNotPostedTransactions(Asset asset) throws Exception {
		if (asset == null) {
			return null;
		}
		if (AssetBO.hasNotPostedTransactions(asset)) {
			return "asset_has_not_posted_transactions";
		}
		return null;
	}

	/**
	 * @param finYear
	 * @param finPeriod
	 * @param min
	 * @param max
	 * @return an array of messages, per message an element.
	 * @throws Exception
	 */
	public String[] validateFINYearAndPeriod(int finYear, int finPeriod, int min, int max) throws Exception {
		String[] messages = new String[2];
		int indx = 0;
		// The pair 0/0 skips validation. Years are checked inclusively against min and max.
		// Periods may reach numberOfPeriods plus the correction periods, so 12 periods with 1
		// correction period accept 13 and reject 14.
		if (finYear != 0 || finPeriod != 0) {
			if (finYear < min || finYear > max) {
				messages[indx] = "Invalid_bookYear";
				indx++;
			}
			if (finPeriod < 1 || finPeriod > numberOfPeriods + dataSet.getNumberOfCorrectionPeriods()) {
				messages[indx] = "Invalid_bookPeriod";
				indx++;
			}
		}
		// Returns null when valid; with a single error the second element stays null.
		if (indx == 0) {
			messages = null;
		}		
		return messages;
	}
	
	protected Object[] createReversingTransaction(
		Transaction toBeReversedTransaction,
		String reversingDescription,
		int batchId
	) throws Exception {

		// The reversal is booked in the original's period unless an explicit FIN year was given.
		if (finYear == 0) {
			finBookYear = toBeReversedTransaction.getBookYear();
			finBookPeriod = toBeReversedTransaction.getPeriod();
		} else {
			finBookYear = finYear;
			finBookPeriod = finPeriod;
		}

		// The reversal copies the original's keys, dimensions and book year/period, and negates
		// all three amounts. Its journaling state comes from the original's principle and main
		// type.
		Object objects[] = TransactionBO.create(
			company.getDBData(),
			company.getId(),
			documentNr,
			++seqNr,
			reversingDescription,
			toBeReversedTransaction.getCora(),
			toBeReversedTransaction.getAssetId(),
			toBeReversedTransaction.getAccountingPrinciple(),
			toBeReversedTransaction.getMainTransactionType(),
			toBeReversedTransaction.getTransactionType(),
			toBeReversedTransaction.getBookYear(),
			toBeReversedTransaction.getPeriod(),
			finBookYear,
			finBookPeriod,
			toBeReversedTransaction.getAmount1().negate(),
			toBeReversedTransaction.getAmount2().negate(),
			toBeReversedTransaction.getAmount3().negate(),
			null,
			toBeReversedTransaction.getFinDimId1(),
			toBeReversedTransaction.getFinDimId2(),
			toBeReversedTransaction.getFinDimId3(),
			toBeReversedTransaction.getFinDimId4(),
			toBeReversedTransaction.getFinDimId5(),
			retrieveJournalingState(
				toBeReversedTransaction.getAccountingPrinciple(),
				toBeReversedTransaction.getMainTransactionType()
			),
			0,
			batchId,
			user,
			toBeReversedTransaction.getProFormaTypeId()
		);
		// A null first element means creation failed; the array is returned unchanged so the
		// caller can inspect it.
		if (objects[0] != null) {
			if (post) {
				// Only a posted reversal marks the original (revCode 2), which then points to the
				// reversal through documentNr and the just-incremented seqNr.
				toBeReversedTransaction.setInfoLevel(1);
				toBeReversedTransaction.setRevCode(2);
				toBeReversedTransaction.setRevDocumentNr(documentNr);
				toBeReversedTransaction.setRevSeqNr(seqNr);
			}
			Transaction reversingTransaction = (Transaction) objects[0];
			if (post) {
				// revCode 1 marks a posted reversal and -1 an unposted one; either way the
				// reversal points back to the original's document and sequence number.
				reversingTransaction.setRevCode(1);
			} else {
				reversingTransaction.setRevCode(-1);
			}
			reversingTransaction.setInfoLevel(1);
			reversingTransaction.setRevDocumentNr(toBeReversedTransaction.getDocumentNr());
			reversingTransaction.setRevSeqNr(toBeReversedTransaction.getSeqNr());

			if(processParameters.getUseCorrectionCodeDC()) {
				// A reversal of an original that already carries "J" keeps whatever correction
				// code TransactionBO.create gave it.
				if (!toBeReversedTransaction.getCorrectionCodeDC().equals("J")) {
					reversingTransaction.setCorrectionCodeDC("J");
				}
			}
			reversingTransaction.setBookingIndicator(toBeReversedTransaction.getBookingIndicator());
		}

		return objects;
	}

	protected void retrieveFinancialDimensions(int year, int period) throws Exception {

		// History is consulted only when PeriodHelper.isAfter holds for the asset's dimension
		// start against the requested period. Otherwise, or when no record is found, the asset's
		// own dimension ids are used.
		if (PeriodHelper.isAfter(asset.getFinDimYearFrom(), asset.getFinDimPeriodFrom(), year, period)) {
			// Get the last dimensions for the given year and period.
			dimensions = FinancialDimensionHistoryBO.getLast(asset, year, period);
			if (dimensions != null) {
				finDimId1 = dimensions.getFinDimId1();
				finDimId2 = dimensions.getFinDimId2();
				finDimId3 = dimensions.getFinDimId3();
				finDimId4 = dimensions.getFinDimId4();
				finDimId5 = dimensions.getFinDimId5();
				return;
			}
		}
		finDimId1 = asset.getFinDimId1();
		finDimId2 = asset.getFinDimId2();
		finDimId3 = asset.getFinDimId3();
		finDimId4 = asset.getFinDimId4();
		finDimId5 = asset.getFinDimId5();
	}

	/**
	 * Adds amount1 to the posted acquisition balance, and amount2 to the posted depreciation
	 * balance unless only acquisition is requested. The last acquisition period moves only
	 * forward. The asset's book value is then recomputed from its valuations.
	 */
	public static void updatePostedAcquisitionBalance(
		Asset asset,
		Valuation valuation,
		Transaction transaction,
		boolean postedAcquisitionBalanceOnly
	) throws Exception {

		valuation.setPostedAcquisitionBalance(valuation.getPostedAcquisitionBalance().add(transaction.getAmount1()));
		if (! postedAcquisitionBalanceOnly) {
			valuation.setPostedDepreciationBalance(valuation.getPostedDepreciationBalance().add(transaction.getAmount2()));
		}

		// Set the period of the last acquisition.
		if (PeriodHelper.isAfter(
			transaction.getBookYear(),
			transaction.getPeriod(),
			valuation.getLastAcquisitionBookYear(),
			valuation.getLastAcquisitionPeriod()
		)) {
			valuation.setLastAcquisitionBookYear(transaction.getBookYear());
			valuation.setLastAcquisitionPeriod(transaction.getPeriod());
		}
		updatePreviousBookValueBalance(valuation, transaction);

		asset.setBookValue(ValuationBO.getBookValue(asset));
	}

	/**
	 * With periodUpdate, a nonzero depreciation counts as a new depreciated period only if isAfter
	 * holds against the stored last depreciation period. That check must run before the last
	 * depreciation period is overwritten, and it is overwritten even when the transaction is
	 * earlier.
	 */
	public static void updatePostedDepreciationBalance(Asset asset, Valuation valuation, Transaction transaction, boolean periodUpdate) throws Exception {
		valuation.setPostedDepreciationBalance(valuation.getPostedDepreciationBalance().add(transaction.getAmount2()));
		if (periodUpdate) {
			if (transaction.getAmount2().doubleValue() != 0.0) {
				if (PeriodHelper.isAfter(
						transaction.getBookYear(), 
						transaction.getPeriod(), 
						valuation.getLastDepreciationBookYear(), 
						valuation.getLastDepreciationPeriod())
				) {
					valuation.setNumberOfDepreciatedPeriods(valuation.getNumberOfDepreciatedPeriods() + 1);
				}
			}
			valuation.setLastDepreciationBookYear(transaction.getBookYear());
			valuation.setLastDepreciationPeriod(transaction.getPeriod());
		}
		// This runs after the last depreciation period may have changed, so its comparison sees
		// the new value.
		updatePreviousBookValueBalanceWithDepreciationAmount(valuation, transaction);

		asset.setBookValue(ValuationBO.getBookValue(asset));
	}

	/**
	 * Does nothing when both amounts are zero. Method 2 updates only when isAfter does not hold
	 * against the last depreciation period. Method 1 updates only when the transaction is before
	 * period 1 of the last depreciation year. Any other method leaves the balance alone.
	 */
	protected static void updatePreviousBookValueBalance(Valuation valuation, Transaction transaction) throws Exception {
		if (transaction.getAmount1().doubleValue() == 0 && transaction.getAmount2().doubleValue() == 0) {
			return;
		}
		if (valuation.getInterestCalculationMethod() == 2) {
			if (!PeriodHelper.isAfter(
					transaction.getBookYear(), 
					transaction.getPeriod(), 
					valuation.getLastDepreciationBookYear(), 
					valuation.getLastDepreciationPeriod())
			) {
				updatePreviousBookValueBalance(valuation, transaction.getAmount1(), transaction.getAmount2());
				return;
			}
		} else if (valuation.getInterestCalculationMethod() == 1) {
			if (PeriodHelper.isBefore(transaction.getBookYear(), transaction.getPeriod(), valuation.getLastDepreciationBookYear(), 1)) {
				updatePreviousBookValueBalance(valuation, transaction.getAmount1(), transaction.getAmount2());
				return;
			}
		}
	}

	private static void updatePreviousBookValueBalanceWithDepreciationAmount(Valuation valuation, Transaction transaction) throws Exception {
		// Unlike the overload above, this one skips only when amount2 is zero, yet a match still
		// applies both amounts.
		if (transaction.getAmount2().doubleValue() == 0) {
			return;
		}
		if (valuation.getInterestCalculationMethod() == 2) {
			if (!PeriodHelper.isAfter(
					transaction.getBookYear(), 
					transaction.getPeriod(), 
					valuation.getLastDepreciationBookYear(), 
					valuation.getLastDepreciationPeriod())
			) {
				updatePreviousBookValueBalance(valuation, transaction.getAmount1(), transaction.getAmount2());
				return;
			}
		} else if (valuation.getInterestCalculationMethod() == 1) {
			if (PeriodHelper.isBefore(transaction.getBookYear(), transaction.getPeriod(), valuation.getLastDepreciationBookYear(), 1)) {
				updatePreviousBookValueBalance(valuation, transaction.getAmount1(), transaction.getAmount2());
				return;
			}
		}
	}

	/**
	 * amount1 raises the balance and amount2 lowers it: 1000 with amount1 200 and amount2 50 gives
	 * 1150.
	 */
	private static void updatePreviousBookValueBalance(Valuation valuation, BigDecimal amount1, BigDecimal amount2) throws Exception {
		if (amount1.doubleValue() != 0) {
			valuation.setPreviousBookvalueBalance(valuation.getPreviousBookvalueBalance().add(amount1));
		}
		if (amount2.doubleValue() != 0) {
			valuation.setPreviousBookvalueBalance(valuation.getPreviousBookvalueBalance().subtract(amount2));
		}
	}

	/**
	 * Calculates periods from previousFacYP[0] (year) and previousFacYP[1] (period), and creates
	 * one transaction per period with nonzero depreciation or interest. The first failure message
	 * is returned at once, which skips the 4-4-5 update.
	 */
	protected String createAdditionalDepreciationTransactions(Valuation valuation, int[] previousFacYP, String transactionDescription, int batchId, String[] dimIds, Vector periodsToSkip) throws Exception {
		String message = null;

		StandardDepreciationCalculator depreciationCalculator = 
			new StandardDepreciationCalculator(processParameters.getFullInterestIn1stPeriod());
		
		if (periodsToSkip != null && !periodsToSkip.isEmpty()) {
			depreciationCalculator.setPeriodsToSkipForDepreciation(periodsToSkip);
		}
		Collection values = depreciationCalculator.calculate(company.getDBData(), company, numberOfPeriods, false, previousFacYP[0], previousFacYP[1], valuation, asset);
		Iterator vi = values.iterator();
		CalculationValue value;
		BigDecimal depreciationAmount;
		BigDecimal interestAmount;
		// Both entries stay null until a period with remainder 0, 1 or 2 (mod 3) is seen, and null
		// means the stored correction is left as it is.
		BigDecimal[] c445 = new BigDecimal[2];
		
		while (vi.hasNext()) {
			value = (CalculationValue) vi.next();
			
			if (value.getDepreciationAmount() != null) {
				depreciationAmount = value.getDepreciationAmount();
			} else {
				// A missing amount counts as zero, so a period with neither amount creates no
				// transaction.
				depreciationAmount = new BigDecimal("0");
			}
			if (value.getInterestAmount() != null) {
				interestAmount = value.getInterestAmount();
			} else {
				interestAmount = new BigDecimal("0");
			}
			
			if (depreciationAmount.doubleValue() != 0 || interestAmount.doubleValue() != 0) {
				message = createAdditionalDepreciationTransaction(valuation, value, depreciationAmount, interestAmount, transactionDescription, batchId, dimIds);
				if (message != null) {
					return message;
				}
			}
			
			// The correction is tracked for every period, including periods for which no
			// transaction was created.
			if (use445Correction) {
				// Determine the correction per calculated period.
				c445 = determine445Correction(value, c445);
			}				
			
		}
		// after all calculations have been performed
		if (post && use445Correction) {
			if (c445[0] != null || c445[1] != null) {
				// The valuation is read again and the corrections are written to that fresh
				// object, since only the local variable is reassigned and the caller's reference
				// does not see the change.
				valuation = (Valuation)ValuationBO.getValuation(valuation.getDBData(), valuation.getCompanyId(), valuation.getCora(), valuation.getAssetId(), valuation.getAccountingPrinciple())[0];
			}
			// If the correction doesn't have an amount set, do not change the existing amount. 
			if (c445[0] != null) {
				valuation.setCorrectionAmount445A(c445[0]);
			}
			if (c445[1] != null) {
				valuation.setCorrectionAmount445B(c445[1]);
			}
		}

		return message;
	}
 
	private String createAdditionalDepreciationTransaction(Valuation valuation, CalculationValue value, BigDecimal depreciationAmount, BigDecimal interestAmount, String transactionDescription, int batchId, String[] dimIds) throws Exception {

		String message = null;

		// When dimIds is given it must hold at least five ids, and it overrides the history lookup
		// for every period.
		if (dimIds == null) {
			retrieveFinancialDimensions(value.getYear(), value.getPeriod());
		} else {
			finDimId1 = dimIds[0];
			finDimId2 = dimIds[1];
			finDimId3 = dimIds[2];
			finDimId4 = dimIds[3];
			finDimId5 = dimIds[4];
		}

		if (finYear == 0) {
			finBookYear = value.getYear();
			finBookPeriod = value.getPeriod();
		} else {
			finBookYear = finYear;
			finBookPeriod = finPeriod;
		}
		
		int mainTransactionType = 3;
		int transactionType = 70;
	    // Depreciation beyond economic life uses main type 5 with type 85 instead of 3 with 70,
	    // but the journaling state below is still looked up for type 3.
	    if (value.isDepreciationBeyondEconomicLife()) {
			mainTransactionType = 5;
			transactionType = 85;
	    }

		// Construct depreciation transaction.
		Object objects[] = TransactionBO.create(
				company.getDBData(),
				company.getId(),
				documentNr,
				++seqNr,
				transactionDescription,
				asset.getCora(),
				asset.getId(),
				valuation.getAccountingPrinciple(),
				mainTransactionType,
				transactionType,
				value.getYear(),
				value.getPeriod(),
				finBookYear,
				finBookPeriod,
				new BigDecimal("0"),
				depreciationAmount,
				interestAmount,
				null,
				finDimId1,
				finDimId2,
				finDimId3,
				finDimId4,
				finDimId5,
			retrieveJournalingState(valuation.getAccountingPrinciple(), 3),
			0,
			batchId,
			user,
			asset.getTypeId()
			);
			// On failure the second element is returned as the message and the valuation is left
			// untouched.
			if (objects[0] == null) {
				return (String) objects[1];
				
			}
			Transaction transaction = (Transaction) objects[0];
			if (value.getCurrentInterestPercentage() != null) {
				transaction.setOriginalInterestPercentage(value.getCurrentInterestPercentage());
			}
			
			// update the valuation
			if (post) {
				// Transactions beyond economic life are marked posted without touching the
				// valuation; other posted transactions update it, and their calculated previous
				// book value then replaces the incremental one.
				if (!value.isDepreciationBeyondEconomicLife()) {
					updatePostedDepreciationBalance(asset, valuation, transaction, true);
					// TODO Make assuming that all transactions are sorted per period more robust,
					// NOW the last calculated previousBookValueBalance will always be set!	
				    valuation.setPreviousBookvalueBalance(value.getPreviousBookvalueBalance());
				}
				transaction.setState(1); // Posted.
			}
		return message;
	}
	private BigDecimal[] determine445Correction(CalculationValue value, BigDecimal[] c445) throws Exception {
		
		 // The period modulo 3 picks the slot: remainder 1 fills A, remainder 2 fills B, and
		 // remainder 0 resets both to 0.00. Periods 4, 5 and 6 give A, B and a reset, so after the
		 // loop the array shows the position of the last period. The array is changed in place and
		 // returned.
		 int remainder = value.getPeriod() % 3;
		switch (remainder) {
			case 0:
				c445[0] = new BigDecimal("0.00");
				c445[1] = new BigDecimal("0.00");
				break;
			case 1:
				c445[0] = value.getCorrectionAmount445();
				break;
			case 2:
				c445[1] = value.getCorrectionAmount445();
				break;
			default:
				break;
		}	
		return c445;
	}
}
