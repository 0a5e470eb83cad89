/*
 * Login form model. The header goes in through setUIObject, and setMessage removes the existing
 * Message children before adding one, so each call replaces the earlier message and null only
 * clears it. The version info is plain state for the renderer.
 */
package nl.quarara.esp.uiobjects;

/**
 * Sign-on form: user and password fields, a header and a message line.
 */
public class LoginPanel extends UIObject {

    private static final long serialVersionUID = 1L;

    private String versionInfo;

    public String getTag() {
        return "login-panel";
    }

    public void setHeader(final Header header) {
        setUIObject(header, true, true);
    }

    public void setHeader(final String header) {
        // A text header is wrapped as a Header with the screen_name style.
        setHeader(new Header(header, "screen_name"));
    }

    public void setMessage(final String message) {
        removeUIObjects(Message.class, false);
        if (message != null) {
            addUIObject(new Message(message, "error"));
        }
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(final String versionInfo) {
        this.versionInfo = versionInfo;
    }
}
