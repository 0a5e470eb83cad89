package nl.quarara.fac.session;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that answers requests with the database version.
 */
public class ServiceServlet extends HttpServlet {

    private static final long serialVersionUID = 1864830500662297222L;


    /**
     * Handles a GET-request.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        handleRequest(request, response, "GET");
    }


    /**
     * Writes the database version to the response.
     * @throws ServletException
     * @throws IOException
     */

    private void handleRequest(HttpServletRequest request, HttpServletResponse response, String method) throws ServletException, IOException {

        try {
            // The body is the bare version text, although the content type is declared as XML.
            response.setContentType("text/xml");
            // The version string written here must match the one undotted in
            // StartStopServlet.isValidObjectLibrary.
            response.getOutputStream().print("2014.02.001");

        } catch (Exception e) {
          throw new ServletException(e);
        }

    }
}
