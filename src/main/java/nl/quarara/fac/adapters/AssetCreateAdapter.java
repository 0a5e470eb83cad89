/*
 * Drives a step-by-step wizard for creating one asset. It shows a common form for id and
 * description, then a dimensions form, then one or more accounting-principle tabs, then a
 * main-account form if the company uses valuation main accounts, and finally creates the asset.
 * Each step is a public method named in the action of a float-bar button, so the framework calls
 * the step set on the pressed button. All steps share the AssetPanels instance built in show,
 * which keeps the entered values and the current tab index apTabCount between requests. show must
 * therefore run before any other step.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.AssetBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.gov.bp.GenericGovernmentBP;

public class AssetCreateAdapter extends FACProcessAwareAdapter {
  private static final long serialVersionUID = -612106853436130069L;

  public static final String PAGE = AssetCreateAdapter.class.getName();

  private Company company;

  private AssetPanels panels;

  private FloatBar fbCreate = new FloatBar();

  private GenericGovernmentBP genericGovernmentBP;
  private FieldGroup maFieldGroup = null;

  public AssetCreateAdapter(ESPProcess process, DataObject dataObject) throws Exception {
    super(process, dataObject);
    // With no active company, initialization is skipped and company stays null; show then reports
    // the error and finishes, so no later step is reached.
    if (companyId == null) {
      return;
    }
    initialize(dataObject);
  }

  protected void initialize(DataObject dataObject) throws Exception {
    // CompanyBO.get returns an array whose first element is the company record.
    company = (Company) CompanyBO.get(dbData, companyId)[0];
    // genericGovernmentBP is created only for companies that use valuation main accounts, and only
    // createMainAccountForm and create use it, on that path.
    if (company.getUseValuationMainAccount()) {
      genericGovernmentBP = new GenericGovernmentBP(company);
    }

    Action createOK = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsForm");
    createOK.setDefault(true);
    createOK.setValidationEnabled(true);
    fbCreate.addAction(createOK);
    fbCreate.addAction(finish);
  }

  @Override
  public DataObject show(DataObject dataObject) throws Exception {
    if (companyId == null) {
      dataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dataObject);
    }

    // Reset so the next asset gets a freshly built main-account field group instead of the
    // previous asset's.
    maFieldGroup = null;

    // A new panels instance discards every value entered for a previous asset, including
    // apTabCount, so the wizard restarts at tab 0.
    panels =
        new AssetPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, governmentActivated, null, false, false, false, null, false,
            null, null);

    // These attributes tell ParentAssetAdapter where to return after a parent asset is created;
    // returning to createCommonForm lets handleNewParent pick up the new parent.
    getProcess().setAttribute("ParentAssetAdapterReturnPage", getProcessAdapterPageName(PAGE));
    getProcess().setAttribute("ParentAssetAdapterReturnMethod", "createCommonForm");
    panels.fbParent.addAction(panels.getCreateParentAssetAction().setAdapter(getProcessAdapterPageName(ParentAssetAdapter.PAGE)).setMethod("initCreateForm"));

    return createCommonForm(dataObject);
  }

  public DataObject createCommonForm(DataObject dataObject) throws Exception {
    handleNewParent();
    // Undoes the read-only state and labels that createDimensionsForm sets, so returning with
    // Previous makes id and description editable again, unless panels.idReadOnly keeps the id
    // locked.
    panels.id.setReadonly(panels.idReadOnly);
    panels.id.setLabel("");
    panels.description.setReadonly(false);
    panels.description.setLabel("");
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.CreateAsset", "screen_name"));
    dataObject.addUIObject(new Header("Label.Common", "sub_screen_name"));
    dataObject.addUIObject(panels.firstPanel);
    dataObject.addUIObject(panels.secondPanel);

    dataObject.addUIObject(fbCreate);
    return dataObject;
  }

  public DataObject createDimensionsForm(DataObject dataObject) throws Exception {
    // The id is checked only when visible. For a numeric id, "0" or "-3" fails as not positive and
    // "abc" fails as not a number, while "12" passes on to the duplicate check.
    if (!panels.id.isHidden()) {
      if ("number".equals(panels.id.getType())) {
        try {
          if (Integer.parseInt(panels.id.getValue()) <= 0) {
            panels.id.setInvalidTag();
            dataObject.addUIObject(new Message("value_must_be_positive", "error"));
            return dataObject;
          }
        }
        catch (NumberFormatException nfe) {
          panels.id.setInvalidTag();
          dataObject.addUIObject(new Message("not_a_number", "error"));
          return dataObject;
        }
      }

      // Check acceptable Id
      Object[] result = AssetBO.get(company, panels.id.getValue().trim(), false);
      // A non-null first element means an asset with the trimmed id already exists in the company.
      if (result[0] != null) {
        panels.id.setInvalidTag();
        dataObject.addUIObject(new Message("duplicate_key", "error"));
        return dataObject;
      }
    }

    // validateCommonForm returns an error key, or null when the form is acceptable.
    String message = panels.validateCommonForm();
    if (message != null) {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    // Only after validation succeeds are id and description locked and given labels, for display
    // in the header panel of later pages.
    panels.id.setReadonly(true);
    panels.id.setLabel("Label.Id");
    panels.id.setHelpId("Label.AssetId");

    panels.description.setReadonly(true);
    panels.description.setLabel("Label.Description");

    panels.initializeType();

    panels.copyStartUsePeriod();

    return createDimensionsFormContinued(dataObject);
  }

  /**
   * Kept separate from createDimensionsForm so Previous on the first accounting-principle tab can
   * return here without validating again or rerunning initializeType and copyStartUsePeriod.
   */
  public DataObject createDimensionsFormContinued(DataObject dataObject) throws Exception {
    clearScreen(true, false, true);
    Header header = new Header("Title.CreateAsset", "screen_name");
    header.setHelpId("Title.CreateAssetDimensions");
    dataObject.addUIObject(header);
    header = new Header("Label.Dimensions", "sub_screen_name");
    dataObject.addUIObject(header);
    dataObject.addUIObject(panels.headerPanel);
    dataObject.addUIObject(panels.finDimensionPanel);
    dataObject.addUIObject(panels.facDimensionPanel);

    FloatBar fb = new FloatBar();
    Action action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCommonForm");
    fb.addAction(action);
    action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
    action.setDefault(true);
    action.setValidationEnabled(true);
    fb.addAction(action);
    fb.addAction(cancel);
    dataObject.addUIObject(fb);

    return dataObject;
  }

  /**
   * Validates the current tab before advancing; on error apTabCount is unchanged and the same tab
   * is redisplayed with the message.
   */
  public DataObject createAccountingPrincipleFormNext(DataObject dataObject) throws Exception {
    String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
    if (message != null) {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    panels.apTabCount++;
    return createAccountingPrincipleForm(dataObject);
  }

  /**
   * Going back does not validate. It is reached only from tabs above 0 or from the main-account
   * form, so the index never drops below 0.
   */
  public DataObject createAccountingPrincipleFormPrevious(DataObject dataObject) throws Exception {
    panels.apTabCount--;
    return createAccountingPrincipleForm(dataObject);
  }

  public DataObject createAccountingPrincipleForm(DataObject dataObject) throws Exception {
    panels.id.setReadonly(true);
    panels.description.setReadonly(true);
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.CreateAsset", "screen_name"));
    if (!env.getGovernmentActivated()) // Non governmental - give themed titles 
    {
      dataObject.addUIObject(new Header(panels.getAccountingPrincipleTabText(), "sub_screen_name"));
    }
    else // Governmental - use one fixed title
    {
      dataObject.addUIObject(new Header("Label.Valuation_Short", "sub_screen_name"));
    }
    dataObject.addUIObject(panels.headerPanel);
    // apTabCount indexes apPanels and runs from 0 to apTabCountMax on this page.
    dataObject.addUIObject(panels.apPanels[panels.apTabCount]);

    // With each tab activity, the screen is rebuilt, so the values are copied again.
    panels.copyValues();

    FloatBar fbCreateAP = new FloatBar();
    Action action;
    // Example with apTabCountMax 2: on tab 0 Previous goes to the dimensions form, and on tabs 1
    // and 2 it goes back one tab. Tabs 0 and 1 get Next; tab 2 gets Complete, or Next to the
    // main-account form.
    if (panels.apTabCount == 0) {
      action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsFormContinued");
    }
    else {
      action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious");
    }
    fbCreateAP.addAction(action);
    if (panels.apTabCount == panels.apTabCountMax) {
      if (!company.getUseValuationMainAccount()) {
        action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
        action.setDefault(true);
        action.setValidationEnabled(true);
        fbCreateAP.addAction(action);
      }
      else {
        action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createMainAccountForm");
        action.setDefault(true);
        action.setValidationEnabled(true);
        fbCreateAP.addAction(action);
      }
    }
    else {
      action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormNext");
      action.setDefault(true);
      action.setValidationEnabled(true);
      fbCreateAP.addAction(action);
    }
    fbCreateAP.addAction(cancel);
    dataObject.addUIObject(fbCreateAP);
    return dataObject;
  }

  /**
   * Validates the last tab, then increments apTabCount past apTabCountMax;
   * createAccountingPrincipleFormPrevious undoes this on the way back.
   */
  public DataObject createMainAccountForm(DataObject dataObject) throws Exception {
    String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
    if (message != null) {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }
    panels.apTabCount++;

    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.CreateAsset", "screen_name"));
    dataObject.addUIObject(new Header("Label.MainAccounts", "sub_screen_name"));
    dataObject.addUIObject(panels.headerPanel);

    // Built once per asset and reused on later visits, so returning here keeps the same field
    // group object; show resets it.
    if (maFieldGroup == null) {
      maFieldGroup =
          genericGovernmentBP.getInitialMainAccountFieldGroup(loginHelper, panels.assetType, 1, panels.investmentYP.getBookYear().getIntValue(), panels.investmentYP
              .getPeriod().getIntValue());
    }
    dataObject.addUIObject(maFieldGroup);

    FloatBar fb = new FloatBar();
    fb.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious"));
    Action action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
    action.setDefault(true);
    action.setValidationEnabled(true);
    fb.addAction(action);
    fb.addAction(cancel);
    dataObject.addUIObject(fb);

    return dataObject;
  }

  public DataObject create(DataObject dataObject) throws Exception {
    // Without main accounts, the last tab has not yet been validated, because its Complete button
    // leads straight here; with main accounts, createMainAccountForm has already validated it.
    if (!company.getUseValuationMainAccount()) {
      String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
      if (message != null) {
        dataObject.addUIObject(new Message(message, "error"));
        return dataObject;
      }
    }
    else {
      // The ids are read from genericGovernmentBP, the same object that built the main-account
      // field group.
      panels.mainAccountIds = genericGovernmentBP.getFormattedMainAccountIds();
    }

    // AssetBP.create returns an array whose second element is an error message, or null on
    // success.
    Object[] result = new AssetBP(panels).create(null, null, true);
    String message = (String) result[1];
    if (message != null) {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }
    // On success, show starts over with empty panels so another asset can be entered.
    return show(dataObject);
  }

  /**
   * Applies the parent set by ParentAssetAdapter once, then removes both attributes.
   * NewParentDescription must be present whenever NewParentId is, or toString throws.
   */
  private void handleNewParent() throws Exception {
    Object newParentId = getProcess().getAttribute("NewParentId");
    if (newParentId != null) {
      panels.setNewParent(newParentId.toString(), getProcess().getAttribute("NewParentDescription").toString());
      getProcess().removeAttribute("NewParentId");
      getProcess().removeAttribute("NewParentDescription");
    }
  }
}
