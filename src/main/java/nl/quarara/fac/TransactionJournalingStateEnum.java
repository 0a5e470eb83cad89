/*
 * Lists the journaling states of a transaction, 0 to 4, as code/key pairs with translated values
 * for the current user's locale. getCollection builds the pairs, passes them through the inherited
 * translate step and caches the result per locale string. Later calls return the cached list.
 * getValue turns a state number into its value by scanning that list.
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
 * Enumeration class containing all valid values for the
 * "journalingstate" attribute of a "Transaction" object.
*/
public abstract class TransactionJournalingStateEnum extends EnumHelper {

    public static final int NO_JOURNALIZATION = 0;
    public static final int FULL_JOURNALING = 1;
    public static final int J_DEPRECIATION_AND_INTEREST = 2;
    public static final int J_DEPRECIATION = 3;
    public static final int J_INTEREST = 4;
    /**
     * Cache of translated lists keyed by locale text, touched only inside the synchronized
     * getCollection.
     */
    private static Map<String,List<NameValuePair>> map = new HashMap<String,List<NameValuePair>>(2);


    /**
     * Method getCollection
     * @return List
    */
    public static synchronized List getCollection() {
        String locale = UserContext.getLocale().toString();
        List<NameValuePair> nameValuePairs = map.get(locale);

        if (nameValuePairs != null) {
            return nameValuePairs;
        } else {
            nameValuePairs = new ArrayList<NameValuePair>();
        }

        // Each name equals the decimal value of its constant, the form getValue compares against.
        nameValuePairs.add(new NameValuePair("0", "NO_JOURNALIZATION"));
        nameValuePairs.add(new NameValuePair("1", "FULL_JOURNALING"));
        nameValuePairs.add(new NameValuePair("2", "J_DEPRECIATION_AND_INTEREST"));
        nameValuePairs.add(new NameValuePair("3", "J_DEPRECIATION"));
        nameValuePairs.add(new NameValuePair("4", "J_INTEREST"));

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

            // For example, input 3 becomes "3" and returns the value of the J_DEPRECIATION pair.
            if (nvp.getName().equals("" + input)) {
                return nvp.getValue();
            }
        }

        // States outside 0 to 4 give null.
        return null;
    }


}
