// Stand-in for the ledger host program interface nl.quarara.fms.japi.EKIXXFRAdapter: no ledger is reachable here.
// Lists the book years of an administration: none (return code EOF at once).
package nl.quarara.fms.japi;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EKIXXFRAdapter extends ProgramAdapter
{
	public EKIXXFRAdapter(AS400 system)
	{
		super(system);
	}

	public void setAdministratieAsRestrictor(String value) { }

	public String getP0RTN()
	{
		return END_OF_DATA;
	}

	public String getBoekjaar()
	{
		return "";
	}
}
