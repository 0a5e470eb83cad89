/*
 * Takes an uploaded Java class file and writes it to two places: the local class directory found
 * through the classpath, and an IFS directory under the chosen context on the AS400 connection of
 * the session. show() draws the header, field group and button bar. execute() checks the class
 * signature, reads the package from the bytes, writes the local copy and then the IFS copy, and
 * redraws the screen in a finished state. The UI objects are instance fields built once in
 * initialize(), so changes made by execute persist for later renders.
 */
package nl.quarara.fac.usertool;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.adapters.FACAdapter;

public class FACPatchUploadAdapter extends FACAdapter {

    private static final long serialVersionUID = 3062537039083027310L;

    public static String PAGE = FACUserToolUploadAdapter.class.getName();

    private Header header = new Header("Upload patch", "screen_name", null);
    
    private FieldGroup fieldGroup = new FieldGroup();
    /**
     * Mandatory picker whose file name is the target file name in both locations and is searched
     * for inside the class bytes.
     */
    private FileSelectionField uploadFile = new FileSelectionField("Patch file");
    /**
     * Mandatory context name; it forms the first segment of the IFS path
     * /<context>/WEB-INF/classes.
     */
    private Field context = new Field("Context");
    private Field uploadedFile = new Field("Patch file");
    
    private FloatBar floatBar = new FloatBar();
    
    public FACPatchUploadAdapter(DataObject object) throws Exception {
        super(object);
        initialize();
    }

    private void initialize() throws Exception {
        uploadFile.setMandatory(true);
        fieldGroup.add(uploadFile);
        fieldGroup.add(uploadedFile);
        context.setMandatory(true);
        context.setValue(FacConstants.getContextName());
        fieldGroup.add(context);

        uploadedFile.setHidden(true);
        uploadedFile.setReadonly(true);
        uploadedFile.setLength(40);
        
        // Runs execute on this adapter; it is removed after a successful upload, leaving only the
        // inherited finish action.
        Action action = new Action("Button.OK",this, "execute");
        action.setDefault(true);
        action.setValidationEnabled(true);
        floatBar.addAction(action);
        floatBar.addAction(finish);
    }

    @Override
    public DataObject show(DataObject object) throws Exception {
        clearScreen(true, false, true);
        object.addUIObject(header);
        object.addUIObject(fieldGroup);
        object.addUIObject(floatBar);
        return object;
    }

    /**
     * Validation and package extraction throw before anything is written, and the local write
     * comes before the IFS write, so an IFS failure such as a missing context directory leaves the
     * local copy in place.
     */
    public DataObject execute(DataObject object) throws Exception {
        byte[] bytes = uploadFile.getFileContent(object);

        validateForJavaClass(bytes);

        String thePackage = retrievePackageName(bytes);

        // The IFS step gets the package with its '/' separators, since IFS paths always use '/'
        // whatever the local separator is.
        String theIFSPackage = new String (thePackage);

        handleWebSphereEnvironment(bytes, thePackage);
        
        handleIFSEnvironment(bytes, theIFSPackage, object);

        clearScreen(true, false, true);
        object.addUIObject(header);

        // These changes stay on the instance fields, so any later show() renders the finished
        // layout without the OK button.
        uploadFile.setHidden(true);
        uploadedFile.setValue(uploadFile.getFileName());
        uploadedFile.setHidden(false);
        context.setMandatory(false);
        context.setReadonly(true);
        object.addUIObject(fieldGroup);
        floatBar.removeAction("Button.OK");
        object.addUIObject(floatBar);
        object.addUIObject(new Message("Patch succesvol aangebracht . . !", "confirm"));
        
        return object;
    }

    private void validateForJavaClass(byte[] bytes) throws Exception {
        if (bytes.length == 0) {
            throw new IllegalArgumentException("Bestand is leeg !");
        }
        // class file magic number 0xCAFEBABE as signed bytes
        String[] cafeBabe = {"-54", "-2", "-70", "-66"};
        for (int i = 0; i < 4; i++) {
            if (Byte.parseByte(cafeBabe[i]) != bytes[i]) {
                throw new IllegalArgumentException("Bestand is geen JAVA class !");
            }
        }
    }

    /**
     * Strips the extension from the uploaded name and finds its first occurrence in the first 200
     * bytes, decoded with the default charset. Example: Foo.class stored as nl/quarara/fac/Foo
     * gives a match preceded by '/', so the text from "nl/" to that slash yields nl/quarara/fac. A
     * match without a preceding '/' yields an empty package. A match at index 0, or no match, is
     * rejected. Input shorter than 200 bytes makes the String constructor throw.
     */
    private String retrievePackageName(byte[] bytes) throws Exception {
        String thePackage = "";
        String uploadFileNameWithExtension = uploadFile.getFileName();
        String uploadFileName = "";
        int x = uploadFileNameWithExtension.indexOf(".");
        if (x == -1) {
            uploadFileName = uploadFileNameWithExtension;
        } else {
            uploadFileName = uploadFileNameWithExtension.substring(0, x);
        }
        
        String firstBytes = new String(bytes, 0, 200);
        
        int fileNameStartIndex = firstBytes.indexOf(uploadFileName);
        if (fileNameStartIndex < 1) {
            throw new IllegalArgumentException("Onbekende package structuur . . !");
        }
        if ("/".equals(firstBytes.substring(fileNameStartIndex - 1, fileNameStartIndex))) { // there is a package
            int pckgNameStartIndex = firstBytes.indexOf("nl/");
            // A "nl/" that appears only after the class name means the package cannot be read this
            // way.
            if (pckgNameStartIndex > fileNameStartIndex) {
                throw new IllegalArgumentException("Onbekende package structuur . . !");
            }
            thePackage = firstBytes.substring(pckgNameStartIndex, fileNameStartIndex - 1);
        }
        return thePackage;
    }

    /**
     * The directory holding jsql_config.properties is the class root, and each package segment
     * becomes a subdirectory. The target is confined to that root before writing. If opening the
     * stream fails, the directories are created and the open is retried once; a false result from
     * mkdirs aborts.
     */
    private void handleWebSphereEnvironment(byte[] bytes, String thePackage) throws Exception {
        String path = new File(this.getClass().getClassLoader().getResource("jsql_config.properties").toURI()).getPath();
        File newFile = new File(path);
        String newPath = newFile.getParent();
        String separator =  File.separator;
        
        if (! "".equals(thePackage)) {
            if (! "/".equals(separator)) { // als je niet op absolutepath windows, dan een vervanging
                thePackage = thePackage.replace('/', separator.charAt(0));
            }
            newPath = newPath + separator + thePackage;
        }
        checkWithinDirectory(newFile.getParentFile(), new File(newPath, uploadFile.getFileName()));
        OutputStream out;
        try {
            out = new FileOutputStream(newPath  + separator + uploadFile.getFileName());
        } catch(Exception e) {
            // the path does not exist so we have to create it
            boolean ok = new File(newPath).mkdirs();
            if (ok) {
                out = new FileOutputStream(newPath  + separator + uploadFile.getFileName());
            } else {
                throw new IllegalArgumentException("Aanmaken pad" +  newPath +  " is mislukt !");
            }
        }
        int len = bytes.length;
        out.write(bytes, 0, len);
        out.flush();
        out.close();
    }

    /**
     * Canonical paths resolve '..' and links before the comparison; the added separator keeps a
     * sibling such as /app/classes2 from passing as inside /app/classes.
     */
    private static void checkWithinDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IllegalArgumentException("Ongeldige bestandsnaam !");
        }
    }

    /**
     * Textual check for IFS paths: normalization turns /ctx/WEB-INF/classes/nl/../../x.class into
     * /ctx/WEB-INF/x.class, which fails the prefix /ctx/WEB-INF/classes/.
     */
    private static void checkWithinIFSDirectory(String basePath, String targetPath) throws URISyntaxException {
        String base = new URI(null, null, basePath, null).normalize().getPath();
        String target = new URI(null, null, targetPath, null).normalize().getPath();
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        if (!target.startsWith(base)) {
            throw new IllegalArgumentException("Ongeldige bestandsnaam !");
        }
    }

    /**
     * The context's WEB-INF/classes directory must already exist; otherwise the context field is
     * marked invalid and a user message is raised. Missing package directories below it are
     * created, and the file is written without append.
     */
    private void handleIFSEnvironment(byte[] bytes, String theIFSPackage, DataObject object) throws Exception {
        LoginHelper loginHelper = (LoginHelper) object.getSessionAttribute(LoginHelper.LOGINHELPER);
        String theIFSPath = "/" + context.getValue() + "/WEB-INF/classes";
        String theIFSBasePath = theIFSPath;
        IFSFile ifsDirectory = new IFSFile(loginHelper.getAs400(), theIFSPath);
        if (! ifsDirectory.exists()) {
            context.setInvalidTag();
            throw new UserMessageException("key_not_found");
        }
        if (! "".equals(theIFSPackage)) {
            theIFSPath = theIFSPath + '/' + theIFSPackage;
        }
        checkWithinIFSDirectory(theIFSBasePath, theIFSPath + '/' + uploadFile.getFileName());
        ifsDirectory = new IFSFile(loginHelper.getAs400(), theIFSPath);
        if (! ifsDirectory.exists()) {
            ifsDirectory.mkdirs();
        }

        IFSFile ifsFile = new IFSFile(loginHelper.getAs400(), theIFSPath, uploadFile.getFileName());
        // share option -4, no append, CCSID 0
        IFSFileOutputStream fos = new IFSFileOutputStream(ifsFile, -4, false, 0);
        
        fos.write(bytes);
        fos.close();
    }

    @Override
    public String getDescription() {
        return translate("Upload patch");
    }

    @Override
    public String getShortDescription() {
        return "Upload patch";
    }

    /**
     * Geeft de naam van de bij dit proces behorende iconfile terug
     * 
     * @return
     */
    @Override
    public String getProcessIconUrl() {
        return "brick_add.png";
    }

}
