package nl.quarara.util;

/**
 * Hides a password while it travels as a batch job parameter: scramble gives hexadecimal digits only,
 * unscramble gives the original text back.
 */
public abstract class Scrambler
{
	private static final String KEY = "FacBatchJob";

	public static String scramble(String text)
	{
		if (text == null)
			return null;
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			// Each character is XORed with the cycled key. The 0x10000 bit forces five hex digits,
			// and dropping the first keeps four with leading zeros. For example, 'A' ^ 'F' = 0x7
			// gives 0007.
			String hex = Integer.toHexString(0x10000 | (text.charAt(i) ^ KEY.charAt(i % KEY.length())));
			result.append(hex.substring(1));
		}
		return result.toString();
	}

	public static String unscramble(String text)
	{
		if (text == null)
			return null;
		StringBuffer result = new StringBuffer();
		// Four digits make one character. A trailing group of fewer than four is ignored.
		for (int i = 0; i + 4 <= text.length(); i += 4)
		{
			int c = Integer.parseInt(text.substring(i, i + 4), 16);
			result.append((char) (c ^ KEY.charAt((i / 4) % KEY.length())));
		}
		return result.toString();
	}
}
