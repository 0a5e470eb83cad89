// Stand-in for com.ibm.as400.access.CommandCall of the IBM Toolbox for Java: commands are accepted
// and kept (the last 1000 in the static list COMMANDS), and answer with no messages.
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs a command on the system.
 */
public class CommandCall
{
	/** The last 1000 commands run, oldest first */
	public static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<String>());

	public CommandCall(AS400 system)
	{
	}

	/**
	 * Keeps the command and answers that it succeeded.
	 */
	public boolean run(String command)
	{
		synchronized (COMMANDS)
		{
			COMMANDS.add(command);
			if (COMMANDS.size() > 1000)
				COMMANDS.remove(0);
		}
		return true;
	}

	/**
	 * @return the messages of the last command: none
	 */
	public AS400Message[] getMessageList()
	{
		return new AS400Message[0];
	}
}
