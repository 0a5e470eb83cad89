/*
 * Builds the input panel for a mass correction: asset type, an optional accounting-principle
 * choice, depreciation life, residual percentage or amount, a FAC start period and a financial
 * period. The constructor builds all fields through initialize, using MassCorrectionBP for the
 * year and period choices and their checks. validate checks the inputs and copies the chosen years
 * and periods into fields. addSubmitParms then sends those copied values, so validate must run
 * before addSubmitParms. setHidden ties the mandatory flags of type and FAC period to the panel's
 * visibility.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.fac.bp.MassCorrectionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.util.NameValuePair;

public class MassCorrectionPanel extends MassTransactionPanel
	{

	private static final long serialVersionUID = 7159388389135817518L;
		
	private AssetTypeReferenceField type = null;
	
	private ComboBox accountingPrinciple;
	private NumberField depreciatableLife;
	private FACDecimalField residualValue;
	private FACDecimalField residualPercentage;
	private BookYearPeriodGrid periodFAC;
	private BookYearPeriodGrid periodFIN;

	/**
	 * Copied from the two grids during validate and sent as-is by addSubmitParms; they are 0
	 * before the first validate and keep the last validated values afterwards.
	 */
	private int facYear, facPeriod, finYear, finPeriod;

	private MassCorrectionBP businessProcess;

	private Environment env;
	
	public MassCorrectionPanel(Company company, Environment environment, String bookYearMin, String bookYearMax) throws Exception 
		{
			super(company, null, bookYearMin, bookYearMax);

			this.env = environment;
			
			initialize();
		}

	private void initialize() throws Exception
		{
			// The business process supplies the year and period options for both grids and the
			// rules that validate applies to them, and it is built with the company's number of
			// periods.
			businessProcess = new MassCorrectionBP(company, company.getNumberOfPeriods());

			accountingPrinciple = new ComboBox("Label.AccountingPrinciple");
			accountingPrinciple.addOption(env.getAPShortName1(), "1");
			// Option 1 is preselected, so when the combo never reaches the panel the submitted
			// principle is 1 with the first short name.
			accountingPrinciple.setSelectedOptionValue("1");
			// The choice is only shown when a second accounting principle is in use
			if (dataSet.getAccountingPrinciple2Usage() != 0)
				{
					accountingPrinciple.addOption(env.getAPShortName2(), "2");
					addUIObject(accountingPrinciple);
				}

			type = new AssetTypeReferenceField(company.getDBData(), company.getId());
			type.setLabel("Label.Type");
			type.setMandatory(true);
			addUIObject(type);

			depreciatableLife = new NumberField("Label.DepreciationLife", 4, false);
			depreciatableLife.setLength(5);
			
			addUIObject(depreciatableLife);

			residualPercentage = new FACDecimalField("Label.ResidualValuePercentage", 5,2);
			residualPercentage.setMinValue(new BigDecimal(0), true);
			residualPercentage.setMaxValue(new BigDecimal(100), true);
			addUIObject(residualPercentage);

			residualValue = new FACDecimalField("Label.ResidualValueAmount", 15,2);
			addUIObject(residualValue);

			// The amount field is registered but hidden from the start; validate and
			// addSubmitParms still read its value.
			residualValue.setHidden(true);

			// The first two entries of yps feed the FAC grid and the last two feed the financial
			// grid.
			String[] yps = businessProcess.retrieveYearsAndPeriods();

			periodFAC = new BookYearPeriodGrid("Label.FACStartPeriod", yps[0], yps[1], false);
			periodFAC.setMandatory(true);
			addUIObject(periodFAC);

			periodFIN = new BookYearPeriodGrid("Label.FinancialPeriod", yps[2], yps[3], false);
			addUIObject(periodFIN);
		}

	/**
	 * @see nl.quarara.esp.uiobjects.UIObject#setHidden(boolean)
	 */
	public void setHidden(boolean isHidden)
		{
			// A hidden panel must not demand a type or FAC period, so the mandatory flags follow
			// visibility; an exception from setMandatory is dropped so the hide or show still
			// happens.
			try
				{
					type.setMandatory(!isHidden);
					periodFAC.setMandatory(!isHidden);
				}
			catch (Exception e)
				{
				}
			super.setHidden(isHidden);
		}


	/**
	 * @see nl.quarara.fac.adapters.MassTransactionPanel#validate(nl.quarara.esp.dataobject.DataObject)
	 */
	public boolean validate(DataObject object) throws Exception
		{
			// Returns true when any check failed; every check runs regardless, so each bad field
			// gets its message and invalid tag in one pass.
			boolean error = false;
			String[] errors = (String[]) null;

			// At least one of life, percentage or amount must be given; all three blank or spaces
			// only yields NothingSelected and marks all three fields.
			if ((depreciatableLife.getValue().trim().length() == 0) 
				&& (residualPercentage.getValue().trim().length() == 0)
				&& (residualValue.getValue().trim().length() == 0))
				{
					error = true;
					addErrors(object, new String[] { "NothingSelected" });
					depreciatableLife.setInvalidTag();
					residualPercentage.setInvalidTag();
					residualValue.setInvalidTag();
				}

			// Percentage and amount exclude each other, e.g. 10 and 500 entered together yield
			// provide_only_one_value.
			if ((residualPercentage.getValue().trim().length() > 0) && (residualValue.getValue().trim().length() > 0))
				{
					error = true;
					addErrors(object, new String[] { "provide_only_one_value" });
					residualPercentage.setInvalidTag();
					residualValue.setInvalidTag();
				}

			// Stored in fields because addSubmitParms sends these numbers without reading the
			// grids again.
			facYear = periodFAC.getBookYear().getIntValue();
			facPeriod = periodFAC.getPeriod().getIntValue();
			if ((errors = businessProcess.validateFACYearAndPeriod(facYear, facPeriod)) != null)
				{
					error = true;
					addErrors(object, errors);
					periodFAC.setInvalidTag();
				}

			finYear = periodFIN.getBookYear().getIntValue();
			finPeriod = periodFIN.getPeriod().getIntValue();
			// The financial period is also checked against the book year bounds given to the
			// constructor, parsed here with Integer.parseInt, which throws NumberFormatException
			// on non-numeric text.
			if ((errors =
				businessProcess.validateFINYearAndPeriod(
					finYear,
					finPeriod,
					Integer.parseInt(bookYearMin),
					Integer.parseInt(bookYearMax)))
				!= null)
				{
					error = true;
					addErrors(object, errors);
					periodFIN.setInvalidTag();
				}

			return error;
		}

	/**
	 * @see nl.quarara.fac.adapters.MassTransactionPanel#addSubmitParms(java.util.List)
	 */
	public List addSubmitParms(List list) throws Exception
		{
			list.add(new NameValuePair("TYPE", type.getValue()));

			// APDESCR carries the short name that matches the selected principle, while ACCPRINC
			// below carries its code.
			if ("1".equals(accountingPrinciple.getSelectedOptionValue()))
				list.add(new NameValuePair("APDESCR", env.getAPShortName1()));
			else
				list.add(new NameValuePair("APDESCR", env.getAPShortName2()));

			
			list.add(new NameValuePair("ACCPRINC", accountingPrinciple.getSelectedOptionValue()));

			list.add(new NameValuePair("DEPRLIFE", depreciatableLife.getValue().trim()));
			
			// A blank field is sent as an empty string; otherwise the decimal goes through double,
			// so an entered 12.50 is sent as 12.5.
			list.add(
				new NameValuePair(
					"RESPERC",
					(residualPercentage.getValue().trim().length() == 0 ? "" : "" + residualPercentage.getBigDecimal().doubleValue())));
			list.add(
				new NameValuePair(
					"RESAMOUNT",
					(residualValue.getValue().trim().length() == 0 ? "" : "" + residualValue.getBigDecimal().doubleValue())));

			list.add(new NameValuePair("FACPERYEAR", "" + facYear));
			list.add(new NameValuePair("FACPERPER", "" + facPeriod));

			list.add(new NameValuePair("FINPERYEAR", "" + finYear));
			list.add(new NameValuePair("FINPERPER", "" + finPeriod));

			return list;
		}
}
