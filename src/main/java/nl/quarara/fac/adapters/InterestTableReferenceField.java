/*
 * A lookup field for picking an interest table. It wraps an InterestTableQuery built from the
 * database handle and a number of periods, and sets up a two-column pick list of id and
 * description that can be searched on both columns.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.queries.InterestTableQuery;
import nl.quarara.jsql.DBData;

public class InterestTableReferenceField
		extends
			ODBQueryReferenceField {

	/*
	* the default serial version uid
	*/
	private static final long serialVersionUID = -6574376471015906934L;

	private static final String[] NAMES = {"id", "description"};
	private static final String[] LABELS = {"Label.Id", "Label.Description"};

	public InterestTableReferenceField(DBData dbData, int numberOfPeriods)
			throws Exception {
		super("Label.InterestTable", "upper", new InterestTableQuery(dbData, numberOfPeriods), InterestTable.class);
		setName(getClass().getName());
		setTableFields(NAMES);
		setTableHeaderLabels(LABELS);
		// NAMES[0], "id", is both the stored value and the only table key; NAMES[1] supplies the
		// description.
		setValueField(NAMES[0]);
		setDescriptionField(NAMES[1]);
		setTableKeys(new String[]{NAMES[0]});
		// Widths follow NAMES order: 100 for id and 500 for description.
		setTableHeaderSizes(new short[]{100, 500});
		setLength(10);
		setMaxLength(10);
		setDescriptionLength(37);
		setSearchFields(NAMES);
		setSearchFieldLabels(LABELS);
	}
}
