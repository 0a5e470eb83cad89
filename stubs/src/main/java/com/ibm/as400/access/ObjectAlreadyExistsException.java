// Stand-in for com.ibm.as400.access.ObjectAlreadyExistsException of the IBM Toolbox for Java.
package com.ibm.as400.access;

public class ObjectAlreadyExistsException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ObjectAlreadyExistsException(String message)
	{
		super(message);
	}
}
