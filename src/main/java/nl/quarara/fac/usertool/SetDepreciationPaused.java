/*
 * Marks depreciation as paused on valuation 1 of the asset named by the first parameter and, when
 * it exists, on valuation 2 as well. An error message from the valuation 1 lookup is shown to the
 * user and stops the tool before anything is changed. A missing valuation 2 is not treated as an
 * error.
 */
package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Valuation;

public class SetDepreciationPaused implements FACUserTool{
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public void execute(String[] parameterValues) throws Exception{
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null) 
			throw new IllegalArgumentException("Er is geen bedrijf actief !"); 
		
		String assetId = parameterValues[0];
				
		// getValuation returns a pair: element 0 holds the valuation and element 1 an error
		// message, which is non-null when the lookup failed.
		Object[] results = ValuationBO.getValuation(invokeAdapter.getCompany().getDBData(), companyId, "A", assetId, 1);
		if (results[1] != null)
			throw new UserMessageException((String)results[1]);
		Valuation valuation = (Valuation)results[0];
		valuation.setDepreciationPaused(true);
		// Only element 0 is checked here, so a message in element 1 for valuation 2 is ignored.
		results = ValuationBO.getValuation(invokeAdapter.getCompany().getDBData(), companyId, "A", assetId, 2);
		if (results[0] != null) {
			valuation = (Valuation)results[0];
			valuation.setDepreciationPaused(true);
		}
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception{
		return null;
	}

	@Override
	public String[] validate() throws Exception{
		return null;
	}

	@Override
	public String[] getParameterDescriptions() throws Exception{
		// The single entry "Activum" describes parameterValues[0], which execute reads as the
		// asset id.
		String[] description =  new String[1];
		
		description[0] = "Activum";
		
		return description;
	}

	@Override
	public String getProgramDescription() throws Exception{
		return null;
	}

	@Override
	public String getCompletionMessage() throws Exception{
		return null;
	}

	@Override
	public boolean getAS400WriterNeeded() throws Exception{
		return false;
	}

	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception{
		this.invokeAdapter = invokeAdapter;
	}
}
