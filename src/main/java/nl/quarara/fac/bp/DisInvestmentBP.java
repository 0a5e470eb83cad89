/*
 * Books the removal of an asset from the register, in full or in part, for every valuation
 * (accounting principle) of the asset, all inside one database transaction. Callers can first use
 * retrieveYearsAndPeriods to propose the FAC and FIN periods, and the validate methods to check
 * them; each validate method returns null when there is no problem, or an array of message keys.
 * createDisInvestment then handles each valuation in turn. It creates a transaction carrying the
 * yield, reverses later transactions on a full disinvestment, catches up depreciation to the
 * period before the disinvestment, and fills in the acquisition and depreciation amounts. The
 * private steps share per-call state through fields, so an instance handles one disinvestment call
 * at a time.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.fac.db.ValuationPK;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class DisInvestmentBP extends GenericTransactionBP {

	private static final long serialVersionUID = -5353792318326500404L;
	/**
	 * If blank, this is replaced by a language text in createProFormaDisinvestmentTransaction, and
	 * it stays replaced for every later valuation of the same call.
	 */
	private String description;
	/**
	 * Holds a reference text followed by "facYear/facPeriod". It is given to reversing and
	 * catch-up depreciation transactions.
	 */
	private String extraDescription;
	private BigDecimal yieldValue;
	/**
	 * A nonzero value marks the call as a partial disinvestment. For principle 2 it is overwritten
	 * with the scaled value.
	 */
	private BigDecimal disInvestmentValue;
	/**
	 * Holds the transaction created for the valuation handled most recently. After the loop, its
	 * type decides the asset's new state.
	 */
	private Transaction disinvestmentTransaction;
	private IncomingFinancialTransaction ift;
	private int batchId;
	/**
	 * Reloaded for each valuation with that principle's transactions at or after the FAC period.
	 */
	private Collection transactionsToBeReversed;
	private BigDecimal firstPeriodAcquisitionValue;
	private BigDecimal firstPeriodDepreciationValue;
	/**
	 * Set while principle 1 is handled. Principle 2 scaling divides by it, so principle 1 must
	 * come first in the valuations collection.
	 */
	private BigDecimal acquisitionBalanceAP1;
	private boolean isFirstPeriodDisinvestment;
	private boolean isPartialDisinvestment;
	/**
	 * Filled only when the disinvestment is not in the start-use period. Balance lookups and
	 * catch-up depreciation use it.
	 */
	private int[] previousFacYP;
	
	/**
	 * When true, the transaction gets type 50 and amount3 is set to amount2 minus amount1.
	 */
	protected boolean interCompany = false;
	
	public DisInvestmentBP(Company company, int numberOfPeriods, String origin) throws Exception {
		super(company, numberOfPeriods);
		// Only the exact text "FIN" sets the flag; null or any other origin gives false.
		originatingFromFIN = "FIN".equals(origin);
	}
	  
	/**
	 * Returns {facYear, facPeriod, finYear, finPeriod} as strings. The FIN pair is blank unless
	 * the default-value-in-book-period parameter is on.
	 */
	public String[] retrieveYearsAndPeriods(Asset asset, IncomingFinancialTransaction ift) throws Exception {
		String yps[] = new String[4];
		if (originatingFromFIN) {
			// An incoming period beyond the regular count, e.g. 13 with 12 periods, is capped to
			// 12 for FAC, while FIN keeps 13 and is always filled.
			if (ift.getPeriod() > numberOfPeriods) {
				yps[0] = new StringBuilder().append(ift.getBookYear()).toString();
				yps[1] = new StringBuilder().append(numberOfPeriods).toString();
				yps[2] = new StringBuilder().append(ift.getBookYear()).toString();
				yps[3] = new StringBuilder().append(ift.getPeriod()).toString();
			} else {
				yps[0] = new StringBuilder().append(ift.getBookYear()).toString();
				yps[1] = new StringBuilder().append(ift.getPeriod()).toString();
				if (!processParameters.getDefaultValueInBookPeriod()) {
					yps[2] = "";
					yps[3] = "";
				} else {
					yps[2] = yps[0];
					yps[3] = yps[1];
				}
			}
		} else {
			// The default is the period after the company's last depreciation run. When no run
			// year above zero exists, it is the period after the asset's start-use period.
			int[] nextPeriod = (int[])null;
			if (company.getLastDepreciationRunYear() > 0) {
				nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, 
												       company.getLastDepreciationRunYear(), 
													   company.getLastDepreciationRunPeriod());
			}
			if (nextPeriod != null) {
				yps[0] = new StringBuilder().append(nextPeriod[0]).toString();
				yps[1] = new StringBuilder().append(nextPeriod[1]).toString();
			} else {
				nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, asset.getStartUseYear(), asset.getStartUsePeriod());
				yps[0] = new StringBuilder().append(nextPeriod[0]).toString();
				yps[1] = new StringBuilder().append(nextPeriod[1]).toString();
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
	 * Returns null when the period is valid. The first two checks can both be reported. The
	 * partial check runs only when neither of them failed.
	 */
	public String[] validateFACYearAndPeriod(Asset asset, int facYear, int facPeriod, boolean isPartialDisinvestment) throws Exception {
		String messages[] = new String[2];
		int index = 0;
		
		int theYear = asset.getStartUseYear();
		int thePeriod = asset.getStartUsePeriod();
		if (PeriodHelper.isBefore(facYear, facPeriod, theYear, thePeriod)) {
			messages[index] = "FACPeriodBeforeStartUsePeriod";
			index++;
		}
		
		int status = BookYearBO.getPeriodStatus(company, facYear, facPeriod);
		// Status 1 means the period is blocked for manual transactions, which matches the message
		// key.
		if (status == 1) {
			messages[index] = "FACPeriodBlockedForManualTransactions";
			index++;
		}
		
		if (index > 0) {
			return messages;
		}
		
		if (isPartialDisinvestment) {
			int[] yearPeriod = AssetBO.getLastDepreciatedPeriod(asset);
			// A partial disinvestment must fall strictly after the last depreciated period. A year
			// of 0 means nothing has been depreciated yet, and any period passes.
			if (yearPeriod[0] != 0 && !PeriodHelper.isAfter(facYear, facPeriod, yearPeriod[0], yearPeriod[1])) {
				messages[index] = "PartialDisInvestmentOnlySustainedAfterLastDepreciatedPeriod";
				index++;
			}			
		}

		if (index == 0) messages = (String[])null;
		return messages;
	}
	
	public String[] validateYieldValue(BigDecimal yieldValue) throws Exception {
		String messages[] = new String[1];
		int index = 0;

		// The comparison goes through doubleValue, so 0.00 counts as zero just like 0.
		if (yieldValue.doubleValue() == 0) {
			messages[index] = "YieldValueCannotBeZero";
			index++;
		}

		if (index == 0) messages = (String[])null;
		return messages;
	}
	
	/**
	 * The sign must match the asset's negative-investment flag. After that, every valuation's
	 * acquisition value at year/period must cover the partial value. The first failing valuation
	 * stops the loop.
	 */
	public String[] validatePartialDisInvestmentValue(Asset asset, BigDecimal partialValue, int year, int period) throws Exception {
		String messages[] = new String[2];
		int index = 0;
	
		if (partialValue.doubleValue() == 0) {
			messages[index] = "PartialDisInvestmentValueCannotBeZero";
			index++;
		} else if (!asset.getNegativeInvestment()) {
			if (partialValue.doubleValue() < 0) {
				messages[index] = "PartialDisInvestmentShouldBePositive";
				index++;
			}
		} else {
			if (partialValue.doubleValue() > 0) {
				messages[index] = "PartialDisInvestmentShouldBeNegative";
				index++;
			}
		}
		
		if (index > 0) {
			return messages;
		}
					
		Collection valuations = asset.getValuationsCollection(null);
		Iterator valiter = valuations.iterator();
		while (valiter.hasNext()) {
			Valuation valuation = (Valuation)valiter.next();
			BigDecimal acquisitionValue = (TransactionBO.calculateAcquisitionValue(asset, valuation.getAccountingPrinciple(), year, period))[0];
			if (!asset.getNegativeInvestment()) {
				// Example: acquisition 1000 and partial 1200 give -200, which is rejected. For
				// negative assets, acquisition -1000 and partial -1200 give 200, which is rejected
				// by the mirrored check.
				if (acquisitionValue.doubleValue() - partialValue.doubleValue() < 0) {
					messages[index] = "PartialDisInvestmentGreaterThanAcquisitionValue";
					index++;
					break;
				}
			} else {
				if (acquisitionValue.doubleValue() - partialValue.doubleValue() > 0) {
					messages[index] = "PartialDisInvestmentSmallerThanAcquisitionValue";
					index++;
					break;
				}
			}
		}

		if (index == 0) messages = (String[])null;
		return messages;
	}

	
	/**
	 * Returns null on success, otherwise a message key or the text from BOAdapter.investigate.
	 * Every early return first hands the database transaction to investigate, so no partial work
	 * is committed.
	 */
	public String createDisInvestment(Asset asset,
									  int facYear,
									  int facPeriod,
									  int finYear, 
									  int finPeriod,
									  String description,
									  BigDecimal yieldValue,
									  BigDecimal disInvestmentValue,
									  IncomingFinancialTransaction ift,
									  boolean post,
									  String user,
									  int disinvestmentReasonCode) throws Exception {
		this.asset = asset;
		this.facYear = facYear;
		this.facPeriod = facPeriod;
		this.finYear = finYear;
		this.finPeriod = finPeriod;
		this.description = description;
		this.yieldValue = yieldValue;
		this.disInvestmentValue = disInvestmentValue;
		this.ift = ift;
		this.post = post;
		this.batchId = 0;
		// Posting uses batch id -1, and this is passed on to every transaction created in the
		// call.
		if (post) {
			this.batchId = -1;
		}
		this.user = user;
		
		this.firstPeriodAcquisitionValue = new BigDecimal("0");
		this.firstPeriodDepreciationValue = new BigDecimal("0");
		this.isFirstPeriodDisinvestment = false;
		this.isPartialDisinvestment = false;
		
		// Resetting these means the first created transaction gets sequence 1. Its returned
		// document number is then shared by all later transactions of the call.
		this.documentNr = 0;
		this.seqNr = 0;
		
		if (disInvestmentValue.doubleValue() != 0) {
			this.isPartialDisinvestment = true;
		}
		
		// Disposal in the start-use period has no earlier period to read balances from, so the
		// first transaction's amounts are used instead.
		if (PeriodHelper.equals(facYear, facPeriod, asset.getStartUseYear(), asset.getStartUsePeriod())) {
			this.isFirstPeriodDisinvestment = true;
		} else {
			this.previousFacYP = PeriodHelper.getPreviousPeriod(numberOfPeriods, facYear, facPeriod);
		}
		
		String message = null;
		
		Iterator iterator = asset.getValuationsCollection(null).iterator();

		// The flag from beginTransaction is passed back to commitTransaction.
		boolean externalTransaction = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try {
			while (iterator.hasNext()) {
				Valuation valuation = (Valuation)iterator.next();
				this.transactionsToBeReversed = TransactionBO.getAfterOrEquals(asset, facYear, facPeriod, valuation.getAccountingPrinciple());
				
				message = createProFormaDisinvestmentTransaction(valuation);
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
				
				// A full disposal reverses later transactions. A partial one in the start-use
				// period only needs the first transaction's amounts.
				if (!isPartialDisinvestment) {
					message = reverseFutureTransactions(valuation);
					if (message != null) {
						BOAdapter.investigate(null, dbTransaction);
						return message;
					}
				} else if (isFirstPeriodDisinvestment) {
					Transaction transaction = (Transaction)TransactionBO.get(company.getDBData(), company.getId(), valuation.getDocumentNr1stTransaction(), valuation.getSeqNr1stTransaction())[0];
					if (transaction != null) {
						this.firstPeriodAcquisitionValue = transaction.getAmount1();
						this.firstPeriodDepreciationValue = transaction.getAmount2();
					}
				}
					
				// Example: disposal in 2024/5 gives a previous period of 2024/4. If this valuation
				// was last depreciated in 2024/2, depreciation is added up to 2024/4 first.
				if (!isFirstPeriodDisinvestment && 
					PeriodHelper.isAfter(previousFacYP[0], previousFacYP[1], valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod())) {
					message = createAdditionalDepreciationTransactions(valuation, previousFacYP, extraDescription, batchId, null, null);
					if (message != null) {
						BOAdapter.investigate(null, dbTransaction);
						return message;
					}
				}
				
				message = updateDisInvestmentTransaction(valuation, disinvestmentReasonCode);
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			
			// Only types 30 (state 4) and 50 (state 5) close the asset. A partial disposal (type
			// 130) leaves the dates and state unchanged.
			if (post) {
				if (disinvestmentTransaction.getTransactionType() == 30 ||
					disinvestmentTransaction.getTransactionType() == 50) {
					asset.setDisinvestmentYear(facYear);
					asset.setDisinvestmentPeriod(facPeriod);
					asset.setFinDisinvestmentYear(finBookYear);
					asset.setFinDisinvestmentPeriod(finBookPeriod);
					if (disinvestmentTransaction.getTransactionType() == 30) {
						asset.setState(4);
					}
					if (disinvestmentTransaction.getTransactionType() == 50) {
						asset.setState(5);
					}
				}
			}
				
			if (ift != null) {
				// Subtracting the negated yield adds the yield. For example, unallocated -500 with
				// yield 500 becomes 0.
				message = IncomingFinancialTransactionBO.update(ift, ift.getUnAllocatedValue().subtract(yieldValue.negate()));
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			
			BOAdapter.commitTransaction(externalTransaction);
			return message;

		} catch (Exception e) {
			message = BOAdapter.investigate(e, dbTransaction);
		}
		
		return message;
	}
	
	
	/**
	 * Creates the transaction with amounts 1 and 2 at zero and the yield as amount3.
	 * updateDisInvestmentTransaction fills in amounts 1 and 2 later.
	 */
	private String createProFormaDisinvestmentTransaction(Valuation valuation) throws Exception {
		String message = null;
		
		String iftId = null;
		if (ift != null) {
			iftId = ift.getId();
		}
		if (description.trim().equals("")) {
			description = LanguageHelper.getString("nl.quarara.fac.language", "ContraBookingBalanceValues");
		}
		// A FIN year of 0 means no FIN period was given, so the FAC period is used for booking.
		if (finYear == 0) {
			this.finBookYear = facYear;
			this.finBookPeriod = facPeriod;
		} else {
			this.finBookYear = finYear;
			this.finBookPeriod = finPeriod;
		}
		
		retrieveFinancialDimensions(facYear, facPeriod);

		int transactionType;
		// The intercompany flag takes precedence over the partial flag when choosing the
		// transaction type.
		if (interCompany) {
			transactionType = 50; 
			this.extraDescription = LanguageHelper.getString("nl.quarara.fac.language", "MovementICReference");
		} else if (isPartialDisinvestment) {
			transactionType = 130;
			this.extraDescription = LanguageHelper.getString("nl.quarara.fac.language", "PartialDisinvestmentReference");
		} else {
			transactionType = 30;
			this.extraDescription = LanguageHelper.getString("nl.quarara.fac.language", "DisinvestmentReference");
		}
		this.extraDescription = new StringBuilder(String.valueOf(this.extraDescription)).append(" ").append(facYear).append("/").append(facPeriod).toString();
	
		// The sequence number is pre-incremented, so each valuation's transaction gets the next
		// number within the shared document.
		Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, ++seqNr, description, asset.getCora(), asset.getId(), 
				valuation.getAccountingPrinciple(), 2, transactionType, facYear, facPeriod, finBookYear, finBookPeriod,
				new BigDecimal("0"), new BigDecimal("0"), yieldValue, iftId, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, 
				retrieveJournalingState(valuation.getAccountingPrinciple(), 2), 0, batchId, user,
				asset.getTypeId());
		// Failure is signalled by a null object, with the message in the second slot.
		if (objects[0] == null) {
			message = (String)objects[1];
		} else {
			disinvestmentTransaction = (Transaction)objects[0];
			documentNr = disinvestmentTransaction.getDocumentNr();
		}
		
		return message;
	}
	
	
	private String reverseFutureTransactions(Valuation valuation) throws Exception {
		String message = null;
		
		Iterator ti = transactionsToBeReversed.iterator();
		while (ti.hasNext()) {
			Transaction transactionToBeReversed = (Transaction)ti.next();
			// In the start-use period, the valuation's first transaction supplies the balances and
			// is itself left unreversed.
			if (isFirstPeriodDisinvestment && 
				valuation.getDocumentNr1stTransaction() == transactionToBeReversed.getDocumentNr() && 
				valuation.getSeqNr1stTransaction() == transactionToBeReversed.getSeqNr()) {
				this.firstPeriodAcquisitionValue = transactionToBeReversed.getAmount1();
				this.firstPeriodDepreciationValue = transactionToBeReversed.getAmount2();
				continue;
			}
			// A positive reversal code means the transaction was already reversed or is itself a
			// reversal, so it is skipped.
			if (transactionToBeReversed.getRevCode() > 0) continue;
			// Main type 9 is not reversed; only its info level is set to 1.
			if (transactionToBeReversed.getMainTransactionType() == 9) {
				transactionToBeReversed.setInfoLevel(1);
			} else {
				Object[] objects = createReversingTransaction(transactionToBeReversed, extraDescription, -1);
				if (objects[1] != null) {
					message = (String)objects[1];
					return message;
				}
				if (post) {
					Transaction reversingTransaction = (Transaction)objects[0];
					ValuationPK key = new ValuationPK();
					key.setAccountingPrinciple(valuation.getAccountingPrinciple());
					key.setAssetId(valuation.getAssetId());
					key.setCompanyId(valuation.getCompanyId());
					key.setCora(valuation.getCora());
					// The valuation is re-read by primary key before each balance update.
					valuation = ValuationManagerFactory.getInstance(valuation.getDBData()).findByPrimaryKey(key);
					// Main types 1 and 2 update the acquisition balance, 3 the depreciation
					// balance, and 5 only the state. Any other type keeps its state unset.
					switch (reversingTransaction.getMainTransactionType()) {
						case 1: 
							updatePostedAcquisitionBalance(asset, valuation, reversingTransaction, false);
							reversingTransaction.setState(1);
							break;
						case 2:
							updatePostedAcquisitionBalance(asset, valuation, reversingTransaction, false);
							reversingTransaction.setState(1);
							break;
						case 3:
							updatePostedDepreciationBalance(asset, valuation, reversingTransaction, false);
							reversingTransaction.setState(1);
							break;
						case 5:
							reversingTransaction.setState(1);
					}
				}
			}
		}
		
		return message;
	}
	

	/**
	 * Sets amounts 1 and 2 as negated balances, and posts the result when requested. Amounts come
	 * from the start-use capture or from balances at the previous period.
	 */
	private String updateDisInvestmentTransaction(Valuation valuation, int disinvestmentReasonCode) throws Exception {
		String message = null;

		BigDecimal acquisitionBalance;
		BigDecimal depreciatedBalance;
		
		if (isFirstPeriodDisinvestment) {
			acquisitionBalance = this.firstPeriodAcquisitionValue;
			depreciatedBalance = this.firstPeriodDepreciationValue;
		} else {
			BigDecimal[] balanceValues = TransactionBO.calculateAcquisitionValue(asset, valuation.getAccountingPrinciple(), 
																								 previousFacYP[0], previousFacYP[1]);
			acquisitionBalance = balanceValues[0];
			// Depreciation is the balance part plus the depreciated total up to the previous
			// period.
			depreciatedBalance = balanceValues[1].add(TransactionBO.calculateDepreciatedTotal(asset, valuation.getAccountingPrinciple(), 
																									 previousFacYP[0], previousFacYP[1])[0]);
		}
		if (isPartialDisinvestment) {
			if (asset.getAssetType().getUseDifferentAcquisitionValues()) {
				if (valuation.getAccountingPrinciple() == 1) {
					this.acquisitionBalanceAP1 = acquisitionBalance;
				} 
				// scale the disinvested value to this principle's acquisition balance relative to principle 1
				if (valuation.getAccountingPrinciple() == 2) {
					// Example: partial 400, principle-1 balance 1000 and principle-2 balance 2000
					// give 400 × 2000 / 1000 = 800.00.
					this.disInvestmentValue = this.disInvestmentValue.multiply(acquisitionBalance).divide(this.acquisitionBalanceAP1, 2, 
								  BigDecimal.ROUND_HALF_UP);
				}
			}
			BigDecimal partialDepreciatedBalance = new BigDecimal("0");
			// The depreciation share is proportional: depreciated 600, value 400 and acquisition
			// 1000 give 240.00. A zero acquisition balance leaves the share at 0.
			if (acquisitionBalance.doubleValue() != 0) {
				partialDepreciatedBalance = depreciatedBalance.multiply(this.disInvestmentValue).divide(acquisitionBalance, 2,
								 BigDecimal.ROUND_HALF_UP);
			}
			disinvestmentTransaction.setAmount1(this.disInvestmentValue.negate());
			disinvestmentTransaction.setAmount2(partialDepreciatedBalance.negate());
		} else {
			disinvestmentTransaction.setAmount1(acquisitionBalance.negate());
			disinvestmentTransaction.setAmount2(depreciatedBalance.negate());
		}
		if (interCompany) {
			// This replaces the yield in amount3. Example: amount1 -1000 and amount2 -600 give
			// 400.
			disinvestmentTransaction.setAmount3(disinvestmentTransaction.getAmount2().subtract(disinvestmentTransaction.getAmount1()));
		}
		
		if (post) {
			ValuationPK key = new ValuationPK();
			key.setAccountingPrinciple(valuation.getAccountingPrinciple());
			key.setAssetId(valuation.getAssetId());
			key.setCompanyId(valuation.getCompanyId());
			key.setCora(valuation.getCora());
			valuation = ValuationManagerFactory.getInstance(valuation.getDBData()).findByPrimaryKey(key);
				
			updatePostedAcquisitionBalance(asset, valuation, disinvestmentTransaction, false);
			disinvestmentTransaction.setState(1);
		}
		
		// The reason code is stored whether or not the transaction is posted.
		disinvestmentTransaction.setDisinvestmentReasonCode(disinvestmentReasonCode);
		
		return message;
	}
	
}
