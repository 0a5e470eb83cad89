package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.queries.AnalysisGroupQuery;

/**
 * Helper class for Fields and Table for working with Analysis Groups.
 *
 */
public abstract class AnalysisGroupHelper
{
	/**
	 * Retrieve existing analysis groups and add them as fields. A field is created for each Analysis Group and
	 * added to the inputComponents map. The map is then used in initializing tables. The inputComponents are an
	 * essential part of handling table sorting.
	 * 
	 * @param loginHelper
	 *          Login helper used for the FIS and FMS reference fields.
	 * @param env
	 *          Environment; its operation area decides between FIS and FMS reference fields.
	 * @param dataSet
	 *          Company whose Analysis Groups are retrieved.
	 * @param inputComponents
	 *          Map where the Analysis Group components should be added to.
	 * @param searchNames
	 *          Column Names in Data Table
	 * @param searchLabels
	 *          Column Labels in Data Table
	 * @return the extended names and labels
	 */
	public static Object[] addAnalysisGroups(LoginHelper loginHelper, Environment env, Company dataSet, Map<String, Field> inputComponents, String[] searchNames, String[] searchLabels)
	    throws Exception
	{
		// Collect the extra labels and names.
		ArrayList<String> extraLabels = new ArrayList<String>();
		ArrayList<String> extraNames = new ArrayList<String>();

		// Loop over each existing AnalysisGroup for the Company.
		AnalysisGroupQuery query = new AnalysisGroupQuery(dataSet.getDBData(), dataSet.getId());
		// Groups are read in name order, so the extra columns appear in that order after the base
		// columns.
		Iterator iter = query.fetchData(null, "name", null, 0).iterator();

		while (iter.hasNext())
		{

			AnalysisGroup ag = (AnalysisGroup) iter.next();

			Field field;
			// Initialize the variable 'name', which is also used as input
			// for the inputComponents.
			String name;

			// Depending on the 'Usage' of the AnalysisGroup, a different field
			// (group) has to created.
			if (ag.getUsage() == 1)
			{
				// Either as a reference (popup) field to the existing AnalysisCodes.
				field = new AnalysisCodeReferenceField(dataSet.getDBData(), ag);
				// Usage 1 keys the field as assetAnalysisCode plus the sequence number; all other
				// usages use assetValue plus the sequence number.
				name = "assetAnalysisCode" + ag.getSeqNr();
			}
			else if (ag.getUsage() == 3)
			{
				// Without an operation area a FIS reference field, otherwise
				// an FMS reference field.
				if (env.getOperationArea().length() == 0)
				{
					// The index is 10 by default and 11 for the creditor group. The FMS branch
					// below also uses 12 for the relation group, and that check comes last, so it
					// wins when both match.
					int index = 10;
					if (ag.getSeqNr() == dataSet.getAGCreditorSequenceNbr())
					{
						index = 11;
					}
					field = new FISReferenceField(loginHelper, ag.getName(), index, dataSet);
				}
				else
				{
					int index = 10;
					if (ag.getSeqNr() == dataSet.getAGCreditorSequenceNbr())
					{
						index = 11;
					}
					if (ag.getSeqNr() == dataSet.getAGRelationSequenceNbr())
					{
						index = 12;
					}
					field = new FMSReferenceField(loginHelper, ag.getName(), index, dataSet);
				}
				name = "assetValue" + ag.getSeqNr();
			}
			else
			{
				// For all others the basic field.
				field = AnalysisFieldHelper.create(ag);
				name = "assetValue" + ag.getSeqNr();
			}

			extraLabels.add(ag.getName());
			extraNames.add(name);

			// The key must match the column name so table sorting can find the field; a repeated
			// name would overwrite the entry.
			inputComponents.put(name, field);
		} // END loop over all existing AnalysisGroups

		// Add new fields of the AnalysisGroupField to current search field
		// arrangement.
		Object[] objects = extraNames.toArray();
		// The new arrays are the base columns followed by one entry per group. For example, 2
		// names plus 3 groups gives 5.
		String[] result = new String[searchNames.length + objects.length];
		System.arraycopy(searchNames, 0, result, 0, searchNames.length);
		System.arraycopy(objects, 0, result, searchNames.length, objects.length);
		searchNames = result;

		// The same for the labels.
		objects = extraLabels.toArray();
		result = new String[searchLabels.length + objects.length];
		System.arraycopy(searchLabels, 0, result, 0, searchLabels.length);
		System.arraycopy(objects, 0, result, searchLabels.length, objects.length);
		searchLabels = result;

		// The caller's arrays are not changed; the new ones come back as {names, labels}.
		return new Object[] { searchNames, searchLabels };
	}

}
