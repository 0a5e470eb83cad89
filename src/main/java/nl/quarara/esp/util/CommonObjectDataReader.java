/*
 * Resolves dotted property paths by reflection on public no-argument getters. It works either on a
 * live object or on the declared type given at construction.
 */
package nl.quarara.esp.util;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Reads named values of objects through their getters ("a.b" follows getA().getB()); tables use it
 * for their columns.
 */
public class CommonObjectDataReader implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Class type;

    public CommonObjectDataReader(final Class type) {
        this.type = type;
    }

    private static Method getter(final Class c, final String name) throws Exception {
        // Example: the name active tries getActive(), then isActive(). If neither exists, the
        // NoSuchMethodException from the is lookup propagates, and an empty name makes charAt
        // throw.
        final String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            return c.getMethod("get" + cap);
        } catch (final NoSuchMethodException e) {
            return c.getMethod("is" + cap);
        }
    }

    public Object getValue(final Object object, final String name) throws Exception {
        Object value = object;
        final String[] parts = name.split("\\.");
        // Each step uses the runtime class of the current value; a null value partway stops the
        // walk and gives null.
        for (int i = 0; i < parts.length && value != null; i++) {
            value = getter(value.getClass(), parts[i]).invoke(value);
        }
        return value;
    }

    public Class getType(final String name) throws Exception {
        Class c = type;
        final String[] parts = name.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            // Follows declared return types, so a path through a getter declared to return Object
            // fails at the next part.
            c = getter(c, parts[i]).getReturnType();
        }
        return c;
    }
}
