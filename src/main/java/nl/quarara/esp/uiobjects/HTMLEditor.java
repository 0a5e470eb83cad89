/*
 * Rich text input that reports the JVM default locale. It keeps a template list that getTemplates
 * returns directly, so callers add to it.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rich text input.
 */
public class HTMLEditor extends InputComponent {

    private static final long serialVersionUID = 1L;

    private final ArrayList templates = new ArrayList();

    public String getTag() {
        return "html-editor";
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public ArrayList getTemplates() {
        return templates;
    }
}
