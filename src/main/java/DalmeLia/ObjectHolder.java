/*
 * Attachment store wrapping one object, with a FileAttachmentPart over this store as its handler.
 */
package DalmeLia;

class ObjectHolder extends AttachmentStore {
	public ObjectHolder(Object o) {
		super(null, o);
	}

	@Override
	protected Attachment createHandler() {
		return new FileAttachmentPart(false, this);
	}
}
