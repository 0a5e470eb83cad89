/*
 * Static helpers that find, create, change and delete application users, including the settings
 * stored for them. get and create return a two-slot array with the user in slot 0 and a message in
 * slot 1. The updates and delete return null on success or the string from investigate. The first
 * update takes the user's library from an Environment only for users bound to one environment. The
 * second update sets the library directly, but only for users that are not bound.
 */
package nl.quarara.fac.boadapters;

import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.User;
import nl.quarara.fac.db.UserDataBean;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.fac.db.UserManager;
import nl.quarara.fac.db.UserManagerFactory;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.UserSettings;
import nl.quarara.jsql.exception.FinderException;

public abstract class UserBO extends BOAdapter
{

    /**
     * A FinderException for the id gives "key_not_found" in slot 1 and leaves slot 0 null.
     */
    public static Object[] get(String id) throws Exception
    {
        Object[] ret = new Object[2];

        try
        {
            ret[0] = UserManagerFactory.getInstance().findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            ret[1] = "key_not_found";
        }

        return ret;
    }

    public static Object[] create(String id, String description, String userGroupId, boolean admin, boolean oneEnvironment, Environment environment, boolean selectCompany, boolean checkCurrentTransactionBatchHasTransactions) throws Exception
    {
        Object[] ret = new Object[2];

        UserManager uManager = UserManagerFactory.getInstance();
        UserDataBean userDataBean = new UserDataBean();

        userDataBean.setId(id);
        userDataBean.setDescription(description);
        userDataBean.setUserGroupId(userGroupId);
        userDataBean.setAdmin(admin);
        userDataBean.setOneEnvironment(oneEnvironment);
        // environment is dereferenced only when oneEnvironment is true, so callers may pass null
        // otherwise.
        if (oneEnvironment)
            userDataBean.setFacLib(environment.getFacLib());
        userDataBean.setSelectCompany(selectCompany);
        userDataBean.setCheckCurrentTransactionBatchHasTransactions(checkCurrentTransactionBatchHasTransactions);

        // The transaction starts after the bean is filled, so only the manager's create call runs
        // inside it.
        boolean active = beginTransaction();
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            User user = uManager.create(userDataBean);
            ret[0] = user;

            commitTransaction(active);
        }
        catch (Exception e)
        {
            ret[1] = investigate(e, dbt);
        }

        return ret;
    }

    public static String update(User user, String description, UserGroup userGroup, boolean admin, boolean oneEnvironment, Environment environment, boolean selectCompany, boolean checkCurrentTransactionBatchHasTransactions) throws Exception
    {
        boolean active = beginTransaction();
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            user.setDescription(description);
            user.setUserGroup(userGroup);
            user.setAdmin(admin);
            user.setOneEnvironment(oneEnvironment);
            // When oneEnvironment is false the user's stored library is left as it was.
            if (oneEnvironment)
                user.setFacLib(environment.getFacLib());
            user.setSelectCompany(selectCompany);
            user.setCheckCurrentTransactionBatchHasTransactions(checkCurrentTransactionBatchHasTransactions);

            commitTransaction(active);
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, dbt);
        }
    }

    /**
     * Stores the user's current library and company. A null user returns null at once, without
     * opening a transaction. The library is overwritten only for users not bound to one
     * environment, so a bound user keeps the library taken from its Environment. The company id is
     * always written.
     */
    public static String update(User user, String facLib, String companyId) throws Exception
    {
        if (user == null) return null;

        boolean active = beginTransaction();
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            if (!user.getOneEnvironment())
                user.setFacLib(facLib);
            user.setCompanyId(companyId);

            commitTransaction(active);
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, dbt);
        }
    }

    public static String delete(User user) throws Exception
    {
        try
        {
            // The user's settings under "fac" are removed first and outside any transaction. If
            // that removal throws, the user record is not deleted and the message from investigate
            // is returned.
            new UserSettings("fac", user.getId()).remove(true);
            user.delete();
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, null);
        }
    }

}
