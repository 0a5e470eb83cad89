package nl.quarara.esp.util;

/**
 * Translates language codes into the texts of the user's language; an unknown code is returned
 * as it is.
 */
public interface TranslationHelper {

    String translate(String code);

    /** Translates and fills in {0}, {1}, ...; the parameters are translated too when asked. */
    String translate(String code, Object[] params, boolean translateParams);

    /**
     * The form for a single parameter, filled in as {0}.
     */
    String translate(String code, String param, boolean translateParam);

    String translateFirstToUpper(String code);
}
