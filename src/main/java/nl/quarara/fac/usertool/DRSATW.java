/*
 * Changes the asset type of assets of one type, based on their first analysis code. Parameter 0
 * names the type to change, and both that type and analysis group 1 must exist; the BO lookups
 * signal a miss through a non-null second array element. Every asset of the active company with
 * that type is then checked. An analysis code with sequence number 1 whose value is itself an
 * existing asset type id becomes the asset's new type, and that code is replaced by the group's
 * code OMGEZET.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AnalysisCodeBO;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetType;

/**
 * Wijzig activatype
 * 
 */

public class DRSATW implements FACUserTool {
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public String[] getParameterDescriptions() throws Exception {
		String[] descriptions = { "Te wijzigen type" };
		return descriptions;
	}

	@Override
	public void execute(String[] parameterValues) throws Exception {
		if (invokeAdapter.getCompanyId() == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		// Assigned only when the group lookup succeeds; the throw on the other branch keeps it
		// from being read unset.
		AnalysisGroup analysisGroup;
		
		String companyId = invokeAdapter.getCompanyId();
		String originalTypeId = parameterValues[0];
		Object[] objects = AssetTypeBO.get(invokeAdapter.getDBData(), companyId, originalTypeId);
		if (objects[1] != null)
			throw new IllegalArgumentException("Het te wijzigen activatype bestaat niet !");

		objects = AnalysisGroupBO.get(invokeAdapter.getDBData(), companyId, 1);
		if (objects[1] != null)
			throw new IllegalArgumentException(
					"Dimensie 'Omboeken activa' bestaat niet !");
		else
			analysisGroup = (AnalysisGroup) objects[0];
		
		Map map = new HashMap();
		map.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		map.put("Company", invokeAdapter.getCompanyId());
		// Loads the assets for the library and company in the map; the filter on the original type
		// is applied in the loop below.
		Collection assets = AssetBO.getAssets(map, false);

		for (Iterator ai = assets.iterator(); ai.hasNext();) {
			Asset asset = (Asset) ai.next();
			if (!asset.getTypeId().equals(originalTypeId)) {
				continue;
			}
			Collection assetAnalysisCodes = asset.getAssetAnalysisCodeCollection(null);
			if (assetAnalysisCodes == null || assetAnalysisCodes.isEmpty()) {
				continue;
			}
			for (Iterator aaci = assetAnalysisCodes.iterator(); aaci.hasNext();) {
				AssetAnalysisCode assetAnalysisCode = (AssetAnalysisCode) aaci.next();
				// Codes already set to OMGEZET are skipped, so a code that was converted earlier
				// is not used again.
				if (assetAnalysisCode.getSeqNr() != 1 || "OMGEZET".equals(assetAnalysisCode.getCode())) {
					continue;
				}

				objects = AssetTypeBO.get(invokeAdapter.getDBData(), companyId, assetAnalysisCode.getCode());
				if (objects[1] != null) {
					continue; // indien niet gevonden overslaan
				}

				// Example: an asset of the given type whose sequence-1 code is B, with B an
				// existing asset type, becomes type B and its code becomes OMGEZET.
				AssetType newType = (AssetType) objects[0];
				AnalysisCode newCode = (AnalysisCode) AnalysisCodeBO.get(invokeAdapter.getDBData(), analysisGroup, "OMGEZET")[0];
				asset.setAssetType(newType);
				assetAnalysisCode.setAnalysisCode(newCode);
			}
		}
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}

	@Override
	public String[] validate() throws Exception {
		return null;
	}

	@Override
	public String getProgramDescription() throws Exception {
		return null;
	}

	public String getCompletionMessage() throws Exception {
		return null;
	}

	@Override
	public boolean getAS400WriterNeeded() throws Exception {
		return true;
	}

	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception {
		this.invokeAdapter = invokeAdapter;
	}
}
