/*
 * Logs out the session's database work when a session ends: first the active environment with its
 * company and book year, then the login helper itself.
 */
package nl.quarara.fac.session;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.Environment;

/**
 * Session listener that logs out the active environment and the login helper
 * when a session is destroyed.
 */
public class SessionListener implements HttpSessionListener {

    /**
     * @see javax.servlet.http.HttpSessionListener#sessionCreated(HttpSessionEvent)
     */
    public void sessionCreated(HttpSessionEvent se) {
        // do nothing
    }

    /**
     * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(HttpSessionEvent)
     */
    public void sessionDestroyed(HttpSessionEvent se) {
        HttpSession session = se.getSession();
        LoginHelper loginHelper = (LoginHelper) session.getAttribute(LoginHelper.LOGINHELPER);
        // Nothing happens unless a login helper with an AS400 connection was stored in the
        // session.
        if (loginHelper != null && loginHelper.getAs400() != null) {
            Environment env = (Environment) session.getAttribute("ActiveEnvironment");
            if (env != null) {
                // Company and book year may be null; they are passed on unchecked.
                String companyId = (String) session.getAttribute("ActiveCompany");
                String bookYear = (String) session.getAttribute("ActiveBookYear");
                try {
                    loginHelper.logout(env, companyId, bookYear);
                } catch (Exception e) {
                    // failures are ignored
                }
            }
            // Each logout has its own catch, so a failing environment logout does not stop this
            // one and no exception escapes session destruction.
            try {
                loginHelper.logout();
            } catch (Exception e) {
                // failures are ignored
            }
        }
    }
}
