/*
 * Moves an asset to a new set of five financial dimensions from a given period, booking the change
 * for each valuation inside one database transaction. retrieveYearsAndPeriods and
 * validateFACYearAndPeriod propose and check the period a caller then passes to move. For each
 * valuation, move writes a zero-amount marker transaction. When the move is not in the start-use
 * period, it then catches up depreciation and transfers the balance values from the old dimensions
 * to the new ones. It next reverses later transactions and re-creates them under the new
 * dimensions, and finally records the dimension history. The per-move fields are filled by move
 * and read by the private helpers, so those helpers depend on move having set them first.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.FinancialDimensionHistoryBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class MovementBP extends GenericTransactionBP {
    private static final long serialVersionUID = 6818921037493184301L;
    /**
     * Target values of the five financial dimensions, read at indexes 0 to 4 by move,
     * handleBalanceValues and updateTransactionDimensions, so the array needs at least five
     * entries.
     */
    private String[] ids;
    private String reasonDescription;
    /**
     * True when the movement period equals the asset's start-use period; then no balance transfer
     * is booked and previousFacYP is not recomputed.
     */
    private boolean isFirstPeriodMovement;
    /**
     * Document and sequence number of the valuation's first transaction, captured per valuation in
     * a first-period move so handleTransactions can recognise that transaction and point the
     * valuation at its copy.
     */
    private int documentNr1stTransaction;
    private int seqNr1stTransaction;
    /**
     * Valuation currently processed by the loop in move; handleTransactions writes the new
     * first-transaction reference into it.
     */
    private Valuation valuation;
    /**
     * Year and period just before the movement period, set only when the move is not in the
     * start-use period.
     */
    private int[] previousFacYP;
    /**
     * When limitYear is non-zero, transactions other than type 40 booked in or after
     * limitYear/limitPeriod are left untouched by handleTransactions.
     */
    private int limitYear;
    private int limitPeriod;

    public MovementBP(Company company, int numberOfPeriods) throws Exception {
        super(company, numberOfPeriods);
    }

    /**
     * Proposes the movement year and period at [0]/[1] and the financial year and period at
     * [2]/[3], all as strings. The movement proposal is the period after the company's last
     * depreciation run, or the asset's start-use period when the run year is not above 0. The
     * financial pair copies it only when the process parameters ask for a default in the book
     * period, and is otherwise empty.
     */
    public String[] retrieveYearsAndPeriods(Asset asset) throws Exception {
        String[] yps = new String[4];
        if (company.getLastDepreciationRunYear() > 0) {
            int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
            yps[0] = nextPeriod[0] + "";
            yps[1] = nextPeriod[1] + "";
        } else {
            yps[0] = asset.getStartUseYear() + "";
            yps[1] = asset.getStartUsePeriod() + "";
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

    /**
     * Returns message keys when the movement period lies before the asset's start use, or when its
     * book-year status is 0 (not found) or 1 (blocked for manual transactions); it returns null
     * when none apply. Statuses 0 and 1 exclude each other, so at most two keys are set and the
     * two-slot array suffices. For example, a blocked period before start use yields both the
     * start-use key and the blocked key.
     */
    public String[] validateFACYearAndPeriod(Asset asset, int facYear, int facPeriod) throws Exception {
        String[] messages = new String[2];
        int index = 0;
        int theYear = asset.getStartUseYear();
        int thePeriod = asset.getStartUsePeriod();
        if (PeriodHelper.isBefore(facYear, facPeriod, theYear, thePeriod)) {
            messages[index] = "FACPeriodBeforeStartUsePeriod";
            index++;
        }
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
            messages = null;
        }
        return messages;
    }

    /**
     * Books the movement for every valuation and returns null on success or the first error
     * message. A transactionNumber of 0 lets the first created transaction pick the document
     * number, which all later transactions of this move share, while seqNr counts up across all
     * valuations. Each error path hands the open transaction to BOAdapter.investigate before
     * returning. The commit runs only after every valuation and the dimension history have
     * succeeded.
     */
    public String move(Asset asset, int movementYear, int movementPeriod, int financialYear, int financialPeriod, String[] ids, String reasonDescription, String user,
            int limitYear, int limitPeriod, int batchId, int transactionNumber) throws Exception {
        this.asset = asset;
        this.facYear = movementYear;
        this.facPeriod = movementPeriod;
        this.finYear = financialYear;
        this.finPeriod = financialPeriod;
        this.ids = ids;
        this.reasonDescription = reasonDescription;
        this.user = user;
        this.limitYear = limitYear;
        this.limitPeriod = limitPeriod;
        this.documentNr = transactionNumber;
        this.seqNr = 0;
        this.post = true;
        this.isFirstPeriodMovement = false;
        // A move in the start-use period has no earlier balance to transfer, so the previous
        // period is only needed for other moves.
        if (PeriodHelper.equals(facYear, facPeriod, asset.getStartUseYear(), asset.getStartUsePeriod())) {
            isFirstPeriodMovement = true;
        } else {
            previousFacYP = PeriodHelper.getPreviousPeriod(numberOfPeriods, facYear, facPeriod);
        }

        String message = null;
        Iterator vi = asset.getValuationsCollection(null).iterator();
        // The flag from beginTransaction is handed back to commitTransaction, and the current DB
        // transaction is captured so every failure path can pass it to investigate.
        boolean alreadyActive = BOAdapter.beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try {
            while (vi.hasNext()) {
                this.valuation = (Valuation) vi.next();
                message = createAnonymousTransaction(valuation.getAccountingPrinciple(), batchId);
                if (message != null) {
                    BOAdapter.investigate(null, dbTransaction);
                    return message;
                }
                if (!isFirstPeriodMovement) {
                    // Depreciation is caught up through the previous period when that period is
                    // not before the last depreciated one. For example, last depreciation 2023/3
                    // and a move in 2023/6 give previous period 2023/5, so additional depreciation
                    // up to 2023/5 is booked before balances are transferred.
                    if (!PeriodHelper.isBefore(previousFacYP[0], previousFacYP[1], valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod())) {
                        String descr = LanguageHelper.getString("nl.quarara.fac.language", "MovementReference");
                        // The description is the localized movement reference followed by the
                        // movement year/period and the document number, such as the reference text
                        // then 2023/6 and the document number.
                        message = createAdditionalDepreciationTransactions(valuation, previousFacYP, (descr + " " + facYear + "/" + facPeriod + " " + documentNr), batchId, null, null);
                        if (message != null) {
                            BOAdapter.investigate(null, dbTransaction);
                            return message;
                        }
                    }
                    message = handleBalanceValues(valuation.getAccountingPrinciple(), batchId);
                    if (message != null) {
                        BOAdapter.investigate(null, dbTransaction);
                        return message;
                    }
                } else {
                    /*
                     * When moving the first period of a asset, we need the
                     * document number and sequence number of the original
                     * Transaction 1 and afterwards of the copy of original
                     * Transaction 1
                     */
                    documentNr1stTransaction = valuation.getDocumentNr1stTransaction();
                    seqNr1stTransaction = valuation.getSeqNr1stTransaction();
                }
                /*
                 * Generate reversing and copy of existing transactions for the
                 * new combination of financial dimensions
                 */
                message = handleTransactions(valuation.getAccountingPrinciple(), batchId);
                if (message != null) {
                    BOAdapter.investigate(null, dbTransaction);
                    return message;
                }
            }
            /*
             * Now we change or add the series with the new financial
             * dimensions. It may not exist yet
             */
            Object[] objects = FinancialDimensionHistoryBO.create(asset, movementYear, movementPeriod, ids[0], ids[1], ids[2], ids[3], ids[4]);
            message = objects[1] != null ? (String) objects[1] : null;
            if (message != null) {
                BOAdapter.investigate(null, dbTransaction);
                return message;
            }
            BOAdapter.commitTransaction(alreadyActive);
        } catch (Exception e) {
            message = BOAdapter.investigate(e, dbTransaction);
        }
        return message;
    }

    /**
     * Writes a zero-amount transaction of main type 9, type 40, under the dimensions that apply at
     * the movement period, marking the move in the valuation's history. The financial period is
     * the movement period when finYear is 0 and the given financial year and period otherwise; for
     * example, a move in 2023/6 with finYear 0 books financially in 2023/6. Its document number
     * becomes the move's document number when none was given.
     */
    private String createAnonymousTransaction(int accountingPrinciple, int batchId) throws Exception {
        String message = null;
        if (finYear == 0) {
            finBookYear = facYear;
            finBookPeriod = facPeriod;
        } else {
            finBookYear = finYear;
            finBookPeriod = finPeriod;
        }
        retrieveFinancialDimensions(facYear, facPeriod);
        Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, ++seqNr, reasonDescription, asset.getCora(), asset.getId(), accountingPrinciple,
                9, 40, facYear, facPeriod, finBookYear, finBookPeriod, new BigDecimal("0"), new BigDecimal("0"), new BigDecimal(
                        "0"), null, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, retrieveJournalingState(accountingPrinciple, 9), 0, batchId, user,
                asset.getTypeId());
        if (objects[0] == null) {
            message = (String) objects[1];
        } else {
            Transaction anonymousTransaction = (Transaction) objects[0];
            anonymousTransaction.setState(1);
            if (documentNr == 0) {
                documentNr = anonymousTransaction.getDocumentNr();
            }
        }
        return message;
    }

    /**
     * Transfers the balance up to the period before the move with two main type 1, type 40
     * transactions: a negated booking on the current finDimId fields and a positive one on ids.
     * For example, acquisition 10000 and depreciated 4000 give -10000/-4000 on the old dimensions
     * and +10000/+4000 on the new ones. Both are marked info level 1; if the first creation fails,
     * the second is not attempted.
     */
    private String handleBalanceValues(int accountingPrinciple, int batchId) throws Exception {
        String message = null;
        int[] previous = PeriodHelper.getPreviousPeriod(numberOfPeriods, facYear, facPeriod);

        BigDecimal[] balanceValues = TransactionBO.calculateAcquisitionValue(asset, accountingPrinciple, previous[0], previous[1]);
        BigDecimal acquisitionBalance = balanceValues[0];
        // The depreciated balance is the second balance value plus the depreciated total up to the
        // previous period.
        BigDecimal depreciatedBalance = balanceValues[1].add(TransactionBO.calculateDepreciatedTotal(asset, accountingPrinciple, previous[0], previous[1])[0]);

        // negative disinvestment
        if (finYear == 0) {
            finBookYear = facYear;
            finBookPeriod = facPeriod;
        } else {
            finBookYear = finYear;
            finBookPeriod = finPeriod;
        }

        Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, ++seqNr, LanguageHelper.getString("nl.quarara.fac.language", "ContraBookingBalanceValues"),
                asset.getCora(), asset.getId(), accountingPrinciple, 1, 40, facYear, facPeriod, finBookYear, finBookPeriod,
                acquisitionBalance.negate(), depreciatedBalance.negate(), new BigDecimal("0"), null, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, retrieveJournalingState(accountingPrinciple,
                        1), 0, batchId, user, asset.getTypeId());
        if (objects[0] == null) {
            message = (String) objects[1];
            return message;
        }
        Transaction disinvestmentTransaction = (Transaction) objects[0];
        disinvestmentTransaction.setInfoLevel(1);
        // The correction code is set only on the negative booking.
        if (processParameters.getUseCorrectionCodeDC()) {
            disinvestmentTransaction.setCorrectionCodeDC("J");
        }
        disinvestmentTransaction.setState(1);

        // positive investment
        objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, ++seqNr, LanguageHelper.getString("nl.quarara.fac.language", "PlusBookingBalanceValues"), asset.getCora(),
                asset.getId(), accountingPrinciple, 1, 40, facYear, facPeriod, finBookYear, finBookPeriod, acquisitionBalance,
                depreciatedBalance, new BigDecimal("0"), null, ids[0], ids[1], ids[2], ids[3], ids[4], retrieveJournalingState(accountingPrinciple, 1), 0,
                batchId, user, asset.getTypeId());
        if (objects[0] == null) {
            message = (String) objects[1];
            return message;
        }
        Transaction investmentTransaction = (Transaction) objects[0];
        investmentTransaction.setInfoLevel(1);
        investmentTransaction.setState(1);

        return message;
    }

    /**
     * Reverses each qualifying transaction from the movement period on and, for types other than
     * 40, books a copy carrying the new dimensions, so the history after the move sits under the
     * new dimensions. Processing stops at the first failed creation and returns its message;
     * reversals and copies already made stay in the open transaction, which move then hands to
     * investigate.
     */
    private String handleTransactions(int accountingPrinciple, int batchId) throws Exception {
        String message = null;

        Collection transactionsToBeReversed = TransactionBO.getAfterOrEquals(asset, facYear, facPeriod, accountingPrinciple);
        if (transactionsToBeReversed == null || transactionsToBeReversed.isEmpty()) {
            return message;
        }
        Iterator dti = transactionsToBeReversed.iterator();
        while (dti.hasNext()) {
            Transaction transaction = (Transaction) dti.next();
            // Skipping this move's own document number and already reversed transactions keeps the
            // marker, the balance bookings and the copies made here from being reversed again.
            if (transaction.getDocumentNr() == this.documentNr || transaction.getRevCode() > 0) {
                continue;
            }

            // Main type 9 movement markers are never reversed; type 40 markers from other
            // documents are only set to info level 1.
            if (transaction.getMainTransactionType() == 9) {
                if (transaction.getTransactionType() == 40 && transaction.getDocumentNr() != this.documentNr) {
                    transaction.setInfoLevel(1);
                }
                continue;
            }

            if (limitYear != 0 && transaction.getTransactionType() != 40) {
                if (!PeriodHelper.isBefore(transaction.getBookYear(), transaction.getPeriod(), limitYear, limitPeriod)) {
                    continue;
                }
            }
            /*
             * Transactions without any amount only get the new financial
             * dimensions
             */
            if (transaction.getAmount1().doubleValue() == 0 && transaction.getAmount2().doubleValue() == 0 && transaction.getAmount3().doubleValue() == 0) {
                this.updateTransactionDimensions(transaction);
                continue;
            }
            Object[] objects = createReversingTransaction(transaction, this.reasonDescription, batchId);
            if (objects[0] == null) {
                message = (String) objects[1];
                return message;
            }
            Transaction reversingTransaction = (Transaction) objects[0];
            reversingTransaction.setState(1);
            if (transaction.getTransactionType() != 40) {
                objects = createTransactionCopy(transaction, batchId);
                if (objects[0] == null) {
                    message = (String) objects[1];
                    return message;
                }
                Transaction transactionCopy = (Transaction) objects[0];
                // The copy is created with the original dimensions and only then switched to the
                // new ones.
                this.updateTransactionDimensions(transactionCopy);
                /*
                 * The copy keeps the original interest percentage of the
                 * transaction that is copied
                 */
                transactionCopy.setOriginalInterestPercentage(transaction.getOriginalInterestPercentage());
                transactionCopy.setState(1);

                if (isFirstPeriodMovement) {
                    /*
                     * If we moving the first period of an assets, we
                     * administrate the document number and sequence number of
                     * the first transaction
                     */
                    if (transaction.getDocumentNr() == this.documentNr1stTransaction && transaction.getSeqNr() == this.seqNr1stTransaction) {
                        this.valuation.setDocumentNr1stTransaction(transactionCopy.getDocumentNr());
                        this.valuation.setSeqNr1stTransaction(transactionCopy.getSeqNr());
                    }
                }
            }
        }
        return message;
    }

    /**
     * Creates a duplicate of the transaction in its own book year and period under this move's
     * document number and next sequence number. The financial period follows the transaction's own
     * period when finYear is 0 and the given financial period otherwise; for example, a copy of a
     * 2023/8 transaction with finYear 2024 and finPeriod 1 is booked financially in 2024/1.
     */
    private Object[] createTransactionCopy(Transaction transaction, int batchId) throws Exception {
        int year = transaction.getBookYear();
        int period = transaction.getPeriod();
        if (finYear == 0) {
            finBookYear = year;
            finBookPeriod = period;
        } else {
            finBookYear = finYear;
            finBookPeriod = finPeriod;
        }
        Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, ++seqNr, reasonDescription, transaction.getCora(), transaction.getAssetId(),
                transaction.getAccountingPrinciple(), transaction.getMainTransactionType(), transaction.getTransactionType(), year, period, finBookYear, finBookPeriod, transaction.getAmount1(),
                transaction.getAmount2(), transaction.getAmount3(), null, transaction.getFinDimId1(), transaction.getFinDimId2(), transaction.getFinDimId3(), transaction.getFinDimId4(),
                transaction.getFinDimId5(), retrieveJournalingState(transaction.getAccountingPrinciple(), transaction.getMainTransactionType()), 0, batchId, user, transaction.getProFormaTypeId());
        return objects;
    }

    /**
     * Overwrites all five dimension ids with the target values from ids.
     */
    private void updateTransactionDimensions(Transaction transaction) throws Exception {
        transaction.setFinDimId1(ids[0]);
        transaction.setFinDimId2(ids[1]);
        transaction.setFinDimId3(ids[2]);
        transaction.setFinDimId4(ids[3]);
        transaction.setFinDimId5(ids[4]);
    }
}
