package nl.quarara.esp.uiobjects;

/**
 * Names under which filter settings are stored: "key1.key2".
 */
public class FilterAction {

    private FilterAction() {
    }

    /** Splits a filter name at its first dot into two keys; the second is null without a dot. */
    public static String[] splitNameInKey1AndKey2(final String name) {
        final int x = name.indexOf('.');
        // Splits at the first dot only: "a.b.c" gives "a" and "b.c".
        return x < 0 ? new String[] { name, null } : new String[] { name.substring(0, x), name.substring(x + 1) };
    }
}
