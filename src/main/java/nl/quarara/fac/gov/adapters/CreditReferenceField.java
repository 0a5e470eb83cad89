/*
 * Lookup field for the credits of one company. The select window lists id and description from a
 * CreditQuery, and validate checks a typed or selected id through CreditBO, fills the description
 * and keeps the credit for getCredit. When the company uses numeric ids, the field and its id
 * column become number type, and values pass through a NumericIdTransformer both in setValue and
 * in the table.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FormattedField;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.queries.CreditQuery;

public class CreditReferenceField extends ODBQueryReferenceField implements FormattedField {

	private static final long serialVersionUID = 8404649962947926067L;
	
	private static final String[] NAMES   = { "id", "description" };
	private static final String[] LABELS  = { "Label.Id", "Label.Description" };
	private static final short[] SIZES    = { 100, 500 };
				
	private Transformer transformer = null;
	private Company company;
	private Credit credit;
	private boolean includeClosedCredits;

	public CreditReferenceField(Company theCompany, boolean theIncludeClosedCredits) throws Exception {
		// The query already honours the include-closed flag; validate repeats a state check for
		// ids that are typed in.
		super(LABELS[0], "upper",
			new CreditQuery(theCompany.getDBData(), theCompany.getId(), theIncludeClosedCredits, false), Credit.class);	
			
		this.company = theCompany;
		this.includeClosedCredits = theIncludeClosedCredits;

		setName(this.getClass().getName());
		setTableFields(NAMES);
		setTableHeaderLabels(LABELS);
		setValueField(NAMES[0]);
		setDescriptionField(NAMES[1]);
		setTableKeys(new String[] { NAMES[0] });
		setTableHeaderSizes(SIZES);
		setLength(10);
		setMaxLength(10);
		setDescriptionLength(50);
		setSearchFields(NAMES);
		setSearchFieldLabels(LABELS);
		
		if (CreditBO.isIdNumeric(theCompany)) {
			this.setType("number");
			this.setTableColumnTypes(new String[] { "number", null });
			transformer = new NumericIdTransformer();
			this.setTableTransformers(new Transformer[] { transformer, null });
		} 
		
	}
	
	@Override
	public Field setValue(String value) {
		// transformer is set only for numeric-id companies; otherwise the value is stored as
		// given.
		if (transformer != null)
			value = (String)transformer.transform(value);
		return super.setValue(value);
	}
	
	protected void beforeSelectWindowHook(DataObject anObject) throws Exception {
		// Force a new table to be created every time the window is created
		commonTable = null;

		// Force the table to be re-loaded every time the select window is show
		setReloadNeeded(true);
	}
	
	protected boolean selectedValueExecuteHook(DataObject anObject) {
    	Credit credit = (Credit)getSelectedObject();
    	// A failing setValue is swallowed, and true is still returned, so the selection goes
    	// ahead.
    	try {
			setValue(credit.getId());
		} catch (Exception e) {
		}

		return true; // do the setValue!
	}
	
	@Override
	public void validate() throws Exception {
		super.validate();

		// An empty value clears the description and skips the lookup; credit keeps whatever value
		// it had before.
		if (getValue().trim().length() == 0) {
			setDescription("");
			return;
		}
	
		// CreditBO.get returns the credit at index 0 and an error text at index 1. A non-null
		// error marks the field invalid and is thrown as a user error.
		Object[] result = CreditBO.get(company, getValue().trim());
		if (result[1] != null) {
			setInvalidTag();
			throw new UserErrorMessage((String)result[1]);
		}
		
		credit = (Credit) result[0];
		// Unless includeClosedCredits is set, a credit in state 4 is rejected with key_not_found.
		if (!includeClosedCredits && credit.getState() == 4) {
			setInvalidTag();
			throw new UserErrorMessage("key_not_found");
		}	
		setDescription(credit.getDescription());
	}
	
	public Credit getCredit() {
		return credit;
	}

	/**
	 * Formats the current raw value with the company's credit-id formatting.
	 */
	public String getFormattedId() throws Exception {
		return CreditBO.formatId(company, this.getValue());
	}	
}
