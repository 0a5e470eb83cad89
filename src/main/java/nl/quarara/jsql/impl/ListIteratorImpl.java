package nl.quarara.jsql.impl;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * List iterator over a query result; it is filled through add and then rewound by setting pointer to 0.
 */
public class ListIteratorImpl implements ListIterator, java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private ArrayList list = new ArrayList();
	/** Index of the element that next() returns. */
	public int pointer;
	/** Index of the element last returned, or -1. */
	private int last = -1;

	public boolean hasNext()
	{
		return pointer < list.size();
	}

	public Object next()
	{
		if (!hasNext())
			throw new NoSuchElementException();
		last = pointer++;
		return list.get(last);
	}

	public boolean hasPrevious()
	{
		return pointer > 0;
	}

	public Object previous()
	{
		if (!hasPrevious())
			throw new NoSuchElementException();
		last = --pointer;
		return list.get(last);
	}

	public int nextIndex()
	{
		return pointer;
	}

	public int previousIndex()
	{
		return pointer - 1;
	}

	public void remove()
	{
		if (last < 0)
			throw new IllegalStateException();
		list.remove(last);
		// Removing an element before the cursor shifts the rest left, so the cursor moves with it.
		if (last < pointer)
			pointer--;
		last = -1;
	}

	public void set(Object o)
	{
		if (last < 0)
			throw new IllegalStateException();
		list.set(last, o);
	}

	public void add(Object o)
	{
		// Inserts before the cursor and moves past it, so next() does not return added elements
		// until pointer is reset to 0.
		list.add(pointer++, o);
		// After add, remove and set need a fresh next() or previous().
		last = -1;
	}
}
