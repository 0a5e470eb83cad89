package nl.quarara.esp.uiobjects;

/**
 * Reference field whose lookup window pages through an ODBQuery.
 */
public class ODBQueryReferenceField extends ReferenceField {

    private static final long serialVersionUID = 1L;

    private final ODBQuery query;

    private final Class objectClass;

    /** The table of the last lookup window. */
    public CommonTable commonTable;

    public ODBQueryReferenceField(final String label, final ODBQuery query) {
        // Defaults to the "upper" type and Object.class as the object class.
        this(label, "upper", query, Object.class);
    }

    public ODBQueryReferenceField(final String label, final String type, final ODBQuery query, final Class objectClass) {
        super(label, type);
        this.query = query;
        this.objectClass = objectClass;
        // The lookup action is added on construction, so every such field has one.
        addLookupAction();
    }

    /** With true the next lookup window fetches its rows again (it always does). */
    public void setReloadNeeded(final boolean reload) {
    }

    protected CommonTable createLookupTable() throws Exception {
        // Each call builds a new table, so rows are fetched again; the field keeps only the
        // latest.
        commonTable = new ODBTable(objectClass, query, tableKeys, 12);
        return commonTable;
    }
}
