// Stand-in for the ledger host program interface nl.quarara.api.fis.FagversAdapter: no ledger is reachable here.
// Answers the version level of the ledger: the level FAC requires (0801000).
package nl.quarara.api.fis;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class FagversAdapter extends ProgramAdapter
{
	public FagversAdapter(AS400 system)
	{
		super(system);
	}

	public String getVERSLEV()
	{
		return "0801000";
	}
}
