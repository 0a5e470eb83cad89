/*
 * Abstract base for financial lookup fields that holds the dimension index, the validate flag, an
 * optional company, a paging flag and the formatted id, and passes the shared id/description
 * columns to APIReferenceField.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.APIReferenceField;
import nl.quarara.esp.uiobjects.FormattedField;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.Company;

public abstract class FinancialReferenceField extends APIReferenceField implements FormattedField
{
	/**
	 * Null unless a subclass sets it; FMSReferenceField skips its range check while it is null.
	 */
	protected Company company = null;
	protected boolean moreRecs = true;
	protected static final String[] NAMES = new String[] { "id", "description" };
	protected static final String[] LABELS = new String[] { "Label.Id", "Label.Description" };
	protected int index;
	protected boolean validate;
	/**
	 * Empty until a subclass's validate sets it.
	 */
	protected String formattedId = "";

	public FinancialReferenceField(LoginHelper loginHelper, String name, int dimensionIndex, boolean validate) throws Exception
	{
		super(name, NAMES, LABELS);
		index = dimensionIndex;
		this.validate = validate;
	}

	public String getFormattedId()
	{
		return formattedId;
	}

	public int getIndex()
	{
		return index;
	}
}
