package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.ArrayList;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.queries.WOZValueQuery;

public class AssetWOZValueDetailAdapter extends FACProcessAwareAdapter {
/**
   * @see java.io.Serializable
   */
  private static final long serialVersionUID = 2879393343090664522L;

/**
 * One transformer instance is shared by all decimal columns.
 */
private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
  
/** Constant definition for this Page. */  
public static final String PAGE = AssetWOZValueDetailAdapter.class.getName();
/** Constant definition for Asset. */  
public static final String ASSET = "asset";
/** Constant definition for Show. */ 
public static final String SHOW = "show";
/** Constant definition for Edit. */  
public static final String EDIT = "edit";

/** Constant definition for start call. */  
public static final String START_ACTION = "refresh";

/** Company connected to the Asset. */
private Company company;
/** Asset for which details are shown. */
private Asset asset;
/** Selected WOZ Value database record. */
private WozValue wozValue;
/** Last WOZ Value database record. */
private WozValue lastWozValue;

/** Table for ODB access, navigation and sorting. */
private ODBTable table = null;

private Panel header;

/** Id of the Asset. */
private ReferenceField idDesc = new ReferenceField("Label.Asset");
/** Show the description of an asset type. */
private AssetTypeReferenceField refType;

/** Floatbar for Show. */
private FloatBar fbShow = new FloatBar();
/** Column names for table. */
private String[] names;
/** Labels for columns in the table. */
private String[] labels;
/** Column sizes for table. */
private short[] sizes;
/** Transformers to deal with specific column values. */
private Transformer[] transformers;
/** Sortable column flags for table. */
private boolean[] sortable;
/** Actions available on each row of the table. */
private Action[] rowActions;
/** Actions available on the menu in the table. */
private Action[] headerActions;
/** Floatbar for Create step 1. */
private FloatBar fbCreateGen = new FloatBar();
/** Floatbar for Create step 2. */
private FloatBar fbCreateDetail = new FloatBar();
/** Floatbar for Edit. */
private FloatBar fbEdit = new FloatBar();
/** Floatbar for Delete. */
private FloatBar fbDelete = new FloatBar();
/** List of entries that will be deleted. */
private ArrayList<Object> deleteList;

/** Generic field group for selection of fields. */
private FieldGroup generalGroup;
/** Field group for accounting principle information. */
private FieldGroup accPrinGroup1;
/** Field group for accounting principle information. */
private FieldGroup accPrinGroup2; 
/** Generic input control for WOZ amount. */
private FACDecimalField wozAmount = new FACDecimalField("Label.WozValue", 15, 2);
/** Grid for input of WOZValue period for WOZ amount. */
private BookYearPeriodGrid wozValuePeriod = null;
/** WOZ limit value percentage. */
private FACDecimalField limitValPercentage = new FACDecimalField("Label.LimitValPercentage", 5, 2);

/** Grid for display of the last depreciated period. */
private BookYearPeriodGrid ap1LastDepreciatedPeriod = null;
/** Grid for display of the period of the last received interest. */
private BookYearPeriodGrid ap1LastInterestPeriod = null;
/** Generic input control for book value amount. */
private FACDecimalField ap1BookValue = new FACDecimalField("Label.BookValue", 15, 2);
/** Generic input control for limit value amount. */
private FACDecimalField ap1LimitAmount = new FACDecimalField("Label.LimitValue", 15, 2);
/** Grid for input of limit value period for limit amount. */
private BookYearPeriodGrid ap1LimitPeriod = null;

private BookYearPeriodGrid ap2LastDepreciatedPeriod = null;
/** Grid for display of the period of the last received interest. */
private BookYearPeriodGrid ap2LastInterestPeriod = null;
/** Generic input control for book value amount. */
private FACDecimalField ap2BookValue = new FACDecimalField("Label.BookValue", 15, 2);
/** Generic input control for limit value amount. */
private FACDecimalField ap2LimitAmount = new FACDecimalField("Label.LimitValue", 15, 2);
/** Grid for input of limit value period for limit amount. */
private BookYearPeriodGrid ap2LimitPeriod = null;

/**
 * ap2UsedForTable reflects the company setting, and ap2UsedForAsset additionally requires the
 * asset type to use the second principle.
 */
private boolean ap2UsedForTable = false;
private boolean ap2UsedForAsset = false;


/** Holding the book year of the last depreciated period. */
private int lastDepreciationBookYearAp1 = 0;
/** Holding the period of the last depreciated period. */
private int lastDepreciationPeriodAp1 = 0;
/** Holding the book year of the last depreciated period. */
private int lastDepreciationBookYearAp2 = 0;
/** Holding the period of the last depreciated period. */
private int lastDepreciationPeriodAp2 = 0;
/** Holding the book value. */
private BigDecimal totalBookValueAp1;
/** Holding the book value. */
private BigDecimal totalBookValueAp2;

/**
 * Does the following:
 * <ul>
 *   <li>Retrieves all necessary data.
 *   <li>Creates all necessary objects.
 * </ul>
 * @param p <br>The process this adapter belongs to.</br>
 * @param dataObject <br>Data object containing the data.</br>
 */
public AssetWOZValueDetailAdapter(ESPProcess p, DataObject dataObject) throws Exception {
  super(p, dataObject);
  // Without a company nothing is initialized, so the other screen methods depend on a company
  // being present.
  if (companyId == null) {
    return;
  }
  initialize(dataObject);
}

/**
 * Initializes all UI objects.
 */
private void initialize(DataObject dataObject) throws Exception {
  company = (Company) (CompanyBO.get(dbData, this.companyId))[0];

  String cId = companyId;
  // The asset type reference uses the data set id when one is set, otherwise the company id.
  if (dataSetId != null) { cId = dataSetId; }
  
  int ap2Usage = company.getAccountingPrinciple2Usage();
  // A negative usage on the company means it takes its setting from its data set, which is read
  // instead. Any nonzero result turns on the second accounting principle columns.
  if (ap2Usage < 0) {
    Company dataSet = (Company) (CompanyBO.get(dbData, company.getDataSetId()))[0];
    ap2Usage = dataSet.getAccountingPrinciple2Usage();
  }
  // This only enables the second principle for the table. Whether the current asset uses it is
  // decided per asset type in refresh.
  ap2UsedForTable = (ap2Usage != 0);
  
  Action previous = new Action("Button.Back").setAdapter(getProcessAdapterPageName(AssetWOZValueAdapter.PAGE)).setMethod("show");
  Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(START_ACTION);
  Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initCreateFormGeneral");
  Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initEditForm");
  Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");
  fbShow.addAction(previous);
  fbShow.addAction(refresh);
  fbShow.addAction(create);
  fbShow.addAction(confirmDelete);
  fbShow.addAction(finish);
  
  Action next = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initCreateFormDetail");
  next.setDefault(true);
  next.setValidationEnabled(true);
  fbCreateGen.addAction(back);
  fbCreateGen.addAction(next);
  fbCreateGen.addAction(finish);
  
  
  Action prev = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createFormGeneral");
  Action complete = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
  complete.setDefault(true);
  complete.setValidationEnabled(true);
  fbCreateDetail.addAction(prev);
  fbCreateDetail.addAction(complete);
  fbCreateDetail.addAction(finish);
  
  Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
  editOK.setValidationEnabled(true);
  editOK.setDefault(true);
  fbEdit.addAction(editOK);
  fbEdit.addAction(cancel);
  fbEdit.addAction(finish); 

  Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete");  
  fbDelete.addAction(deleteOK);
  fbDelete.addAction(back);
  fbDelete.addAction(finish); 
  
  rowActions = new Action[] {edit, confirmDelete};
  headerActions = new Action[] {refresh, create};

  header = new HeaderPanel();
  header.setWidth(600);
  idDesc.setReadonly(true);
  idDesc.setLength(10);
  idDesc.setDescriptionLength(40);
  header.addUIObject(idDesc);
  refType = new AssetTypeReferenceField(dbData, cId);
  refType.setReadonly(true);
  refType.setDescriptionLength(40);
  header.addUIObject(refType);

  // The WOZ amount must be greater than zero. The limit percentage must be above zero and at most
  // 100, which keeps the derived limit amount between zero and the WOZ amount.
  wozAmount.setMinValue(0.0, false);
  wozAmount.setMandatory(true);  
  wozValuePeriod = new BookYearPeriodGrid("Label.StartPeriod", false);
  wozValuePeriod.setMandatory(true);
  
  limitValPercentage.setMinValue(0.0, false);
  limitValPercentage.setMaxValue(100.0, true);
  limitValPercentage.setMandatory(true);

  ap1LimitPeriod = new BookYearPeriodGrid("Label.StartPeriod", false);
  ap2LimitPeriod = new BookYearPeriodGrid("Label.StartPeriod", false);

}

/** 
 * Displays all WOZ values using a table.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  Filled data object
 */
public DataObject show(DataObject dataObject) throws Exception {
  clearScreen(true, false, true);
  
  dataObject.addUIObject(new Header("Title.MaintainWOZdetails", "screen_name"));
  dataObject.addUIObject(header);
  
  // The table is rebuilt only after refresh, create or delete have cleared it. Otherwise the
  // existing table is reused and only its selections are dropped.
  if (table == null) {
    createTable();
  } 
  else {
    table.undoSelections();
  }
  dataObject.addUIObject(this.table);
  dataObject.addUIObject(fbShow);
  return dataObject;
}

/**
 * Creates the table for the given asset.
 */
private void createTable() throws Exception {
  WOZValueQuery query = new WOZValueQuery(dbData, asset.getCompanyId(), asset.getCora(), asset.getId());
  
  // Rows are ordered by WOZ year and then period, with 12 rows per page.
  table = new ODBTable(WozValue.class, query, new String[] {"wOZValueYear", "wOZValuePeriod"}, 12);
  table.setName(PAGE);
  table.setCounter(query);  
  table.setColumnNames(names);
  table.setColumnLabels(labels);
  table.setColumnSizes(sizes);
  table.setDisplayTransformers(transformers);
  table.setColumnSortable(sortable);
  table.setSortable(true);
  // Multiple selection allows several WOZ values to be deleted in one confirmation.
  table.setMultipleSelectable();
  TableHelper.createMenu(table, headerActions, rowActions);
  table.reload();
}

/**
 * Pre-processes the call to the show method. Picks up the asset that was put on the process.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject refresh(DataObject dataObject) throws Exception {
  this.asset = (Asset) (getProcess().getAttribute(ASSET));
  setTableLabels(dataObject);
  // Dropping the table forces show to build a new query for the asset just taken from the process,
  // using the column settings just set.
  this.table = null;
  
  idDesc.setValue(AssetBO.unFormatId(company, asset.getId(), false));
  idDesc.setDescription(asset.getDescription());
  refType.setValue(asset.getTypeId());
  refType.validate();

  // The asset type is only consulted when the company uses the second principle at all.
  // refType.validate() must run first so that getAssetType reflects the value just set.
  if (ap2UsedForTable) {    
    ap2UsedForAsset = refType.getAssetType().getAccountingPrinciple2IsUsed(); 
  }
  else {
    ap2UsedForAsset = false;
  }
  
  return show(dataObject);
}

/**
 * Sets the table labels, depending on the AP2UsedForTable indicator.
 * @param dataObject <br>Data object containing the data.</br>
 */
private void setTableLabels(DataObject dataObject) throws Exception {
  // Column names, labels, sizes, transformers and sortable flags are parallel arrays and must keep
  // the same length and order. The limit value labels get a -1 or -2 suffix per accounting
  // principle.
  if (ap2UsedForTable) {
    names = new String[] { "WOZYearAndPeriod", "wOZAmount", "limitAmount1", "limitAmount2" };
    labels = new String[] {"Label.Period", "Label.WozAmount",
                          dataObject.translate("Label.LimitValue", dataObject.getLocale()) + "-1",
                          dataObject.translate("Label.LimitValue", dataObject.getLocale()) + "-2"};
    sizes = new short[] { 90, 160, 160, 160 };
    transformers = new Transformer[] { null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER };
    sortable = new boolean[] { false, true, true, true };    
  }
  else {
    names = new String[] { "WOZYearAndPeriod", "wOZAmount", "limitAmount1" };
    labels = new String[] {"Label.Period", "Label.WozAmount", 
                           dataObject.translate("Label.LimitValue", dataObject.getLocale()) + "-1"};
    sizes = new short[] { 90, 160, 160 };
    transformers = new Transformer[] { null, DECIMALTRANSFORMER, DECIMALTRANSFORMER };
    sortable = new boolean[] { false, true, true };
  }
}

/**
 * Initialization method for creation of a new WOZ Value.
 * Retrieves the last WOZ Value, and prefills input fields.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  Filled data object
 */
public DataObject initCreateFormGeneral(DataObject dataObject) throws Exception {
  lastWozValue = WozValueBO.getLastWozValue(dbData, companyId, asset.getCora(), asset.getId());
  wozAmount.setValue();
  if (lastWozValue != null) {
    // The prefill uses period 1 of the year after the last WOZ value, so the default already
    // passes the "after last WOZ period" check in initCreateFormDetail.
    wozValuePeriod.setValues("" + (lastWozValue.getWOZValueYear() + 1), "1");    
    limitValPercentage.setValue(lastWozValue.getLimitValuePercentage());
  }
  else {
    // When no WOZ value exists yet, the current book year with period 1 is the default.
    wozValuePeriod.getBookYear().setValue(bookYear);
    wozValuePeriod.getPeriod().setValueAsString("1");
    limitValPercentage.setValue();
  }
  return createFormGeneral(dataObject);
}

/**
 * Screen method for displaying the input fields for the creation of a WOZ value.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  Filled data object
 */
public DataObject createFormGeneral(DataObject dataObject) throws Exception {
  clearScreen(true, false, true);
  
  dataObject.addUIObject(new Header("Title.CreateWOZDetail", "screen_name"));
  dataObject.addUIObject(header);
  
  wozAmount.setReadonly(false);
  wozValuePeriod.setReadonly(false);
  limitValPercentage.setReadonly(false);
  
  generalGroup = new FieldGroup("Label.WozValue");
  generalGroup.add(wozAmount);
  generalGroup.add(wozValuePeriod);
  generalGroup.add(limitValPercentage);
  dataObject.addUIObject(generalGroup);
  dataObject.addUIObject(fbCreateGen);
  return dataObject;
}

/**
 * Initialization method for the second part of the creation of a new WOZ Value.
 * Retrieves the last depreciated period and prefills input fields.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject initCreateFormDetail(DataObject dataObject) throws Exception {  
  if (lastWozValue != null) {
    // A new WOZ value must start strictly after the last one stored. An equal period is rejected
    // too, which keeps the year/period sequence per asset free of duplicates. This check only runs
    // when a previous WOZ value exists.
    if (!PeriodHelper.isAfter(wozValuePeriod.getBookYear().getIntValue(), wozValuePeriod.getPeriod().getIntValue(),
                              lastWozValue.getWOZValueYear(), lastWozValue.getWOZValuePeriod())) {
      wozValuePeriod.setInvalidTag();
      dataObject.addUIObject(new Message("PeriodNotAfterLastWOZPeriod", "error"));
      return dataObject;
    }
  }
  
  // The fields from step 1 become read-only for step 2. The limit amounts derived from them would
  // no longer match if they could still change. The Previous action makes them editable again.
  wozAmount.setReadonly(true);
  wozValuePeriod.setReadonly(true);
  limitValPercentage.setReadonly(true);
  initCreateFormDetail();
  return createFormDetail(dataObject);
}

/**
 * Initializes the data for the creation of a new WOZValue.
 */
private void initCreateFormDetail() throws Exception {
  // The second argument selects the accounting principle. Each result holds the book year and
  // period as strings and the book value as BigDecimal, in that order. Both principles are read
  // even when the asset does not use the second one.
  Object[] result = ValuationBO.getLastDepreciatedPeriod(asset, 1);  
  lastDepreciationBookYearAp1 = Integer.parseInt( (String) result[0]);  
  lastDepreciationPeriodAp1 = Integer.parseInt( (String) result[1]);  
  totalBookValueAp1 = (BigDecimal) result[2];

  result = ValuationBO.getLastDepreciatedPeriod(asset, 2);  
  lastDepreciationBookYearAp2 = Integer.parseInt( (String) result[0]);  
  lastDepreciationPeriodAp2 = Integer.parseInt( (String) result[1]);  
  totalBookValueAp2 = (BigDecimal) result[2];
  
  ap1LastDepreciatedPeriod = new BookYearPeriodGrid("Label.LastDepreciated",
                                                    "" + lastDepreciationBookYearAp1,
                                                    "" + lastDepreciationPeriodAp1,
                                                    true);
  ap1BookValue.setValue(totalBookValueAp1);
  ap1BookValue.setReadonly(true);
  // The limit amount is the percentage of the WOZ amount, divided by 100. The second argument of
  // divide is a rounding mode (4 is half up), not a scale, so the result keeps the scale of the
  // product. For example, 25.00 × 200000.00 gives 5000000.0000, and dividing by 100 gives
  // 50000.0000.
  ap1LimitAmount.setValue(limitValPercentage.getBigDecimal().multiply(wozAmount.getBigDecimal()).divide(new BigDecimal(100), 4));
  ap1LimitPeriod.setValues(wozValuePeriod.getBookYear().getValue(), wozValuePeriod.getPeriod().getValue());
  
  if (ap2UsedForAsset) {
    ap2LastDepreciatedPeriod = new BookYearPeriodGrid("Label.LastDepreciated",
                                                        "" + lastDepreciationBookYearAp2,
                                                        "" + lastDepreciationPeriodAp2,
                                                        true);
    ap2BookValue.setValue(totalBookValueAp2);
    ap2BookValue.setReadonly(true);
    // This uses the same derivation as the first accounting principle, so both limit amounts start
    // out equal. The user can still change each one before completing.
    ap2LimitAmount.setValue(limitValPercentage.getBigDecimal().multiply(wozAmount.getBigDecimal()).divide(new BigDecimal(100), 4));
    ap2LimitPeriod.setValues(wozValuePeriod.getBookYear().getValue(), wozValuePeriod.getPeriod().getValue());
  }
}

/**
 * Screen method for displaying the input fields for the second part of the
 * creation of a WOZ value.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  Filled data object
 */
public DataObject createFormDetail(DataObject dataObject) throws Exception {
  clearScreen(true, false, true);
  
  dataObject.addUIObject(new Header("Title.CreateWOZDetail", "screen_name"));
  dataObject.addUIObject(header);
  
  generalGroup = new FieldGroup("Label.WozValue");
  generalGroup.add(wozAmount);
  generalGroup.add(wozValuePeriod);
  generalGroup.add(limitValPercentage);

  // With government activated, the first principle group has no title and gets a forced border
  // instead of the principle name.
  if (governmentActivated) {
    accPrinGroup1 = new FieldGroup("");
    accPrinGroup1.forceBorder(true);
  }
  else {
    accPrinGroup1 = new FieldGroup(env.getAPName1());
  }
  // A last depreciated book year of -1 means no depreciation has been booked yet for this
  // principle. In that case the last depreciated period and book value rows are left out and only
  // the limit fields show.
  if (lastDepreciationBookYearAp1 != -1) {
    accPrinGroup1.add(ap1LastDepreciatedPeriod);
    accPrinGroup1.add(ap1LastInterestPeriod);
    accPrinGroup1.add(ap1BookValue);
  }
  accPrinGroup1.add(ap1LimitAmount);    
  accPrinGroup1.add(ap1LimitPeriod);
  
  dataObject.addUIObject(generalGroup);
  dataObject.addUIObject(accPrinGroup1);
  
  if (ap2UsedForAsset) {
    accPrinGroup2 = new FieldGroup(env.getAPName2());
    if (lastDepreciationBookYearAp2 != -1) {
      accPrinGroup2.add(ap2LastDepreciatedPeriod);
      accPrinGroup2.add(ap2LastInterestPeriod);
      accPrinGroup2.add(ap2BookValue);
    }
    accPrinGroup2.add(ap2LimitAmount);
    accPrinGroup2.add(ap2LimitPeriod);
    dataObject.addUIObject(accPrinGroup2);
  }
  dataObject.addUIObject(fbCreateDetail);
  return dataObject;
}

/** Creates a WOZ Value from the entered data.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject create(DataObject dataObject) throws Exception {
  // Validation runs before anything is stored. On failure the form stays on screen with the
  // offending limit period marked invalid.
  String message = validateForm();
  if (message != null) {
    dataObject.addUIObject(new Message(message, "error"));
    return dataObject;
  }
  Object[] result;
  if (ap2UsedForAsset) {
    result = WozValueBO.create(dbData, companyId, "A", asset.getId(),
                                    Integer.parseInt(wozValuePeriod.getBookYear().getValue()),
                                    Integer.parseInt(wozValuePeriod.getPeriod().getValue()),
                                    wozAmount.getBigDecimal(), limitValPercentage.getBigDecimal(),
                                    Integer.parseInt(ap1LimitPeriod.getBookYear().getValue()),
                                    Integer.parseInt(ap1LimitPeriod.getPeriod().getValue()),
                                    ap1LimitAmount.getBigDecimal(),
                                    Integer.parseInt(ap2LimitPeriod.getBookYear().getValue()),
                                    Integer.parseInt(ap2LimitPeriod.getPeriod().getValue()),
                                    ap2LimitAmount.getBigDecimal()
                                    );
  }
  else {
    result = WozValueBO.create(dbData, companyId, "A", asset.getId(),
                                    Integer.parseInt(wozValuePeriod.getBookYear().getValue()),
                                    Integer.parseInt(wozValuePeriod.getPeriod().getValue()),
                                    wozAmount.getBigDecimal(), limitValPercentage.getBigDecimal(),
                                    Integer.parseInt(ap1LimitPeriod.getBookYear().getValue()),
                                    Integer.parseInt(ap1LimitPeriod.getPeriod().getValue()),
                                    ap1LimitAmount.getBigDecimal(),
                                    0, 0,
                                    new BigDecimal(0)
                                    );
  }
  // The second element of the create result carries an error message, or null on success.
  message = (String) result[1];
  if (message != null) {
    dataObject.addUIObject(new Message(message, "error"));
    return dataObject;
  }
  // Clearing the table makes show rebuild it, so the new record appears in the list.
  table = null;
  return show(dataObject);
}

/**
 * Validates the entered data of a WOZ Value.
 * @return                  Null if the data is valid, otherwise an error message string.
 */
private String validateForm() throws Exception {
  String message = null;
  message = validateAccountingPrinciple(ap1LimitPeriod, lastDepreciationBookYearAp1, lastDepreciationPeriodAp1);
  if (message != null) {
    return message;
  }
  if (ap2UsedForAsset) {
    return validateAccountingPrinciple(ap2LimitPeriod, lastDepreciationBookYearAp2, lastDepreciationPeriodAp2);
  }
  return null;
}

/**
 * Checks that the limit period is a valid period after the given last depreciated period
 * and not before the WOZ value period.
 */
private String validateAccountingPrinciple(BookYearPeriodGrid bookYearPeriodGrid,
                                           int bookYear, int period) throws Exception {
  // The limit period must fall inside the allowed book year range. Its period must not exceed the
  // number of periods per year. Only then are the period comparisons below meaningful.
  if (   (bookYearPeriodGrid.getBookYear().getIntValue() < Integer.parseInt(bookYearMin)) 
      || (bookYearPeriodGrid.getBookYear().getIntValue() > Integer.parseInt(bookYearMax))
      || (bookYearPeriodGrid.getPeriod().getIntValue() > numberOfPeriods)) {    
    bookYearPeriodGrid.setInvalidTag();
    return "YearPeriodInError";    
  }

  
  // The limit period must lie strictly after the last depreciated period for this principle, and
  // not before the WOZ value period. The bounds are checked in that order, so a period that fails
  // both reports only the depreciation error.
  if (PeriodHelper.isAfter(bookYearPeriodGrid.getBookYear().getIntValue(),
                           bookYearPeriodGrid.getPeriod().getIntValue(),
                           bookYear, period
                           )) {
    if (PeriodHelper.isBefore(bookYearPeriodGrid.getBookYear().getIntValue(),
                              bookYearPeriodGrid.getPeriod().getIntValue(),
                              wozValuePeriod.getBookYear().getIntValue(),
                              wozValuePeriod.getPeriod().getIntValue())) {
      bookYearPeriodGrid.setInvalidTag();
      return "PeriodBeforeWOZPeriod";
    }
  }
  else {
    bookYearPeriodGrid.setInvalidTag();
    return "PeriodNotAfterLastDepreciatedPeriod";
  }
  return null;
}

/**
 * Initialization method for an edit.
 * Retrieves the selected WOZ value and prefills the input fields.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject initEditForm(DataObject dataObject) throws Exception {
  // This relies on a row having been selected through the table's row action.
  wozValue = (WozValue) TableHelper.getSelectedItem(dataObject);
  
  wozAmount.setValue(wozValue.getWOZAmount());
  wozAmount.setReadonly(false);
  wozValuePeriod.setValues("" + wozValue.getWOZValueYear(), "" + wozValue.getWOZValuePeriod());
  // The period of an existing WOZ value cannot be edited, because it identifies the record. Only
  // the amounts, the percentage and the limit periods are editable.
  wozValuePeriod.setReadonly(true);
  limitValPercentage.setValue(wozValue.getLimitValuePercentage());
  limitValPercentage.setReadonly(false);

  ap1LimitAmount.setValue(wozValue.getLimitAmount1());
  // When editing, a limit amount of zero is allowed (inclusive minimum). The WOZ amount itself
  // keeps the exclusive minimum set in initialize.
  ap1LimitAmount.setMinValue(0.0, true);
  ap1LimitPeriod.setValues("" + wozValue.getLimitValueYear1(), "" + wozValue.getLimitValuePeriod1());

  ap2LimitAmount.setValue(wozValue.getLimitAmount2());
  ap2LimitAmount.setMinValue(0.0, true);
  ap2LimitPeriod.setValues("" + wozValue.getLimitValueYear2(), "" + wozValue.getLimitValuePeriod2());
  
  return editForm(dataObject);
}

/**
 * Displays the input fields for a WOZ Value update.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject editForm(DataObject dataObject) throws Exception {
  clearScreen(true, false, true);
  
  dataObject.addUIObject(new Header("Title.EditWOZDetail", "screen_name"));
  dataObject.addUIObject(header);
  
  generalGroup = new FieldGroup("Label.WozValue");
  generalGroup.add(wozAmount);
  generalGroup.add(wozValuePeriod);
  generalGroup.add(limitValPercentage);
  dataObject.addUIObject(generalGroup);

  if (governmentActivated) {
    accPrinGroup1 = new FieldGroup("");
    accPrinGroup1.forceBorder(true);
  }
  else {
    accPrinGroup1 = new FieldGroup(env.getAPName1());
  }
  accPrinGroup1.add(ap1LimitAmount);    
  accPrinGroup1.add(ap1LimitPeriod);    
  dataObject.addUIObject(accPrinGroup1);
  
  if (ap2UsedForAsset) {
    // The edit screen titles the second group with the short name of the second principle, whereas
    // the create screen uses the full name.
    accPrinGroup2 = new FieldGroup(env.getAPShortName2());
    accPrinGroup2.add(ap2LimitAmount);
    accPrinGroup2.add(ap2LimitPeriod);
    dataObject.addUIObject(accPrinGroup2);
  }
  dataObject.addUIObject(fbEdit);
  return dataObject;
}

/** Updates a WOZ Value with the entered data.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject edit(DataObject dataObject) throws Exception {
  Object[] lastDepreciated = ValuationBO.getLastDepreciatedPeriod(asset, 1);
  lastDepreciationBookYearAp1 = Integer.parseInt( (String) lastDepreciated[0]);
  lastDepreciationPeriodAp1 = Integer.parseInt( (String) lastDepreciated[1]);
  lastDepreciated = ValuationBO.getLastDepreciatedPeriod(asset, 2);
  lastDepreciationBookYearAp2 = Integer.parseInt( (String) lastDepreciated[0]);
  lastDepreciationPeriodAp2 = Integer.parseInt( (String) lastDepreciated[1]);
  String message = validateForm();
  if (message != null) {
    dataObject.addUIObject(new Message(message, "error"));
    return dataObject;
  }
  String result = WozValueBO.update(wozValue, wozAmount.getBigDecimal(),
                                                 limitValPercentage.getBigDecimal(),
                                                 ap1LimitAmount.getBigDecimal(),
                                                 Integer.parseInt(ap1LimitPeriod.getBookYear().getValue()),
                                                 Integer.parseInt(ap1LimitPeriod.getPeriod().getValue()),
                                                 ap2LimitAmount.getBigDecimal(),
                                                 ap2LimitPeriod.getBookYear().getIntValue(),
                                                 ap2LimitPeriod.getPeriod().getIntValue()
                                                 );
  if (result != null) {
    dataObject.addUIObject(new Message(result, "error"));
    return dataObject;
  }
  
  // After an update the existing table is reloaded, keeping its query and sorting.
  table.reload();
  return show(dataObject);
}

/**
 * Screen, presenting the selected WOZ Values to be deleted.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject confirmDelete(DataObject dataObject) throws Exception {
  clearScreen(true, false, true);
  
  dataObject.addUIObject(new Header("Title.DeleteWOZDetails", "screen_name"));
  dataObject.addUIObject(header);
  dataObject.addUIObject(createConfirmationTable(dataObject));
  dataObject.addUIObject(fbDelete);    
  
  return dataObject;
}

/**
 * Creates a table with the selected WOZ values.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The table with the entries to be deleted
 */
private CollectionTable createConfirmationTable(DataObject dataObject) throws Exception {
  // The selection is copied into deleteList, and delete works on that copy after the confirmation
  // screen is submitted.
  Object[] details = TableHelper.getSelectedItems(this.table, dataObject);
  deleteList = new ArrayList<>(details.length);
  for (int i = 0; i < details.length; i++) {
    deleteList.add(details[i]);
  }
  CollectionTable table = new CollectionTable(WozValue.class, deleteList, 12);
  table.setName(PAGE);
  table.setColumnNames(names);
  table.setColumnLabels(labels);
  table.setColumnSizes(sizes);
  table.setDisplayTransformers(transformers);
  table.setSortable(false);
  table.reload();
  return table;
}

/** Removes the selected WOZ values from the database.
 * @param dataObject <br>Data object containing the data.</br>
 * @return                  The rendered screen
 */
public DataObject delete(DataObject dataObject) throws Exception {
  String message = null;
  Object[] details = deleteList.toArray();
  for (int i = 0; i < details.length; i++) {
    WozValue wozValue = (WozValue) details[i];
    // Null entries in the list are skipped. Each record is deleted separately, and every failure
    // adds its own error message.
    if (wozValue != null) {
      message = WozValueBO.delete(asset, wozValue);
      // An error on one record does not stop the loop, so the remaining selected records are still
      // attempted.
      if (message != null) {
        dataObject.addUIObject(new Message(message, "error"));
      }
    }
  }
  // The screen is only rebuilt when the last delete attempt produced no message.
  if (message != null) {
    return dataObject;
  }
  table = null;
  return show(dataObject);
}

}
