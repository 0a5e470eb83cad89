/*
 * Replaces the active company's description with the first parameter value, which
 * getParameterDescriptions announces as the single parameter "Omschrijving".
 */
package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Company;

public class REI001 implements FACUserTool {
	FACUserToolInvokeAdapter invokeAdapter;
	
	@Override
	public void execute(String[] parameterValues) throws Exception{
		// A missing company aborts the tool before any change is made.
		if (invokeAdapter.getCompanyId() == null) throw new IllegalArgumentException("Er is geen bedrijf actief !"); 
		Company company = invokeAdapter.getCompany();
		
		// parameterValues needs at least one element, or this throws
		// ArrayIndexOutOfBoundsException.
		company.setDescription(parameterValues[0]);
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
		// The length of this array must match the indexes that execute reads from parameterValues.
		String[] description =  new String[1];
		
		description[0] = "Omschrijving";
		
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
