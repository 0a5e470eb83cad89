/*
 * Keeps the state of one node in a tree of screen objects: its children, string attributes,
 * listeners and a modified flag. Setters that change what is drawn raise the flag, and
 * resetModified clears it down the whole subtree. Lookup, removal and replacement share one
 * matching rule (a class or a tag, plus an optional name or label code) and walk the children
 * depth first in list order. updateFields passes posted parameters to every object below. invoke,
 * on a single object, takes that object's value and then fires the listeners of the named event.
 */
package nl.quarara.esp.uiobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.event.DragAndDropEventListener;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.util.DragAndDropBean;
import nl.quarara.esp.util.TranslationHelper;

/**
 * Root of all screen objects: a tree of children, a map of string attributes that the renderer
 * reads, event listeners and a modified flag that tells the renderer what to draw again. Every
 * object gets a unique id; input components post their value back under that id.
 */
public class UIObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared counter behind the ids. The constructor increments it under the class lock, so
     * objects made at the same time still get distinct ids, numbered in creation order.
     */
    private static long lastId;

    /**
     * Null until the first child is added or getUIObjects() is called. Methods that only read or
     * walk the tree check for null instead of creating the list.
     */
    protected ArrayList uiObjects;

    /**
     * Values are strings. A key is never mapped to null, because setAttribute removes the key when
     * given null.
     */
    protected HashMap attributes = new HashMap();

    /**
     * New objects start as modified.
     */
    protected boolean modified = true;

    private final String id;

    /**
     * Holds the raw language code; getLabel translates it on each read.
     */
    private String label;

    private String type;

    private String name;

    private String helpId;

    /**
     * Maps an event name to its listeners in the order they were added; created with the first
     * listener.
     */
    private HashMap listeners;

    private ArrayList dragDropListeners;

    public UIObject() {
        synchronized (UIObject.class) {
            // Example: the third object created gets the id o3.
            id = "o" + (++lastId);
        }
    }

    public UIObject(final String label) {
        this();
        setLabel(label);
    }

    public UIObject(final String label, final String type) {
        this(label);
        setType(type);
    }

    public UIObject(final String label, final String type, final String name) {
        this(label, type);
        setName(name);
    }

    /** Tag by which the renderer picks the drawing method. */
    public String getTag() {
        return "uiobject";
    }

    public String getId() {
        return id;
    }

    // ---- attributes ----

    public String getAttribute(final String key) {
        return (String) attributes.get(key);
    }

    /** Sets (or with null removes) an attribute; a real change marks the object modified. */
    public void setAttribute(final String key, final String value) {
        // remove and put both return the previous value, so old is null when the key was absent.
        // Example: setting disabled to true twice raises modified only the first time, and setting
        // null on an absent key changes nothing.
        final Object old = value == null ? attributes.remove(key) : attributes.put(key, value);
        if (old == null ? value != null : !old.equals(value)) {
            modified = true;
        }
    }

    public HashMap getAttributes() {
        return attributes;
    }

    public boolean hasAttributes() {
        return !attributes.isEmpty();
    }

    public boolean getAttributeAsBoolean(final String key) {
        // Only the exact string true counts; True, 1 or a missing key all read as false.
        return "true".equals(getAttribute(key));
    }

    public int getAttributeAsInteger(final String key) {
        final String value = getAttribute(key);
        // Missing or blank values read as 0, and surrounding spaces are trimmed, so " 12 " gives
        // 12. Other non-numeric text makes parseInt throw NumberFormatException.
        return value == null || value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim());
    }

    // ---- label, name, type ----

    /** The label is kept as a language code and translated when read. */
    public UIObject setLabel(final String label) {
        this.label = label;
        // Raised even when the code is unchanged, unlike setAttribute.
        modified = true;
        return this;
    }

    public String getLabel() {
        return translate(label);
    }

    public String getLanguageCode() {
        return label;
    }

    public void setLanguageCode(final String code) {
        setLabel(code);
    }

    protected static String translate(final String code) {
        // Null and empty codes are returned as they are, without looking up a helper.
        if (code == null || code.length() == 0) {
            return code;
        }
        final TranslationHelper helper = ESPTranslationContext.getTranslationHelper();
        // When the context gives no helper, the code itself is returned untranslated.
        return helper == null ? code : helper.translate(code);
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
        modified = true;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        // Unlike setLabel and setType, changing the name or help id does not raise modified.
        this.name = name;
    }

    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(final String helpId) {
        this.helpId = helpId;
    }

    public String getTooltip() {
        return translate(getAttribute("tooltip"));
    }

    public void setTooltip(final String tooltip) {
        setAttribute("tooltip", tooltip);
    }

    public String getCSSClass() {
        return getAttribute("class");
    }

    public void setCSSClass(final String cssClass) {
        setAttribute("class", cssClass);
    }

    public void setColor(final String color) {
        setAttribute("color", color);
    }

    // ---- state ----

    public boolean isHidden() {
        return getAttributeAsBoolean("hidden");
    }

    public void setHidden(final boolean hidden) {
        // false removes the key instead of storing false, so the attribute map holds no entry for
        // a visible object.
        setAttribute("hidden", hidden ? "true" : null);
    }

    public boolean isDisabled() {
        return getAttributeAsBoolean("disabled");
    }

    public UIObject setDisabled(final boolean disabled) {
        setAttribute("disabled", disabled ? "true" : null);
        return this;
    }

    public boolean getReadonly() {
        return getAttributeAsBoolean("readonly");
    }

    /** Sets this object and all its children read-only. */
    public void setReadonly(final boolean readonly) {
        setAttribute("readonly", readonly ? "true" : null);
        if (uiObjects != null) {
            for (int i = 0; i < uiObjects.size(); i++) {
                final UIObject o = (UIObject) uiObjects.get(i);
                // Action children, and everything below them, keep their own readonly state.
                if (!(o instanceof Action)) {
                    o.setReadonly(readonly);
                }
            }
        }
    }

    public void setReadonly() {
        setReadonly(true);
    }

    public boolean getDiscardLabel() {
        return getAttributeAsBoolean("discard-label");
    }

    public void setDiscardLabel(final boolean discard) {
        setAttribute("discard-label", discard ? "true" : null);
    }

    public void requestFocus(final boolean focus) {
        setAttribute("focus", focus ? "true" : null);
    }

    public void setInvalidTag() {
        setAttribute("invalid", "true");
    }

    public void removeInvalidTag() {
        setAttribute("invalid", null);
        // Also drops the error attribute that goes with the invalid mark.
        setAttribute("error", null);
    }

    /** Clears the invalid marks of this object and all its children. */
    public void removeInvalidTags() {
        removeInvalidTag();
        if (uiObjects != null) {
            for (int i = 0; i < uiObjects.size(); i++) {
                ((UIObject) uiObjects.get(i)).removeInvalidTags();
            }
        }
    }

    /** Validates every input component below this object; all failures, each field marked, are thrown together. */
    public void validateAll() throws Exception {
        final UserMessageCollection failures = new UserMessageCollection();
        // Gathers every InputComponent in the whole subtree, depth first. A UserMessageException
        // from validate is kept and the loop goes on, so one bad field does not hide the others.
        // Any other exception stops the loop and propagates.
        final ArrayList list = getUIObjects(InputComponent.class, true);
        for (int i = 0; i < list.size(); i++) {
            try {
                ((InputComponent) list.get(i)).validate();
            } catch (final UserMessageException e) {
                failures.add(e);
            }
        }
        // Thrown only when at least one field failed; its message is that of the first failure.
        if (failures.getThrowables().length > 0) {
            throw failures;
        }
    }

    public void setHelpIdToNull() {
        helpId = null;
        if (uiObjects != null) {
            for (int i = 0; i < uiObjects.size(); i++) {
                ((UIObject) uiObjects.get(i)).setHelpIdToNull();
            }
        }
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified() {
        modified = true;
    }

    /** Clears the modified flag of this object and all its children (after rendering). */
    public void resetModified() {
        // Clears top-down. A setter called later raises the flag only on the object it changes,
        // not on its parents.
        modified = false;
        if (uiObjects != null) {
            for (int i = 0; i < uiObjects.size(); i++) {
                ((UIObject) uiObjects.get(i)).resetModified();
            }
        }
    }

    // ---- children ----

    public ArrayList getUIObjects() {
        if (uiObjects == null) {
            // Created on demand, so asking a leaf for its children gives it an empty list.
            uiObjects = new ArrayList();
        }
        return uiObjects;
    }

    public boolean hasUIObjects() {
        // Does not create the list, unlike getUIObjects().
        return uiObjects != null && !uiObjects.isEmpty();
    }

    public void addUIObject(final UIObject object) {
        if (object instanceof ContextMenu) {
            ((ContextMenu) object).owner = this;
        }
        // null fails the instanceof test above, so a null object is simply ignored.
        if (object != null) {
            getUIObjects().add(object);
            modified = true;
        }
    }

    public void addUIObject(final int index, final UIObject object) {
        if (object instanceof ContextMenu) {
            ((ContextMenu) object).owner = this;
        }
        // Unlike addUIObject(object), there is no null check here. An index outside 0..size throws
        // IndexOutOfBoundsException.
        getUIObjects().add(index, object);
        modified = true;
    }

    /**
     * Adds a child; when unique, children with the same tag are removed first; when first, the
     * child goes in front.
     */
    public void setUIObject(final UIObject object, final boolean unique, final boolean first) {
        if (unique) {
            // Removes direct children with the same tag, not deeper ones. The new object is not a
            // child yet, so it survives. With unique, object must not be null. Example:
            // setUIObject(bar, true, true) leaves one child with bar's tag, at index 0.
            removeUIObjects(object.getTag(), false);
        }
        if (first) {
            addUIObject(0, object);
        } else {
            addUIObject(object);
        }
    }

    /**
     * kind may be a Class (instance test, so subclasses match), a String tag (exact match), or
     * anything else, including null, which imposes no restriction. When name is given, it must
     * equal the object's name or its raw label code. Example: matches(o, Action.class, "save") is
     * true for an Action named save or labelled with the code save.
     */
    private static boolean matches(final UIObject o, final Object kind, final String name) {
        if (kind instanceof Class && !((Class) kind).isInstance(o)) {
            return false;
        }
        if (kind instanceof String && !kind.equals(o.getTag())) {
            return false;
        }
        return name == null || name.equals(o.getName()) || name.equals(o.getLanguageCode());
    }

    /** Children of the given class or tag (null for all), also below them when recursive. */
    public ArrayList getUIObjects(final Object kind, final boolean recursive) {
        return getUIObjects(new ArrayList(), kind, null, recursive);
    }

    public ArrayList getUIObjects(final ArrayList result, final Object kind, final String name,
            final boolean recursive) {
        final ArrayList children = getUIObjects();
        for (int i = 0; i < children.size(); i++) {
            final UIObject o = (UIObject) children.get(i);
            // Results come in pre-order: each matching child, then its matching descendants,
            // before the next child. The recursion goes below a child whether or not that child
            // matched.
            if (matches(o, kind, name)) {
                result.add(o);
            }
            if (recursive) {
                o.getUIObjects(result, kind, name, true);
            }
        }
        return result;
    }

    /**
     * Returns the first match in the same pre-order as getUIObjects, or null when there is none.
     */
    public UIObject getFirstUIObject(final Object kind, final String name, final boolean recursive) {
        final ArrayList children = getUIObjects();
        for (int i = 0; i < children.size(); i++) {
            final UIObject o = (UIObject) children.get(i);
            if (matches(o, kind, name)) {
                return o;
            }
            if (recursive) {
                final UIObject found = o.getFirstUIObject(kind, name, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public UIObject getFirstChildWithTag(final String tag) {
        return getFirstUIObject(tag, null, false);
    }

    public UIObject getUIOBjectByName(final Object kind, final String name) {
        return getFirstUIObject(kind, name, true);
    }

    /** This object or the descendant with the given id. */
    public UIObject getUIOBjectById(final String id) {
        // Includes this object itself, unlike the other lookups, which search only below it.
        if (this.id.equals(id)) {
            return this;
        }
        if (uiObjects != null) {
            for (int i = 0; i < uiObjects.size(); i++) {
                final UIObject found = ((UIObject) uiObjects.get(i)).getUIOBjectById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first action child with the given name or label code (any when null). */
    public Action getAction(final String name, final boolean recursive) {
        return (Action) getFirstUIObject(Action.class, name, recursive);
    }

    public void removeUIObject(final UIObject object, final boolean recursive) {
        if (uiObjects == null) {
            return;
        }
        // When the object is a direct child, only that removal happens. Otherwise every child's
        // subtree is searched. modified is raised only on the parent whose list changed.
        if (uiObjects.remove(object)) {
            modified = true;
        } else if (recursive) {
            for (int i = 0; i < uiObjects.size(); i++) {
                ((UIObject) uiObjects.get(i)).removeUIObject(object, true);
            }
        }
    }

    public void removeUIObjects(final Object kind, final boolean recursive) {
        if (uiObjects == null) {
            return;
        }
        for (final Iterator it = uiObjects.iterator(); it.hasNext();) {
            final UIObject o = (UIObject) it.next();
            // Uses the iterator's remove so the list can shrink while it is walked. A removed
            // child's subtree is not searched further. A null kind removes every child.
            if (matches(o, kind, null)) {
                it.remove();
                modified = true;
            } else if (recursive) {
                o.removeUIObjects(kind, true);
            }
        }
    }

    public void removeAllChildUIObjects() {
        // Raises modified only when there was something to clear.
        if (hasUIObjects()) {
            uiObjects.clear();
            modified = true;
        }
    }

    public void removeAllUIObjects() {
        removeAllChildUIObjects();
    }

    /** Puts the new object in the place of the old one, searching the whole tree. */
    public boolean replaceUIObject(final UIObject oldObject, final UIObject newObject) {
        if (uiObjects == null) {
            return false;
        }
        // Direct children are checked before subtrees. The method stops after the first
        // replacement, so at most one occurrence is replaced. modified is raised on the parent
        // whose list changed.
        final int index = uiObjects.indexOf(oldObject);
        if (index >= 0) {
            uiObjects.set(index, newObject);
            modified = true;
            return true;
        }
        for (int i = 0; i < uiObjects.size(); i++) {
            if (((UIObject) uiObjects.get(i)).replaceUIObject(oldObject, newObject)) {
                return true;
            }
        }
        return false;
    }

    // ---- events ----

    public void addEventListener(final String event, final EventListener listener) {
        if (listeners == null) {
            listeners = new HashMap();
        }
        ArrayList list = (ArrayList) listeners.get(event);
        if (list == null) {
            listeners.put(event, list = new ArrayList());
        }
        // The same listener added twice is kept twice and notified twice.
        list.add(listener);
        modified = true;
    }

    public void addOnChangeListener(final EventListener listener) {
        addEventListener("onChange", listener);
    }

    public void addOnClickListener(final EventListener listener) {
        addEventListener("onClick", listener);
    }

    public boolean hasEventListeners() {
        return listeners != null && !listeners.isEmpty();
    }

    public boolean hasListenersForEvent(final String event) {
        return listeners != null && listeners.containsKey(event);
    }

    public Object[] getEventKeys() {
        // null, not an empty array, when no listener map exists yet.
        return listeners == null ? null : listeners.keySet().toArray();
    }

    /** Tells the listeners of the given event. */
    public void notifyListeners(final String event) throws Exception {
        if (hasListenersForEvent(event)) {
            // The list is copied first, so listeners that add listeners for this event while being
            // notified do not change this round. A listener that throws stops the rest and the
            // exception propagates.
            final ArrayList list = new ArrayList((ArrayList) listeners.get(event));
            for (int i = 0; i < list.size(); i++) {
                ((EventListener) list.get(i)).event(this, event);
            }
        }
    }

    /**
     * Called by the renderer for the object the client addressed: takes its posted value and tells
     * the listeners of the event named by the "event" parameter (onClick when none).
     */
    public void invoke(final Map params) throws Exception {
        if (params != null) {
            updateField(params);
        }
        // params maps names to String[] arrays. Only the first event value is used, and an empty
        // one counts as missing.
        final String[] event = params == null ? null : (String[]) params.get("event");
        final String type = event != null && event.length > 0 && event[0].length() > 0 ? event[0] : "onClick";
        // Example: params {event:["onChange"]} on an InputComponent fires nothing here, while
        // {event:[""]} on any object fires onClick.
        if (!"onChange".equals(type) || !(this instanceof InputComponent)) {
            notifyListeners(type);
        }
    }

    public void addOnReceiveListener(final DragAndDropEventListener listener) {
        if (dragDropListeners == null) {
            dragDropListeners = new ArrayList();
        }
        // Unlike addEventListener, this does not raise modified.
        dragDropListeners.add(listener);
    }

    public boolean hasDragAndDropEventListeners() {
        return dragDropListeners != null && !dragDropListeners.isEmpty();
    }

    public void notifyDragDropListeners(final DragAndDropBean bean, final String event) throws Exception {
        if (dragDropListeners != null) {
            // Called in the order they were added; an exception from one stops the rest.
            for (int i = 0; i < dragDropListeners.size(); i++) {
                ((DragAndDropEventListener) dragDropListeners.get(i)).event(bean, event);
            }
        }
    }

    public boolean isDraggable() {
        return getAttributeAsBoolean("draggable");
    }

    public void setDraggable(final boolean draggable) {
        // false is stored as the string false instead of removing the key; either way
        // getAttributeAsBoolean reads false.
        setAttribute("draggable", String.valueOf(draggable));
    }

    public boolean isDroppable() {
        return getAttributeAsBoolean("droppable");
    }

    public void setDroppable(final boolean droppable) {
        setAttribute("droppable", String.valueOf(droppable));
    }

    public boolean isDraggableOrDroppable() {
        return isDraggable() || isDroppable();
    }

    // ---- posted values ----

    /** Takes this object's own value from the posted parameters; input components override. */
    protected void updateField(final Map parameterMap) throws Exception {
    }

    /** Takes the posted values of this object and all its children. */
    public void updateFields(final Map parameterMap) throws Exception {
        // This object comes first, then its children in order.
        updateField(parameterMap);
        if (uiObjects != null) {
            // Children are copied to an array first, so an updateField that adds or removes
            // children does not disturb the walk; children added during it are not visited.
            final Object[] children = uiObjects.toArray();
            for (int i = 0; i < children.length; i++) {
                ((UIObject) children[i]).updateFields(parameterMap);
            }
        }
    }
}
