/*
 * Writes a CSV proof-of-depreciation report for a selection of assets and credits. Each row holds
 * identification and dimension columns, analysis-code columns, opening balances, depreciation (and
 * optionally interest) per year or per period, closing balances and, for government-activated
 * runs, account columns. execute logs in, decodes the description flags, builds the header with
 * createLabels, constructs the report, sets the disinvestment and government options and writes
 * the bytes from createCsv to a file. createLabels sets the static maxSeqNbr that later sizes the
 * analysis-code block in every row, so it must run before any row is produced. Header and row
 * layouts must match column for column.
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
import java.util.StringTokenizer;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.bp.ProofDepreciationBP;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetType;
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
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 * Turns each asset or credit in the collection into one row of report cells. The cells are written
 * in the same column order that createLabels builds for the header.
 */
public class ProofDepreciationToCSV extends CSVHelper
{
    public final static String CLASSNAME = ProofDepreciationToCSV.class.getName();

    private static final String FILENAME = "ProofDepreciationReport";

    /**
     * Accounting principle as selected. It is kept apart from accountingPrinciple so that
     * principle 9 can be mapped again for every row.
     */
    private int theAccountingPrinciple;
    /**
     * Principle used for the current row. It starts equal to the selection and is overwritten per
     * object in getRowValues when the selection is 9.
     */
    private int accountingPrinciple;
    private int bookYearFrom = 0;
    private int numberOfYears = 0;
    /**
     * Periods per book year, taken from the company or, when the company holds -1, from its data
     * set.
     */
    private int numberOfPeriods = 0;
    /**
     * Width of every row array, taken from the header so that rows and labels have the same
     * length.
     */
    private int numberOfColumns;
    /**
     * One entry per output column group: a book year when periodType is "B", otherwise one entry
     * per year and period.
     */
    private String [] variablePeriodNames = null;
    private String periodType = null;
    private Asset asset = null;
    private Credit theCredit;
    private ProofDepreciationBP proofDepreciationBP = null;
    private CreditDepreciationBP creditDepreciationBP = null;
    /**
     * Amounts for the current asset, rebuilt in getRowValues and read through
     * ProofDepreciationReportHelper.getAmount.
     */
    private HashMap amounts = null;
    /**
     * Credit amounts as returned by CreditProofDepreciationReportHelper.retrieveAmounts. Index 0
     * and 1 hold the opening values. Indexes 2i+2 and 2i+3 hold depreciation and interest for
     * period entry i. The last two hold the closing values.
     */
    private BigDecimal [] creditAmounts;
    private boolean includeDisinvested;
    private boolean governmentActivated;
    private Company company;
    private AdditionalJournalingDataHelper ajdHelper;
    private ValuationMainAccount vma;
    /**
     * Scratch pair of account id and description, reused for each government column pair.
     */
    private String [] idAndDescription;
    private boolean finDimd1Description = false;
    private boolean finDimd2Description = false;
    private boolean finDimd3Description = false;
    private boolean finDimd4Description = false;
    private boolean finDimd5Description = false;
    private boolean typeDescription = false;
    private boolean assetDescription = false;
    /**
     * Highest analysis group sequence number, set by createLabels. It is static, so it is shared
     * by every instance and must be set before rows are built.
     */
    private static int maxSeqNbr;
    private boolean interest;

    /**
     * Reads the shared report settings and precomputes the period names that drive the period
     * columns of every row.
     */
    public ProofDepreciationToCSV (String[][] selections, Collection collection, String[][] labels, FMSHelper fmsHelper, FISHelper fisHelper, 
            Company company, String periodType, int bookYearFrom, int numberOfYears, 
            boolean finDimd1Description, boolean finDimd2Description, boolean finDimd3Description, boolean finDimd4Description, boolean finDimd5Description, 
            boolean typeDescription, boolean assetDescription, boolean interest) throws Exception
    {
        super(selections, collection, labels, fmsHelper, fisHelper);

        // -1 on the company means the period count is not set there, so the data set's count is
        // used instead.
        if (company.getNumberOfPeriods() != -1)
            numberOfPeriods = company.getNumberOfPeriods();
        else
        {
            Company dataSet = company.getDataSet();
            numberOfPeriods = dataSet.getNumberOfPeriods();
        }

        this.company = company;
        proofDepreciationBP = new ProofDepreciationBP(company, numberOfPeriods);
        creditDepreciationBP = new CreditDepreciationBP(company, numberOfPeriods);
        // The header has a single row, so its length fixes the number of cells in every row array.
        numberOfColumns = labels[0].length;
        // Parsing fails with NumberFormatException when the selection is missing or not numeric.
        theAccountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple", selections));
        accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple", selections));
        this.periodType = periodType;
        this.bookYearFrom = bookYearFrom;
        this.numberOfYears = numberOfYears;

        // The array is sized for the period type: with 3 years and 12 periods it holds 3 entries
        // for "B" and 36 entries otherwise.
        variablePeriodNames = new String [periodType.equals("B") ? numberOfYears : numberOfYears * numberOfPeriods];
        int vpn = 0;
        for (int i = 0 ; i < numberOfYears ; i++)
        {
            // Period names are built year-major, so all periods of one year precede the next year,
            // matching the header order in createLabels.
            if (!periodType.equals("B"))
                for (int p = 1 ; p <= numberOfPeriods ; p++)
                    variablePeriodNames[vpn++] = PeriodHelper.toString(bookYearFrom + i, p);
            else
                variablePeriodNames[vpn++] = String.valueOf(bookYearFrom + i);
        }
        this.finDimd1Description = finDimd1Description;
        this.finDimd2Description = finDimd2Description;
        this.finDimd3Description = finDimd3Description;
        this.finDimd4Description = finDimd4Description;
        this.finDimd5Description = finDimd5Description;
        this.typeDescription = typeDescription;
        this.assetDescription = assetDescription;
        this.interest = interest;
    }

    public void setIncludeDisinvested(boolean includeDisinvested)
    {
        this.includeDisinvested = includeDisinvested;
    }

    /**
     * Must be called before rows are built: when the flag is true it creates the helper that
     * getPrintAttributes uses for the government account columns.
     */
    public void setGovernmentActivated(boolean governmentActivated) throws Exception
    {
        this.governmentActivated = governmentActivated;
        if(governmentActivated)
            ajdHelper = new AdditionalJournalingDataHelper(company, bookYearFrom, fmsHelper);        
    }

    /**
     * Builds one row for either a Credit or an Asset, choosing the principle for that row before
     * any amounts are read.
     */
    @Override
    protected String [] getRowValues(Object object) throws Exception
    {
        // Accounting principle 9 is split: credits use principle 3, assets use principle 1
        if(object instanceof Credit)
        {
            // Kept in a field because getCreditPrintAttributes reads the credit from there.
            theCredit  = (Credit) object;
            // When the selection is not 9, accountingPrinciple keeps the parsed selection value.
            if (theAccountingPrinciple == 9)
                accountingPrinciple = 3;            
            return getCreditPrintAttributes();
        }
        else
        {
            // Any object that is not a Credit is cast to Asset; any other type fails with
            // ClassCastException.
            asset  = (Asset) object;            
            if (theAccountingPrinciple == 9)
                accountingPrinciple = 1;
                
            // A fresh map per asset keeps amounts from one asset out of the next asset's row.
            amounts = new HashMap();
            // Transaction amounts are added first, then the proof-depreciation amounts for the
            // same principle and range.
            amounts = ProofDepreciationReportHelper.addAmountsFromTransactions(amounts, asset, accountingPrinciple, bookYearFrom, numberOfYears, periodType);
            amounts = ProofDepreciationReportHelper.addAmountsFromProofDepreciation(amounts, proofDepreciationBP, asset,
                    accountingPrinciple, bookYearFrom, numberOfYears, numberOfPeriods, periodType);
            return getPrintAttributes(amounts);
        }
    }

    /**
     * Lays out one asset row: identifiers, optional descriptions, analysis codes, balances, period
     * amounts and the optional government columns.
     */
    private String [] getPrintAttributes(HashMap amounts) throws Exception
    {
        // An asset disinvested in a year before bookYearFrom gets no row (null). A disinvestment
        // year of 0 or less is treated as not disinvested.
        if (asset.getDisinvestmentYear() > 0 && asset.getDisinvestmentYear() < bookYearFrom)
            return null;
        
        // Opening balances are read at year bookYearFrom - 1 with period 0. Opening depreciation
        // adds the DEB amount to the DEP amount.
        BigDecimal invBegin = ProofDepreciationReportHelper.getAmount(amounts, asset, "INV", bookYearFrom-1, 0, bookYearFrom, periodType);
        BigDecimal depBegin = ProofDepreciationReportHelper.getAmount(amounts, asset, "DEP", bookYearFrom-1, 0, bookYearFrom, periodType);
        depBegin = depBegin.add(ProofDepreciationReportHelper.getAmount(amounts, asset, "DEB", bookYearFrom-1, 0, bookYearFrom, periodType));
        BigDecimal invCurr = null;
        BigDecimal depCurr = null;
        BigDecimal debCurr = null;
        BigDecimal intCurr = null;
        // The closing totals start from the opening balances and grow with every period in the
        // loop below.
        BigDecimal invEnd = invBegin;
        BigDecimal depEnd = depBegin;
        int v = 0;
        int year = 0;
        int period = 0;

        String [] attr = new String[numberOfColumns];
        // Without a FIS helper the raw company id is written. With one, the id is split into
        // company and branch, and the branch cell appears only when it is not "000", as in the
        // header.
        if (fisHelper == null)
        {
            attr[v++] = asset.getCompanyId();
        }
        else
        {
            attr[v++] = FISHelper.getCompanyId(asset.getCompanyId());
            if (!FISHelper.getBrancheId(asset.getCompanyId()).equals("000"))
                attr[v++] = FISHelper.getBrancheId(asset.getCompanyId());
        }
        // A sub-asset shows its parent id in the Id column and its own id in the SubId column. A
        // top-level asset shows its own id and an empty SubId.
        attr[v++] = asset.getParentId() == null ? asset.getId() : asset.getParentId();
        attr[v++] = asset.getParentId() == null ? "" : asset.getId();
        // Each optional description cell is written only when its flag is set, so the row shifts
        // exactly as the header does.
        if (assetDescription)
            attr[v++] = asset.getDescription();
        attr[v++] = asset.getTypeId();
        if (typeDescription)
            attr[v++] = ((AssetType)AssetTypeBO.get(asset.getDBData(), asset.getCompanyId(), asset.getTypeId())[0]).getDescription();
        attr[v++] = asset.getFinDimId1();
        if (finDimd1Description)
        {
            // An empty dimension id gets an empty description without a lookup. Otherwise the FIS
            // lookup also passes company and book year, while the FMS lookup passes only the id
            // and the dimension number.
            if (asset.getFinDimId1().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(asset.getFinDimId1(), asset.getCompanyId(), String.valueOf(bookYearFrom), 1);
            else
                attr[v++] = fmsHelper.getDescription(asset.getFinDimId1(), 1);
        }
        attr[v++] = asset.getFinDimId2();
        if (finDimd2Description)
        {
            if (asset.getFinDimId2().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(asset.getFinDimId2(), asset.getCompanyId(), String.valueOf(bookYearFrom), 2);
            else
                attr[v++] = fmsHelper.getDescription(asset.getFinDimId2(), 2);
        }
        attr[v++] = asset.getFinDimId3();
        if (finDimd3Description)
        {
            if (asset.getFinDimId3().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(asset.getFinDimId3(), asset.getCompanyId(), String.valueOf(bookYearFrom), 3);
            else
                attr[v++] = fmsHelper.getDescription(asset.getFinDimId3(), 3);
        }
        attr[v++] = asset.getFinDimId4();
        if (finDimd4Description)
        {
            if (asset.getFinDimId4().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(asset.getFinDimId4(), asset.getCompanyId(), String.valueOf(bookYearFrom), 4);
            else
                attr[v++] = fmsHelper.getDescription(asset.getFinDimId4(), 4);
        }
        attr[v++] = asset.getFinDimId5();
        if (finDimd5Description)
        {
            if (asset.getFinDimId5().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(asset.getFinDimId5(), asset.getCompanyId(), String.valueOf(bookYearFrom), 5);
        }
        int i;
        // All maxSeqNbr analysis cells are blanked first, so sequence numbers without a code still
        // hold "" rather than null.
        for(i = v ; i < v + maxSeqNbr ; ++i)
            attr[i] = "";
        // The offset is v - 1 because sequence numbers start at 1: with v = 10, sequence 1 lands
        // at index 10 and sequence 3 at index 12.
        i = v-1;
        Collection assetAnalysisCodes = asset.getAssetAnalysisCodeCollection(null);
        Iterator aaci = assetAnalysisCodes.iterator();
        while (aaci.hasNext())
        {
            AssetAnalysisCode assetAnalysisCode = (AssetAnalysisCode)aaci.next();
            attr[i + assetAnalysisCode.getSeqNr()] = assetAnalysisCode.getCode() + "";
        }
        // Asset values use the same sequence-number slots, so a value with the same sequence
        // number as an analysis code overwrites that code.
        Collection assetValues = asset.getAssetValueCollection(null);
        Iterator avi = assetValues.iterator();
        while (avi.hasNext())
        {
            AssetValue assetValue = (AssetValue)avi.next();
            attr[i + assetValue.getSeqNr()] = assetValue.getValue() + "";
        }

        // Skips past the whole analysis block, whatever number of slots was filled.
        v += maxSeqNbr;
        attr[v++] = IBSDecimal.format(invBegin, true);
        attr[v++] = IBSDecimal.format(depBegin, true);
        // Opening book value is investment minus depreciation, for example 1000 - 200 = 800.
        attr[v++] = IBSDecimal.format(invBegin.subtract(depBegin), true);
        // Each period name yields one depreciation cell, followed by an interest cell when
        // interest is on. INV and DEB amounts feed only the closing totals.
        for (i = 0 ; i < variablePeriodNames.length ; i++)
        {
            if (periodType.equals("B"))
            {
                year  = Integer.parseInt(variablePeriodNames[i]);
                period = 0;
            }
            else
            {
                // The year is the first four characters of the period name and the period is
                // everything after the fifth character, so names are expected as a four-digit
                // year, one separator, then the period.
                year    = Integer.parseInt(variablePeriodNames[i].substring(0, 4));
                period  = Integer.parseInt(variablePeriodNames[i].substring(5));
            }
            invCurr = ProofDepreciationReportHelper.getAmount(amounts, asset, "INV", year, period, bookYearFrom, periodType);
            depCurr = ProofDepreciationReportHelper.getAmount(amounts, asset, "DEP", year, period, bookYearFrom, periodType);
            debCurr = ProofDepreciationReportHelper.getAmount(amounts, asset, "DEB", year, period, bookYearFrom, periodType);
            intCurr = ProofDepreciationReportHelper.getAmount(amounts, asset, "INT", year, period, bookYearFrom, periodType);
            // Closing depreciation adds both DEP and DEB: opening 200 plus DEP 50 and DEB 10 in
            // each of two periods gives 320.
            invEnd = invEnd.add(invCurr);
            depEnd = depEnd.add(depCurr);
            depEnd = depEnd.add(debCurr);
            attr[v++] = IBSDecimal.format(depCurr, true);
            if (interest)
                attr[v++] = IBSDecimal.format(intCurr, true);
        }
        // Closing book value = closing investment minus closing depreciation, for example 1000 -
        // 320 = 680.
        attr[v++] = IBSDecimal.format(invEnd, true);
        attr[v++] = IBSDecimal.format(depEnd, true);
        attr[v++] = IBSDecimal.format(invEnd.subtract(depEnd), true);
        // The nine government cells match the nine fixed labels that createLabels adds for
        // government-activated runs.
        if (governmentActivated)
        {
            // Looks up the valuation main account for this asset ("A"), principle and the year
            // after the last reported year, with period 1.
            vma = ValuationMainAccountBO.getValuationMainAccountToUse(company.getDBData(), company.getId(), "A", asset.getId(), accountingPrinciple, bookYearFrom + numberOfYears, 1);
            if (vma != null)
            {
                idAndDescription = new String[2]; 
                idAndDescription[0] = vma.getMainAccountId3();          
                idAndDescription[1] = fmsHelper.getDescription(idAndDescription[0], 0);
            }
            else
                idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 30, 0);
            // The first pair comes from account 3 of the valuation main account when one is found,
            // otherwise from the helper with code 30 and flag 0.
            attr[v++] = idAndDescription[0];	          
            attr[v++] = idAndDescription[1];
            // The second pair always comes from the helper, with code 30 and flag 1, whether or
            // not a valuation main account exists.
            idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 30, 1);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
            // The same pattern is repeated with account 8 of the valuation main account and helper
            // code 80.
            if (vma != null)
            {
                idAndDescription = new String[2]; 
                idAndDescription[0] = vma.getMainAccountId8();          
                idAndDescription[1] = fmsHelper.getDescription(idAndDescription[0], 0);            
            }
            else
                idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 80, 0);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
            idAndDescription = ajdHelper.getIdAndDescription(asset.getTypeId(), accountingPrinciple, 80, 1);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
            // The last government cell holds the asset's payoff-year amount.
            attr[v++] = IBSDecimal.format(asset.getPayOffYearAmount(), true);
        }

        return attr;
    }
 
    /**
     * Lays out one credit row in the asset column layout. Credit amounts come from the credit
     * depreciation helper, and the account columns are written for every credit.
     */
    private String[] getCreditPrintAttributes() throws Exception
    {
        // Credits with state below 2 are left out (null) unless disinvested items are requested.
        if (!includeDisinvested && theCredit.getState() < 2 )
            return null;

        // A credit closed in a year before bookYearFrom gets no row. A closing year of 0 or less
        // counts as open.
        if (theCredit.getClosingYear() > 0 && theCredit.getClosingYear() < bookYearFrom)
            return null;

        int v = 0;

        String [] attr = new String[numberOfColumns];

        // Credits write only the raw company id, with no company and branch split.
        attr[v++] = theCredit.getCompanyId();
        attr[v++] = theCredit.getId();
        // Credits have no parent, so the SubId column is left empty.
        attr[v++] = "";
        if (assetDescription)
            attr[v++] = theCredit.getDescription();
        // The pro forma type id fills the Type column and is also used for the type description.
        attr[v++] = theCredit.getProFormaTypeId();
        if (typeDescription)
            attr[v++] = ((AssetType)AssetTypeBO.get(theCredit.getDBData(), theCredit.getCompanyId(), theCredit.getProFormaTypeId())[0]).getDescription();
        attr[v++] = theCredit.getFinDimId1();
        if (finDimd1Description)
        {
            if (theCredit.getFinDimId1().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(theCredit.getFinDimId1(), theCredit.getCompanyId(), String.valueOf(bookYearFrom), 1);
            else
                attr[v++] = fmsHelper.getDescription(theCredit.getFinDimId1(), 1);
        }
        attr[v++] = theCredit.getFinDimId2();
        if (finDimd2Description)
        {
            if (theCredit.getFinDimId2().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(theCredit.getFinDimId2(), theCredit.getCompanyId(), String.valueOf(bookYearFrom), 2);
            else
                attr[v++] = fmsHelper.getDescription(theCredit.getFinDimId2(), 2);
        }
        attr[v++] = theCredit.getFinDimId3();
        if (finDimd3Description)
        {
            if (theCredit.getFinDimId3().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(theCredit.getFinDimId3(), theCredit.getCompanyId(), String.valueOf(bookYearFrom), 3);
            else
                attr[v++] = fmsHelper.getDescription(theCredit.getFinDimId3(), 3);
        }
        attr[v++] = theCredit.getFinDimId4();
        if (finDimd4Description)
        {
            if (theCredit.getFinDimId4().length() == 0)
                attr[v++] = "";
            else if (fisHelper != null)
                attr[v++] = fisHelper.getDescription(theCredit.getFinDimId4(), theCredit.getCompanyId(), String.valueOf(bookYearFrom), 4);
            else
                attr[v++] = fmsHelper.getDescription(theCredit.getFinDimId4(), 4);
        }
        // Credits have no fifth dimension; one empty cell fills the dimension 5 id column, and
        // another fills its description column when finDimd5Description is set.
        attr[v++] = "";
        if (finDimd5Description)
            attr[v++] = "";

        int i;
        for(i = v ; i < v + maxSeqNbr ; ++i)
            attr[i] = "";

        // Credit dimension values 1 to 6 go to the analysis slots given by the company's sequence
        // numbers 1 to 6, using the same v - 1 offset as for assets. Blank values leave the slot
        // as "".
        i = v-1;
        if(theCredit.getDimValue1().trim().length() > 0)
            attr[i + company.getSeqNr1().intValue()] = theCredit.getDimValue1();
        if(theCredit.getDimValue2().trim().length() > 0)
            attr[i + company.getSeqNr2().intValue()] = theCredit.getDimValue2();
        if(theCredit.getDimValue3().trim().length() > 0)
            attr[i + company.getSeqNr3().intValue()] = theCredit.getDimValue3();
        if(theCredit.getDimValue4().trim().length() > 0)
            attr[i + company.getSeqNr4().intValue()] = theCredit.getDimValue4();
        if(theCredit.getDimValue5().trim().length() > 0)
            attr[i + company.getSeqNr5().intValue()] = theCredit.getDimValue5();
        if(theCredit.getDimValue6().trim().length() > 0)
            attr[i + company.getSeqNr6().intValue()] = theCredit.getDimValue6();

        // Skips past the whole analysis block, matching the asset row layout.
        v += maxSeqNbr;
        // Retrieves all credit amounts in one array for the reported range of years.
        creditAmounts = CreditProofDepreciationReportHelper.retrieveAmounts(creditDepreciationBP, theCredit, bookYearFrom, numberOfYears);
        // The first two entries fill the opening investment and depreciation columns, and the
        // third column is their difference.
        attr[v++] = IBSDecimal.format(creditAmounts[0], true);
        attr[v++] = IBSDecimal.format(creditAmounts[1], true);
        attr[v++] = IBSDecimal.format(creditAmounts[0].subtract(creditAmounts[1]), true);
        // Entry i reads depreciation at 2i+2 and interest at 2i+3. With 3 entries these are
        // indexes 2 to 7. Interest indexes are skipped, not shifted, when interest is off.
        for (i = 0 ; i < variablePeriodNames.length ; i++)
        {
          attr[v++] = IBSDecimal.format(creditAmounts[i*2 + 2], true);
          if (interest)
              attr[v++] = IBSDecimal.format(creditAmounts[i*2 + 3], true);
        }
        // The closing pair follows all period pairs: with 3 entries it sits at indexes 8 and 9,
        // and the book value is their difference.
        attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2 + 2], true);
        attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2 + 3], true);
        attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2 + 2].subtract(creditAmounts[variablePeriodNames.length*2 + 3]), true);

        // Same valuation main account lookup as for assets but with type "C" and the credit id.
        // Missing accounts become empty cell pairs.
        vma = ValuationMainAccountBO.getValuationMainAccountToUse(company.getDBData(), company.getId(), "C", theCredit.getId(), accountingPrinciple, bookYearFrom +numberOfYears, 1);
        if (vma != null)
        {
            attr[v++] = vma.getMainAccountId3();
            attr[v++] = fmsHelper.getDescription(vma.getMainAccountId3(), 0);
        }
        else
        {
            attr[v++] = "";	          
            attr[v++] = "";
        }
        // Category pairs need a pro forma type. The helper is called with principle 1 and codes 30
        // and 80, flag 1; a blank type gives empty cells.
        if (theCredit.getProFormaTypeId().trim().length() > 0)
        {
            idAndDescription = ajdHelper.getIdAndDescription(theCredit.getProFormaTypeId(), 1 , 30, 1);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
        }
        else
        {
            attr[v++] = "";
            attr[v++] = "";            
        }

        if (vma != null)
        {
            attr[v++] = vma.getMainAccountId8();
            attr[v++] = fmsHelper.getDescription(vma.getMainAccountId8(), 0);
        }
        else
        {
            attr[v++] = "";
            attr[v++] = "";	          
        }
        if (theCredit.getProFormaTypeId().trim().length() > 0)
        {
            idAndDescription = ajdHelper.getIdAndDescription(theCredit.getProFormaTypeId(), 1, 80, 1);
            attr[v++] = idAndDescription[0];
            attr[v++] = idAndDescription[1];
        }
        else
        {
            attr[v++] = "";
            attr[v++] = "";	          
        }
        // Pads any cells left over, so the row has no null cells past the last written column.
        for ( ; v < attr.length ; v++)
            attr[v] = "";
        return attr;
    }

    /**
     * Builds the single header row in the same column order as the asset and credit rows. As a
     * side effect it sets the static maxSeqNbr from the analysis groups.
     */
    private static String[][] createLabels(Map map, String periodType, int bookYearFrom, int numberOfYears, int numberOfPeriods, boolean governmentActivated, 
            boolean finDimd1Description, boolean finDimd2Description, boolean finDimd3Description, boolean finDimd4Description, boolean finDimd5Description, 
            boolean typeDescription, boolean assetDesciption, boolean interest, FISHelper fisHelper, String companyId)
    throws Exception
    {
        // A two-dimensional array with one row. The constructor reads the row's length as the
        // number of columns.
        String [][] labels = new String[][]
                {
                    new String[]{}
                };

        // Localised words are looked up once and combined with period names into column titles
        // below.
        String balanceBegin = LanguageHelper.getString("nl.quarara.fac.language", "BalanceBegin");
        String balanceEnd = LanguageHelper.getString("nl.quarara.fac.language", "BalanceEnd");
        String invest = LanguageHelper.getString("nl.quarara.fac.language", "Investment");
        String deprec = LanguageHelper.getString("nl.quarara.fac.language", "Depreciation");
        String intrst = LanguageHelper.getString("nl.quarara.fac.language", "Interest");
        String bookVal = LanguageHelper.getString("nl.quarara.fac.language", "BookValue");
        String name = null;

        List<String> _labels = new ArrayList<String>();
        _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Company"));
        // The Branche column appears under the same condition as the branch cell in
        // getPrintAttributes: a FIS helper and a branch id other than "000".
        if (fisHelper != null & !FISHelper.getBrancheId(companyId).equals("000"))
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Branche"));
        _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Id"));
        _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "SubId"));
        if (assetDesciption)
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        _labels.add ("Type");
        if (typeDescription)
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Description"));

        // Dimension titles are the environment's short names, each optionally followed by a
        // Description column.
        Environment environment = (Environment)EnvironmentBO.get((String)map.get("facLib"))[0];
        _labels.add (environment.getShortName1());
        if (finDimd1Description)
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        _labels.add (environment.getShortName2());
        if (finDimd2Description)
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        _labels.add (environment.getShortName3());
        if (finDimd3Description)
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        _labels.add (environment.getShortName4());
        if (finDimd4Description)
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        _labels.add (environment.getShortName5());
        if (finDimd5Description)
            _labels.add (LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        // The analysis columns are sized by the highest sequence number, not by the number of
        // groups, so gaps in the numbering still get a column.
        Collection analysisGroups = AnalysisGroupBO.getAnalysisGroups(map);

        Iterator agi1 = analysisGroups.iterator();
        // Reset before scanning, so a previous call's value does not carry over.
        maxSeqNbr = 0;
        while (agi1.hasNext())
        {
            AnalysisGroup analysisGroup = (AnalysisGroup) agi1.next();
            if (analysisGroup.getSeqNr() > maxSeqNbr)
            {
                maxSeqNbr = analysisGroup.getSeqNr();
            }
        }
        // Sequence n is titled at position n - 1. With no groups (maxSeqNbr 0) no analysis columns
        // are added.
        if(maxSeqNbr > 0)
        {
            String [] facdim_labels = new String[maxSeqNbr];
            Iterator agi2 = analysisGroups.iterator();
            while (agi2.hasNext())
            {
                AnalysisGroup analysisGroup = (AnalysisGroup) agi2.next();
                facdim_labels[analysisGroup.getSeqNr() - 1] =  analysisGroup.getShortName();
            }
            for ( int i = 0 ; i < maxSeqNbr; i++)
                _labels.add(facdim_labels[i]);
        }
        _labels.add (new StringBuilder(String.valueOf(balanceBegin)).append(" ").append(invest).toString());
        _labels.add (new StringBuilder(String.valueOf(balanceBegin)).append(" ").append(deprec).toString());
        _labels.add (new StringBuilder(String.valueOf(balanceBegin)).append(" ").append(bookVal).toString());

        // Period titles follow the same year-major order as variablePeriodNames, each
        // "Depreciation <name>" optionally followed by "Interest <name>".
        for (int i = 0 ; i < numberOfYears ; i++)
        {
            if (!periodType.equals("B"))
                for (int p = 1 ; p <= numberOfPeriods ; p++)
                {
                    name = PeriodHelper.toString(bookYearFrom + i, p);
                    _labels.add (new StringBuilder(String.valueOf(deprec)).append(" ").append(name).toString());
                    if (interest)
                        _labels.add (new StringBuilder(String.valueOf(intrst)).append(" ").append(name).toString());
                }
            else
            {
                name = String.valueOf(bookYearFrom + i);
                _labels.add (new StringBuilder(String.valueOf(deprec)).append(" ").append(name).toString());
                if (interest)
                    _labels.add (new StringBuilder(String.valueOf(intrst)).append(" ").append(name).toString());
            }
        }
        _labels.add (new StringBuilder(String.valueOf(balanceEnd)).append(" ").append(invest).toString());
        _labels.add (new StringBuilder(String.valueOf(balanceEnd)).append(" ").append(deprec).toString());
        _labels.add (new StringBuilder(String.valueOf(balanceEnd)).append(" ").append(bookVal).toString());
        // Nine fixed titles for the government columns written by getPrintAttributes.
        if(governmentActivated)
        {
            _labels.add ("Id");
            _labels.add ("Afschr.kosten");
            _labels.add ("Id");
            _labels.add ("Categorie");
            _labels.add ("Id");
            _labels.add ("Rentekosten");
            _labels.add ("Id");
            _labels.add ("Categorie");
            _labels.add ("PayOffYearAmount");             
        }
        // Copies the list into the single header row.
        int s = _labels.size();
        labels[0] = new String[s];
        for (int i = 0 ; i < s ; i++)
            labels[0][i] = _labels.get(i);

        return labels;
    }

    /**
     * Main method for this batch
     * This method runs the execution
     * @param args standard main business method parameter
     */
    public static void main(String args[])
    {
        // Elapsed time is measured only when debug logging is on.
        Stopwatch sw = null;
        if (nl.quarara.jeelog.Log.debug())
        {
            sw = new Stopwatch();
            sw.start();
        }

        // Any exception is logged and the process exits with status -1. A normal run exits with 0.
        try
        {
            execute(args);
        }
        catch (Exception e)
        {
            nl.quarara.jeelog.Log.error(e);
            System.exit(-1);
        }

        if (sw != null)
            nl.quarara.jeelog.Log.debug("Elapsed time: " +  sw.stop(1) + " seconds");

        System.exit(0);
    }

    /**
     * Runs the whole batch: login, reading the selection, header and report setup, file output and
     * logout. A failed login is logged and ends the run without writing a file.
     */
    public static void execute(String[] args) throws Exception
    {
        // With debug logging on, every argument is logged.
        if(nl.quarara.jeelog.Log.debug() && args.length > 0)
        {
            for (int i = 0; i < args.length; i++)
            {
                nl.quarara.jeelog.Log.debug(args[i]);
            }                       
        }
        // Arguments are parsed into a selection table, then into a map keyed by selection name.
        String [][] selections = BatchJobHelper.getSelections(args);            
        Map map = BatchJobHelper.getSelections(selections);            
        LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
        // A non-null message from the first login is a language key. It is translated, logged, and
        // ends the run.
        String message = loginHelper.login();
        if (message != null)
        {
            message = nl.quarara.fac.language.LanguageHelper.getString("nl.quarara.fac.language", message);
            nl.quarara.jeelog.Log.error(message);
            return;
        }
        Environment environment = (Environment)EnvironmentBO.get((String)map.get("facLib"))[0];
        String companyId = (String)map.get("Company");
        String bookYear = (String)map.get("BookYear");
        // The second login binds environment, company and book year. Only a non-blank message
        // counts as a failure here.
        message = loginHelper.login(environment, companyId, bookYear);
        if (message != null && message.trim().length() > 0)
        {
            message = nl.quarara.fac.language.LanguageHelper.getString("nl.quarara.fac.language", message);
            nl.quarara.jeelog.Log.error(message);
            return;
        }
        FMSHelper fmsHelper = null;
        FISHelper fisHelper = null;
        // A non-blank operation area selects the FMS helper, otherwise the FIS helper. Exactly one
        // of the two is non-null for the rest of the run.
        if (environment.getOperationArea().trim().length() > 0) 
        {
            fmsHelper = new FMSHelper(loginHelper);
        }
        else
        {
            fisHelper = new FISHelper(loginHelper);
        }
        DBData dbData = BOAdapter.getDBData(map);
        int accountingPrinciple = Integer.parseInt((String)map.get("AccountingPrinciple"));
        // Interest columns follow the company's default for this accounting principle. They are on
        // when no default record exists.
        CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, companyId, accountingPrinciple)[0];
        boolean interest;
        if (capd == null)
            interest = true;
        else   
            interest = capd.getCalculateInterest();

        // numberOfPeriods is computed here as well as in the constructor, because createLabels
        // needs it before the report object exists.
        Company company  = (Company)CompanyBO.get(dbData, companyId)[0];
        boolean governmentActivated = Boolean.valueOf((String)map.get("governmentActivated")).booleanValue();
        String periodType  = (String)map.get("PeriodType");
        int bookYearFrom = Integer.parseInt((String)map.get("BookYearFrom"));
        int numberOfYears = Integer.parseInt((String)map.get("NumberOfYears"));
        // The number of periods falls back to the data set when the company has -1, as in the
        // constructor.
        int numberOfPeriods = company.getNumberOfPeriods();
        if (numberOfPeriods == -1)
            numberOfPeriods = company.getDataSet().getNumberOfPeriods();

        String assetSelectionAsString = (String)map.get(AssetSelection.ASSETSELECTION);
        String assetSelectionAsString2 = (String)map.get(AssetSelection.ASSETSELECTION+"2");
        // The asset selection is stored in two map entries that are concatenated before parsing.
        AssetSelection assetSelection = new AssetSelection(assetSelectionAsString + assetSelectionAsString2);
        assetSelection.governmentActivated = governmentActivated;
        assetSelection.ap = Integer.parseInt((String)map.get("AccountingPrinciple"));

        boolean finDimd1Description = false;
        boolean finDimd2Description = false;
        boolean finDimd3Description = false;
        boolean finDimd4Description = false;
        boolean finDimd5Description = false;
        boolean typeDescription = false;
        boolean assetDescription = false;
        boolean value;
        int i = 0;

        // The selection description is a comma-separated list of booleans read by position. Only
        // true tokens set a flag. Positions 0 to 3 are dimension descriptions 1 to 4; the meaning
        // of positions 4 to 6 depends on the helper type.
        StringTokenizer st = new StringTokenizer(assetSelection.getDescription(), ",");
        while (st.hasMoreTokens())
        {
            value = Boolean.parseBoolean(st.nextToken());
            if (value)
            {
                switch (i)
                {
                    case 0: 
                        finDimd1Description = value;
                        break;
                    case 1: 
                        finDimd2Description = value;
                        break;
                    case 2: 
                        finDimd3Description = value;
                        break;
                    case 3: 
                        finDimd4Description = value;
                        break;
                    case 4: 
                        // With FMS, position 4 is the type description and position 5 the asset
                        // description. With FIS, position 4 is dimension 5, position 5 the type
                        // and position 6 the asset description.
                        if (environment.getOperationArea().trim().length() > 0)
                        {
                            typeDescription = value;
                        }
                        else
                        {
                            finDimd5Description = value;
                        }
                        break;
                    case 5: 
                        if (environment.getOperationArea().trim().length() > 0)
                        {
                            assetDescription = value; 
                        }
                        else
                        {
                            typeDescription = value;
                        }
                        break;
                    case 6: 
                        assetDescription = value;
                        break;
                }
            }
            i++;
         }
        // The asset description column is switched on whatever the selection said.
        assetDescription = true;

        // The same flags go to createLabels and to the constructor, so header and row columns line
        // up.
        String [][] labels = createLabels(map, periodType, bookYearFrom, numberOfYears, numberOfPeriods, governmentActivated, finDimd1Description, finDimd2Description, 
                finDimd3Description, finDimd4Description, finDimd5Description, typeDescription, assetDescription, interest, fisHelper, companyId);


        ProofDepreciationToCSV proofDepreciationToCSV = new ProofDepreciationToCSV(selections, assetSelection.getCollection(), labels, 
                fmsHelper, fisHelper, company, periodType, bookYearFrom, numberOfYears, finDimd1Description, finDimd2Description, 
                finDimd3Description, finDimd4Description, finDimd5Description, typeDescription, assetDescription, interest);
        // Both options must be set before createCsv, because row building reads them.
        proofDepreciationToCSV.setIncludeDisinvested(assetSelection.getIncludeDisinvested());
        proofDepreciationToCSV.setGovernmentActivated(governmentActivated);

        // The output file name is derived from the arguments, the report name and the "csv"
        // extension.
        FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "csv"));

        fos.write(proofDepreciationToCSV.createCsv());

        fos.close();

        // Logs out in reverse order: first the company and book year session, then the general
        // login.
        loginHelper.logout(environment, companyId, bookYear);
        loginHelper.logout();
    }
}
