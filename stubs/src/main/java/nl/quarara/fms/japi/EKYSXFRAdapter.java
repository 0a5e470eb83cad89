// Stand-in for the ledger host program interface nl.quarara.fms.japi.EKYSXFRAdapter: no ledger is reachable here.
// Reads the version indication of a user: blank.
package nl.quarara.fms.japi;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EKYSXFRAdapter extends ProgramAdapter
{
	public EKYSXFRAdapter(AS400 system)
	{
		super(system);
	}

	public void setAPIRtvAddChg(String value) { }
	public void setGebruikerAsRestrictor(String value) { }

	public String getVersieIndicatie()
	{
		return "";
	}
}
