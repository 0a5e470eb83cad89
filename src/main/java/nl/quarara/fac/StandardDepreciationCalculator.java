/*
 * Runs the depreciation and interest calculation for one valuation, using steps inherited from
 * BaseDepreciationCalculator, and returns the inherited values collection. calculate first
 * initialises the run, then resolves the asset, checks the asset state and validates. It stops
 * early with the current values when the state check fails or when neither calculation is switched
 * on.
 */
package nl.quarara.fac;

import java.util.Collection;

import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jsql.DBData;

public class StandardDepreciationCalculator extends BaseDepreciationCalculator {

    private static final long serialVersionUID = -7005016403436303760L;

    public StandardDepreciationCalculator(boolean pFullInterestIn1stPeriod) {
        super(pFullInterestIn1stPeriod);
    }

    public Collection calculate(DBData pDBData, Company pCompany, int pNumberOfPeriods, boolean pCredit, int pYearTo, int pPeriodTo, Valuation pValuation, Asset pAsset) throws Exception {
        initialize(pDBData, pCompany, pNumberOfPeriods, pCredit, pYearTo, pPeriodTo);
        this.valuation = pValuation;

        this.asset = pAsset;
        // When no asset is passed in, it is loaded by the valuation's asset id using the inherited
        // company and credit fields; the first element of the lookup result is the asset.
        if (asset == null){
            Object[] result = AssetBO.get(company, pValuation.getAssetId(), credit);
            asset = (Asset)result[0];
        }

        setValuationAttributes(pValuation);
        //-- Check invest/disinvest and financial status of asset...
        if (!validateAssetState(pValuation)) return values;

        validate();

        // With both flags off there is nothing to compute, so the values are returned without
        // calling the inner calculate.
        if (!doDepreciationCalculation && !doInterestCalculation){
            return values;
        }

        calculate();

        return values;
    }

}
