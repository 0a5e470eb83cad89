// Stand-in for com.ibm.as400.access.QueuedMessage of the IBM Toolbox for Java.
package com.ibm.as400.access;

import java.io.Serializable;

/**
 * A message on a message queue or in a job log.
 */
public class QueuedMessage implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String text;
	private byte[] key;

	public QueuedMessage(String text, byte[] key)
	{
		this.text = text;
		this.key = key;
	}

	public String getText()
	{
		return text;
	}

	public byte[] getKey()
	{
		return key;
	}
}
