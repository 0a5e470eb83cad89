/*
 * Builds the input panel for a mass removal: an optional from/to asset type range, a write-off
 * period and a flag to include movements. Period choices and the period check come from
 * MassRemoveBP. validate checks the range order and the period and stores the chosen year and
 * period, which addSubmitParms then sends along with the raw field values.
 */
package nl.quarara.fac.adapters;

import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.fac.bp.MassRemoveBP;
import nl.quarara.fac.db.Company;
import nl.quarara.util.NameValuePair;

public class MassRemovePanel extends MassTransactionPanel
	{

	private static final long serialVersionUID = -8982380183549585635L;
	
		/**
		 * Range bounds with no mandatory flag; either one may be left blank.
		 */
		private AssetTypeReferenceField rfTypeFrom = null;
		private AssetTypeReferenceField rfTypeTo = null;		

		private BookYearPeriodGrid periodREM;

		private CheckBox includeMovementsIC;
		
		private int remYear, remPeriod;

		private MassRemoveBP businessProcess;

		public MassRemovePanel(Company company, String bookYearMin, String bookYearMax) throws Exception
			{
				super(company, null, bookYearMin, bookYearMax);

				initialize();
			}

		private void initialize() throws Exception
			{
				businessProcess = new MassRemoveBP(company, company.getNumberOfPeriods());

				rfTypeFrom = new AssetTypeReferenceField(company.getDBData(), company.getId());
				rfTypeFrom.setLabel("Label.AssetTypeFrom");

				rfTypeTo = new AssetTypeReferenceField(company.getDBData(), company.getId());
				rfTypeTo.setLabel("Label.AssetTypeTo");
				
				// The first two entries of pyp are handed to the write-off period grid.
				String[] pyp = businessProcess.retrieveRemoveYearAndPeriod();

				periodREM = new BookYearPeriodGrid("Label.WriteOffPeriod", pyp[0], pyp[1], false);
				periodREM.setMandatory(true);

				includeMovementsIC = new CheckBox("Label.IncludeMovementsIC", false);
												
				addUIObject(rfTypeFrom);
				addUIObject(rfTypeTo);
				addUIObject(periodREM);
				addUIObject(includeMovementsIC);
			}

		/**
		 * @see nl.quarara.esp.uiobjects.UIObject#setHidden(boolean)
		 */
		public void setHidden(boolean isHidden)
			{
				// The write-off period is required only while the panel is visible; an exception
				// from setMandatory is dropped so the visibility change still happens.
				try
					{
						periodREM.setMandatory(!isHidden);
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

				String val1 = rfTypeFrom.getValue().trim();
				String val2 = rfTypeTo.getValue().trim();
				// The order is checked only when both bounds are filled, by plain String
				// comparison: from B to A fails, while from 10 to 9 passes because "1" sorts
				// before "9".
				if ( (val1.length()>0) && (val2.length()>0) ) 
					if ( val1.compareTo(val2)>0 ) 
						{
						error = true;
						addErrors(object, new String[] { "from_is_greater_than_to" });
						rfTypeFrom.setInvalidTag();
						rfTypeTo.setInvalidTag();
						}

				// Stored because addSubmitParms sends these numbers without reading the grid
				// again.
				remYear = periodREM.getBookYear().getIntValue();
				remPeriod = periodREM.getPeriod().getIntValue();
				if ((errors = businessProcess.validateRemoveYearAndPeriod(remYear, remPeriod)) != null)
					{
						error = true;
						addErrors(object, errors);
						periodREM.setInvalidTag();
					}

				return error;
			}

		public List addSubmitParms(List list) throws Exception
			{
				list.add(new NameValuePair("TYPEFROM", rfTypeFrom.getValue()));
				list.add(new NameValuePair("TYPETO", rfTypeTo.getValue()));
				list.add(new NameValuePair("REMPERYEAR", "" + remYear));
				list.add(new NameValuePair("REMPERPER", "" + remPeriod));
				// The checkbox value is passed on exactly as the field returns it.
				list.add(new NameValuePair("INCLMOVIC", includeMovementsIC.getValue() ));

				return list;
			}
	}
