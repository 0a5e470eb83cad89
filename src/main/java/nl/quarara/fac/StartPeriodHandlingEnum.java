/*
 * Lists the ways of handling a start or stop period as code/key pairs with translated values for
 * the current locale. getCollection builds the six pairs once per locale string, passes them
 * through the inherited translate step and caches the result. getValue finds a code's value by
 * scanning that cached list.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * Bean with an enumeration for Start/Stop period handling.
*/
public abstract class StartPeriodHandlingEnum extends EnumHelper {

    public static final int PRORATO = 1;
    public static final int MONTH_MIDDLE = 2;
    public static final int CURRENT_YEAR = 3;
    public static final int CURRENT_HALF_YEAR = 4;
    public static final int NEXT_YEAR = 5;
    public static final int NEXT_HALF_YEAR = 6;
    /**
     * Per-locale cache of translated lists, touched only inside the synchronized getCollection.
     */
    private static Map<String,List<NameValuePair>> map = new HashMap<String,List<NameValuePair>>(7);


    /**
     * Method getCollection
     * @return List
    */
    public static synchronized List getCollection() {
        String locale = UserContext.getLocale().toString();
        List<NameValuePair> nameValuePairs = map.get(locale);

        // Later calls for the same locale get this same list object back.
        if (nameValuePairs != null) {
            return nameValuePairs;
        } else {
            nameValuePairs = new ArrayList<NameValuePair>();
        }

        // The names are the decimal forms of the constants above, which is what getValue matches
        // against.
        nameValuePairs.add(new NameValuePair("1", "PRORATO"));
        nameValuePairs.add(new NameValuePair("2", "MONTH_MIDDLE"));
        nameValuePairs.add(new NameValuePair("3", "CURRENT_YEAR"));
        nameValuePairs.add(new NameValuePair("4", "CURRENT_HALF_YEAR"));
        nameValuePairs.add(new NameValuePair("5", "NEXT_YEAR"));
        nameValuePairs.add(new NameValuePair("6", "NEXT_HALF_YEAR"));

		nameValuePairs = translate(nameValuePairs);

        map.put(locale, nameValuePairs);

        return nameValuePairs;
    }


    /**
     * Method getValue
     * @param input
     * @return String
    */
    public static String getValue(int input) {
        for (Iterator iterator = getCollection().iterator(); iterator.hasNext();) {
            NameValuePair nvp = (NameValuePair) iterator.next();

            // For example, input 5 is turned into "5" and matches the NEXT_YEAR pair.
            if (nvp.getName().equals("" + input)) {
                return nvp.getValue();
            }
        }

        // Codes outside 1 to 6 give null.
        return null;
    }


}
