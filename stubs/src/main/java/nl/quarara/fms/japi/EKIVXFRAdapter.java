// Stand-in for the ledger host program interface nl.quarara.fms.japi.EKIVXFRAdapter: no ledger is reachable here.
// Lists operation areas: none (return code EOF at once).
package nl.quarara.fms.japi;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EKIVXFRAdapter extends ProgramAdapter
{
	public EKIVXFRAdapter(AS400 system)
	{
		super(system);
	}

	public String getP0RTN()
	{
		return END_OF_DATA;
	}

	public String getVerzorgingsgebied()
	{
		return "";
	}

	public String getVerzorgingsgebiedNaam()
	{
		return "";
	}
}
