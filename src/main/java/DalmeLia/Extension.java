/*
 * Decodes and encodes one certificate extension: its OID, an optional critical flag and the raw
 * bytes of its value.
 */
package DalmeLia;

/**
 * An X.509 Extension: SEQUENCE { extnID, critical BOOLEAN DEFAULT FALSE, extnValue OCTET STRING }.
 */
class Extension extends AsnElement {
	ObjectIdentifier oid = new ObjectIdentifier();

	boolean critical;

	byte[] value = new byte[0];

	public Extension() {
		tag = 48;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) throws CodedException {
		offset = oid.decode(data, offset);
		AsnElement flag = new AsnElement();
		flag.setExpectedTag(1);
		// The BOOLEAN is optional, so it is read only when the next tag is 1; otherwise critical
		// stays false.
		if (peekTag(data, offset) == 1) {
			offset = flag.decode(data, offset);
			critical = flag.valid && flag.contents[0] != 0;
		}
		AsnElement octets = new AsnElement();
		octets.setExpectedTag(4);
		offset = octets.decode(data, offset);
		value = octets.contents;
		// finishDecode runs only when both required parts decoded as valid; otherwise the offset
		// reached is returned as it is.
		return oid.valid && octets.valid ? finishDecode(data, offset) : offset;
	}

	@Override
	public void encode(DerWriter out) throws CodedException {
		DerWriter body = new DerWriter();
		oid.encode(body);
		// DER leaves out a DEFAULT value, so FALSE is never written and TRUE is the single byte
		// 0xFF.
		if (critical) {
			new AsnElement(1, new byte[] {-1}).encode(body);
		}
		new AsnElement(4, value).encode(body);
		body.wrap(tag);
		out.write(body.toByteArray());
	}
}
