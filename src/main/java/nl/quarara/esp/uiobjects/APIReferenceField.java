package nl.quarara.esp.uiobjects;

/**
 * Reference field for keys of a host interface; its subclasses check the value with the host.
 */
public class APIReferenceField extends ReferenceField {

    private static final long serialVersionUID = 1L;

    /**
     * names become the lookup table's fields and labels its header labels; the constructor does
     * nothing else with them.
     */
    public APIReferenceField(final String label, final String[] names, final String[] labels) {
        super(label);
        setTableFields(names);
        setTableHeaderLabels(labels);
    }

    /** Kept for the subclasses that call it; the lookup table does not filter by it. */
    public void setFilterFields(final String[] fields) {
    }

    /** Kept for the subclasses that call it; the lookup table does not position by it. */
    public void setPositionFields(final String[] fields) {
    }
}
