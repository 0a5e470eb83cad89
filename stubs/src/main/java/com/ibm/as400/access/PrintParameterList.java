// Stand-in for com.ibm.as400.access.PrintParameterList of the IBM Toolbox for Java: keeps the
// parameters; the stand-in spooled files need no transform.
package com.ibm.as400.access;

import java.util.HashMap;
import java.util.Map;

public class PrintParameterList
{
	private Map<Integer, String> parameters = new HashMap<Integer, String>();

	public void setParameter(int id, String value)
	{
		parameters.put(id, value);
	}
}
