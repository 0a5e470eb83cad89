/*
 * Shifts financial dimension ids for the one company named by the first parameter: a qualifying
 * dimension 2 moves into dimension 3 and dimension 4 takes its place, first on each asset and then
 * on that asset's transactions. If the second parameter is "J" or "j" after trimming, every
 * non-blank dimension 2 qualifies; otherwise only values of at least six characters after trimming
 * do. Both parameters must be present, matching the two entries from getParameterDescriptions.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.jsql.DBData;

public class BERK0003 implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;

	public BERK0003()
	{
		super();
	}

	@Override
	public void execute(String[] parameterValues) throws Exception 
	{

		String companyId = parameterValues[0];
		boolean move4pos = false;
		if ("J".equals(parameterValues[1].trim()) || "j".equals(parameterValues[1].trim()))
		{
			move4pos = true;
		}

		DBData dbData = invokeAdapter.getDBData();
		Company company = (Company) CompanyBO.get(dbData,companyId)[0];
		this.updateAssets(company, move4pos);
	}

	private void updateAssets(Company company, boolean move4pos) throws Exception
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
			if ((asset.getFinDimId2() != null) &&
			    (asset.getFinDimId2().trim().length() != 0))
			{
				// Example without the flag: "1234" (4 characters) is left alone, while "123456" is
				// moved. Dimension 3 is set before dimension 2 is overwritten; otherwise the old
				// dimension 2 value would be lost.
				if ((move4pos == true) || (asset.getFinDimId2().trim().length() >= 6))
				{
					asset.setFinDimId3(asset.getFinDimId2());
					asset.setFinDimId2(asset.getFinDimId4());
					// Transactions are visited only for assets that were shifted, and each
					// transaction's own dimension 2 is checked again with the same rule.
					updateTransactions(asset, move4pos);
				}
			}
		}
	}

	private void updateTransactions(Asset asset, boolean move4pos) throws Exception
	{
		Collection transactions = TransactionBO.getTransactions(asset);
		Iterator ti = transactions.iterator();
		while (ti.hasNext() == true)
		{
			Transaction transaction = (Transaction) ti.next();
			if ((transaction.getFinDimId2() != null) &&
			    (transaction.getFinDimId2().trim().length() != 0))
			{
				if ((move4pos == true) || (transaction.getFinDimId2().trim().length() >= 6))
				{
					transaction.setFinDimId3(transaction.getFinDimId2());
					transaction.setFinDimId2(transaction.getFinDimId4());
				}
			}
		}
	}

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
		// The order matches parameterValues: index 0 is the company id and index 1 is the flag.
		String[] parColumnNames = new String[2];
		parColumnNames[0] = "Bedrijf";
		parColumnNames[1] = "Id van 4 pos. meenemen";
		return parColumnNames;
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
