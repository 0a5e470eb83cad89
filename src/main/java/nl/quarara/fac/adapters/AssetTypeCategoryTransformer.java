/*
 * Shows an integer category code as its display value from GovernmentEnumHelper's asset-type
 * category list.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.gov.GovernmentEnumHelper;

public class AssetTypeCategoryTransformer implements Transformer {

	private static final long serialVersionUID = 5628587348709566566L;

	public Object transform(Object object) {
		return GovernmentEnumHelper.getValue(GovernmentEnumHelper.ASSETTYPE_CATEGORY,(Integer)object);
	}

}
