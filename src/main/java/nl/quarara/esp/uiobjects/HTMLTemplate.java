/*
 * Serializable description of a template that an HTML editor offers. It holds an id, a display
 * name and a description, all set once in the constructor, and subclasses add where the content
 * comes from.
 */
package nl.quarara.esp.uiobjects;

import java.io.Serializable;

/**
 * Template an HTMLEditor offers.
 */
public class HTMLTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final String name;

    private final String description;

    public HTMLTemplate(final String id, final String name, final String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
