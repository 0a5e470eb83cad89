// Stand-in for the ledger host program interface nl.quarara.fms.japi.EKYPXFRAdapter: no ledger is reachable here.
// Answers the release of the ledger: the release FAC requires (R08M01016).
package nl.quarara.fms.japi;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EKYPXFRAdapter extends ProgramAdapter
{
	public EKYPXFRAdapter(AS400 system)
	{
		super(system);
	}

	public void setVersieIndicatieAsRestrictor(String value) { }

	public String getVersieReleasenummer()
	{
		return "R08M01016";
	}
}
