/*
 * Gives assets of one type in the active company an interest setting on their first valuation.
 * execute queries the assets with named parameters for company and type. For each asset,
 * getFirstValuation builds a cacheable valuation query from the asset's company, cora and id,
 * joined through addFilterTerm, and asks the ValuationManager for the first match.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationManager;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class ValuationInterest implements FACUserTool
{
	private FACUserToolInvokeAdapter	invokeAdapter;

	/**
	 * Sets interest calculation method 2 and the given interest percentage on the first valuation of
	 * every asset of the given type in the active company.
	 * 
	 * @param parameterValues
	 *            the asset type and the interest percentage
	 * @throws Exception
	 */
	public void execute(String[] parameterValues) throws Exception
	{
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		String typeId = parameterValues[0];
		// The percentage is parsed with new BigDecimal, so a value such as "4.5" is accepted,
		// while a non-numeric or missing second parameter fails before any asset is read.
		BigDecimal interest = new BigDecimal(parameterValues[1]);

		ExecutableQuery query = QueryFactory.create(Asset.class);
		Map<String, Object> filterParameters = new HashMap<String, Object>();
		filterParameters.put("_companyId", companyId);
		filterParameters.put("_typeId", typeId);
		// The ?_name placeholders are filled from filterParameters by key, so the map keys must
		// match the names in the filter text.
		query.setFilter("companyId = ?_companyId AND typeId = ?_typeId");
		query.setParameters(filterParameters);

		Collection assets = AssetManagerFactory.getInstance(invokeAdapter.getCompany().getDBData())
				.getCollection(query);

		Iterator ai = assets.iterator();
		while (ai.hasNext())
		{
			Asset asset = (Asset) ai.next();
			// getFirstObject may give no valuation for an asset; such an asset is skipped.
			Valuation valuation = getFirstValuation(asset);
			if (valuation == null)
				continue;
			valuation.setInterestCalculationMethod(2);
			valuation.setInterestPercentage(interest);
		}
	}

	private static Valuation getFirstValuation(Asset asset) throws Exception
	{
		ExecutableQuery query = QueryFactory.create(Valuation.class);
		query.setCacheable(true);
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Starting from null, the three calls build "companyId = ?_companyId AND cora = ?_cora AND
		// assetId = ?_assetId", each term paired with the parameter entry put right after it.
		String filter = addFilterTerm(null, "companyId = ?_companyId");
		parameters.put("_companyId", asset.getCompanyId());
		filter = addFilterTerm(filter, "cora = ?_cora");
		parameters.put("_cora", asset.getCora());
		filter = addFilterTerm(filter, "assetId = ?_assetId");
		parameters.put("_assetId", asset.getId());

		query.setFilter(filter);
		query.setParameters(parameters);

		ValuationManager manager = ValuationManagerFactory.getInstance(asset.getDBData());

		return manager.getFirstObject(query);
	}

	/**
	 * Appends a term with AND; an empty or null term leaves the filter as it was, and a null
	 * filter yields the term alone.
	 */
	private static String addFilterTerm(String filter, String term) throws Exception
	{
		if (term == null || term.length() == 0)
			return filter;
		if (filter != null)
			return filter + " AND " + term;
		return term;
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
		// The order matches execute, which reads the type from index 0 and the percentage from
		// index 1.
		String[] parameterDescriptions =
		{ "Type", "Rentepercentage" };
		return parameterDescriptions;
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
		return true;
	}

	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
	{
		this.invokeAdapter = invokeAdapter;
	}
}
