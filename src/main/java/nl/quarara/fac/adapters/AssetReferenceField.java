/*
 * Provides an asset id input field with a lookup window that lists assets from an AssetQuery
 * filtered by the constructor flags. Selecting a row copies the asset id into the field. validate
 * resolves the typed id through AssetBO, rejects assets whose state does not fit the flags, and
 * stores the asset and its description for getAsset. When the company uses numeric ids, the field,
 * its lookup column and every setValue call go through a NumericIdTransformer.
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
import nl.quarara.jeelog.Log;

public class AssetReferenceField extends ODBQueryReferenceField implements FormattedField
{
	private static final long serialVersionUID = -3792947446619680604L;
	private static final String[] NAMES = { "id", "description" };
	private static final String[] LABELS = { "Label.Id", "Label.Description" };
	private static final short[] SIZES = { 100, 500 };
	private Transformer transformer = null;

	private Company company;
	private boolean activated;
	private boolean credit;
	private Asset asset;
	private Boolean parentAsset;

	public AssetReferenceField(Company company, Boolean parentAsset, Boolean subAsset, boolean activated, boolean credit) throws Exception
	{
		this(company, parentAsset, subAsset, activated, credit, null);
	}
	public AssetReferenceField(Company company, Boolean parentAsset, Boolean subAsset, boolean activated, boolean credit, Boolean loan) throws Exception
	{
		// The same flags are passed to the lookup query and kept for validate, so the list shown
		// and the check applied agree.
		super(LABELS[0], "upper", new AssetQuery(company.getDBData(), company.getId(), parentAsset, subAsset, activated, new Boolean(false), false, credit, loan), Asset.class);
		this.company = company;
		this.parentAsset = parentAsset;
		this.activated = activated;
		this.credit = credit;

		setName(getClass().getName());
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

		// The credit flag is part of the numeric-id check, so the same company can use different
		// id formats for credit and non-credit assets.
		if (AssetBO.isIdNumeric(company, credit))
		{
			setType("number");
			setTableColumnTypes(new String[]{"number", null});
			transformer = new NumericIdTransformer();
			setTableTransformers(new Transformer[]{transformer, null});
		}
	}

	/**
	 * Every value, including the one set from a selected row, passes through the numeric
	 * transformer when one is set.
	 */
	public Field setValue(String value)
	{
		if (transformer != null)
			value = (String) transformer.transform(value);
		return super.setValue(value);
	}

	protected void beforeSelectWindowHook(DataObject dataObject) throws Exception
	{
		// Dropping the cached table makes the lookup window query again each time it opens.
		commonTable = null;
		setReloadNeeded(true);
	}

	protected boolean selectedValueExecuteHook(DataObject dataObject)
	{
		Asset asset = (Asset) getSelectedObject();
		try
		{
			setValue(asset.getId());
		}
		catch (Exception e)
		{
		}
		return true;
	}

	public void validate() throws Exception
	{
		super.validate();
		// A blank value is accepted and clears the description.
		if (getValue().trim().length() == 0)
		{
			setDescription("");
			return;
		}
		// AssetBO.get returns the asset in element 0 and an error code in element 1; a non-null
		// code marks the field invalid and is shown to the user.
		Object[] result = AssetBO.get(company, getValue().trim(), credit);
		if (result[1] != null)
		{
			setInvalidTag();
			throw new UserErrorMessage((String) result[1]);
		}
		asset = (Asset) result[0];
		// A parent asset that is not also a sub-asset skips the state checks when parent assets
		// were requested. Otherwise, state 0 is always rejected, and when activated is true any
		// state other than 2 is rejected too; for example, activated with state 1 gives
		// "key_not_found".
		if (Boolean.TRUE.equals(parentAsset) && asset.getParentAsset() && !asset.getSubAsset())
			Log.debug("a parent asset is never activated");
		else if (asset.getState() == 0 || (activated && asset.getState() != 2))
		{
			setInvalidTag();
			throw new UserErrorMessage("key_not_found");
		}

		setDescription(asset.getDescription());
	}

	public Asset getAsset()
	{
		return asset;
	}

	public String getFormattedId() throws Exception
	{
		// Formats the current value through AssetBO.formatId, using the same credit flag as the
		// lookup and the validation.
		return AssetBO.formatId(company, getValue(), credit);
	}
}
