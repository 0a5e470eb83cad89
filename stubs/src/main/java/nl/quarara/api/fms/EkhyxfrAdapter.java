// Stand-in for the ledger host program interface nl.quarara.api.fms.EkhyxfrAdapter: no ledger is reachable here.
// Reads general ledger balances: zero.
package nl.quarara.api.fms;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EkhyxfrAdapter extends ProgramAdapter
{
	public EkhyxfrAdapter(AS400 system)
	{
		super(system);
	}

	public void setP1PARMP1ABCD(String value) { }
	public void setP1PARMP1AZCD(String value) { }
	public void setP1PARMP1E2NB(BigDecimal value) { }
	public void setP1PARMP1ENNB(BigDecimal value) { }
	public void setP1PARMP1GFVA(BigDecimal value) { }
	public void setP1PARMP1I3NB(BigDecimal value) { }
	public void setP1PARMP1LCCD(String value) { }
	public void setP1PARMP1LHCD(String value) { }
	public void setP1PARMP1QFTS(String value) { }
	public void setP1PARMP1R3CE(String value) { }
	public void setP1PARMP1R5CE(String value) { }

	public BigDecimal getP1PARMP1GFVA()
	{
		return BigDecimal.ZERO;
	}
}
