// Stand-in for com.ibm.as400.access.MessageQueue of the IBM Toolbox for Java: each queue is a list in
// memory, which stays empty since nothing here sends messages.
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A message queue such as /QSYS.LIB/QUSRSYS.LIB/USER.MSGQ.
 */
public class MessageQueue
{
	private static final Map<String, List<QueuedMessage>> QUEUES = new HashMap<String, List<QueuedMessage>>();
	private List<QueuedMessage> messages;

	public MessageQueue(AS400 system, String path)
	{
		synchronized (QUEUES)
		{
			messages = QUEUES.get(path);
			if (messages == null)
				QUEUES.put(path, messages = Collections.synchronizedList(new ArrayList<QueuedMessage>()));
		}
	}

	public Enumeration getMessages()
	{
		return Collections.enumeration(new ArrayList<QueuedMessage>(messages));
	}

	/**
	 * Removes all messages.
	 */
	public void remove()
	{
		messages.clear();
	}

	public void remove(byte[] key)
	{
		synchronized (messages)
		{
			for (Iterator<QueuedMessage> i = messages.iterator(); i.hasNext();)
				if (Arrays.equals(i.next().getKey(), key))
					i.remove();
		}
	}
}
