package nl.quarara.fac;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nl.quarara.fac.session.StartStopServlet;

/**
 * The files in the log folder of the server (StartStopServlet.getLogRoot()).
 */
public abstract class LogFileHelper
{
	/**
	 * @param directory a folder within the log folder, or null for the log folder itself
	 * @return a ReportFile for each file and folder in it
	 */
	public static List getFiles(File directory) throws Exception
	{
		List<ReportFile> result = new ArrayList<ReportFile>();
		if (directory == null)
			directory = getRoot();
		// The root itself passes, because checkInside accepts a path equal to the root.
		checkInside(directory);
		File[] files = directory.listFiles();
		// listFiles gives null for a plain file or an unreadable folder, which yields an empty
		// list.
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
				result.add(new ReportFile(files[i]));
		}
		return result;
	}

	/**
	 * @return the content of a log file
	 */
	public static byte[] getBytes(File file) throws Exception
	{
		checkInside(file);
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * @return true when the file was deleted
	 */
	public static boolean delete(File file) throws Exception
	{
		checkInside(file);
		return file.delete();
	}

	private static File getRoot()
	{
		String root = StartStopServlet.getLogRoot();
		// Without a configured root, the working directory serves as the log folder.
		return new File(root == null ? "." : root);
	}

	/**
	 * Refuses files outside the log folder.
	 */
	private static void checkInside(File file) throws IOException
	{
		// Canonical paths resolve ".." and links, so a path that climbs out of the folder is
		// refused.
		String root = getRoot().getCanonicalPath();
		String path = file.getCanonicalPath();
		// Adding the separator to the prefix keeps a sibling such as logs2 from counting as inside
		// logs.
		if (!path.equals(root) && !path.startsWith(root + File.separator))
			throw new IOException("Not in the log folder: " + file.getName());
	}
}
