/*
 * Builds a filter grid in which each row pairs a "from" and an "up-to-and-including" input for one
 * field, with optional sort, totalize and description check boxes, and it keeps the row order and
 * values per table name in the session's settings store. Callers construct it with the field
 * names, call addRow for the fields, then call reload, which restores the saved order and values
 * and builds the visible rows. save writes six comma-separated strings under the keys FO, FR, TO,
 * SO, TT and TD, one token per present row in display order, and reload reads them back. rows
 * holds the display order, while the field and check box arrays are indexed by the field's
 * position in fieldNames. The context-menu actions reorder rows and rebuild them, and getOrderBy
 * and getLevels turn the check boxes into a sort list and a level string.
 */
package nl.quarara.esp.uiobjects;

import java.util.StringTokenizer;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.validators.RangeValidator;
import nl.quarara.vegas.SettingsStore;

public class FilterTable extends Table
{
  private static final long serialVersionUID = 782686458302920369L;

  private static final String SEPARATOR = ",";

  /**
   * Position i here is the field index used by every per-field array and by InnerRow.index.
   */
  private String[] fieldNames;

  /**
   * Filled by the InnerRow constructor at the row's field index; entries stay null for fields
   * never passed to addRow.
   */
  private Field[] fromField;
  private Field[] toField;
  /**
   * Each of these three arrays is null when its flag was false in the constructor, and code that
   * uses it first checks for null.
   */
  private CheckBox[] sort;
  private CheckBox[] totalize;
  private CheckBox[] description;
  /**
   * Display order. Slots can be null, for example when fewer rows were added than there are
   * fields.
   */
  private InnerRow[] rows = null;
  /**
   * Next free slot in rows for addRow, starting at 0.
   */
  private int seqNr;

  /**
   * FilterTable
   * 
   * @param fieldNames
   * @param sortable
   * @param totalizable
   * @param descriptions
   * @param columnSize
   */
  public FilterTable(String[] fieldNames, boolean sortable, boolean totalizable, boolean descriptions
      , int columnSize)
  {
    // The optional check box arrays stay null when their flag is false, and that null is what
    // switches the feature off everywhere else.
    super();
    this.fieldNames = fieldNames;
    int size = fieldNames.length;
    if (sortable)
    {
      sort = new CheckBox[size];
    }
    if (totalizable)
    {
      totalize = new CheckBox[size];
    }
    if (descriptions)
    {
      description = new CheckBox[size];
    }
    rows = new InnerRow[size];
    fromField = new Field[size];
    toField = new Field[size];

//                ----- Included the header ----

    TableHeader header = new TableHeader();
    // The empty-titled first column holds each row's label; the columns are added in the same
    // order as InnerRow adds its cells.
    header.add(new TableHeaderField("", 200));
    header.add(new TableHeaderField("from", columnSize));
    header.add(new TableHeaderField("up-to-and-including", columnSize));
    if (sortable)
    {
      header.add(new TableHeaderField("sort", "boolean", 80));
    }
    if (totalizable)
    {
      header.add(new TableHeaderField("totalize", "boolean", 80));
    }
    if (descriptions)
    {
      header.add(new TableHeaderField("description", "boolean", 80));
    }
    setTableHeader(header);
  }

  /**
   * addRow
   * 
   * @param index
   * @param from
   * @param to
   */
  public void addRow(int index, Field from, Field to)
  {
    // Slots fill in call order, so rows show in addRow order until reload applies a saved order. A
    // call beyond fieldNames.length slots throws ArrayIndexOutOfBoundsException.
    rows[seqNr++] = new InnerRow(index, from, to);
  }

  /**
   * reload
   */
  public void reload() throws Exception
  {
    // With no settings store the rows are shown in addRow order.
    SettingsStore settingsStore = ESPSessionContext.getSettingsStore();
    if (settingsStore == null)
    {
      reloadInternal();
      return;
    }

    String fieldOrder = null;
    // ignoreContext comes from the superclass; when it is set, its value is passed as an extra
    // flag to every read, otherwise the two-argument overload is used.
    if (ignoreContext != null)
    {
      fieldOrder = settingsStore.getValue(getName(), "FO", ignoreContext.booleanValue());
    }
    else
    {
      fieldOrder = settingsStore.getValue(getName(), "FO");
    }
    // Without a saved field order none of the other values are read.
    if (fieldOrder == null)
    {
      reloadInternal();
      return;
    }

    String fromValues = null;
    String toValues = null;
    String sorting = null;
    String totalizing = null;
    String descriptions = null;
    if (ignoreContext != null)
    {
      fromValues = settingsStore.getValue(getName(), "FR", ignoreContext.booleanValue());
      toValues = settingsStore.getValue(getName(), "TO", ignoreContext.booleanValue());
      sorting = settingsStore.getValue(getName(), "SO", ignoreContext.booleanValue());
      totalizing = settingsStore.getValue(getName(), "TT", ignoreContext.booleanValue());
      descriptions = settingsStore.getValue(getName(), "TD", ignoreContext.booleanValue());
    }
    else
    {
      fromValues = settingsStore.getValue(getName(), "FR");
      toValues = settingsStore.getValue(getName(), "TO");
      sorting = settingsStore.getValue(getName(), "SO");
      totalizing = settingsStore.getValue(getName(), "TT");
      descriptions = settingsStore.getValue(getName(), "TD");
    }

    // newRows first receives the rows named in the saved order, then every remaining row.
    InnerRow[] newRows = new InnerRow[rows.length];
    int i = 0;
    // All the tokenizers advance together, so the nth token of each saved string belongs to the
    // nth saved field name.
    for (StringTokenizer tokenizer = new StringTokenizer(fieldOrder, SEPARATOR)
        , fromTokenizer = new StringTokenizer(fromValues, SEPARATOR)
        , toTokenizer = new StringTokenizer(toValues, SEPARATOR)
        , sortTokenizer = new StringTokenizer(sorting, SEPARATOR)
        , totalizeTokenizer = new StringTokenizer(totalizing, SEPARATOR)
        , descriptionTokenizer = new StringTokenizer(descriptions, SEPARATOR)
        ; tokenizer.hasMoreTokens(); )
    {
      // For example, with fieldNames {a, b} and a saved order "b,a", the first token gives index
      // 1.
      int index = getIndex(tokenizer.nextToken());
      // Field names that are saved but no longer in fieldNames are skipped. Their from, to, sort
      // and totalize tokens are consumed and discarded.
      if (index == -1)
      {
        if (fromTokenizer.hasMoreTokens())
        {
          fromTokenizer.nextToken();
        }
        if (toTokenizer.hasMoreTokens())
        {
          toTokenizer.nextToken();
        }
        if (sortTokenizer.hasMoreTokens())
        {
          sortTokenizer.nextToken();
        }
        if (totalizeTokenizer.hasMoreTokens())
        {
          totalizeTokenizer.nextToken();
        }
        continue;
      }
      // A from token is taken only when the field has a registered input.
      if (fromField[index] != null)
      {
        if (fromTokenizer.hasMoreTokens())
        {
          // save appends a space to each value so that an empty value still yields a token. trim
          // removes that space again, then the escapes of save are undone.
          fromField[index].setValue(fromTokenizer.nextToken().trim().replace("%2C", ",").replace("%25", "%"));
        }
      }
      if (toField[index] != null)
      {
        if (toTokenizer.hasMoreTokens())
        {
          toField[index].setValue(toTokenizer.nextToken().trim().replace("%2C", ",").replace("%25", "%"));
        }
      }
      if (sort != null)
      {
        if (sort[index] != null)
        {
          if (sortTokenizer.hasMoreTokens())
          {
            // Boolean.valueOf yields true only for "true", ignoring case; any other token gives
            // false.
            sort[index].setValue(Boolean.valueOf(sortTokenizer.nextToken()).booleanValue());
          }
        }
      }
      if (totalize != null)
      {
        if (totalize[index] != null)
        {
          if (totalizeTokenizer.hasMoreTokens())
          {
            totalize[index].setValue(Boolean.valueOf(totalizeTokenizer.nextToken()).booleanValue());
          }
        }
      }
      if (description != null)
      {
        if (description[i] != null)
        {
          if (descriptionTokenizer.hasMoreTokens())
          {
            description[i].setValue(Boolean.valueOf(descriptionTokenizer.nextToken()).booleanValue());
          }
        }
      }
      // Moving the row into newRows and clearing its slot means the second loop appends only rows
      // the saved order did not name, in their addRow order. For example, rows [a, b, c] with the
      // saved order "c,a" become [c, a, b].
      newRows[i++] = getRow(index);
      removeRow(index);
    }

    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      newRows[i++] = row;
    }

    rows = newRows;
    reloadInternal();
  }

  /**
   * Rebuilds the children by removing every TableRow and re-adding the non-null rows in array
   * order. When sorting is enabled each row gets a context menu whose actions hold its current
   * slot, so every move calls this method again to rebuild the menus.
   */
  private void reloadInternal()
  {
    removeUIObjects(TableRow.class, false);
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      if (rows[seqNr] == null)
      {
        continue;
      }

      if (sort != null)
      {
        ContextMenu menu = new ContextMenu();
        // Top and Up appear only from the second slot on. Down appears only when the next slot
        // holds a row, so the last filled row gets no Down item.
        if (seqNr > 0)
        {
          menu.addContextMenuItem(new OnTopAction(seqNr));
          menu.addContextMenuItem(new UpAction(seqNr));
        }
        if (seqNr < rows.length - 1 && rows[seqNr + 1] != null)
        {
          menu.addContextMenuItem(new DownAction(seqNr));
        }
        rows[seqNr].setContextMenu(menu);
      }
      add(rows[seqNr]);
    }
  }

  /**
   * Linear search in which the first match wins. It returns -1 for an unknown name, and reload
   * uses that to skip names no longer present.
   */
  private int getIndex(String fieldName)
  {
    for (int i = 0; i < fieldNames.length; i++)
    {
      if (fieldNames[i].equals(fieldName))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the row holding the given field index, or null when none does.
   */
  private InnerRow getRow(int index)
  {
    for (int i = 0; i < rows.length; i++)
    {
      if (rows[i] != null)
      {
        if (rows[i].index == index)
        {
          return rows[i];
        }
      }
    }
    return null;
  }

  /**
   * Clears only the first slot holding the given field index.
   */
  private void removeRow(int index)
  {
    for (int i = 0; i < rows.length; i++)
    {
      if (rows[i] != null)
      {
        if (rows[i].index == index)
        {
          rows[i] = null;
          break;
        }
      }
    }
  }

  /**
   * save
   */
  public void save() throws Exception
  {
    // Without a settings store nothing is persisted.
    SettingsStore settingsStore = ESPSessionContext.getSettingsStore();
    if (settingsStore == null)
    {
      return;
    }
    // Uses the same keys and the same ignoreContext choice as reload, so reload finds these
    // values.
    if (ignoreContext != null)
    {
      settingsStore.setValue(getFieldOrder(), getName(), "FO", ignoreContext.booleanValue());
      settingsStore.setValue(getFrom(), getName(), "FR", ignoreContext.booleanValue());
      settingsStore.setValue(getTo(), getName(), "TO", ignoreContext.booleanValue());
      settingsStore.setValue(getSort(), getName(), "SO", ignoreContext.booleanValue());
      settingsStore.setValue(getTotalize(), getName(), "TT", ignoreContext.booleanValue());
      settingsStore.setValue(getDescription(), getName(), "TD", ignoreContext.booleanValue());
    }
    else
    {
      settingsStore.setValue(getFieldOrder(), getName(), "FO");
      settingsStore.setValue(getFrom(), getName(), "FR");
      settingsStore.setValue(getTo(), getName(), "TO");
      settingsStore.setValue(getSort(), getName(), "SO");
      settingsStore.setValue(getTotalize(), getName(), "TT");
      settingsStore.setValue(getDescription(), getName(), "TD");
    }
  }

  /**
   * Joins the field names in display order; for example rows [b, a] give "b,a".
   */
  private String getFieldOrder()
  {
    String result = "";
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      if (result.length() > 0)
      {
        result += SEPARATOR;
      }

      result += fieldNames[row.index];
    }
    return result;
  }

  private String getFrom()
  {
    String result = "";
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      if (result.length() > 0)
      {
        result += SEPARATOR;
      }
      // The trailing space keeps empty values as tokens. For example, "a" and "" are saved as "a ,
      // " and read back as "a" and "". A value's "%" and "," are saved as "%25" and "%2C", so
      // each value stays one token.
      result += fromField[row.index].getValue().replace("%", "%25").replace(",", "%2C") + " ";
    }
    return result;
  }

  private String getTo()
  {
    String result = "";
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      if (result.length() > 0)
      {
        result += SEPARATOR;
      }
      // Encoded the same way as getFrom, so reload decodes both identically.
      result += toField[row.index].getValue().replace("%", "%25").replace(",", "%2C") + " ";
    }
    return result;
  }

  /**
   * Returns an empty string when sorting is off. Otherwise the booleans concatenate as "true" or
   * "false", which reload parses with Boolean.valueOf.
   */
  private String getSort()
  {
    String result = "";
    if (sort == null)
    {
      return result;
    }
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      if (result.length() > 0)
      {
        result += SEPARATOR;
      }
      result += sort[row.index].getValueAsBoolean();
    }
    return result;
  }

  private String getTotalize()
  {
    String result = "";
    if (totalize == null)
    {
      return result;
    }
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      if (result.length() > 0)
      {
        result += SEPARATOR;
      }
      result += totalize[row.index].getValueAsBoolean();
    }
    return result;
  }

  /**
   * Returns an empty string when description check boxes were not requested; otherwise it writes
   * one "true" or "false" per present row, joined by commas.
   */
  public String getDescription()
  {
    String result = "";
    if (description == null)
    {
      return result;
    }
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      if (result.length() > 0)
      {
        result += SEPARATOR;
      }
      result += description[seqNr].getValueAsBoolean();
    }
    return result;
  }

  /**
   * getLevels
   * 
   * @return String
   */
  public String getLevels()
  {
    // Returns null when totalizing is off. It builds one level per field in fieldNames order: the
    // row's 1-based display position if totalized, otherwise "0", concatenated with no separator.
    // For example, with fieldNames {a, b, c}, display order [c, a, b] and only a totalized, the
    // result is "200".
    if (totalize == null)
    {
      return null;
    }
    String[] level = new String[rows.length];
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      int index = row.index;
      if (totalize[index].getValueAsBoolean())
      {
        level[index] = "" + (seqNr + 1);
      }
      else
      {
        level[index] = "0";
      }
    }
    String levels = "";
    for (int i = 0; i < level.length; i++)
    {
      if (level[i] == null)
      {
        levels += "0";
      }
      else
      {
        levels += level[i];
      }
    }
    return levels;
  }

  /**
   * getOrderBy
   * 
   * @return String
   */
  public String getOrderBy()
  {
    // Returns null when sorting is off or no box is ticked. sortFields is indexed by display slot,
    // so the names come out in display order; for example order [c, a, b] with a and c ticked
    // gives "c,a".
    if (sort == null)
    {
      return null;
    }
    String[] sortFields = new String[rows.length];
    for (int seqNr = 0; seqNr < rows.length; seqNr++)
    {
      InnerRow row = rows[seqNr];
      if (row == null)
      {
        continue;
      }
      int index = row.index;
      if (sort[index].getValueAsBoolean())
      {
        sortFields[seqNr] = fieldNames[index];
      }
    }
    String orderBy = "";
    for (int i = 0; i < sortFields.length; i++)
    {
      if (sortFields[i] != null)
      {
        if (orderBy.length() > 0)
        {
          orderBy += SEPARATOR;
        }
        orderBy += sortFields[i];
      }
    }
    if (orderBy.length() == 0)
    {
      orderBy = null;
    }
    return orderBy;
  }

  /**
   * getClearAction
   * 
   * @return Action
   */
  public Action getClearAction()
  {
    return new ClearAction();
  }

  /**
   * ClearAction
   */
  private class ClearAction extends Action
  {
    private static final long serialVersionUID = 1829320226301917340L;

    /**
     * ClearAction
     */
    public ClearAction()
    {
      super("clear");
    }

    /*
     * @see nl.quarara.esp.uiobjects.Action#execute(nl.quarara.esp.dataobject.DataObject)
     */
    public boolean execute(DataObject object) throws Exception
    {
      // Empties both inputs and unticks every box of each present row, then rebuilds. The row
      // order is kept.
      for (int seqNr = 0; seqNr < rows.length; seqNr++)
      {
        InnerRow row = rows[seqNr];
        if (row == null)
        {
          continue;
        }
        fromField[row.index].setValue("");
        toField[row.index].setValue("");
        if (sort != null)
        {
          sort[row.index].setValue(false);
        }
        if (totalize != null)
        {
          totalize[row.index].setValue(false);
        }
        if (description != null)
        {
          description[row.index].setValue(false);
        }
      }
      reloadInternal();
      return true;
    }
  }

  /**
   * InnerRow
   */
  private class InnerRow extends TableRow
  {
    private static final long serialVersionUID = 3230627222788512162L;
    /**
     * Field index linking this row to fieldNames and to the per-field arrays.
     */
    public int index;

    /**
     * Constructor InnerRow.
     * @param index
     * @param from
     * @param to
     */
    public InnerRow(int index, Field from, Field to)
    {
      super();
      this.index = index;

      // The row's first cell is a label made from the from field's language code, under the
      // empty-titled header column.
      Label label = new Label(from.getLanguageCode());
      label.setHelpId(null);
      add(label);
      from.setDiscardLabel(true);
      if (from instanceof ReferenceField)
      {
        ((ReferenceField)from).showDescription(false);
      }
      else if (from.isHidden())
      {
        // A hidden from field hides the whole row, except when it is a ReferenceField.
        setHidden(true);
      }
      add(from);
      // Registering the input here is what lets save, reload, ClearAction and the getters reach it
      // by field index.
      fromField[index] = from;
      to.setDiscardLabel(true);
      if (to instanceof ReferenceField)
      {
        ((ReferenceField)to).showDescription(false);
      }
      // The to field gets a RangeValidator built from the from field of the same row.
      to.addValidator(new RangeValidator(from));
      add(to);
      toField[index] = to;
      // Cells are added in the same order as the optional header columns.
      if (sort != null)
      {
        sort[index] = new CheckBox();
        sort[index].setAction(new SortChangeAction(index));
        add(sort[index]);
      }
      if (totalize != null)
      {
        totalize[index] = new CheckBox();
        totalize[index].setAction(new TotalizeChangeAction(index));
        add(totalize[index]);
      }
      if (description != null)
      {
        description[index] = new CheckBox();
        add(description[index]);
      }
    }
  }

  /**
   * SortChangeAction
   */
  private class SortChangeAction extends Action
  {
    private static final long serialVersionUID = -3426774925642678973L;
    public int index;

    /**
     * Constructor SortChangeAction.
     * @param index
     */
    public SortChangeAction(int index)
    {
      super();
      this.index = index;
    }

    /*
     * @see nl.quarara.esp.uiobjects.Action#execute(nl.quarara.esp.dataobject.DataObject)
     */
    public boolean execute(DataObject dataObject) throws Exception
    {
      // Unticking sort also unticks totalize. Together with TotalizeChangeAction this keeps a
      // totalized field sorted.
      if (!sort[index].getValueAsBoolean())
      {
        if (totalize != null)
        {
          totalize[index].setValue(false);
        }
      }
      return true;
    }
  }

  /**
   * TotalizeChangeAction
   */
  private class TotalizeChangeAction extends Action
  {
    private static final long serialVersionUID = -1852605821487147586L;
    public int index;

    /**
     * Constructor TotalizeChangeAction.
     * @param index
     */
    public TotalizeChangeAction(int index)
    {
      super();
      this.index = index;
    }

    /*
     * @see nl.quarara.esp.uiobjects.Action#execute(nl.quarara.esp.dataobject.DataObject)
     */
    public boolean execute(DataObject dataObject) throws Exception
    {
      // Ticking totalize also ticks sort for the same field.
      if (totalize[index].getValueAsBoolean())
      {
        if (sort != null)
        {
          sort[index].setValue(true);
        }
      }
      return true;
    }
  }

  /**
   * OnTopAction
   */
  private class OnTopAction extends ContextAction
  {
    private static final long serialVersionUID = -7473841929923311064L;
    private int seqNr;

    /**
     * Constructor OnTopAction.
     * @param seqNr
     */
    public OnTopAction(int seqNr)
    {
      super("top");
      this.seqNr = seqNr;
    }

    /*
     * @see nl.quarara.esp.uiobjects.Action#execute(nl.quarara.esp.dataobject.DataObject)
     */
    public boolean execute(DataObject object) throws Exception
    {
      // Moves the row up to slot 0 by adjacent swaps, shifting the rows above it down by one. For
      // example, [a, b, c] from slot 2 gives [c, a, b].
      for (int i = seqNr; i > 0; i--)
      {
        InnerRow previousRow = rows[i - 1];
        rows[i - 1] = rows[i];
        rows[i] = previousRow;
      }
      reloadInternal();
      return true;
    }
  }

  /**
   * UpAction
   */
  private class UpAction extends ContextAction
  {
    private static final long serialVersionUID = -7410502364066007836L;
    private int seqNr;

    /**
     * Constructor UpAction.
     * @param seqNr
     */
    public UpAction(int seqNr)
    {
      super("up");
      this.seqNr = seqNr;
    }

    /*
     * @see nl.quarara.esp.uiobjects.Action#execute(nl.quarara.esp.dataobject.DataObject)
     */
    public boolean execute(DataObject object) throws Exception
    {
      // Swaps with the previous slot; reloadInternal offers this action only for slots above 0.
      InnerRow previousRow = rows[seqNr - 1];
      rows[seqNr - 1] = rows[seqNr];
      rows[seqNr] = previousRow;
      reloadInternal();
      return true;
    }
  }

  /**
   * DownAction
   */
  private class DownAction extends ContextAction
  {
    private static final long serialVersionUID = -1286572825639726391L;
    private int seqNr;

    /**
     * Constructor DownAction.
     * @param seqNr
     */
    public DownAction(int seqNr)
    {
      super("down");
      this.seqNr = seqNr;
    }

    /*
     * @see nl.quarara.esp.uiobjects.Action#execute(nl.quarara.esp.dataobject.DataObject)
     */
    public boolean execute(DataObject object) throws Exception
    {
      // Swaps with the next slot; reloadInternal offers this action only when that slot holds a
      // row.
      InnerRow nextRow = rows[seqNr + 1];
      rows[seqNr + 1] = rows[seqNr];
      rows[seqNr] = nextRow;
      reloadInternal();
      return true;
    }
  }
}
