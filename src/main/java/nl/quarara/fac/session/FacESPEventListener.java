/*
 * Sets the user's locale at the start of each request: the request locale, mapped through the
 * session's ESP configuration when one is stored. Calling getSession creates a session if none
 * exists.
 */
package nl.quarara.fac.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.quarara.esp.servlet.Configuration;
import nl.quarara.esp.servlet.ESPEventAdapter;
import nl.quarara.fac.language.UserContext;

public class FacESPEventListener extends ESPEventAdapter {

    public void onInitRequest(HttpServletRequest request, HttpServletResponse response) {

        Configuration conf = (Configuration) request.getSession().getAttribute("esp_config");
        UserContext.setLocale(conf == null ? request.getLocale() : conf.getMappedLocale(request.getLocale()));
    }
}
