// Stand-in for com.ibm.as400.access.IFSFileOutputStream of the IBM Toolbox for Java: writes a file of
// the local folder that stands in for the integrated file system (see IFSFile), creating its folder.
package com.ibm.as400.access;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public class IFSFileOutputStream extends FilterOutputStream
{
	/**
	 * The CCSID is not used: bytes are written as given.
	 */
	public IFSFileOutputStream(AS400 system, String path, int ccsid) throws IOException
	{
		super(open(IFSFile.local(path), false));
	}

	/**
	 * The share option is ignored here, so other streams may open the file at will.
	 */
	public IFSFileOutputStream(IFSFile file, int shareOption, boolean append, int ccsid) throws IOException
	{
		super(open(IFSFile.local(file.getPath()), append));
	}

	private static FileOutputStream open(File file, boolean append) throws IOException
	{
		file.getParentFile().mkdirs();
		return new FileOutputStream(file, append);
	}

	public void write(byte[] b, int off, int len) throws IOException
	{
		out.write(b, off, len);
	}
}
