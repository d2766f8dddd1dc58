package DalmeLia;

/**
 * Makes the attachments of an object; their content is saved in the store's directory, or the temporary one.
 */
public abstract class AttachmentStore {
    protected String directory;
    protected Object owner;

    public AttachmentStore(String directory, Object owner) {
        this.directory = directory;
        this.owner = owner;
    }

    protected abstract Attachment createHandler();
}
