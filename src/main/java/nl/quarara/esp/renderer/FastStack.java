package nl.quarara.esp.renderer;

import java.util.ArrayList;

/**
 * An unsynchronized stack; peek(0) is the top.
 */
public class FastStack
{
	private ArrayList items = new ArrayList();

	public void push(Object item)
	{
		items.add(item);
	}

	public Object pop()
	{
		// Throws IndexOutOfBoundsException on an empty stack.
		return items.remove(items.size() - 1);
	}

	/** The item <i>depth</i> places below the top, or null. */
	public Object peek(int depth)
	{
		// With three items, peek(0) reads index 2 and peek(3) gives null.
		int index = items.size() - 1 - depth;
		return index < 0 ? null : items.get(index);
	}

	public int size()
	{
		return items.size();
	}
}
