/*
 * Resets one asset of the active company, identified by a fixed asset number: its state becomes 2
 * and the disinvestment year and period, both regular and financial, are set to 0. It throws
 * IllegalArgumentException when no company is active or the asset is not found. setInvoker must be
 * called before execute; parameters are ignored and the other interface methods return null or
 * false.
 */
package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;

public class ABR001 implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * Default constructor, implements FACUserTool
	 */
    public ABR001() 
    {
        super();
    }

    /**
     * Implement User tool
     */
    public void execute(String[] parameterValues) throws Exception 
    {
   		// Validate company activity
   		if (invokeAdapter.getCompanyId() == null)
   		{
   			throw new IllegalArgumentException("Er is geen bedrijf actief !");
   		}
   		
		Company company = invokeAdapter.getCompany();
		// Element 0 of the lookup is null when the company has no asset with this number.
		Asset asset = (Asset) AssetBO.get(company,"30002327",false)[0];
		if (asset == null)
		{
   			throw new IllegalArgumentException("Activum niet gevonden !");
		}
		asset.setState(2);
		asset.setDisinvestmentYear(0);
		asset.setDisinvestmentPeriod(0);
		asset.setFinDisinvestmentYear(0);
		asset.setFinDisinvestmentPeriod(0);
   	}

	@Override
	public boolean getAS400WriterNeeded() throws Exception
	{
		return false;
	}

	@Override
	public String getCompletionMessage() throws Exception
	{
		return null;
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception
	{
		return null;
	}

	@Override
	public String[] getParameterDescriptions() throws Exception
	{
		return null;
	}

	@Override
	public String getProgramDescription() throws Exception
	{
		return null;
	}

	@Override
	public void setInvoker(FACUserToolInvokeAdapter uta) throws Exception 
	{
		invokeAdapter = uta;
	}

	@Override
	public String[] validate() throws Exception
	{
		return null;
	}
}
