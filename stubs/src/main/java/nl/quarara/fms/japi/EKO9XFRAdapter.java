// Stand-in for the ledger host program interface nl.quarara.fms.japi.EKO9XFRAdapter: no ledger is
// reachable here. Formats a dimension code: a ledger with no formats answers the code as given.
package nl.quarara.fms.japi;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EKO9XFRAdapter extends ProgramAdapter
{
	private String code;

	public EKO9XFRAdapter(AS400 system)
	{
		super(system);
	}

	public void setStamkodeAsRestrictor(String value) { }

	public void setUPDimensieInvoer(String value)
	{
		code = value;
	}

	public String getUPDimensieUitvoer()
	{
		return code;
	}
}
