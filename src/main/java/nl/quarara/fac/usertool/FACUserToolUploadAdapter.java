/*
 * Uploads a file and stores it unchanged in the nl/quarara/fac/usertool directory under the
 * classpath location of jsql_config.properties. show() draws the header, file picker and button
 * bar. execute() rejects empty content, confines the target to that directory and writes the file.
 * It then redraws the screen in a finished state, showing the uploaded name and without the OK
 * button. The content is not inspected beyond being non-empty.
 */
package nl.quarara.fac.usertool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.fac.adapters.FACAdapter;

public class FACUserToolUploadAdapter extends FACAdapter {

    private static final long serialVersionUID = 940134076901012626L;

    public static String PAGE = FACUserToolUploadAdapter.class.getName();

    private Header header = new Header("Title.UploadUserTool", "screen_name", null);
    
    private FieldGroup fieldGroup = new FieldGroup();
    /**
     * The picker used before the upload; its file name becomes the stored file name.
     */
    private FileSelectionField uploadFile = new FileSelectionField("Label.UserTool");
    /**
     * Read-only echo of the stored name, hidden until a successful upload.
     */
    private Field uploadedFile = new Field("Label.UserTool");
    
    private FloatBar floatBar = new FloatBar();
    
    public FACUserToolUploadAdapter(DataObject object) throws Exception {
        super(object);
        initialize();
    }

    private void initialize() throws Exception {
        uploadFile.setMandatory(true);
        fieldGroup.add(uploadFile);
        fieldGroup.add(uploadedFile);

        uploadedFile.setHidden(true);
        uploadedFile.setReadonly(true);
        uploadedFile.setLength(40);
        
        // Runs execute; it is removed on success, so only the inherited finish action remains.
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

    public DataObject execute(DataObject object) throws Exception {
        byte[] bytes = uploadFile.getFileContent(object);
        if (bytes.length == 0) {
            throw new IllegalArgumentException("Bestand is leeg !");
        }
        // The directory holding jsql_config.properties serves as the class root for the usertool
        // package directory.
        String path = new File(this.getClass().getClassLoader().getResource("jsql_config.properties").toURI()).getPath();
        File newFile = new File(path);
        String newPath = newFile.getParent();
        String separator = File.separator;
        // The target must stay inside the usertool directory after canonicalization; an uploaded
        // name such as ../x.class resolves one level up and is rejected before anything is
        // written.
        checkWithinDirectory(new File(newPath + separator + "nl"  + separator + "quarara"  + separator + "fac"  + separator + "usertool"),
                new File(newPath + separator + "nl"  + separator + "quarara"  + separator + "fac"  + separator + "usertool" + separator + uploadFile.getFileName()));
        OutputStream out;
        try {
            out = new FileOutputStream(newPath + separator + "nl"  + separator + "quarara"  + separator + "fac"  + separator + "usertool" + separator + uploadFile.getFileName());
        } catch(Exception e) {
            // the path does not exist so we have to create it
            boolean ok = new File(newPath + separator + "nl"  + separator + "quarara"  + separator + "fac"  + separator + "usertool").mkdirs();
            if (ok) {
                out = new FileOutputStream(newPath + separator + "nl"  + separator + "quarara"  + separator + "fac"  + separator + "usertool" + separator + uploadFile.getFileName());
            } else {
                throw new IllegalArgumentException("Aanmaken pad" +  newPath + separator + "nl"  + separator + "quarara"  + separator + "fac"  + separator + "usertool" +  " is mislukt !");
            }
        }
        int len = bytes.length;
        out.write(bytes, 0, len);
        out.flush();
        out.close();

        clearScreen(true, false, true);
        object.addUIObject(header);

        // These changes persist on the instance fields, so a later show() keeps the finished
        // layout.
        uploadFile.setHidden(true);
        uploadedFile.setValue(uploadFile.getFileName());
        uploadedFile.setHidden(false);
        object.addUIObject(fieldGroup);
        floatBar.removeAction("Button.OK");
        object.addUIObject(floatBar);
        object.addUIObject(new Message("Hulpprogramma succesvol geladen . . !", "confirm"));
        
        return object;
    }

    /**
     * Canonicalization resolves '..' and links first; the added separator keeps a sibling such as
     * usertool2 from passing as inside usertool.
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

    @Override
    public String getDescription() {
        return translate("Process.UploadUserTool");
    }

    @Override
    public String getShortDescription() {
        return "Process.UploadUserTool.short";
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
