/*
 * Resets the last depreciated book year and period of one asset's valuation to 0. The asset id
 * comes from parameter 0. execute first confirms that the asset exists for the active company,
 * then loads the valuation through ValuationBO and clears both fields.
 */
package nl.quarara.fac.usertool;

import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;

public class ClearLastDepreciatedPeriod implements FACUserTool {
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public String[] getParameterDescriptions() throws Exception {
		return new String[] { "Activum" };
	}

	@Override
	public void execute(String[] parameterValues) throws Exception {
		
		if (invokeAdapter.getCompanyId() == null)
			throw new IllegalArgumentException(
					"Er is geen bedrijf actief !");

		String id = parameterValues[0];
		
		Company company = invokeAdapter.getCompany();
		
		Map map = new HashMap();
		map.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		map.put("Company", invokeAdapter.getCompanyId());
		Asset asset = (Asset) AssetBO.get(company, id, false)[0];
		// An unknown id stops the run with a message before any valuation is changed.
		if (asset == null) {
			throw new IllegalArgumentException("Activum bestaat niet!");
		}
		Valuation valuation = (Valuation) ValuationBO.get(company.getDBData(), company.getId(), "A", id, 1)[0];
		// Book year and period are cleared together as one pair.
		valuation.setLastDepreciationBookYear(0);
		valuation.setLastDepreciationPeriod(0);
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
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter)
			throws Exception {
		this.invokeAdapter = invokeAdapter;
	}

}
