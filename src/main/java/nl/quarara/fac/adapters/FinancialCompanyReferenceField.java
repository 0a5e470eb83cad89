/*
 * Company pick field backed by an in-memory list. The constructor picks FMSHelper or FISHelper
 * from the environment's operation area and loads the list once through getCollection. setValue
 * then fills the description by finding the value in that cached list via getCompany.
 */
package nl.quarara.fac.adapters;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import nl.quarara.esp.uiobjects.CollectionReferenceField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.queries.CompanyQuery;
import nl.quarara.jsql.DBData;

/**
 * This field presents a list of companies to choose from.
 * Only companies that are known as administrations in the FMS or FIS system are listed.
 */
public class FinancialCompanyReferenceField extends CollectionReferenceField
{
	private static final long serialVersionUID = -2931193939017700915L;
	private static final String[] NAMES = { "id", "description" };
	private static final String[] LABELS = { "Label.Company", "Label.Description" };
	private static final short[] SIZES = { 70, 500 };
	/**
	 * Database of the environment's library, used only by CompanyQuery in getCollection.
	 */
	private DBData dbData;
	private FISHelper fisHelper = null;
	private FMSHelper fmsHelper = null;
	private Collection collection = null;

	public FinancialCompanyReferenceField(LoginHelper loginHelper, Environment environment) throws Exception
	{
		super(LABELS[0], "upper", null, Company.class);

		dbData = EnvironmentBO.getDBData(environment.getFacLib());
		// A non-empty operation area selects FMS, otherwise FIS; exactly one helper is non-null
		// afterwards, and getCollection relies on that.
		if (environment.getOperationArea().length() > 0)
			fmsHelper = new FMSHelper(loginHelper);
		else
			fisHelper = new FISHelper(loginHelper);
		setName(getClass().getName());
		setTableFields(NAMES);
		setTableHeaderLabels(LABELS);
		setValueField(NAMES[0]);
		setDescriptionField(NAMES[1]);
		setTableKeys(new String[] { NAMES[0] });
		setTableHeaderSizes(SIZES);

		setLength(7);
		setMaxLength(7);
		setDescriptionLength(50);
		this.setSearchFields(NAMES);
		this.setSearchFieldLabels(LABELS);
		getCollection();
		addValidation();
	}

	public Collection getCollection() throws Exception
	{
		// Loaded once and cached; later calls return the same filtered collection, so changes to
		// the administrations show up only in a new field.
		if (collection == null)
		{
			collection = new CompanyQuery(dbData).fetchData(null, NAMES[0], null, 0);
			// Alleen bedrijven waar acces op is.
			Set adminSet;
			if (fmsHelper != null)
				adminSet = fmsHelper.getAdministrations();
			else
				adminSet = fisHelper.getAdministrations();
			Iterator iterator = collection.iterator();
			while (iterator.hasNext())
			{
				Company company = (Company) iterator.next();
				// Drops each company whose id is not in the helper's administration set, removing
				// through the iterator so the loop can change the collection.
				if (!adminSet.contains(company.getId()))
					iterator.remove();
			}
		}
		return collection;
	}

	public Field setValue(String value)
	{
		super.setValue(value);
		// The description is cleared first, so it stays empty when the value is null, is not in
		// the list, or the lookup throws.
		setDescription("");
		if (value == null)
			return this;
		try
		{
			Company company = getCompany();
			if (company == null)
				return this;
			setDescription(company.getDescription());
		}
		catch (Exception e)
		{
			// ignore
		}
		return this;
	}

	public Company getCompany() throws Exception
	{
		// Linear scan with case-sensitive equals on the id; returns the first match or null.
		Object[] compArr = getCollection().toArray();
		for (int x = 0; x < compArr.length; x++)
		{
			Company company = (Company) compArr[x];
			if (getValue().equals(company.getId()))
				return company;
		}
		return null;
	}
}
