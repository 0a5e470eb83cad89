/*
 * Lists the states of a transaction batch, 0 to 2, as code/key pairs with translated values for
 * the current locale. getCollection translates and caches one list per locale string. getValue
 * looks a state up in that list by its decimal text.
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
 * Bean with an enumeration for states of transactionbatches
 */
public abstract class TransactionBatchStateEnum extends EnumHelper {

    public static final int CREATED = 0;
    public static final int NOT_BOOKED = 1;
    public static final int BOOKED = 2;
    private static Map<String,List<NameValuePair>> map = new HashMap<String,List<NameValuePair>>(2);


    /**
     * Method getCollection
     * @return List
     */
    public static synchronized List getCollection() {
        // The locale is read on every call, so users with different locales get separately cached
        // lists.
        String locale = UserContext.getLocale().toString();
        List<NameValuePair> nameValuePairs = map.get(locale);

        if (nameValuePairs != null) {
            return nameValuePairs;
        } else {
            nameValuePairs = new ArrayList<NameValuePair>();
        }

        // The names must stay the decimal forms of the constants, because getValue compares
        // against that text.
        nameValuePairs.add(new NameValuePair("0", "CREATED"));
        nameValuePairs.add(new NameValuePair("1", "NOT_BOOKED"));
        nameValuePairs.add(new NameValuePair("2", "BOOKED"));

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

            // For example, state 2 becomes "2" and returns the value of the BOOKED pair.
            if (nvp.getName().equals("" + input)) {
                return nvp.getValue();
            }
        }

        // Unknown states give null.
        return null;
    }


}
