/*
 * Lists MainAccountScheme rows for one company, type and accounting principle fixed at
 * construction. The three values sit as named placeholders in a base condition, and each fetchData
 * call binds them from the stored fields. Any caller filter is joined after that base condition
 * with AND. One cacheable query object is reconfigured on every call before the manager runs it.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.MainAccountSchemeManager;
import nl.quarara.fac.db.MainAccountSchemeManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class MainAccountSchemeQuery implements ODBQuery {

    private static final long serialVersionUID = 1579119351466034823L;
    private ExecutableQuery qry;
    private MainAccountSchemeManager manager;
    private String companyId;
    private String typeId;
    private String accountingPrinciple;
    /**
     * Its placeholders are filled by the "_companyId", "_typeId" and "_accountingPrinciple"
     * entries that fetchData puts into the parameter map.
     */
    private String sql = "companyId = ?_companyId AND typeId = ?_typeId AND accountingPrinciple = ?_accountingPrinciple";

    /**
     * @throws Exception
     *
     */
    public MainAccountSchemeQuery(DBData dbData,String companyId, String typeId, String accountingPrinciple) throws Exception {
        manager = MainAccountSchemeManagerFactory.getInstance(dbData);
        // The base condition passed here is replaced by the setFilter call in each fetchData.
        qry = QueryFactory.create(MainAccountScheme.class, sql, "typeId");
        qry.setCacheable(true);
        this.companyId = companyId;
        this.typeId = typeId;
        this.accountingPrinciple = accountingPrinciple;
    }

    @SuppressWarnings("rawtypes")
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception {
        if (filter != null) {
            // The filter is appended without parentheses, so "x = 1" yields "... AND
            // accountingPrinciple = ?_accountingPrinciple AND x = 1".
            qry.setFilter(sql + " AND " + filter);
        } else {
            qry.setFilter(sql);
        }
        // The three fixed values go into the caller's map in place and overwrite any entries there
        // with the same keys.
        parameters = (parameters == null ? new HashMap() : parameters);
        parameters.put("_companyId", companyId);
        parameters.put("_typeId", typeId);
        parameters.put("_accountingPrinciple", accountingPrinciple);
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);

        return manager.getCollection(qry);
    }

}
