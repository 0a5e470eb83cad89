package nl.quarara.fac;

import java.io.File;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * General FAC constants
 */
public abstract class FacConstants
{
   /** Application name */
   public static final String APPNAME = "FAC";
   /** BAS module name */
   public static final String BASMODULE = "BAS";
   /** GOV module name */
   public static final String GOVMODULE = "GOV";
   /** Application name */
   public static final String APPLICATION_NAME = "Fixed Assets Control";
   /** FAC menu item for system behavior */
   public static final String FACSYSBEH = "FACSYSBEH";
   /** BAS menu item for application system behavior */
   public static final String APPSYSBEH = "APPSYSBEH";
   /** FAC user group administrator name */
   public static final String ADMIN = "Administrator";
   /** FAC menu name for administrator part */
   public static final String ADMINMENU = "AdministratorMenu";
   /** Active user group id */
   public static final String USERGROUPID = "userGroupId";
   /** Select company content object id */
   public static final String SELECTCOMPANY = "selectCompany";
   /**
    * Home path value; no comment describes it.
    */
   public static final String HOME = "/home";
   /** Active database data */
   public static final String ACTIVE_DB_DATA = "ActiveDBData";
   /** Active environment data */
   public static final String ACTIVE_ENVIRONMENT = "ActiveEnvironment";
   /** Active company data */
   public static final String ACTIVE_COMPANY = "ActiveCompany";
   /** Active book year data */
   public static final String ACTIVE_BOOKYEAR = "ActiveBookYear";
   /** Min book year decimal value */
   public static final String MIN_BOOKYEAR = "MinBookYear";
   /** Max book year decimal value */
   public static final String MAX_BOOKYEAR = "MaxBookYear";
   /** Number of periods in a book year */
   public static final String NUMBEROFPERIODS = "NumberOfPeriods";
   /** Active dataset decimal value */
   public static final String ACTIVE_DATASET = "ActiveDataSet";
   /** FAC language package */
   public static final String LANG = "nl.quarara.fac.language";
   
   /** Application version */
   public static final String VERSION = "2014.02.001";

   public static final int NUMBEROFTABLEROWS = 12;
   public static final int FONTSIZE = 10;

   private static final String WEBAPP_CLASSES  = "/WEB-INF/classes";
   private static final String WEBAPP_LIB      = "/WEB-INF/lib";
   /**
    * Separates classpath entries, in the Unix style used on IBM i.
    */
   private static final String PATHSEPARATORCHAR = ":";
   private static final String FILESEPARATORCHAR = "/";
   
   public static final String PREFIX_SUBID = " > ";
   
   /** Field separator value */
   public static final char SEPARATOR = ';';
   /** End of line */
   public static final String EOL = System.getProperty("line.separator");
   
   private static String classPath = null;
   private static String contextName = null;
   private static Hashtable properties = new Hashtable();

	/**
	 * Runs only once: after classPath is set, later calls return at once, and contextName stays as
	 * first computed.
	 */
	public static void setClassPath(HttpServletRequest request) 
	{
      if (classPath != null)
      {
      	return;
      }
      
		contextName = request.getContextPath();
		// An empty context path becomes "/".
		if (!contextName.startsWith(FILESEPARATORCHAR))
		{
			contextName = FILESEPARATORCHAR + contextName;
		}
		
		StringBuffer pathBuffer = new StringBuffer();
		pathBuffer.append(contextName);
		pathBuffer.append(WEBAPP_CLASSES);
		
		String libPath = request.getSession().getServletContext().getRealPath(WEBAPP_LIB);
		File files[] = libPath == null ? null : new File(libPath).listFiles();
		// Without an expanded lib folder (a server that runs the war from its sources) only the
		// classes are on the path.
		for (int i = 0; files != null && i < files.length; i++)
		{
			// Each jar adds ":<context>/WEB-INF/lib/<jar>". Example: context "/fac" with a.jar
			// gives "/fac/WEB-INF/classes:/fac/WEB-INF/lib/a.jar".
			pathBuffer.append(PATHSEPARATORCHAR);
			pathBuffer.append(contextName);
			pathBuffer.append(WEBAPP_LIB);
			pathBuffer.append('/');
			pathBuffer.append(files[i].getName());
		}

		classPath = pathBuffer.toString();
	}

	public static String getClassPath()
	{
		return classPath;
	}

	/**
	 * Overrides the cached value. Setting it to null lets the request variant run again.
	 */
	public static void setClassPath(String classPath)
	{
		FacConstants.classPath = classPath;
	}

	public static String getContextName()
	{
		return contextName;
	}

	public static void setContextName(String contextName)
	{
		FacConstants.contextName = contextName;
	}

	/**
	 * The application settings that ApplicationSettingAdapter edits, kept for the running server.
	 */
	public static Hashtable getProperties()
	{
		return properties;
	}

	public static void setProperties(Hashtable properties)
	{
		FacConstants.properties = properties;
	}

}
