// Stand-in for the ledger host program interface nl.quarara.api.fis.FaglrekAdapter: no ledger is reachable here.
// Reads a main account: no attributes set, blank return code.
package nl.quarara.api.fis;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class FaglrekAdapter extends ProgramAdapter
{
	public FaglrekAdapter(AS400 system)
	{
		super(system);
	}

	public void setHP1BDR(BigDecimal value) { }
	public void setHP1VST(BigDecimal value) { }
	public void setHP1BJR(BigDecimal value) { }
	public void setHP1NR(BigDecimal value) { }
	public void setHP1AUT(String value) { }

	public String getHP1RTC()
	{
		return "";
	}

	public String getSRBIKP()
	{
		return "";
	}

	public String getSRBIKD()
	{
		return "";
	}

	public String getSRFACR()
	{
		return "";
	}

	public String getSROMS()
	{
		return "";
	}
}
