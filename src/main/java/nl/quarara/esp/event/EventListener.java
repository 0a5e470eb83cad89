package nl.quarara.esp.event;

import java.io.Serializable;

import nl.quarara.esp.uiobjects.UIObject;

/**
 * Listener for events (onClick, onChange, ...) of a UIObject.
 */
public interface EventListener extends Serializable
{
	/**
	 * Called when the event happens on the object.
	 */
	public void event(UIObject object, String event) throws Exception;
}
