// Stand-in for com.ibm.as400.access.IFSFileInputStream of the IBM Toolbox for Java: reads a file of
// the local folder that stands in for the integrated file system (see IFSFile).
package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public class IFSFileInputStream extends FilterInputStream
{
	public IFSFileInputStream(AS400 system, String path) throws IOException
	{
		super(new FileInputStream(IFSFile.local(path)));
	}
}
