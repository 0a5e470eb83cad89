// Stand-in for com.ibm.as400.access.ObjectDoesNotExistException of the IBM Toolbox for Java.
package com.ibm.as400.access;

public class ObjectDoesNotExistException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ObjectDoesNotExistException(String message)
	{
		super(message);
	}
}
