/*
 * Translates codes by looking them up in the resource bundles of one locale. It tries each name in
 * BUNDLES in turn and returns the code itself when none has it. getInstance hands out one cached
 * helper per locale. The message variants translate the code, optionally translate String
 * parameters, and fill the placeholders with MessageFormat.
 */
package nl.quarara.esp.language;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import nl.quarara.esp.servlet.ESPUserContext;
import nl.quarara.esp.util.TranslationHelper;

/**
 * Translates codes with the application bundle and then the ESP label bundle of the user's
 * locale (the order of the configuration's bundles); an unknown code is returned as it is.
 */
public class TranslationHelperImpl implements TranslationHelper {

    /** Bundles searched in this order. */
    public static final String[] BUNDLES = { "nl.quarara.fac.language", "nl.quarara.esp.servlet.labels" };

    /**
     * Helpers keyed by Locale. Entries are never removed, and access is guarded by the
     * synchronized getInstance.
     */
    private static final HashMap instances = new HashMap();

    private final Locale locale;

    private TranslationHelperImpl(final Locale locale) {
        this.locale = locale;
    }

    /** The helper for the locale of the current user. */
    public static TranslationHelper getInstance() {
        final Locale locale = ESPUserContext.getLocale();
        // With no user locale, the JVM default locale is used.
        return getInstance(locale == null ? Locale.getDefault() : locale);
    }

    public static synchronized TranslationHelper getInstance(final Locale locale) {
        TranslationHelper helper = (TranslationHelper) instances.get(locale);
        if (helper == null) {
            instances.put(locale, helper = new TranslationHelperImpl(locale));
        }
        return helper;
    }

    public String translate(final String code) {
        if (code == null || code.length() == 0) {
            return code;
        }
        for (int i = 0; i < BUNDLES.length; i++) {
            try {
                // The first bundle holding the code wins. A missing bundle or key throws
                // MissingResourceException, and the loop tries the next bundle.
                return ResourceBundle.getBundle(BUNDLES[i], locale).getString(code);
            } catch (final MissingResourceException e) {
                // not in this bundle
            }
        }
        return code;
    }

    public String translate(final String code, final Object[] params, final boolean translateParams) {
        // Cloned so that translating parameters leaves the caller's array as it was; null means no
        // parameters.
        final Object[] values = params == null ? new Object[0] : params.clone();
        if (translateParams) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof String) {
                    values[i] = translate((String) values[i]);
                }
            }
        }
        // Single quotes are doubled so MessageFormat prints them instead of starting a quoted
        // section: "it's {0}" with {"x"} gives "it's x".
        return MessageFormat.format(translate(code).replace("'", "''"), values);
    }

    public String translate(final String code, final String param, final boolean translateParam) {
        return translate(code, new Object[] { param }, translateParam);
    }

    public String translateFirstToUpper(final String code) {
        final String text = translate(code);
        return text == null || text.length() == 0 ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
