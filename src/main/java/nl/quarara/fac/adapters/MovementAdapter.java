/*
 * Shows a window in which the user moves the asset held in process attribute "assetToMove" to new
 * financial dimensions, with an activation period, a financial book period and a description, and
 * passes the move to MovementBP. The constructor runs initialize only when a company id is
 * present; initialize builds the business process, the dimension panels, both period grids and the
 * OK/Cancel bar. movementForm must run before move or close, because it loads the asset, snapshots
 * the current dimension ids into originalIds and creates the window. move fills the five-slot
 * arrays through validateForMove, calls MovementBP.move, publishes the new ids and descriptions as
 * process attributes and closes.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.FinancialDimensionHistoryBO;
import nl.quarara.fac.bp.MovementBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.FinancialDimensionHistory;

public class MovementAdapter extends FACProcessAwareAdapter
{
	private static final long						serialVersionUID	= -8114617457905075384L;

	public static final String						PAGE				= MovementAdapter.class.getName();
	public static final String						RETURNPAGE			= "MovementAdapterReturnPage";
	public static final String						RETURNMETHOD		= "MovementAdapterReturnMethod";

	private Company									company;

	private AssetDimensionPanels					panels;

	private FieldGroup								finDimensionPanel;

	private BookYearPeriodGrid						activationPeriod;

	private BookYearPeriodGrid						financialBookPeriod;

	private FloatBar								fbMove;

	/**
	 * Dimension ids as they were when the form was built, one slot per dimension index 0..4; a
	 * slot is "" when the panel has no field for it.
	 */
	private String[]								originalIds			= new String[5];

	private String[]								originalDsc			= new String[5];

	/**
	 * Formatted ids per dimension, passed to MovementBP.move and compared against the history
	 * record.
	 */
	private String[]								fids				= new String[5];

	/**
	 * Trimmed current ids, compared with originalIds to detect a change and published as
	 * "NewFinDimIds" on success.
	 */
	private String[]								ids					= new String[5];

	private String[]								dsc					= new String[5];

	private String[]								historicalIds		= new String[5];

	/**
	 * Stays 0 unless a change is found only against the dimension history; it then holds the
	 * asset's dimension start year, and limitPeriod holds its start period.
	 */
	private int										limitYear;

	private int										limitPeriod;

	private Asset									asset;

	private AssetType								assetType;

	private Window									window;

	/**
	 * Set by validateForMove from the activation grid; the financial year and period come from the
	 * book period grid.
	 */
	private int										movementBookYear;

	private int										movementPeriod;

	private int										financialYear;

	private int										financialPeriod;

	private Field									description			= new Field("Label.Description");

	private MovementBP								businessProcess;

	/**
	 * @param process Represents a running process
	 * @param dataObject DataObject containing information from client
	 * @throws Exception if error occurs
	 */
	public MovementAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);

		// Without a company id, initialize is skipped and businessProcess, panels and fbMove stay
		// null.
		if (companyId == null)
			return;

		initialize(dataObject);
	}

	/**
	 * Perform initialization of the adapter
	 * 
	 * @param dataObject DataObject containing information from client
	 * @throws Exception
	 */
	private void initialize(DataObject dataObject) throws Exception
	{
		// Takes the first element of the array returned by CompanyBO.get.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		businessProcess = new MovementBP(company, numberOfPeriods);
		panels = new AssetDimensionPanels(loginHelper, dbData, env, company, false);

		// The activation grid is limited to bookYearMin..bookYearMax and numberOfPeriods, and must
		// be filled in.
		activationPeriod = new BookYearPeriodGrid("Label.FACStartPeriod", bookYear, bookYearMin, bookYearMax, numberOfPeriods);
		activationPeriod.setMandatory(true);
		financialBookPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);

		// OK calls move on this page with client validation and is the default button; Cancel
		// calls close.
		Action movementOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("move");
		movementOK.setDefault(true);
		movementOK.setValidationEnabled(true);

		fbMove = new FloatBar();
		fbMove.addAction(movementOK);
		fbMove.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));
	}

	/**
	 * Show movement entry form
	 * 
	 * @param dataObject DataObject containing information from client
	 * @return DataObject containing information for client
	 * @throws Exception
	 */
	public DataObject movementForm(DataObject dataObject) throws Exception
	{
		asset = (Asset) getProcess().getAttribute("assetToMove");

		// A non-null message means the asset still has unposted transactions; only the error is
		// returned and no window is built.
		String message = businessProcess.hasNotPostedTransactions(asset);
		if (message != null)
		{
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// Slots 0 and 1 fill the activation grid; slots 2 and 3 fill the financial book period
		// grid.
		String[] yps = businessProcess.retrieveYearsAndPeriods(asset);
		activationPeriod.setValues(yps[0], yps[1]);
		financialBookPeriod.setValues(yps[2], yps[3]);

		assetType = (AssetType) getProcess().getAttribute("assetToMoveAssetType");
		finDimensionPanel = panels.initializeFINDimensionPanel(asset, assetType, null, null);

		limitYear = 0;
		limitPeriod = 0;

		// Must follow initializeFINDimensionPanel, because it reads the dimension fields that this
		// call creates.
		saveOriginalValues();

		FieldGroup fgMove = new FieldGroup();
		fgMove.add(activationPeriod);
		fgMove.add(financialBookPeriod);

		ESPGridLayout grid = new ESPGridLayout();
		// Only the label column gets a width (198); the second column keeps the default 0.
		short[] columnWidths = new short[2];
		columnWidths[0] = 198;
		grid.setColumnWidths(columnWidths);
		grid.setPaddingBottom(0);
		grid.setPaddingTop(0);

		Label label = new Label("Label.Description");
		grid.add(label, 0, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

		description.setDiscardLabel(true);
		description.setValue();
		description.setLength(30);
		description.setMaxLength(30);

		grid.add(description, 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

		fgMove.add(grid);

		// The window's own close goes to the close method, which also redirects back.
		window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setLabel("Title.EditFinancialDimensions");
		window.setTop("10%");
		window.setRight("15%");
		window.add(finDimensionPanel);
		window.add(fgMove);
		window.add(fbMove);

		dataObject.addUIObject(window);

		return dataObject;

	}

	/**
	 * Move this asset
	 * 
	 * @param dataObject DataObject containing information from client
	 * @return DataObject containing information for client
	 */
	public DataObject move(DataObject dataObject) throws Exception
	{
		panels.validateDimensionForm();

		boolean error = validateForMove(dataObject);
		if (error)
			return dataObject;

		// The description is trimmed, and the limit period set by validateForMove is passed along;
		// a non-null result is an error to show instead of closing.
		String message = businessProcess.move(asset, movementBookYear, movementPeriod, financialYear, financialPeriod, fids, description.getValue().trim(),
				loginHelper.getUser(), limitYear, limitPeriod, -1, 0);

		if (message != null)
		{
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// The calling page reads these attributes after the redirect done by close.
		getProcess().setAttribute("NewFinDimIds", ids);
		getProcess().setAttribute("NewFinDimDescriptions", dsc);
		return close(dataObject);
	}

	/**
	 * Validate the given data for movement of an asset
	 * 
	 * @param dataObject DataObject containing information from client
	 * @return boolean true if error is found, false if data is ok
	 * @throws Exception
	 */
	private boolean validateForMove(DataObject dataObject) throws Exception
	{
		boolean error = false;
		String[] errors = (String[]) null;

		// Both period checks always run, so the user sees the errors of both grids at once.
		movementBookYear = activationPeriod.getBookYear().getIntValue();
		movementPeriod = activationPeriod.getPeriod().getIntValue();
		errors = businessProcess.validateFACYearAndPeriod(asset, movementBookYear, movementPeriod);
		if (errors != null)
		{
			error = true;
			addErrors(dataObject, errors);
			activationPeriod.setInvalidTag();
		}

		financialYear = financialBookPeriod.getBookYear().getIntValue();
		financialPeriod = financialBookPeriod.getPeriod().getIntValue();
		// bookYearMin and bookYearMax are parsed here, so a non-numeric value throws
		// NumberFormatException.
		errors = businessProcess.validateFINYearAndPeriod(financialYear, financialPeriod, Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if (errors != null)
		{
			error = true;
			addErrors(dataObject, errors);
			financialBookPeriod.setInvalidTag();
		}

		// Clearing first makes a dimension without a field compare as "", the same as its
		// originalIds slot.
		for (int i = 0; i < 5; i++)
		{
			fids[i] = "";
			ids[i] = "";
			dsc[i] = "";
		}

		if (panels.financialDimension[0] != null)
			fillUpArrays(panels.financialDimension[0], 0);

		if (panels.financialDimension[1] != null)
			fillUpArrays(panels.financialDimension[1], 1);

		if (panels.financialDimension[2] != null)
			fillUpArrays(panels.financialDimension[2], 2);

		if (panels.financialDimension[3] != null)
			fillUpArrays(panels.financialDimension[3], 3);

		if (panels.financialDimension[4] != null)
			fillUpArrays(panels.financialDimension[4], 4);

		boolean dimensionsChanged = false;
		int count = 0;
		// found ends on the last changed index; it is read only when a change was seen, so 9 is
		// never used as an index.
		int found = 9; // no dimension found
		limitYear = 0;
		limitPeriod = 0;

		// Example: originals {"A","B","","",""} and current {"A","C","","",""} give count 1 and
		// found 1.
		for (int i = 0; i < 5; i++)
		{
			if (!originalIds[i].equals(ids[i]))
			{
				dimensionsChanged = true;
				count++;
				found = i;
			}
		}
		if (!dimensionsChanged)
		{
			// With no visible change, a movement dated before the asset's dimension start period
			// is checked against the last history record for the movement period, using the
			// formatted ids.
			if (PeriodHelper.isBefore(movementBookYear, movementPeriod, asset.getFinDimYearFrom(), asset.getFinDimPeriodFrom()))
			{
				FinancialDimensionHistory historicalDimensions = FinancialDimensionHistoryBO.getLast(asset, movementBookYear, movementPeriod);
				if (historicalDimensions != null)
				{
					historicalIds[0] = historicalDimensions.getFinDimId1();
					historicalIds[1] = historicalDimensions.getFinDimId2();
					historicalIds[2] = historicalDimensions.getFinDimId3();
					historicalIds[3] = historicalDimensions.getFinDimId4();
					historicalIds[4] = historicalDimensions.getFinDimId5();

					for (int i = 0; i < 5; i++)
					{
						if (!historicalIds[i].equals(fids[i]))
						{
							dimensionsChanged = true;
							count++;
							found = i;
							// Example: dimensions valid from 2023/4 and a move in 2023/1 whose
							// history differs give limitYear 2023 and limitPeriod 4.
							limitYear = asset.getFinDimYearFrom();
							limitPeriod = asset.getFinDimPeriodFrom();
						}
					}
				}
			}
		}

		if (!dimensionsChanged)
		{
			dataObject.addUIObject(new Message("NoDimensionsionsChanged", "error"));
			error = true;
		}

		// A blank description gets a default only when validation passed: the translated
		// "Label.MiscDimsChanged" text for several changes, otherwise the translated
		// "Label.Change.short" text, a space and the name of the single changed dimension from
		// finTexts.
		if ((!error) && (description.getValue().trim().equals("")))
		{
			if (count > 1)
				description.setValue(dataObject.translate("Label.MiscDimsChanged", dataObject.getLocale()));
			else
				description.setValue(dataObject.translate("Label.Change.short", dataObject.getLocale()) + " " + panels.finTexts[found]);
		}

		return error;
	}

	/**
	 * @param dataObject DataObject containing information from client
	 * @param errors String[]
	 * @throws Exception
	 */
	private void addErrors(DataObject dataObject, String[] errors) throws Exception
	{
		// Null and blank entries in the errors array are skipped.
		for (int i = 0; i < errors.length; i++)
			if ((errors[i] != null) && (errors[i].trim().length() > 0))
				dataObject.addUIObject(new Message(errors[i], "error"));
	}

	/**
	 * Initialize arrays
	 * 
	 * @throws Exception
	 */
	private void saveOriginalValues() throws Exception
	{
		// Ids for absent dimension fields are reset to ""; descriptions are not reset.
		for (int i = 0; i < 5; i++)
			originalIds[i] = "";

		if (panels.financialDimension[0] != null)
		{
			originalIds[0] = panels.financialDimension[0].getValue();
			originalDsc[0] = panels.financialDimension[0].getDescription();
		}

		if (panels.financialDimension[1] != null)
		{
			originalIds[1] = panels.financialDimension[1].getValue();
			originalDsc[1] = panels.financialDimension[1].getDescription();
		}

		if (panels.financialDimension[2] != null)
		{
			originalIds[2] = panels.financialDimension[2].getValue();
			originalDsc[2] = panels.financialDimension[2].getDescription();
		}

		if (panels.financialDimension[3] != null)
		{
			originalIds[3] = panels.financialDimension[3].getValue();
			originalDsc[4] = panels.financialDimension[3].getDescription();
		}

		if (panels.financialDimension[4] != null)
		{
			originalIds[4] = panels.financialDimension[4].getValue();
			originalDsc[4] = panels.financialDimension[4].getDescription();
		}
	}

	/**
	 * Fill up the arrays in order to define the correct values of the financial dimensions
	 * 
	 * @param financialDimension FinancialReferenceField
	 * @param index int number of the financial dimension
	 * @throws Exception
	 */
	private void fillUpArrays(FinancialReferenceField financialDimension, int index) throws Exception
	{
		// Value and description are trimmed, so both must be non-null.
		fids[index] = financialDimension.getFormattedId();
		ids[index] = financialDimension.getValue().trim();
		dsc[index] = financialDimension.getDescription().trim();
	}

	/**
	 * 
	 * @param dataObject DataObject containing information from client
	 * @return DataObject containing information for client
	 * @throws Exception if error occurs
	 */
	public DataObject close(DataObject dataObject) throws Exception
	{
		// Sluit de window
		window.closeWindow(dataObject);
		// ga terug naar de page vanwaar de move is gestart
		dataObject.addUIObject(new RedirectAction(getProcess().getAttribute(RETURNPAGE).toString(), getProcess().getAttribute(RETURNMETHOD).toString(),
				getProcess().getProcessId()));

		return dataObject;
	}
}
