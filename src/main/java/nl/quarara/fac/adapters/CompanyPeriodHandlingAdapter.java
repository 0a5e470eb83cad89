/*
 * Shows and saves the period-handling settings of a single company. The constructor builds a float
 * bar whose default, validating OK button posts back to edit on this adapter, next to the
 * inherited finish action. show loads the company by companyId, builds a CompanyPanels limited to
 * the period-handling fields and puts a header, the panels and the float bar on the page. edit
 * reuses the panels that show created, so show must run before edit.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;

public class CompanyPeriodHandlingAdapter extends FACProcessAwareAdapter  {
	private static final long serialVersionUID = 8841673750144901517L;
    public static final String PAGE = CompanyPeriodHandlingAdapter.class.getName();
    private CompanyPanels panels;
    private FloatBar fbEdit;

    private Company company;

    public CompanyPeriodHandlingAdapter(ESPProcess process, DataObject parms) throws Exception {
    	super(process, parms);

        // Without a company id the constructor stops here, so initialize never runs and fbEdit
        // stays unset.
        if (companyId == null)
          return;
    	initialize(parms);
    }

    protected void initialize(DataObject parms) throws Exception{

    	fbEdit = new FloatBar();
        Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("edit");
        editOK.setDefault(true);
        editOK.setValidationEnabled(true);
        fbEdit.addAction(editOK);
        fbEdit.addAction(finish);

    }

    public DataObject show(DataObject parms) throws Exception {
    	// CompanyBO.get returns an array whose first element is the company; the other elements
    	// are not read here.
    	company = (Company) CompanyBO.get(dbData, companyId)[0];
    	panels = new CompanyPanels(loginHelper, dbData, env, company.retrieveNumberOfPeriods(), governmentActivated, company);
    	panels.setValues();
        panels.showPeriodHandlingStuffOnly();
    	clearScreen(true, false, true);
        parms.addUIObject(new Header("Title.CompanyPeriodHandling", "screen_name"));
        parms.addUIObject(panels.mainPanel);
        parms.addUIObject(panels.mainTabPanel);
        parms.addUIObject(fbEdit);
        return parms;
    }

    public DataObject edit(DataObject parms) throws Exception {
    	// A non-null result from update is treated as an error text: the page stays open with that
    	// message, while null ends the process through finish.
    	String message = panels.update();
    	if (message != null) {
    		parms.addUIObject(new Message(message, "error"));
    		return parms;
    	}
        return finish(parms);
    }
}
