/*
 * Converts a DER OBJECT IDENTIFIER between its content bytes and dotted text. Decoding reads
 * base-128 groups whose high bit marks a continuation and splits the first number into two arcs.
 * Encoding reverses this and then hands the contents to the base encoder.
 */
package DalmeLia;

import java.io.ByteArrayOutputStream;

/**
 * A DER OBJECT IDENTIFIER, its value in dotted form.
 */
class ObjectIdentifier extends AsnElement {
	String value = "";

	public ObjectIdentifier() {
		tag = 6;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) {
		StringBuilder text = new StringBuilder();
		long part = 0;
		for (int i = offset; i < end; i++) {
			part = part << 7 | data[i] & 0x7F;
			if (data[i] >= 0) {
				if (text.length() == 0) {
					// The first number packs two arcs as 40*first+second, with first capped at 2,
					// so 0x55 = 85 gives 2.5.
					long first = Math.min(part / 40, 2);
					text.append(first).append('.').append(part - 40 * first);
				} else {
					text.append('.').append(part);
				}
				part = 0;
			}
		}
		value = text.toString();
		return finishDecode(data, end);
	}

	@Override
	public void encode(DerWriter out) throws CodedException {
		String[] parts = value.split("\\.");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 1; i < parts.length; i++) {
			long part = Long.parseLong(parts[i]) + (i == 1 ? 40 * Long.parseLong(parts[0]) : 0);
			for (int shift = (63 - Long.numberOfLeadingZeros(part | 1)) / 7 * 7; shift > 0; shift -= 7) {
				body.write((int) (part >>> shift) & 0x7F | 0x80);
			}
			body.write((int) part & 0x7F);
		}
		contents = body.toByteArray();
		super.encode(out);
	}
}
