// Stand-in for com.ibm.as400.access.IFSFile of the IBM Toolbox for Java: the integrated file system
// is the local folder named by the system property fac.ifs.root (default ${java.io.tmpdir}/fac-ifs).
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

/**
 * A file or folder in the integrated file system.
 */
public class IFSFile
{
	private String path;
	private File file;

	public IFSFile(AS400 system, String path)
	{
		this.path = path;
		file = local(path);
	}

	public IFSFile(AS400 system, String directory, String name)
	{
		this(system, directory + "/" + name);
	}

	public IFSFile(AS400 system, IFSFile directory, String name)
	{
		this(system, directory.getPath(), name);
	}

	/**
	 * @return the local file that holds the given path of the integrated file system
	 */
	static File local(String path)
	{
		String root = System.getProperty("fac.ifs.root", new File(System.getProperty("java.io.tmpdir"), "fac-ifs").getPath());
		return new File(root, path);
	}

	public String getPath()
	{
		return path;
	}

	public String getName()
	{
		return file.getName();
	}

	public String getParent()
	{
		int i = path.lastIndexOf('/');
		return i > 0 ? path.substring(0, i) : i == 0 ? "/" : null;
	}

	public boolean exists()
	{
		return file.exists();
	}

	public boolean isDirectory()
	{
		return file.isDirectory();
	}

	public long lastModified()
	{
		return file.lastModified();
	}

	public long length()
	{
		return file.length();
	}

	public String[] list()
	{
		return file.list();
	}

	public boolean mkdirs()
	{
		return file.mkdirs();
	}

	public boolean createNewFile() throws IOException
	{
		return file.createNewFile();
	}

	public boolean delete()
	{
		return file.delete();
	}
}
