package nl.quarara.esp.event;

import java.io.Serializable;

import nl.quarara.esp.util.DragAndDropBean;

/**
 * Listener for drag-and-drop events ("onDragDrop", "receive", "remove") of a UIObject.
 */
public interface DragAndDropEventListener extends Serializable
{
	public void event(DragAndDropBean bean, String event) throws Exception;
}
