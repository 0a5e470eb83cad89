package nl.quarara.esp.uiobjects;

import java.util.HashMap;

/**
 * Named instructions for the client, such as the page and action a screen belongs to.
 */
public class ESPInstructionSet extends UIObject {

    private static final long serialVersionUID = 1L;

    private final HashMap instructions = new HashMap();

    public String getTag() {
        return "esp";
    }

    public Object getInstruction(final String key) {
        return instructions.get(key);
    }

    public String getInstruction(final String key, final String defaultValue) {
        final Object value = instructions.get(key);
        // A missing key or a key mapped to null gives the default; any other value its toString.
        return value == null ? defaultValue : value.toString();
    }

    public void setInstruction(final String key, final String value) {
        instructions.put(key, value);
    }
}
