// Stand-in for the ledger host program interface nl.quarara.api.fis.Fcs101clAdapter: no ledger is reachable here.
// Signs on to the ledger: accepted, no message.
package nl.quarara.api.fis;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class Fcs101clAdapter extends ProgramAdapter
{
	public Fcs101clAdapter(AS400 system)
	{
		super(system);
	}

	public void setPath(String value) { }
	public void setPGMLIB(String value) { }
	public void setDTALIB(String value) { }

	public String getMSG()
	{
		return "";
	}
}
