// Stand-in for com.ibm.as400.access.ObjectDescription of the IBM Toolbox for Java: an object exists
// when its path exists in the local folder that stands in for the integrated file system; the text
// of a file there is the object's text description.
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Describes an object of the library file system.
 */
public class ObjectDescription
{
	public static final int TEXT_DESCRIPTION = 203;
	private String path;
	private File file;

	public ObjectDescription(AS400 system, String path)
	{
		this.path = path;
		file = IFSFile.local(path);
	}

	public ObjectDescription(AS400 system, String library, String name, String type)
	{
		this(system, "/QSYS.LIB/" + library + ".LIB/" + name + "." + type);
	}

	public boolean exists()
	{
		return file.exists();
	}

	/**
	 * @return the text description for TEXT_DESCRIPTION, else null
	 */
	public Object getValue(int attribute) throws ObjectDoesNotExistException, IOException
	{
		if (!file.exists())
			throw new ObjectDoesNotExistException("CPF9801 Object " + path + " not found.");
		if (attribute != TEXT_DESCRIPTION)
			return null;
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
	}
}
