/*
 * Screen that takes an uploaded patch file, writes it into the running web application, and copies
 * each written file to the i5 IFS under the context name. show draws the upload form, and execute
 * passes the file to update and then redraws the screen with the resulting message. update finds
 * the webapp root from where this class was loaded, then dispatches on the file extension. A class
 * file goes under WEB-INF/classes, a jar under WEB-INF/lib, and a zip is unpacked into the folder
 * named by its manifest. Every target path is checked with isInside against its allowed root
 * before anything is written.
 */
package nl.quarara.fac.usertool;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.adapters.FACAdapter;
import nl.quarara.jeelog.Log;

public class FACPatchUploadAdapter extends FACAdapter
{
	private static final long serialVersionUID = 3062537039083027310L;

	public static String PAGE = FACUserToolUploadAdapter.class.getName();

	private Header header = new Header("Upload patch", "screen_name", null);
	private FieldGroup fieldGroup = new FieldGroup();
	private FileSelectionField uploadFile = new FileSelectionField("Patch file");
	/**
	 * Shows the name of the applied file after an upload; it stays hidden until then.
	 */
	private Field uploadedFile = new Field("Patch file");
	private FloatBar floatBar = new FloatBar();

	private final static String UPDATE_PATH = "Update-Path";
	/**
	 * Four signed byte values as text, parsed with Byte.parseByte and compared in order with the
	 * first four bytes of a class file that could not be defined.
	 */
	private final String[] cafeBabe = { "-54", "-2", "-70", "-66" };

	/**
	 * Taken from the session in the constructor; handleIFSEnvironment uses its AS400 connection
	 * for every IFS write.
	 */
	private LoginHelper loginHelper;

	public FACPatchUploadAdapter(DataObject theDataObject) throws Exception
	{
		super(theDataObject);
		initialize();
		loginHelper = (LoginHelper) theDataObject.getSessionAttribute(LoginHelper.LOGINHELPER);
	}

	private void initialize() throws Exception
	{
		uploadFile.setMandatory(true);
		fieldGroup.add(uploadFile);
		fieldGroup.add(uploadedFile);
		uploadedFile.setHidden(true);// NB maak hem hidden en readonly.
		uploadedFile.setReadonly(true);
		uploadedFile.setLength(40);

		// The OK action calls execute by name with validation on, so the mandatory file field must
		// be filled first.
		Action action = new Action("Button.OK", this, "execute");
		action.setDefault(true);
		action.setValidationEnabled(true);

		floatBar.addAction(action);
		floatBar.addAction(finish);
	}

	@Override
	public DataObject show(DataObject theDataObject) throws Exception
	{
		clearScreen(true, false, true);

		theDataObject.addUIObject(header);
		theDataObject.addUIObject(fieldGroup);
		theDataObject.addUIObject(floatBar);

		return theDataObject;
	}

	public DataObject execute(DataObject theDataObject) throws Exception
	{
		String fileName = uploadFile.getFileName();
		byte[] bytes = uploadFile.getFileContent(theDataObject);

		// update returns a confirm message after a write, and an error message when the input,
		// extension or path is rejected.
		Message message = update(fileName, bytes);

		if (message != null)
		{
			// error
			theDataObject.addUIObject(message);
			return theDataObject;
		}

		clearScreen(true, false, true);

		theDataObject.addUIObject(header);

		// procedure
		uploadFile.setHidden(true);
		// The chosen name is copied into the read-only field and the picker is hidden, so the
		// redrawn form shows what was applied.
		uploadedFile.setValue(uploadFile.getFileName());
		uploadedFile.setHidden(false);

		// fieldgroup
		theDataObject.addUIObject(fieldGroup);

		// buttonbar
		floatBar.removeAction("Button.OK");
		// With OK removed, the same upload cannot be submitted again from this screen; only the
		// finish action stays on the bar.
		theDataObject.addUIObject(floatBar);

		// message
		theDataObject.addUIObject(new Message("Patch succesvol aangebracht . . !", "confirm"));

		return theDataObject;
	}

	public Message update(String fileName, byte[] bytes) throws Exception
	{
		if (fileName == null || fileName.length() == 0)
			return new Message("esp-msg-no-file-selected", "error");
		if (bytes.length == 0)
			return new Message("esp-msg-file-is-empty", "error");

		// bepaal ROOT van applicatie; zet delimiter '/' indien Windows
		String rootPath = URLDecoder.decode(this.getClass().getClassLoader().getResource(this.getClass().getName().replace('.', '/') + ".class").getPath()).replace('\\', '/');
		// The path is cut just after "/WEB-INF/" (9 characters):
		// file:/srv/app/WEB-INF/classes/nl/x/A.class becomes file:/srv/app/WEB-INF/, and then the
		// file: prefix is dropped.
		rootPath = rootPath.substring(0, rootPath.indexOf("/WEB-INF/") + 9).trim();
		if (rootPath.startsWith("file:"))
			rootPath = rootPath.substring(5).trim();

		// controleer bestandsnaam
		if (fileName.endsWith(".class"))
			return updateClassFile(rootPath, fileName, bytes);
		else if (fileName.endsWith(".zip"))
			return updateWebapp(rootPath, fileName, bytes);
		else if (fileName.endsWith(".jar"))
			return updateJar(rootPath, fileName, bytes);

		// Any other extension is rejected; endsWith is case-sensitive, so ".CLASS" also ends here.
		return new Message("esp-msg-file-type-not-excepted-for-update", "error");
	}

	@SuppressWarnings("unchecked")
	private Message updateClassFile(String rootPath, String fileName, byte[] bytes) throws Exception
	{
		//
		// retrieve class binary and use it's name as replacement path
		//
		File classesRoot = new File(rootPath + "classes/");
		// The bytes are defined in a throwaway TestClassLoader to learn the class name, and that
		// name sets the path: nl.x.Foo becomes classes/nl/x/Foo.class.
		try
		{
			rootPath = rootPath + "classes/" + new TestClassLoader().getName(bytes).replace('.', '/') + ".class";
		}
		catch (Exception e)
		{
			// de class kan niet gedefinieerd worden; gebruik de naam van het class bestand
			// voor de directory afleiding.
			//
			// voor binaire class bestand: controleer op cafe babe
			for(int i = 0; i < 4; i++)
			{
				// A single mismatch in the first four bytes rejects the upload before any path is
				// built.
				if (!(Byte.parseByte(cafeBabe[i]) == bytes[i]))
					return new Message("esp-tmp-filetype-corrupted", "error", "esp-classfile", true);
			}

			// binaire classfile: scan op trefwoord 'nl/' en leid dan rest af
			// voor andere classes, bijv. van opensource drop ze in de root
			rootPath = rootPath + "classes/" + retrievePackageName(fileName, bytes) + "/" + fileName;
		}

		// After canonicalisation the target must stay inside WEB-INF/classes; otherwise nothing is
		// written and the path is reported.
		if (!isInside(classesRoot, new File(rootPath)))
			return new Message("esp-tmp-exception-during-creation-of-path", "confirm", rootPath, false);

		//
		// replace file
		//
		return replaceFile(rootPath, bytes, "esp-tmp-updated-or-replaced-file", "esp-class-file", rootPath);
	}

	/**
	 * Created fresh for each call and parented to this class's loader; defineClass with a null
	 * name takes the name from the class bytes themselves.
	 */
	private final static class TestClassLoader extends ClassLoader
	{
		public TestClassLoader()
		{
			super(FACPatchUploadAdapter.class.getClassLoader());
		}

		public String getName(byte[] bytes)
		{
			@SuppressWarnings("unused")
			Class clz = defineClass(null, bytes, 0, bytes.length);
			return clz.getName();
		}
	}

	/**
	 * Growable byte array for one file's content, where offset counts the valid bytes; clear only
	 * resets that count and keeps the array for reuse.
	 */
	static class ByteBuffer
	{
		byte[] bytes = new byte[32768];
		int offset = 0;

		public void clear()
		{
			offset = 0;
		}

		public byte[] getBytes()
		{
			// Copies only the first offset bytes, so unused capacity never leaks into the result.
			byte[] theBytes = new byte[offset];

			for (int i = 0; i < theBytes.length; i++)
			{
				theBytes[i] = bytes[i];
			}

			return theBytes;
		}

		public void readContentFrom(InputStream inputStream) throws Exception
		{
			offset = 0;

			// lees vanuit inputstream; vergroot bytes (=ByteBuffer) dynamisch 
			int noRead = 0;
			// Reads into the free tail until read returns 0 or -1; a full array is doubled, e.g.
			// 32768 filled bytes give a 65536-byte array and reading resumes at 32768.
			while ((noRead = inputStream.read(bytes, offset, bytes.length - offset)) > 0)
			{
				offset = offset + noRead;

				if (offset >= bytes.length)
				{
					byte[] newBytes = new byte[bytes.length * 2];
					for (int i = 0; i < bytes.length; i++)
						newBytes[i] = bytes[i];

					bytes = newBytes;
				}
			}
		}

		public boolean equals(ByteBuffer anotherByteBuffer)
		{
			// Compares only the valid bytes, so buffers with equal content match even when their
			// arrays differ in size.
			if (offset != anotherByteBuffer.offset)
				return false;

			for (int i = 0; i < offset; i++)
			{
				if (bytes[i] != anotherByteBuffer.bytes[i])
					return false;
			}

			return true;
		}

		public void writeContentTo(OutputStream outputStream) throws Exception
		{
			// Writes only the first offset bytes of the array.
			outputStream.write(bytes, 0, offset);
			outputStream.flush();
		}
	}

	@SuppressWarnings("unused")
	private Message updateJar(String rootPath, String fileName, byte[] bytes) throws Exception
	{
		//
		// set replacement path
		//
		File libRoot = new File(rootPath + "lib/");
		// The jar keeps its upload name in WEB-INF/lib, replacing any jar of that name, e.g.
		// /srv/app/WEB-INF/lib/x.jar.
		rootPath = rootPath + "lib/" + fileName;

		if (!isInside(libRoot, new File(rootPath)))
			return new Message("esp-tmp-exception-during-creation-of-path", "confirm", rootPath, false);

		return replaceFile(rootPath, bytes, "esp-tmp-updated-or-replaced-file", "esp-jar-file", rootPath);
	}

	@SuppressWarnings("unused")
	private Message updateWebapp(String rootPath, String fileName, byte[] bytes) throws Exception
	{
		return replaceFiles(rootPath, fileName, bytes);
	}

	private Message replaceFiles(String rootPath, String fileName, byte[] bytes) throws Exception
	{
		//
		// create inputstream
		//
		ZipInputStream zBuffer = new ZipInputStream(new ByteArrayInputStream(bytes));

		//
		// lees zipfile en retrieve MANIFEST.MF
		//
		Manifest manifest = null;
		ZipEntry entry;
		while ((entry = zBuffer.getNextEntry()) != null)
		{
			if ("META-INF/MANIFEST.MF".equals(entry.getName()))
			{
				// The manifest is read from the stream while it is positioned at that entry, and
				// the search stops at the first match.
				manifest = new Manifest(zBuffer);
				break;
			}
		}

		//
		// close zipbuffer
		//
		zBuffer.close();

		//
		// controleer MANIFEST.MF
		//
		if (manifest == null)
			return new Message("esp-msg-update-file-missing-manifest", "error");

		Attributes attributes = manifest.getMainAttributes();
		String updatePath = attributes.getValue(UPDATE_PATH);

		if (updatePath == null)
			updatePath = attributes.getValue(UPDATE_PATH.replace('_', '-'));

		if (updatePath == null)
			return new Message("esp-msg-update-file-missing-manifest-attribute-update-path", "error");

		//
		// bouw ROOT van de upload
		//
		updatePath = updatePath.trim().replace('\\', '/'); // windows
		// The folder that holds WEB-INF, e.g. /srv/app/ for /srv/app/WEB-INF/, bounds every write
		// from the zip.
		File webappRoot = new File(rootPath.substring(0, rootPath.indexOf("/WEB-INF/") + 1));
		// Update-Path is resolved against the webapp folder. With /srv/app/WEB-INF/, both "css"
		// and "/css" give /srv/app/css, because a leading slash drops the root's own trailing
		// slash.
		rootPath = rootPath.substring(0, rootPath.indexOf("/WEB-INF/") + (updatePath.startsWith("/") ? 0 : 1)) + updatePath;
		if (!rootPath.endsWith("/"))
			rootPath = rootPath + "/";
		if (!isInside(webappRoot, new File(rootPath)))
			return new Message("esp-tmp-exception-during-creation-of-path", "confirm", rootPath, false);

		//
		// loop door de nieuwe bestanden
		//
		zBuffer = new ZipInputStream(new ByteArrayInputStream(bytes));
		// Both buffers are reused for every entry: one holds the zip entry and the other the
		// matching file on disk.
		ByteBuffer zipContent = new ByteBuffer();
		ByteBuffer fileContent = new ByteBuffer();

		// bepaal log-niveau
		boolean debug = Log.debug();

		while ((entry = zBuffer.getNextEntry()) != null)
		{
			// ignore manifest m.f. / directories
			if (entry.getName().startsWith("META-INF") || entry.isDirectory())
				continue;

			// load content of file
			zipContent.clear();
			fileContent.clear();
			// ZipInputStream reports the end of the current entry as end of stream, so exactly one
			// entry is read.
			zipContent.readContentFrom(zBuffer);

			// load equivalent file on disk
			File file = new File(rootPath + entry.getName());
			// Each entry is checked on its own, because a name such as ../x can leave the folder
			// even when the folder itself passed. Entries written earlier stay in place.
			if (!isInside(webappRoot, file))
			{
				zBuffer.close();
				return new Message("esp-tmp-exception-during-creation-of-path", "confirm", rootPath + entry.getName(), false);
			}
			boolean exists = file.exists();
			if (!exists)
			{
				// A new file gets its parent folders before it is created.
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			else
			{
				FileInputStream dis = new FileInputStream(file);
				fileContent.readContentFrom(dis);
				dis.close();
			}

			// vergelijk; indien gelijk dan update niet
			if (exists && zipContent.equals(fileContent))
				continue;

			// update file
			if (exists)
			{
				// Only changed or new files get here; identical files were skipped above, so they
				// are not rewritten, re-dated or copied to the IFS.
				file.delete();
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			zipContent.writeContentTo(fos);
			fos.flush();
			fos.close();
			file.setLastModified(System.currentTimeMillis());
			if (debug)
				Log.debug((exists ? "Replaced " : "Added ") + file.getName());

			// zet ook in i5 IFS filesystem
			handleIFSEnvironment(rootPath + entry.getName(), zipContent.getBytes());
		}

		//
		// close zipbuffer
		//
		zBuffer.close();

		// Returned after the last entry, whether or not any file changed.
		return new Message("esp-msg-updated-webapp-with-zipfile", "confirm");
	}

	private Message replaceFile(String theRootPath, byte[] bytes, String theMessageLabel, String theType, String theFileName) throws Exception
	{
		File file = new File(theRootPath);
		boolean existsFile = file.exists();

		//
		// maak directories en schrijf
		//
		OutputStream out = null;
		try
		{
			// An existing file is deleted first, and for a new file the parent folders are made. A
			// failure up to opening the stream returns a path message, while write errors after
			// that are thrown.
			if (existsFile)
				file.delete();
			else
				file.getParentFile().mkdirs();

			file.createNewFile();
			out = new FileOutputStream(file);
		}
		catch (Exception e)
		{
			return new Message("esp-tmp-exception-during-creation-of-path", "confirm", theRootPath, false);
		}
		out.write(bytes, 0, bytes.length);
		out.flush();
		out.close();

		// set date
		file.setLastModified(System.currentTimeMillis());

		// zet ook in i5 IFS filesystem
		handleIFSEnvironment(theRootPath, bytes);

		//
		// return message
		//
		Message message = new Message(theMessageLabel, "confirm", new Object[] { theType, theFileName, (existsFile ? "esp-replaced" : "esp-added") }, true);

		// The message carries the type label, the full path, and esp-replaced or esp-added
		// depending on whether the file existed before.
		return message;
	}

	private static boolean isInside(File base, File file) throws IOException
	{
		// Both paths are made canonical, resolving ".." and links. The file must then equal the
		// base or start with the base plus a separator, so base /a/lib does not admit /a/lib2.
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.equals(basePath) || filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	/**
	 * Searches the first 500 bytes, read as text, for the base name preceded by '/', then takes
	 * the text from the last "nl/" before it up to that slash. For Foo.class in ".../nl/x/Foo..."
	 * this gives nl/x. When no such name is found it returns empty, which places the class
	 * directly in classes/.
	 */
	private String retrievePackageName(String fileName, byte[] bytes) throws Exception
	{
		// sla extensie van bestandsnaam af
		String thePackage = "";
		if (fileName.lastIndexOf(".") > -1)
			fileName = fileName.substring(0, fileName.lastIndexOf("."));

		// neem eerste 500 karakters
		String theFinalX00 = new String(bytes, 0, 500);

		// zoek naar classnaam
		int fileNameStartIndex = theFinalX00.indexOf(fileName);

		while (fileNameStartIndex > 1 && theFinalX00.charAt(fileNameStartIndex - 1) != '/')
			fileNameStartIndex = theFinalX00.indexOf(fileName, fileNameStartIndex + 1);

		if (fileNameStartIndex > 1 && theFinalX00.charAt(fileNameStartIndex - 1) == '/')
		{
			// zoek ruimste bereik van de bestandsnaam
			int pckgNameStartIndex = theFinalX00.lastIndexOf("nl/", fileNameStartIndex);

			if (pckgNameStartIndex > fileNameStartIndex)
				throw new IllegalArgumentException("esp-msg-unknown-package-structure");

			thePackage = theFinalX00.substring(pckgNameStartIndex, fileNameStartIndex - 1);
		}

		return thePackage;
	}

	/**
	 * Copies one written file to the i5 IFS. The local path from /WEB-INF/ on is placed under
	 * /<context name>, e.g. /srv/app/WEB-INF/lib/x.jar becomes /ctx/WEB-INF/lib/x.jar. An existing
	 * IFS file is deleted, otherwise its parent folders are made, and then the bytes are written.
	 */
	private void handleIFSEnvironment(String rootPath, byte[] bytes) throws Exception
	{
		// neem pad vanaf /WEB-INF/
		rootPath = rootPath.substring(rootPath.indexOf("/WEB-INF/"));

		// maak pad
		String theIFSPath = '/' + FacConstants.getContextName() + rootPath;

		//
		// write i5 filesystem;
		//
		IFSFile file = new IFSFile(loginHelper.getAs400(), theIFSPath);
		boolean existsFile = file.exists();

		if (existsFile)
			file.delete();
		else
			(new IFSFile(loginHelper.getAs400(), file.getParent())).mkdirs();
		file.createNewFile();
		IFSFileOutputStream fos = new IFSFileOutputStream(file, -4, false, 0);
		fos.write(bytes);
		fos.close();
	}

	@Override
	public String getDescription()
	{
		return translate("Upload patch");
	}

	@Override
	public String getShortDescription()
	{
		// Returned as is, while getDescription passes the same text through translate.
		return "Upload patch";
	}

	@Override
	public String getProcessIconUrl()
	{
		return "brick_add.png";
	}
}
