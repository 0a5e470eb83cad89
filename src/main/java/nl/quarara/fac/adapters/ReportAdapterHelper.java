/*
 * Static factories for report form widgets: period number fields bounded by the company's periods
 * plus correction periods, an accounting principle combo box whose options depend on government
 * mode and second-principle usage, and a CSV/PDF report type box.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;

public abstract class ReportAdapterHelper {

	public static NumberField retrieveFromPeriodNumberField(Company company, int numberOfPeriods) throws Exception {

		// The last argument is numberOfPeriods plus correction periods, e.g. 12 and 2 give "14";
		// length and max length 2 allow two digits.
		NumberField fromPeriodNumberField = new BookYearField("Label.StartPeriod", "1", "1", String.valueOf(numberOfPeriods + company.getNumberOfCorrectionPeriods()));
		fromPeriodNumberField.setLength(2);
		fromPeriodNumberField.setMaxLength(2);
		return fromPeriodNumberField;
	}

	public static NumberField retrieveToPeriodNumberField(Company company, int numberOfPeriods) throws Exception {

		// Period 0, meaning no depreciation run yet, becomes 1 so the field never starts at 0.
		int toPeriod = company.getLastDepreciationRunPeriod();
		if(toPeriod == 0)
			toPeriod++;

		NumberField toPeriodNumberField = new BookYearField("Label.PeriodUntilIncluding", String.valueOf(toPeriod),
					"1", String.valueOf(numberOfPeriods + company.getNumberOfCorrectionPeriods()));
		toPeriodNumberField.setLength(2);
		toPeriodNumberField.setMaxLength(2);
		return toPeriodNumberField;
	}

	public static ComboBox retrieveAccountingPrincipleComboBox(Environment env, Company company, boolean governmentActivated) throws Exception {

		ComboBox accountingPrincipleComboBox = new ComboBox("Label.AccountingPrinciple");
		accountingPrincipleComboBox.addOption(env.getAPName1(), "1");
		accountingPrincipleComboBox.setSelectedOptionValue("1");
		// Government mode offers principle 3 and "9" for both, never 2; otherwise 2 is added only
		// when usage is nonzero.
		if(governmentActivated){
			accountingPrincipleComboBox.addOption(env.getAPName3(), "3");
			accountingPrincipleComboBox.addOption("Label.Both", "9");
		} else {
			int ap2Usage = company.getAccountingPrinciple2Usage();
			if(ap2Usage < 0) {
				ap2Usage = company.getAccountingPrinciple2Usage();
			}
			if(ap2Usage != 0) {
				accountingPrincipleComboBox.addOption(env.getAPName2(), "2");
			}
		}
		return accountingPrincipleComboBox;
	}

	public static ComboBox retrieveReportTypeComboBox(boolean includeEmptyOption ) throws Exception {

		ComboBox reportTypeComboBox = new ComboBox("Label.ReportType");
		// When requested, the empty option comes first, ahead of CSV and PDF.
		if(includeEmptyOption){
			reportTypeComboBox.addOption("", "");
		}
		reportTypeComboBox.addOption("CSV", "CSV");
		reportTypeComboBox.addOption("PDF", "PDF");
		return reportTypeComboBox;
	}
}
