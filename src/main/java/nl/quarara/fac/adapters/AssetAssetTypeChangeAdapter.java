/*
 * Guides the user through a multi-step wizard that moves one asset to another asset type and then
 * passes everything collected to AssetAssetTypeChangeBP.changeAssetType. show loads the asset from
 * the ASSET process attribute and opens the common-data form. Each button names the next public
 * method, and that method rebuilds the window: common data, dimensions, one form per accounting
 * principle tab, a main account form only when the company uses valuation main accounts, then
 * completion. All steps share the field group, one AssetPanels instance and the assetType that
 * TypeListener sets. On success the process redirects to the page and method stored under
 * RETURNPAGE and RETURNMETHOD.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.AssetAssetTypeChangeBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.gov.bp.GenericGovernmentBP;

public class AssetAssetTypeChangeAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 146384013799728790L;

	public static final String PAGE = AssetAssetTypeChangeAdapter.class.getName();
	/**
	 * These are process attribute keys: the caller stores the page and method to return to on
	 * success under RETURNPAGE and RETURNMETHOD, and the asset to change under ASSET.
	 */
	public static final String RETURNPAGE = "AssetAssetTypeChangeAdapterReturnPage";
	public static final String RETURNMETHOD = "AssetAssetTypeChangeAdapterReturnMethod";
	public static final String ASSET = "AssetAssetTypeChangeAdapterAsset";
	
	private AssetAssetTypeChangeBP assetAssetTypeChangeBP;

	private Company company;
	private Asset asset;
	
	private FieldGroup fg;
	private BookYearPeriodGrid facYearPeriod;
	private BookYearPeriodGrid finYearPeriod;
	private AssetTypeReferenceField typeTo;
	
    /**
     * Runs on every change of the new type field and updates assetType and the panels to match.
     */
    protected TypeListener typeListener = new TypeListener();

	/**
	 * Holds the type chosen in typeTo, or null when the entered code matches no type;
	 * validateForm, createMainAccountForm and changeAssetType all read it.
	 */
	private AssetType assetType;

	/**
	 * Holds the buttons of the common-data form, built once in initialize and added to each new
	 * window by showContinued; the later steps build their own button bars.
	 */
	private FloatBar fb = new FloatBar();

	private AssetPanels panels;

	private GenericGovernmentBP genericGovernmentBP;

	/**
	 * Main account fields, built lazily by createMainAccountForm and reset to null by show, so
	 * entries survive moving back and forth within one run of the wizard.
	 */
	private FieldGroup maFieldGroup;

	/**
	 * The window currently open; createWindow closes it before opening the next, so the wizard
	 * shows one window at a time.
	 */
	private Window window;

	public AssetAssetTypeChangeAdapter(ESPProcess process, DataObject d) throws Exception
	{
		super(process, d);
		// Without an active company nothing is built, and the form fields and business process
		// stay null.
		if (companyId == null)
			return;
		else
			initialize(d);
	}

	private void initialize(DataObject d) throws Exception
	{
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		assetAssetTypeChangeBP = new AssetAssetTypeChangeBP(company, numberOfPeriods);
		// The government helper exists only when the company uses valuation main accounts, and
		// that is also the only case in which a button leads to createMainAccountForm.
		if (company.getUseValuationMainAccount())
			genericGovernmentBP = new GenericGovernmentBP(company);
		
		fg = new FieldGroup();

		typeTo = new AssetTypeReferenceField(dbData, companyId);
		typeTo.setLabel("Label.TypeNew");
		typeTo.setDescriptionLength(35);
		typeTo.setMandatory(true);
		typeTo.addOnChangeListener(typeListener);
		
		fg.add((Field) typeTo);
		
		// The FAC start period grid is seeded with the company's current book year, the configured
		// year range and the period count.
		facYearPeriod = new BookYearPeriodGrid("Label.FACStartPeriod", company.getCurrentBookYear() + "", bookYearMin, bookYearMax, numberOfPeriods);
		finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);
		
		fg.add(facYearPeriod);
		fg.add(finYearPeriod);

		// action
		Action ok = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("validateForm");
		ok.setDefault(true);
	    ok.setValidationEnabled(true);
		fb.addAction(ok);
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("closeWindow"));

	}

	public DataObject show(DataObject d) throws Exception
	{
		asset = (Asset) getProcess().getAttribute(ASSET);
		// A new AssetPanels is built on every show, so tab counters, valuations and entries from
		// an earlier run are not carried over.
		panels = new AssetPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, governmentActivated, null, false, false, false, null,
				false, null, null);
		maFieldGroup = null;
		typeTo.setValue();

		// Elements 0 and 1 are the FAC year and period and elements 2 and 3 the financial book
		// year and period, all derived from the asset.
		String[] yps = assetAssetTypeChangeBP.retrieveYearsAndPeriods(asset);
		facYearPeriod.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);
		
		return showContinued(d);
	}

	private void createWindow(DataObject d, String window_title_label) throws Exception
	{
		// Every step calls this, so each step's window is built from scratch, and fg, which holds
		// the type and both period grids, is added again to each one.
		if (window != null)
			closeWindow(d);

		window = new Window(getProcess().getProcessAdapterName(PAGE), "closeWindow");
		window.setWidth(775);
		window.setLabel(d.translate("Title.ChangeAssetType", d.getLocale()) + " - " + d.translate(window_title_label, d.getLocale()));
		window.add(fg);
	}

	public DataObject closeWindow(DataObject d) throws Exception
	{
		window.closeWindow(d);
		return d;
	}

	public DataObject showContinued(DataObject d) throws Exception
	{
		createWindow(d, "Label.Common");

		typeTo.setReadonly(false);
		// On this form the FAC start period is read-only; only the new type and the book period
		// can be edited.
		facYearPeriod.setReadonly(true);
		finYearPeriod.setReadonly(false);
		
		window.add(fb);
		d.addUIObject(window);
		return d;
	}

	/******************************************************************************************************************************************************************************************
	 * Validate on the "Common Data"-form
	 ******************************************************************************************************************************************************************************************/
	public DataObject validateForm(DataObject d) throws Exception
	{
		// Checks run in the order type, FAC period, book period; the first failing check marks its
		// field and throws with only its first message, so the later checks do not run.
		String[] messages = assetAssetTypeChangeBP.validateTypeTo(asset.getAssetType(), assetType);
		if (messages != null) {
			typeTo.setInvalidTag();
			throw new UserErrorMessage(messages[0]);
		}
		
		messages = assetAssetTypeChangeBP.validateFACYearAndPeriod(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue());
		if (messages != null) {
			facYearPeriod.setInvalidTag();
			throw new UserErrorMessage(messages[0]);
		}

		// The year limits are held as strings and converted here; Integer.parseInt throws if
		// either one is not numeric.
		messages = assetAssetTypeChangeBP.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if (messages != null) {
			finYearPeriod.setInvalidTag();
			throw new UserErrorMessage(messages[0]);
		}
		
		return createDimensionsForm(d);
	}

	/******************************************************************************************************************************************************************************************
	 * Continue on the "Common Data"-form
	 ******************************************************************************************************************************************************************************************/
	public DataObject createDimensionsForm(DataObject d) throws Exception
	{
		// The panels see the asset only while initializeType runs and it is cleared right after,
		// so later panel calls work without an asset.
		panels.setAsset(asset);
        panels.initializeType();
		panels.setAsset(null);
		
		return createDimensionsFormContinued(d);
	}

	/******************************************************************************************************************************************************************************************
	 * Continued - Continue on the "Common Data"-form
	 ******************************************************************************************************************************************************************************************/
	public DataObject createDimensionsFormContinued(DataObject d) throws Exception
	{
		createWindow(d, "Label.Dimensions");
		
		// From here on the type and book period are locked; Previous goes back to showContinued,
		// which unlocks them again.
		typeTo.setReadonly(true);
		finYearPeriod.setReadonly(true);

		window.add(panels.finDimensionPanel);
		window.add(panels.facDimensionPanel);

		FloatBar fb = new FloatBar();
		Action action;

		// "Previous"
		action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showContinued");
		fb.addAction(action);
		
		// "Next"
		action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
		action.setDefault(true);
	    action.setValidationEnabled(true);
		fb.addAction(action);
		
		// "Cancel"
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("closeWindow"));
		
		window.add(fb);
		d.addUIObject(window);

		return d;
	}

	/******************************************************************************************************************************************************************************************
	 * "Next" in the Accounting Principle form
	 ******************************************************************************************************************************************************************************************/
	public DataObject createAccountingPrincipleFormNext(DataObject d) throws Exception
	{
		// The current tab must pass validation before the counter moves on; on failure only an
		// error message is added and no new window is built.
		String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if (message != null)
		{
			d.addUIObject(new Message(message, "error"));
			return d;
		}
		
		panels.apTabCount++;
		return createAccountingPrincipleForm(d);
	}

	/******************************************************************************************************************************************************************************************
	 * "Previous" in the Accounting Principle form
	 ******************************************************************************************************************************************************************************************/
	public DataObject createAccountingPrincipleFormPrevious(DataObject d) throws Exception
	{
		// Going back skips validation; this Previous button is offered only when apTabCount is
		// above zero, so the counter does not go below zero this way.
		panels.apTabCount--;
		return createAccountingPrincipleForm(d);
	}

	/******************************************************************************************************************************************************************************************
	 * Accounting Principle form
	 ******************************************************************************************************************************************************************************************/
	public DataObject createAccountingPrincipleForm(DataObject d) throws Exception
	{
		createWindow(d, panels.getAccountingPrincipleTabText());
		// Every time a tab is shown, its start depreciation period and the investment period are
		// overwritten with the FAC start period from the first form.
		panels.startDepreciation[panels.apTabCount].setValues(facYearPeriod.getBookYear().getValue(), facYearPeriod.getPeriod().getValue());
		panels.investmentYP.setValues(facYearPeriod.getBookYear().getValue(), facYearPeriod.getPeriod().getValue());
		
		// Loads the asset's valuation for the current tab's accounting principle and shows its
		// posted acquisition balance; acquisitionValue is one field for all tabs, so it holds the
		// balance of the tab shown last when changeAssetType reads it.
		panels.valuation[panels.apTabCount] = (Valuation) ValuationBO.get(dbData, company.getId(), asset.getCora(), asset.getId(), panels.ap[panels.apTabCount])[0];
		BigDecimal acquisitionBalance = panels.valuation[panels.apTabCount].getPostedAcquisitionBalance();
		panels.acquisitionValue.setValue(acquisitionBalance);
		
		window.add(panels.apPanels[panels.apTabCount]);

		FloatBar fbCreateAP = new FloatBar();
		Action action;

		// "Previous" Button
		if (panels.apTabCount == 0)
			action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsFormContinued");
		else
			action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious");
		fbCreateAP.addAction(action);

		// "Next" Button
		if (panels.apTabCount == panels.apTabCountMax)
		{
			if (company.getUseValuationMainAccount())
				action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createMainAccountForm");
			else
				action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("changeAssetType");
		}
		else
			action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormNext");
		action.setDefault(true);
	    action.setValidationEnabled(true);
		fbCreateAP.addAction(action);

		// "Cancel"
		fbCreateAP.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("closeWindow"));
		window.add(fbCreateAP);
		d.addUIObject(window);

		return d;
	}

	/******************************************************************************************************************************************************************************************
	 * Main account scheme form
	 ******************************************************************************************************************************************************************************************/
	public DataObject createMainAccountForm(DataObject d) throws Exception
	{
		// The only way here is from the last accounting principle tab, so that tab is validated
		// before it is left.
		String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if (message != null)
		{
			d.addUIObject(new Message(message, "error"));
			return d;
		}

		createWindow(d, "Label.MainAccountSchemeData");

		// Built only once per show, with the chosen type and the FAC start period, so values
		// entered here are kept when the user goes back and returns.
		if (maFieldGroup == null)
			maFieldGroup = genericGovernmentBP.getInitialMainAccountFieldGroup(loginHelper, assetType, 1, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue());
		
		window.add(maFieldGroup);
		
		FloatBar fb = new FloatBar();
		// "Previous" Button
		fb.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm"));

		Action action;
		action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("changeAssetType");
		action.setDefault(true);
	    action.setValidationEnabled(true);
		fb.addAction(action);

		// "Cancel"
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("closeWindow"));
		window.add(fb);
		d.addUIObject(window);

		return d;
	}

	/******************************************************************************************************************************************************************************************
	 * Change asset type
	 ******************************************************************************************************************************************************************************************/
	public DataObject changeAssetType(DataObject d) throws Exception
	{

		// Without main accounts, Complete came straight from the last accounting principle tab, so
		// that tab is validated here; with main accounts it was already validated in
		// createMainAccountForm, and only the main account ids are collected.
		if (!company.getUseValuationMainAccount()) {
			String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
			if (message != null)
			{
				d.addUIObject(new Message(message, "error"));
				return d;
			}
		}
		else
		{
			panels.mainAccountIds = genericGovernmentBP.getFormattedMainAccountIds();
		}
		
		// A null message means the change succeeded; any other message is shown as an error and
		// the wizard stays open on the current window.
		String message = assetAssetTypeChangeBP.changeAssetType(asset, panels, assetType, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(), finYearPeriod.getBookYear().getIntValue(),
				finYearPeriod.getPeriod().getIntValue(), panels.acquisitionValue.getBigDecimal(), loginHelper.getUser(), -1);
		if (message != null)
		{
			d.addUIObject(new Message(message, "error"));
			return d;
		}
		
		// Redirects to the caller's page and method; both attributes must be set before the wizard
		// starts, because toString is called on them.
		d.addUIObject(new RedirectAction(getProcess().getAttribute(RETURNPAGE).toString(), getProcess().getAttribute(RETURNMETHOD).toString(), getProcess()
				.getProcessId()));

		return d;
	}

	
	/**
	 * When the type is filled in, the template values have to be retrieved for the appropriate type
	 * 
	 */
	private class TypeListener implements EventListener
	{
		private static final long serialVersionUID = -8241496142961208972L;

		public void event(UIObject eventObject, String event) throws Exception
		{
			// Looks up the type by the trimmed code; the first element of the result is the
			// AssetType, or null when no type matches.
			Object[] result = AssetTypeBO.get(dbData, companyId, typeTo.getValue().trim());
			assetType = (AssetType) result[0];

			// When nothing matches, only the description is cleared; the panels keep the type they
			// were last given.
			if (assetType == null)
				typeTo.setDescription("");
			else {
				typeTo.setDescription(assetType.getDescription());
				panels.setAssetType(assetType);
                panels.initializeType();
			}
		}
	}
}
