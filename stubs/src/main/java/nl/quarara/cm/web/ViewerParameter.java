// Stand-in for nl.quarara.cm.web.ViewerParameter of the document viewer, which is not here. It
// encodes the document and the viewer's system and user as URL query parameters; the password is
// not put in the URL.
package nl.quarara.cm.web;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The parameters of a link to the document viewer.
 */
public class ViewerParameter
{
	private String[] parameters;

	public ViewerParameter(String document, String system, String userId, String password, String userName, boolean option)
	{
		parameters = new String[] { "document", document, "system", system, "userId", userId, "userName", userName, "option", String.valueOf(option) };
	}

	/**
	 * @return the parameters as name=value pairs joined by '&amp;'
	 */
	public String encode() throws UnsupportedEncodingException
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < parameters.length; i += 2)
			if (parameters[i + 1] != null)
				buffer.append(buffer.length() > 0 ? "&" : "").append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
		return buffer.toString();
	}
}
