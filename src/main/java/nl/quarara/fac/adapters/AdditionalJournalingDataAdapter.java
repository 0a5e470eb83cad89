/*
 * Shows the active company's additional journaling records in a sortable, filterable table and
 * lets the user create, edit or delete one through a popup window. The constructor builds two
 * column layouts, the button bars and the shared form field groups once. show builds the table
 * lazily and picks the layout by whether the environment has an operation area. createForm,
 * editForm and deleteForm fill the shared fields and open a window whose OK button calls create,
 * edit or delete. On success each of these closes the window and rebuilds the table through
 * refresh. The record picked in editForm or deleteForm is kept in a field until its OK call, so
 * the form call must come first.
 */
package nl.quarara.fac.adapters;

import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.boadapters.AdditionalJournalingDataBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.queries.AdditionalJournalingDataQuery;

public class AdditionalJournalingDataAdapter  extends FACProcessAwareAdapter {
  private static final long serialVersionUID = -2489088945387672539L;

  public static final String PAGE = AdditionalJournalingDataAdapter.class.getName();

  private CommonTable.SearchPanel searchPanel;

  /**
   * Layout used when the environment has no operation area. The arrays are parallel: element i of
   * each describes column i, so the nine entries of fisNames, fisLabels, fisTypes, fisSizes and
   * fisTransformers must stay aligned.
   */
  private String[] fisNames;
  private String[] fisLabels;
  private String[] fisTypes;
  private short[] fisSizes;
  private Transformer[] fisTransformers;
  private String[] fisTooltips;

  /**
   * Layout used when an operation area is set: seven parallel columns, without suppressStatNumbers
   * and the fifth dimension.
   */
  private String[] fmsNames;
  private String[] fmsLabels;
  private String[] fmsTypes;
  private short[] fmsSizes;
  private Transformer[] fmsTransformers;
  private String[] fmsTooltips;

  /**
   * A null value means the next show builds the table again; refresh resets it to null.
   */
  private ODBTable table = null;

  private Action[] rowActions;
  private Action[] headerActions;
  private FloatBar fbShow;
  private FloatBar fbCreate;
  private FloatBar fbEdit;
  private FloatBar fbDelete;

  /**
   * Cancel action shared by the create, edit and delete button bars; it routes to closeWindow.
   */
  private Action closeWindow = new Action("Button.Cancel")
      .setAdapter(getProcessAdapterPageName(AdditionalJournalingDataAdapter.PAGE))
      .setMethod("closeWindow");

  /**
   * Inline input components keyed by column name, handed to whichever table layout is built.
   */
  private Map inputComponents = new HashMap();

  private String[] searchAndFilterNames;
  private String[] searchAndFilterLabels;

  private Company company;
  /**
   * Record chosen in editForm or deleteForm and used later by edit, delete and setValues;
   * createForm clears it.
   */
  private AdditionalJournalingData additionalJournalingData;

  /**
   * Filled from the environment in initialize; index i holds the texts for dimension i + 1.
   */
  private String[] finShortTexts = new String[5];
  private String[] finTexts = new String[5];

  private Window window;
  private FieldGroup fg1;
  private FieldGroup fg2;
  private ComboBox cbAccountingPrinciple = new ComboBox("Label.AccountingPrinciple");
  private AssetTypeReferenceField rfAssetType;
  private ComboBox cbJournalingTerms;
  /**
   * Index i holds the reference field for dimension i + 1, created in initialize as a FIS or FMS
   * field.
   */
  private FinancialReferenceField dimensions[] = new FinancialReferenceField[5];
  private CheckBox cbSuppressStatNumbers;

  /**
   * Without an active company initialize is skipped and the fields stay unset; show then only
   * reports NoActiveCompany.
   */
  public AdditionalJournalingDataAdapter(ESPProcess aProcess, DataObject aDataObject) throws Exception {
    super(aProcess, aDataObject);
    if (companyId == null) {
      return;
    }

    initialize();
  }

  private void initialize() throws Exception {
    // CompanyBO.get returns an array, and its first element is taken as the company.
    company = (Company) CompanyBO.get(dbData, companyId)[0];

    finShortTexts[0] = env.getShortName1();
    finShortTexts[1] = env.getShortName2();
    finShortTexts[2] = env.getShortName3();
    finShortTexts[3] = env.getShortName4();
    finShortTexts[4] = env.getShortName5();

    finTexts[0] = env.getName1();
    finTexts[1] = env.getName2();
    finTexts[2] = env.getName3();
    finTexts[3] = env.getName4();
    finTexts[4] = env.getName5();

    fisNames = new String[] {
      "typeId",
      "accountingPrinciple",
      "journalingTerm",
      "suppressStatNumbers",
      "fixedDimension1",
      "fixedDimension2",
      "fixedDimension3",
      "fixedDimension4",
      "fixedDimension5"
    };
    // The dimension columns are labelled with the environment's short names, not with translation
    // keys.
    fisLabels = new String[] {
      "Label.Type",
      "Label.AccountingPrinciple",
      "Label.JournalingTerm",
      "Label.SuppressStatNumbers",
      finShortTexts[0],
      finShortTexts[1],
      finShortTexts[2],
      finShortTexts[3],
      finShortTexts[4]
    };
    // Only the journalingTerm column gets the "text" type; the rest pass null.
    fisTypes = new String[] { null, null, "text", null, null, null, null, null, null };
    fisSizes = new short[] {
      80,     // typeId
      30,     // accountingPrinciple
      120,    // journalingTerm
      30,     // suppressStatNumbers
      100,    // fixedDimension1
      100,    // fixedDimension2
      100,    // fixedDimension3
      100,    // fixedDimension4
      100     // fixedDimension5
    };
    fisTransformers = new Transformer[] {
      null,
      new AccountingPrincipleImageTransformer(),
      new JournalingTermIdTransformer(),
      new SuppressStatNumbersImageTransformer(),
      new NumericIdTransformer(),
      new NumericIdTransformer(),
      new NumericIdTransformer(),
      new NumericIdTransformer(),
      new NumericIdTransformer()
    };
    fisTooltips = new String[] {
      "Label.AccountingPrinciple",
      "Label.SuppressStatNumbers"
    };

    fmsNames = new String[] {
      "typeId",
      "accountingPrinciple",
      "journalingTerm",
      "fixedDimension1",
      "fixedDimension2",
      "fixedDimension3",
      "fixedDimension4"
    };
    fmsLabels = new String[] {
      "Label.Type",
      "Label.AccountingPrinciple",
      "Label.JournalingTerm",
      finShortTexts[0],
      finShortTexts[1],
      finShortTexts[2],
      finShortTexts[3]
    };
    fmsTypes = new String[] { null, null, "text", null, null, null, null };
    fmsSizes = new short[] {
      80,     // typeId
      30,     // accountingPrinciple
      120,    // journalingTerm
      100,    // fixedDimension1
      100,    // fixedDimension2
      100,    // fixedDimension3
      100     // fixedDimension4
    };
    fmsTransformers = new Transformer[] {
      null,
      new AccountingPrincipleImageTransformer(),
      new JournalingTermIdTransformer(),
      null,
      null,
      null,
      null
    };
    fmsTooltips = new String[] {
      "Label.AccountingPrinciple"
    };

    searchAndFilterNames = new String[] {"typeId", "accountingPrinciple", "journalingTerm"};
    searchAndFilterLabels = new String[] {"Label.Type", "Label.AccountingPrinciple", "Label.JournalingTerm"};

    // The table's inline principle combo offers option 2 only when the company uses a second
    // accounting principle. Unlike the form combo, it never offers option 3.
    inputComponents.put("typeId", new AssetTypeReferenceField(dbData, companyId));
    ComboBox cbAP = new ComboBox("Label.AccountingPrinciple");
    cbAP.addOption(env.getAPName1(), "1");
    if (company.getAccountingPrinciple2Usage() != 0) {
      cbAP.addOption(env.getAPName2(), "2");
    }
    inputComponents.put("accountingPrinciple", cbAP);
    ComboBox cbJT = EnumHelper.createComboBox("Label.JournalingTerm",
        JournalingsTermEnum.getCollection(), true);
    inputComponents.put("journalingTerm", cbJT);

    // The main bar holds refresh, create and the inherited finish action. refresh and create also
    // serve as header menu actions, while edit and delete act on a row.
    fbShow = new FloatBar();
    Action refresh = new Action("Button.Refresh")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod("refresh");
    Action create = new Action("Button.Create")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod("createForm");
    Action confirmDelete = new Action("Button.Delete")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod("deleteForm");
    fbShow.addAction(refresh);
    fbShow.addAction(create);
    fbShow.addAction(finish);

    Action edit = new Action("Button.Edit")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod("editForm");
    rowActions = new Action[] {
      edit,
      confirmDelete
    };
    headerActions = new Action[] {
      refresh,
      create
    };

    fbCreate = new FloatBar();
    Action createOK = new Action("Button.OK")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod("create");
    // Only the create and edit OK buttons are default and validating; the delete OK is neither.
    createOK.setDefault(true);
    createOK.setValidationEnabled(true);
    fbCreate.addAction(createOK);
    fbCreate.addAction(closeWindow);

    fbEdit = new FloatBar();
    Action editOK = new Action("Button.OK")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod("edit");
    editOK.setDefault(true);
    editOK.setValidationEnabled(true);
    fbEdit.addAction(editOK);
    fbEdit.addAction(closeWindow);

    fbDelete = new FloatBar();
    Action deleteOK = new Action("Button.OK")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod("delete");
    fbDelete.addAction(deleteOK);
    fbDelete.addAction(closeWindow);

    // fg1 holds the key fields (principle, asset type, term), which are editable only when
    // creating. fg2 holds the five dimensions and the suppress checkbox.
    fg1 = new FieldGroup();
    cbAccountingPrinciple.addOption(env.getAPName1(), "1");
    if (company.getAccountingPrinciple2Usage() != 0) {
      cbAccountingPrinciple.addOption(env.getAPName2(), "2");
    }
    // A third accounting principle is offered only when government mode is active.
    if (governmentActivated) {
      cbAccountingPrinciple.addOption(env.getAPName3(), "3");
    }
    fg1.add(cbAccountingPrinciple);
    rfAssetType = new AssetTypeReferenceField(dbData, companyId, false);
    fg1.add((Field) rfAssetType);
    cbJournalingTerms = JournalingsTermEnum.createComboBox("Label.JournalingTerm", JournalingsTermEnum.getCollection(), false);
    fg1.add(cbJournalingTerms);

    fg2 = new FieldGroup();
    // Without an operation area all five dimensions are FIS fields numbered 1 to 5. With one, they
    // are FMS fields; the fifth gets an empty label and the number i (4), the same number as the
    // fourth.
    for (int i = 0; i < 5; i++) {
      if (env.getOperationArea().length() == 0) {
        dimensions[i] = new FISReferenceField(loginHelper, finTexts[i], i + 1, company);
      } else {
        if (i < 4) {
          dimensions[i] = new FMSReferenceField(loginHelper, finTexts[i], i + 1, company);
        } else {
          dimensions[i] = new FMSReferenceField(loginHelper, "", i, company);
        }
      }
      fg2.add((Field) dimensions[i]);
    }

    cbSuppressStatNumbers = new CheckBox("Label.SuppressStatNumbers");
    fg2.add(cbSuppressStatNumbers);

  }

  public DataObject show(DataObject aDataObject) throws Exception {
    // Without a company, initialize never ran, so the method shows an error and finishes before it
    // touches any table or form fields.
    if (companyId == null) {
      aDataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(aDataObject);
    }

    clearScreen(true, false, true);
    aDataObject.addUIObject(new Header("Title.AdditionalJournalingData", "screen_name"));
    // The table and its search panel are reused across shows until refresh discards them.
    if (table == null) {
      if (env.getOperationArea().length() == 0) {
        createFISTable();
      } else {
        createFMSTable();
      }
    }
    aDataObject.addUIObject(searchPanel);
    aDataObject.addUIObject(table);
    aDataObject.addUIObject(fbShow);
    return aDataObject;
  }

  private void createFISTable() throws Exception {
    // Builds the nine-column table over the company's records, keyed by type, principle and term.
    // The query also serves as the row counter.
    AdditionalJournalingDataQuery query = new AdditionalJournalingDataQuery(dbData, companyId);
    table = new ODBTable(AdditionalJournalingData.class, query, new String[] {"typeId", "accountingPrinciple", "journalingTerm"}, 12);
    table.setName("AJDA_FIS");
    table.setCounter(query);
    table.setColumnNames(fisNames);
    table.setColumnLabels(fisLabels);
    table.setColumnTypes(fisTypes);
    table.setColumnSizes(fisSizes);
    table.setInputComponents(inputComponents);
    table.setDisplayTransformers(fisTransformers);
    table.setSortable(true);
    table.setSelectable(false);
    TableHelper.createMenu(table, headerActions, rowActions);
    // Search and filter cover only the three key columns, and the panel is shown above the table
    // by show.
    searchPanel = table.createSearch(searchAndFilterNames, searchAndFilterLabels);
    searchPanel.setCSSClass("headerPanel");
    Action filterAction = table.createFilterAction(searchAndFilterNames, searchAndFilterLabels, 3);
    searchPanel.addAction(filterAction);
    table.reload();
    TableHelper.setHeaderTooltips(table, fisTooltips);
  }

  private void createFMSTable() throws Exception {
    // Same as createFISTable, but with the seven-column layout, the name AJDA_FMS and no counter.
    table = new ODBTable(AdditionalJournalingData.class, new AdditionalJournalingDataQuery(dbData, companyId), new String[] {"typeId", "accountingPrinciple", "journalingTerm"}, 12);
    table.setName("AJDA_FMS");
    table.setColumnNames(fmsNames);
    table.setColumnLabels(fmsLabels);
    table.setColumnTypes(fmsTypes);
    table.setColumnSizes(fmsSizes);
    table.setInputComponents(inputComponents);
    table.setDisplayTransformers(fmsTransformers);
    table.setSortable(true);
    table.setSelectable(false);
    TableHelper.createMenu(table, headerActions, rowActions);
    searchPanel = table.createSearch(searchAndFilterNames, searchAndFilterLabels);
    searchPanel.setCSSClass("headerPanel");
    Action filterAction = table.createFilterAction(searchAndFilterNames, searchAndFilterLabels, 3);
    searchPanel.addAction(filterAction);
    table.reload();
    TableHelper.setHeaderTooltips(table, fmsTooltips);
  }

  public DataObject refresh(DataObject aDataObject) throws Exception {
    // Dropping the table makes show rebuild it from the query, so the rows reflect the latest
    // create, edit or delete.
    table = null;
    return this.show(aDataObject);
  }

  public DataObject createForm(DataObject aDataObject) throws Exception {
    // Clearing the record marks the form as a new entry. A fresh asset type field replaces the old
    // one in fg1 so no value carries over, and the replacement must also be stored in rfAssetType
    // for later reads.
    additionalJournalingData = null;
    cbAccountingPrinciple.setReadonly(false);
    AssetTypeReferenceField rfAssetTypeNew = new AssetTypeReferenceField(dbData, companyId, false);
    fg1.replaceUIObject(rfAssetType, rfAssetTypeNew);
    rfAssetType = rfAssetTypeNew;
    rfAssetType.setReadonly(false);
    rfAssetType.setMandatory(true);
    cbJournalingTerms.setReadonly(false);
    // Preselects the journaling term whose option value is "10".
    cbJournalingTerms.setSelectedOptionValue("10");
    for (int i = 0; i < 5; i++) {
      dimensions[i].setReadonly(false);
      dimensions[i].setValue();
    }
    cbSuppressStatNumbers.setReadonly(false);
    cbSuppressStatNumbers.setValue(false);

    // Must run before the window is shown, so the fifth dimension and the checkbox are hidden when
    // an operation area is set.
    hideSuperfluousAttributes();

    window = createWindow();
    window.setLabel("Button.Create");
    window.add(fbCreate);
    aDataObject.addUIObject(window);

    return aDataObject;
  }

  public DataObject create(DataObject aDataObject) throws Exception {
    // On a validation error the message is added to the open window, which stays open for
    // correction.
    String message = validate();
    if (message != null) {
      window.add(new Message(message, "error"));
      return aDataObject;
    }

    // With an operation area the fifth dimension is hidden and sent as an empty string.
    String fixedDimId5 = "";
    if (env.getOperationArea().length() == 0) {
      fixedDimId5 = dimensions[4].getFormattedId();
    }
    // The selected principle and term option values are parsed to int. BO.create returns an array
    // whose first element is null on failure, with the error message in the second element.
    Object objects[] = AdditionalJournalingDataBO.create(dbData, companyId, rfAssetType.getValue(),
        Integer.parseInt(cbAccountingPrinciple.getSelectedOptionValue()), Integer.parseInt(cbJournalingTerms.getSelectedOptionValue()), 0,
        dimensions[0].getFormattedId(), dimensions[1].getFormattedId(), dimensions[2].getFormattedId(), dimensions[3].getFormattedId(), fixedDimId5,
        cbSuppressStatNumbers.getValueAsBoolean());
    if (objects[0] == null) {
      message = (String) objects[1];
      window.add(new Message(message, "error"));
      return aDataObject;
    }

    // On success the window is closed and the table is rebuilt so the new row appears.
    window.closeWindow(aDataObject);
    return refresh(aDataObject);
  }

  public DataObject editForm(DataObject aDataObject) throws Exception {
    // Only the dimensions and the checkbox become editable; setValues locks the key fields,
    // because edit cannot change them.
    additionalJournalingData = (AdditionalJournalingData) TableHelper.getSelectedItem(aDataObject);
    for (int i = 0; i < 5; i++) {
      dimensions[i].setReadonly(false);
    }
    cbSuppressStatNumbers.setReadonly(false);
    setValues();

    hideSuperfluousAttributes();

    window = createWindow();
    window.setLabel("Button.Edit");
    window.add(fbEdit);
    aDataObject.addUIObject(window);

    return aDataObject;
  }

  public DataObject edit(DataObject aDataObject) throws Exception {
    String message = validate();
    if (message != null) {
      window.add(new Message(message, "error"));
      return aDataObject;
    }

    String fixedDimId5 = "";
    if (env.getOperationArea().length() == 0) {
      fixedDimId5 = dimensions[4].getFormattedId();
    }
    // Only the five dimension ids and the suppress flag are passed to the update; type, principle
    // and term stay as stored. A non-null result is an error message.
    message = AdditionalJournalingDataBO.update(additionalJournalingData,
        dimensions[0].getFormattedId(), dimensions[1].getFormattedId(), dimensions[2].getFormattedId(), dimensions[3].getFormattedId(), fixedDimId5,
        cbSuppressStatNumbers.getValueAsBoolean());
    if (message != null) {
      window.add(new Message(message, "error"));
      return aDataObject;
    }

    window.closeWindow(aDataObject);
    return refresh(aDataObject);
  }

  /**
   * Returns an error key when all five dimension values are empty strings and the checkbox is
   * unchecked; otherwise returns null. Example: dimension 2 filled and everything else empty gives
   * null.
   */
  private String validate() throws Exception {
    String message = null;
    if (
        "".equals(dimensions[0].getValue()) &&
        "".equals(dimensions[1].getValue()) &&
        "".equals(dimensions[2].getValue()) &&
        "".equals(dimensions[3].getValue()) &&
        "".equals(dimensions[4].getValue()) &&
        !cbSuppressStatNumbers.getValueAsBoolean()) {
      message = "at_least_one_off_the_attributes_should_have_a_value";
    }
    return message;
  }

  public DataObject deleteForm(DataObject aDataObject) throws Exception {
    // Every field is made read-only so the window only shows the record to be deleted.
    additionalJournalingData = (AdditionalJournalingData) TableHelper.getSelectedItem(aDataObject);
    for (int i = 0; i < 5; i++) {
      dimensions[i].setReadonly(true);
    }
    cbSuppressStatNumbers.setReadonly(true);
    setValues();

    hideSuperfluousAttributes();

    window = createWindow();
    window.setLabel("Button.Delete");
    window.add(fbDelete);
    aDataObject.addUIObject(window);

    return aDataObject;
  }

  public DataObject delete(DataObject aDataObject) throws Exception {
    // Deletes the record chosen in deleteForm without validating; a non-null result is an error
    // message, and the window stays open.
    String message = AdditionalJournalingDataBO.delete(additionalJournalingData);
    if (message != null) {
      window.add(new Message(message, "error"));
      return aDataObject;
    }

    window.closeWindow(aDataObject);
    return refresh(aDataObject);
  }

  /**
   * Requires additionalJournalingData to be set and its fixed dimension getters to return
   * non-null, because each value is trimmed. A fresh read-only, non-mandatory asset type field
   * replaces the current one before it is filled, and the principle and term are selected by their
   * numeric values as strings.
   */
  private void setValues() throws Exception {
    cbAccountingPrinciple.setReadonly(true);
    AssetTypeReferenceField rfAssetTypeNew = new AssetTypeReferenceField(dbData, companyId, false);
    fg1.replaceUIObject(rfAssetType, rfAssetTypeNew);
    rfAssetType = rfAssetTypeNew;
    rfAssetType.setReadonly(true);
    rfAssetType.setMandatory(false);
    cbJournalingTerms.setReadonly(true);
    cbAccountingPrinciple.setSelectedOptionValue("" + additionalJournalingData.getAccountingPrinciple());
    rfAssetType.setValue(additionalJournalingData.getTypeId());
    rfAssetType.validate();
    cbJournalingTerms.setSelectedOptionValue("" + additionalJournalingData.getJournalingTerm());
    dimensions[0].setValue(additionalJournalingData.getFixedDimension1().trim());
    dimensions[1].setValue(additionalJournalingData.getFixedDimension2().trim());
    dimensions[2].setValue(additionalJournalingData.getFixedDimension3().trim());
    dimensions[3].setValue(additionalJournalingData.getFixedDimension4().trim());
    dimensions[4].setValue(additionalJournalingData.getFixedDimension5().trim());
    cbSuppressStatNumbers.setValue(additionalJournalingData.getSuppressStatNumbers());
  }

  private void hideSuperfluousAttributes() throws Exception {
    // Both flags are set on every call, so a window never depends on the hidden state left by an
    // earlier form.
    dimensions[4].setHidden(false);
    cbSuppressStatNumbers.setHidden(false);
    if (env.getOperationArea().length() != 0) {
      dimensions[4].setHidden(true);
      cbSuppressStatNumbers.setHidden(true);
    }
  }

  private Window createWindow() throws Exception {
    // A new window is made each time, but it wraps the same shared field groups, so values set on
    // the fields beforehand show up in it.
    Window window = new Window();
    window.add(fg1);
    window.add(fg2);

    return window;
  }

  public DataObject closeWindow(DataObject aDataObject) throws Exception {
    window.closeWindow(aDataObject);
    return aDataObject;
  }

  /**
   * Principle 1 shows nothing. Any other value shows an icon titled with the name of principle 3
   * when government mode is active, or principle 2 otherwise. An exception while building the icon
   * gives an empty cell.
   */
  class AccountingPrincipleImageTransformer implements Transformer {
    private static final long serialVersionUID = 1L;

    public Object transform(Object aObject) {
      int ap = (Integer) aObject;
      if (ap == 1) {
        return "";
      }

      try {
        if (!governmentActivated) {
          return new Image(env.getAPName2(), "page.png").setHeight("16").setAlignment("center");
        } else {
          return new Image(env.getAPName3(), "page.png").setHeight("16").setAlignment("center");
        }
      } catch (Exception e) {
        return "";
      }
    }
  }

  /**
   * Shows a red page icon with the translated label when suppression is on, and an empty cell when
   * it is off.
   */
  class SuppressStatNumbersImageTransformer implements Transformer {
    private static final long serialVersionUID = 1L;

    public Object transform(Object object) {
      boolean suppress = (Boolean) object;
      if (!suppress) {
        return "";
      }

      return new Image(TranslationHelperImpl.getInstance().translate("Label.SuppressStatNumbers"), "page_red.png").setHeight("16").setAlignment("center");
    }
  }

  /**
   * Maps the stored journaling term id to its enum display value.
   */
  class JournalingTermIdTransformer implements Transformer {
    private static final long serialVersionUID = 1L;

    public Object transform(Object object) {
      int jt = (Integer) object;
      return JournalingsTermEnum.getValue(jt);
    }
  }
}
