// Stand-in for the licence checker of the FMS ledger: it ALWAYS refuses (see LicenseChecker).
package nl.quarara.api.fms;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.LicenseChecker;

public final class FmsLicenseChecker extends LicenseChecker
{
	public FmsLicenseChecker(AS400 system)
	{
		super(system);
	}
}
