// Stand-in for the ledger host program interface nl.quarara.api.fms.EkosxfrAdapter: no ledger is reachable here.
// Lists cost accounts: none.
package nl.quarara.api.fms;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EkosxfrAdapter extends ProgramAdapter
{
	public EkosxfrAdapter(AS400 system)
	{
		super(system);
	}

	public void setADMINISTRATIE(String value) { }
	public void setBOEKJAAR(String value) { }
	public void setFACTYPEREK(String value) { }
	public void setINCLGEBLOK(String value) { }
	public void setSTUURCODE(String value) { }

	public BigDecimal getAANTALRECORDS()
	{
		return BigDecimal.ZERO;
	}

	public String getRESULTSETAFACCD(int i) { return ""; }
	public String getRESULTSETAFAINA(int i) { return ""; }
}
