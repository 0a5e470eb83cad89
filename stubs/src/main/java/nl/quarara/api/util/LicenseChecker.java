// Stand-in for the licence checker of the ledger products (nl.quarara.api.util.LicenseChecker): it
// ALWAYS refuses. No licence, setting or key makes it pass.
package nl.quarara.api.util;

import com.ibm.as400.access.AS400;

/**
 * Checks the licence of a module option; the stand-in refuses every check.
 */
public abstract class LicenseChecker
{
	protected LicenseChecker(AS400 system)
	{
	}

	/**
	 * @return a refusal: message "no_license_for_module", no days left, no users
	 */
	public final Result validateLicense(String module, String option)
	{
		return new Result();
	}

	/**
	 * The outcome of a licence check.
	 */
	public static final class Result
	{
		private Result()
		{
		}

		public String getMessage()
		{
			return "no_license_for_module";
		}

		public int getDaysBeforeExpiration()
		{
			return 0;
		}

		public int getMaxUsers()
		{
			return 0;
		}
	}
}
