package nl.quarara.jsql.impl;

import java.util.ArrayList;

/**
 * Result list of a query; once fixated (cached as a relation) callers work on copies of it.
 */
public class ArrayListImpl extends ArrayList
{
	private static final long serialVersionUID = 1L;

	/** Contents at the time of fixate; null while not fixated. */
	private ArrayList base;

	/**
	 * Freezes the current contents as the base for later copies.
	 */
	public void fixate()
	{
		// A copy, so later changes to this list leave the base as it was.
		base = new ArrayList(this);
	}

	/**
	 * Returns a new list with the fixated contents, or the current ones when not fixated.
	 */
	public ArrayList getBaseCopy()
	{
		// Callers always get their own list; changing it touches neither this list nor the base.
		return new ArrayList(base != null ? base : this);
	}
}
