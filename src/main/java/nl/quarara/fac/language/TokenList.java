package nl.quarara.fac.language;

import java.util.ArrayList;

/**
 * The values for the place holders &amp;1, &amp;2, ... of a text; a token is either a plain
 * value or a key that is translated when the text is built.
 */
public class TokenList extends ArrayList<Token>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Adds a value that is put into the text as it is.
	 */
	public void addNonTranslatable(final Object value)
	{
		add(new Token()
		{
			public String getValue()
			{
				// Turned into text at each getValue call; null gives "null".
				return String.valueOf(value);
			}
		});
	}

	/**
	 * Adds a key whose text is looked up in the bundle when the text is built.
	 */
	public void addTranslatable(final String bundle, final String key)
	{
		add(new Token()
		{
			public String getValue()
			{
				// The text is looked up at each getValue call, in the locale current at that
				// moment.
				return LanguageHelper.getString(bundle, key);
			}
		});
	}
}
