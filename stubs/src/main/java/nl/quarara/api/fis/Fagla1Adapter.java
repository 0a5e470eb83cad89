// Stand-in for the ledger host program interface nl.quarara.api.fis.Fagla1Adapter: no ledger is reachable here.
// Reads the book years of an administration: none; blank return code.
package nl.quarara.api.fis;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class Fagla1Adapter extends ProgramAdapter
{
	public Fagla1Adapter(AS400 system)
	{
		super(system);
	}

	public void setDSPAR1HP1BDR(BigDecimal value) { }
	public void setDSPAR1HP1VST(BigDecimal value) { }
	public void setDSPAR1HP1BJR(BigDecimal value) { }
	public void setDSPAR1HP1STK(String value) { }

	public String getDSPAR1HP1RTC()
	{
		return "";
	}

	public BigDecimal getFASA1SABDR1()
	{
		return BigDecimal.ZERO;
	}

	public BigDecimal getFASA1SAVST1()
	{
		return BigDecimal.ZERO;
	}

	public BigDecimal getFASA1SABJR1()
	{
		return BigDecimal.ZERO;
	}

	public String getFASA1SAOMS()
	{
		return "";
	}
}
