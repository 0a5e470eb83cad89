/*
 * Describes one entry of a report folder, taken either from a local File or from an IBM i IFSFile.
 * Both constructors read the name, directory flag, modification time and size. They then split the
 * name through ReportFileHelper.getDetailsFromFileName into a short name, a company and a user.
 * All fields are set in the constructors and are only read through getters afterwards.
 */
package nl.quarara.fac;

import com.ibm.as400.access.IFSFile;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class ReportFile implements Serializable {

    private static final long serialVersionUID = 6834657275870715013L;
    private String name;
    private String shortName;
    private String company;
    private String user;
    private long size;
    private Date date;
    private String time;
	private boolean directory;
	private File file;

    /**
     * Keeps the File itself, so getFile returns it for objects built by this constructor.
     */
    public ReportFile(File file) throws Exception { 
    	this.file = file;
        directory = file.isDirectory();
        name = file.getName();
        Calendar cal = Calendar.getInstance();
        // The millisecond timestamp becomes a Date, and the time-of-day text is derived from it in
        // the JVM's default time zone.
        cal.setTimeInMillis(file.lastModified());
        date = cal.getTime();
        time = getTime(date);
        // Size in kilobytes, rounded up: 0 bytes gives 0, 1 byte gives 1, 1024 gives 1 and 1025
        // gives 2.
        size = new BigDecimal(file.length()).divide(new BigDecimal(1024), BigDecimal.ROUND_UP).longValue();

        String[] result = ReportFileHelper.getDetailsFromFileName(name);
        this.shortName = result[0];
        this.company = result[1];
        // Company stays null when the name could not be split. Otherwise dashes turn back into
        // slashes, so "ENV-A-B" becomes "ENV/A/B".
        if (company != null) {
            company = company.replace('-', '/');
        }
        this.user = result[2];
    }

    /**
     * Follows the same steps as the File constructor, but the file field is left unset, so getFile
     * returns null for these objects.
     */
    public ReportFile(IFSFile file) throws Exception {
        name = file.getName();
        directory = file.isDirectory();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(file.lastModified());
        date = cal.getTime();
        time = getTime(date);
        size = new BigDecimal(file.length()).divide(new BigDecimal(1024), BigDecimal.ROUND_UP).longValue();

        String[] result = ReportFileHelper.getDetailsFromFileName(name);
        this.shortName = result[0];
        this.company = result[1];
        if (company != null) {
            company = company.replace('-', '/');
        }
        this.user = result[2];
    }


    /**
     * @param date
     * @return String
     */
    private String getTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        StringBuffer sb = new StringBuffer();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(':');
        int minute = cal.get(Calendar.MINUTE);
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(':');
        int second = cal.get(Calendar.SECOND);
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);

        return sb.toString();
    }


    /**
     * @return String Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Date Returns the date.
     */
    public Date getDate() {
        return date;
    }

    /**
     * @return long Returns the size.
     */
    public long getSize() {
        return size;
    }
    /**
     * @return String Returns the time.
     */
    public String getTime() {
        return time;
    }

    /**
     * @return String Returns the company.
     */
    public String getCompany() {
        return company;
    }

    /**
     * @return String
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @return String
     */
    public String getUser() {
        return user;
    }

    /**
	 * @return File
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @return boolean
	 */
	public boolean getDirectory() {
		return directory;
	}

}
