/*
 * Builds DER bottom-up: wrap makes everything written so far the body of one element, so a nested
 * element is built in its own writer first.
 */
package DalmeLia;

import java.io.ByteArrayOutputStream;

/**
 * Collects DER bytes; wrap turns what was written into the contents of one element.
 */
class DerWriter {
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public void write(byte[] data) {
		buffer.writeBytes(data);
	}

	public void wrap(int tag) {
		byte[] body = buffer.toByteArray();
		buffer.reset();
		buffer.write(tag);
		if (body.length < 128) {
			buffer.write(body.length);
		} else {
			// Long form: count is the bytes the length needs, so 300 (9 bits, 23 leading zeros)
			// gives (39-23)/8 = 2, written 0x82 0x01 0x2C, and 200 gives 0x81 0xC8.
			int count = (39 - Integer.numberOfLeadingZeros(body.length)) / 8;
			buffer.write(0x80 | count);
			for (int shift = 8 * (count - 1); shift >= 0; shift -= 8) {
				buffer.write(body.length >>> shift);
			}
		}
		buffer.writeBytes(body);
	}

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}
}
