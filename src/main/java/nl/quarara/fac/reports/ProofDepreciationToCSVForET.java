/*
 * Batch job that exports, for each selected asset or credit and each reported book year, the
 * depreciation amount and optionally the interest amount as CSV rows. execute logs in, reads the
 * selections into a map, builds the single header row with createLabels, builds the exporter over
 * the asset selection's collection and writes the bytes from createCsv to the report file.
 * createLabels also sets the static maxSeqNbr, which both row builders use to size the
 * analysis-column block, so it must run before any rows are built. getRowValues builds one row per
 * year that has a nonzero amount, adds those rows itself and returns null. The row builders share
 * per-row scratch fields such as asset, theCredit, vma and idAndDescription.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.bp.ProofDepreciationBP;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.bp.CreditDepreciationBP;
import nl.quarara.fac.gov.reports.AdditionalJournalingDataHelper;
import nl.quarara.fac.gov.reports.CreditProofDepreciationReportHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 *
 * Exports the proof depreciation report of assets and credits to CSV.
 *
 */

public class ProofDepreciationToCSVForET extends CSVHelper {
    public static final String CLASSNAME = ProofDepreciationToCSVForET.class.getName();

    private static final String FILENAME = "ProofDepreciationReport";

    /**
     * Principle as chosen in the selections. When it is 9, getRowValues switches
     * accountingPrinciple depending on the row type.
     */
    private int theAccountingPrinciple;

    /**
     * Principle used for all lookups. It starts equal to theAccountingPrinciple, and when that is
     * 9 it is overwritten with 3 for a credit or 1 for an asset; the overwritten value stays in
     * place for later rows.
     */
    private int accountingPrinciple;

    private int bookYearFrom = 0;

    private int numberOfYears = 0;

    private int numberOfPeriods = 0;

    /**
     * Width of every row array, taken from the single header row so that rows and header have the
     * same length.
     */
    private int numberOfColumns;

    /**
     * One entry per reported book year, stored as a string and parsed back to an int per row.
     */
    private String[] variablePeriodNames = null;

    private Asset asset = null;

    private Credit theCredit;

    private ProofDepreciationBP proofDepreciationBP = null;

    private CreditDepreciationBP creditDepreciationBP = null;

    /**
     * Amounts for the current asset, filled by the report helper and rebuilt for every asset.
     */
    private HashMap amounts = null;

    /**
     * Amounts for the current credit: for year index i, index i*2+2 holds depreciation and i*2+3
     * holds interest.
     */
    private BigDecimal[] creditAmounts;

    private boolean includeDisinvested;

    private boolean governmentActivated;

    private Company company;

    private AdditionalJournalingDataHelper ajdHelper;

    private ValuationMainAccount vma;

    private String[] idAndDescription;

    /**
     * Period type passed to the report helper. Nothing in this class reassigns it, so the instance
     * always uses "B".
     */
    private String periodType = "B";

    /**
     * Highest analysis-group sequence number. It is static, set by createLabels and read by both
     * row builders to reserve that many columns.
     */
    private static int maxSeqNbr;

    /**
     * When true, an interest column follows the depreciation column in every row.
     */
    private boolean interest;

    /**
     * The selections go to the superclass as null but are still read here for the accounting
     * principle. The labels decide the row width.
     */
    public ProofDepreciationToCSVForET(String[][] selections, Collection collection, String[][] labels, FMSHelper fmsHelper, FISHelper fisHelper, Company company, int bookYearFrom, int numberOfYears, boolean interest) throws Exception {
        super(null, collection, labels, fmsHelper, fisHelper);

        // A period count of -1 means the company takes its count from its data set.
        if(company.getNumberOfPeriods() != -1){
            this.numberOfPeriods = company.getNumberOfPeriods();
        }else {
            Company dataSet = company.getDataSet();
            this.numberOfPeriods = dataSet.getNumberOfPeriods();
        }

        this.company = company;

        this.proofDepreciationBP = new ProofDepreciationBP(company, this.numberOfPeriods);
        this.creditDepreciationBP = new CreditDepreciationBP(company, numberOfPeriods);
        this.numberOfColumns = labels[0].length;

        // Both principle fields start from the same selection value. Only accountingPrinciple is
        // later changed per row.
        this.theAccountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple", selections));
        this.accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple", selections));

        this.bookYearFrom = bookYearFrom;
        this.numberOfYears = numberOfYears;

        // Year names run from bookYearFrom upward, for example 2020 with 3 years gives "2020",
        // "2021", "2022".
        this.variablePeriodNames = new String[numberOfYears];
        int vpn = 0;
        for (int i = 0; i < numberOfYears; i++) {
            this.variablePeriodNames[vpn++] = String.valueOf(bookYearFrom + i);
        }
        this.interest = interest;
    }

    public void setIncludeDisinvested(boolean includeDisinvested) {
        this.includeDisinvested = includeDisinvested;
    }

    /**
     * When true, this must be called before createCsv, because ajdHelper is only created here and
     * the row builders read it for the government columns.
     */
    public void setGovernmentActivated(boolean governmentActivated) throws Exception {
        this.governmentActivated = governmentActivated;
        if (governmentActivated) {
            this.ajdHelper = new AdditionalJournalingDataHelper(company, bookYearFrom, fmsHelper);
        }
    }

    /**
     * Handles both object kinds in the collection. A credit takes its amounts from the credit
     * helper, and an asset takes them from transactions plus proof depreciation. Either way, the
     * method may add zero or several rows and always returns null.
     */
    @Override
    protected String[] getRowValues(Object object) throws Exception {
        if (object instanceof Credit) {
            theCredit = (Credit) object;

            // With principle 9, credits are looked up under principle 3. The value stays set until
            // the next asset resets it.
            if(theAccountingPrinciple == 9){
                this.accountingPrinciple = 3;
            }

            creditAmounts = CreditProofDepreciationReportHelper.retrieveAmounts(creditDepreciationBP, theCredit, bookYearFrom, numberOfYears);
            for (int i = 0; i < variablePeriodNames.length; i++) {
                int year = Integer.parseInt(variablePeriodNames[i]);
                // Year index 0 reads entries 2 and 3, and year index 1 reads entries 4 and 5. The
                // first two entries are not used here.
                BigDecimal depCurr = creditAmounts[i * 2 + 2];
                BigDecimal intCurr = creditAmounts[i * 2 + 3];
                // Years where both depreciation and interest are zero produce no row.
                if (depCurr.doubleValue() != 0 || intCurr.doubleValue() != 0) {
                    String[] values = getCreditPrintAttributes(depCurr, intCurr, year);
                    if (values != null) {
                        this.addRow(values);
                    }
                }
            }
            // return null: we're adding the rows ourselves
            return null;
        } else {
            asset = (Asset) object;
            if(theAccountingPrinciple == 9){
                this.accountingPrinciple = 1;
            }
            // A fresh map per asset keeps amounts from a previous asset out of this one.
            this.amounts = new HashMap();
            // Transaction amounts are added first and proof-depreciation amounts second, into the
            // same map, before any year is read.
            amounts = ProofDepreciationReportHelper.addAmountsFromTransactions(amounts, asset, accountingPrinciple, bookYearFrom, numberOfYears, periodType);
            amounts = ProofDepreciationReportHelper.addAmountsFromProofDepreciation(amounts, proofDepreciationBP, asset, accountingPrinciple, bookYearFrom, numberOfYears, numberOfPeriods, periodType);
            for (int i = 0; i < variablePeriodNames.length; i++) {
                int year = Integer.parseInt(variablePeriodNames[i]);
                // Period 0 asks the helper for the amount of the whole year.
                int period = 0;
                BigDecimal depCurr = ProofDepreciationReportHelper.getAmount(amounts, asset, "DEP", year, period, bookYearFrom, periodType);
                BigDecimal intCurr = ProofDepreciationReportHelper.getAmount(amounts, asset, "INT", year, period, bookYearFrom, periodType);
                if (depCurr.doubleValue() != 0 || intCurr.doubleValue() != 0) {
                    String[] values = getPrintAttributes(depCurr, intCurr, year);
                    if (values != null) {
                        this.addRow(values);
                    }
                }
            }
            // return null: we're adding the rows ourselves
            return null;
        }
    }

    /**
     * Builds one asset row in the column order of createLabels: company (and branch), id, sub id,
     * type, five financial dimensions, maxSeqNbr analysis slots, depreciation, optional interest,
     * year and, when government data is active, eight account columns. It returns null for an
     * asset disinvested before the first reported year.
     */
    private String[] getPrintAttributes(BigDecimal depCurr, BigDecimal intCurr, int year) throws Exception {
        // A disinvestment year of 0 means the asset has not been disinvested. The
        // includeDisinvested flag is not checked for assets.
        if (asset.getDisinvestmentYear() > 0 && asset.getDisinvestmentYear()<bookYearFrom) {
            return null;
        }

        int v = 0;

        String[] attr = new String[numberOfColumns];

        // Without a FIS helper, the raw company id is used. With one, the id is split, and a
        // branch column is added only when the branch is not "000", matching the header logic.
        if (fisHelper == null) {
            attr[v++] = asset.getCompanyId();
        } else {
            attr[v++] = FISHelper.getCompanyId(asset.getCompanyId());
            if (!(FISHelper.getBrancheId(asset.getCompanyId()).equals("000")))
                attr[v++] = FISHelper.getBrancheId(asset.getCompanyId());
        }

        // A child asset shows its parent as the id and itself as the sub id. A top-level asset
        // shows its own id and an empty sub id.
        attr[v++] = (asset.getParentId() == null) ? asset.getId() : asset.getParentId();
        attr[v++] = (asset.getParentId() == null) ? "" : asset.getId();

        attr[v++] = asset.getTypeId();

        attr[v++] = asset.getFinDimId1();
        attr[v++] = asset.getFinDimId2();

        attr[v++] = asset.getFinDimId3();
        attr[v++] = asset.getFinDimId4();
        attr[v++] = asset.getFinDimId5();

        // All analysis slots start empty, so that slots with no code or value still get a column.
        for (int i = v; i < v + maxSeqNbr; i++) {
            attr[i] = "";
        }

        // Sequence numbers start at 1, so the base is v-1. With no branch column v is 9, and
        // sequence number 1 lands in attr[9]. An asset value with the same sequence number as an
        // analysis code overwrites that code.
        int i = v - 1;
        Collection assetAnalysisCodes = asset.getAssetAnalysisCodeCollection(null);
        Iterator aaci = assetAnalysisCodes.iterator();
        while (aaci.hasNext()) {
            AssetAnalysisCode assetAnalysisCode = (AssetAnalysisCode) aaci.next();
            attr[i + assetAnalysisCode.getSeqNr()] = "" + assetAnalysisCode.getCode();
        }

        Collection assetValues = asset.getAssetValueCollection(null);
        Iterator avi = assetValues.iterator();
        while (avi.hasNext()) {
            AssetValue assetValue = (AssetValue) avi.next();
            attr[i + assetValue.getSeqNr()] = "" + assetValue.getValue();
        }

        // Skips past the whole analysis block, however many of its slots were filled.
        v = v + maxSeqNbr;

        attr[v++] = IBSDecimal.format(depCurr, true);
        if (interest)
            attr[v++] = IBSDecimal.format(intCurr, true);

        attr[v++] = "" + year;

        // The valuation main account is looked up for the last reported year plus one. When it is
        // found, its accounts 3 and 8 give the id columns and their descriptions come from the FMS
        // helper. Otherwise the helper supplies the id and description by asset type.
        if (this.governmentActivated) {
            vma = ValuationMainAccountBO.getValuationMainAccountToUse(company.getDBData(), company.getId(), "A", asset.getId(), accountingPrinciple, bookYearFrom + numberOfYears, 1);
            if (vma != null) {
                idAndDescription = new String[2];
                idAndDescription[0] = vma.getMainAccountId3();
                idAndDescription[1] = fmsHelper.getDescription(idAndDescription[0], 0);
            } else
                idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 30, 0);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
            // The second pair of each group always comes from the helper, with variant 1, whether
            // or not a valuation main account was found.
            idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 30, 1);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];

            if (vma != null) {
                idAndDescription = new String[2];
                idAndDescription[0] = vma.getMainAccountId8();
                idAndDescription[1] = fmsHelper.getDescription(idAndDescription[0], 0);
            } else
                idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 80, 0);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
            idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 80, 1);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
        }
        return attr;
    }

    /**
     * Builds one credit row in the same column layout as asset rows, but without a branch column.
     * The sub id and the fifth dimension are empty. The eight account columns are always written,
     * as blanks where no data is found, and any remaining columns are padded with empty strings.
     */
    private String[] getCreditPrintAttributes(BigDecimal depCurr, BigDecimal intCurr, int year) throws Exception {
        // Unless disinvested items are included, credits with a state below 2 produce no rows.
        if (!includeDisinvested && theCredit.getState() < 2) {
            return null;
        }

        // Credits closed before the first reported year are skipped. A closing year of 0 means the
        // credit is still open.
        if (theCredit.getClosingYear() > 0 && theCredit.getClosingYear()<bookYearFrom) {
            return null;
        }

        int v = 0;

        String[] attr = new String[numberOfColumns];

        attr[v++] = theCredit.getCompanyId();
        attr[v++] = theCredit.getId();
        attr[v++] = "";
        attr[v++] = theCredit.getProFormaTypeId();
        attr[v++] = theCredit.getFinDimId1();

        attr[v++] = theCredit.getFinDimId2();
        attr[v++] = theCredit.getFinDimId3();
        attr[v++] = theCredit.getFinDimId4();
        attr[v++] = "";

        // The analysis block starts at index 9, the same position as for assets without a branch
        // column.
        for (int i = v; i < v + maxSeqNbr; i++)
            attr[i] = "";

        // Each of the six credit dimension values goes to the slot set by the company's matching
        // sequence number. Blank values leave the empty slot in place.
        int i = v - 1;
        if (theCredit.getDimValue1().trim().length() > 0)
            attr[i + company.getSeqNr1().intValue()] = theCredit.getDimValue1();
        if (theCredit.getDimValue2().trim().length() > 0)
            attr[i + company.getSeqNr2().intValue()] = theCredit.getDimValue2();
        if (theCredit.getDimValue3().trim().length() > 0)
            attr[i + company.getSeqNr3().intValue()] = theCredit.getDimValue3();
        if (theCredit.getDimValue4().trim().length() > 0)
            attr[i + company.getSeqNr4().intValue()] = theCredit.getDimValue4();
        if (theCredit.getDimValue5().trim().length() > 0)
            attr[i + company.getSeqNr5().intValue()] = theCredit.getDimValue5();
        if (theCredit.getDimValue6().trim().length() > 0)
            attr[i + company.getSeqNr6().intValue()] = theCredit.getDimValue6();

        v = v + maxSeqNbr;

        attr[v++] = IBSDecimal.format(depCurr, true);
        if (interest)
            attr[v++] = IBSDecimal.format(intCurr, true);

        attr[v++] = "" + year;

        // Same lookup as for assets, but with type "C" and the credit id.
        vma = ValuationMainAccountBO.getValuationMainAccountToUse(company.getDBData(), company.getId(), "C", theCredit.getId(), this.accountingPrinciple, bookYearFrom + numberOfYears, 1);
        if (vma != null) {
            attr[v++] = vma.getMainAccountId3();
            attr[v++] = fmsHelper.getDescription(vma.getMainAccountId3(), 0);
        } else {
            attr[v++] = "";
            attr[v++] = "";
        }

        // Helper data is only looked up when the credit has a pro forma type. It always uses
        // principle 1, not the row's principle.
        if (theCredit.getProFormaTypeId().trim().length() > 0) {
            this.idAndDescription = ajdHelper.getIdAndDescription(theCredit.getProFormaTypeId(), 1, 30, 1);
            attr[v++] = this.idAndDescription[0];
            attr[v++] = this.idAndDescription[1];
        } else {
            attr[v++] = "";
            attr[v++] = "";
        }

        if (vma != null) {
            attr[v++] = vma.getMainAccountId8();
            attr[v++] = fmsHelper.getDescription(vma.getMainAccountId8(), 0);
        } else {
            attr[v++] = "";
            attr[v++] = "";
        }

        if (theCredit.getProFormaTypeId().trim().length() > 0) {
            this.idAndDescription = ajdHelper.getIdAndDescription(theCredit.getProFormaTypeId(), 1, 80, 1);
            attr[v++] = this.idAndDescription[0];
            attr[v++] = this.idAndDescription[1];
        } else {
            attr[v++] = "";
            attr[v++] = "";
        }

        // Fills any columns that were not written with empty strings, so the row has no null
        // entries.
        for (; v < attr.length; v++) {
            attr[v] = "";
        }

        return attr;
    }

    /**
     * Builds the single header row. Its order must match getPrintAttributes and
     * getCreditPrintAttributes column for column, because the row width is taken from it. As a
     * side effect it sets the static maxSeqNbr.
     */
    private static String[][] createLabels(Map map, String periodType, int bookYearFrom, int numberOfYears, int numberOfPeriods, boolean governmentActivated, boolean interest, FISHelper fisHelper, String companyId)
            throws Exception {

        // A two-dimensional array holding one row, which is the shape the superclass constructor
        // expects for labels.
        String[][] labels = new String[1][];
        labels[0] = new String[0];

        String deprec = LanguageHelper.getString("nl.quarara.fac.language", "Depreciation");
        String intrst = LanguageHelper.getString("nl.quarara.fac.language", "Interest");

        String name = null;

        List<String> _labels = new ArrayList<String>(); // List has grown dynamicly

        _labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Company"));
        // A branch column is only added for FIS companies whose branch id is not "000".
        if ((fisHelper != null) & !(FISHelper.getBrancheId(companyId).equals("000")))
            _labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Branche"));

        _labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Id"));
        _labels.add(LanguageHelper.getString("nl.quarara.fac.language", "SubId"));

        _labels.add("Type");

        // The first entry returned for the environment library supplies the short names of the
        // five financial dimensions.
        Environment environment = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
        _labels.add(environment.getShortName1());
        _labels.add(environment.getShortName2());
        _labels.add(environment.getShortName3());
        _labels.add(environment.getShortName4());
        _labels.add(environment.getShortName5());

        // labels with dimensions:

        Collection analysisGroups = AnalysisGroupBO.getAnalysisGroups(map);
        Iterator agi = analysisGroups.iterator();
        // Reset before scanning, because the field is static and could otherwise keep a higher
        // value from an earlier call.
        maxSeqNbr = 0;
        while (agi.hasNext()) {
            AnalysisGroup analysisGroup = (AnalysisGroup) agi.next();
            if (analysisGroup.getSeqNr() > maxSeqNbr)
                maxSeqNbr = analysisGroup.getSeqNr();
        }

        // Labels are placed by sequence number, not by the order the groups are listed in. For
        // example, groups with sequence numbers 1 and 3 give three columns, and the middle label
        // stays null.
        if (maxSeqNbr > 0) {
            String[] facdim_labels = new String[maxSeqNbr];
            agi = analysisGroups.iterator();
            while (agi.hasNext()) {
                AnalysisGroup analysisGroup = (AnalysisGroup) agi.next();
                facdim_labels[analysisGroup.getSeqNr() - 1] = analysisGroup.getShortName();
            }
            for (int i = 0; i < maxSeqNbr; i++) {
                _labels.add(facdim_labels[i]);
            }
        }

        // vullen van de _maps "labels" arraylist met de gevulde kolomnamen
        _labels.add(deprec);
        // Depreciation, optional interest and year follow in the same order as the row builders
        // write them.
        if (interest)
            _labels.add(intrst);
        _labels.add("Year");

        // AGL of FK only when accounting principle was made governmentActivated !
        if (governmentActivated) {
            // Eight columns, in two groups of four, matching the two id/description pairs per
            // group that the row builders write.
            _labels.add("Id");
            _labels.add("Afschr.kosten");
            _labels.add("Id");
            _labels.add("Categorie");

            _labels.add("Id");
            _labels.add("Rentekosten");
            _labels.add("Id");
            _labels.add("Categorie");

        }

        // Copies the grown list into the fixed-size header row.
        int s = _labels.size();

        labels[0] = new String[s]; // create the {...} structure ready

        for (int i = 0; i < s; i++) { // copy the elements
            labels[0][i] = _labels.get(i); // to the in two dimentional array
        }
        return labels;
    }

    /**
     * Command-line entry point. It exits with -1 after logging any exception from execute and with
     * 0 otherwise, and times the run only when debug logging is on.
     */
    public static void main(String[] args) {
        Stopwatch sw = null;
        if (Log.debug()) {
            sw = new Stopwatch();
            sw.start();
        }

        try {
            execute(args);
        } catch (Exception e) {
            Log.error(e);

            System.exit(-1);
        }

        if (sw != null)
            Log.debug("Elapsed time: " + sw.stop(1) + " seconds");

        System.exit(0);
    }

    /**
     * Runs the whole export: login, helper setup, reading the parameters, header, exporter and
     * file output, then logout in the reverse order of login.
     */
    public static void execute(String[] args) throws Exception {

        if (Log.debug() && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                Log.debug(args[i]);
            }
        }

        // The arguments are parsed into selection pairs first and then into a map keyed by
        // selection name.
        String[][] selections = BatchJobHelper.getSelections(args);
        Map map = BatchJobHelper.getSelections(selections);

        LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
        String message = loginHelper.login();
        // A non-null message from the first login means failure. It is translated, logged, and the
        // job ends without output.
        if (message != null) {
            message = LanguageHelper.getString("nl.quarara.fac.language", message);
            Log.error(message);

            return;
        }

        Environment environment = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
        String companyId = (String) map.get("Company");
        String bookYear = (String) map.get("BookYear");

        message = loginHelper.login(environment, companyId, bookYear);
        // After the second login, only a non-blank message counts as failure.
        if (message != null && message.trim().length() > 0) {
            message = LanguageHelper.getString("nl.quarara.fac.language", message);
            Log.error(message);

            return;
        }

        FMSHelper fmsHelper = null;
        FISHelper fisHelper = null;

        // A non-blank operation area selects an FMS helper, and otherwise a FIS helper is created,
        // so exactly one of the two is non-null.
        if (environment.getOperationArea().trim().length() > 0) {
            fmsHelper = new FMSHelper(loginHelper);
        } else {
            fisHelper = new FISHelper(loginHelper);
        }

        DBData dbData = BOAdapter.getDBData(map);

        int accountingPrinciple = Integer.parseInt((String) map.get("AccountingPrinciple"));

        CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault) CompanyAccountingPrincipleDefaultBO.get(dbData, companyId, accountingPrinciple)[0];

        boolean interest;
        // Interest columns are included by default when there is no default record for this
        // company and principle.
        if (capd == null) {
            interest = true;
        } else {
            interest = capd.getCalculateInterest();
        }

        Company company = (Company) CompanyBO.get(dbData, companyId)[0];
        boolean governmentActivated = Boolean.valueOf((String) map.get("governmentActivated")).booleanValue();
        String periodType = (String) map.get("PeriodType");
        int bookYearFrom = Integer.parseInt((String) map.get("BookYearFrom"));
        int numberOfYears = Integer.parseInt((String) map.get("NumberOfYears"));
        int numberOfPeriods = company.getNumberOfPeriods();
        // Same fallback as in the constructor: -1 defers to the data set.
        if (numberOfPeriods == -1)
            numberOfPeriods = company.getDataSet().getNumberOfPeriods();

        String assetSelectionAsString = (String) map.get(AssetSelection.ASSETSELECTION);
        String assetSelectionAsString2 = (String) map.get(AssetSelection.ASSETSELECTION + "2");
        // The selection is stored in two parts that are joined before parsing.
        AssetSelection assetSelection = new AssetSelection(assetSelectionAsString + assetSelectionAsString2);
        assetSelection.governmentActivated = governmentActivated;
        assetSelection.ap = Integer.parseInt((String) map.get("AccountingPrinciple"));

        // Must run before the exporter is built, because it sets maxSeqNbr and produces the labels
        // that fix the row width.
        String[][] labels = ProofDepreciationToCSVForET.createLabels(map, periodType, bookYearFrom, numberOfYears, numberOfPeriods, governmentActivated, interest, fisHelper, companyId);

        ProofDepreciationToCSVForET proofDepreciationToCSV = new ProofDepreciationToCSVForET(selections,
                assetSelection.getCollection(), labels, fmsHelper, fisHelper, company, bookYearFrom, numberOfYears, interest);
        proofDepreciationToCSV.setIncludeDisinvested(assetSelection.getIncludeDisinvested());
        // Called before createCsv, so that ajdHelper exists when the rows are built.
        proofDepreciationToCSV.setGovernmentActivated(governmentActivated);

        // The file name comes from the arguments, with the base name and a "csv" extension.
        FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "csv"));
        fos.write(proofDepreciationToCSV.createCsv());
        fos.close();

        // Logs out of the company session first and then out of the base session, mirroring the
        // two logins.
        loginHelper.logout(environment, companyId, bookYear);
        loginHelper.logout();
    }

}
