// Stand-in for com.ibm.as400.access.PrintObjectTransformedInputStream of the IBM Toolbox for Java:
// the bytes of a stand-in spooled file.
package com.ibm.as400.access;

import java.io.FilterInputStream;
import java.io.InputStream;

public class PrintObjectTransformedInputStream extends FilterInputStream
{
	PrintObjectTransformedInputStream(InputStream in)
	{
		super(in);
	}
}
