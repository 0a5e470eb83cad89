/*
 * A reference field for choosing a year-percentage table, backed by YearPercentageTableQuery. Its
 * lookup and search show the id and description columns. The id is both the key and the stored
 * value, while the description is shown next to it. The 10-character limit matches the id field of
 * the maintenance screen.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.queries.YearPercentageTableQuery;
import nl.quarara.jsql.DBData;

public class YearPercentageTableReferenceField extends ODBQueryReferenceField {
	private static final long serialVersionUID = -4829700179500519472L;
	private static final String[] NAMES = {"id", "description"};
  private static final String[] LABELS = {"Label.Id", "Label.Description"};

  public YearPercentageTableReferenceField(DBData dbData) throws Exception {
    super("Label.YearPercentageTable", "upper", new YearPercentageTableQuery(dbData), YearPercentageTable.class);
    setName(getClass().getName());
    setTableFields(NAMES);
    setTableHeaderLabels(LABELS);
    setValueField(NAMES[0]);
    setDescriptionField(NAMES[1]);
    setTableKeys(new String[] {NAMES[0]});
    setTableHeaderSizes(new short[] {100, 500});
    setLength(10);
    setMaxLength(10);
    setDescriptionLength(37);
    setSearchFields(NAMES);
    setSearchFieldLabels(LABELS);
  }
}
