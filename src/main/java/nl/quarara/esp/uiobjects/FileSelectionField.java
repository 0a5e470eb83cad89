/*
 * Upload field whose value is the client-side file name, while the file bytes come from the
 * servlet multipart Part named by the field id. Content and size are only reachable when the
 * DataObject is an HttpDataObject. For any other DataObject the part is null, so getFileContent
 * returns null and validateSize passes.
 */
package nl.quarara.esp.uiobjects;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.servlet.http.Part;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;

/**
 * File upload input. The file comes with the multipart request; its name is posted as value.
 */
public class FileSelectionField extends Field {

    private static final long serialVersionUID = 1L;

    /**
     * Limit in kilobytes, where 0 or a negative value turns validateSize off.
     */
    private final int maxSize;

    public FileSelectionField(final String label) {
        this(label, 0);
    }

    /** Max size in kilobytes, 0 for no limit. */
    public FileSelectionField(final String label, final int maxSize) {
        super(label, "file");
        this.maxSize = maxSize;
    }

    private Part part(final DataObject object) throws Exception {
        return object instanceof HttpDataObject ? ((HttpDataObject) object).getRequest().getPart(getId()) : null;
    }

    /** Name of the chosen file, without its folder. */
    public String getFileName() {
        // Backslashes are turned into slashes so Windows paths split too: "C:\docs\a.txt" yields
        // "a.txt".
        final String name = getValue().replace('\\', '/');
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public byte[] getFileContent(final DataObject object) throws Exception {
        final Part part = part(object);
        if (part == null) {
            return null;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final InputStream in = part.getInputStream();
        try {
            final byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until the end of the stream, and the finally block closes the
            // stream even when reading fails.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    public void validateSize(final DataObject object) throws Exception {
        final Part part = part(object);
        // The limit is widened to long before multiplying, so a limit of 500 rejects anything over
        // 512000 bytes.
        if (maxSize > 0 && part != null && part.getSize() > maxSize * 1024L) {
            fail("esp-file-too-large");
        }
    }
}
