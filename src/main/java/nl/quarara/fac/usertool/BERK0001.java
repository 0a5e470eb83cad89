/*
 * Reformats identifier fields across every company in the FAC library so they are right-aligned in
 * nine characters. execute loops over the companies and calls updateAssets for each one, which
 * handles financial dimensions 1 and 2 of every asset through removeLeadingZeroes. It then calls
 * updateIFTs, which handles dimensions 1 to 3, the daybook id and the main account of every
 * incoming financial transaction through move. The first converter drops leading zeros from
 * numeric values; the second keeps the text as it is and only pads it. Parameters are ignored, and
 * setInvoker must be called first.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;

public class BERK0001 implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;

	public BERK0001()
	{
		super();
	}

	@Override
	public void execute(String[] parameterValues) throws Exception 
	{
		// Only the library is set, so the query returns all companies in it.
		Map conditions = new HashMap();
		conditions.put("facLib",invokeAdapter.getEnvironment().getFacLib());

		// Read all companies
		Collection companies = CompanyBO.getCompanies(conditions);
		Iterator ci = companies.iterator();
		while (ci.hasNext() == true)
		{
			Company company = (Company) ci.next();
			updateAssets(company);
			updateIFTs(company);
		}
	}

	private void updateAssets(Company company) throws Exception
	{
		Map conditions = new HashMap();
		conditions.put("facLib",invokeAdapter.getEnvironment().getFacLib());
		conditions.put("Company", company.getId());

		// Read all assets
		Collection assets = AssetBO.getAssets(conditions, false);
		Iterator ai = assets.iterator();
		while (ai.hasNext() == true)
		{
			Asset asset = (Asset) ai.next();
			// Null dimension ids are left untouched.
			if ((asset.getFinDimId1() != null) && (asset.getFinDimId1().trim() != ""))
			{
				String dim = this.removeLeadingZeroes(asset.getFinDimId1());
				asset.setFinDimId1(dim);
			}
			if ((asset.getFinDimId2() != null) && (asset.getFinDimId2().trim() != ""))
			{
				String dim = this.removeLeadingZeroes(asset.getFinDimId2());
				asset.setFinDimId2(dim);
			}
		}
	}

    /**
     * Parses the trimmed value as an int and pads its decimal form with leading spaces to nine
     * characters. For example, "0042" parses to 42, which has length 2, so the result is seven
     * spaces plus "42". A non-numeric value is returned as given. A minus sign counts toward the
     * length, so "-5" also gets seven spaces. A result of ten or more characters matches no case,
     * and the original input is returned unchanged, zeros included.
     */
    private String removeLeadingZeroes(String dim) throws Exception
   	{
    	int len;
    	String dimOut = "";
    	int dimNr;
    	try
    	{
    		dimNr = Integer.parseInt(dim.trim());
    		dimOut = new StringBuilder().append(dimNr).toString();
    	}
    	catch (NumberFormatException nfe)
    	{
    		// Field is not numeric
    		return dim;
    	}

    	len = dimOut.trim().length();
    	switch (len)
    	{
    	case 0:
    		dim = "";
    		break;
    	case 1:
    		dim = new StringBuilder("        ").append(dimOut.trim()).toString();
    		break;
    	case 2:
    		dim = new StringBuilder("       ").append(dimOut.trim()).toString();
    		break;
    	case 3:
    		dim = new StringBuilder("      ").append(dimOut.trim()).toString();
    		break;
    	case 4:
    		dim = new StringBuilder("     ").append(dimOut.trim()).toString();
    		break;
    	case 5:
    		dim = new StringBuilder("    ").append(dimOut.trim()).toString();
    		break;
    	case 6:
    		dim = new StringBuilder("   ").append(dimOut.trim()).toString();
    		break;
    	case 7:
    		dim = new StringBuilder("  ").append(dimOut.trim()).toString();
    		break;
    	case 8:
    		dim = new StringBuilder(" ").append(dimOut.trim()).toString();
    		break;
    	case 9:
    		// Nine characters already fill the width, so the converted text is used without
    		// padding.
    		dim = dimOut;
    		break;
    	}

    	return dim;
   	}

	/**
	 * Unlike updateAssets, no numeric parsing is done here, so values keep any leading zeros and
	 * letters.
	 */
	private void updateIFTs(Company company) throws Exception
	{
		Map conditions = new HashMap();
		conditions.put("facLib",invokeAdapter.getEnvironment().getFacLib());
		conditions.put("Company", company.getId());

		Collection iftrs = IncomingFinancialTransactionBO.getIncomingFinancialTransactions(conditions);
		Iterator ii = iftrs.iterator();
		// dim is reused for each field and is always assigned before it is stored.
		String dim = "";
		while (ii.hasNext() == true)
		{
			IncomingFinancialTransaction ift = (IncomingFinancialTransaction) ii.next();
			if ((ift.getFinDimId1() != null) && (ift.getFinDimId1().trim() != ""))
			{
				dim = this.move(ift.getFinDimId1());
				ift.setFinDimId1(dim);
			}
			if ((ift.getFinDimId2() != null) && (ift.getFinDimId2().trim() != ""))
			{
				dim = this.move(ift.getFinDimId2());
				ift.setFinDimId2(dim);
			}
			if ((ift.getFinDimId3() != null) && (ift.getFinDimId3().trim() != ""))
			{
				dim = this.move(ift.getFinDimId3());
				ift.setFinDimId3(dim);
			}
			if ((ift.getDaybookId() != null) && (ift.getDaybookId().trim() != ""))
			{
				dim = this.move(ift.getDaybookId());
				ift.setDaybookId(dim);
			}
			if ((ift.getMainAccount() != null) && (ift.getMainAccount().trim() != ""))
			{
				dim = this.move(ift.getMainAccount());
				ift.setMainAccount(dim);
			}
		}
	}

	/**
	 * Pads the trimmed text with leading spaces to nine characters; for example, "AB1" becomes six
	 * spaces plus "AB1". A blank value becomes the empty string. Text of exactly nine characters,
	 * or longer than nine, is returned exactly as passed, including any surrounding spaces that
	 * the trim ignored when measuring.
	 */
	private String move(String dim) throws Exception
	{
    	int len;

    	len = dim.trim().length();
    	switch (len)
    	{
    	case 0:
    		dim = "";
    		break;
    	case 1:
    		dim = new StringBuilder("        ").append(dim.trim()).toString();
    		break;
    	case 2:
    		dim = new StringBuilder("       ").append(dim.trim()).toString();
    		break;
    	case 3:
    		dim = new StringBuilder("      ").append(dim.trim()).toString();
    		break;
    	case 4:
    		dim = new StringBuilder("     ").append(dim.trim()).toString();
    		break;
    	case 5:
    		dim = new StringBuilder("    ").append(dim.trim()).toString();
    		break;
    	case 6:
    		dim = new StringBuilder("   ").append(dim.trim()).toString();
    		break;
    	case 7:
    		dim = new StringBuilder("  ").append(dim.trim()).toString();
    		break;
    	case 8:
    		dim = new StringBuilder(" ").append(dim.trim()).toString();
    		break;
    	case 9:
    		break;
    	}

		return dim;
	}

	/**
	 * Returns false; the other interface methods return null, and setInvoker stores the adapter.
	 */
	@Override
	public boolean getAS400WriterNeeded() throws Exception {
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
