/*
 * Builds a user error message by translating a message template with two arguments: the translated
 * label in double quotes and the raw value.
 */
package nl.quarara.fac.ui;

import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.esp.util.TranslationHelper;

public abstract class MessageHelper
{

	public static UserErrorMessage createMessage(String message, String label, Object value) throws Exception
	{
		TranslationHelper th = ESPTranslationContext.getTranslationHelper();
		// The quoted label fills the first template argument, the value the second.
		return new UserErrorMessage(th.translate(message, new Object[] {"\"" + th.translate(label) + "\"", value}, false));
	}

}
