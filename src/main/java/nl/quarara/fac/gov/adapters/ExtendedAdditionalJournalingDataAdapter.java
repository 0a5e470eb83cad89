/*
 * Window for viewing and mass-editing four fixed dimensions of additional journaling data for one
 * asset type and accounting principle, one column per journaling term. initialize builds the grid
 * once: a read-only main-account row and four editable dimension rows. show reads the asset type,
 * principle and main-account fields from process attributes, fills the grid through setValues and
 * opens a new window. edit passes all dimension fields to
 * AdditionalJournalingDataBO.handleMassUpdate and closes on success. showInfoWindow makes every
 * row read-only and sets info, which stays true for the adapter's lifetime, so later show calls
 * also omit the buttons.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.FMSReferenceField;
import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.boadapters.AdditionalJournalingDataBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.util.NameValuePair;

public class ExtendedAdditionalJournalingDataAdapter extends FACProcessAwareAdapter {

	private static final long serialVersionUID = -7950678473766631945L;

	public static final String PAGE = ExtendedAdditionalJournalingDataAdapter.class.getName();
	
	private Company company;
	private AssetType assetType;
	private FieldGroup theFieldGroup;
	private Action backAction;
	private Action editOKAction;
	/**
	 * Each array holds nine fields, one per built term index 0 to 8. theMainAccounts is replaced
	 * in show by the caller's fields, which are the source for the read-only mainAccounts row.
	 */
	private FinancialReferenceField[] theMainAccounts = new FinancialReferenceField[9];
	private FinancialReferenceField[] mainAccounts = new FinancialReferenceField[9];
	private FinancialReferenceField[] costCentres = new FinancialReferenceField[9];
	private FinancialReferenceField[] costUnits = new FinancialReferenceField[9];
	private FinancialReferenceField[] activities = new FinancialReferenceField[9];
	private FinancialReferenceField[] achievements = new FinancialReferenceField[9];
	/**
	 * Holds the term count only when the fields were built, otherwise 0; showInfoWindow, edit and
	 * setValues use it to tell whether fields exist.
	 */
	private int jteLength = 0;
	private Window window;
	private int accountingPrinciple = 1;
	
	private boolean info = false;
	
	public ExtendedAdditionalJournalingDataAdapter(ESPProcess process, DataObject dataObject) throws Exception {
		super(process, dataObject);
		if( companyId == null ) return;
		
		initialize(dataObject);

	}

	protected void initialize(DataObject dataObject) throws Exception {
		// Without government activation nothing is built and jteLength stays 0.
		if (!governmentActivated)
			return;

		company = (Company)CompanyBO.get(dbData, companyId)[0];	
		
		theFieldGroup = new FieldGroup("");
		theFieldGroup.forceBorder(true);
		
		ESPGridLayout grid = new ESPGridLayout();
		theFieldGroup.add(grid);

		grid.setColumnWidths(new short[] {200,300, 100, 100, 100, 100});
		
		// Column 0 holds the row captions (main account, then the four dimension short names);
		// each built term j uses column j+1, with its name in row 0 and its five fields in rows 1
		// to 5.
		grid.add(new Label("Label.MainAccount"), 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

		grid.add(new Label(env.getShortName1()), 0, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		grid.add(new Label(env.getShortName2()), 0, 3, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		grid.add(new Label(env.getShortName3()), 0, 4, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		grid.add(new Label(env.getShortName4()), 0, 5, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		
		Object[] jte = JournalingsTermEnum.getCollection().toArray();
		// Without an operation area no fields are built and jteLength stays 0, so setValues loads
		// nothing.
		if (env.getOperationArea().length() > 0) {
			jteLength = jte.length;
			// The loop stops one short of the term count and skips indices 9 and 10, so only
			// indices below nine reach the nine-slot arrays. With eleven terms, j runs 0 to 9,
			// builds 0 to 8 and skips 9.
			for (int j = 0; j < jteLength -1; j++) {	
				if (j != 9 && j != 10) {
					NameValuePair pair = (NameValuePair)jte[j];
		
					// The third argument is 0 for the main-account row and 1 to 4 for the
					// dimension rows. Only the main account is read-only, and the dimension fields
					// hide their description to fit the 100-wide columns.
					mainAccounts[j] = new FMSReferenceField(loginHelper, pair.getValue(), 0, true);	
					mainAccounts[j].setDiscardLabel(true);
					mainAccounts[j].setReadonly(true);

					costCentres[j] = new FMSReferenceField(loginHelper, pair.getValue(), 1, true);
					costCentres[j].setDiscardLabel(true);
					costCentres[j].showDescription(false);
					costCentres[j].setReadonly(false);
					costUnits[j] = new FMSReferenceField(loginHelper, pair.getValue(), 2, true);
					costUnits[j].setDiscardLabel(true);
					costUnits[j].showDescription(false);
					costUnits[j].setReadonly(false);
					activities[j] = new FMSReferenceField(loginHelper, pair.getValue(), 3, true);		
					activities[j].setDiscardLabel(true);
					activities[j].showDescription(false);
					activities[j].setReadonly(false);
					achievements[j] = new FMSReferenceField(loginHelper, pair.getValue(), 4, true);
					achievements[j].setDiscardLabel(true);
					achievements[j].showDescription(false);
					achievements[j].setReadonly(false);									
					
					grid.add(new Label(pair.getValue()), j+1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
					grid.add(mainAccounts[j], j+1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
					grid.add(costCentres[j], j+1, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
					grid.add(costUnits[j], j+1, 3, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
					grid.add(activities[j], j+1, 4, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
					grid.add(achievements[j], j+1, 5, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
				}
			}
		}
		
		backAction = new Action("Button.Back");
		backAction.setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("close");
		backAction.setDefault(true);
				
		editOKAction = new Action("Button.OK");
		editOKAction.setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("edit");
	}
	
	public DataObject showInfoWindow(DataObject anObject) throws Exception {				
		info = true;

		// Uses the same index rule as initialize, so only fields that were built are touched; with
		// jteLength 0 nothing runs.
		for (int j = 0; j < jteLength -1; j++) {
			if (j != 9 && j != 10) {
				costCentres[j].setReadonly(true);
				costUnits[j].setReadonly(true);
				activities[j].setReadonly(true);
				achievements[j].setReadonly(true);
			}
		}

		anObject = this.show(anObject);

		return anObject;
	}
	
	public DataObject show(DataObject anObject) throws Exception {				
		assetType = (AssetType)this.getProcess().getAttribute("assetType");
		// The accountingPrinciple attribute must be a numeric String; otherwise Integer.parseInt
		// throws and the window does not open.
		accountingPrinciple = Integer.parseInt((String)this.getProcess().getAttribute("accountingPrinciple"));
		theMainAccounts = (FinancialReferenceField[])this.getProcess().getAttribute("mainAccounts");
		setValues();
		
		// A new window is created on every show, so edit's error messages and close act on the
		// most recently shown one.
		window = new Window(this.getProcess().getProcessAdapterName(PAGE), "close");
		window.setWidth(920);
		window.setTop("20%");
		window.setRight("25%");
		window.setLabel("Title.AdditionalJournalingData");
		
		window.add(theFieldGroup);

		if (!info) {
			FloatBar floatBar = new FloatBar();
			floatBar.addAction(backAction);
			floatBar.addAction(editOKAction);
			
			window.add(floatBar);
		}
				
		anObject.addUIObject(window);
		
		return anObject;
	}

	public DataObject edit(DataObject anObject) throws Exception {
		// With no fields built there is nothing to save, so the window just closes.
		if (jteLength == 0)
			return close(anObject);
		String message = AdditionalJournalingDataBO.handleMassUpdate(
				dbData, 
				company, 
				assetType.getId(), 
				accountingPrinciple, 
				costCentres,
				costUnits,
				activities,
				achievements);
		// On failure the error is added to the open window, which stays open for correction.
		if (message != null) {
			window.add(new Message(message, "error"));
			return anObject;
		}
		
		return close(anObject);
	}
	
	public DataObject close(DataObject anObject) throws Exception {
		window.closeWindow(anObject);
		
		return anObject;
	}
	
	private void setValues() throws Exception {
		// Every lookup below uses process code 0.
		int processCode = 0;
		if (jteLength == 0)
			return;
		
		// Loads term indices 0 to 7 with journaling term (i+1)*10: index 0 maps to term 10 and
		// index 7 to term 80. theMainAccounts must hold at least eight fields in the same order.
		for (int i = 0; i < 8; i++) {
			// first clear reference fields
			mainAccounts[i].setValue();
			costCentres[i].setValue();
			costUnits[i].setValue();
			activities[i].setValue();
			achievements[i].setValue();
			
			int journalingTerm = (i+1) * 10;

			String value = theMainAccounts[i].getValue();
			if (value != null && value.length() > 0) {
				// The caller's field is validated before its formatted id is copied; an exception
				// here propagates and stops show.
				theMainAccounts[i].validate();
				value = theMainAccounts[i].getFormattedId();
				
				mainAccounts[i].setValue(value);
			} else {
				mainAccounts[i].setValue();
			}

			Object[] objects = AdditionalJournalingDataBO.get(
					dbData, 
					companyId, 
					assetType.getId(), 
					accountingPrinciple, 
					journalingTerm, 
					processCode);		
			// A null first element means no record is stored, so the dimension fields stay
			// cleared.
			if (objects[0] != null) {
				AdditionalJournalingData ajd = ((AdditionalJournalingData)objects[0]);
					
				costCentres[i].setValue(ajd.getFixedDimension1());
				costUnits[i].setValue(ajd.getFixedDimension2());
				activities[i].setValue(ajd.getFixedDimension3());
				achievements[i].setValue(ajd.getFixedDimension4());
			}
		}
	}
}
