/*
 * Deletes every asset of the active company, loaded through AssetBO.getAssets with the company's
 * library and id. It takes no parameters and stops with a message when no company is active.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;

/**
 * Delete all Assets of the selected company
 * 
 */

public class DeleteAssets implements FACUserTool {
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	@Override
	public void execute(String[] parameterValues) throws Exception {
		if (invokeAdapter.getCompanyId() == null) {
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		}

		// The map passes the library and company id to getAssets.
		Map map = new HashMap();
		map.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		map.put("Company", invokeAdapter.getCompanyId());
		Collection assets = AssetBO.getAssets(map, false);

		for (Iterator ai = assets.iterator(); ai.hasNext();) {
			Asset asset = (Asset) ai.next();
			// Each asset is deleted as the iteration reaches it; an empty collection deletes
			// nothing.
			asset.delete();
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
		// Reports that this tool needs the AS400 writer.
		return true;
	}

	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception {
		this.invokeAdapter = invokeAdapter;
	}
}
