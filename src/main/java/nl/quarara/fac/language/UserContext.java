package nl.quarara.fac.language;

import java.util.Locale;

/**
 * Holds the locale of the user whose request (or batch job) the current thread serves.
 */
public abstract class UserContext
{
	/**
	 * Threads started by a request (in-process batch jobs) inherit its locale.
	 */
	private static final InheritableThreadLocal<Locale> locale = new InheritableThreadLocal<Locale>();

	/**
	 * @return the locale of the current thread, or the default locale when none was set
	 */
	public static Locale getLocale()
	{
		Locale result = locale.get();
		return result != null ? result : Locale.getDefault();
	}

	public static void setLocale(Locale newLocale)
	{
		// Setting null makes getLocale fall back to the default locale. A child thread copies the
		// value when it is created, not later.
		locale.set(newLocale);
	}
}
