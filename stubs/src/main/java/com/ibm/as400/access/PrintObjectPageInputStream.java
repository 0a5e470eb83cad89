// Stand-in for com.ibm.as400.access.PrintObjectPageInputStream of the IBM Toolbox for Java: reads one
// selected page of a stand-in spooled file at a time.
package com.ibm.as400.access;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PrintObjectPageInputStream extends InputStream
{
	private List<byte[]> pages;
	private ByteArrayInputStream page = new ByteArrayInputStream(new byte[0]);

	PrintObjectPageInputStream(List<byte[]> pages)
	{
		this.pages = pages;
	}

	/**
	 * @param number page number, the first is 1
	 */
	public boolean selectPage(int number) throws IOException
	{
		if (number < 1 || number > pages.size())
			throw new IOException("Page " + number + " does not exist.");
		page = new ByteArrayInputStream(pages.get(number - 1));
		return true;
	}

	public int read()
	{
		return page.read();
	}

	public int read(byte[] b, int off, int len)
	{
		return page.read(b, off, len);
	}

	public int available()
	{
		return page.available();
	}
}
