package nl.quarara.util;

import java.math.BigDecimal;

/**
 * Measures elapsed wall time between start and stop.
 */
public class Stopwatch
{
	private long started = System.currentTimeMillis();

	public void start()
	{
		started = System.currentTimeMillis();
	}

	/**
	 * @param decimals number of decimals of the answer
	 * @return the seconds since start, rounded to the given decimals
	 */
	public String stop(int decimals)
	{
		// Milliseconds with scale 3 become seconds. For example, 1234 ms is 1.234, and decimals 1
		// gives "1.2".
		return BigDecimal.valueOf(System.currentTimeMillis() - started, 3).setScale(decimals, BigDecimal.ROUND_HALF_UP).toString();
	}
}
