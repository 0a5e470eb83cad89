// Stand-in for the ledger host program interface nl.quarara.api.fis.FagsldrAdapter: no ledger is reachable here.
// Reads general ledger balances: all zero.
package nl.quarara.api.fis;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class FagsldrAdapter extends ProgramAdapter
{
	public FagsldrAdapter(AS400 system)
	{
		super(system);
	}

	public void setDSPAR1HP1BDR(BigDecimal value) { }
	public void setDSPAR1HP1VST(BigDecimal value) { }
	public void setDSPAR1HP1BJR(BigDecimal value) { }
	public void setDSPAR1HP1STK(String value) { }
	public void setDSPAR1HP1REK(BigDecimal value) { }
	public void setDSPAR1HP1PTM(BigDecimal value) { }
	public void setDSPAR1HP1ABB(BigDecimal value) { }
	public void setDSPAR1HP1ASD(BigDecimal value) { }
	public void setDSPAR1HP1BBB(BigDecimal value) { }
	public void setDSPAR1HP1BSD(BigDecimal value) { }
	public void setDSPAR1HP1CBV(String value) { }
	public void setDSPAR1HP1SBV(String value) { }

	public BigDecimal getDSPAR1HP1BBB()
	{
		return BigDecimal.ZERO;
	}

	public BigDecimal getDSPAR1HP1BSD()
	{
		return BigDecimal.ZERO;
	}
}
