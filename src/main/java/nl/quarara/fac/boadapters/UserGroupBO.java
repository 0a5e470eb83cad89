/*
 * Static helpers to find, create, re-describe and delete user groups by id. get and create return
 * a two-slot array holding the group or a message. update and delete return null on success or the
 * message from investigate. create and update run inside a transaction; delete does not.
 */
package nl.quarara.fac.boadapters;

import nl.quarara.fac.db.UserGroup;
import nl.quarara.fac.db.UserGroupDataBean;
import nl.quarara.fac.db.UserGroupManager;
import nl.quarara.fac.db.UserGroupManagerFactory;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

public abstract class UserGroupBO extends BOAdapter
{

    public static Object[] get(String id) throws Exception
    {
        Object[] ret = new Object[2];

        try
        {
            // A FinderException gives "key_not_found" in slot 1 and leaves slot 0 null.
            ret[0] = UserGroupManagerFactory.getInstance().findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            ret[1] = "key_not_found";
        }

        return ret;
    }

    public static Object[] create(String id, String description) throws Exception
    {
        Object[] ret = new Object[2];

        UserGroupManager ugManager = UserGroupManagerFactory.getInstance();
        UserGroupDataBean userGroupDataBean = new UserGroupDataBean();

        userGroupDataBean.setId(id);
        userGroupDataBean.setDescription(description);

        // The transaction covers only the manager's create call. The captured transaction goes to
        // investigate if that call fails.
        boolean active = beginTransaction();
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            UserGroup userGroup = ugManager.create(userGroupDataBean);
            ret[0] = userGroup;

            commitTransaction(active);
        }
        catch (Exception e)
        {
            ret[1] = investigate(e, dbt);
        }

        return ret;
    }

    public static String update(UserGroup userGroup, String description) throws Exception
    {
        boolean active = beginTransaction();
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            userGroup.setDescription(description);
            
            commitTransaction(active);
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, dbt);
        }
    }

    public static String delete(UserGroup userGroup) throws Exception
    {
        try
        {
            // No transaction is opened here, so investigate receives null on failure.
            userGroup.delete();
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, null);
        }
    }

}
