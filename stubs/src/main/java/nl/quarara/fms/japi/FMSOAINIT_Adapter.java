// Stand-in for the ledger host program interface nl.quarara.fms.japi.FMSOAINIT_Adapter: no ledger is
// reachable here. Sign-on and sign-off of an operation area are accepted (blank return code).
package nl.quarara.fms.japi;

import com.ibm.as400.access.AS400;

public class FMSOAINIT_Adapter
{
	public FMSOAINIT_Adapter(AS400 system)
	{
	}

	/**
	 * @return the return code: blank, signed on
	 */
	public String aanmelden(String operationArea, String administration, String bookYear)
	{
		return "";
	}

	public void afmelden(String operationArea, String administration, String bookYear)
	{
	}
}
