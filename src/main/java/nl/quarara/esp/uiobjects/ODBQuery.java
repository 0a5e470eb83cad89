package nl.quarara.esp.uiobjects;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Query an ODBTable pages through: fetches at most maxObjects objects that the extra filter (may
 * be null) selects, in the given order.
 */
public interface ODBQuery extends Serializable {

    /**
     * Implementations must stay Serializable, since the interface extends it.
     */
    Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception;
}
