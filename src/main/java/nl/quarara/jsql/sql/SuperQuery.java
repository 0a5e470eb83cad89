package nl.quarara.jsql.sql;

import java.io.Serializable;
import java.util.Map;

/**
 * Common settings of a query: caching, result limit, imported business object classes or managers,
 * and named parameters.
 */
public interface SuperQuery extends Serializable {
    void setCacheable(boolean cacheable);

    boolean getCacheable();

    void setMaxObjects(int maxObjects);

    int getMaxObjects();

    void addImport(Class importClass) throws Exception;

    /**
     *
     * Import the business object class by the defined name
     *
     * @param name
     * @param importClass
     * @throws Exception
     */
    void addImport(String name, Class importClass) throws Exception;

    void addImport(BusinessObjectManager businessObjectManager) throws Exception;

    /**
     *
     * Import the business object manager by the defined name
     *
     * @param name
     * @param businessObjectManager
     * @throws Exception
     */
    void addImport(String name, BusinessObjectManager businessObjectManager) throws Exception;

    /**
     * Sets several named parameters at once from a map.
     */
    void setParameters(Map params);

    void setParameter(String paramName, Object paramValue);

    /**
     * Primitive overloads let callers pass values without boxing them first.
     */
    void setParameter(String paramName, long paramValue);

    void setParameter(String paramName, int paramValue);

    void setParameter(String paramName, double paramValue);

    void setParameter(String paramName, float paramValue);

    void setParameter(String paramName, short paramValue);

    void setParameter(String paramName, boolean paramValue);
}
