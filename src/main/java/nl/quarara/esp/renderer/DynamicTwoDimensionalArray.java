package nl.quarara.esp.renderer;

import java.util.HashMap;

/**
 * A sparse grid of objects addressed by row and column that grows as cells are added.
 */
public class DynamicTwoDimensionalArray
{
	private HashMap cells = new HashMap();
	/**
	 * -1 until the first add. Afterwards it is the largest row ever added; it never decreases.
	 */
	private int highestRow = -1;
	private int highestColumn = -1;

	public void add(int row, int column, Object value)
	{
		// Key is "row,column", e.g. row 2, column 13 gives "2,13". The comma keeps distinct pairs
		// apart, also for negative numbers.
		cells.put(row + "," + column, value);
		highestRow = Math.max(highestRow, row);
		highestColumn = Math.max(highestColumn, column);
	}

	public Object get(int row, int column)
	{
		return cells.get(row + "," + column);
	}

	public int getHighestRowNumber()
	{
		return highestRow;
	}

	public int getHighestColumnNumber()
	{
		return highestColumn;
	}
}
