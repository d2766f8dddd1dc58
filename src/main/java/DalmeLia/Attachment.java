/*
 * Holds an attachment's bytes and descriptive fields, set one by one through the setters, and can
 * write the bytes to a new temporary file. Content starts as the shared EMPTY_CONTENT array, and
 * the string fields start empty rather than null.
 */
package DalmeLia;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * An attachment of a message: its content and the file that holds it.
 */
public class Attachment {
    public static final byte[] EMPTY_CONTENT = Constants.DEFAULT_BYTES;

    protected boolean isInbound;
    protected AttachmentStore store;
    protected byte[] content = EMPTY_CONTENT;
    protected String filePath = "";
    protected String name = "";
    protected String label = "";
    protected int type;
    protected String disposition = "";
    protected boolean saved;

    public Attachment() {
    }

    public Attachment(boolean isInbound, AttachmentStore store) {
        this.isInbound = isInbound;
        this.store = store;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public String getPath() {
        return filePath;
    }

    // Writes the content to a new temporary file, in the store's directory when it has one, and returns its path.
    protected String saveContent() {
        try {
            // With no store, or a store without a directory, createTempFile gets null and uses the
            // system temporary directory.
            File dir = store == null || store.directory == null ? null : new File(store.directory);
            // Each call creates a new, uniquely named file, named "att" plus a generated middle
            // plus ".tmp", so repeated saves never overwrite one another.
            File file = File.createTempFile("att", ".tmp", dir);
            Files.write(file.toPath(), content);
            // saved is set only after the write succeeds. The returned path is not stored in
            // filePath here.
            saved = true;
            return file.getAbsolutePath();
        } catch (IOException e) {
            // I/O failures surface unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
