// Stand-in for nl.quarara.websphere.WebSphereHelper: no WebSphere server here. The log folder is the
// system property fac.log.dir, default ${java.io.tmpdir}/fac-logs (also where jeeLog writes).
package nl.quarara.websphere;

import java.io.File;

/**
 * Facts of the running application server.
 */
public class WebSphereHelper
{
	/**
	 * @return the log folder of the server, made when missing
	 */
	public String getLogFilePath()
	{
		File folder = new File(System.getProperty("fac.log.dir", new File(System.getProperty("java.io.tmpdir"), "fac-logs").getPath()));
		folder.mkdirs();
		return folder.getPath();
	}
}
