// Stand-in for the common part of the ledger host program interfaces (nl.quarara.api.fis,
// nl.quarara.api.fms, nl.quarara.fms.japi): no ledger is reachable here, so every call succeeds
// without messages and answers as a ledger with no data.
package nl.quarara.api.util;

import com.ibm.as400.access.AS400;

/**
 * A call of a ledger host program.
 */
public abstract class ProgramAdapter
{
	/** Return code of a read that finds no (more) data */
	protected static final String END_OF_DATA = "EOF";

	protected ProgramAdapter(AS400 system)
	{
	}

	/**
	 * @return true: the call succeeded
	 */
	public boolean execute()
	{
		return true;
	}

	public String getFirstMessage()
	{
		return "";
	}

	public String getAS400MessagesAsString()
	{
		return "";
	}
}
