package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FormattedField;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Company;

/**
	This class is a field containing an asset ID.

 **/

public class AssetField extends Field implements FormattedField {
	private static final long serialVersionUID = 7056270241102677828L;
	private Company company;
	private boolean credit;
	private Transformer transformer = null;

	/**
		This is the constructor with the company and the credit flag.

		@param company		The company data object.
		@param credit		Whether the id belongs to a credit.
		@throws Exception	Any unexpected exception.
	 **/
	public AssetField(Company company, boolean credit) throws Exception {
		super("Label.Id", "upper");
		this.company = company;
		this.credit = credit;
		setHelpId("Label.AssetId");

		// The field gets number type only when asset ids for this company, and for credits if
		// credit is set, are numeric.
		if (AssetBO.isIdNumeric(company, credit))
			setType("number");
	}

	/**
	 * This method is invoked if the field value is changed.
	 *
	 */
	@Override
	public Field setValue(String value) {
		// transformer is never set in this class, so values pass through unchanged unless it is
		// assigned.
		if (transformer != null)
			value = (String)transformer.transform(value);
		return super.setValue(value);
	}

/**
	Return the formatted id.

	@return       The formatted id.
 **/
	public String getFormattedId() throws Exception {
		return AssetBO.formatId(company, getValue(), credit);
	}
}
