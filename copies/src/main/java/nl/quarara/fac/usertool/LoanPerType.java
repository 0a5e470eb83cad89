/*
 * Marks every asset of one asset type as a loan for the active company. setInvoker must run before
 * execute, because execute reads the company id and database handle from the invoke adapter. The
 * single parameter is a type id, and it must name an existing type flagged as a third-party loan
 * before any asset is touched.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.AssetType;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

public class LoanPerType implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;

	public void execute(String[] parameterValues) throws Exception
	{
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		String id = parameterValues[0];
		// Only the first element of the array returned by AssetTypeBO.get is used, cast directly
		// to AssetType.
		AssetType assetType = (AssetType) AssetTypeBO.get(invokeAdapter.getCompany().getDBData(),companyId,id)[0];
		if (assetType == null)
			throw new IllegalArgumentException("Type bestaat niet");
		if (!assetType.getIs3rdPartyLoan())
			throw new IllegalArgumentException("Type is geen lening");
		Query query = QueryFactory.create(Asset.class);
		// The ids are quoted inline into the filter text, e.g. company 01 and type L give
		// companyId = '01' AND typeId = 'L'.
		query.setFilter("companyId = '" + companyId + "' AND " + "typeId" + " = '" + id + "'");
		Collection<?> coll = AssetManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(query);
		Iterator<?> iterator = coll.iterator();
		while (iterator.hasNext())
		{
			Asset asset = (Asset) iterator.next();
			// An empty collection changes nothing, and assets already flagged are simply set
			// again.
			asset.setLoan(true);
		}
	}

	public FieldGroup getFieldGroup() throws Exception
	{
		return null;
	}

	public String[] validate() throws Exception
	{
		return null;
	}

	public String[] getParameterDescriptions() throws Exception
	{
		// One description, so callers pass one value, read as parameterValues[0].
		return new String[] { "Type" };
	}

	public String getProgramDescription() throws Exception
	{
		return null;
	}

	public String getCompletionMessage() throws Exception
	{
		return null;
	}

	public boolean getAS400WriterNeeded() throws Exception
	{
		return false;
	}

	public void setInvoker(FACUserToolInvokeAdapter theInvokeAdapter) throws Exception
	{
		invokeAdapter = theInvokeAdapter;
	}

}
