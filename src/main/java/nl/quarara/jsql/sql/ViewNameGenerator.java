/*
 * Hands out view names from one lazily created shared instance by appending a running counter to
 * the prefix vw.
 */
package nl.quarara.jsql.sql;

public final class ViewNameGenerator {
    /**
     * Starts at -1 so the first increment yields vw0, then vw1, vw2.
     */
    private long name = -1;
    private static ViewNameGenerator defaultInstance;

    private ViewNameGenerator() {
        super();
    }

    public static final synchronized ViewNameGenerator getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new ViewNameGenerator();
        }
        return defaultInstance;
    }

    /**
     * Synchronized so concurrent callers each receive a distinct name.
     */
    public synchronized String getNewViewName() {
        name++;
        return "vw" + String.valueOf(name);
    }
}
