// Stand-in for com.ibm.as400.access.User of the IBM Toolbox for Java: the description is the text of
// the user's message queue QUSRSYS/NAME.MSGQ (see ObjectDescription), empty when there is none.
package com.ibm.as400.access;

/**
 * A user profile.
 */
public class User
{
	private ObjectDescription messageQueue;

	public User(AS400 system, String name)
	{
		messageQueue = new ObjectDescription(system, "QUSRSYS", name, "MSGQ");
	}

	public String getDescription() throws Exception
	{
		return messageQueue.exists() ? (String) messageQueue.getValue(ObjectDescription.TEXT_DESCRIPTION) : "";
	}
}
