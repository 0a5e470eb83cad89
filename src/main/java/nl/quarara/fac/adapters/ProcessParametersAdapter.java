/*
 * Shows and saves a company's process parameters in a three-tab window. The constructor builds the
 * tabs, fields and OK/Cancel bar once. show loads the active company and its ProcessParameters
 * from the session, then fills, hides or locks fields according to company settings. It then runs
 * both change actions so the field states match the loaded values, and adds the window. update
 * parses the fields, writes them through ProcessParametersBO and calls close, which closes the
 * window and redirects to a page stored in the process attributes. show must run before update or
 * close, because it sets company, parameters and window.
 */
package nl.quarara.fac.adapters;

import java.math.BigInteger;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.CalendarYearCorrectionEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.VoucherDateHandlingEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;

public class ProcessParametersAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 1823568004316955323L;
	public static final String PAGE = ProcessParametersAdapter.class.getName();
	/**
	 * Process attribute key read by close to find the page to redirect to.
	 */
	public static final String RETURNPAGE = "ProcessParametersAdapterReturnPage";
	/**
	 * Process attribute key read by close to find the method to invoke on the return page.
	 */
	public static final String RETURNMETHOD = "ProcessParametersAdapterReturnMethod";

	private Company company;
	private ProcessParameters parameters;
	private Window window;
	private TabbedPanel tabbedPanel;

	private CheckBox chbDefaultValueInBookPeriod = new CheckBox("Label.FillBookPeriodBeforehand");
	private CheckBox chbJournalizeCurrentAssets = new CheckBox("Label.JournalizeCurrentAssets");
	private CheckBox chbDifferentAcquisitionValueForAP2 = new CheckBox("Label.DifferentAcquisitionValueForAP2");
	private CheckBox chbAutoUpdateBlockedPeriods = new CheckBox("Label.AutomaticUpdateBlockedPeriods");
	private CheckBox chbUse445Correction = new CheckBox("Label.Use445Correction");
	private CheckBox chbDepreciateBeyondEconomicLife = new CheckBox("Label.DepreciateBeyondEconomicLife");
	private CheckBox chbTestCompany = new CheckBox("Label.RemovalSustained");
	private CheckBox chbUseCorrectionCodeDC = new CheckBox("Label.UseCorrectionCodeDC");
	private ComboBox cobStandardVoucherDate;
	private FieldGroup fgGovernment;
	private CheckBox chbBookValueRegistration = new CheckBox("Label.BookValueRegistration",false);
	/**
	 * Created only when the operation area is empty; show runs it under the same condition.
	 */
	private VoucherDateHandlingChangeAction voucherDateHandlingChangeAction;
	private VoucherDateHandlingChangeActionDIR voucherDateHandlingChangeActionDIR;
	private CheckBox chbWarningForDifferentType = new CheckBox("Label.WarningDifferentMainAccounts");
	private CheckBox chbWarningForDifferentDimensions = new CheckBox("Label.WarningDifferentDimensions");
	private CheckBox chbAutoConfirmIFT = new CheckBox("Label.AutomaticConfirmation");
	private CheckBox chbAssetIdInDescription = new CheckBox("Label.AssetIdInDescription");
	private CheckBox chbAssetDescriptionInDescription = new CheckBox("Label.AssetDescriptionInDescription");
	private ComboBox cobVoucherDateIFTT;
	private CheckBox chbUseRCTableForMOV_IC = new CheckBox("Label.UseRCTableForMOV_IC");
	private CheckBox chbSummarizeOnKey = new CheckBox("Label.SummarizeFinancialTransactions");
	private CheckBox chbFullInterestIn1stPeriod = new CheckBox("Label.FullInterestInFirstPeriod");
	private ComboBox cobVoucherDateDIR;
	private NumberField startMonth = new NumberField("Label.DifferentStartPeriod", 2, true);
	private ComboBox calendarYearCorrection;
	/**
	 * Holds the FloatBar with the OK and Cancel actions; show adds it below the tab panel.
	 */
	FieldGroup floatBar = new FieldGroup();

	public ProcessParametersAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		initialize(dataObject);
	}

	@SuppressWarnings("unchecked")
	private void initialize(DataObject dataObject) throws Exception
	{
		tabbedPanel = new TabbedPanel();

		Tab tabCommon = new Tab("Label.Common");
		Tab tabIFT = new Tab("Label.AllocataIFTs");
		Tab tabDepreciationAndInterest = new Tab("Label.PeriodicalDepreciationAndInterest");
		tabbedPanel.add(tabCommon);
		tabbedPanel.add(tabIFT);
		tabbedPanel.add(tabDepreciationAndInterest);

		FieldGroup fgCommon = new FieldGroup();
		FieldGroup fgIFT = new FieldGroup();
		FieldGroup fgDepreciationAndInterest = new FieldGroup();

		fgCommon.forceBorder(false);
		fgIFT.forceBorder(false);
		fgDepreciationAndInterest.forceBorder(false);

		fgGovernment = new FieldGroup("Gem. overheid");
		tabCommon.add(fgCommon);
		tabCommon.add(fgGovernment);
		tabIFT.add(fgIFT);
		tabDepreciationAndInterest.add(fgDepreciationAndInterest);

		fgCommon.add(chbTestCompany);
		fgCommon.add(chbDefaultValueInBookPeriod);
		fgCommon.add(chbJournalizeCurrentAssets);
		fgCommon.add(chbUseRCTableForMOV_IC);
		fgCommon.add(chbDifferentAcquisitionValueForAP2);
		fgCommon.add(chbUseCorrectionCodeDC);
		fgCommon.add(chbAssetDescriptionInDescription);

		// With an empty operation area, the standard voucher date keeps option "5" and gets a
		// change action that can lock the IFT and DIR combos. Otherwise "5" is removed as well and
		// no change action is attached.
		if ((env != null) && (env.getOperationArea().length() == 0))
		{
			cobStandardVoucherDate = EnumHelper.createComboBox("Label.VoucherDate", VoucherDateHandlingEnum
					.getCollection(), false);
			cobStandardVoucherDate.removeOption(cobStandardVoucherDate.getOptionByValue("0"));
			cobStandardVoucherDate.removeOption(cobStandardVoucherDate.getOptionByValue("3"));
			cobStandardVoucherDate.removeOption(cobStandardVoucherDate.getOptionByValue("4"));
			voucherDateHandlingChangeAction = new VoucherDateHandlingChangeAction();
			cobStandardVoucherDate.add(voucherDateHandlingChangeAction);
		}
		else
		{
			cobStandardVoucherDate = EnumHelper.createComboBox("Label.VoucherDate", VoucherDateHandlingEnum
					.getCollection(), false);
			cobStandardVoucherDate.removeOption(cobStandardVoucherDate.getOptionByValue("0"));
			cobStandardVoucherDate.removeOption(cobStandardVoucherDate.getOptionByValue("3"));
			cobStandardVoucherDate.removeOption(cobStandardVoucherDate.getOptionByValue("4"));
			cobStandardVoucherDate.removeOption(cobStandardVoucherDate.getOptionByValue("5"));
		}
		fgCommon.add(cobStandardVoucherDate);

		//government activated enabled
		fgGovernment.add(chbBookValueRegistration);

		fgIFT.add(chbWarningForDifferentType);
		fgIFT.add(chbAutoConfirmIFT);
		fgIFT.add(chbAssetIdInDescription);
		// The IFT voucher date combo keeps only options "0" and "3" after these removals.
		cobVoucherDateIFTT = EnumHelper.createComboBox("Label.VoucherDate", VoucherDateHandlingEnum.getCollection(),
				false);
		cobVoucherDateIFTT.removeOption(cobVoucherDateIFTT.getOptionByValue("1"));
		cobVoucherDateIFTT.removeOption(cobVoucherDateIFTT.getOptionByValue("2"));
		cobVoucherDateIFTT.removeOption(cobVoucherDateIFTT.getOptionByValue("4"));
		cobVoucherDateIFTT.removeOption(cobVoucherDateIFTT.getOptionByValue("5"));
		fgIFT.add(cobVoucherDateIFTT);

		fgDepreciationAndInterest.add(chbUse445Correction);
		fgDepreciationAndInterest.add(chbDepreciateBeyondEconomicLife);
		fgDepreciationAndInterest.add(chbAutoUpdateBlockedPeriods);
		fgDepreciationAndInterest.add(chbSummarizeOnKey);
		fgDepreciationAndInterest.add(chbFullInterestIn1stPeriod);

		// The DIR combo keeps only options "0" and "4". Its change action shows or hides the start
		// month and year correction.
		cobVoucherDateDIR = EnumHelper.createComboBox("Label.VoucherDate", VoucherDateHandlingEnum.getCollection(),
				false);
		cobVoucherDateDIR.removeOption(cobVoucherDateDIR.getOptionByValue("1"));
		cobVoucherDateDIR.removeOption(cobVoucherDateDIR.getOptionByValue("2"));
		cobVoucherDateDIR.removeOption(cobVoucherDateDIR.getOptionByValue("3"));
		cobVoucherDateDIR.removeOption(cobVoucherDateDIR.getOptionByValue("5"));
		voucherDateHandlingChangeActionDIR = new VoucherDateHandlingChangeActionDIR();
		cobVoucherDateDIR.add(voucherDateHandlingChangeActionDIR);
		fgDepreciationAndInterest.add(cobVoucherDateDIR);
		// Limits the start month to 0 through 12. The DIR action resets it to 0 whenever the DIR
		// option is not "4".
		startMonth.setMinValue(new BigInteger("0"), true);
		startMonth.setMaxValue(new BigInteger("12"), true);
		fgDepreciationAndInterest.add(startMonth);
		calendarYearCorrection = EnumHelper.createComboBox("Label.CalendarYearCorrection",
				CalendarYearCorrectionEnum.getCollection(), true);
		fgDepreciationAndInterest.add(calendarYearCorrection);

		FloatBar fb = new FloatBar();
		// OK validates the fields and then calls update on this adapter. Cancel calls close
		// directly, without saving.
		Action ok = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "update");
		ok.setDefault(true);
		ok.setValidationEnabled(true);
		fb.addAction(ok);
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));

		floatBar.forceBorder(false);
		floatBar.add(fb);
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		String companyId = (String) dataObject.getSessionAttribute("ActiveCompany");
		// The company id comes from the session attribute "ActiveCompany". Slot 0 of each BO
		// result holds the object, and these fields are reused later by update and close.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		parameters = (ProcessParameters) (ProcessParametersBO.get(dbData, companyId))[0];

		// The government group and its book value check box are shown only when the government
		// flag is on.
		if (!governmentActivated)
		{
			fgGovernment.setHidden(true);
		}
		else
		{
			chbBookValueRegistration.setValue(parameters.getGLBookValueRegistration());
		}
		chbTestCompany.setValue(parameters.getIsTestCompany());
		chbDefaultValueInBookPeriod.setValue(parameters.getDefaultValueInBookPeriod());
		chbJournalizeCurrentAssets.setValue(parameters.getJournalizeCurrentAssets());
		// The AP2 acquisition value option applies only when the company uses a second accounting
		// principle. Otherwise it is hidden and forced to false, so update saves false.
		if (company.getAccountingPrinciple2Usage() != 0)
		{
			chbDifferentAcquisitionValueForAP2.setValue(parameters.getUseDifferentAcquisitionValues());
			chbDifferentAcquisitionValueForAP2.setHidden(false);
		}
		else
		{
			chbDifferentAcquisitionValueForAP2.setValue(false);
			chbDifferentAcquisitionValueForAP2.setHidden(true);
		}

		// The 445 correction is offered only to non-government companies with 12 periods. In every
		// other case it is hidden and saved as false.
		if ((!governmentActivated) && (company.getNumberOfPeriods() == 12))
		{
			chbUse445Correction.setValue(parameters.getUse445Correction());
			chbUse445Correction.setHidden(false);
		}
		else
		{
			chbUse445Correction.setValue(false);
			chbUse445Correction.setHidden(true);
		}
		chbAutoUpdateBlockedPeriods.setValue(parameters.getAutoUpdateBlockedPeriods());
		chbUseCorrectionCodeDC.setValue(parameters.getUseCorrectionCodeDC());
		// Combo options are matched by string, so the stored int is turned into text, for example
		// 3 becomes "3".
		cobStandardVoucherDate.setSelectedOptionValue("" + parameters.getStandardVoucherDate());
		chbWarningForDifferentType.setValue(parameters.getWarningForDifferentType());
		chbWarningForDifferentDimensions.setValue(parameters.getWarningForDifferentDimensions());
		chbAutoConfirmIFT.setValue(parameters.getAutoConfirmIFT());
		chbAssetIdInDescription.setValue(parameters.getAssetIdInDescription());
		chbAssetDescriptionInDescription.setValue(parameters.getAssetDescriptionInDescription());
		cobVoucherDateIFTT.setSelectedOptionValue("" + parameters.getVoucherDateIFTT());
		chbUseRCTableForMOV_IC.setValue(parameters.getUseRCTableForMOVIC());
		chbFullInterestIn1stPeriod.setValue(parameters.getFullInterestIn1stPeriod());
		// For government companies the option is hidden and forced to false, so update always
		// stores false for them.
		if (!governmentActivated)
		{
			chbDepreciateBeyondEconomicLife.setValue(parameters.getDepreciateBeyondEconomicLife());
		}
		else
		{
			chbDepreciateBeyondEconomicLife.setValue(false);
			chbDepreciateBeyondEconomicLife.setHidden(true);
		}
		chbSummarizeOnKey.setValue(parameters.getSummarizeOnKey());

		// With other than 12 periods, DIR handling is read-only and the start month and year
		// correction are hidden, keeping the company's stored values.
		if (company.getNumberOfPeriods() == 12)
		{
			cobVoucherDateDIR.setSelectedOptionValue("" + parameters.getVoucherDateDIR());
			startMonth.setValue(parameters.getStartMonth());
			// A stored correction of 0 or less selects the empty value. update then parses that
			// back as 0.
			if (parameters.getCalendarYearCorrection() > 0)
			{
				calendarYearCorrection.setSelectedOptionValue("" + parameters.getCalendarYearCorrection());
			}
			else
			{
				calendarYearCorrection.setSelectedOptionValue("");
			}
			cobVoucherDateDIR.setReadonly(false);
			startMonth.setHidden(false);
			calendarYearCorrection.setHidden(false);
		}
		else
		{
			cobVoucherDateDIR.setSelectedOptionValue("" + parameters.getVoucherDateDIR());
			startMonth.setValue(parameters.getStartMonth());
			calendarYearCorrection.setSelectedOptionValue(parameters.getCalendarYearCorrection() > 0 ? ""
					+ parameters.getCalendarYearCorrection() : "");
			cobVoucherDateDIR.setReadonly(true);
			startMonth.setHidden(true);
			calendarYearCorrection.setHidden(true);
		}

		// Runs the change handlers against the loaded values, so the locked and hidden states are
		// correct before the window is first drawn. The standard handler runs first because it may
		// force DIR to "0" before the DIR handler evaluates it.
		if (env.getOperationArea().length() == 0)
		{
			voucherDateHandlingChangeAction.execute(dataObject);
		}
		voucherDateHandlingChangeActionDIR.execute(dataObject);

		// A new window is built on every show, and close acts on the most recent one.
		window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setLabel("Label.ProcessProperties");

		Panel panel = new Panel();
		// Each show opens on the first tab, whichever tab was active before.
		tabbedPanel.setActiveTab(0);
		panel.addUIObject(tabbedPanel);

		window.add(panel);
		window.add(floatBar);

		dataObject.addUIObject(window);

		return dataObject;
	}

	@SuppressWarnings("unchecked")
	public DataObject update(DataObject dataObject) throws Exception
	{
		// An empty year correction selection is stored as 0. Otherwise the option value is parsed,
		// for example "2" gives 2.
		int yearCorrection = 0;
		if (!"".equals(calendarYearCorrection.getSelectedOptionValue()))
		{
			yearCorrection = Integer.parseInt(calendarYearCorrection.getSelectedOptionValue());
		}

		// The combo values are parsed with Integer.parseInt, so each combo must hold a numeric
		// option when update runs. Arguments are positional and must follow the order that
		// ProcessParametersBO.update expects.
		ProcessParametersBO.update(dbData, parameters, chbDefaultValueInBookPeriod.getValueAsBoolean(),
				chbJournalizeCurrentAssets.getValueAsBoolean(), chbAutoUpdateBlockedPeriods.getValueAsBoolean(),
				chbUseCorrectionCodeDC.getValueAsBoolean(),
				Integer.parseInt(cobStandardVoucherDate.getSelectedOptionValue()), chbWarningForDifferentType
						.getValueAsBoolean(), chbWarningForDifferentDimensions.getValueAsBoolean(), chbAutoConfirmIFT
						.getValueAsBoolean(), chbAssetIdInDescription.getValueAsBoolean(), Integer
						.parseInt(cobVoucherDateIFTT.getSelectedOptionValue()), chbSummarizeOnKey
						.getValueAsBoolean(), Integer.parseInt(cobVoucherDateDIR.getSelectedOptionValue()),
				startMonth.getIntValue(), chbFullInterestIn1stPeriod.getValueAsBoolean(),
				chbDifferentAcquisitionValueForAP2.getValueAsBoolean(), yearCorrection, 
				chbUseRCTableForMOV_IC.getValueAsBoolean(),
				chbUse445Correction.getValueAsBoolean(),
				chbTestCompany.getValueAsBoolean(),
				chbDepreciateBeyondEconomicLife.getValueAsBoolean(),
				chbAssetDescriptionInDescription.getValueAsBoolean()				
				);
		// For government companies, book value registration is set on the company's own
		// ProcessParameters object, separately from the update call above.
		if (governmentActivated)
		{
			ProcessParameters pp = company.getProcessParameters();
			pp.setGLBookValueRegistration(chbBookValueRegistration.getValueAsBoolean());
		}

		return close(dataObject);
	}

	@SuppressWarnings("unchecked")
	public DataObject close(DataObject dataObject) throws Exception
	{
		window.closeWindow(dataObject);
		// Redirects using the page and method stored in the process attributes under RETURNPAGE
		// and RETURNMETHOD, passing along this process's id.
		dataObject.addUIObject(new RedirectAction((String) getProcess().getAttribute(RETURNPAGE), (String) getProcess()
				.getAttribute(RETURNMETHOD), getProcess().getProcessId()));
		return dataObject;
	}

	/**
	 * Reacts to changes of the standard voucher date. Value "5" forces both the IFT and DIR combos
	 * to "0" and locks them. Any other value unlocks IFT, and unlocks DIR only for 12-period
	 * companies. Both branches then rerun the DIR handler, so the start month and year correction
	 * follow the new DIR value.
	 */
	private class VoucherDateHandlingChangeAction extends Action
	{
		private static final long serialVersionUID = 6006175016869032809L;

		public VoucherDateHandlingChangeAction()
		{
			super();
		}

		public boolean execute(DataObject dataObject) throws Exception
		{
			if ("5".equals(cobStandardVoucherDate.getValue()))
			{
				cobVoucherDateIFTT.setSelectedOptionValue("0");
				cobVoucherDateIFTT.setReadonly(true);
				cobVoucherDateDIR.setSelectedOptionValue("0");
				cobVoucherDateDIR.setReadonly(true);
				voucherDateHandlingChangeActionDIR.execute(dataObject);
			}
			else
			{
				cobVoucherDateIFTT.setReadonly(false);
				if (company.getNumberOfPeriods() == 12)
					cobVoucherDateDIR.setReadonly(false);
				voucherDateHandlingChangeActionDIR.execute(dataObject);
			}
			return true;
		}
	}

	/**
	 * Reacts to changes of the DIR voucher date. Option "4" shows the start month and year
	 * correction. Any other option hides them and resets their values, so that update saves start
	 * month 0 and year correction 0. For example, choosing "0" sets startMonth to "0" and clears
	 * the correction, and update then parses the empty value as 0.
	 */
	private class VoucherDateHandlingChangeActionDIR extends Action
	{
		private static final long serialVersionUID = 6006175016869032809L;

		public VoucherDateHandlingChangeActionDIR()
		{
			super();
		}

		public boolean execute(DataObject dataObject) throws Exception
		{
			if ("4".equals(cobVoucherDateDIR.getValue()))
			{
				startMonth.setHidden(false);
				calendarYearCorrection.setHidden(false);
			}
			else
			{
				startMonth.setValue("0");
				startMonth.setHidden(true);
				calendarYearCorrection.setSelectedOptionValue("");
				calendarYearCorrection.setHidden(true);
			}
			return true;
		}
	}
}
