/*
 * Stores the text untranslated in the "content" attribute; getContent runs it through translate on
 * every read.
 */
package nl.quarara.esp.uiobjects;

/**
 * Block of text.
 */
public class Paragraph extends UIObject {

    private static final long serialVersionUID = 1L;

    public Paragraph(final String content) {
        setAttribute("content", content);
    }

    public String getContent() {
        return translate(getAttribute("content"));
    }

    public String getTag() {
        return "paragraph";
    }
}
