// Stand-in for com.ibm.as400.access.AS400Message of the IBM Toolbox for Java.
package com.ibm.as400.access;

import java.io.Serializable;

/**
 * A message with its id, as a command answers it.
 */
public class AS400Message implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String id;
	private String text;

	public AS400Message(String id, String text)
	{
		this.id = id;
		this.text = text;
	}

	public String getID()
	{
		return id;
	}

	public String getText()
	{
		return text;
	}
}
