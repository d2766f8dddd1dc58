package DalmeLia;

/**
 * A DER BIT STRING; bytes are its contents, the count of unused bits first.
 */
class BitString extends AsnElement {
	byte[] bytes;

	public BitString() {
		tag = 3;
	}

	public BitString(byte[] bytes) {
		this();
		this.bytes = bytes;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) {
		bytes = contents;
		return finishDecode(data, end);
	}

	@Override
	public void encode(DerWriter out) throws CodedException {
		contents = bytes;
		super.encode(out);
	}
}
