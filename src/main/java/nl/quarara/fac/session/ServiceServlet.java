/*
 * Answers every HTTP GET with a fixed text/xml body, the same literal as DATABASE_VERSION in
 * StartStopServlet, and rethrows any failure while writing it wrapped in a ServletException.
 */
package nl.quarara.fac.session;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServiceServlet extends HttpServlet {
	private static final long serialVersionUID = 1864830500662297222L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		handleRequest(request, response, "GET");
	}

	private void handleRequest(HttpServletRequest request, HttpServletResponse response, String method) throws ServletException, IOException {
		try {
			// The content type has to be set before the body is written to the output stream.
			response.setContentType("text/xml");
			response.getOutputStream().print("2019.01.002");
		} catch (Exception anException) {
			throw new ServletException(anException);
		}
	}
}
