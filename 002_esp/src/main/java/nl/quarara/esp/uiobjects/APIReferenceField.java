package nl.quarara.esp.uiobjects;

/**
 * Reference field for keys of a host interface; its subclasses check the value with the host.
 */
public class APIReferenceField extends ReferenceField {

    private static final long serialVersionUID = 1L;

    protected String[] filterFields;

    protected String[] positionFields;

    public APIReferenceField(final String label, final String[] names, final String[] labels) {
        super(label);
        setTableFields(names);
        setTableHeaderLabels(labels);
    }

    public void setFilterFields(final String[] fields) {
        filterFields = fields;
    }

    public void setPositionFields(final String[] fields) {
        positionFields = fields;
    }
}
