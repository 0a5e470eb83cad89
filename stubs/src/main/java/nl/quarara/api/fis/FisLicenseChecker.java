// Stand-in for the licence checker of the FIS ledger: it ALWAYS refuses (see LicenseChecker).
package nl.quarara.api.fis;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.LicenseChecker;

public final class FisLicenseChecker extends LicenseChecker
{
	public FisLicenseChecker(AS400 system)
	{
		super(system);
	}
}
