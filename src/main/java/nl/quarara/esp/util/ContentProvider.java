package nl.quarara.esp.util;

import java.io.OutputStream;
import java.io.Serializable;

/**
 * Writes content the client fetches separately; returns the content type.
 */
public interface ContentProvider extends Serializable {

    /**
     * Writes the content into the stream; the returned string is its content type.
     */
    String streamContent(OutputStream outputStream, String postfix, String query);
}
