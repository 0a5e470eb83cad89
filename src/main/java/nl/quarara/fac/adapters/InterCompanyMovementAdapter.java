/*
 * Runs a multi-step wizard that moves one asset from the current company to another company. show
 * checks the asset and opens a window where the user picks a target company, a FAC start period
 * and a book period. initCreateForm validates those choices and builds AssetPanels for the target
 * company. The user then steps through createCommonForm, createDimensionsForm and one
 * accounting-principle tab per valuation, and create hands everything to
 * InterCompanyMovementBP.move. Each step reads fields that earlier steps set (asset, toCompany,
 * panels, valuation, interCompanyMovementValues), so the public methods must be reached in that
 * order through the actions wired to them.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.InterCompanyMovementBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;

/**
 * The adapter keeps its state in fields between requests, so each action method depends on the
 * fields that earlier actions filled.
 */
public class InterCompanyMovementAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 146384013799728790L;
	/**
	 * Every Action in this class routes back to this adapter through the page name derived from
	 * PAGE.
	 */
	public static final String PAGE = InterCompanyMovementAdapter.class.getName();
	/**
	 * The caller must store these three process attributes before show runs. closeContinued calls
	 * toString on the return page and return method, and show reads the asset from ASSET.
	 */
	public static final String RETURNPAGE = "InterCompanyMovementAdapterReturnPage";
	public static final String RETURNMETHOD = "InterCompanyMovementAdapterReturnMethod";
	public static final String ASSET = "InterCompanyMovementAsset";

	private Company company;
	private Asset asset;
	private InterCompanyMovementBP interCompanyMovementBP;
	/**
	 * InterCompanyMovementBP fills this in createCommonForm. Per the comment in
	 * createAccountingPrincipleForm, indexes 1 and 2 hold the acquisition and depreciation values
	 * for principle 1, and indexes 3 and 4 hold them for principle 2.
	 */
	private BigDecimal[] interCompanyMovementValues;

	private Panel headerPanel;
	private AssetReferenceField assetReferenceField;
	private Window window;
	private Action closeContinued;
	private BookYearPeriodGrid facYearPeriod;
	private BookYearPeriodGrid finYearPeriod;
	private FinancialCompanyReferenceField companyReferenceFieldTo;

	private Company toCompany;
	private AssetPanels panels;
	private FloatBar fbCreate = new FloatBar();
	/**
	 * Slot 0 holds the asset's valuation for accounting principle 1 and slot 1 the one for
	 * principle 2. Slot 1 is null until createDimensionsForm loads it, and stays null when the
	 * asset has no second valuation.
	 */
	private Valuation[] valuation = new Valuation[2];

	/**
	 * When companyId is null the constructor returns early, leaving every UI field null.
	 */
	public InterCompanyMovementAdapter(ESPProcess process, DataObject inputObject) throws Exception
	{
		super(process, inputObject);

		if(companyId == null)
		{
			return;
		}

		initialize(inputObject);
	}

	/**
	 * Builds the first window and the reusable float bars once per adapter. Later steps only
	 * change the values of these objects.
	 */
	private void initialize(DataObject inputObject) throws Exception
	{
		// CompanyBO.get returns an array, and its first element is taken as the company.
		company = (Company)(CompanyBO.get(dbData, companyId))[0];
		interCompanyMovementBP = new InterCompanyMovementBP(company, numberOfPeriods, company.getProcessParameters().getUseRCTableForMOVIC());

		window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setLabel("Title.InterCompanyMovement");
		window.setTop("10%");
		window.setRight("15%");

		headerPanel = new HeaderPanel();

		assetReferenceField = new AssetReferenceField(company,null,null,false, false);
		assetReferenceField.setLabel("Label.Asset");
		assetReferenceField.setReadonly(true);
		assetReferenceField.setDescriptionLength(40);
		headerPanel.addUIObject(assetReferenceField);

		ReferenceField rf = new ReferenceField("Label.FromCompany");
		rf.setLength(10);
		rf.setDescriptionLength(40);
		rf.setValue(companyId);
		rf.setDescription(company.getDescription());
		rf.setReadonly(true);
		headerPanel.addUIObject(rf);

		window.add(headerPanel);

		FieldGroup fg = new FieldGroup();

		companyReferenceFieldTo = new FinancialCompanyReferenceField(loginHelper,env);
		companyReferenceFieldTo.setLabel("Label.ToCompany");
		companyReferenceFieldTo.setLength(10);
		companyReferenceFieldTo.setMandatory(true);
		companyReferenceFieldTo.setDescriptionLength(40);
		companyReferenceFieldTo.setValue();
		companyReferenceFieldTo.setDescription("");

		fg.add(companyReferenceFieldTo);
		window.add(fg);

		// The FAC start period grid is limited to bookYearMin..bookYearMax and starts at the
		// company's current book year.
		facYearPeriod = new BookYearPeriodGrid("Label.FACStartPeriod", company.getCurrentBookYear()+"", bookYearMin, bookYearMax, numberOfPeriods);
		finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod",false);
		fg.add(facYearPeriod);
		fg.add(finYearPeriod);

		FloatBar fb = new FloatBar();
		// With validation enabled, OK submits the chosen company and periods to initCreateForm.
		Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(InterCompanyMovementAdapter.PAGE)).setMethod("initCreateForm");
		ok.setDefault(true);
		ok.setValidationEnabled(true);
		fb.addAction(ok);
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(InterCompanyMovementAdapter.PAGE)).setMethod("close"));
		fg.add(fb);

		// fbCreate belongs to the common form: Next leads to createDimensionsForm, and Cancel
		// redirects without closing the window.
		Action createOK = new Action("Button.Next").setAdapter(getProcessAdapterPageName(InterCompanyMovementAdapter.PAGE)).setMethod("createDimensionsForm");
		createOK.setDefault(true);
		createOK.setValidationEnabled(true);
		fbCreate.addAction(createOK);

		// closeContinued is also added to the float bars of the later steps, so cancelling from
		// any of them takes the redirect only.
		closeContinued = new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(InterCompanyMovementAdapter.PAGE)).setMethod("closeContinued");
		fbCreate.addAction(closeContinued);
	}

	/**
	 * The asset comes from the ASSET process attribute and is read fresh on every show, so this
	 * adapter can be reused for another asset.
	 */
	public DataObject show(DataObject inputObject) throws Exception
	{
		asset = (Asset)getProcess().getAttribute(ASSET);

		valuation[0] = (Valuation)(ValuationBO.get(dbData, company.getId(), asset.getCora(), asset.getId(), 1))[0];
		// Resetting slot 1 keeps a principle-2 valuation from an earlier asset out of this run.
		valuation[1] = null;

		// Unposted transactions or a state other than 2 stop the wizard before the window is
		// shown. The error message is then the only thing returned.
		String message = interCompanyMovementBP.hasNotPostedTransactions(asset); 
		if(message != null)
		{
			inputObject.addUIObject(new Message(message,"error"));
			return inputObject;
		}

		if(asset.getState() != 2)
		{
			inputObject.addUIObject(new Message("invalid_state","error"));
			return inputObject;
		}

		assetReferenceField.setValue(asset.getId());
		assetReferenceField.setDescription(asset.getDescription());

		// The target company is cleared on each show, so a choice from an earlier run does not
		// carry over.
		companyReferenceFieldTo.setValue();
		companyReferenceFieldTo.setDescription("");

		// The four strings are the FAC year, FAC period, book year and book period, in that order.
		String[] yps = interCompanyMovementBP.retrieveYearsAndPeriods(asset,null);
		facYearPeriod.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);

		return showContinued(inputObject);
	}

	/**
	 * Takes the target-company field back out of the header panel, where initCreateForm placed it,
	 * and makes it editable again. Old Message objects are stripped from the window before it is
	 * returned.
	 */
	public DataObject showContinued(DataObject inputObject) throws Exception
	{
		headerPanel.removeUIObject(companyReferenceFieldTo, false);

		companyReferenceFieldTo.setReadonly(false);

		inputObject.addUIObject(window);
		window.removeUIObjects(Message.class, false);

		return inputObject;
	}

	/**
	 * close shuts the window and then redirects. closeContinued only redirects.
	 */
	public DataObject close(DataObject inputObject) throws Exception
	{
		window.closeWindow(inputObject);

		return closeContinued(inputObject);
	}

	public DataObject closeContinued(DataObject inputObject) throws Exception
	{
		inputObject.addUIObject(new RedirectAction(getProcess().getAttribute(RETURNPAGE).toString(), getProcess().getAttribute(RETURNMETHOD).toString(),getProcess().getProcessId()));
		return inputObject;
	}

	/**
	 * Runs all three checks before returning, so the user sees every error at once instead of only
	 * the first.
	 */
	public DataObject initCreateForm(DataObject inputObject) throws Exception
	{
		boolean error = false;

		String toCompanyId = companyReferenceFieldTo.getValue();
		// Moving an asset to its own company is rejected.
		if(companyId.equals(toCompanyId))
		{
			error = true;
			inputObject.addUIObject(new Message("value_not_valid","error"));
			companyReferenceFieldTo.setInvalidTag();
		}

		String[] messages = interCompanyMovementBP.validateFACYearAndPeriod(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(), false);
		if(messages != null)
		{
			error = true;
			addErrors(inputObject,messages);
			facYearPeriod.getBookYear().setInvalidTag();
			facYearPeriod.getPeriod().setInvalidTag();
		}

		// bookYearMin and bookYearMax are parsed as ints here, so they must hold numeric strings.
		messages = interCompanyMovementBP.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if(messages != null)
		{
			error = true;
			addErrors(inputObject,messages);
			finYearPeriod.getBookYear().setInvalidTag();
			finYearPeriod.getPeriod().setInvalidTag();
		}

		if(error)
		{
			return inputObject;
		}

		// Once the input is valid, the target company is shown read-only in the header panel for
		// the remaining steps.
		companyReferenceFieldTo.setReadonly(true);
		headerPanel.addUIObject(companyReferenceFieldTo);
		toCompany = (Company)(CompanyBO.get(dbData, toCompanyId))[0];
		// The local numberOfPeriods hides the field of the same name. The panels are built with
		// the target company's period count, not the source company's.
		int numberOfPeriods = toCompany.retrieveNumberOfPeriods();

		panels = new AssetPanels(loginHelper,dbData,env,toCompany, bookYearMin, bookYearMax,numberOfPeriods,governmentActivated,null,false, false, true, null, false, null, null);

		// These attributes make ParentAssetAdapter return to createCommonForm after a new parent
		// is created. handleNewParent then applies the parent it left behind.
		getProcess().setAttribute("ParentAssetAdapterReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("ParentAssetAdapterReturnMethod", "createCommonForm");
		panels.fbParent.addAction(panels.getCreateParentAssetAction().setAdapter(getProcessAdapterPageName(ParentAssetAdapter.PAGE)).setMethod("initCreateForm"));

		return createCommonForm(inputObject);
	}

	/**
	 * Only non-blank entries become error messages. A null or whitespace-only element is skipped.
	 */
	private void addErrors(DataObject inputObject, String[] errors) throws Exception
	{
		for(int i=0; i<errors.length; i++)
		{
			if(errors[i]!=null && errors[i].trim().length()>0)
			{
				inputObject.addUIObject(new Message(errors[i],"error"));
			}
		}
	}

	/**
	 * Besides being the normal path from initCreateForm, this is the re-entry point from
	 * ParentAssetAdapter and from the dimension step's back button. It therefore re-applies a
	 * pending new parent and refills the fields each time.
	 */
	public DataObject createCommonForm(DataObject inputObject) throws Exception
	{
		handleNewParent();

		panels.id.setReadonly(panels.idReadOnly);
		panels.id.setLabel("");

		panels.description.setReadonly(false);
		panels.description.setLabel("");
		panels.description.setValue(asset.getDescription());

		panels.parent.setValue(asset.getParent());
		panels.type.setValue();
		// The asset type is looked up in the target's data set when one is set, otherwise in the
		// target company itself. The type is kept only if it exists there; if not, the user must
		// pick one.
		String companyOrDataSetId = toCompany.getId();
		if(toCompany.getDataSetId() != null)
		{
			companyOrDataSetId = toCompany.getDataSetId();
		}
		if((AssetTypeBO.get(company.getDBData(), companyOrDataSetId, asset.getTypeId()))[0] != null)
		{
			panels.type.setValue(asset.getTypeId());
		}

		// A historical year of 0 means none was recorded, so the start-of-use year and period are
		// shown instead.
		if(asset.getHistoricalYear() != 0)
		{
			panels.historicalYP.setValues(asset.getHistoricalYear()+"", asset.getHistoricalPeriod()+"");
		}
		else
		{
			panels.historicalYP.setValues(asset.getStartUseYear()+"", asset.getStartUsePeriod()+"");
		}
		panels.historicalYP.setReadonly(true);

		panels.investmentYP.setValues(facYearPeriod.getBookYear().getIntValue()+"", facYearPeriod.getPeriod().getIntValue()+"");
		panels.investmentYP.setReadonly(true);

		panels.bookYP.setValues(finYearPeriod.getBookYear().getIntValue()+"", finYearPeriod.getPeriod().getIntValue()+"");
		panels.bookYP.setReadonly(true);

		// This must run before createAccountingPrincipleForm, which reads
		// interCompanyMovementValues at indexes 1 to 4.
		interCompanyMovementBP.calculateInterCompanyMovementValues(asset, facYearPeriod.getBookYear().getIntValue(),facYearPeriod.getPeriod().getIntValue());
		interCompanyMovementValues = interCompanyMovementBP.getInterCompanyMovementValues();

		// The value is shown negated: a stored -1000 displays as an acquisition value of 1000.
		panels.acquisitionValue.setValue(interCompanyMovementValues[1].multiply(new BigDecimal("-1")));
		panels.acquisitionValue.setReadonly(true);

		panels.negativeInvestment.setValue(asset.getNegativeInvestment());
		panels.negativeInvestment.setReadonly(true);

		panels.acquisitionDate.setValue(asset.getAcquisitionDate());
		panels.acquisitionDate.setReadonly(true);

		return createCommonFormContinued(inputObject);
	}

	/**
	 * Clears the screen and lays out the common form with the fbCreate buttons.
	 */
	public DataObject createCommonFormContinued(DataObject inputObject) throws Exception
	{

		clearScreen(true,false, true);

		inputObject.addUIObject(new Header("Title.InterCompanyMovementAddAsset","screen_name"));
		inputObject.addUIObject(headerPanel);

		inputObject.addUIObject(panels.firstPanel);
		inputObject.addUIObject(panels.secondPanel);

		inputObject.addUIObject(fbCreate);

		return inputObject;

	}

	/**
	 * The id is checked for a duplicate in the target company only while the id field is visible.
	 */
	public DataObject createDimensionsForm(DataObject inputObject) throws Exception
	{
		if (!panels.id.isHidden())
		{
			Object[] result = (AssetBO.get(toCompany,panels.id.getValue().trim(),false));
			if (result[0] != null)
			{
				panels.id.setInvalidTag();
				inputObject.addUIObject(new Message("duplicate_key","error"));
				return inputObject;
			}
		}

		String message = panels.validateCommonForm();
		if(message != null)
		{
			inputObject.addUIObject(new Message(message,"error"));
			return inputObject;
		}

		// The principle-2 valuation is loaded here because the asset type chosen on the common
		// form decides whether one is required.
		valuation[1] = (Valuation)(ValuationBO.get(dbData, company.getId(), asset.getCora(), asset.getId(), 2))[0];

		// The type's use of principle 2 must match the asset. A principle-2 type needs a
		// principle-2 valuation, and an asset that has one needs a principle-2 type.
		boolean ap2 = panels.assetType.getAccountingPrinciple2IsUsed();
		if(ap2 && valuation[1] == null)
		{
			inputObject.addUIObject(new Message("asset_has_noaccountingprinciple2","error"));
			panels.type.setInvalidTag();
			return inputObject;
		}
		if(!ap2 && valuation[1] != null)
		{
			inputObject.addUIObject(new Message("type_has_noaccountingprinciple2","error"));
			panels.type.setInvalidTag();
			return inputObject;
		}

		panels.id.setReadonly(true);
		panels.id.setLabel("Label.Id");
		panels.id.setHelpId("Label.AssetId");
		panels.description.setReadonly(true);
		panels.description.setLabel("Label.Description");

		panels.initializeType();
		panels.copyStartUsePeriod();

		// Each of the five financial dimension slots that exists for the target company receives
		// the asset's matching dimension value.
		if (panels.dimensionPanels.financialDimension[0] != null)
		{
			panels.dimensionPanels.financialDimension[0].setValue(asset.getFinDimId1());
		}
		if (panels.dimensionPanels.financialDimension[1] != null)
		{
			panels.dimensionPanels.financialDimension[1].setValue(asset.getFinDimId2());
		}
		if (panels.dimensionPanels.financialDimension[2] != null)
		{
			panels.dimensionPanels.financialDimension[2].setValue(asset.getFinDimId3());
		}
		if (panels.dimensionPanels.financialDimension[3] != null)
		{
			panels.dimensionPanels.financialDimension[3].setValue(asset.getFinDimId4());
		}
		if (panels.dimensionPanels.financialDimension[4] != null)
		{
			panels.dimensionPanels.financialDimension[4].setValue(asset.getFinDimId5());
		}

		// Each analysis code goes into the first of the ten dimension slots whose language code
		// equals the code's group name. Codes with no matching slot are dropped.
		Iterator<?> iterator = asset.getAssetAnalysisCodeCollection(null).iterator();
		while(iterator.hasNext())
		{
			AssetAnalysisCode assetAnalysisCode = (AssetAnalysisCode)iterator.next();
			String name = assetAnalysisCode.getAnalysisCode().getOwnedByAnalysisGroupAsCodes().getName();
			for(int i=0; i < 10; i++)
			{
				if(panels.dimensionPanels.dimension[i] != null && name.equals(panels.dimensionPanels.dimension[i].getLanguageCode()))
				{
					panels.dimensionPanels.dimension[i].setValue(assetAnalysisCode);
					break;
				}
			}
		}

		// Free dimension values are matched to slots by analysis group name in the same way.
		iterator = asset.getAssetValueCollection(null).iterator();
		while(iterator.hasNext())
		{
			AssetValue assetValue = (AssetValue)iterator.next();
			String name = assetValue.getAnalysisGroup().getName();
			for(int i=0; i < 10; i++)
			{
				if(panels.dimensionPanels.freeDimension[i] != null && name.equals(panels.dimensionPanels.freeDimension[i].getLanguageCode()))
				{
					panels.dimensionPanels.freeDimension[i].setValue(assetValue.getValue());
					break;
				}
			}
		}

		return createDimensionsFormContinued(inputObject);
	}

	/**
	 * This is also the target of Previous on the first accounting-principle tab, so it only
	 * redraws the screen and does not copy the values again.
	 */
	public DataObject createDimensionsFormContinued(DataObject inputObject) throws Exception
	{

		clearScreen(true,false, true);

		inputObject.addUIObject(new Header("Title.InterCompanyMovementDimensions","screen_name"));
		inputObject.addUIObject(headerPanel);
		inputObject.addUIObject(panels.headerPanel);

		inputObject.addUIObject(panels.finDimensionPanel);
		inputObject.addUIObject(panels.facDimensionPanel);

		FloatBar fb = new FloatBar();
		Action action = new Action("Vorige").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCommonForm");
		fb.addAction(action);

		action = new Action("Volgende").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);

		fb.addAction(closeContinued);
		inputObject.addUIObject(fb);

		return inputObject;
	}

	/**
	 * The current tab is validated before moving forward, so an invalid tab cannot be skipped.
	 */
	public DataObject createAccountingPrincipleFormNext(DataObject inputObject) throws Exception
	{
		String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if(message != null)
		{
			inputObject.addUIObject(new Message(message,"error"));
			return inputObject;
		}
		panels.apTabCount++;
		return createAccountingPrincipleForm(inputObject);
	}

	/**
	 * Going back skips validation.
	 */
	public DataObject createAccountingPrincipleFormPrevious(DataObject inputObject) throws Exception
	{
		panels.apTabCount--;
		return createAccountingPrincipleForm(inputObject);
	}

	/**
	 * panels.apTabCount selects both the valuation slot and the panel arrays, so tab 0 is
	 * principle 1 and tab 1 is principle 2 when present.
	 */
	public DataObject createAccountingPrincipleForm(DataObject inputObject) throws Exception
	{
		panels.id.setReadonly(true);
		panels.description.setReadonly(true);

		panels.setAPValues(valuation,panels.apTabCount);

		int i = panels.apTabCount;
		// Accounting principle 2 values start at index 3 instead of 1
		int index = 1;
		if(valuation[i].getAccountingPrinciple() == 2)
		{
			index = 3;
		}

		// Example: values of -1200 and -300 at the chosen index give acquisition 1200,
		// depreciation 300 and a book total of 900.
		BigDecimal acquisitionBalance = (interCompanyMovementValues[index].multiply(new BigDecimal("-1")));
		panels.acquTotal[i].setValue(acquisitionBalance);

		BigDecimal depreciationBalance = (interCompanyMovementValues[index+1].multiply(new BigDecimal("-1")));
		panels.deprTotal[i].setValue(depreciationBalance);

		panels.bookTotal[i].setValue(acquisitionBalance.subtract(depreciationBalance));

		// Depreciation starts at the later of the valuation's start and the investment period.
		// Example: a valuation start of 2020/3 with investment 2021/1 gives 2021/1, and an equal
		// pair also takes the investment period.
		if(PeriodHelper.isAfter(valuation[i].getStartDepreciationBookYear(), valuation[i].getStartDepreciationPeriod(), panels.investmentYP.getBookYear().getIntValue(), panels.investmentYP.getPeriod().getIntValue()))
		{
			panels.startDepreciation[i].setValues(valuation[i].getStartDepreciationBookYear()+"", valuation[i].getStartDepreciationPeriod()+"");
		}
		else
		{
			panels.startDepreciation[i].setValues(panels.investmentYP.getBookYear().getIntValue()+"", panels.investmentYP.getPeriod().getIntValue()+"");
		}

		// An interest year of 0 leaves the interest fields alone. An interest start before the
		// investment period is cleared, and otherwise it is kept.
		if(valuation[i].getInterestBookYear() != 0)
		{
			if(!PeriodHelper.isBefore(valuation[i].getInterestBookYear(), valuation[i].getInterestPeriod(), panels.investmentYP.getBookYear().getIntValue(), panels.investmentYP.getPeriod().getIntValue()))
			{
				panels.startInterest[i].setValues(valuation[i].getInterestBookYear()+"", valuation[i].getInterestPeriod()+"");
			}
			else
			{
				panels.startInterest[i].getBookYear().setValue();
				panels.startInterest[i].getPeriod().setValue();
			}
		}

		int[] correctionPeriods = interCompanyMovementBP.getCorrectionPeriods();
		// Correction periods are indexed by the principle number itself (1 or 2). Example: a
		// correction of 2 with 10 depreciation periods and a remaining life of 50 gives 12 and 48.
		if(correctionPeriods[valuation[i].getAccountingPrinciple()] != 0)
		{
			int nodp = panels.nbrOfDeprPers[i].getIntValue();
			int reml = panels.remainingLife[i].getIntValue();
			panels.nbrOfDeprPers[i].setValue((nodp + correctionPeriods[valuation[i].getAccountingPrinciple()])+"");
			panels.remainingLife[i].setValue((reml - correctionPeriods[valuation[i].getAccountingPrinciple()])+"");
		}

		panels.modifyFieldAttributes();
		panels.apPanels[panels.apTabCount].setReadonly();

		// These two fields are made optional after modifyFieldAttributes, so its settings do not
		// make them mandatory here.
		panels.remainingLife[panels.apTabCount].setMandatory(false);
		panels.deprTotal[panels.apTabCount].setMandatory(false);

		clearScreen(true,false, true);

		Header header = new Header(inputObject.translate("Title.InterCompanyMovementDepreciationInterest", inputObject.getLocale())+" "+panels.getAccountingPrincipleTabText(),"screen_name");
		header.setHelpId("Title.InterCompanyMovementDepreciationInterest");
		inputObject.addUIObject(header);

		inputObject.addUIObject(headerPanel);
		inputObject.addUIObject(panels.headerPanel);
		inputObject.addUIObject(panels.apPanels[panels.apTabCount]);

		panels.copyValues();

		FloatBar fbCreateAP = new FloatBar();
		Action action;
		// From the first tab, Previous goes back to the dimensions screen. From later tabs it
		// steps back one tab.
		if(panels.apTabCount == 0)
		{
			action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsFormContinued");
		}
		else
		{
			action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious");
		}
		fbCreateAP.addAction(action);
		// Only the last tab, apTabCountMax, offers Complete. Every earlier tab offers Next.
		if(panels.apTabCount == panels.apTabCountMax)
		{
			action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
			action.setDefault(true);
			action.setValidationEnabled(true);
			fbCreateAP.addAction(action);
		}
		else
		{
			action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormNext");
			action.setDefault(true);
			action.setValidationEnabled(true);
			fbCreateAP.addAction(action);
		}
		fbCreateAP.addAction(closeContinued);
		inputObject.addUIObject(fbCreateAP);

		return inputObject;
	}

	/**
	 * Validates the last tab, then passes both chosen periods and the current user to move. An
	 * error message keeps the screen open, and success closes the window and redirects to the
	 * caller.
	 */
	public DataObject create(DataObject inputObject) throws Exception
	{
		String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if(message != null)
		{
			inputObject.addUIObject(new Message(message,"error"));
			return inputObject;
		}

		message = interCompanyMovementBP.move(asset, panels, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(), finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), loginHelper.getUser()); 

		if(message != null)
		{
			inputObject.addUIObject(new Message(message,"error"));
			return inputObject;
		}

		return close(inputObject);
	}

	/**
	 * Consumes the new-parent attributes and removes them, so the parent is applied only once. A
	 * description must be present whenever an id is.
	 */
	private void handleNewParent() throws Exception
	{
		Object newParentId = getProcess().getAttribute("NewParentId");
		if(newParentId != null)
		{
			panels.setNewParent(newParentId.toString(), getProcess().getAttribute("NewParentDescription").toString());
			getProcess().removeAttribute("NewParentId");
			getProcess().removeAttribute("NewParentDescription");
		}
	}

}
