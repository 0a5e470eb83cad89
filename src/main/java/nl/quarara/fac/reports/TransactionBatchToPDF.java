/*
 * Renders one batch of fixed-asset transactions as a wide PDF table, once per accounting
 * principle, with nested subtotals and a grand total. execute parses the batch-job arguments,
 * resolves the batch and builds the shared header lines, then runs processAccountingPrinciple
 * twice. Each run first fetches the transactions, then logs in and derives the column layout from
 * the company's dimension usage, and writes a PDF. A report instance keeps per-group running state
 * across calls to getRowValues in previous and the totalAmount arrays, and addTotalRow prints and
 * clears those groups.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 * Report subclass whose instance state lives for one PDF. Rows arrive as Transaction objects, and
 * totals are kept here rather than by column cumulation in the base class.
 */
public class TransactionBatchToPDF extends PdfHelper {
  public static final String CLASSNAME                  = TransactionBatchToPDF.class.getName();

  /**
   * Declared but not read anywhere in this class.
   */
  private static final String FILENAME = "TransactionBatch";
  /**
   * Used both as the report title and as the language key for the localized title that starts the
   * output file name.
   */
  private static final String REPORTTITLE = "TransactionBatch";

  /**
   * Field keys in their default order. SIZES and RIGHTALIGN are parallel to it, and the list from
   * BOAdapter.getFields maps each key to its actual column position.
   */
  private static final String[] LABELS                  = new String[] { "id", "proFormaTypeId",
                                                                         "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "description", "period", "amount1", "amount2", "amount3" };

  /**
   * Default column widths, parallel to LABELS. processAccountingPrinciple sets the width to 0 for
   * financial dimensions the company does not use.
   */
  private static final int[]    SIZES                   = new int[]    { 50, 50, 50, 50, 50, 50, 50, 100, 25, 75, 75, 75 };

  /**
   * Only the three amount columns are right-aligned by default. The id column is switched to
   * right-aligned when the company's asset ids are numeric.
   */
  private static final boolean[] RIGHTALIGN             = new boolean[] { false, false, false, false, false, false, false, false, false, true, true, true };

  /**
   * Per-column alignment in final column order. Its length is the row width, and its entry for the
   * id column decides whether ids are normalised as integers.
   */
  private boolean[] rightAlign;
  
  /**
   * Field keys in column order, so fields.indexOf(key) is the array slot of that key in every row.
   */
  private List fields;
  /**
   * At most one of fmsHelper and fisHelper is non-null; the choice comes from the environment's
   * operation area.
   */
  private FMSHelper fmsHelper;
  private FISHelper fisHelper;
  private DBData dbData;
  /**
   * The company's data set id when it has one, otherwise the company id. It is used only to look
   * up asset type descriptions.
   */
  private String companyOrDataSetId;
  private String companyId;
  private String bookYear;
  /**
   * Total-level configuration. Each non-null entry after position 0 is a decimal key slot from 0
   * to 6. previous and the total arrays are indexed by that slot, so level.length must be greater
   * than the largest slot that appears.
   */
  private String[] level;
  /**
   * Last key seen per slot. null means no group is open for that slot, which tells getRowValues to
   * start a fresh total and tells addTotalRow() to skip the slot.
   */
  private String[] previous;
  /**
   * Running subtotals per key slot for the three amounts. They are reset whenever their group
   * closes.
   */
  private BigDecimal[] totalAmount1;
  private BigDecimal[] totalAmount2;
  private BigDecimal[] totalAmount3;
  /**
   * Grand totals over every row, independent of the level configuration.
   */
  private BigDecimal totalGenAmount1 = new BigDecimal(0);
  private BigDecimal totalGenAmount2 = new BigDecimal(0);
  private BigDecimal totalGenAmount3 = new BigDecimal(0);

  public TransactionBatchToPDF(String[][] selectionLines, Collection bos, List fields, String[][] labels, int[] sizes, boolean[] rightAlign, FMSHelper fmsHelper, FISHelper fisHelper, DBData dbData, String companyOrDataSetId, String companyId, String bookYear, String[] level) throws Exception {
    super(REPORTTITLE, selectionLines, bos, labels, sizes, rightAlign, fmsHelper, fisHelper, companyId, bookYear);
    // Overrides the base page size with a wide 1500 by 900 point page so that all twelve columns
    // fit.
    document.setPageSize(new Rectangle(1500, 900));
    this.fields = fields;
    this.rightAlign = rightAlign;
    this.fmsHelper = fmsHelper;
    this.fisHelper = fisHelper;
    this.dbData = dbData;
    this.companyOrDataSetId = companyOrDataSetId;
    this.companyId = companyId;
    this.bookYear = bookYear;
    this.level = level;
    // The tracking arrays are sized by level.length but indexed by key slot, not by level
    // position.
    previous = new String[level.length];
    totalAmount1 = new BigDecimal[level.length];
    totalAmount2 = new BigDecimal[level.length];
    totalAmount3 = new BigDecimal[level.length];
  }

  /**
   * Formats one transaction into column order and updates the group state. When a grouping key
   * changes, the finished subtotal rows are added before this row's values are returned.
   */
  protected String[] getRowValues(Object object) throws Exception {
    Transaction transaction = (Transaction) object;
    String[] value = new String[rightAlign.length];

    String id = ""; 
    String cora = transaction.getCora();
    // Cora "A" rows are identified by asset id; every other value falls back to the credit id.
    if ("A".equals(cora)) {
      id = transaction.getAssetId();
    }
    else {
      id = transaction.getCreditId();
    }
    // A right-aligned id column means the ids are numeric, so leading zeros are dropped, for
    // example "000123" becomes "123". Ids that fail to parse, including ones with spaces, are kept
    // as they are.
    if (rightAlign[fields.indexOf("id")]) {
      try {
        id = String.valueOf(Integer.parseInt(id));
      }
      catch (NumberFormatException e) { }
    }
    value[fields.indexOf("id")] = id;

    value[fields.indexOf("description")] = transaction.getDescription();

    String typeId = transaction.getProFormaTypeId();
    value[fields.indexOf("proFormaTypeId")] = typeId;

    value[fields.indexOf("period")] = PeriodHelper.toString(transaction.getBookYear(), transaction.getPeriod());

    value[fields.indexOf("amount1")] = IBSDecimal.format(transaction.getAmount1());
    value[fields.indexOf("amount2")] = IBSDecimal.format(transaction.getAmount2());
    value[fields.indexOf("amount3")] = IBSDecimal.format(transaction.getAmount3());

    String finDimId1 = transaction.getFinDimId1();
    String finDimId2 = transaction.getFinDimId2();
    String finDimId3 = transaction.getFinDimId3();
    String finDimId4 = transaction.getFinDimId4();
    String finDimId5 = transaction.getFinDimId5();
    // Dimension ids are unformatted only under FIS; under FMS they are shown raw.
    value[fields.indexOf("finDimId1")] = unFormatId(finDimId1);
    value[fields.indexOf("finDimId2")] = unFormatId(finDimId2);
    value[fields.indexOf("finDimId3")] = unFormatId(finDimId3);
    value[fields.indexOf("finDimId4")] = unFormatId(finDimId4);
    value[fields.indexOf("finDimId5")] = unFormatId(finDimId5);

    // Declared outside the loop, so each level's branch overwrites the value left by the previous
    // level.
    String newValue = null;
    // Walks the configured levels from outermost to innermost; slot 0 is never read here, so
    // level[0] takes no part in the totals. Each non-null entry picks a grouping key: 0 to 4 are
    // the five financial dimensions, 5 the pro forma type, 6 the id.
    for (int i = 1; i < level.length; i++) {
      String sIndex = level[i];
      if (sIndex != null) {
        int index = Integer.parseInt(sIndex);
        if (index == 0) {
          newValue = finDimId1;
        }
        if (index == 1) {
          newValue = finDimId2;
        }
        if (index == 2) {
          newValue = finDimId3;
        }
        if (index == 3) {
          newValue = finDimId4;
        }
        if (index == 4) {
          newValue = finDimId5;
        }
        if (index == 5) {
          newValue = typeId;
        }
        if (index == 6) {
          newValue = id;
        }
        // This is the first row for this slot, or the first row since its group was closed, so its
        // totals start from zero before this row is added.
        if (previous[index] == null) {
          totalAmount1[index] = new BigDecimal(0);
          totalAmount2[index] = new BigDecimal(0);
          totalAmount3[index] = new BigDecimal(0);
        }
        else
        if (!newValue.equals(previous[index])) {
          // Prints and resets every level from the innermost down to this one, so nested subtotals
          // close and restart together when an outer key changes. For example, with levels
          // {null,"0","5"}, a new finDimId1 at i=1 prints and clears slots 5 and 0.
          for (int j = level.length - 1; j >= i; j--) {
            sIndex = level[j];
            if (sIndex != null) {
              int jindex = Integer.parseInt(sIndex);
              if (previous[jindex] != null) {
                addTotalRow(jindex);
              }
              totalAmount1[jindex] = new BigDecimal(0);
              totalAmount2[jindex] = new BigDecimal(0);
              totalAmount3[jindex] = new BigDecimal(0);
              previous[jindex] = null;
            }
          }
        }
        // Worked example with levels {null,"0"} and finDimId1 values A(10), A(5), B(7). A opens
        // slot 0 at 10, and the second A makes it 15. B closes the group, printing 15, and
        // restarts at 7.
        previous[index] = newValue;
        totalAmount1[index] = totalAmount1[index].add(transaction.getAmount1());
        totalAmount2[index] = totalAmount2[index].add(transaction.getAmount2());
        totalAmount3[index] = totalAmount3[index].add(transaction.getAmount3());
      }
    }

    // Every transaction reaches the grand totals, even when no levels are configured.
    totalGenAmount1 = totalGenAmount1.add(transaction.getAmount1());
    totalGenAmount2 = totalGenAmount2.add(transaction.getAmount2());
    totalGenAmount3 = totalGenAmount3.add(transaction.getAmount3());

    return value;
  }

  /**
   * Builds one subtotal row for a key slot. Columns 0 and 1 are written by position rather than
   * through fields, and are followed by an empty spacer row.
   */
  protected void addTotalRow(int index) throws Exception {
    String[] value = new String[rightAlign.length];
    value[0] = totalText;
    value[1] = previous[index];

    // Non-blank dimension keys (slots 0 to 4) are replaced by their description, looked up as
    // dimension number index + 1. If neither helper finds one, the raw key stays.
    if (index < 5 && value[1].trim().length() > 0) {
      String description = null;
      if (fisHelper != null) {
        description = fisHelper.getDescription(value[1], companyId, bookYear, index + 1);
      }
      if (fmsHelper != null) {
        description = fmsHelper.getDescription(value[1], index + 1);
      }
      if (description != null) {
        value[1] = description;
      }
    }
    // Slot 5 groups by pro forma type, so the type's description is shown. Slot 6 keeps the raw
    // id.
    if (index == 5) {
      AssetType assetType = (AssetType) AssetTypeBO.get(dbData, companyOrDataSetId, previous[index])[0];
      value[1] = assetType.getDescription();
    }

    value[fields.indexOf("amount1")] = IBSDecimal.format(totalAmount1[index]);
    value[fields.indexOf("amount2")] = IBSDecimal.format(totalAmount2[index]);
    value[fields.indexOf("amount3")] = IBSDecimal.format(totalAmount3[index]);
    addTableRow(value);
    addEmptyTableRow();
  }

  /**
   * Flushes every still-open group at the end of the data, innermost level first. Like
   * getRowValues, it ignores level[0].
   */
  protected void addTotalRow() throws Exception {
    for (int i = level.length - 1; i > 0; i--) {
      String sIndex = level[i];
      if (sIndex != null && previous[Integer.parseInt(sIndex)] != null) {
        addTotalRow(Integer.parseInt(sIndex));
      }
    }
  }

  /**
   * Final row with the grand totals. It takes no spacer row, unlike the subtotal rows.
   */
  protected void addTotalGenRow() throws Exception {
    String[] value = new String[rightAlign.length];
    value[0] = totalText;
    value[1] = totalGenText;
    value[fields.indexOf("amount1")] = IBSDecimal.format(totalGenAmount1);
    value[fields.indexOf("amount2")] = IBSDecimal.format(totalGenAmount2);
    value[fields.indexOf("amount3")] = IBSDecimal.format(totalGenAmount3);
    addTableRow(value);
  }

  /**
   * Row-level variant that delegates to FISHelper only when a FIS session exists.
   */
  private String unFormatId(String id) throws Exception {
    if (fisHelper == null) {
      return id;
    }
    return FISHelper.unFormatId(id);
  }

  /**
   * Header variant that keys on the environment. A non-blank operation area, the same test that
   * selects FMSHelper, keeps the value. Otherwise a numeric string loses its leading zeros, so
   * "00150" becomes "150", and a non-numeric string throws NumberFormatException. Null and empty
   * strings are returned as they are.
   */
  private static String unFormatId(Environment env, String s) throws Exception {
    if (s == null || s.equals("")) {
      return s;
    }
    if (env.getOperationArea().trim().length() != 0) {
      return s;
    }
    return new BigDecimal(s).toString();
  }

  /**
   * Batch entry point. It exits with -1 after logging any exception and with 0 otherwise, and logs
   * the elapsed time only in debug mode.
   */
  public static void main(String[] args) {
    Stopwatch sw = null;
    if (Log.debug()) {
      sw = new Stopwatch();
      sw.start();
    }
    try {
      execute(args);
    }
    catch (Exception e) {
      Log.error(e);
      System.exit(-1);
    }
    if (sw != null) {
      Log.debug(new StringBuilder("Elapsed time: ").append(sw.stop(1)).append(" seconds").toString());
    }

    System.exit(0);
  }

  /**
   * Drives both accounting-principle runs for one batch. A missing batch only logs a localized
   * message and produces no file.
   */
  public static void execute(String[] args) throws Exception {
    if (Log.debug() && args.length > 0) {
      for (int i = 0; i < args.length; i++) {
        Log.debug(args[i]);
      }
    }
    // The first overload parses the raw arguments into key/value lines. The second turns those
    // lines into a map, and both forms are used further on.
    String[][] inputLines = BatchJobHelper.getSelections(args);
    Map selections = BatchJobHelper.getSelections(inputLines);
    String companyId = (String) selections.get("Company");
    DBData dbData = BOAdapter.getDBData(selections);
    String environmentId = (String) selections.get("facLib");
    Environment environment = (Environment) EnvironmentBO.get(environmentId)[0];
    int batchId;
    TransactionBatch transactionBatch = null;
    if (selections.containsKey("batchId")) {
      batchId = Integer.parseInt((String) selections.get("batchId"));
      transactionBatch = (TransactionBatch) TransactionBatchBO.get(dbData, companyId, batchId)[0];
    }
    else {
      // No batchId was given, so the company's current batch is used. Its id is written back as a
      // string so the map looks as if batchId had been selected explicitly.
      transactionBatch = (TransactionBatch) CompanyBO.getCurrentBatch(dbData, companyId)[0];
      if (transactionBatch != null) {
        selections.put("batchId", new StringBuilder().append(transactionBatch.getBatchId()).toString());
      }
    }
    if (transactionBatch == null) {
      String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
      Log.error(message);
      return;
    }
    selections.put("governmentActivated", new Boolean(environment.getGovernmentActivated()));

    // The header lines are built once and shared by both runs; only row 5 is rewritten per run.
    String[][] selectionLines = modifySelections(inputLines, environment, transactionBatch);
    // Runs the first accounting principle, then the second. Each run writes its own PDF, and a run
    // with no transactions is skipped silently.
    processAccountingPrinciple(args, selections, selectionLines, environment, transactionBatch, false);
    processAccountingPrinciple(args, selections, selectionLines, environment, transactionBatch, true);
  }
  
  /**
   * Builds the 16 header rows at fixed positions. Rows 0 to 4 hold user, environment, batch,
   * company and end period, and row 5 is filled later with the accounting principle. Row 6 is a
   * spacer, 7 to 13 are range filters, 14 is the sort order and 15 is the total levels. Every
   * block advances i even when it writes nothing, so unused rows stay null.
   */
  static String[][] modifySelections(String[][] inputLines, Environment environment, TransactionBatch transactionBatch) throws Exception {

    String[][] selectionLines = new String[16][2];
    int i = 0;
    String selectionValue;

    // Parallel arrays that map seven field keys to display names: asset id and type from the
    // language bundle, and the five dimensions from the environment. They translate the sort order
    // and total levels.
    String[] tokens = new String[7];
    String[] values = new String[7];

    selectionValue = retrieveSelection("User", inputLines);
    selectionLines[i][0] = "Gebruiker";
    selectionLines[i][1] = new StringBuilder(": ").append(selectionValue).toString();
    i++;
    selectionValue = retrieveSelection("facLib", inputLines);
    selectionLines[i][0] = "FAC - omgeving";
    selectionLines[i][1] = new StringBuilder(": ").append(selectionValue).toString();
    i++;
    selectionLines[i][0] = "Batch";
    selectionLines[i][1] = new StringBuilder(": ").append(transactionBatch.getBatchId()).toString();
    i++;
    selectionValue = retrieveSelection("Company", inputLines);
    selectionLines[i][0] = "Bedrijf";
    selectionLines[i][1] = new StringBuilder(": ").append(selectionValue).toString();
    i++;
    selectionLines[i][0] = "Periode";
    selectionLines[i][1] = new StringBuilder(": ").append(transactionBatch.getEndYear()).append("-").append(transactionBatch.getEndPeriod()).toString();
    i++;
    selectionLines[i][0] = "Verslaggevingssoort";
    selectionLines[i][1] = ": ";
    i++;
    selectionLines[i][0] = " ";
    selectionLines[i][1] = " ";
    i++;

    String from = retrieveSelection("FromAsset", inputLines);
    String to = retrieveSelection("ToAsset", inputLines);
    tokens[0] = "assetId";
    values[0] = LanguageHelper.getString("nl.quarara.fac.language", tokens[0]);
    // The range row is filled when either end is non-empty.
    if ((from != null && !from.equals("")) || (to != null && !to.equals(""))) {
      selectionLines[i][0] = "Activum";
      selectionLines[i][1] = new StringBuilder(": ").append(from).append(" - ").append(to).toString();
    }
    i++;

    from = retrieveSelection("FromType", inputLines);
    to = retrieveSelection("ToType", inputLines);
    tokens[1] = "proFormaTypeId";
    values[1] = LanguageHelper.getString("nl.quarara.fac.language", tokens[1]);
    if ((from != null && !from.equals("")) || (to != null && !to.equals(""))) {
      selectionLines[i][0] = "Type";
      selectionLines[i][1] = new StringBuilder(": ").append(from).append(" - ").append(to).toString();
    }
    i++;

    from = retrieveSelection("FromFinDimId1", inputLines);
    to = retrieveSelection("ToFinDimId1", inputLines);
    tokens[2] = "finDimId1";
    values[2] = environment.getName1();
    if ((from != null && !from.equals("")) || (to != null && !to.equals(""))) {
      selectionLines[i][0] = "Kostenplaats";
      selectionLines[i][1] = new StringBuilder(": ").append(unFormatId(environment, from)).append(" - ").append(unFormatId(environment, to)).toString();
    }
    i++;

    from = retrieveSelection("FromFinDimId2", inputLines);
    to = retrieveSelection("ToFinDimId2", inputLines);
    tokens[3] = "finDimId2";
    values[3] = environment.getName2();
    if ((from != null && !from.equals("")) || (to != null && !to.equals(""))) {
      selectionLines[i][0] = "Kostendrager";
      selectionLines[i][1] = new StringBuilder(": ").append(unFormatId(environment, from)).append(" - ").append(unFormatId(environment, to)).toString();
    }
    i++;

    from = retrieveSelection("FromFinDimId3", inputLines);
    to = retrieveSelection("ToFinDimId3", inputLines);
    tokens[4] = "finDimId3";
    values[4] = environment.getName3();
    if ((from != null && !from.equals("")) || (to != null && !to.equals(""))) {
      selectionLines[i][0] = "Statistieknummer-1";
      selectionLines[i][1] = new StringBuilder(": ").append(unFormatId(environment, from)).append(" - ").append(unFormatId(environment, to)).toString();
    }
    i++;

    from = retrieveSelection("FromFinDimId4", inputLines);
    to = retrieveSelection("ToFinDimId4", inputLines);
    tokens[5] = "finDimId4";
    values[5] = environment.getName4();
    if ((from != null && !from.equals("")) || (to != null && !to.equals(""))) {
      selectionLines[i][0] = "Statistieknummer-2";
      selectionLines[i][1] = new StringBuilder(": ").append(unFormatId(environment, from)).append(" - ").append(unFormatId(environment, to)).toString();
    }
    i++;

    from = retrieveSelection("FromFinDimId5", inputLines);
    to = retrieveSelection("ToFinDimId5", inputLines);
    tokens[6] = "finDimId5";
    values[6] = environment.getName5();
    if ((from != null && !from.equals("")) || (to != null && !to.equals(""))) {
      selectionLines[i][0] = "Statistieknummer-3";
      selectionLines[i][1] = new StringBuilder(": ").append(unFormatId(environment, from)).append(" - ").append(unFormatId(environment, to)).toString();
    }
    i++;

    String sortOrder = retrieveSelection("orderBy", inputLines);
    if (sortOrder != null && !sortOrder.equals("")) {
      selectionLines[i][0] = "Sorteren op";
      // Each sort token is matched after trimming against tokens. An unmatched token contributes
      // no name but still gets its comma separator.
      String[] orderByTokens = BOAdapter.getOrderBy(sortOrder);
      String orderByValues = "";
      for (int j = 0; j < orderByTokens.length; j++) {
        if (j > 0) {
          orderByValues = new StringBuilder(String.valueOf(orderByValues)).append(", ").toString();
        }
        for (int k = 0; k < tokens.length; k++) {
          if (orderByTokens[j].trim().equals(tokens[k].trim())) {
            orderByValues = new StringBuilder(String.valueOf(orderByValues)).append(values[k]).toString();
            break;
          }
        }
      }
      selectionLines[i][1] = new StringBuilder(": ").append(orderByValues).toString();
    }
    i++;

    String levels = retrieveSelection("levels", inputLines);
    boolean levelFound = false;
    if (levels != null && !levels.equals("")) {
      selectionLines[i][0] = "Totalen per";
      String levelValues = "";
      // Levels are read as single digits from left to right, and the first 0 stops the scan. Digit
      // x shows values[x + 1], so "120" lists the first two dimension names separated by a comma.
      for (int j = 0; j < levels.length(); j++) {
        int x = Integer.parseInt(levels.substring(j, j + 1));
        if (x > 0) {
          if (j > 0) {
            levelValues = new StringBuilder(String.valueOf(levelValues)).append(", ").toString();
          }
        }
        else {
          break;
        }
        levelValues = new StringBuilder(String.valueOf(levelValues)).append(values[x + 1]).toString();
        levelFound = true;
      }
      if (levelFound) {
        selectionLines[i][1] = new StringBuilder(": ").append(levelValues).toString();
      }
      else {
        // A levels string that starts with 0 names no level, so the row is cleared rather than
        // showing an empty "Totalen per".
        selectionLines[i][0] = null;
        selectionLines[i][1] = null;
      }
    }
    i++;
    
    return selectionLines;
  }
  
  /**
   * Linear search that returns the value of the first line whose key matches, or null when the key
   * is absent.
   */
  private static String retrieveSelection(String key, String[][] inputLines) throws Exception {
    for (int i = 0; i < inputLines.length; i++) {
      if (key.equals(inputLines[i][0])) {
        return inputLines[i][1];
      }
    }
    return null;
  }

  /**
   * Produces the PDF for one accounting principle. The steps are: set the header, fetch
   * transactions, log in, lay out the columns, render and write the file, then log out.
   */
  private static void processAccountingPrinciple(String[] args, Map selections, String[][] selectionLines, Environment environment, TransactionBatch transactionBatch, boolean ap2) throws Exception {
    // The second run shows APName3 in government-activated environments and APName2 otherwise. The
    // first run always shows APName1.
    if (ap2) {
      selections.remove("AccountingPrinciple2");
      if (environment.getGovernmentActivated()) {
        selectionLines[5][1] = new StringBuilder(": ").append(environment.getAPName3()).toString();
      }
      else {
        selectionLines[5][1] = new StringBuilder(": ").append(environment.getAPName2()).toString();
      }
    }
    else {
      selectionLines[5][1] = new StringBuilder(": ").append(environment.getAPName1()).toString();
    }
    // The flag is set before the query, so TransactionBO.getTransactions receives the principle of
    // this run.
    selections.put("AccountingPrinciple2", new Boolean(ap2));

    Collection transactions = TransactionBO.getTransactions(selections, transactionBatch);
    // Returns before logging in, so an empty principle neither opens a session nor writes a file.
    if (transactions.isEmpty()) {
      return;
    }

    LoginHelper loginHelper = BatchJobHelper.getLoginHelper(selections);
    // The returned message is a language key. It must be null on success from the general login,
    // and null or blank from the company login.
    String message = loginHelper.login();
    if (message != null) {
      message = LanguageHelper.getString("nl.quarara.fac.language", message);
      Log.error(message);
      return;
    }

    String companyId = (String) selections.get("Company");
    String bookYear = (String) selections.get("BookYear");
    message = loginHelper.login(environment, companyId, bookYear);
    if (message != null && message.trim().length() > 0) {
      message = LanguageHelper.getString("nl.quarara.fac.language", message);
      Log.error(message);
      return;
    }
    FMSHelper fmsHelper = null;
    FISHelper fisHelper = null;
    // Exactly one helper is created. This is what addTotalRow and unFormatId(String) rely on to
    // choose description lookup and id unformatting.
    if (environment.getOperationArea().trim().length() > 0) {
      fmsHelper = new FMSHelper(loginHelper);
    }
    else {
      fisHelper = new FISHelper(loginHelper);
    }

    DBData dbData = transactionBatch.getDBData();
    Company company = (Company) CompanyBO.get(dbData, companyId)[0];

    String[] finTexts = new String[5];
    // A null short name marks a dimension the company does not use. That column then gets width 0
    // and keeps its default label.
    if (company.retrieveFinancialDimension1Usage() != 0) {
      finTexts[0] = environment.getShortName1();
    }
    if (company.retrieveFinancialDimension2Usage() != 0) {
      finTexts[1] = environment.getShortName2();
    }
    if (company.retrieveFinancialDimension3Usage() != 0) {
      finTexts[2] = environment.getShortName3();
    }
    if (company.retrieveFinancialDimension4Usage() != 0) {
      finTexts[3] = environment.getShortName4();
    }
    if (company.retrieveFinancialDimension5Usage() != 0) {
      finTexts[4] = environment.getShortName5();
    }

    List fields = BOAdapter.getFields(selections, LABELS);
    int size = LABELS.length;
    String[][] labels = new String[1][size];
    int[] sizes = new int[size];
    boolean[] rightAlign = new boolean[size];
    for (int i = 0; i < size; i++) {
      // Every LABELS key must be in fields; otherwise j is -1 and the array write fails.
      int j = fields.indexOf(LABELS[i]);
      // Default label is the key with its first letter capitalized, for example "description"
      // becomes "Description".
      labels[0][j] = new StringBuilder(String.valueOf(LABELS[i].substring(0, 1).toUpperCase())).append(LABELS[i].substring(1)).toString();
      sizes[j] = SIZES[i];
      rightAlign[j] = RIGHTALIGN[i];

      if (LABELS[i].equals("id")) {
        if (AssetBO.isIdNumeric(company, false)) {
          rightAlign[j] = true;
        }
      }
      else
      if (LABELS[i].equals("finDimId1")) {
        if (finTexts[0] == null) {
          sizes[j] = 0;
        }
        else {
          labels[0][j] = finTexts[0];
        }
      }
      else
      if (LABELS[i].equals("finDimId2")) {
        if (finTexts[1] == null) {
          sizes[j] = 0;
        }
        else {
          labels[0][j] = finTexts[1];
        }
      }
      else
      if (LABELS[i].equals("finDimId3")) {
        if (finTexts[2] == null) {
          sizes[j] = 0;
        }
        else {
          labels[0][j] = finTexts[2];
        }
      }
      else
      if (LABELS[i].equals("finDimId4")) {
        if (finTexts[3] == null) {
          sizes[j] = 0;
        }
        else {
          labels[0][j] = finTexts[3];
        }
      }
      else
      if (LABELS[i].equals("finDimId5")) {
        if (finTexts[4] == null) {
          sizes[j] = 0;
        }
        else {
          labels[0][j] = finTexts[4];
        }
      }
      else
      if (LABELS[i].equals("amount1")) {
        labels[0][j] = "AcquisitionValue";
      }
      else
      if (LABELS[i].equals("amount2")) {
        labels[0][j] = "DepreciationValue";
      }
      else
      if (LABELS[i].equals("amount3")) {
        labels[0][j] = "InterestValue";
      }
    }

    String companyOrDataSetId = companyId;
    String dataSetId = company.getDataSetId();
    if (dataSetId != null) {
      companyOrDataSetId = dataSetId;
    }

    TransactionBatchToPDF transactionBatchToPDF = new TransactionBatchToPDF(selectionLines, transactions, fields, labels, sizes, rightAlign, fmsHelper, fisHelper, dbData, companyOrDataSetId, companyId, bookYear, BOAdapter.getTotalLevels(selections));

    // The file name is the localized title, a dash and the principle name, taken from the row 5
    // text with its ": " prefix removed by substring(2).
    FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, new StringBuilder(String.valueOf(LanguageHelper.getString("nl.quarara.fac.language", REPORTTITLE))).append('-').append(selectionLines[5][1].substring(2)).toString(), "pdf"));
    fos.write(transactionBatchToPDF.createPdf().toByteArray());
    fos.close();

    // Logs out in reverse order of the two logins.
    loginHelper.logout(environment, companyId, bookYear);
    loginHelper.logout();
  }

  /**
   * No columns are cumulated by the base class; this report keeps its subtotals and grand totals
   * itself.
   */
  @Override
  protected int[] getColumnsToCumulate() throws Exception {
    return null;
  }
}
