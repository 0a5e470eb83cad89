// Stand-in for the ledger host program interface nl.quarara.fms.japi.EKLSXFRAdapter: no ledger is reachable here.
// Reads a main account: no attributes set, blank return code.
package nl.quarara.fms.japi;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EKLSXFRAdapter extends ProgramAdapter
{
	public EKLSXFRAdapter(AS400 system)
	{
		super(system);
	}

	public void setBoekjaarAsRestrictor(String value) { }
	public void setRekeningAsRestrictor(String value) { }

	public String getP0RTN()
	{
		return "";
	}

	public String getRekKdrGebonden()
	{
		return "";
	}

	public String getRekKplGebonden()
	{
		return "";
	}

	public String getRekAktGebonden()
	{
		return "";
	}

	public String getRekPrtGebonden()
	{
		return "";
	}

	public String getRekFACInvesteringsrek()
	{
		return "";
	}
}
