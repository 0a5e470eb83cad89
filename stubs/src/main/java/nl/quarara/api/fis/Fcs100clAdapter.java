// Stand-in for the ledger host program interface nl.quarara.api.fis.Fcs100clAdapter: no ledger is reachable here.
// Signs off from the ledger.
package nl.quarara.api.fis;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class Fcs100clAdapter extends ProgramAdapter
{
	public Fcs100clAdapter(AS400 system)
	{
		super(system);
	}

	public void setPGMLIB(String value) { }
	public void setDTALIB(String value) { }
}
