/*
 * Builds the screen that lists the transactions of one transaction batch: a header panel with the
 * batch's facts, and a tabbed panel with one filterable, sortable table per accounting principle 1
 * to 4. The constructor calls initialize, which sets the title and the button actions according to
 * the running process. show then finds the batch and readies this instance's column types,
 * transformers and filter inputs for the batch code, and builds the header panel. After that it
 * calls refresh, which clears table so that showInternal rebuilds the tabs. Batch codes 0 and 3
 * use the CB column sets and code 1 the DP sets. When governmentActivated is set, principle 3
 * switches to the credit variants, CBC or DPC.
 */
package nl.quarara.fac.adapters;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReasonCodeEnum;
import nl.quarara.fac.TransactionBatchCodeEnum;
import nl.quarara.fac.TransactionBatchStateEnum;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.gov.adapters.CreditReferenceField;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.queries.TransactionQuery;

public class TransactionBatchTransactionAdapter extends FACProcessAwareAdapter {
  private static final long serialVersionUID = -2568366251375341593L;
  private static final Class CLASS = TransactionBatchTransactionAdapter.class;
  /**
   * The class name, passed to getProcessAdapterPageName so the refresh action routes back to this
   * adapter.
   */
  public static final String PAGE = CLASS.getName();
  public static final String SHOWINTERNAL = "showInternal";
  private TransactionBatch transactionBatch;
  private String theTitle;
  private Panel headerPanel;
  private TabbedPanel tabbedPanel;
  /**
   * Both arrays are indexed by accounting principle minus one; the texts come from the
   * environment's four short names in initialize.
   */
  private Tab[] tabs = new Tab[4];
  private String[] tabTexts = new String[4];
  /**
   * Holds the table most recently built by createTable. Null tells showInternal to rebuild every
   * tab; otherwise the earlier tabbedPanel is shown again.
   */
  private ODBTable table = null;
  /**
   * Overwritten by each createTable call and read straight afterwards by showInternal, so it only
   * ever refers to the latest table's search panel.
   */
  private CommonTable.SearchPanel searchPanel;
  private int tableSize;
  /**
   * A single shared instance used for every amount column of all four column sets.
   */
  private final static ZeroBigDecimalToBlankTransformer DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
  /**
   * Passed to setHeaderTooltips for the depreciation proposal (DP and DPC) tables only.
   */
  private static final String[] TOOLTIPS = {"Label.ReasonCode"};
  /**
   * Columns for batch codes 0 and 3. CB_LABELS, CB_SIZES, CB_TYPES, CB_TRANSFORMERS,
   * CB_COLUMNNOWRAPS and CB_SORTABLE are parallel to it by index; index 5 is the asset id column,
   * which show may turn numeric.
   */
  private final static String[] CB_NAMES = {"documentAndSequenceNumber", "transactionType", "amount1",
    "amount2", "valueForAmount3", "assetId", "FACYearAndPeriod"};
  private final static String[] CB_LABELS = {"Label.TransNbrShort", "Label.TransactionType", "Label.Acquisition",
    "Label.Depreciation", "Label.Interest", "Label.Asset", "Label.Period"};
  private final static short[] CB_SIZES = {100, 150, 120, 120, 120, 120, 80};
  /**
   * A template in which only index 1 is set; each instance works on its own clone (cb_types)
   * rather than on this array.
   */
  private static String[] CB_TYPES = new String[CB_NAMES.length];

  static { CB_TYPES[1] = "text";
  }
  /**
   * Index 1 renders the transaction type; indexes 2 to 4 are the three amount columns. The other
   * entries stay null.
   */
  private static Transformer[] CB_TRANSFORMERS = new Transformer[CB_NAMES.length];

  static {
    CB_TRANSFORMERS[1] = new TransactionTypeTransformer();
    CB_TRANSFORMERS[2] = DECIMALTRANSFORMER;
    CB_TRANSFORMERS[3] = DECIMALTRANSFORMER;
    CB_TRANSFORMERS[4] = DECIMALTRANSFORMER;
  }

  private final static boolean[] CB_COLUMNNOWRAPS = {true, true, true, true, true, true, true};
  /**
   * Only indexes 1 to 5 are sortable, so the document and sequence number column and the period
   * column are not.
   */
  private final static boolean[] CB_SORTABLE = new boolean[CB_NAMES.length];

  static {
    CB_SORTABLE[1] = true;
    CB_SORTABLE[2] = true;
    CB_SORTABLE[3] = true;
    CB_SORTABLE[4] = true;
    CB_SORTABLE[5] = true;
  }

  /**
   * Field names for both the search panel and the filter action that createTable builds for CB
   * tables.
   */
  private final static String[] CB_SEARCH_NAMES = {"documentNr", "transactionType", "assetId", "bookYear"};
  private final static String[] CB_SEARCH_LABELS = {"Label.Transaction", "Label.TransactionType",
    "Label.Asset", "Label.Year"};
  /**
   * The same layout as CB_NAMES except that column 5 is the credit id. It is used only for
   * principle 3 when governmentActivated is set.
   */
  private final static String[] CBC_NAMES = {"documentAndSequenceNumber", "transactionType", "amount1",
    "amount2", "valueForAmount3", "creditId", "FACYearAndPeriod"};
  private final static String[] CBC_LABELS = {"Label.TransNbrShort", "Label.TransactionType", "Label.Acquisition",
    "Label.Depreciation", "Label.Interest", "Label.Credit", "Label.Period"};
  private final static short[] CBC_SIZES = {100, 150, 120, 120, 120, 120, 80};
  private static String[] CBC_TYPES = new String[CBC_NAMES.length];

  static { CBC_TYPES[1] = "text";
  }
  private static Transformer[] CBC_TRANSFORMERS = new Transformer[CBC_NAMES.length];

  static {
    CBC_TRANSFORMERS[1] = new TransactionTypeTransformer();
    CBC_TRANSFORMERS[2] = DECIMALTRANSFORMER;
    CBC_TRANSFORMERS[3] = DECIMALTRANSFORMER;
    CBC_TRANSFORMERS[4] = DECIMALTRANSFORMER;
  }

  private final static boolean[] CBC_COLUMNNOWRAPS = {true, true, true, true, true, true, true};
  private final static boolean[] CBC_SORTABLE = new boolean[CBC_NAMES.length];

  static {
    CBC_SORTABLE[1] = true;
    CBC_SORTABLE[2] = true;
    CBC_SORTABLE[3] = true;
    CBC_SORTABLE[4] = true;
    CBC_SORTABLE[5] = true;
  }

  private final static String[] CBC_SEARCH_NAMES = {"documentNr", "transactionType", "creditId", "bookYear"};
  private final static String[] CBC_SEARCH_LABELS = {"Label.Transaction", "Label.TransactionType",
    "Label.Credit", "Label.Year"};
  /**
   * Columns for batch code 1. Column 3 is the asset id, column 5 the reason code shown as an
   * image, and the last column (amount1) has an empty label.
   */
  private final static String[] DP_NAMES = {"documentAndSequenceNumber", "amount2", "amount3", "assetId",
    "FACYearAndPeriod", "reasonCode",
    "amount1"
  };
  private final static String[] DP_LABELS = {"Label.TransNbrShort", "Label.Depreciation", "Label.Interest",
    "Label.Asset", "Label.Period", "Label.ReasonCode",
    ""};
  /**
   * The reason code column is only 20 wide because it holds an image rather than text.
   */
  private final static short[] DP_SIZES = {100, 120, 120, 120, 80, 20, 120};
  private final static String[] DP_TYPES = new String[DP_NAMES.length];

  static {
    DP_TYPES[5] = "text";
  }
  private static final Transformer[] DP_TRANSFORMERS = new Transformer[DP_NAMES.length];

  static {
    DP_TRANSFORMERS[1] = DECIMALTRANSFORMER;
    DP_TRANSFORMERS[2] = DECIMALTRANSFORMER;
    DP_TRANSFORMERS[5] = new ReasonCodeImageTransformer();
    DP_TRANSFORMERS[6] = DECIMALTRANSFORMER;
  }

  private final static boolean[] DP_COLUMNNOWRAPS = {true, true, true, true, true, true, true};
  /**
   * Every column except index 0 and index 4 (the period) is sortable.
   */
  private final static boolean[] DP_SORTABLE = new boolean[DP_NAMES.length];

  static {
    DP_SORTABLE[1] = true;
    DP_SORTABLE[2] = true;
    DP_SORTABLE[3] = true;
    DP_SORTABLE[5] = true;
    DP_SORTABLE[6] = true;
  }

  private final static String[] DP_SEARCH_NAMES = {"documentNr", "assetId", "bookYear", "reasonCode"};
  private final static String[] DP_SEARCH_LABELS = {"Label.Transaction", "Label.Asset", "Label.Year",
    "Label.ReasonCode"};
  /**
   * The credit variant of DP_NAMES, with the credit id in column 3.
   */
  private final static String[] DPC_NAMES = {"documentAndSequenceNumber", "amount2", "amount3", "creditId",
    "FACYearAndPeriod", "reasonCode",
    "amount1"
  };
  private final static String[] DPC_LABELS = {"Label.TransNbrShort", "Label.Depreciation", "Label.Interest",
    "Label.Credit", "Label.Period", "Label.ReasonCode",
    ""};
  private final static short[] DPC_SIZES = {100, 120, 120, 120, 80, 20, 120};
  private final static String[] DPC_TYPES = new String[DPC_NAMES.length];

  static {
    DPC_TYPES[5] = "text";
  }
  private static final Transformer[] DPC_TRANSFORMERS = new Transformer[DPC_NAMES.length];

  static {
    DPC_TRANSFORMERS[1] = DECIMALTRANSFORMER;
    DPC_TRANSFORMERS[2] = DECIMALTRANSFORMER;
    DPC_TRANSFORMERS[5] = new ReasonCodeImageTransformer();
    DPC_TRANSFORMERS[6] = DECIMALTRANSFORMER;
  }

  private final static boolean[] DPC_COLUMNNOWRAPS = {true, true, true, true, true, true, true};
  private final static boolean[] DPC_SORTABLE = new boolean[DPC_NAMES.length];

  static {
    DPC_SORTABLE[1] = true;
    DPC_SORTABLE[2] = true;
    DPC_SORTABLE[3] = true;
    DPC_SORTABLE[5] = true;
    DPC_SORTABLE[6] = true;
  }

  private final static String[] DPC_SEARCH_NAMES = {"documentNr", "creditId", "bookYear", "reasonCode"};
  private final static String[] DPC_SEARCH_LABELS = {"Label.Transaction", "Label.Credit", "Label.Year",
    "Label.ReasonCode"};
  /**
   * Filter editors keyed by column name. show fills them for the current batch code, and
   * createTable hands the matching map to the table.
   */
  private Map<String, InputComponent> cb_inputComponents = new HashMap<>();
  private Map<String, InputComponent> cbc_inputComponents = new HashMap<>();
  private Map<String, InputComponent> dp_inputComponents = new HashMap<>();
  private Map<String, InputComponent> dpc_inputComponents = new HashMap<>();
  private static final String REFRESH = "refresh";
  /**
   * Built once in initialize and added to the page on every showInternal call.
   */
  private FloatBar fbShow = new FloatBar();
  private Action[] rowActions;
  private Action[] headerActions;
  private Company company;
  /**
   * One instance per adapter. show places it in the id column when ids are numeric.
   */
  private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
  /**
   * Shallow clones: the arrays are per instance, but the transformer objects inside them are the
   * shared static ones. A switch to numeric ids made by show stays in effect for later show calls
   * on the same instance.
   */
  private String[] cb_types = CB_TYPES.clone();
  private Transformer[] cb_transformers = CB_TRANSFORMERS.clone();
  private String[] cbc_types = CBC_TYPES.clone();
  private Transformer[] cbc_transformers = CBC_TRANSFORMERS.clone();
  private String[] dp_types = DP_TYPES.clone();
  private Transformer[] dp_transformers = DP_TRANSFORMERS.clone();
  private String[] dpc_types = DPC_TYPES.clone();
  private Transformer[] dpc_transformers = DPC_TRANSFORMERS.clone();

  /**
   * With no companyId, initialize is skipped, so the title, company and actions keep their default
   * values.
   */
  public TransactionBatchTransactionAdapter(ESPProcess aProcess, DataObject d) throws Exception {
    super(aProcess, d);

    if (companyId == null) {
      return;
    }

    initialize(d);
  }

  /**
   * Sets the page title and a Back button only for the two processes that have a parent page; the
   * two info processes get no Back button. Refresh is added before finish, so the bar's order is
   * Back, Refresh, Finish. A process of any other type leaves theTitle null.
   */
  private void initialize(DataObject d) throws Exception {
    // CompanyBO.get returns an array; the first element is taken as the current company.
    company = (Company)CompanyBO.get(dbData, companyId)[0];
    tabTexts[0] = env.getAPShortName1();
    tabTexts[1] = env.getAPShortName2();
    tabTexts[2] = env.getAPShortName3();
    tabTexts[3] = env.getAPShortName4();

    if (getProcess() instanceof TransactionBatchProcess) {
      theTitle = "Title.MaintainTransactionBatches_Transactions";

      Action back = new Action("Button.Back").setAdapter(getProcessAdapterPageName(TransactionBatchAdapter.PAGE))
          .setMethod("show");
      fbShow.addAction(back);
    } else if (getProcess() instanceof DepreciationProposalsPostProcess) {
      theTitle = "Title.InquiryDepreciationProposal_Transactions";

      Action back = new Action("Button.Back")
          .setAdapter(getProcessAdapterPageName(DepreciationProposalsPostAdapter.PAGE)).setMethod("show");
      fbShow.addAction(back);
    } else if (getProcess() instanceof CurrentTransactionBatchInfoProcess) {
      theTitle = "Title.InquiryCurrentTransactionBatch_Transactions";
    } else if (getProcess() instanceof DepreciationProposalInfoProcess) {
      theTitle = "Title.InquiryDepreciationProposal_Transactions";
    }

    Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
    fbShow.addAction(refresh);

    fbShow.addAction(finish);

    // The table header menu gets only Refresh, and each row gets Details, which opens
    // TransactionAdapter.
    headerActions = new Action[] {refresh};

    Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(TransactionAdapter.PAGE))
        .setMethod("show");
    rowActions = new Action[] {details};
  }

  public DataObject show(DataObject d) throws Exception {
    // A batch already stored on the process takes priority, so coming back from a details page
    // shows the same batch rather than reading a selection again.
    transactionBatch = (TransactionBatch)getProcess().getAttribute("TransactionBatch");

    if (transactionBatch == null) {
      transactionBatch = (TransactionBatch)TableHelper.getSelectedItem(d);

      // A batch with code 3 and state 0 is refused with an error message. It is not stored on the
      // process, so the next show reads the selection again.
      if ((transactionBatch.getBatchCode() == 3)
          && (transactionBatch.getState() == 0)) {
        d.addUIObject(new Message("InquiryNotPossible_UseAppropriateMenuOption", "error"));

        return d;
      }

      getProcess().setAttribute("TransactionBatch", transactionBatch);
    }

    // Passed to each ODBTable that createTable builds.
    tableSize = 12;

    // For batch codes other than 0, 1 and 3 no column settings change and all filter maps stay
    // empty.
    if ((transactionBatch.getBatchCode() == 0)
        || (transactionBatch.getBatchCode() == 3)) {
      // When asset ids are numeric, the asset id column is typed "number" and rendered by
      // numericIdTransformer.
      if (AssetBO.isIdNumeric(company, false)) {
        // These writes go into this instance's copies of the column settings, so other
        // instances keep their own settings.
        cb_types[5] = "number";
        cb_transformers[5] = numericIdTransformer;
      }

      // This same combo box instance is also put into cbc_inputComponents below, so both tables
      // share one filter editor.
      ComboBox comboBox = EnumHelper.createComboBox("Label.TransactionType", TransactionTypeEnum.getCollection(),
          true);
      comboBox.setWidth("170");
      ((Map) cb_inputComponents).put("transactionType", comboBox);
      cb_inputComponents.put("assetId", new AssetReferenceField(company, null, null, true, false));

      // The credit filter inputs and column settings are prepared only when governmentActivated is
      // set, matching the case in which createTable uses the CBC and DPC sets.
      if (governmentActivated) {
        if (CreditBO.isIdNumeric(company)) {
          cbc_types[5] = "number";
          cbc_transformers[5] = numericIdTransformer;
        }

        ((Map) cbc_inputComponents).put("transactionType", comboBox);
        cbc_inputComponents.put("creditId", new CreditReferenceField(company, true));
      }
    } else if (transactionBatch.getBatchCode() == 1) {
      if (AssetBO.isIdNumeric(company, false)) {
        dp_types[3] = "number";
        dp_transformers[3] = numericIdTransformer;
      }

      // This combo box is later shared with dpc_inputComponents, so the removed option is absent
      // from both tables' filters.
      ComboBox comboBox = EnumHelper.createComboBox("Label.ReasonCode", ReasonCodeEnum.getCollection(), true);
      comboBox.removeOption(comboBox.getOptionByValue("52"));
      comboBox.setWidth("170");
      ((Map) dp_inputComponents).put("reasonCode", comboBox);
      dp_inputComponents.put("assetId", new AssetReferenceField(company, null, null, true, false));

      if (governmentActivated) {
        if (CreditBO.isIdNumeric(company)) {
          dpc_types[3] = "number";
          dpc_transformers[3] = numericIdTransformer;
        }

        ((Map) dpc_inputComponents).put("reasonCode", comboBox);
        dpc_inputComponents.put("creditId", new CreditReferenceField(company, true));
      }
    }

    // For a batch of another company, a read-only company reference field is placed first on the
    // header panel, and the batch fields are appended after it.
    if (transactionBatch.getCompanyId().equals(companyId)) {
      headerPanel = getHeaderPanel(transactionBatch, null);
    } else {
      Panel thePanel = new HeaderPanel();
      thePanel.setWidth(550);

      ReferenceField crf = new ReferenceField("Label.Company");
      crf.setReadonly(true);
      crf.setDescriptionLength("40");

      // Loads the batch's own company for its id and description, not the current company.
      Company theCompany = (Company)CompanyBO.get(dbData, transactionBatch.getCompanyId())[0];
      crf.setValue(theCompany.getId());
      crf.setDescription(theCompany.getDescription());
      thePanel.addUIObject(crf);

      headerPanel = getHeaderPanel(transactionBatch, thePanel);
    }

    // Ends by clearing the table so that the tabs are rebuilt for the batch just chosen.
    return refresh(d);
  }

  /**
   * Same as the two-argument form with no existing panel, so a new 550-wide HeaderPanel is
   * created.
   */
  public static Panel getHeaderPanel(TransactionBatch transactionBatch) throws Exception {
    return getHeaderPanel(transactionBatch, null);
  }

  /**
   * Appends three read-only fields to the given panel, or to a new one: the batch id labelled with
   * the batch type text, an optional period field and the state. The period field appears only
   * when endYear is nonzero. Its label is "processing period" for codes 0 and 3 and "period until
   * including" for the others.
   */
  public static Panel getHeaderPanel(TransactionBatch transactionBatch, Panel thePanel) throws Exception {
    Panel panel;

    if (thePanel==null) {
      panel = new HeaderPanel();
      panel.setWidth(550);
    } else {
      panel = thePanel;
    }

    String batchType = TransactionBatchCodeEnum.getValue(transactionBatch.getBatchCode());
    // The batch type text serves as the field label; the id is turned into a string by
    // concatenating it with "".
    Field field = new Field(batchType, "text", null, transactionBatch.getBatchId() + "", 10);
    field.setHelpId("batchType");
    field.setReadonly(true);
    panel.addUIObject(field);

    String periodDescription = "";

    if (transactionBatch.getEndYear() != 0) {
      if ((transactionBatch.getBatchCode() == 0)
          || (transactionBatch.getBatchCode() == 3)) {
        periodDescription = "Label.ProcessingPeriod";
      } else {
        periodDescription = "Label.PeriodUntilIncluding";
      }
    }

    // This is a reference comparison. It is true exactly when one of the two label literals was
    // assigned, because otherwise the variable still holds the same interned "" literal.
    if (periodDescription != "") {
      field = new Field(periodDescription, "text", null,
          PeriodHelper.toString(transactionBatch.getEndYear(), transactionBatch.getEndPeriod()), 10);
      field.setReadonly(true);
      panel.addUIObject(field);
    }

    field = new Field("Label.State", "text", null, TransactionBatchStateEnum.getValue(transactionBatch.getState())
        , 20);
    field.setReadonly(true);
    panel.addUIObject(field);

    return panel;
  }

  /**
   * Each call redraws the whole page: title, header panel, tabs and button bar. The tabs and their
   * queries are rebuilt only when table is null.
   */
  public DataObject showInternal(DataObject d) throws Exception {
    clearScreen(true, false, true);
    d.addUIObject(new Header(theTitle, "screen_name"));
    d.addUIObject(headerPanel);

    if (table == null) {
      tabbedPanel = new TabbedPanel();
      boolean setActiveTab = false;
      boolean activeTabSet = false;
      Tab activeTab = null;

      // For example, if principle 1 has no transactions and principle 2 has some, tab 1 is hidden
      // and tab 2 becomes the active tab. Later tabs do not replace it, because activeTabSet stays
      // true.
      for (int i = 0; i < 4; i++) {
        tabs[i] = new Tab(tabTexts[i]);

        // This query only tests whether the principle has any transactions; createTable builds its
        // own query for the table.
        TransactionQuery query = new TransactionQuery(dbData, transactionBatch, i + 1);
        Collection fetchedData = query.fetchData(null, null, null, 1);

        // A null or empty result hides the tab, and no table is built for it. If all four are
        // empty, table stays null and the next showInternal queries again.
        if ((fetchedData == null) || fetchedData.isEmpty()) {
          tabs[i].setHidden(true);
        } else {
          createTable(i + 1);
          // These are the panel and table that createTable just assigned for this principle.
          tabs[i].add(searchPanel);
          tabs[i].add(table);
          setActiveTab = true;
        }

        tabbedPanel.add(tabs[i]);

        if (!activeTabSet && setActiveTab) {
          activeTab = tabs[i];
          activeTabSet = true;
        }
      }

      // When every tab is hidden, no active tab is set.
      if (activeTab != null) {
        tabbedPanel.setActiveTab(activeTab);
      }
    }

    d.addUIObject(tabbedPanel);
    d.addUIObject(fbShow);

    return d;
  }

  /**
   * Builds a Transaction table keyed by documentNr and seqNr, with the same query serving as its
   * counter. It then applies the column set chosen by batch code and principle, attaches the menu,
   * search panel and filter action, and reloads it. For any other batch code the table is left
   * with none of these settings and is not reloaded.
   */
  private void createTable(int accountingPrinciple) throws Exception {
    TransactionQuery query = new TransactionQuery(dbData, transactionBatch, accountingPrinciple);
    table = new ODBTable(Transaction.class, query, new String[] {"documentNr", "seqNr"}, tableSize);
    table.setCounter(query);

    if ((transactionBatch.getBatchCode() == 0)
        || (transactionBatch.getBatchCode() == 3)) {
      // The credit columns are used only for principle 3 with government activated; in every other
      // case principle 3 uses the regular asset columns.
      if (governmentActivated && (accountingPrinciple == 3)) {
        table.setName("CBC_Table" + accountingPrinciple);
        table.setColumnNames(CBC_NAMES);
        table.setColumnLabels(CBC_LABELS);
        table.setColumnSizes(CBC_SIZES);
        table.setColumnTypes(cbc_types);
        table.setDisplayTransformers(cbc_transformers);
        table.setColumnNoWraps(CBC_COLUMNNOWRAPS);
        table.setColumnSortable(CBC_SORTABLE);
        table.setInputComponents(cbc_inputComponents);
        table.setSortable(true);
        table.setSelectable(false);
        TableHelper.createMenu(table, headerActions, rowActions);

        searchPanel = table.createSearch(CBC_SEARCH_NAMES, CBC_SEARCH_LABELS);

        Action filterAction = table.createFilterAction(CBC_SEARCH_NAMES, CBC_SEARCH_LABELS, 3);
        searchPanel.addAction(filterAction);
        table.reload();
      } else {
        table.setName("CB_Table" + accountingPrinciple);
        table.setColumnNames(CB_NAMES);
        table.setColumnLabels(CB_LABELS);
        table.setColumnSizes(CB_SIZES);
        table.setColumnTypes(cb_types);
        table.setDisplayTransformers(cb_transformers);
        table.setColumnNoWraps(CB_COLUMNNOWRAPS);
        table.setColumnSortable(CB_SORTABLE);
        table.setInputComponents(cb_inputComponents);
        table.setSortable(true);
        table.setSelectable(false);
        TableHelper.createMenu(table, headerActions, rowActions);

        searchPanel = table.createSearch(CB_SEARCH_NAMES, CB_SEARCH_LABELS);

        Action filterAction = table.createFilterAction(CB_SEARCH_NAMES, CB_SEARCH_LABELS, 3);
        searchPanel.addAction(filterAction);
        table.reload();
      }
    } else if (transactionBatch.getBatchCode() == 1) {
      if (governmentActivated && (accountingPrinciple == 3)) {
        // This name matches the regular DP branch, but within one instance only one of the two
        // branches runs for principle 3.
        table.setName("DP_Table" + accountingPrinciple);
        table.setColumnNames(DPC_NAMES);
        table.setColumnLabels(DPC_LABELS);
        table.setColumnSizes(DPC_SIZES);
        table.setColumnTypes(dpc_types);
        table.setDisplayTransformers(dpc_transformers);
        table.setColumnNoWraps(DPC_COLUMNNOWRAPS);
        table.setColumnSortable(DPC_SORTABLE);
        table.setInputComponents(dpc_inputComponents);
        table.setSortable(true);
        table.setSelectable(false);
        TableHelper.createMenu(table, headerActions, rowActions);

        searchPanel = table.createSearch(DPC_SEARCH_NAMES, DPC_SEARCH_LABELS);

        Action filterAction = table.createFilterAction(DPC_SEARCH_NAMES, DPC_SEARCH_LABELS, 3);
        searchPanel.addAction(filterAction);
        table.reload();
        TableHelper.setHeaderTooltips(table, TOOLTIPS);
      } else {
        table.setName("DP_Table" + accountingPrinciple);
        table.setColumnNames(DP_NAMES);
        table.setColumnLabels(DP_LABELS);
        table.setColumnSizes(DP_SIZES);
        table.setColumnTypes(dp_types);
        table.setDisplayTransformers(dp_transformers);
        table.setColumnNoWraps(DP_COLUMNNOWRAPS);
        table.setColumnSortable(DP_SORTABLE);
        table.setInputComponents(dp_inputComponents);
        table.setSortable(true);
        table.setSelectable(false);
        TableHelper.createMenu(table, headerActions, rowActions);

        searchPanel = table.createSearch(DP_SEARCH_NAMES, DP_SEARCH_LABELS);

        Action filterAction = table.createFilterAction(DP_SEARCH_NAMES, DP_SEARCH_LABELS, 3);
        searchPanel.addAction(filterAction);
        table.reload();
        TableHelper.setHeaderTooltips(table, TOOLTIPS);
      }
    }
  }

  /**
   * Dropping the table makes showInternal query each principle again and rebuild every tab, so new
   * transactions appear.
   */
  public DataObject refresh(DataObject d) throws Exception {
    table = null;

    return showInternal(d);
  }
}
