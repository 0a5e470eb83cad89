/*
 * Turns a parent asset id into a 16-pixel group icon, centered. Its text is the translated
 * "Label.ParentAsset", a colon, the id and the parent's description, looked up with AssetBO in the
 * given company. A null id gives "".
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;

public class ParentAssetImageTransformer implements Transformer
{
	private static final long					serialVersionUID	= 1421097133179071433L;

	private Company								company;

	public ParentAssetImageTransformer(Company company)
	{
		this.company = company;
	}

	/**
	 * Geeft een plaatje van een groepje terug.
	 * 
	 * @param object String id of the parent asset
	 */
	public Object transform(Object object)
	{
		String assetId = (String) object;

		if (assetId == null)
			return "";

		String ttNoParent = assetId;
		// If the lookup or the translation throws, the exception is swallowed and the icon text is
		// just the bare id.
		try
		{
			Asset parent = (Asset) AssetBO.get(company, assetId, false)[0];
			ttNoParent = TranslationHelperImpl.getInstance().translate("Label.ParentAsset") + ": " + ttNoParent + ' ' + parent.getDescription();
		}
		catch (Exception e)
		{
		}
		return new Image(ttNoParent, "group.png").setHeight("16").setAlignment("center");
	}
}
