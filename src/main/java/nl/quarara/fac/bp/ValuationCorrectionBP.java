/*
 * Changes the depreciation life and residual value of an asset's valuations from a chosen
 * fixed-asset period onward. Callers first use retrieveYearsAndPeriods and the validate methods to
 * get and check the input. updateValuations or the single-valuation updateValuation then open a
 * database transaction and set shared fields: description, asset, user, documentNr, seqNr, post
 * and batchId. The index-based updateValuation records the change as a zero-amount transaction and
 * reverses later transactions. It then rewinds the valuation's last depreciated period and calls
 * createAdditionalDepreciationTransactions to rebuild depreciation. The transactions to reverse
 * are fetched into transactionsToBeReversed before the index-based updateValuation reads the same
 * slot.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class ValuationCorrectionBP extends GenericTransactionBP {

    private static final long serialVersionUID = 8617051945075791788L;

	private String originalDescription;

	private String description ;

	private String description2;
    /**
     * One slot per valuation handled by updateValuations (index 0 and 1). Each slot holds the
     * transactions at or after that valuation's fac period.
     */
    private Collection[] transactionsToBeReversed = new Collection[2];
    private int batchId;
    /**
     * Periods of type 71 and 72 transactions found during reversal, as year*100+period strings;
     * these are handed to createAdditionalDepreciationTransactions.
     */
    private Vector periodsToSkip;
    /**
     * Count of main-type-3 transactions reversed by reverseFutureTransactions; it is subtracted
     * from the valuation's number of depreciated periods.
     */
    private int numberOfPeriodsToSubtract;

    public ValuationCorrectionBP(Company company, int numberOfPeriods) throws Exception {
    	super(company, numberOfPeriods);
    }

	public String[] retrieveYearsAndPeriods(Valuation valuation) throws Exception {
        // Elements 0 and 1 hold the proposed fac year and period; elements 2 and 3 hold the
        // financial year and period, which are either copies of them or empty strings.
        String[] yps = new String[4];
        // The first proposal is the period after the company's last depreciation run. If no run
        // exists, the valuation's start depreciation period is used, and after that the start-use
        // period of the inherited asset field.
        if (company.getLastDepreciationRunYear()!=0) {
    		int[] nextPeriod = PeriodHelper.getNextPeriod(this.numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
    		yps[0] = nextPeriod[0]+"";
    		yps[1] = nextPeriod[1]+"";
		} else if (valuation.getStartDepreciationBookYear()!=0) {
	        yps[0] = valuation.getStartDepreciationBookYear()+"";
	        yps[1] = valuation.getStartDepreciationPeriod()+"";
        } else {
	        yps[0] = asset.getStartUseYear()+"";
	        yps[1] = asset.getStartUsePeriod()+"";
        }
        if (!processParameters.getDefaultValueInBookPeriod()) {
            yps[2] = "";
            yps[3] = "";
        } else {
            yps[2] = yps[0];
            yps[3] = yps[1];
        }
        return yps;
    }

    /** @return error messages */
	public String[] validateFACYearAndPeriod( Valuation valuation, int facYear, int facPeriod )
	throws Exception {
		// Holds one message key at most, because each check either returns at once or depends on a
		// single status value. The array becomes null when nothing is wrong.
		String[] messages = new String[2];
		int index = 0;
		int theYear = valuation.getStartDepreciationBookYear();
		int thePeriod = valuation.getStartDepreciationPeriod();
		if (PeriodHelper.isBefore(facYear, facPeriod, theYear, thePeriod)) { messages[index] = "FACPeriodBeforeStartDepreciationPeriod"; return messages; }

		// A valuation that was never depreciated only accepts its start depreciation period
		// itself, since the earlier check already rejects anything before it.
		if (valuation.getLastDepreciationBookYear()==0) {
			if (PeriodHelper.isAfter(facYear, facPeriod, theYear, thePeriod)) { messages[index] = "FACPeriodAfterCurrentPeriod"; return messages; }
		} else {
			// Otherwise the fac period may lie anywhere up to the period after the last
			// depreciated one.
			int[] nextPeriod = PeriodHelper.getNextPeriod(this.numberOfPeriods, valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod());
			theYear = nextPeriod[0];
			thePeriod = nextPeriod[1];
			if (PeriodHelper.isAfter(facYear, facPeriod, theYear, thePeriod)) { messages[index] = "FACPeriodAfterCurrentPeriod"; return messages; }
		}

		// Status 0 and 1 produce messages; any other status is accepted.
		int status = BookYearBO.getPeriodStatus(company, facYear, facPeriod);
		if (status==0) { messages[index] = "bookYear_not_found"; index++; }
		if (status==1) { messages[index] = "FACPeriodBlockedForManualTransactions"; index++; }

        if (index==0) messages = null;
		return messages;
	}

	public String[] validateResidualValue( Asset asset, Valuation valuation, BigDecimal residualValue, int facYear, int facPeriod, BigDecimal residualPercentage )
	throws Exception {
		String[] messages = new String[1];
		int index = 0;

		BigDecimal acquisitionTotal;
		// If the last acquisition is later than the fac period, the acquisition value is
		// recalculated as of that period instead of taking the posted balance.
		if (PeriodHelper.isAfter(valuation.getLastAcquisitionBookYear(), valuation.getLastAcquisitionPeriod(), facYear, facPeriod)) {
		    acquisitionTotal = TransactionBO.calculateAcquisitionValue(asset, valuation.getAccountingPrinciple(), facYear, facPeriod)[0];
		} else {
			acquisitionTotal = valuation.getPostedAcquisitionBalance();
		}

		// Without an explicit value, the residual value comes from the percentage, which is first
		// divided by 100 and rounded half-up to two decimals. So 12.5% becomes 0.13, and an
		// acquisition of 1000 gives 130.00, not 125.
		if (residualValue==null) residualValue = acquisitionTotal.multiply(residualPercentage.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
		// Example: acquisition 1000 with 400 depreciation posted gives a book value of 600, so a
		// residual value of 650 is refused for a normal asset.
		BigDecimal bookValue = acquisitionTotal.subtract(valuation.getPostedDepreciationBalance());
		// For negative investments the comparison is mirrored. Both comparisons go through
		// doubleValue.
		if (!asset.getNegativeInvestment()) {
		    if (residualValue.doubleValue()>bookValue.doubleValue()) { messages[index] = "ResidualValueGreaterThanBookValue"; index++; }
		} else {
		    if (residualValue.doubleValue()<bookValue.doubleValue()) { messages[index] = "ResidualValueLessThanBookValue"; index++; }
		}

		if (index==0) messages = null;
		return messages;
	}

	public String investigateTransactionsToBeReversed(Asset asset, int facYear, int facPeriod, Valuation valuation, int index)
	throws Exception {
		String message = null;

		// Fills the slot that the index-based updateValuation later reverses, so it must run with
		// the same index first.
		transactionsToBeReversed[index] = TransactionBO.getAfterOrEquals(asset, facYear, facPeriod, valuation.getAccountingPrinciple());
		Iterator ti = transactionsToBeReversed[index].iterator();
		while (ti.hasNext()) {
			Transaction transactionToBeReversed = (Transaction)ti.next();
			// Transactions with a positive revCode are ignored here and in
			// reverseFutureTransactions.
			if (transactionToBeReversed.getRevCode()>0) continue;
			int transactionType = transactionToBeReversed.getTransactionType();
			// The first blocking transaction found ends the scan: type 130, or type 90 with a
			// nonzero amount2.
			if (transactionType==130) { message = "ChangeNotAllowedBeforePartialDisinvestment"; return message; }
			if (transactionType==90 && transactionToBeReversed.getAmount2().doubleValue()!=0) { message = "ChangeNotAllowedBeforeExtraDepreciationInterest"; return message; }
		}

		return message;
	}

    public String updateValuations(Asset asset, Valuation[] valuations, int[] facYears, int[] facPeriods, int[] finYears, int[] finPeriods, boolean[] changeValuations, int[] depreciatableLifes, BigDecimal[] residualPercentages, BigDecimal[] residualValues, String description, int[] descriptionHelpers, String user, int batchId, int documentNr)
    throws Exception {
    	String message = null;

        // Both changed valuations are checked before any database transaction starts, so a refusal
        // writes nothing.
        for (int i=0; i<2; i++) {
    		if (valuations[i]==null || !changeValuations[i]) continue;
    		message = investigateTransactionsToBeReversed(asset, facYears[i], facPeriods[i], valuations[i], i);
    		if (message!=null) return message;
        }

    	// These fields are read by createAnonymousTransaction, reverseFutureTransactions and the
    	// inherited helpers, so they must be set before the loop.
    	this.originalDescription = description;
        this.asset = asset;
        this.user = user;
        this.documentNr = documentNr;
        this.seqNr = 0;
        post = true;
        this.batchId = batchId;

    	boolean alreadyActive = BOAdapter.beginTransaction();
	    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
	    try {
        	for (int i=0; i<2; i++) {
        		// A null valuation ends the loop, so slot 1 is not handled when slot 0 is null.
        		if (valuations[i]==null) break;
        		if (!changeValuations[i]) continue;
        		// A non-blank caller description wins. Otherwise descriptionHelpers picks a
        		// localized text: 1 for a changed life, 2 for a changed residual value, anything
        		// else for miscellaneous.
        		if (originalDescription!=null && originalDescription.trim().length()!=0)
        			this.description = originalDescription;
		        else if (descriptionHelpers[i]==1)
		        	this.description = LanguageHelper.getString("nl.quarara.fac.language", "ChangedDepreciationLife");
		        else if (descriptionHelpers[i]==2)
		        	this.description = LanguageHelper.getString("nl.quarara.fac.language", "ChangedResidualValue");
		        else
		        	this.description = LanguageHelper.getString("nl.quarara.fac.language", "ChangedMiscellaneous");

        		// Passing i makes this call reverse the transactions stored in slot i by the first
        		// loop.
        		message = updateValuation(valuations[i], facYears[i], facPeriods[i], finYears[i], finPeriods[i], depreciatableLifes[i], residualPercentages[i], residualValues[i], i);
                if (message!=null) {
            	    // A message returns without committing, after passing a null exception and the
            	    // open transaction to BOAdapter.investigate.
            	    BOAdapter.investigate(null, dbTransaction);
                    return message;
                }
        	}
            BOAdapter.commitTransaction(alreadyActive);
        } catch (Exception e) {
            // Exceptions are turned into the returned message by BOAdapter.investigate instead of
            // being thrown.
            message = BOAdapter.investigate(e, dbTransaction);
        }
        return message;
    }

    /**
     * Single-valuation variant: it fetches the transactions to reverse into slot 0 itself and
     * skips the type 130 and type 90 checks of investigateTransactionsToBeReversed.
     */
    public String updateValuation(Asset asset, Valuation valuation, int facYear, int facPeriod, int finYear, int finPeriod, int depreciatableLife, BigDecimal residualPercentage, BigDecimal residualValue, String description, String user, int batchId, int documentNr)
    throws Exception {
    	String message = null;

        this.description = description;
        this.asset = asset;
        this.user = user;
        this.documentNr = documentNr;
        this.seqNr = 0;
        post = true;
        this.batchId = batchId;

    	boolean alreadyActive = BOAdapter.beginTransaction();
	    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
	    try {
            transactionsToBeReversed[0] = TransactionBO.getAfterOrEquals(asset, facYear, facPeriod, valuation.getAccountingPrinciple());
    		message = updateValuation(valuation, facYear, facPeriod, finYear, finPeriod, depreciatableLife, residualPercentage, residualValue, 0);
            if (message!=null) {
        	    BOAdapter.investigate(null, dbTransaction);
                return message;
            }
            BOAdapter.commitTransaction(alreadyActive);
        } catch (Exception e) {
            message = BOAdapter.investigate(e, dbTransaction);
        }
        return message;
    }

    public String updateValuation(Valuation valuation, int facYear, int facPeriod, int finYear, int finPeriod, int depreciatableLife, BigDecimal residualPercentage, BigDecimal residualValue, int index)
    throws Exception {
        // Keeps the last depreciated period from before the rewind below;
        // createAdditionalDepreciationTransactions receives it as its starting point.
        int[] yearPeriod = new int[2];
        yearPeriod[0] = valuation.getLastDepreciationBookYear();
        yearPeriod[1] = valuation.getLastDepreciationPeriod();

	    // When the fac period lies after the last depreciated period, nothing has to be undone, so
	    // only the change record is written.
	    if (PeriodHelper.isAfter(facYear, facPeriod, yearPeriod[0], yearPeriod[1])) {
	    	String message = createAnonymousTransaction(valuation, depreciatableLife, residualPercentage, residualValue, facYear, facPeriod, finYear, finPeriod);
	    	return message;
	    }

        String message = createAnonymousTransaction(valuation, depreciatableLife, residualPercentage, residualValue, facYear, facPeriod, finYear, finPeriod);
        if (message!=null) return message;

        this.finYear = finYear;
        this.finPeriod = finPeriod;
        // For example, a change in 2021/3 gives the type-60 text followed by " 2021/3". This text
        // describes the reversals and the rebuilt depreciation.
        description2 = TransactionTypeEnum.getValue(60) + " " + facYear + "/" + facPeriod;

        message = reverseFutureTransactions(valuation, transactionsToBeReversed[index]);
        if (message!=null) return message;

        // The valuation is rewound to the period before the fac period. If that is before the
        // start of depreciation, year and period become 0, which the validate method treats as
        // never depreciated.
        int[] previousFacYP = PeriodHelper.getPreviousPeriod(this.numberOfPeriods, facYear, facPeriod);
        if (PeriodHelper.isBefore(previousFacYP[0], previousFacYP[1], valuation.getStartDepreciationBookYear(), valuation.getStartDepreciationPeriod())) {
			valuation.setLastDepreciationBookYear(0);
			valuation.setLastDepreciationPeriod(0);
       	} else {
			valuation.setLastDepreciationBookYear(previousFacYP[0]);
			valuation.setLastDepreciationPeriod(previousFacYP[1]);
        }
        // Relies on numberOfPeriodsToSubtract having just been set by reverseFutureTransactions.
        valuation.setNumberOfDepreciatedPeriods(valuation.getNumberOfDepreciatedPeriods()-numberOfPeriodsToSubtract);
        if (use445Correction) {
        	valuation.setCorrectionAmount445A(new BigDecimal("0.00"));
        	valuation.setCorrectionAmount445B(new BigDecimal("0.00"));
        }

        message = createAdditionalDepreciationTransactions(valuation, yearPeriod, description2, batchId, null, periodsToSkip);
        if (message!=null) return message;

        return message;
    }

	private String createAnonymousTransaction( Valuation valuation, int depreciatableLife, BigDecimal residualPercentage, BigDecimal residualValue, int facYear, int facPeriod, int finYear, int finPeriod )
	throws Exception {
		String message = null;

	    // A financial year of 0 means the financial period equals the fac period.
	    if (finYear==0) { this.finBookYear = facYear; this.finBookPeriod = facPeriod; }
	    else { this.finBookYear = finYear; this.finBookPeriod = finPeriod; }
	    retrieveFinancialDimensions(facYear, facPeriod);
		int accountingPrinciple = valuation.getAccountingPrinciple();
        // Creates a main type 9, type 60 transaction with all amounts zero; seqNr is incremented
        // before use so each transaction in the document gets the next number.
        Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, ++seqNr, description, asset.getCora(), asset.getId(),
            accountingPrinciple, 9, 60,
            facYear, facPeriod, finBookYear, finBookPeriod, new BigDecimal("0"), new BigDecimal("0"), new BigDecimal("0"), null,
            finDimId1, finDimId2, finDimId3, finDimId4, finDimId5,
            retrieveJournalingState(accountingPrinciple, 9), 0, batchId, user, asset.getTypeId());
        if (objects[0]==null) { message = (String)objects[1]; }
        else {
            Transaction anonymousTransaction = (Transaction)objects[0];
            // The first created transaction supplies the document number when none was given, so
            // later transactions share it.
            if (documentNr==0) documentNr = anonymousTransaction.getDocumentNr();
            anonymousTransaction.setState(1);
            // the old and new depreciation life and residual values (in hundredths) are recorded in otherwise unused fields
            anonymousTransaction.setDaybookId(valuation.getDepreciatableLife()+"");
            anonymousTransaction.setVoucherId(depreciatableLife+"");
            // Values are multiplied by 100 and truncated by intValue: 12.5 becomes "1250", and
            // 12.345 becomes "1234".
            anonymousTransaction.setMainAccount1((valuation.getResidualPercentage().multiply(new BigDecimal("100"))).intValue()+"");
            anonymousTransaction.setMainAccount2((residualPercentage.multiply(new BigDecimal("100"))).intValue()+"");
            anonymousTransaction.setMainAccount3((valuation.getResidualValue().multiply(new BigDecimal("100"))).intValue()+"");
            anonymousTransaction.setMainAccount4((residualValue.multiply(new BigDecimal("100"))).intValue()+"");
            // The valuation only takes the new settings when the transaction was created.
            valuation.setDepreciatableLife(depreciatableLife);
            valuation.setResidualPercentage(residualPercentage);
            valuation.setResidualValue(residualValue);
        }
        return message;
	}

   private String reverseFutureTransactions(Valuation valuation, Collection ttbr)
   throws Exception {
       // Reset on every call, so the skip list and count reflect only this valuation's reversal.
       periodsToSkip = new Vector();
       numberOfPeriodsToSubtract = 0;
       String message = null;
   	   Iterator ti = ttbr.iterator();
   	   while (ti.hasNext()) {
			Transaction transactionToBeReversed = (Transaction)ti.next();
			if (transactionToBeReversed.getRevCode()>0) continue;
     	   // Earlier type-60 change records are not reversed; they only get info level 1.
     	   if (transactionToBeReversed.getMainTransactionType()==9) {
     		   if (transactionToBeReversed.getTransactionType()==60) transactionToBeReversed.setInfoLevel(1);
			} else if (transactionToBeReversed.getMainTransactionType()!=3) {
				continue;
			} else if (transactionToBeReversed.getTransactionType()==71 || transactionToBeReversed.getTransactionType()==72) {
				// periods are stored as year*100+period
				periodsToSkip.add((transactionToBeReversed.getBookYear()*100+transactionToBeReversed.getPeriod())+"");
				continue;
			} else {
    	   		// Each remaining main-type-3 transaction is reversed and counts as one depreciated
    	   		// period to subtract.
    	   		numberOfPeriodsToSubtract++;
	            Object[] objects = createReversingTransaction(transactionToBeReversed, description2, batchId);
	            if (objects[1]!=null) { message = (String)objects[1]; return message; }
	            // post is set to true by both entry methods. The reversal's document number is
	            // then adopted, the posted depreciation balance is updated and the reversal gets
	            // state 1.
	            if (post) {
		            Transaction reversingTransaction = (Transaction)objects[0];
		            documentNr = reversingTransaction.getDocumentNr();
	                updatePostedDepreciationBalance(asset, valuation, reversingTransaction, false);
	                reversingTransaction.setState(1);
           }
		}
	   }
       return message;
   }


}
