/*
 * A reference field for choosing an asset type by id, backed by an AssetTypeQuery whose lookup
 * table and search show the id and description columns. The constructors configure the lookup;
 * validate() then looks the typed id up through AssetTypeBO. It rejects unknown ids, and, when the
 * notUsed flag is set and the field is editable, types flagged as not used. Otherwise it keeps the
 * found AssetType for getAssetType() and shows its description.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.queries.AssetTypeQuery;
import nl.quarara.jsql.DBData;

public class AssetTypeReferenceField
extends ODBQueryReferenceField
{
  private static final long serialVersionUID = 4345351511762694162L;
  private static final String NAMES[] =
  {
    "id",
    "description"
  };
  private static final String LABELS[] =
  {
    "Label.Id",
    "Label.Description",
  };
  private DBData dbData;
  private String companyId;
  private boolean notUsed;
  private AssetType assetType;

  /*
   * Constructor
   */
  public AssetTypeReferenceField(DBData dbData, String companyId)
    throws Exception
  {
    // Delegates with notUsed false, so validate never rejects types marked as not used.
    this(dbData, companyId, false);
  }

  /*
   * Constructor
   */
  public AssetTypeReferenceField(DBData dbData, String companyId, boolean notUsed)
    throws Exception
  {
    super("Label.Type",
          "upper",
          new AssetTypeQuery(dbData, companyId, notUsed),
          AssetType.class);
    this.dbData = dbData;
    this.companyId = companyId;
    this.notUsed = notUsed;
    String name = this.getClass().getName();
    this.setName(name);
    // Table
    this.setTableFields(NAMES);
    this.setTableHeaderLabels(LABELS);
    this.setValueField(NAMES[0]);
    this.setDescriptionField(NAMES[1]);
    this.setTableKeys(new String[]{NAMES[0]});
    this.setTableHeaderSizes(new short[]{100, 500});
    this.setLength(10);
    this.setMaxLength(10);
    this.setDescriptionLength(40);
    // Search
    this.setSearchFields(NAMES);
    this.setSearchFieldLabels(LABELS);
  }

  /*
   * Validate field
   */
  public void validate()
    throws Exception
  {
    super.validate();
    // A blank value is accepted: only the description is cleared, and assetType keeps whatever an
    // earlier successful validation stored.
    if  (getValue().trim().length() == 0)
    {
      this.setDescription("");
      return;
    }
    // AssetTypeBO.get answers with a pair: index 0 holds the record and index 1 an error message
    // key, which, when non-null, marks the field invalid and is shown to the user.
    Object object[] = AssetTypeBO.get(dbData, companyId, getValue().trim());
    if (object[1] != null)
    {
      setInvalidTag();
      throw new UserErrorMessage((String)object[1]);
    }
    /*
     * Validate not used
     */
    if (!getReadonly() &&
        notUsed            &&
        ((AssetType)object[0]).getNotUsed())
    {
      setInvalidTag();
      throw new UserErrorMessage("record_not_in_use");
    }
    /*
     * Valid, so save instance
     */
    assetType = (AssetType)object[0];
    /*
     * Set description
     */
    this.setDescription(assetType.getDescription());
  }

  /*
   * Return asset type
   */
  public AssetType getAssetType()
  {
    // Null until validate has succeeded for a non-blank value.
    return assetType;
  }
}
