/*
 * Offers a lookup over a collection held in memory, shown through a CollectionTable with pages of
 * 12 rows. When addValidation was called, validate also requires the trimmed value to equal the
 * valueField property of some object in the collection. The collection and class are assigned
 * before addLookupAction runs.
 */
package nl.quarara.esp.uiobjects;

import java.util.Collection;

import nl.quarara.esp.util.CommonObjectDataReader;

/**
 * Reference field whose lookup window lists a collection.
 */
public class CollectionReferenceField extends ReferenceField {

    private static final long serialVersionUID = 1L;

    private final Collection collection;

    private final Class objectClass;

    private boolean validateInCollection;

    public CollectionReferenceField(final String label, final String type, final Collection collection,
            final Class objectClass) {
        super(label, type);
        this.collection = collection;
        this.objectClass = objectClass;
        addLookupAction();
    }

    /** The objects to choose from. */
    protected Collection getCollection() throws Exception {
        return collection;
    }

    /** Makes validate require the value to be a value of one of the objects. */
    public void addValidation() {
        validateInCollection = true;
    }

    protected CommonTable createLookupTable() throws Exception {
        return new CollectionTable(objectClass, getCollection(), 12);
    }

    public void validate() throws Exception {
        super.validate();
        // No check runs on an empty value or when valueField is unset, so a blank field passes and
        // only the superclass rules apply.
        if (validateInCollection && !isEmpty() && valueField != null) {
            final CommonObjectDataReader reader = new CommonObjectDataReader(objectClass);
            // Each object's valueField property is read through the reader; the first whose
            // trimmed text matches ends the search, e.g. a typed " 12 " matches a property holding
            // 12.
            for (final Object o : getCollection()) {
                final Object v = reader.getValue(o, valueField);
                if (v != null && v.toString().trim().equals(getValue().trim())) {
                    return;
                }
            }
            // Reached only when no object in the collection matched.
            fail("esp-value-not-found");
        }
    }
}
