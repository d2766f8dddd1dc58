package DalmeLia;

import java.util.Arrays;

/**
 * A DER element: its tag and contents, decoded and encoded; subclasses decode their fields in decodeFields.
 */
class AsnElement {
	int tag = -1;

	byte[] contents;

	boolean decoded;

	boolean valid;

	boolean present = true;

	/** The offset where the contents being decoded end. */
	protected int end;

	public AsnElement() {
	}

	public AsnElement(int tag, byte[] contents) {
		this.tag = tag;
		this.contents = contents;
	}

	public void setExpectedTag(int tag) {
		this.tag = tag;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}

	/**
	 * Decodes the element at offset and returns the offset after it; valid tells whether it decoded.
	 */
	public int decode(byte[] data, int offset) throws CodedException {
		decoded = false;
		valid = false;
		if (offset + 1 >= data.length || (data[offset] & 0xFF) != tag) {
			return offset;
		}

		int start = offset;
		int length = data[offset + 1] & 0xFF;
		offset += 2;
		if (length > 127) {
			int count = length - 128;
			for (length = 0; count > 0 && offset < data.length; count--) {
				length = length << 8 | data[offset++] & 0xFF;
			}
		}
		if (length < 0 || length > data.length - offset) {
			return start;
		}

		end = offset + length;
		contents = Arrays.copyOfRange(data, offset, end);
		int next = decodeFields(data, offset);
		valid = decoded && next == end;
		return next;
	}

	/** Decodes data that holds this element alone. */
	public void decodeContents(byte[] data) throws CodedException {
		decode(data, 0);
	}

	/** Decodes the fields of the contents, from offset up to end; by default the contents stay as they are. */
	protected int decodeFields(byte[] data, int offset) throws CodedException {
		return finishDecode(data, end);
	}

	protected int finishDecode(byte[] data, int offset) {
		decoded = true;
		return offset;
	}

	/** Returns the tag at offset, or -1 past the contents being decoded. */
	protected int peekTag(byte[] data, int offset) {
		return offset < end ? data[offset] & 0xFF : -1;
	}

	public void encode(DerWriter out) throws CodedException {
		if (present) {
			DerWriter body = new DerWriter();
			body.write(contents);
			body.wrap(tag);
			out.write(body.toByteArray());
		}
	}
}
