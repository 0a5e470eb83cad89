package nl.quarara.esp.dataobject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Screen;

/**
 * The DataObject of one HTTP request to the controller.
 */
public class HttpDataObject extends DataObject
{
	private static final long serialVersionUID = 1L;

	private transient Map parameterMap;

	public HttpDataObject(HttpServletRequest request)
	{
		super(request);
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public ServletContext getContext()
	{
		return request.getSession().getServletContext();
	}

	public String getParameter(String name)
	{
		return request.getParameter(name);
	}

	/**
	 * The request parameters (name to String[]) as a map of this request that callers may change.
	 * A file field, which a browser sends as a file part only, gets the chosen file's name.
	 */
	public Map getParameterMap() throws Exception
	{
		if (parameterMap == null)
		{
			parameterMap = new HashMap(request.getParameterMap());
			String contentType = request.getContentType();
			if (contentType != null && contentType.startsWith("multipart/form-data"))
			{
				for (Iterator i = request.getParts().iterator(); i.hasNext();)
				{
					Part part = (Part) i.next();
					if (part.getSubmittedFileName() != null)
					{
						parameterMap.put(part.getName(), new String[] {part.getSubmittedFileName()});
					}
				}
			}
		}
		return parameterMap;
	}

	/** Makes <i>screen</i> the current screen. */
	public void replaceScreen(Screen screen)
	{
		setScreen(screen);
	}

	public void setExecutedAction(Action action)
	{
		executedAction = action;
	}
}
