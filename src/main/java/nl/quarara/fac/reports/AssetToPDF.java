/*
 * Builds a PDF report that prints, for each selected asset, a general block, its financial and
 * analysis dimensions, and one valuation block per accounting principle, optionally followed by
 * that principle's transactions. execute reads the batch selections, logs in twice, picks an FMS
 * or FIS helper from the environment's operation area, builds the report and writes its bytes to a
 * file. processObject runs each asset through printCommon, printDimensions and printValuations.
 * These share the current asset, its type, the indent and the value, translate and bold cell
 * arrays. Each section calls setLayout before createTable, so the new table and the cell arrays
 * have the same column count.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.DateHelper;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.AssetAnalysisCodeBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.MemoBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Stopwatch;

public class AssetToPDF extends PdfHelper
{
  public static final String CLASSNAME = AssetToPDF.class.getName();
  /**
   * Base name passed to ReportFileHelper.getFileName together with the pdf extension to build the
   * output path.
   */
  private static final String FILENAME = "Asset";
  private static final String REPORTTITLE = "Assets";
  /**
   * Column headers, widths and alignment of the layout last chosen by setLayout; every createTable
   * call in this class reads these three fields.
   */
  private String[][] labels;
  private int[] sizes;
  private boolean[] rightAlign;
  /**
   * Left indent applied to defaultCell after a section's heading rows; each section sets it to 10
   * points.
   */
  private float indent;
  //@formatter:off
  private static final String[][] LABELS1 =
  {
    { "", "", "" },
  };
  /**
   * Layout 1 has label, colon and value columns; the widths 100 + 10 + 290 add up to 400.
   */
  private static final int[] SIZES1 =
  {
    100, 10, 290
  };
  private static final boolean[] RIGHTALIGN1 = new boolean[3];
  
  /**
   * Layout 2 places two label/colon/value triplets side by side for the valuation figures, with
   * widths again adding up to 400.
   */
  private static final String[][] LABELS2 =
  {
    { "",     "", "", "",     "", "" },
  };
  private static final int[] SIZES2 =
  {
    100, 10, 90, 100, 10, 90
  };
  private static final boolean[] RIGHTALIGN2 = new boolean[6];
  
  /**
   * Layout 4 adds a description column after the id (label, colon, id, description), again 400
   * wide.
   */
  private static final String[][] LABELS4 =
  {
    { "", "", "", "", },
  };
  private static final int[] SIZES4 =
  {
    100, 10, 50, 240
  };
  private static final boolean[] RIGHTALIGN4 = new boolean[4];

  /**
   * Layout 3 is the transaction grid and the only layout with header texts; column 5 is a narrow
   * gap between the amounts and the description.
   */
  private static final String[][] LABELS3 =
  {
     { "Period", "TransactionType", "ACQUISITION", "Depreciation", "Interest", "", "Description", "TransactionNumber.short", },
  };
  /**
   * The eight widths add up to 470, wider than the 400 of the other layouts.
   */
  private static final int[] SIZES3 =
  //      0      1      2       3      4       5   6   7 
  {
     40, 90, 60, 60, 60, 10, 100, 50
  };
  private static final boolean[] RIGHTALIGN3 = new boolean[8];
  /**
   * Only columns 2, 3 and 4, the three amount columns, are right-aligned; the other RIGHTALIGN
   * arrays stay all false.
   */
  static
  {
    RIGHTALIGN3[2] = true;
    RIGHTALIGN3[3] = true;
    RIGHTALIGN3[4] = true;
  }
  //@formatter:on
  private Environment environment;
  /**
   * When built by execute, exactly one of fmsHelper and fisHelper is non-null, and the dimension
   * printers choose their path by testing fmsHelper for null.
   */
  private FMSHelper fmsHelper;
  private FISHelper fisHelper;
  private String companyId;
  private String bookYear;
  /**
   * When true, printCommon strips leading zeros from ids that parse as integers.
   */
  private boolean numericId;
  /**
   * Asset currently being printed; it stays null until the first asset, which lets processObject
   * skip the page break before that asset.
   */
  private Asset asset = null;
  private AssetType assetType;
  /**
   * Taken from the PrintTransactions selection; it controls both the transaction grid and the page
   * break between accounting principles.
   */
  private boolean doTransactions;
  /**
   * Zero with scale two, used for the amount columns a main transaction type does not fill.
   */
  private static final BigDecimal ZERO = new BigDecimal("0.00");

  public AssetToPDF(String reportTitle, String[][] selection, Collection assets, boolean governmentActivated, Environment environment, FMSHelper fmsHelper, FISHelper fisHelper, String companyId, String bookYear, boolean numericId, int accountingPrinciple2Usage) throws Exception
  {
    super(reportTitle, selection, assets, fmsHelper, fisHelper, companyId, bookYear);
    // Gives every page of the document a custom size of 1000 by 1400 points.
    document.setPageSize(new Rectangle(1000f, 1400f));
    this.environment = environment;
    this.fmsHelper = fmsHelper;
    this.fisHelper = fisHelper;
    this.companyId = companyId;
    this.bookYear = bookYear;
    this.numericId = numericId;
    // Boolean.valueOf returns true only for "true" in any letter case; other text gives false, and
    // a missing selection leaves doTransactions at its default false.
    String printTrans = extractFromSelections("PrintTransactions");
    if (printTrans != null)
    {
      doTransactions = Boolean.valueOf(printTrans);
    }
  }


  /**
   * Every asset starts with a fresh layout-1 table for its general block. The object is cast to
   * Asset without a check, so any other type throws ClassCastException.
   */
  @Override
  protected void processObject(Object object) throws Exception
  {
    setLayout(1);
    createTable(true, labels, sizes, rightAlign, null);
    if (asset != null) // a previous asset was printed, so start on a new page
    {
      document.newPage();
    }
    asset = (Asset) object;
    assetType = asset.getAssetType();
    printCommon();
    printDimensions();
    printValuations();
  }


  /**
   * Prints the general block into the table created by processObject: heading, id, description,
   * parent, state and type, then dates, values, flags and memo. When getSubAsset is false, the
   * block stops after the type row with one extra row.
   */
  private void printCommon() throws Exception
  {
    setCell(0, "Algemeen", false, true);
    addTableRow();
    addEmptyTableRow();
    indent = 10f;
    defaultCell.setIndent(indent);
    setCell(0, "Id", true, false);
    setCell(1, ":", false, false);
    String id = asset.getId();
    // For example, " 00042 " is trimmed and parsed to 42 and printed as "42". Text such as "A-1",
    // or digits too large for an int, throw NumberFormatException and are printed unchanged.
    if (numericId)
    {
      try
      {
        id = String.valueOf(Integer.parseInt(id.trim()));
      }
      catch (NumberFormatException e)
      {
        // Do not touch id
      }
    }
    setCell(2, id, false, false);
    addTableRow();
    setCell(0, "Description", true, false);
    setCell(2, asset.getDescription(), false, false);
    addTableRow();
    // The parent row appears only when a parent id is set. For a CreditToPDF the credit label is
    // written to column 0 after the asset label, so the credit wording is what the row shows.
    if (asset.getParentId() != null)
    {
      setCell(0, "ParentAsset", true, false);
      if (this instanceof CreditToPDF)
      {
        setCell(0, "ParentCredit", true, false);
      }
      setCell(2, asset.getParent().getId() + " - " + asset.getParent().getDescription(), false, false);
      addTableRow();
    }
    setCell(0, "State", true, false);
    String assetState = AssetStateEnum.getValue(asset.getState());
    // States 4, 5 and 7 get the disinvestment year and period appended, so a state text S becomes
    // "S (Y-P)".
    if (asset.getState() == 4 || asset.getState() == 5 || asset.getState() == 7)
    {
      assetState += " (" + asset.getDisinvestmentYear() + "-" + asset.getDisinvestmentPeriod() + ")";
    }
    setCell(2, assetState, false, false);
    addTableRow();
    setCell(0, "AssetType", true, false);
    setCell(2, asset.getTypeId() + " : " + assetType.getDescription(), false, false);
    addTableRow();
    // When getSubAsset is false, the method prints the ParentAsset (or ParentCredit) label with
    // the text "true" and returns, so the dates, values, WOZ value, flags and memo below are not
    // printed.
    if (!asset.getSubAsset())
    {
      setCell(0, "ParentAsset", true, false);
      if (this instanceof CreditToPDF)
      {
        setCell(0, "ParentCredit", true, false);
      }
      setCell(2, Boolean.toString(true), true, false);
      addTableRow();
      addEmptyTableRow();
      return;
    }
    addEmptyTableRow();
    // With current capitalization, the flag is printed along with the historical acquisition date
    // and period; otherwise only the acquisition date is printed, labelled as the credit date for
    // credits.
    if (asset.getCurrentCapitalization())
    {
      setCell(0, "CurrentCapitalization", true, false);
      setCell(2, "" + asset.getCurrentCapitalization(), true, false);
      addTableRow();
      setCell(0, "HistAcqDate", true, false);
      setCell(2, DateHelper.format(asset.getAcquisitionDate()), false, false);
      addTableRow();
      setCell(0, "HistAcqPeriod", true, false);
      setCell(2, PeriodHelper.toString(asset.getHistoricalYear(), asset.getHistoricalPeriod()), false, false);
      addTableRow();
    }
    else
    {
      setCell(0, "AcquisitionDate", true, false);
      if (this instanceof CreditToPDF)
      {
        setCell(0, "CreditDate", true, false);
      }
      setCell(2, DateHelper.format(asset.getAcquisitionDate()), false, false);
      addTableRow();
    }
    setCell(0, "FACStartPeriod", true, false);
    setCell(2, PeriodHelper.toString(asset.getStartUseYear(), asset.getStartUsePeriod()), false, false);
    addTableRow();
    setCell(0, "CurrentAcquisitionValue", true, false);
    if (this instanceof CreditToPDF)
    {
      setCell(0, "CurrentCreditValue", true, false);
    }
    setCell(2, IBSDecimal.format(AssetBO.getAcquisitionValue(asset), true), false, false);
    addTableRow();
    // The WOZ row appears only for parent assets whose type has limited depreciation; principle 0
    // makes addWOZValue print the WOZ amount rather than a limit amount.
    if (asset.getParentAsset() && assetType.getLimitedDepreciation())
    {
      addWOZValue(0);
    }

    if (asset.getNegativeInvestment())
    {
      setCell(0, "NegativeInvestment", true, false);
      setCell(2, "" + asset.getNegativeInvestment(), true, false);
      addTableRow();
    }
    if (asset.getLoan())
    {
      setCell(0, "Loan", true, false);
      setCell(2, "" + asset.getLoan(), true, false);
      addTableRow();
    }
    // The first element of the array from MemoBO.get is the memo, or null when there is none, in
    // which case no memo row is added.
    Memo memo = (Memo) MemoBO.get(asset)[0];
    if (memo != null)
    {
      setCell(0, "Memo", true, false);
      setCell(2, memo.getMemo(), false, false);
      addTableRow();
    }
    addEmptyTableRow();
  }


  /**
   * Looks up the asset's last WOZ value and prints one row. Principle 0 prints the WOZ amount, 1
   * prints the first limit amount, and any other value prints the second limit amount, so
   * principles 2 to 4 all show limit amount 2. No row is added when no WOZ value is found.
   */
  private void addWOZValue(int accountingPrinciple) throws Exception
  {
    // Kind code passed to the lookup: "A" by default, "C" when this instance is a CreditToPDF.
    String coraAberNichtVonMora = "A"; // asset
    if (this instanceof CreditToPDF) // credit
    {
      coraAberNichtVonMora = "C";
    }
    WozValue wozValue = WozValueBO.getLastWozValue(asset.getDBData(), companyId, coraAberNichtVonMora, asset.getId());
    if (wozValue != null)
    {
      if (accountingPrinciple == 0)
      {
        setCell(0, "CurrentWOZValue", true, false);
        setCell(2, IBSDecimal.format(wozValue.getWOZAmount(), true), false, false);
      }
      else
      {
        setCell(0, "LimitValue", true, false);
        if (accountingPrinciple == 1)
        {
          setCell(2, IBSDecimal.format(wozValue.getLimitAmount1()), false, false);
        }
        else
        {
          setCell(2, IBSDecimal.format(wozValue.getLimitAmount2()), false, false);
        }
      }
      addTableRow();
    }
  }


  /**
   * Prints the financial dimensions in a four-column layout-4 table, then the analysis groups in a
   * new layout-1 table. The second setLayout call also replaces the cell arrays, so nothing from
   * the first table carries over.
   */
  private void printDimensions() throws Exception
  {
    setLayout(4);
    createTable(true, labels, sizes, rightAlign, null);
    // Leaves 20 points of space between the general block and the dimensions heading.
    table.setSpacingBefore(20f);
    setCell(0, "Dimensions", true, true);
    addTableRow();
    addEmptyTableRow();
    indent = 10f;
    defaultCell.setIndent(indent);
    printFinancialDimensions();
    addEmptyTableRow();
    // The new table needs the indent set again, because the analysis rows use the same 10-point
    // indent as the financial rows.
    setLayout(1);
    createTable(true, labels, sizes, rightAlign, null);
    indent = 10f;
    defaultCell.setIndent(indent);
    printFacDimensions();
  }


  private void printFinancialDimensions() throws Exception
  {
    // The colon in column 1 is set once before the rows and never cleared, so every dimension row
    // below shows it.
    setCell(0, "FinancialDimensions", true, true);
    addTableRow();
    setCell(1, ":", false, false);
    // A usage of 0 hides that dimension. Row labels come from the environment's five dimension
    // names, and ids come from the matching asset field.
    if (assetType.getFinancialDimension1Usage() != 0)
    {
      setCell(0, environment.getName1(), false, false);
      printFinancialDimension(asset.getFinDimId1(), 1);
    }
    if (assetType.getFinancialDimension2Usage() != 0)
    {
      setCell(0, environment.getName2(), false, false);
      printFinancialDimension(asset.getFinDimId2(), 2);
    }
    if (assetType.getFinancialDimension3Usage() != 0)
    {
      setCell(0, environment.getName3(), false, false);
      printFinancialDimension(asset.getFinDimId3(), 3);
    }
    if (assetType.getFinancialDimension4Usage() != 0)
    {
      setCell(0, environment.getName4(), false, false);
      printFinancialDimension(asset.getFinDimId4(), 4);
    }
    if (assetType.getFinancialDimension5Usage() != 0)
    {
      setCell(0, environment.getName5(), false, false);
      printFinancialDimension(asset.getFinDimId5(), 5);
    }
  }


  /**
   * Column 2 gets the id as unformatted by the active helper, and column 3 gets its description.
   * FMS takes the description from a name/value pair; FIS takes it from getDescription for the
   * company and book year. An empty id prints "-" with no description. Both cells are then reset
   * to "-" and null so the next row starts from these defaults.
   */
  private void printFinancialDimension(String id, int index) throws Exception
  {
    value[2] = "-";
    value[3] = null;
    if (id.length() > 0)
    {
      if (fmsHelper != null)
      {
        value[2] = fmsHelper.unFormatId(id, index);
        NameValuePair pair = fmsHelper.getNameValuePair(id, index);
        if (pair != null)
        {
          value[3] = pair.getValue();
        }
      }
      else
      {
        value[2] = FISHelper.unFormatId(id);
        value[3] = fisHelper.getDescription(id, companyId, bookYear, index);
      }
    }
    setCell(2, value[2], false, false);
    setCell(3, value[3], false, false);
    addTableRow();
    value[2] = "-";
    value[3] = null;
  }


  private void printFacDimensions() throws Exception
  {
    // When none of the ten analysis groups is set, the whole "Other" section is left out, heading
    // included.
    if (assetType.getAnalysisGroup1() == null && assetType.getAnalysisGroup2() == null && assetType.getAnalysisGroup3() == null && assetType.getAnalysisGroup4() == null && assetType.getAnalysisGroup5() == null && assetType.getAnalysisGroup6() == null && assetType.getAnalysisGroup7() == null && assetType.getAnalysisGroup8() == null && assetType.getAnalysisGroup9() == null && assetType.getAnalysisGroup10() == null)
    {
      return;
    }
    setCell(0, "Other", true, true);
    // The heading row has empty colon and value cells; the colon is then set once and serves every
    // group row below.
    setCell(1, null, false, false);
    setCell(2, null, false, false);
    addTableRow();
    setCell(1, ":", false, false);
    printFacDimension(assetType.getAnalysisGroup1());
    printFacDimension(assetType.getAnalysisGroup2());
    printFacDimension(assetType.getAnalysisGroup3());
    printFacDimension(assetType.getAnalysisGroup4());
    printFacDimension(assetType.getAnalysisGroup5());
    printFacDimension(assetType.getAnalysisGroup6());
    printFacDimension(assetType.getAnalysisGroup7());
    printFacDimension(assetType.getAnalysisGroup8());
    printFacDimension(assetType.getAnalysisGroup9());
    printFacDimension(assetType.getAnalysisGroup10());
    addEmptyTableRow();
  }


  /**
   * Prints one row per defined group; null groups add nothing. Usage 1 looks up an analysis code
   * with its description. Other usages look up a stored value: usage 3 treats it as a financial
   * id, and any other usage prints it as stored. A missing code or value prints "-".
   */
  private void printFacDimension(AnalysisGroup analysisGroup) throws Exception
  {
    if (analysisGroup == null)
    {
      return;
    }
    setCell(0, analysisGroup.getName(), false, false);
    if (analysisGroup.getUsage() == 1)
    {
      AssetAnalysisCode code = (AssetAnalysisCode) AssetAnalysisCodeBO.get(asset.getDBData(), companyId, analysisGroup.getSeqNr(), asset.getCora(), asset.getId())[0];
      if (code != null)
      {
        String value = code.getCode();
        // Codes of group type "N" lose their leading zeros, so "007" becomes "7"; codes that do
        // not parse as an int stay as stored.
        if (analysisGroup.getType().equals("N"))
        {
          try
          {
            value = String.valueOf(Integer.parseInt(value));
          }
          catch (NumberFormatException e)
          {
            // keep the code as it is
          }
        }
        setCell(2, value + " : " + code.getAnalysisCode().getDescription(), false, false);
      }
      else
      {
        setCell(2, "-", false, false);
      }
      addTableRow();
    }
    else
    {
      AssetValue value = (AssetValue) AssetValueBO.get(asset.getDBData(), companyId, analysisGroup.getSeqNr(), asset.getCora(), asset.getId())[0];
      if (value == null)
      {
        setCell(2, "-", false, false);
        addTableRow();
      }
      else
      {
        if (analysisGroup.getUsage() == 3)
        {
          Company company = (Company) CompanyBO.get(asset.getDBData(), companyId)[0];
          // An empty operation area means FIS, the same test execute uses to choose the helper.
          // Index 10 is the default, and 11 is used for the company's creditor group.
          if (environment.getOperationArea().length() == 0) // fis
          {
            int index = 10;
            if (analysisGroup.getSeqNr() == company.getAGCreditorSequenceNbr())
            {
              index = 11;
            }
            printOtherFinancialDimension(value.getValue(), index);
          }
          else // fms
          {
            int index = 10;
            if (analysisGroup.getSeqNr() == company.getAGCreditorSequenceNbr())
            {
              index = 11;
            }
            // In FMS the relation group gets index 12. This test runs after the creditor test, so
            // 12 wins when both sequence numbers match.
            if (analysisGroup.getSeqNr() == company.getAGRelationSequenceNbr())
            {
              index = 12;
            }
            printOtherFinancialDimension(value.getValue(), index);
          }
        }
        else
        {
          setCell(2, value.getValue(), false, false);
          addTableRow();
        }
      }
    }
  }


  /**
   * Works like printFinancialDimension, but id and description share column 2 as "id :
   * description". The FMS path drops the description when no pair is found; the FIS path calls
   * getDCDescription without a book year. An empty id prints "-".
   */
  private void printOtherFinancialDimension(String id, int index) throws Exception
  {
    value[2] = "-";
    if (id.length() > 0)
    {
      if (fmsHelper != null)
      {
        value[2] = fmsHelper.unFormatId(id, index);
        NameValuePair pair = fmsHelper.getNameValuePair(id, index);
        if (pair != null)
        {
          value[2] = value[2] + " : " + pair.getValue();
        }
      }
      else
      {
        value[2] = FISHelper.unFormatId(id);
        value[2] = value[2] + " : " + fisHelper.getDCDescription(id, companyId, index);
      }
    }
    setCell(2, value[2], false, false);
    addTableRow();
    value[2] = "-";
  }


  /**
   * For each valuation of the asset, prints the principle name, the balance and life figures, the
   * depreciation settings, the residual values, an optional limit value and the interest settings.
   * When doTransactions is set, each valuation is followed by its transaction grid.
   */
  private void printValuations() throws Exception
  {
    String apName = null;
    ExecutableQuery qry = QueryFactory.create(Valuation.class, null, "accountingPrinciple");
    Valuation valuation;
    Iterator iterator = asset.getValuationsCollection(qry).iterator();
    while (iterator.hasNext())
    {
      valuation = (Valuation) iterator.next();
      // Principles 1 to 4 map to the environment's four principle names; any other value leaves
      // apName as it was.
      switch (valuation.getAccountingPrinciple())
      {
        case 1:
          apName = environment.getAPName1();
          break;
        case 2:
          apName = environment.getAPName2();
          break;
        case 3:
          apName = environment.getAPName3();
          break;
        case 4:
          apName = environment.getAPName4();
          break;
      }
      setLayout(2);
      createTable(true, labels, sizes, rightAlign, null);
      table.setSpacingBefore(20f);
      // When transactions are printed, every principle after the first starts on a new page.
      if (valuation.getAccountingPrinciple() > 1 && doTransactions)
      {
        document.newPage();
      }
      setCell(0, apName, false, true);
      value[1] = null;
      value[2] = null;
      addTableRow();
      addEmptyTableRow();
      indent = 10f;
      defaultCell.setIndent(indent);
      setCell(0, "DepreciationAndInterests", true, true);
      addTableRow();
      // The colons in columns 1 and 4 are set once and remain for the three figure rows below.
      setCell(1, ":", false, false);
      setCell(4, ":", false, false);
      setCell(0, "AcquisitionValue", true, false);
      setCell(2, (IBSDecimal.format(valuation.getPostedAcquisitionBalance(), true)), false, false);
      setCell(3, "DepreciationLife", true, false);
      setCell(5, (IBSDecimal.format(new BigDecimal(valuation.getDepreciatableLife()), 0, true)), false, false);
      addTableRow();
      setCell(0, "Depreciations", true, false);
      setCell(2, (IBSDecimal.format(valuation.getPostedDepreciationBalance(), true)), false, false);
      setCell(3, "DepreciatedPeriods", true, false);
      setCell(5, (IBSDecimal.format(new BigDecimal(valuation.getNumberOfDepreciatedPeriods()), 0, true)), false, false);
      addTableRow();
      setCell(0, "BookValue", true, false);
      // Book value is the posted acquisition balance minus the posted depreciation balance; for
      // example, 10000.00 - 4000.00 prints 6000.00.
      setCell(2, (IBSDecimal.format(valuation.getPostedAcquisitionBalance().subtract(valuation.getPostedDepreciationBalance()), true)), false, false);
      setCell(3, "RemainingLife", true, false);
      // Remaining life is depreciable life minus depreciated periods, printed without decimals;
      // for example, 60 - 24 = 36.
      setCell(5, (IBSDecimal.format(new BigDecimal(valuation.getDepreciatableLife() - valuation.getNumberOfDepreciatedPeriods()), 0, true)), false, false);
      addTableRow();
      addEmptyTableRow();

      // Clears the right-hand triplet so the one-column rows below do not repeat the life figures.
      value[3] = null;
      value[4] = null;
      value[5] = null;
      setCell(0, "DepreciationMethod", true, false);
      setCell(2, DepreciationMethodEnum.getValue(valuation.getDepreciationMethod()), false, false);
      addTableRow();
      // Only methods 2, 3, 11 and 12 add a row here: the degressive percentage, the
      // year-percentage table when one is set, or the annuity percentage with three decimals.
      switch (valuation.getDepreciationMethod())
      {
        case 2:
          setCell(0, "Percentage", true, false);
          setCell(2, IBSDecimal.format(valuation.getDegressivePercentage(), true), false, false);
          addTableRow();
          break;
        case 3:
          if (valuation.getYearPercentageTable() != null)
          {
            setCell(0, "YearPercentageTable", true, false);
            setCell(2, valuation.getYearPercentageTable().getId() + " : " + valuation.getYearPercentageTable().getDescription(), false, false);
            addTableRow();
            value[2] = null;
          }
          break;
        case 11:
        case 12:
          setCell(0, "Percentage", true, false);
          setCell(2, IBSDecimal.format(valuation.getAnnuityPercentage(), 3, true), false, false);
          addTableRow();
          break;
      }
      setCell(0, "StartPeriodHandlingPolicy", true, false);
      setCell(2, StartPeriodHandlingEnum.getValue(valuation.getStartPeriodHandlingMethod()), false, false);
      addTableRow();
      setCell(0, "StartPeriod", true, false);
      setCell(2, PeriodHelper.toString(valuation.getStartDepreciationBookYear(), valuation.getStartDepreciationPeriod()), false, false);
      addTableRow();
      setCell(0, "LastDepreciated", true, false);
      // A last-depreciation year of 0 or less prints "-" instead of a period.
      if (valuation.getLastDepreciationBookYear() > 0)
      {
        setCell(2, PeriodHelper.toString(valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod()), false, false);
      }
      else
      {
        setCell(2, "-", false, false);
      }
      addTableRow();
      setCell(0, "ResidualValuePercentage", true, false);
      // Comparing doubleValue to 0 treats 0, 0.00 and any other zero scale alike, so a zero
      // percentage or amount prints "-".
      if (valuation.getResidualPercentage().doubleValue() != 0)
      {
        setCell(2, IBSDecimal.format(valuation.getResidualPercentage(), true), false, false);
      }
      else
      {
        setCell(2, "-", false, false);
      }
      addTableRow();
      setCell(0, "ResidualValueAmount", true, false);
      if (valuation.getResidualValue().doubleValue() != 0)
      {
        setCell(2, IBSDecimal.format(valuation.getResidualValue(), true), false, false);
      }
      else
      {
        setCell(2, "-", false, false);
      }
      addTableRow();
      if (asset.getParentAsset() && assetType.getLimitedDepreciation())
      {
        addWOZValue(valuation.getAccountingPrinciple());
      }
      addEmptyTableRow();
      setCell(0, "InterestCalculationMethod", true, false);
      setCell(2, InterestCalculationMethodEnum.getValue(valuation.getInterestCalculationMethod()), false, false);
      addTableRow();
      // Method 0 prints only the method row. Otherwise the percentage row is added only for a
      // non-zero percentage, and the interest table row only when a table is set.
      if (valuation.getInterestCalculationMethod() != 0)
      {
        setCell(0, "Percentage", true, false);
        if (valuation.getInterestPercentage().doubleValue() != 0)
        {
          setCell(2, IBSDecimal.format(valuation.getInterestPercentage(), 3, true), false, false);
          addTableRow();
        }
        if (valuation.getInterestTable() != null)
        {
          setCell(0, "InterestTable", true, false);
          setCell(2, valuation.getInterestTable().getId() + " : " + valuation.getInterestTable().getDescription(), false, false);
          addTableRow();
          value[2] = null;
          addTableRow();
        }
      }
      addEmptyTableRow();
      if (doTransactions)
      {
        printTransactions(valuation.getAccountingPrinciple());
      }
    }
  }


  /**
   * Prints a header row, then one row for each of the asset's transactions whose accounting
   * principle matches the argument; transactions of other principles are skipped.
   */
  private void printTransactions(int accountingPrinciple) throws Exception
  {
    setLayout(3);
    createTable(true, labels, sizes, rightAlign, null);
    addTableHeader();
    Transaction transaction = null;
    BigDecimal investment = null;
    BigDecimal depreciation = null;
    BigDecimal interest = null;
    Iterator transactions = TransactionBO.getTransactions(asset).iterator();
    while (transactions.hasNext())
    {
      transaction = (Transaction) transactions.next();
      if (transaction.getAccountingPrinciple() != accountingPrinciple)
      {
        // skip different accounting principles
        continue;
      }
      // Main types 1 and 2 show amount 1 as acquisition and amount 2 as depreciation. Type 3 shows
      // amount 2 as depreciation and amount 3 as interest. Type 9 shows zeros. Any column a type
      // does not fill gets ZERO.
      switch (transaction.getMainTransactionType())
      {
        case 1:
          investment = transaction.getAmount1();
          depreciation = transaction.getAmount2();
          interest = ZERO;
          break;
        case 2:
          investment = transaction.getAmount1();
          depreciation = transaction.getAmount2();
          interest = ZERO;
          break;
        case 3:
          investment = ZERO;
          depreciation = transaction.getAmount2();
          interest = transaction.getAmount3();
          break;
        case 9:
          investment = ZERO;
          depreciation = ZERO;
          interest = ZERO;
          break;
      }
      setCell(0, PeriodHelper.toString(transaction.getBookYear(), transaction.getPeriod()), false, false);
      setCell(1, TransactionTypeEnum.getValue(transaction.getTransactionType()), false, false);
      setCell(2, IBSDecimal.format(investment, true), false, false);
      setCell(3, IBSDecimal.format(depreciation, true), false, false);
      setCell(4, IBSDecimal.format(interest, true), false, false);
      setCell(6, transaction.getDescription(), false, false);
      setCell(7, transaction.getDocumentAndSequenceNumber(), false, false);
      addTableRow();
    }
    addEmptyTableRow();
  }


  /**
   * Batch entry point. It times the run only when debug logging is on, exits with 0 on success,
   * and exits with -1 after logging any exception, in which case the elapsed time is not logged.
   */
  public static void main(String[] args)
  {
    Stopwatch sw = null;
    if (Log.debug())
    {
      sw = new Stopwatch();
      sw.start();
    }
    try
    {
      execute(args);
    }
    catch (Exception e)
    {
      Log.error(e);
      System.exit(-1);
    }
    if (sw != null)
    {
      Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
    }
    System.exit(0);
  }


  /**
   * Turns the arguments into selections and a map, logs in, loads the environment, company and
   * assets, builds the report and writes the PDF. Errors reported by either login are translated,
   * logged, and end the run without a file.
   */
  public static void execute(String[] args) throws Exception
  {
    if (Log.debug() && args.length > 0)
    {
      for (int i = 0; i < args.length; i++)
      {
        Log.debug(args[i]);
      }
    }
    String[][] selection = BatchJobHelper.getSelections(args);
    Map map = BatchJobHelper.getSelections(selection);
    LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
    String message = loginHelper.login();
    if (message != null)
    {
      message = LanguageHelper.getString("nl.quarara.fac.language", message);
      Log.error(message);
      return;
    }
    boolean governmentActivated = Boolean.valueOf((String) map.get("governmentActivated")).booleanValue();
    Environment environment = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
    String companyId = (String) map.get("Company");
    String bookYear = (String) map.get("BookYear");
    String assetSelectionAsString = (String) map.get(AssetSelection.ASSETSELECTION);
    // The asset selection may be split over two keys; both parts are joined before parsing.
    // Without the first part, AssetBO.getAssets supplies the assets.
    String assetSelectionAsString2 = (String) map.get(AssetSelection.ASSETSELECTION + "2");
    AssetSelection selections = null;
    if (assetSelectionAsString != null)
    {
      selections = new AssetSelection(assetSelectionAsString + assetSelectionAsString2);
    }
    // The second login binds environment, company and book year. Here a blank message also counts
    // as success, whereas the first login fails on any non-null message.
    message = loginHelper.login(environment, companyId, bookYear);
    if (message != null && message.trim().length() > 0)
    {
      message = LanguageHelper.getString("nl.quarara.fac.language", message);
      Log.error(message);
      return;
    }
    FMSHelper fmsHelper = null;
    FISHelper fisHelper = null;
    // A non-blank operation area selects the FMS helper; otherwise the FIS helper is used.
    if (environment.getOperationArea().trim().length() > 0)
    {
      fmsHelper = new FMSHelper(loginHelper);
    }
    else
    {
      fisHelper = new FISHelper(loginHelper);
    }
    DBData dbData = BOAdapter.getDBData(map);
    Company company = (Company) CompanyBO.get(dbData, companyId)[0];
    int ap2Usage = company.getAccountingPrinciple2Usage();
    // A negative usage means the value is read from the company named by getDataSetId.
    if (ap2Usage < 0) // dataset
    {
      Company dataSet = (Company) CompanyBO.get(dbData, company.getDataSetId())[0];
      ap2Usage = dataSet.getAccountingPrinciple2Usage();
    }
    AssetToPDF fixedAssetToPDF = new AssetToPDF(REPORTTITLE, selection, selections != null ? selections.getCollection() : AssetBO.getAssets(map, false), governmentActivated, environment, fmsHelper, fisHelper, companyId, bookYear, AssetBO.isIdNumeric(company, false), ap2Usage);
    // The whole PDF is built in memory by createPdf and then written to the file in one call.
    FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
    fos.write(fixedAssetToPDF.createPdf().toByteArray());
    fos.close();
    // Logs out in the reverse order of the two logins.
    loginHelper.logout(environment, companyId, bookYear);
    loginHelper.logout();
  }


  /**
   * Returns null, so this report gives PdfHelper no columns to cumulate.
   */
  @Override
  protected int[] getColumnsToCumulate() throws Exception
  {
    return null;
  }


  /**
   * Points labels, sizes and rightAlign at the chosen layout, and gives value, translate and bold
   * new arrays sized to its column count: 3, 6, 8 and 4 for layouts 1 to 4. An unknown layout
   * leaves limit at 0 and changes nothing. It must run before createTable so that the table and
   * the arrays agree.
   */
  private void setLayout(int layout) throws Exception
  {
    int limit = 0;
    switch (layout)
    {
      case 1: // default
        labels = LABELS1;
        sizes = SIZES1;
        rightAlign = RIGHTALIGN1;
        value = new String[3];
        translate = new boolean[3];
        bold = new boolean[3];
        limit = 3;
        break;
      case 2: // valuations
        labels = LABELS2;
        sizes = SIZES2;
        rightAlign = RIGHTALIGN2;
        value = new String[6];
        translate = new boolean[6];
        bold = new boolean[6];
        limit = 6;
        break;
      case 3: // transactions
        labels = LABELS3;
        sizes = SIZES3;
        rightAlign = RIGHTALIGN3;
        value = new String[8];
        translate = new boolean[8];
        bold = new boolean[8];
        limit = 8;
        break;
      case 4: // dimensions
        labels = LABELS4;
        sizes = SIZES4;
        rightAlign = RIGHTALIGN4;
        value = new String[4];
        translate = new boolean[4];
        bold = new boolean[4];
        limit = 4;
        break;
    }
    // Sets the first limit entries of value to null; the new arrays already start out null.
    for (int i = 0; i < limit; i++)
    {
      value[i] = null;
    }
  }
}
