package nl.quarara.fac.gov.adapters;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.adapters.BookYearPeriodGrid;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.FMSReferenceField;
import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.boadapters.AdditionalJournalingDataBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.queries.ValuationMainAccountQuery;
import nl.quarara.util.NameValuePair;

public class ValuationMainAccountAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 7773334108239665281L;
	public static final String PAGE = ValuationMainAccountAdapter.class.getName();
	public static final String RETURNPAGE = "ValuationMainAccountAdapterReturnPage";
	public static final String RETURNMETHOD = "ValuationMainAccountAdapterReturnMethod";

	/**
	 * The current company
	 */
	private Company company;

	/**
	 * Field group with the fields
	 */
	private FieldGroup mainPanel;

	/**
	 * The floating toolbar
	 */
	private FloatBar fbMain = new FloatBar();

	/**
	 * The actions
	 */
	private Action backAction;

	private Action addAction;

	private Action editAction;

	private Action deleteAction;

	private Action backToMainAction;

	private Action addOKAction;

	private Action editOKAction;

	private Action deleteOKAction;

	/**
	 * The field group with the various main accounts
	 */
	private FieldGroup fgMainAccounts;

	/**
	 * The combo box with valuation main account schemes
	 */
	private ComboBox schemes;

	/**
	 * The book year period grid
	 */
	private BookYearPeriodGrid validFrom;

	/**
	 * The main accounts
	 */
	private FinancialReferenceField mainAccounts[] = new FinancialReferenceField[9];

	/**
	 * The number of journaling terms
	 */
	private int jteLength = 0;

	/**
	 * The currently selected valuation main account
	 */
	private ValuationMainAccount vmas;

	/**
	 * The information window
	 */
	private Window window;

	/**
	 * The accounting principle
	 */
	private int accountingPrinciple = 1;

	/**
	 * "C" for a credit, otherwise an asset
	 */
	private String cora;

	/**
	 * The type ID of either the credit or the asset
	 */
	private String typeId;

	/**
	 * Contains the credit
	 */
	private Credit credit;

	/**
	 * Contains the asset
	 */
	private Asset asset;

	/**
	 * The ID of either the credit or the asset
	 */
	private String id;

	/**
	 * true if the form is being shown in the information window, false
	 * otherwise.
	 */
	private boolean info;

	/**
	 * The entries of the journaling term enumeration
	 */
	private Object jte[];

	/**
	 * The constructor.
	 *
	 * @param process
	 * @param dataObject
	 * @param coraType
	 * @throws Exception
	 */
	public ValuationMainAccountAdapter(ESPProcess process, DataObject dataObject, String coraType) throws Exception
	{
		super(process, dataObject);
		// Without a company nothing is initialized, so the fields stay null and any later show
		// call on this adapter would fail.
		if (companyId == null)
			return;

		/*
		 * Initialize the cora type
		 */
		cora = coraType;

		/*
		 * Initialize the components
		 */
		initialize(dataObject);
	}

	/**
	 * Initialize the components on the page.
	 *
	 * @param dataObject
	 * @throws Exception
	 */
	protected void initialize(DataObject dataObject) throws Exception
	{
		company = (Company) CompanyBO.get(dbData, companyId)[0];

		/*
		 * Main panel
		 */
		mainPanel = new FieldGroup("Label.Common");

		/*
		 * Combo box
		 */
		schemes = new ComboBox("Label.ValidFrom");
		schemes.add(new ComboBoxChangeAction());
		schemes.setWidth("100");
		mainPanel.add(schemes);

		/*
		 * Valid from
		 */
		validFrom = new BookYearPeriodGrid("Label.ValidFrom", "" + company.getCurrentBookYear(), bookYearMin, bookYearMax, numberOfPeriods);
		mainPanel.add(validFrom);

		/*
		 * Main accounts
		 */
		if (env.getOperationArea().length() > 0)
			initializeJournalingTermForm();

		/*
		 * Back action
		 */
		backAction = new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("closeWindow");
		backAction.setDefault(true);

		/*
		 * Add action
		 */
		addAction = new Action("Button.Add").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm");

		/*
		 * Edit action
		 */
		editAction = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("editForm");

		/*
		 * Delete action
		 */
		deleteAction = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("deleteForm");

		/*
		 * Add OK action
		 */
		addOKAction = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");

		/*
		 * Edit OK action
		 */
		editOKAction = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("edit");

		/*
		 * Delete OK action
		 */
		deleteOKAction = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete");

		/*
		 * Back to the form with function addForm, editForm or deleteForm
		 */
		backToMainAction = new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showForm");
	}

	/**
	 * Initialize the form with the journaling term enumeration.
	 *
	 * @throws Exception
	 */
	private void initializeJournalingTermForm() throws Exception
	{
		/*
		 * Main accounts
		 */
		fgMainAccounts = new FieldGroup("Label.MainAccounts");

		/*
		 * Get the enumeration
		 */
		jte = JournalingsTermEnum.getCollection().toArray();
		jteLength = jte.length;

		/*
		 * Create the user interface
		 */
		NameValuePair pair;
		for (int j = 0; j < jteLength; j++)
		{
			// Indexes 9 and 10 get no field, and mainAccounts only has 9 slots, so index 9 would
			// overflow the array; every loop over jteLength must skip 9 and 10 the same way.
			if (j != 9 && j != 10)
			{
				/*
				 * Get the nth NameValuePair in the array Enum,
				 * JournalingsTermEnumeration
				 */
				pair = (NameValuePair) jte[j];

				mainAccounts[j] = new FMSReferenceField(loginHelper, pair.getValue(), 0, true);

				fgMainAccounts.add((Field) mainAccounts[j]);
			}
		}
	}

	/**
	 * Show the form in the information window.
	 *
	 * @param dataObject
	 * @return showInfoWindow
	 * @throws Exception
	 */
	public DataObject showInfoWindow(DataObject dataObject) throws Exception
	{
		/*
		 * Mark that the form is shown in the information window
		 */
		info = true;
		dataObject = show(dataObject);

		return dataObject;
	}

	/**
	 * Show the form for the credit or asset in the process.
	 *
	 * @param dataObject
	 * @return DataObject
	 * @throws Exception
	 */
	public DataObject show(DataObject dataObject) throws Exception
	{
		if ("C".equals(cora))
		{
			/*
			 * Credit
			 */
			credit = (Credit) getProcess().getAttribute("credit");

			/*
			 * The ID
			 */
			id = credit.getId();

			/*
			 * Accounting principle for a credit
			 */
			accountingPrinciple = 3;

			/*
			 * Asset is null
			 */
			asset = null;

			/*
			 * Set the labels of the main accounts
			 */
			mainAccounts[0].setHidden(true);
			mainAccounts[4].setHidden(true);
			mainAccounts[5].setHidden(true);
			mainAccounts[8].setHidden(true);
			NameValuePair pair = (NameValuePair) jte[0];
			mainAccounts[0].setLabel(pair.getValue());
			pair = (NameValuePair) jte[1];
			mainAccounts[1].setLabel(pair.getValue());
			mainAccounts[2].setHidden(false);
		} else
		{
			/*
			 * The asset
			 */
			asset = (Asset) getProcess().getAttribute("asset");

			/*
			 * The ID
			 */
			id = asset.getId();

			/*
			 * Accounting principle for an asset
			 */
			accountingPrinciple = 1;

			/*
			 * Credit is null
			 */
			credit = null;

			/*
			 * Set the visibility and labels of the main accounts, with
			 * separate labels when the asset is a loan
			 */
			mainAccounts[0].setHidden(false);
			mainAccounts[4].setHidden(false);
			mainAccounts[5].setHidden(false);
			mainAccounts[8].setHidden(true);
			// A loan asset relabels the first two accounts and hides the third; the else branch
			// restores the enumeration labels so a reused adapter does not keep loan labels.
			if (asset.getLoan())
			{
				mainAccounts[0].setLabel("Label.LoanAmount");
				mainAccounts[1].setLabel("Label.PayOffs");
				mainAccounts[2].setHidden(true);
			} else
			{
				NameValuePair pair = (NameValuePair) jte[0];
				mainAccounts[0].setLabel(pair.getValue());
				pair = (NameValuePair) jte[1];
				mainAccounts[1].setLabel(pair.getValue());
				mainAccounts[2].setHidden(false);
			}
		}

		/*
		 * Show the panel
		 */
		return showPanel(dataObject);
	}

	/**
	 * Show the panel.
	 *
	 * @param dataObject
	 * @return DataObject
	 * @throws Exception
	 */
	public DataObject showPanel(DataObject dataObject) throws Exception
	{
		/*
		 * The floating window
		 */
		window = new Window(getProcess().getProcessAdapterName(PAGE), "closeWindow");
		window.setWidth(600);
		window.setLabel("Label.MainAccountSchemeData");

		/*
		 * Add the main panel
		 */
		window.add(mainPanel);

		/*
		 * Add the journaling term enumeration fields
		 */
		window.add(fgMainAccounts);

		/*
		 * Add the toolbar unless shown in the information window
		 */
		if (!info)
			window.add(fbMain);
		else
		{
			/*
			 * Set the type ID which is either the credit type or the asset type
			 */
			if (asset == null)
				typeId = credit.getProFormaTypeId();
			else
				typeId = asset.getTypeId();

			/*
			 * Check if credit/asset has an additional journaling data set
			 */
			if (typeId != null && typeId.trim().length() > 0)
			{
				// The type id must appear among the types that have additional journaling data
				// before the extra button is offered; otherwise the information window gets no
				// toolbar at all.
				Collection typeIds = AdditionalJournalingDataBO.retrieveAdditionalJournalingDataTypes(company, 1);
				Iterator ti = typeIds.iterator();

				String sTypeId;
				boolean found = false;
				while (ti.hasNext())
				{
					sTypeId = (String) ti.next();
					if (typeId.equals(sTypeId))
					{
						found = true;
						break;
					}
				}
				if (found)
				{
					FloatBar fbInfo = new FloatBar();

					/*
					 * Back action
					 */
					fbInfo.addAction(backAction);

					/*
					 * Additional journaling data action
					 */
					fbInfo.addAction(new Action("Button.AdditionalData_short").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("handleAdditionalJournalingData"));

					/*
					 * Add the floatbar
					 */
					window.add(fbInfo);
				}
			}
		}

		/*
		 * Add the window to the user interface
		 */
		dataObject.addUIObject(window);

		/*
		 * Show the remainder of the form
		 */
		return showForm(dataObject);
	}

	/**
	 * Handle the additional journaling data.
	 *
	 * @param dataObject
	 * @return dataObject
	 * @throws Exception
	 */
	public DataObject handleAdditionalJournalingData(DataObject dataObject) throws Exception
	{
		/*
		 * Put the asset type in the process
		 */
		getProcess().setAttribute("assetType", (AssetType) AssetTypeBO.get(dbData, companyId, typeId)[0]);

		/*
		 * Put the accounting principle in the process
		 */
		getProcess().setAttribute("accountingPrinciple", "1");

		/*
		 * Put a copy of the main account field array in the process
		 */
		FinancialReferenceField newMainAccounts[] = new FinancialReferenceField[9];
		System.arraycopy(mainAccounts, 0, newMainAccounts, 0, mainAccounts.length);
		getProcess().setAttribute("mainAccounts", newMainAccounts);

		/*
		 * Show additional journaling data
		 * (ExtendedAdditionalJournalingDataAdapter.PAGE)
		 */
		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(ExtendedAdditionalJournalingDataAdapter.PAGE), "showInfoWindow", getProcess().getProcessId()));

		return dataObject;
	}

	/**
	 * Show the form.
	 *
	 * @param dataObject
	 * @return ESP DataObject
	 * @throws Exception
	 */
	public DataObject showForm(DataObject dataObject) throws Exception
	{
		/*
		 * Set the various components on the panel
		 */
		schemes.setHidden(false);
		schemes.setReadonly(false);
		validFrom.setMandatory(false);
		validFrom.setHidden(true);

		/*
		 * Fill the combo box with the possible valuation main account schemes
		 * in the database
		 */
		fillComboBox();

		/*
		 * Set the values in the main accounts from the selected item of the
		 * combo box
		 */
		setValues();

		/*
		 * Remove all the actions before adding the ones for this mode
		 */
		removeActions();

		/*
		 * Add the back action to the toolbar
		 */
		fbMain.addAction(backAction);

		/*
		 * Add the new button to the toolbar
		 */
		fbMain.addAction(addAction);

		/*
		 * Add the edit button to the toolbar
		 */
		fbMain.addAction(editAction);

		/*
		 * Add the delete button to the toolbar
		 */
		fbMain.addAction(deleteAction);

		/*
		 * Buttons enabled/disabled
		 */
		if (schemes.getUIObjects(Option.class, false).size() == 0)
		{
			editAction.setEnabled(false);
			deleteAction.setEnabled(false);
		} else
		{
			editAction.setEnabled(true);
			deleteAction.setEnabled(true);
		}

		/*
		 * Set the main accounts to read only
		 */
		for (int i = 0; i < jteLength; i++)
		{
			if (i != 9 && i != 10)
				mainAccounts[i].setReadonly(true);
		}

		return dataObject;
	}

	/**
	 * Make the form usable for adding a valuation main account.
	 *
	 * @param dataObject
	 * @return ESP DataObject
	 * @throws Exception
	 */
	public DataObject createForm(DataObject dataObject) throws Exception
	{
		/*
		 * Set the various components on the panel
		 */
		schemes.setHidden(true);
		validFrom.setMandatory(true);
		validFrom.setHidden(false);
		validFrom.getPeriod().requestFocus(true);

		/*
		 * Remove all the actions before adding the ones for this mode
		 */
		removeActions();

		/*
		 * Add the add action to the toolbar
		 */
		fbMain.addAction(addOKAction);

		/*
		 * Add the back action to the toolbar
		 */
		fbMain.addAction(backToMainAction);

		/*
		 * Set the main accounts to able to write
		 */
		addOKAction.setDefault(true);
		addOKAction.setValidationEnabled(true);
		for (int i = 0; i < jteLength; i++)
		{
			if (i != 9 && i != 10)
				mainAccounts[i].setReadonly(false);
		}

		return dataObject;
	}

	/**
	 * Add a valuation main account.
	 *
	 * @param dataObject
	 * @return Esp DataObject
	 * @throws Exception
	 */
	public DataObject create(DataObject dataObject) throws Exception
	{
		/*
		 * Get the book year and period data
		 */
		int year = validFrom.getBookYear().getIntValue();
		int period = validFrom.getPeriod().getIntValue();

		Object result[] = null;
		// The nine fields map positionally onto main account ids 1 to 9; their order must match
		// setValues and the update call in edit.
		result = ValuationMainAccountBO.create(dbData, companyId, cora, id, accountingPrinciple, year, period, mainAccounts[0].getFormattedId(), mainAccounts[1].getFormattedId(),
				mainAccounts[2].getFormattedId(), mainAccounts[3].getFormattedId(), mainAccounts[4].getFormattedId(), mainAccounts[5].getFormattedId(), mainAccounts[6].getFormattedId(),
				mainAccounts[7].getFormattedId(), mainAccounts[8].getFormattedId());
		// The business object returns the new record in slot 0 and an error text in slot 1; a
		// non-null error keeps the form in add mode so the user can correct the input.
		if (result[1] != null)
		{
			String messageText = (String) result[1];
			dataObject.addUIObject(new Message(messageText, "error"));
			return dataObject;
		}
		// vmas now points to the new record; the following showForm reloads it from the first
		// combo box option, which is the newest scheme.
		vmas = (ValuationMainAccount) result[0];

		/*
		 * Fill the combo box
		 */
		fillComboBox();

		/*
		 * Return to the display mode
		 */
		return showForm(dataObject);
	}

	/**
	 * Make the form usable for editing the valuation main account.
	 *
	 * @param dataObject
	 * @return ESP DataObject
	 * @throws Exception
	 */
	public DataObject editForm(DataObject dataObject) throws Exception
	{
		/*
		 * Set the various components on the panel
		 */
		schemes.setHidden(false);
		// The combo box is read-only so vmas, loaded by setValues for the shown option, stays the
		// record being updated.
		schemes.setReadonly(true);
		validFrom.setMandatory(false);
		validFrom.setHidden(true);

		/*
		 * Remove all the actions before adding the ones for this mode
		 */
		removeActions();

		/*
		 * Add the edit action to the toolbar
		 */
		fbMain.addAction(editOKAction);

		/*
		 * Add the back action to the toolbar
		 */
		fbMain.addAction(backToMainAction);

		/*
		 * Set the main accounts to able to write
		 */
		editOKAction.setDefault(true);
		editOKAction.setValidationEnabled(true);
		for (int i = 0; i < jteLength; i++)
		{
			if (i != 9 && i != 10)
				mainAccounts[i].setReadonly(false);
		}

		return dataObject;
	}

	/**
	 * Edit the valuation main account.
	 *
	 * @param dataObject
	 * @return Esp DataObject
	 * @throws Exception
	 */
	public DataObject edit(DataObject dataObject) throws Exception
	{
		String messageText;

		/*
		 * Update the objects in the database
		 */
		messageText = ValuationMainAccountBO.update(vmas, mainAccounts[0].getFormattedId(), mainAccounts[1].getFormattedId(), mainAccounts[2].getFormattedId(),
				mainAccounts[3].getFormattedId(), mainAccounts[4].getFormattedId(), mainAccounts[5].getFormattedId(), mainAccounts[6].getFormattedId(), mainAccounts[7].getFormattedId(),
				mainAccounts[8].getFormattedId());
		if (messageText != null)
		{
			dataObject.addUIObject(new Message(messageText, "error"));
			return dataObject;
		}

		/*
		 * Return to the display mode
		 */
		return showForm(dataObject);
	}

	/**
	 * Make the form usable for deleting the valuation main account.
	 *
	 * @param dataObject
	 * @return ESP DataObject
	 * @throws Exception
	 */
	public DataObject deleteForm(DataObject dataObject) throws Exception
	{
		/*
		 * Set the various components on the panel
		 */
		schemes.setHidden(false);
		// The combo box is read-only so the scheme cannot change between confirming and deleting
		// vmas.
		schemes.setReadonly(true);
		validFrom.setMandatory(false);
		validFrom.setHidden(true);

		/*
		 * Remove all the actions before adding the ones for this mode
		 */
		removeActions();

		/*
		 * Add the delete action to the toolbar
		 */
		fbMain.addAction(deleteOKAction);

		/*
		 * Add the back action to the toolbar
		 */
		fbMain.addAction(backToMainAction);

		/*
		 * Set the main accounts to unable to write
		 */
		deleteOKAction.setDefault(true);
		deleteOKAction.setValidationEnabled(true);
		// Like the other loops this one skips 9 and 10, which have no field in mainAccounts.
		for (int i = 0; i < jteLength; i++)
		{
			if (i != 9 && i != 10)
				mainAccounts[i].setReadonly(true);
		}

		return dataObject;
	}

	/**
	 * Delete the valuation main account.
	 *
	 * @param dataObject
	 * @return Esp DataObject
	 * @throws Exception
	 */
	public DataObject delete(DataObject dataObject) throws Exception
	{
		String messageText;

		/*
		 * Delete the valuation main account
		 */
		messageText = ValuationMainAccountBO.delete(vmas);
		if (messageText != null)
		{
			dataObject.addUIObject(new Message(messageText, "error"));
			return dataObject;
		}

		/*
		 * Fill the combo box
		 */
		fillComboBox();

		/*
		 * Set the values after the delete, to show the first valuation main
		 * account scheme in the combo box
		 */
		new ComboBoxChangeAction().execute(dataObject);

		/*
		 * Return to the display mode
		 */
		return showForm(dataObject);
	}

	/**
	 * Close the information window.
	 *
	 * @param dataObject
	 * @return Esp DataObject
	 * @throws Exception
	 */
	public DataObject closeWindow(DataObject dataObject) throws Exception
	{
		window.closeWindow(dataObject);
		return dataObject;
	}

	/**
	 * Remove all the actions in the toolbar.
	 *
	 * @throws Exception
	 */
	public void removeActions() throws Exception
	{
		fbMain.removeAction("Button.OK");
		fbMain.removeAction("Button.Back");
		fbMain.removeAction("Button.Add");
		fbMain.removeAction("Button.Edit");
		fbMain.removeAction("Button.Delete");
	}

	/**
	 * Set the various values in the main accounts.
	 *
	 * @throws Exception
	 */
	protected void setValues() throws Exception
	{
		/*
		 * Get the selected option from the combo box and split the string in
		 * year + period
		 */
		String value = schemes.getSelectedOptionValue();
		if (value == null)
			return;
		// The option value is built in fillComboBox as bookYearFrom + "-" + periodFrom, so a
		// four-digit year is assumed: "2023-7" gives year 2023 (chars 0..3) and period 7 (from
		// char 5). A year of another width would split wrongly.
		int year = Integer.parseInt(value.substring(0, 4));
		int period = Integer.parseInt(value.substring(5));

		/*
		 * Get the related object from the database
		 */
		Object objects[] = ValuationMainAccountBO.get(dbData, companyId, cora, id, accountingPrinciple, year, period);
		// A missing record leaves vmas null and clears all nine fields, so a later edit or delete
		// works on null.
		vmas = (ValuationMainAccount) objects[0];

		/*
		 * If the object has been found
		 */
		if (vmas != null)
		{
			mainAccounts[0].setValue(vmas.getMainAccountId1());
			mainAccounts[1].setValue(vmas.getMainAccountId2());
			mainAccounts[2].setValue(vmas.getMainAccountId3());
			mainAccounts[3].setValue(vmas.getMainAccountId4());
			mainAccounts[4].setValue(vmas.getMainAccountId5());
			mainAccounts[5].setValue(vmas.getMainAccountId6());
			mainAccounts[6].setValue(vmas.getMainAccountId7());
			mainAccounts[7].setValue(vmas.getMainAccountId8());
			mainAccounts[8].setValue(vmas.getMainAccountId9());
		} else
		{
			mainAccounts[0].setValue();
			mainAccounts[1].setValue();
			mainAccounts[2].setValue();
			mainAccounts[3].setValue();
			mainAccounts[4].setValue();
			mainAccounts[5].setValue();
			mainAccounts[6].setValue();
			mainAccounts[7].setValue();
			mainAccounts[8].setValue();
		}
	}

	/**
	 * Fill the combo box.
	 *
	 * @throws Exception
	 */
	private void fillComboBox() throws Exception
	{
		/** Remove all options from the combo box */
		schemes.removeUIObjects(Option.class, false);

		/** Declare the query */
		ValuationMainAccountQuery query = new ValuationMainAccountQuery(dbData, companyId, cora, id, accountingPrinciple + "");

		/*
		 * Get all the valuation main accounts ordered by book year and period
		 */
		Collection<?> maSchemes = query.fetchData(null, "bookYearFrom, periodFrom", null, 0);

		/** Convert to an array */
		Object maSchemesArray[] = maSchemes.toArray();

		/** Add them newest first and select the first one */
		String labval;
		ValuationMainAccount maScheme;
		boolean selected = true;
		// The query orders oldest first, so walking the array backwards lists the newest scheme
		// first and selects it; with no schemes the combo box stays empty and setValues returns
		// early.
		for (int i = maSchemesArray.length - 1; i >= 0; i--)
		{
			maScheme = (ValuationMainAccount) maSchemesArray[i];
			labval = maScheme.getBookYearFrom() + "-" + maScheme.getPeriodFrom();
			schemes.addOption(labval, labval, selected);
			selected = false;
		}
	}

	/**
	 * The class to handle the combo box OnChange action.
	 *
	 */
	private class ComboBoxChangeAction extends Action
	{
		private static final long serialVersionUID = 3064534779286620621L;

		/**
		 * Create the action.
		 */
		public ComboBoxChangeAction()
		{
			super();
			return;
		}

		/**
		 * Set the values associated with the newly selected valuation main
		 * account in the combo box.
		 *
		 * @param dataObj
		 */
		public boolean execute(DataObject dataObj) throws Exception
		{
			setValues();

			return true;
		}
	}
}
