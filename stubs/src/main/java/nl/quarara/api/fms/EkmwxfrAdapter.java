// Stand-in for the ledger host program interface nl.quarara.api.fms.EkmwxfrAdapter: no ledger is reachable here.
// Lists dimension values: none.
package nl.quarara.api.fms;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EkmwxfrAdapter extends ProgramAdapter
{
	public EkmwxfrAdapter(AS400 system)
	{
		super(system);
	}

	public void setP1C3NZ(String value) { }
	public void setP1FZCI(String value) { }
	public void setP1MGTT(String value) { }
	public void setP1MHTT(String value) { }
	public void setP1O2TT(String value) { }
	public void setP1SMNB(BigDecimal value) { }
	public void setP1V3NO(BigDecimal value) { }

	public BigDecimal getP1V3NO()
	{
		return BigDecimal.ZERO;
	}

	public String getP2PARMWAFYCI(int i) { return ""; }
	public String getP2PARMWAAZTM(int i) { return ""; }
}
