package nl.quarara.fac;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates and times as text for reports and imports.
 */
public abstract class DateHelper
{
	/**
	 * Pattern of the date written by format and getDate(), and the first form getDate(String)
	 * tries.
	 */
	private static final String DATE = "dd-MM-yyyy";
	private static final String TIME = "HH:mm:ss";

	/**
	 * Forms an imported date may have; the first that reads the whole text is used.
	 */
	private static final String[] PATTERNS = { DATE, "yyyy-MM-dd", "dd/MM/yyyy", "dd.MM.yyyy", "yyyyMMdd" };

	/**
	 * @return today as dd-MM-yyyy
	 */
	public static String getDate()
	{
		return format(new Date());
	}

	/**
	 * @return the current time as HH:mm:ss
	 */
	public static String getTime()
	{
		return new SimpleDateFormat(TIME).format(new Date());
	}

	/**
	 * @return the date as dd-MM-yyyy, or "" for null
	 */
	public static String format(Date date)
	{
		return date == null ? "" : new SimpleDateFormat(DATE).format(date);
	}

	/**
	 * @return the date in the text, or null when the text is empty or no date
	 */
	public static Date getDate(String text)
	{
		if (text == null || text.trim().length() == 0)
			return null;
		text = text.trim();
		for (int i = 0; i < PATTERNS.length; i++)
		{
			// A new format is built for every pattern and call, since a SimpleDateFormat keeps
			// parse state and cannot be shared between threads.
			SimpleDateFormat format = new SimpleDateFormat(PATTERNS[i]);
			// Strict parsing refuses out-of-range parts such as month 13 instead of rolling them
			// into the next year.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			// Trailing text leaves the index short of the length, so the next pattern is tried.
			// The order of PATTERNS decides which form wins.
			if (date != null && position.getIndex() == text.length())
				return date;
		}
		return null;
	}
}
