// Stand-in for the ledger host program interface nl.quarara.api.fms.AlabxfrAdapter: no ledger is reachable here.
// Reads the voucher of an incoming transaction: not found (return code EOF).
package nl.quarara.api.fms;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class AlabxfrAdapter extends ProgramAdapter
{
	public AlabxfrAdapter(AS400 system)
	{
		super(system);
	}

	public void setP1PARMP1AACD(String value) { }
	public void setP1PARMP1ABCD(String value) { }
	public void setP1PARMP1AQNB(BigDecimal value) { }

	public String getP0RTN()
	{
		return END_OF_DATA;
	}

	public String getP1PARMP1HKTX()
	{
		return "";
	}

	public String getP1PARMP1YHTK()
	{
		return "";
	}

	public BigDecimal getP1PARMP1LKNO()
	{
		return BigDecimal.ZERO;
	}
}
