package nl.quarara.esp.uiobjects;

import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.util.TranslationHelper;

/**
 * Message for the user; the type (error, confirm, warning, info) decides how it is shown. The text
 * is a language code, with parameters filled in when translated.
 */
public class Message extends UIObject {

    private static final long serialVersionUID = 1L;

    private Object[] params;

    private boolean translateParams;

    public Message(final String label) {
        // Without a type the message is shown as "info".
        this(label, "info");
    }

    public Message(final String label, final String type) {
        super(label, type);
    }

    public Message(final String label, final String type, final String param, final boolean translateParam) {
        // A single parameter is wrapped in a one-element array.
        this(label, type, new Object[] { param }, translateParam);
    }

    public Message(final String label, final String type, final Object[] params, final boolean translateParams) {
        this(label, type);
        this.params = params;
        this.translateParams = translateParams;
    }

    public String getTag() {
        return "message";
    }

    public String getLabel() {
        final TranslationHelper helper = ESPTranslationContext.getTranslationHelper();
        // Falls back to the plain label when there are no parameters, no helper in the current
        // context, or no language code.
        if (params == null || helper == null || getLanguageCode() == null) {
            return super.getLabel();
        }
        return helper.translate(getLanguageCode(), params, translateParams);
    }
}
