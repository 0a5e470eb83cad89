package nl.quarara.esp.uiobjects;

import java.util.HashMap;

import nl.quarara.esp.dataobject.DataObject;

/**
 * A button, menu entry or link. When the client submits it, the controller first calls execute;
 * when that returns false and the action names an adapter (a page name, an adapter class or an
 * adapter instance) and a method, the controller calls that method of the adapter.
 */
public class Action extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * A page name, a Class or an adapter instance; getPageid turns each of these into a name.
     */
    private Object adapter;

    private String method;

    /**
     * Created on the first putObject; until then getObject returns null for every key.
     */
    private HashMap objects;

    /**
     * Milliseconds; 0 until setTimeToExecute is called.
     */
    private int timeToExecute;

    public Action() {
    }

    public Action(final String label) {
        super(label);
    }

    public Action(final String label, final Object adapter) {
        this(label);
        setAdapter(adapter);
    }

    public Action(final String label, final Object adapter, final String method) {
        this(label, adapter);
        setMethod(method);
    }

    public Action(final String label, final String type, final String name, final Object adapter, final String method) {
        super(label, type, name);
        setAdapter(adapter);
        setMethod(method);
    }

    public String getTag() {
        return "action";
    }

    /** Returns true when it has done all that is needed; false lets the adapter method run. */
    /** The style class of the button; never null, the renderer trims it. */
    public String getCSSClass() {
        String cssClass = super.getCSSClass();
        return cssClass == null ? "" : cssClass;
    }

    /**
     * The base action does nothing itself, so the controller always goes on to the adapter method.
     */
    public boolean execute(final DataObject object) throws Exception {
        return false;
    }

    public Object getAdapter() {
        return adapter;
    }

    /** Name of the adapter page (or class) that handles this action. */
    public String getPageid() {
        if (adapter instanceof Class) {
            return ((Class) adapter).getName();
        }
        // A String adapter is returned as it is, null gives null, and any other object gives its
        // class name.
        return adapter == null || adapter instanceof String ? (String) adapter : adapter.getClass().getName();
    }

    public Action setAdapter(final Object adapter) {
        this.adapter = adapter;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public Action setMethod(final String method) {
        this.method = method;
        return this;
    }

    public Action setIcon(final String icon) {
        setAttribute("icon", icon);
        return this;
    }

    public Action setEnabled(final boolean enabled) {
        // Only the inverse disabled flag is stored, so getEnabled always mirrors isDisabled.
        setDisabled(!enabled);
        return this;
    }

    public boolean getEnabled() {
        return !isDisabled();
    }

    public Action setDisabled(final boolean disabled) {
        super.setDisabled(disabled);
        return this;
    }

    public Action setDefault(final boolean isDefault) {
        setAttribute("default", String.valueOf(isDefault));
        return this;
    }

    public Action setValidationEnabled(final boolean enabled) {
        setAttribute("validate", String.valueOf(enabled));
        return this;
    }

    /** Whether the inputs of the screen are validated before the action runs; off unless set. */
    public boolean isValidationEnabled() {
        return getAttributeAsBoolean("validate");
    }

    public void setConfirmationMessage(final String message) {
        // The message is translated when set, so the attribute holds the translated text.
        setAttribute("confirmation", translate(message));
    }

    public boolean isDownloadAction() {
        return getAttributeAsBoolean("download");
    }

    public void setIsDownloadAction(final boolean download) {
        setAttribute("download", String.valueOf(download));
    }

    public boolean isJavaScriptAction() {
        // True exactly when the "javascript-instruction" attribute has a value.
        return getJavaScriptInstruction() != null;
    }

    public String getJavaScriptInstruction() {
        return getAttribute("javascript-instruction");
    }

    public void setRemoveScreenMessagesOnExecution(final boolean remove) {
        setAttribute("remove-messages", String.valueOf(remove));
    }

    /** Whether the client resets the focus after the action; on unless set off. */
    public boolean getResetFocus() {
        return !"false".equals(getAttribute("reset-focus"));
    }

    public boolean isImportant() {
        return getAttributeAsBoolean("important");
    }

    public int getTimeToExecute() {
        return timeToExecute;
    }

    /** Makes the client submit this action by itself after the given number of milliseconds. */
    public void setTimeToExecute(final int millis) {
        timeToExecute = millis;
    }

    public Action putObject(final String key, final Object value) {
        if (objects == null) {
            objects = new HashMap();
        }
        objects.put(key, value);
        return this;
    }

    /**
     * Child elements are looked up among the attributes, by the same key.
     */
    public Object getChildElement(final String key) {
        return getAttribute(key);
    }

    public Object getObject(final String key) {
        return objects == null ? null : objects.get(key);
    }

    /** Copies adapter, method and objects of another action, for actions that stand in for it. */
    protected void copyTarget(final Action other) {
        adapter = other.adapter;
        method = other.method;
        // The map itself is shared, not copied, so while other has one, a later putObject on
        // either action is seen by both.
        objects = other.objects;
    }
}
