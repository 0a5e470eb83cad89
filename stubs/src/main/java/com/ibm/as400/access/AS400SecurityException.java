// Stand-in for com.ibm.as400.access.AS400SecurityException of the IBM Toolbox for Java.
package com.ibm.as400.access;

/**
 * A refused sign-on; return code 7 means an expired password.
 */
public class AS400SecurityException extends Exception
{
	private static final long serialVersionUID = 1L;
	private int returnCode;

	public AS400SecurityException(String message, int returnCode)
	{
		super(message);
		this.returnCode = returnCode;
	}

	public int getReturnCode()
	{
		return returnCode;
	}
}
