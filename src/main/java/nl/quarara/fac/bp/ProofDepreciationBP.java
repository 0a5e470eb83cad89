/*
 * Computes proof depreciation values by running a DepreciationBP for the same company and period
 * count and returning its calculation values, keeping the resulting message for getMessage.
 */
package nl.quarara.fac.bp;

import java.util.Collection;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;

public class ProofDepreciationBP extends GenericTransactionBP {

    private static final long serialVersionUID = 2761280902760843820L;
    private String message;

    public ProofDepreciationBP(Company company, int numberOfPeriods) throws Exception {
        super(company, numberOfPeriods);
    }

    public Collection calculate(Asset parentAsset, int accountingPrinciple, int bookYearTo, int periodTo) throws Exception {
        DepreciationBP depreciationBP = new DepreciationBP(company, numberOfPeriods, false);
        message = depreciationBP.depreciate(parentAsset, accountingPrinciple, bookYearTo, periodTo);
        return depreciationBP.getAllCalculationValues();
    }

    /**
     * Null until calculate has run.
     */
    public String getMessage() {
        return message;
    }
}
