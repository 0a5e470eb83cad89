package nl.quarara.esp.uiobjects;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.renderer.JavaScriptInstructionSet;
import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.vegas.SettingsStore;

/**
 * Menu entry that switches the view: a window offers the skins of ESP.skinPaths; the chosen one
 * becomes the skin of the session and the user's setting LookAndFeel, as "|name|" (name: the last
 * part of the skin's path), and the page is loaded again with its style sheet.
 */
public class ViewAction extends Action {

    private static final long serialVersionUID = 1L;

    public ViewAction() {
        super("MenuItem.View");
    }

    private static String name(final int skin) {
        // The text after the last '/', e.g. "skins/dark" gives "dark"; a path without '/' is
        // returned whole.
        return ESP.skinPaths[skin].substring(ESP.skinPaths[skin].lastIndexOf('/') + 1);
    }

    public boolean execute(final DataObject dataObject) throws Exception {
        final ComboBox skins = new ComboBox(getLanguageCode());
        for (int i = 0; i < ESP.skinPaths.length; i++) {
            // The session's skin is preselected; options use the same "|name|" form as the session
            // and the setting, so the comparison can match.
            skins.addOption(name(i), "|" + name(i) + "|", ("|" + name(i) + "|").equals(dataObject.getSessionAttribute(ESP.SKIN)));
        }
        final Window window = new Window();
        window.setLabel(getLanguageCode());
        window.add(skins);
        final FloatBar bar = new FloatBar();
        bar.addAction(new Action("Button.OK") {

            private static final long serialVersionUID = 1L;

            public boolean execute(final DataObject object) throws Exception {
                // The window is taken off the screen before the page is reloaded.
                window.closeWindow(object);
                object.changeSkin(skins.getSelectedOptionValue());
                final SettingsStore store = ESPSessionContext.getSettingsStore();
                // Without a settings store the chosen skin lasts only for this session.
                if (store != null) {
                    store.setValue(skins.getSelectedOptionValue(), "LookAndFeel", "SK", true);
                }
                // A full reload, so the page is built again with the new skin's style sheet.
                JavaScriptInstructionSet.addInstruction("window.location.replace('controller');");
                return true;
            }
        }.setDefault(true));
        window.add(bar);
        dataObject.addUIObject(window);
        return true;
    }

    /**
     * The path of the session's skin, read from the user's setting LookAndFeel the first time; null
     * for the first (default) skin or an unknown one.
     */
    public static String getSkinPath() {
        // The session value wins; the setting is read only while the session holds nothing.
        String skin = (String) ESPSessionContext.getSessionAttribute(ESP.SKIN);
        final SettingsStore store = ESPSessionContext.getSettingsStore();
        if (skin == null && store != null) {
            try {
                skin = store.getValue("LookAndFeel", "SK", true);
            } catch (final Exception e) {
                // no setting to read: the default skin
            }
            // Stores "" when there is no setting, so the session value is no longer null and the
            // store is not asked again.
            ESPSessionContext.setSessionAttribute(ESP.SKIN, skin == null ? "" : skin);
        }
        // Index 0 is never returned: the first skin, an empty value and an unknown name all give
        // null.
        for (int i = 1; skin != null && i < ESP.skinPaths.length; i++) {
            if (skin.equals("|" + name(i) + "|")) {
                return ESP.skinPaths[i];
            }
        }
        return null;
    }
}
