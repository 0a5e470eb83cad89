/*
 * Gathers messages in the order they are added and is thrown once holding them all. Its own
 * message is empty, and it reports the first collected message instead.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;

/**
 * Several user messages thrown as one.
 */
public class UserMessageCollection extends UserMessageException {

    private static final long serialVersionUID = 1L;

    private final ArrayList throwables = new ArrayList();

    public UserMessageCollection() {
        super("");
    }

    public void add(final Throwable throwable) {
        throwables.add(throwable);
    }

    /** The first message, which a screen shows. */
    public String getMessage() {
        // With nothing added, returns the empty message given to the constructor.
        return throwables.isEmpty() ? super.getMessage() : ((Throwable) throwables.get(0)).getMessage();
    }

    public String getType() {
        return "error";
    }

    public Throwable[] getThrowables() {
        return (Throwable[]) throwables.toArray(new Throwable[throwables.size()]);
    }
}
