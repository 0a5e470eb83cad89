/*
 * Template subtype that adds no data, so its class alone marks the template as given by content.
 */
package nl.quarara.esp.uiobjects;

/**
 * Template given as content.
 */
public class HTMLTemplateContent extends HTMLTemplate {

    private static final long serialVersionUID = 1L;

    public HTMLTemplateContent(final String id, final String name, final String description) {
        super(id, name, description);
    }
}
