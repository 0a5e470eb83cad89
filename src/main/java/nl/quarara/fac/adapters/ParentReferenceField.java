/*
 * Provides a lookup field for choosing a parent asset, or a parent credit when the credit flag is
 * set. The field is backed by an AssetQuery for the company and shows id and description columns.
 * validate looks the typed id up through AssetBO and rejects sub-assets. It keeps the found Asset
 * for getParentAsset. When the company uses numeric ids, a NumericIdTransformer reformats ids both
 * in the table and in the value.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FormattedField;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.queries.AssetQuery;

public class ParentReferenceField extends ODBQueryReferenceField implements FormattedField
{
	private static final long serialVersionUID = 8429229144404438836L;
	private Company company = null;
	private boolean credit = false;
	private Asset parentAsset;
	private static final String[] NAMES = { "id", "description" };
	/**
	 * Unlike the static NAMES and SIZES, labels is a per-instance array, so changing labels[0] for
	 * credits affects only this field.
	 */
	private String[] labels = { "Label.ParentAsset", "Label.Description" };
	private static final short[] SIZES = { 100, 500 };

	private Transformer transformer = null;

	@SuppressWarnings("unchecked")
	public ParentReferenceField(Company company, boolean credit) throws Exception
	{
		// The query is scoped to the company id and the credit flag, so the lookup lists only
		// assets of that company and kind.
		super("", "upper", new AssetQuery(company.getDBData(), company.getId(), new Boolean(true), new Boolean(false), false, null, false, credit),Asset.class);
		this.company = company;
		this.credit = credit;
		setName(getClass().getName());
		if (credit)
		{
			labels[0] = "Label.ParentCredit";
		}
		setLabel(labels[0]);
		setHelpId(labels[0]);
		setTableFields(NAMES);				// table fields defined by attributes of DataObjects
		setTableHeaderLabels(labels);
		setValueField(NAMES[0]);
		setDescriptionField(NAMES[1]);
		setTableKeys(new String[] { NAMES[0] });

		setTableHeaderSizes(SIZES);
		setLength(10);
		setMaxLength(10);

		setDescriptionLength(40);
		setSearchFields(NAMES);
		setSearchFieldLabels(labels);

		// With numeric ids, the id column is typed as a number and the same transformer formats
		// both the table column and the stored value.
		if (AssetBO.isIdNumeric(company, credit))
		{
			this.setType("number");
			this.setTableColumnTypes(new String[] { "number", null });
			transformer = new NumericIdTransformer();
			this.setTableTransformers(new Transformer[] { transformer, null });
		}
	}

	/**
	 * After a row is picked, the value is rewritten through the transformer. Any exception is
	 * swallowed, and the hook still returns true.
	 */
	protected boolean selectedValueExecuteHook(DataObject dataObject)
	{
		Asset asset = (Asset) getSelectedObject();

		try
		{
			if (transformer != null)
			{
				setValue((String) transformer.transform(asset.getId()));
			}
		}
		catch (Exception e)
		{
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public Field setValue(Asset parent) throws Exception
	{
		// A null parent clears the value, the description and the cached parent asset.
		if (parent == null)
		{
			setValue();
			setDescription("");
			parentAsset = null;
			return this;
		}

		setDescription(parent.getDescription());
		String value = parent.getId();
		if (transformer != null)
		{
			return super.setValue((String) transformer.transform(value));
		}
		else
		{
			return super.setValue(value);
		}
	}

	@SuppressWarnings("unchecked")
	public void validate() throws Exception
	{
		super.validate();
		// An empty value is accepted and clears the cached parent, so getParentAsset then returns
		// null.
		if (getValue().trim().length() == 0)
		{
			setDescription("");
			parentAsset = null;
			return;
		}

		// AssetBO.get returns the Asset in slot 0 and an error message key in slot 1; a non-null
		// message fails validation.
		Object result[] = AssetBO.get(company, getValue().trim(), credit);
		if (result[1] != null)
		{
			setInvalidTag();
			throw new UserErrorMessage((String) result[1]);
		}
		parentAsset = (Asset) result[0];

		// A found asset that is itself a sub-asset cannot act as a parent, so it is rejected with
		// a message chosen by the credit flag.
		if (parentAsset.getSubAsset())
		{
			setInvalidTag();
			if (credit)
			{
				throw new nl.quarara.esp.uiobjects.UserErrorMessage("Credit_is_not_a_parentCredit");
			}
			throw new nl.quarara.esp.uiobjects.UserErrorMessage("Asset_is_not_a_parentAsset");
		}
		setDescription(parentAsset.getDescription());
	}

	public Asset getParentAsset()
	{
		return parentAsset;
	}
	
	public String getFormattedId() throws Exception
	{
		return AssetBO.formatId(company, getValue(), credit);
	}
}
