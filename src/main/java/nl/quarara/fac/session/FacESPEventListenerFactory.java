/*
 * Hands out one listener, created on the first call and held in a static field, so all factory
 * instances share it.
 */
package nl.quarara.fac.session;

import nl.quarara.esp.servlet.ESPEventListener;
import nl.quarara.esp.servlet.ESPEventListenerFactory;

public class FacESPEventListenerFactory implements ESPEventListenerFactory {
    private static FacESPEventListener listener = null;

    public ESPEventListener createESPEventListener() {
        if (listener == null) {
            listener = new FacESPEventListener();
        }
        return listener;
    }
}
