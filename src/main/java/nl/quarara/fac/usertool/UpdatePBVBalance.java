/*
 * Sets the previous book value balance on each valuation of the active company whose interest
 * calculation method is 1. For each valuation it loads the asset and derives a book value through
 * TransactionBO from the acquisition values and, once a last depreciation year is set, the
 * depreciated total. It stores the result with setPreviousBookvalueBalance. The company's number
 * of periods is read once and shared by every valuation in the loop.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

public class UpdatePBVBalance implements FACUserTool
{
	FACUserToolInvokeAdapter	invokeAdapter;

	public void execute(String[] parameterValues) throws Exception
	{
		Company company = invokeAdapter.getCompany();
		if (company == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		String companyId = company.getId();
		int numberOfPeriods;

		// only valuations with interest calculation method 1 (PBV)
		Query query = QueryFactory.create(Valuation.class);
		query.setFilter("companyId = '" + companyId + "'" + " AND " + "interestCalculationMethod" + " = " + 1);

		numberOfPeriods = company.retrieveNumberOfPeriods();

		Iterator<?> iterator = ValuationManagerFactory.getInstance(company.getDBData()).getCollection(query).iterator();
		while (iterator.hasNext())
		{
			Valuation valuation = (Valuation) iterator.next();
			// non PBV bookings are ignored in calculation, so the first PBV booking is depreciated
			// on the acquisitionvalue, regardless if there are any previous non-PBV bookings

			BigDecimal bookValue;
			Asset asset = (Asset) AssetBO.get(company, valuation.getAssetId(), false)[0];

			// With a last depreciation book year of 0, the book value is the first acquisition
			// value minus the second, taken at the start depreciation book year, and no
			// depreciated total is subtracted.
			if (valuation.getLastDepreciationBookYear() == 0)
			{
				BigDecimal[] values = TransactionBO.calculateAcquisitionValue(asset, valuation
						.getAccountingPrinciple(), valuation.getStartDepreciationBookYear(), 1);
				bookValue = values[0].subtract(values[1]);
			}
			else
			{
				BigDecimal[] values = TransactionBO.calculateAcquisitionValue(asset, valuation
						.getAccountingPrinciple(), valuation.getLastDepreciationBookYear(), 1);
				bookValue = values[0].subtract(values[1]);
				// Otherwise the depreciated total up to the year before the last depreciation year
				// is subtracted; for example values 1000 and 200 with a depreciated total of 300
				// give 1000 - 200 - 300 = 500.
				bookValue = bookValue.subtract(TransactionBO.calculateDepreciatedTotal(asset, valuation
						.getAccountingPrinciple(), valuation.getLastDepreciationBookYear() - 1, numberOfPeriods)[0]);
			}

			valuation.setPreviousBookvalueBalance(bookValue);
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
		return null;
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

	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
	{
		this.invokeAdapter = invokeAdapter;
	}
}
