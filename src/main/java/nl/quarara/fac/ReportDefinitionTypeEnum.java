/*
 * Lists report definition types as code/key pairs with translated values for the current locale,
 * where codes 3 and 4 appear only when the government flag is set. getCollection caches one
 * translated list per locale and flag combination. getValue always looks codes up in the full
 * list.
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
 * Bean with an enumeration for reportdefinitiontype.
 */
public abstract class ReportDefinitionTypeEnum extends EnumHelper {

    public static final int GL_COMPARISON = 1;
    public static final int ASSET_TRANSACTIONS = 2;
    public static final int CREDIT_TRANSACTIONS = 3;
    public static final int CREDIT = 4;
    private static Map<String,List<NameValuePair>> map = new HashMap<String,List<NameValuePair>>(2);


    /**
     * Method getCollection
     * @return List
     */
    public static synchronized List getCollection(boolean governmentActivated) {
        String locale = UserContext.getLocale().toString();
        // The key joins the locale text and the flag, for example "nl_NLtrue" and "nl_NLfalse", so
        // the two variants are cached separately.
        List<NameValuePair> nameValuePairs = map.get(locale + governmentActivated);

        if (nameValuePairs != null) {
            return nameValuePairs;
        } else {
            nameValuePairs = new ArrayList<NameValuePair>();
        }
        
//      Add name value pairs here:
        nameValuePairs.add(new NameValuePair("1", "GL_COMPARISON"));
        nameValuePairs.add(new NameValuePair("2", "ASSET_TRANSACTIONS"));
        // With the flag off, the list holds only codes 1 and 2.
        if(governmentActivated) {
            nameValuePairs.add(new NameValuePair("3", "CREDIT_TRANSACTIONS"));
            nameValuePairs.add(new NameValuePair("4", "CREDIT"));
        }

		nameValuePairs = translate(nameValuePairs);

        map.put(locale + governmentActivated, nameValuePairs);

        return nameValuePairs;
    }


    /**
     * Method getValue
     * @param input
     * @return String
     */
    public static String getValue(int input) {
        // Passing true lets all four codes resolve, whichever variant a caller built. A code with
        // no pair gives null.
        for (Iterator iterator = getCollection(true).iterator(); iterator.hasNext();) {
            NameValuePair nvp = (NameValuePair) iterator.next();

            if (nvp.getName().equals("" + input)) {
                return nvp.getValue();
            }
        }

        return null;
    }
}
