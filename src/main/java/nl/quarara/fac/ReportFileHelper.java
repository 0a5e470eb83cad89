/*
 * Builds and parses report file names, and lists, reads and deletes report files in the context's
 * folder under /home on an IBM i system. getFileName packs the report name, environment and
 * company, user and a timestamp into one ';'-separated name. getDetailsFromFileName takes such a
 * name apart again for ReportFile. The listing, reading and deleting methods use the AS400
 * connection held by the LoginHelper. The reading and deleting methods build their path through
 * getReportPath.
 */
package nl.quarara.fac;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.util.AS400Enhanced;

public abstract class ReportFileHelper {

    /**
     * @param pArgs
     * @param pFileName
     * @return String
     */
    public static String getFileName(String[] pArgs, String pFileName, String fileType) {
        String context = BatchJobHelper.getContextName(pArgs);
        String applicationCode = BatchJobHelper.getEnvironment(pArgs);
        // Slashes in the company are replaced by dashes so they do not act as path separators;
        // ReportFile turns them back.
        String company = BatchJobHelper.getCompany(pArgs).replace('/', '-');
        String user = BatchJobHelper.getUser(pArgs);

	    String filename = "";
        // Without a context name the result is a bare file name with no folder.
        if (context != null) {
            filename = new StringBuilder("/home" + context).append('/').toString();
        }
	    // Produces, for example, "Report;ENV-A-B;usr;123.pdf": translated name, environment and
	    // company, user, current milliseconds, then the file type.
	    filename += LanguageHelper.getString("nl.quarara.fac.language", pFileName) + ";"
	              + applicationCode + '-' + company + ";"
	              + user + ';'
	              + Calendar.getInstance().getTimeInMillis()
                  + '.' + fileType;

        return  filename;
    }


    /**
     * @param pFile
     * @return String[] where:
     * <ul>
     * <li> 0 shortname
     * <li> 1 company
     * <li> 2 login
     * </ul>
     */
    public static String[] getDetailsFromFileName(String pFile) {
        String[] result = new String[3];
        result[0] = pFile;

        // Any failure below is swallowed and fields set before it keep their values. A name with
        // only one ';' therefore returns itself as the short name, with a null company and user.
        try {
            int punt = pFile.indexOf(';');
            if (punt > -1) {
                int punt2 = pFile.indexOf(';', punt + 1);
                result[1] = pFile.substring(punt + 1, punt2);
                int punt3 = pFile.indexOf(';', punt2 + 1);
                result[2] = pFile.substring(punt2 + 1, punt3);
                int punt4 = pFile.indexOf(".", punt3 + 1);
                // The short name drops everything from the first ';' up to the dot after the third
                // one. "Report;ENV-A-B;usr;123.pdf" gives "Report.pdf", company "ENV-A-B" and user
                // "usr".
                result[0] = pFile.substring(0, punt) + pFile.substring(punt4);
            }
        } catch (Exception e) {}

        return result;
    }

    
    /**
     * @param loginHelper
     */
    public static List getUserFiles(LoginHelper loginHelper) throws Exception {
        List<ReportFile> result = new ArrayList<ReportFile>();
        AS400Enhanced as400 = loginHelper.getAs400();
        // Lists the folder of the current context as given by FacConstants, not of any argument.
        IFSFile directory = new IFSFile(as400, "/home" + FacConstants.getContextName());
        String[] list = directory.list();
        // A null listing leads to an empty list being returned.
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                IFSFile file = new IFSFile(as400, directory, list[i]);
                ReportFile reportFile = new ReportFile(file);
                // Entries whose name has no user part carry a null user, which never equals the
                // login user, so they are left out.
                if (loginHelper.getUser().equals(reportFile.getUser())) {
                	result.add(reportFile);
                }
            }
        	return result;
        } else {
        	return result;
        }
    }


    /**
     * @param loginHelper
     */
    public static List getFiles(LoginHelper loginHelper) throws Exception {
        List<ReportFile> result = new ArrayList<ReportFile>();
        AS400Enhanced as400 = loginHelper.getAs400();
        IFSFile directory = new IFSFile(as400, "/home" + FacConstants.getContextName());
        String[] list = directory.list();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                IFSFile file = new IFSFile(as400, directory, list[i]);
                ReportFile reportFile = new ReportFile(file);
                result.add(reportFile);
            }
        	return result;
        } else {
        	return result;
        }
    }


    /**
     * @param loginHelper
     * @param filename
     * @return byte[]
     * @throws Exception
     */
    public static byte[] getBytes(LoginHelper loginHelper, String filename) throws Exception {
        // The array length is the count that available() reports right after the stream is opened.
        IFSFileInputStream ifs = new IFSFileInputStream(loginHelper.getAs400(), getReportPath(filename));
        byte[] bytes = new byte[ifs.available()];
        ifs.read(bytes);
        ifs.close();

        return bytes;
    }


    /**
     * @param loginHelper
     * @param filename
     * @return boolean
     * @throws Exception
     */
    public static boolean delete(LoginHelper loginHelper, String filename) throws Exception {
        IFSFile file = new IFSFile(loginHelper.getAs400(), getReportPath(filename));
        // The boolean from the IFS delete call is passed straight back to the caller.
        return file.delete();
    }


    /**
     * @param filename
     * @return String the path of the file inside the report folder
     */
    private static String getReportPath(String filename) {
        // Any ".." segment, as in "a/../b", is refused with IllegalArgumentException so the name
        // cannot climb out of the report folder through parent references. A null name skips this
        // check.
        if (filename != null) {
            for (String segment : filename.split("/")) {
                if ("..".equals(segment)) {
                    throw new IllegalArgumentException("Invalid report file name: " + filename);
                }
            }
        }
        return "/home" + FacConstants.getContextName() + '/' + filename;
    }
}
