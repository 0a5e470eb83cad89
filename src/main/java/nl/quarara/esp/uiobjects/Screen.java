/*
 * The root "screen" element, carrying an instruction set seeded with the page and action it is
 * built with. Its add and remove overrides record what changed: a Window child sets only the
 * window flag, while any other child also forces the content area to be drawn again. Bulk removals
 * set all three flags, because they do not inspect what was removed. resetModified clears all
 * three along with the superclass state, while resetWindowCollectionChanged clears only the window
 * flag.
 */
package nl.quarara.esp.uiobjects;

/**
 * The whole page: its children are the work area content, windows, dialogs and the bars. It keeps
 * track of whether windows or other content were added or removed, so the renderer knows what to
 * draw again: other content added or removed redraws the whole content area.
 */
public class Screen extends UIObject {

    private static final long serialVersionUID = 1L;

    private final ESPInstructionSet instructionSet = new ESPInstructionSet();

    private boolean windowCollectionChanged;

    private boolean nonWindowCollectionChanged;

    /**
     * Starts true so a new screen is drawn in full the first time; setScreenContentModified raises
     * only this flag.
     */
    private boolean screenContentModified = true;

    private String frameId;

    public Screen(final String page, final String action) {
        instructionSet.setInstruction("page", page);
        instructionSet.setInstruction("action", action);
    }

    public String getTag() {
        return "screen";
    }

    public ESPInstructionSet getESPInstructionSet() {
        return instructionSet;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(final String frameId) {
        this.frameId = frameId;
    }

    public MainBar getMainBar() {
        return (MainBar) getFirstChildWithTag("main-bar");
    }

    public MenuBar getMenuBar() {
        return (MenuBar) getFirstChildWithTag("menu-bar");
    }

    public TaskBar getTaskBar() {
        return (TaskBar) getFirstChildWithTag("task-bar");
    }

    public boolean isMultipartScreen() {
        // Searches all descendants, not just direct children, so a FileSelectionField deep inside
        // a panel still makes the screen multipart.
        return !getUIObjects(FileSelectionField.class, true).isEmpty();
    }

    private void changed(final UIObject object) {
        // Only the object's own class counts: a panel that holds a window counts as other content
        // and forces a content redraw.
        if (object instanceof Window) {
            windowCollectionChanged = true;
        } else {
            nonWindowCollectionChanged = true;
            screenContentModified = true;
        }
    }

    public void addUIObject(final UIObject object) {
        super.addUIObject(object);
        // The flag is set after the superclass call, so an add that throws leaves the flags
        // unchanged.
        changed(object);
    }

    public void addUIObject(final int index, final UIObject object) {
        super.addUIObject(index, object);
        changed(object);
    }

    public void removeUIObject(final UIObject object, final boolean recursive) {
        super.removeUIObject(object, recursive);
        changed(object);
    }

    public void removeUIObjects(final Object kind, final boolean recursive) {
        super.removeUIObjects(kind, recursive);
        // The removed kind is not examined, so every flag is set in case both windows and other
        // content were removed.
        nonWindowCollectionChanged = true;
        screenContentModified = true;
        windowCollectionChanged = true;
    }

    public void removeAllChildUIObjects() {
        super.removeAllChildUIObjects();
        nonWindowCollectionChanged = true;
        screenContentModified = true;
        windowCollectionChanged = true;
    }

    public boolean getWindowCollectionChanged() {
        return windowCollectionChanged;
    }

    public void resetWindowCollectionChanged() {
        // Clears only the window flag, leaving the content flags for the next resetModified.
        windowCollectionChanged = false;
    }

    public boolean getNonWindowCollectionChanged() {
        return nonWindowCollectionChanged;
    }

    public boolean getScreenContentModified() {
        return screenContentModified;
    }

    public void setScreenContentModified() {
        screenContentModified = true;
    }

    public void resetModified() {
        super.resetModified();
        // All three flags drop together with the superclass state, so a fresh cycle starts from no
        // pending changes.
        nonWindowCollectionChanged = false;
        windowCollectionChanged = false;
        screenContentModified = false;
    }
}
