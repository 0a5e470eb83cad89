package nl.quarara.fac;

import java.lang.reflect.Method;

import nl.quarara.fac.language.UserContext;

/**
 * Invokes a static execute(String[]) method, found by reflection, on any named class.
 */
public abstract class CommandHelper
{
	  public static String[] getArguments( String[][] selections )
	  {
		    // Inzamelen parameters......................	    
			 // The same arguments as a job submitted on the host gets (BatchJobHelper.submitJava):
			 // application, context and locale first, then the pairs.
			 String[] parms = new String[selections.length * 2 + 4];
			 parms[0] = "FAC";
			 parms[1] = FacConstants.getContextName();
			 parms[2] = "locale";
			 parms[3] = UserContext.getLocale().toString();
			 // Starts before the pairs and is bumped before each write, so the pairs fill slots 4,5
			 // then 6,7, and so on.
			 int j = 3;
			 for( int i=0;  i<selections.length; i++ )
			 {
				  j++;
				  // Each row must have at least two elements; any extra elements are dropped.
				  parms[j] = selections[i][0];
				  j++;
				  parms[j] = selections[i][1];
			 }
			 return parms;
	  }

	 public static Object execute( String className, String[][] selections) throws Exception
	 {
		    // Invoeren methode......................	 
		    Class[] argTypes = new Class[] { String[].class };
		    Method method = Class.forName( className ).getMethod( "execute", argTypes );
		    
		    // Inzamelen parameters......................	    
		    String[] parms = getArguments( selections );
		    
		    // Uitvoeren werkpakket......................
		    Object[] methodData = new Object[] { parms };
			// A null target means the method must be static; the cast passes the array as the
			// single argument.
			return method.invoke((null), methodData );
	 } 

}
