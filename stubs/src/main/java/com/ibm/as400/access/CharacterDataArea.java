// Stand-in for com.ibm.as400.access.CharacterDataArea of the IBM Toolbox for Java: the value is kept
// in the file of its path in the local folder that stands in for the integrated file system.
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A character data area such as /QSYS.LIB/LIB.LIB/NAME.DTAARA.
 */
public class CharacterDataArea
{
	private String path;
	private File file;

	public CharacterDataArea(AS400 system, String path)
	{
		this.path = path;
		file = IFSFile.local(path);
	}

	/**
	 * Creates the data area with the initial value padded to the length.
	 */
	public void create(int length, String initialValue, String textDescription, String authority) throws ObjectAlreadyExistsException, IOException
	{
		if (file.exists())
			throw new ObjectAlreadyExistsException("CPF1023 Data area " + path + " exists.");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), String.format("%-" + length + "s", initialValue).getBytes(StandardCharsets.UTF_8));
	}

	public String read() throws ObjectDoesNotExistException, IOException
	{
		if (!file.isFile())
			throw new ObjectDoesNotExistException("CPF9801 Object " + path + " not found.");
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
