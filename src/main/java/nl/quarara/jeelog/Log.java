package nl.quarara.jeelog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Static logger of the application. Its settings are read once from jeeLog.properties on the class path:
 * <code>debug</code> (true/false) switches debug output (and the in-process run of batch jobs) on, and
 * <code>logFile</code> names a file that lines are also appended to (empty: standard output only); a relative
 * name is taken in the log folder, system property fac.log.dir (default ${java.io.tmpdir}/fac-logs).
 */
public class Log
{
	public static final String FILENAME = "jeeLog.properties";
	private static boolean debug = false;
	private static PrintStream file = null;

	static
	{
		Properties props = new Properties();
		// A missing resource leaves the properties empty, so debug stays off and lines go to
		// standard output only.
		try (InputStream in = Log.class.getClassLoader().getResourceAsStream(FILENAME))
		{
			if (in != null)
				props.load(in);
			debug = "true".equalsIgnoreCase(props.getProperty("debug", "false").trim());
			String name = props.getProperty("logFile", "").trim();
			if (name.length() > 0)
			{
				File f = new File(name);
				if (!f.isAbsolute())
					f = new File(System.getProperty("fac.log.dir", new File(System.getProperty("java.io.tmpdir"), "fac-logs").getPath()), name);
				f.getParentFile().mkdirs();
				// Opened in append mode with auto-flush, so earlier runs are kept and each line is
				// written at once.
				file = new PrintStream(new FileOutputStream(f, true), true, "UTF-8");
			}
		}
		catch (Exception e)
		{
			// Log itself cannot be used while its class is still initialising, so the error goes
			// to standard error.
			System.err.println("jeeLog: " + e);
		}
	}

	/**
	 * @return whether debug logging is switched on
	 */
	public static boolean debug()
	{
		return debug;
	}

	/**
	 * Writes a debug line, only when debug is on.
	 */
	public static void debug(Object message)
	{
		if (debug)
			write("DEBUG", message);
	}

	public static void info(Object message)
	{
		write("INFO", message);
	}

	public static void warn(Object message)
	{
		write("WARN", message);
	}

	/**
	 * Writes an error line; for a Throwable its stack trace follows.
	 */
	public static void error(Object message)
	{
		write("ERROR", message);
	}

	/**
	 * Synchronized so that a line and its stack trace stay together on each stream when threads
	 * log at once.
	 */
	private static synchronized void write(String level, Object message)
	{
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + level + " ["
				+ Thread.currentThread().getName() + "] " + message;
		for (PrintStream out : file == null ? new PrintStream[] { System.out } : new PrintStream[] { System.out, file })
		{
			out.println(line);
			if (message instanceof Throwable)
				((Throwable) message).printStackTrace(out);
		}
	}
}
