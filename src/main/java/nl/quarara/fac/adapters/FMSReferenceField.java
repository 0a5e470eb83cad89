/*
 * Lookup field for a journal, ledger account, dimension or administration code held in the FMS
 * system, picked by a numeric index. The constructor sizes and types the field from FMSHelper's
 * dimension attributes. getNextCollection pages through id/description pairs for the pick list,
 * and createTableRow turns each pair into a two-column row. Values are stored unformatted through
 * setValue. validate fills formattedId, checks that the key exists and, when a company is set,
 * checks the company's range for dimensions 1 to 4. A change listener refreshes the description
 * except while a list pick is being applied.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.Collection;

import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.TableHeader;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.util.NameValuePair;

public class FMSReferenceField extends FinancialReferenceField
{
	private static final long serialVersionUID = 2846852398310739108L;
	private FMSHelper fmsHelper;
	/**
	 * Cleared by setSelectedObject only while it sets the value, so MyListener returns early for
	 * that change; true at all other times.
	 */
	private boolean checkEvent = true;

	public FMSReferenceField(LoginHelper loginHelper, String name, int dimensionIndex, Company company) throws Exception
	{
		// Always validates; company is assigned only after the chained constructor returns, so it
		// is still null while that constructor runs.
		this(loginHelper, name, dimensionIndex, true);
		this.company = company;
	}

	public FMSReferenceField(LoginHelper loginHelper, String name, int dimensionIndex, boolean validate) throws Exception
	{
		super(loginHelper, name, dimensionIndex, validate);
		index = dimensionIndex;
		fmsHelper = new FMSHelper(loginHelper);

		if (dimensionIndex == -2)
		{ // administration
			// Index -2 is the administration code: five upper-case characters, with no attribute
			// lookup in FMSHelper.
			setLength(5);
			setMaxLength(5);
			setType("upper");
		}
		else
		{
			// atts[0] is the type flag ("N" gives a number field, anything else upper case) and
			// atts[1] the maximum length as text; Integer.parseInt throws if it is not a number.
			String[] atts = fmsHelper.getDimensionAttributes(dimensionIndex);

			if (atts[0].equals("N"))
				setType("number");
			else
				setType("upper");

			setMaxLength(Integer.parseInt(atts[1]));
			setLength(10);
		}

		setPositionFields(new String[] { NAMES[0] });
		setSearchFields(new String[] { NAMES[1] });
		setDescriptionLength(40);
		determineHelpId();
		this.addOnChangeListener(new MyListener());
	}

	private void determineHelpId() throws Exception
	{
		switch (index)
		{
			case -1: // Journal
				setHelpId("GLDayBook");
				break;
			case 0: // General Ledger
				setHelpId("GLMainAccount");
				break;
			case 10:
			case 11:
			case 12:
				setHelpId("EXTDimension");
				break;
			default:
				setHelpId("FINDimension");
				break;
		}
	}

	protected TableHeader createTableHeader() throws Exception
	{
		TableHeader header = new TableHeader();
		header.add(new TableHeaderField(LABELS[0], 80));
		header.add(new TableHeaderField(LABELS[1], 280));
		return header;
	}

	protected TableRow createTableRow(Object object) throws Exception
	{
		if (object == null)
			return null;
		NameValuePair pair = (NameValuePair) object;
		TableRow row = new TableRow();
		row.add(new OutputField(pair.getName()));
		row.add(new OutputField(pair.getValue()));
		return row;
	}

	/**
	 * The first page (startKey null) is always fetched; later pages only while moreRecs is true. A
	 * page shorter than asked ends paging: asking 20 and getting 12 sets moreRecs false, so the
	 * next call with a key returns null without querying.
	 */
	protected Collection getNextCollection(Object startKey, String id, String description, boolean firstRequest, int numberOfRecords)
	    throws Exception
	{
		if (!moreRecs && startKey != null)
			return null;

		Collection col = fmsHelper.getNextCollection(startKey, numberOfRecords, id, description, firstRequest, index);

		if (col == null)
		{
			moreRecs = false;
			return null;
		}

		moreRecs = col.size() >= numberOfRecords;
		return col;
	}

	/**
	 * Steps run in order: super checks, the format-only path, the empty path, the existence check,
	 * then the optional range check against the company.
	 */
	public void validate() throws Exception
	{
		super.validate();

		if (!validate || getReadonly())
		{ // format only
			formattedId = fmsHelper.formatId(getValue().trim(), index);
			return;
		}

		if (getValue().trim().length() == 0)
		{
			formattedId = "";
			setDescription("");
			return;
		}

		NameValuePair pair = fmsHelper.getNameValuePair(getValue(), index);

		if (pair == null)
		{
			setInvalidTag();
			throw new UserErrorMessage("key_not_found");
		}

		formattedId = pair.getName();
		setDescription(pair.getValue());

		// Without a company there is no range check, as with the constructor that takes a validate
		// flag.
		if (company == null)
			return;
		// Bounds come from the dataset company when there is one, otherwise from the company
		// itself.
		Company dataCompany = company.getDataSet();

		if (dataCompany == null)
			dataCompany = company;
		String from = "";
		String to = "";

		switch (index)
		{
			case 1: // uit bedrijfgegevens van de (datasets)
				from = dataCompany.getFD1From();
				to = dataCompany.getFD1To();
				break;
			case 2:
				from = dataCompany.getFD2From();
				to = dataCompany.getFD2To();
				break;
			case 3:
				from = dataCompany.getFD3From();
				to = dataCompany.getFD3To();
				break;
			case 4:
				from = dataCompany.getFD4From();
				to = dataCompany.getFD4To();
				break;
			default:
				break; // geen range controle
		}

		// Number fields compare as BigDecimal, so "99" fails a lower bound "100"; an empty bound
		// skips that side. A non-numeric value or bound makes BigDecimal throw
		// NumberFormatException.
		if (getType().equals("number"))
		{
			if (from.trim().length() > 0 && new BigDecimal(getValue().trim()).compareTo(new BigDecimal(from.trim())) < 0)
			{
				setInvalidTag();
				throw new UserErrorMessage("not_in_range");
			}

			if (to.trim().length() > 0 && new BigDecimal(getValue().trim()).compareTo(new BigDecimal(to.trim())) > 0)
			{
				setInvalidTag();
				throw new UserErrorMessage("not_in_range");
			}
		}
		else
		{
			// Other types compare as strings, character by character: with lower bound "C", "B"
			// fails while "CA" passes.
			if (from.trim().length() > 0 && getValue().compareTo(from) < 0)
			{
				setInvalidTag();
				throw new UserErrorMessage("not_in_range");
			}

			if (to.trim().length() > 0 && getValue().compareTo(to) > 0)
			{
				setInvalidTag();
				throw new UserErrorMessage("not_in_range");
			}
		}
	}

	/**
	 * Applies a pick from the list: the pair's name becomes the value and its value the
	 * description, so no separate description lookup is needed.
	 */
	protected void setSelectedObject(Object object) throws Exception
	{
		NameValuePair pair = (NameValuePair) object;
		checkEvent = false;
		setValue(pair.getName().trim());
		checkEvent = true;
		setDescription(pair.getValue());
	}

	/**
	 * Every stored value first passes through FMSHelper.unFormatId for this index.
	 */
	public Field setValue(String value)
	{
		return super.setValue(fmsHelper.unFormatId(value, index));
	}

	private class MyListener implements EventListener
	{
		private static final long serialVersionUID = 2680984705342842641L;

		public void event(UIObject object, String ev) throws Exception
		{
			if (!checkEvent)
				return;

			// Blank values and administration codes get an empty description; otherwise FMSHelper
			// supplies it, and a null result also becomes empty.
			if (getValue().trim().length() == 0 || index == -2)
			{
				setDescription("");
				return;
			}

			String description = null;

			if (index == -2)
				description = fmsHelper.getAdministrationDescription(getValue());
			else
				description = fmsHelper.getDescription(getValue(), index);

			if (description != null)
				setDescription(description);
			else
				setDescription("");
		}
	}

}
