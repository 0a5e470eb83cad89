/*
 * Template that also carries the URL its content is loaded from. The URL is fixed at construction,
 * and the rest is as in its parent.
 */
package nl.quarara.esp.uiobjects;

/**
 * Template loaded from an URL.
 */
public class HTMLTemplateExternal extends HTMLTemplate {

    private static final long serialVersionUID = 1L;

    private final String url;

    public HTMLTemplateExternal(final String id, final String name, final String description, final String url) {
        super(id, name, description);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
