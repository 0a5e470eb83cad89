/*
 * Input field for a company id that offers a lookup over CompanyQuery with an id column and a
 * description column, and shows the company's description beside the value. Both setValue and
 * validate load the Company through CompanyBO and keep it, so getCompany returns whatever the last
 * of those calls found.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.queries.CompanyQuery;
import nl.quarara.jsql.DBData;

public class CompanyReferenceField extends ODBQueryReferenceField {
	private static final long serialVersionUID = -1315358237218283836L;
private static final String[] NAMES = new String[]{"id","description"};
private static final String[] LABELS = new String[]{"Label.Company", "Label.Description"};
/**
 * The sizes pair with NAMES by position: 70 for the id column and 500 for the description column.
 */
private static final short[] SIZES = new short[]{70, 500};

private DBData dbData;
private Company company;

public CompanyReferenceField(DBData dbData) throws Exception {
	// The first label doubles as the field's own label.
	super(LABELS[0],"upper", new CompanyQuery(dbData), Company.class);

	this.dbData = dbData;

	setName(getClass().getName());
	setTableFields(NAMES);
	setTableHeaderLabels(LABELS);
	setValueField(NAMES[0]);
	setDescriptionField(NAMES[1]);
	setTableKeys(new String[]{NAMES[0]});
	setTableHeaderSizes(SIZES);
	// The id input is limited to 7 characters, and the description shown next to it to 50.
	setLength(7);
	setMaxLength(7);
	setDescriptionLength(50);
	setSearchFields(NAMES);
	setSearchFieldLabels(LABELS);
}

/**
 * @see nl.quarara.esp.uiobjects.Field#setValue(String)
 */;
public Field setValue(String value) {
	super.setValue(value);
	// A null value returns early, keeping the previous company and description.
	if (value == null)
		return this;
	// The company is cleared first, so a failed lookup leaves it null rather than stale.
	company = null;
	try {
		// Any exception from the lookup is swallowed, which leaves company null and the
		// description unchanged.
		company = (Company)CompanyBO.get(dbData, value)[0];
		if(company != null)
			setDescription(company.getDescription());
	} catch (Exception e) {;}

	return this;
}

/**
 * Overwrite of validate() from super class
 * method updates the descriptionfield (companies description)
 * and throws UserErrorMessage on invalid entries
 * @see nl.quarara.esp.uiobjects.Field
 */;
public void validate() throws Exception {
	super.validate();
	// A blank value clears the description and passes without any lookup; company keeps its
	// previous value.
	if (getValue().trim().length() == 0) {
		setDescription("");
		return;
	}
	// The second array element holds an error text; when it is non-null, the field is tagged
	// invalid and that text is thrown as a UserErrorMessage.
	Object[] retObj = CompanyBO.get(dbData, getValue().trim());
	if (retObj[1] != null) {
		setInvalidTag();
		throw new UserErrorMessage((String)retObj[1]);
	}
	company = (Company)retObj[0];
	setDescription(company.getDescription());
}

public Company getCompany() {
	return company;
}
}
