/*
 * Declares a serializable store of text settings read and written by name.
 */
package nl.quarara.fac.ui;

import java.io.Serializable;

public interface ApplicationSettings extends Serializable {

	public String getValue(String name);
	
	public void setValue(String name, String value);
}
