package nl.quarara.fac.boadapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.MenuOptionValue;
import nl.quarara.fac.db.MenuOption;
import nl.quarara.fac.db.MenuOptionDataBean;
import nl.quarara.fac.db.MenuOptionManager;
import nl.quarara.fac.db.MenuOptionManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Static helpers for the menu options granted to a user group; each row pairs one user group id
 * with one menu option value.
 */
public abstract class MenuOptionBO extends BOAdapter
{

    /**
     * @param userGroupId
     *            the user group to revoke all menu options for
     * @throws Exception
     */
    public static void revokeAll(String userGroupId) throws Exception
    {
        if (Log.debug())
            Log.debug("revokeAll for userGroupId: " + userGroupId);

        MenuOptionManager moManager = MenuOptionManagerFactory.getInstance();
        // The id is put into the delete filter as text, so it passes through escapeSingleQuotes
        // first; a group with no options deletes nothing.
        moManager.generalDelete("userGroupId = " + escapeSingleQuotes(userGroupId));
    }

    /**
     * @param userGroupId
     *            the user group to copy all menu options from
     * @param toUserGroupId
     *            the user group to copy to
     * @throws Exception
     */
    public static void copyAll(String userGroupId, String toUserGroupId) throws Exception
    {
        if (Log.debug())
        {
            Log.debug("copyAll from userGroupId: " + userGroupId);
            Log.debug("copyAll to userGroupId: " + toUserGroupId);
        }

        MenuOptionManager moManager = MenuOptionManagerFactory.getInstance();

        // Options are created one by one with no transaction here, so a failure partway leaves the
        // target group with only some of the copied options.
        for (Iterator mos = getMenuOptions(userGroupId).iterator(); mos.hasNext();)
        {
            MenuOption mo = (MenuOption) mos.next();

            MenuOptionDataBean mdb = new MenuOptionDataBean();
            mdb.setUserGroupId(toUserGroupId);
            mdb.setMenuOption(mo.getMenuOption());
            // Nothing checks whether the target group already holds the option, so copying twice
            // tries to create the same pair twice.
            moManager.create(mdb);
        }
    }

    /**
     * @param userGroupId
     *            the user group to get all menu options for
     * @return a List of strings of all menu selections
     */
    public static List getOptions(String userGroupId) throws Exception
    {
        List lst = new ArrayList();
        // The returned list keeps the order of the query collection and is empty when the group
        // has no options.
        for (Iterator mos = getMenuOptions(userGroupId).iterator(); mos.hasNext();)
        {
            MenuOption mo = (MenuOption) mos.next();
            lst.add(mo.getMenuOption());
        }
        return lst;
    }

    /**
     * @param userGroupId
     *            the user group to add menu selections to
     * @param options
     *            a collection of MenuOptionValue elements
     * @throws Exception
     */
    public static void addOptions(String userGroupId, List options) throws Exception
    {
        MenuOptionManager moManager = MenuOptionManagerFactory.getInstance();

        // Every element must be a MenuOptionValue, otherwise the cast throws ClassCastException
        // before any further rows are created.
        for (Iterator mos = options.iterator(); mos.hasNext();)
        {
            MenuOptionValue mov = (MenuOptionValue) mos.next();

            MenuOptionDataBean mdb = new MenuOptionDataBean();
            mdb.setUserGroupId(userGroupId);
            mdb.setMenuOption(mov.getValue());
            moManager.create(mdb);
        }
    }

    /**
     * This private method returns the menu options for the user group.
     * 
     * @param userGroupId
     *            the user group to get all menu options for
     * @return a Collection of MenuOption elements
     */
    private static Collection getMenuOptions(String userGroupId) throws Exception
    {
        if (Log.debug())
            Log.debug("getCollection for userGroupId: " + userGroupId);

        ExecutableQuery eq = QueryFactory.create(MenuOption.class);
        // Cacheable, so repeated lookups for the same group may be served from the query cache
        // instead of the database.
        eq.setCacheable(true);

        Map pm = new HashMap();
        // The id is bound through the _userGroupId parameter, unlike the escaped text filter used
        // by revokeAll.
        String filter = addFilterTerm(null, "userGroupId = ?_userGroupId");
        pm.put("_userGroupId", userGroupId);

        if (Log.debug())
            Log.debug("Filter: " + filter);

        eq.setFilter(filter);
        eq.setParameters(pm);

        return eq.getCollection();
    }

}
