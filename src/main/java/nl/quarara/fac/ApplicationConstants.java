package nl.quarara.fac;

/**
 * Class for the central registry for FAC application constants.
 */
public class ApplicationConstants
{
	/**
	 * Application identifier "fac" shared by the rest of the code.
	 */
	public static final String APPLICATION = "fac";
}
