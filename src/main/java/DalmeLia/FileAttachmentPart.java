/*
 * Attachment that carries file bytes, a content id, a content type and an optional destination
 * directory. getPath saves the content when it is not yet saved. When a destination directory is
 * set, it copies the saved file there and reports the copy's absolute path.
 */
package DalmeLia;

import java.io.File;

public class FileAttachmentPart extends Attachment {

	private String contentId = "";
	private String contentType = "";
	private String destinationDirectory = "";

	public FileAttachmentPart(boolean isInbound, AttachmentStore store) {
		super(isInbound, store);
	}

	public FileAttachmentPart() {
		this(EMPTY_CONTENT, "", "", "",
				"");
	}

	public FileAttachmentPart(byte[] content, String path, String type, String rid,
			String location) {
		setBytes(content);
		// setFilePath also sets the attachment name from the same path.
		setFilePath(path);
		setDisplayName(location);
		setContentId(rid);
		setContentType(type);
		setType(2);
		setDisposition("attachment");
		setFilePath(path);
	}

	public void setBytes(byte[] source) {
		setContent(source);
	}

	public void setContentId(String source) {
		this.contentId = source;
	}

	@Override
	public void setFilePath(String source) {
		super.setFilePath(source);
		setName(source);
	}

	/**
	 * Returns the inherited path without the save and copy that getPath performs.
	 */
	public String getRawPath() {
		return super.getPath();
	}

	@Override
	public String getPath() {
		if (!saved) {
			String path = saveContent();

			// When no file path was given, the path returned by saveContent becomes filePath.
			if (filePath.length() == 0) {
				filePath = path;
			}

			// The copy keeps only the file name of filePath; e.g. destination out with filePath
			// tmp/a.txt copies to the combination of out and a.txt, and filePath then points at
			// that copy.
			if (destinationDirectory.length() > 0) {
				File curFile = new File(path);
				File newFile = new File(PathUtil.combine(this.destinationDirectory, new File(
						this.filePath).getName()));

				FileUtil.copy(curFile, newFile);
				this.filePath = newFile.getAbsolutePath();
			}
		}

		return super.getPath();
	}

	public void setContentType(String source) {
		this.contentType = source;
	}

	public void setDisplayName(String value) {
		setLabel(value);
	}

	public void setDestinationDirectory(String value) {
		this.destinationDirectory = value;
	}
}
