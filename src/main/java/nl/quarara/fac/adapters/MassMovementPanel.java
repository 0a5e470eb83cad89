/*
 * Builds the input panel for a mass movement that replaces one analysis-dimension value with
 * another, limited by a FAC start period and a financial period. initialize creates an old/new
 * reference-field pair for each named dimension, offers the dimensions the company uses in a
 * combo, and lets cbDimListener swap the matching pair onto the panel whenever the selection
 * changes. validate checks the shown pair and both periods and stores the chosen years and
 * periods. addSubmitParms sends those stored values, so it depends on validate having run first.
 */
package nl.quarara.fac.adapters;

import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.bp.MassMovementBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.util.NameValuePair;

public class MassMovementPanel extends MassTransactionPanel
	{

		private static final long serialVersionUID = 4710640029195097062L;
		private Environment env;

		private ComboBox cbDim;
		/**
		 * Indexed 0 to 4 by dimension; a slot is filled only when that dimension has a non-empty
		 * name.
		 */
		private FinancialReferenceField[] rfOld = new FinancialReferenceField[5];
		private FinancialReferenceField[] rfNew = new FinancialReferenceField[5];
		/**
		 * The pair currently placed on the panel; the listener replaces these with the pair of the
		 * selected dimension.
		 */
		private FinancialReferenceField rfOldValue = null;
		private FinancialReferenceField rfNewValue = null;
		
		private BookYearPeriodGrid periodFAC;
		private BookYearPeriodGrid periodFIN;

		private int facYear, facPeriod, finYear, finPeriod;

		/**
		 * Dimension names from the environment, used as field captions and combo labels and all
		 * sent back as DIMTEXT1 to DIMTEXT5.
		 */
		private String[] dimText = { "", "", "", "", "" };

		private MassMovementBP businessProcess;

		public MassMovementPanel(Company company, LoginHelper loginHelper, Environment environment, String bookYearMin, String bookYearMax)
			throws Exception
			{
				super(company, loginHelper, bookYearMin, bookYearMax);

				this.env = environment;

				initialize();
			}

		private void initialize() throws Exception
			{
				businessProcess = new MassMovementBP(company, company.getNumberOfPeriods());

				dimText[0] = env.getName1();
				dimText[1] = env.getName2();
				dimText[2] = env.getName3();
				dimText[3] = env.getName4();
				dimText[4] = env.getName5();

				for (int index = 0; index < dimText.length; index++)
					{
						if (dimText[index].length() != 0)
							{
								// An empty operation area selects FIS reference fields, otherwise
								// FMS ones; both receive the 1-based dimension number, so index 2
								// becomes dimension 3.
								if (env.getOperationArea().length() == 0)
									{
										rfOld[index] = new FISReferenceField(loginHelper, dimText[index], (index + 1), dataSet);
										rfNew[index] = new FISReferenceField(loginHelper, dimText[index], (index + 1), dataSet);
									}
								else
									{
										rfOld[index] = new FMSReferenceField(loginHelper, dimText[index], (index + 1), dataSet);
										rfNew[index] = new FMSReferenceField(loginHelper, dimText[index], (index + 1), dataSet);
									}
								rfOld[index].setLabel("Label.OldValue");
								rfOld[index].setMandatory(true);
								rfNew[index].setLabel("Label.NewValue");
								rfNew[index].setMandatory(true);
							}
					}

				// The first pair starts non-mandatory, while the other pairs keep the mandatory
				// flag set above; setHidden later sets whichever pair is shown.
				rfOldValue = rfOld[0];
				rfOldValue.setMandatory(false);
				rfNewValue = rfNew[0];
				rfNewValue.setMandatory(false);

				cbDim = new ComboBox("Label.AnalysisGroup");
				// Only dimensions the company uses are offered, and each option value is the array
				// index as text, which cbDimListener parses back into a slot number.
				if (company.getFinancialDimension1Usage() != 0)
					{
						cbDim.addOption(dimText[0], "0");
					}
				if (company.getFinancialDimension2Usage() != 0)
					{
						cbDim.addOption(dimText[1], "1");
					}
				if (company.getFinancialDimension3Usage() != 0)
					{
						cbDim.addOption(dimText[2], "2");
					}
				if (company.getFinancialDimension4Usage() != 0)
					{
						cbDim.addOption(dimText[3], "3");
					}
				if (company.getFinancialDimension5Usage() != 0)
					{
						cbDim.addOption(dimText[4], "4");
					}

				cbDimListener listener = new cbDimListener();
				// Running the listener once with null arguments puts the pair for the initially
				// selected option into rfOldValue and rfNewValue before they are added below, so
				// the panel starts in line with the combo.
				listener.event(null, null);
				cbDim.addOnChangeListener(listener);

				String[] yps = businessProcess.retrieveYearsAndPeriods();

				periodFAC = new BookYearPeriodGrid("Label.FACStartPeriod", yps[0], yps[1], false);
				periodFAC.setMandatory(true);
				periodFIN = new BookYearPeriodGrid("Label.FinancialPeriod", yps[2], yps[3], false);

				addUIObject(cbDim);
				addUIObject(rfOldValue);
				addUIObject(rfNewValue);
				addUIObject(periodFAC);
				addUIObject(periodFIN);
			}

		/**
		 * @see nl.quarara.esp.uiobjects.UIObject#setHidden(boolean)
		 */
		public void setHidden(boolean isHidden)
			{
				// The shown pair and the FAC period are required only while the panel is visible;
				// only the period call is guarded, and its exception is dropped.
				rfOldValue.setMandatory(!isHidden);
				rfNewValue.setMandatory(!isHidden);
				try
					{
						periodFAC.setMandatory(!isHidden);
					}
				catch (Exception e)
					{
					}

				super.setHidden(isHidden);
			}

		public boolean validate(DataObject object) throws Exception
			{
				boolean error = false;
				String[] errors = (String[]) null;

				// Old and new values must differ after trimming; two blank fields are equal as
				// well and fail with values_should_not_be_equal.
				if (rfOldValue.getValue().trim().equals(rfNewValue.getValue().trim()))
					{
						error = true;
						addErrors(object, new String[] { "values_should_not_be_equal" });
						rfOldValue.setInvalidTag();
						rfNewValue.setInvalidTag();
					}

				// Stored because addSubmitParms sends these numbers without reading the grids
				// again.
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

		public List addSubmitParms(List list) throws Exception
			{
				// Each side goes out twice: as its formatted id, and as the field's own value
				// under the _F name.
				list.add(new NameValuePair("DIM", cbDim.getValue()));
				list.add(new NameValuePair("OLDVALUE", rfOldValue.getFormattedId()));
				list.add(new NameValuePair("NEWVALUE", rfNewValue.getFormattedId()));
				list.add(new NameValuePair("OLDVALUE_F", rfOldValue.getValue()));
				list.add(new NameValuePair("NEWVALUE_F", rfNewValue.getValue()));

				list.add(new NameValuePair("FACPERYEAR", "" + facYear));
				list.add(new NameValuePair("FACPERPER", "" + facPeriod));

				list.add(new NameValuePair("FINPERYEAR", "" + finYear));
				list.add(new NameValuePair("FINPERPER", "" + finPeriod));

				// All five names are always sent, as empty strings for unnamed dimensions.
				list.add(new NameValuePair("DIMTEXT1", dimText[0]));
				list.add(new NameValuePair("DIMTEXT2", dimText[1]));
				list.add(new NameValuePair("DIMTEXT3", dimText[2]));
				list.add(new NameValuePair("DIMTEXT4", dimText[3]));
				list.add(new NameValuePair("DIMTEXT5", dimText[4]));

				return list;
			}

		/**
		 * Swaps the old/new value fields for the ones of the selected analysis group.
		 */
		private class cbDimListener implements EventListener
			{

				private static final long serialVersionUID = -2688804800149938678L;

				/**
				 * Swaps the displayed pair for the slot chosen in the combo; the replace calls
				 * need the current references, so the fields are reassigned only afterwards, which
				 * lets the next change replace the right objects.
				 */
				public void event(UIObject object, String type) throws Exception
					{
						int i = Integer.parseInt(cbDim.getSelectedOptionValue());

						replaceUIObject(rfOldValue, rfOld[i]);

						replaceUIObject(rfNewValue, rfNew[i]);

						rfOldValue = rfOld[i];

						rfNewValue = rfNew[i];
					}
			}
	}
