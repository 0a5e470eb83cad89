/*
 * Calculates the amounts a full or partial disinvestment of an asset in a given period would take
 * off for each accounting principle, together with a count of depreciation periods to correct.
 * calculateProofDisInvestmentValues fills both result arrays and the getters read them afterwards,
 * so they return null before the first call. For each valuation, the balance comes from the first
 * transaction in a start-use-period disinvestment and otherwise from balances up to the previous
 * period. That balance is then adjusted by depreciation still to be calculated or by depreciation
 * already booked from the disinvestment period on.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.StandardDepreciationCalculator;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class ProofDisInvestmentBP extends GenericTransactionBP {
    private static final long serialVersionUID = -3835044327233624306L;
    private boolean isFirstPeriodDisinvestment;
    private boolean isPartialDisinvestment;
    private int[] previousFacYP;
    /**
     * Slot 0 holds the yield value; slots 3 and 4 hold the negated acquisition and depreciated
     * amounts for principle 2, and slots 1 and 2 those for any other principle.
     */
    private BigDecimal[] proofDisinvestmentValues;
    /**
     * Acquisition value from the calculator for the current valuation; null when no additional
     * depreciation was calculated for it.
     */
    private BigDecimal lastAcquisitionValue;
    private BigDecimal additionalDepreciationValue;
    /**
     * Principle-1 acquisition balance used to scale the partial value for principle 2; it is set
     * only while a principle-1 valuation is processed, so that valuation has to come first.
     */
    private BigDecimal acquisitionBalanceAP1;
    /**
     * Indexed by accounting principle: increments count periods still to depreciate before the
     * disinvestment, decrements count periods already depreciated from it on.
     */
    private int[] correctionPeriods;

    public ProofDisInvestmentBP(Company company, int numberOfPeriods) throws Exception {
        super(company, numberOfPeriods);
    }

    /**
     * A non-zero disInvestmentValue means a partial disinvestment of that acquisition amount; zero
     * means the whole balance is taken off.
     */
    public void calculateProofDisInvestmentValues(Asset asset, int facYear, int facPeriod, BigDecimal yieldValue, BigDecimal disInvestmentValue) throws Exception {
        this.asset = asset;
        this.facYear = facYear;
        this.facPeriod = facPeriod;
        this.isPartialDisinvestment = false;
        if (disInvestmentValue.doubleValue() != 0) {
            isPartialDisinvestment = true;
        }
        this.isFirstPeriodDisinvestment = false;
        if (PeriodHelper.equals(facYear, facPeriod, asset.getStartUseYear(), asset.getStartUsePeriod())) {
            isFirstPeriodDisinvestment = true;
        } else {
            previousFacYP = PeriodHelper.getPreviousPeriod(numberOfPeriods, facYear, facPeriod);
        }
        correctionPeriods = new int[3];
        proofDisinvestmentValues = new BigDecimal[5];
        proofDisinvestmentValues[0] = yieldValue;
        Iterator iterator = asset.getValuationsCollection(null).iterator();
        while (iterator.hasNext()) {
            Valuation valuation = (Valuation) iterator.next();
            lastAcquisitionValue = null;
            if (!isFirstPeriodDisinvestment) {
                // Depreciation not yet run through the previous period is calculated here so the
                // balance can include it.
                if (PeriodHelper.isAfter(previousFacYP[0], previousFacYP[1], valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod())) {
                    calculateAdditionalDepreciations(valuation, previousFacYP);
                }
            }
            int index = 1;
            if (valuation.getAccountingPrinciple() == 2) {
                index = 3;
            }
            BigDecimal acquisitionBalance = new BigDecimal("0");
            BigDecimal depreciatedBalance = new BigDecimal("0");
            if (isFirstPeriodDisinvestment) {
                // Take original 1st acquisition from 1st transaction
                Transaction transaction = (Transaction) TransactionBO.get(company.getDBData(), company.getId(), valuation.getDocumentNr1stTransaction(), valuation.getSeqNr1stTransaction())[0];
                if (transaction != null) {
                    acquisitionBalance = transaction.getAmount1();
                    depreciatedBalance = transaction.getAmount2();
                    // All depreciated periods are corrected back; for example, 5 depreciated
                    // periods give -5.
                    correctionPeriods[valuation.getAccountingPrinciple()] = valuation.getNumberOfDepreciatedPeriods() * -1;
                }
            } else {
                // balance values up to the previous period
                BigDecimal[] balanceValues = TransactionBO.calculateAcquisitionValue(asset, valuation.getAccountingPrinciple(), previousFacYP[0], previousFacYP[1]);
                acquisitionBalance = balanceValues[0];
                depreciatedBalance = balanceValues[1].add(TransactionBO.calculateDepreciatedTotal(asset, valuation.getAccountingPrinciple(), previousFacYP[0], previousFacYP[1])[0]);
                // When depreciation already ran past the previous period, the periods booked from
                // the disinvestment period on are counted off.
                if (PeriodHelper.isBefore(previousFacYP[0], previousFacYP[1], valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod())) {
                    calculateCorrectionPeriods(valuation, previousFacYP);
                }
            }
            // lastAcquisitionValue is reset per valuation, so it is only set when this
            // valuation's own calculation sets it.
            if (lastAcquisitionValue != null) {
                // Use the acquisition value from the additional depreciation calculation
                acquisitionBalance = lastAcquisitionValue;
                depreciatedBalance = depreciatedBalance.add(additionalDepreciationValue);
            }
            if (isPartialDisinvestment) {
                if (asset.getAssetType().getUseDifferentAcquisitionValues()) {
                    if (valuation.getAccountingPrinciple() == 1) {
                        acquisitionBalanceAP1 = acquisitionBalance;
                    }
                    if (valuation.getAccountingPrinciple() == 2) {
                        // For example, disinvesting 2000 with a principle-1 acquisition of 10000
                        // and a principle-2 acquisition of 8000 gives 2000 * 8000 / 10000 =
                        // 1600.00. The scaled value replaces the parameter, so it also applies to
                        // any later valuation.
                        disInvestmentValue = disInvestmentValue.multiply(acquisitionBalance).divide(acquisitionBalanceAP1, 2, BigDecimal.ROUND_HALF_UP);
                    }
                }
                BigDecimal partialDepreciatedBalance = new BigDecimal("0");
                // The depreciated share is proportional; for example, depreciated 4000,
                // disinvestment 2000 and acquisition 10000 give 800.00. A zero acquisition leaves
                // the share at 0 instead of dividing by zero.
                if (acquisitionBalance.doubleValue() != 0) {
                    partialDepreciatedBalance = depreciatedBalance.multiply(disInvestmentValue).divide(acquisitionBalance, 2, BigDecimal.ROUND_HALF_UP);
                }
                proofDisinvestmentValues[index] = disInvestmentValue.negate();
                proofDisinvestmentValues[index + 1] = partialDepreciatedBalance.negate();
            } else {
                proofDisinvestmentValues[index] = acquisitionBalance.negate();
                proofDisinvestmentValues[index + 1] = depreciatedBalance.negate();
            }
        }
    }

    /**
     * Runs the standard calculator for the valuation through the previous period, summing the
     * qualifying depreciation amounts into additionalDepreciationValue and keeping the last
     * non-null acquisition value it returns.
     */
    private void calculateAdditionalDepreciations(Valuation valuation, int[] previousFacYP) throws Exception {
        lastAcquisitionValue = null;
        additionalDepreciationValue = new BigDecimal("0");
        StandardDepreciationCalculator calculator = new StandardDepreciationCalculator(processParameters.getFullInterestIn1stPeriod());
        Collection calculationValues = calculator.calculate(company.getDBData(), company, numberOfPeriods, false, previousFacYP[0], previousFacYP[1], valuation, null);
        if (!calculationValues.isEmpty()) {
            Iterator vi = calculationValues.iterator();
            while (vi.hasNext()) {
                CalculationValue calculationValue = (CalculationValue) vi.next();
                if (calculationValue.getAcquisitionValue() != null) {
                    lastAcquisitionValue = calculationValue.getAcquisitionValue();
                }
                if (calculationValue.getDepreciationAmount() != null) {
                    /*
                     * Depreciations beyond the economic life are not added.
                     * A period counts when its amount is not 0 or its reason
                     * code is 21.
                     */
                    if (!calculationValue.isDepreciationBeyondEconomicLife()) {
                        additionalDepreciationValue = additionalDepreciationValue.add(calculationValue.getDepreciationAmount());
                        if (calculationValue.getDepreciationAmount().doubleValue() != 0 || calculationValue.getReasonCode() == 21) {
                            correctionPeriods[valuation.getAccountingPrinciple()] += 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Subtracts one correction period for each unreversed main type 3, type 70 transaction from
     * the disinvestment period on whose depreciated amount is non-zero or whose reason code is 21;
     * other type 70 transactions are passed over.
     */
    private void calculateCorrectionPeriods(Valuation valuation, int[] previousFacYP) throws Exception {
        Collection transactions = TransactionBO.getAfterOrEquals(asset, facYear, facPeriod, valuation.getAccountingPrinciple());
        Iterator ti = transactions.iterator();
        while (ti.hasNext()) {
            Transaction transaction = (Transaction) ti.next();
            if (transaction.getMainTransactionType() != 3) {
                continue;
            }
            if (transaction.getRevCode() > 0) {
                continue;
            }
            if (transaction.getTransactionType() != 70) {
                continue;
            }
            // each counted transaction takes one correction period off
            if (transaction.getAmount2().doubleValue() == 0 && transaction.getReasonCode() != 21) {
                if (transaction.getTransactionType() != 71 && transaction.getTransactionType() != 72) {
                    continue;
                }
                correctionPeriods[valuation.getAccountingPrinciple()] -= 1;
                continue;
            }
            correctionPeriods[valuation.getAccountingPrinciple()] -= 1;
        }
    }

    /**
     * Returns the internal array itself, so changes made by the caller show up in later reads.
     */
    public BigDecimal[] getProofDisInvestmentValues() throws Exception {
        return proofDisinvestmentValues;
    }

    public int[] getCorrectionPeriods() throws Exception {
        return correctionPeriods;
    }
    
    /**
     * Year and period given to the last calculateProofDisInvestmentValues call.
     */
    public int[] retrieveDisinvestmentPeriod() throws Exception{
    	int yp[] = {this.facYear,this.facPeriod};
    	return yp;
    }
}
