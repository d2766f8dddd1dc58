/*
 * Holds a DER INTEGER (tag 2) in an int, read from and written as two's-complement big-endian
 * contents.
 */
package DalmeLia;

import java.math.BigInteger;

/**
 * A DER INTEGER that fits an int.
 */
class AsnInteger extends AsnElement {
	int value;

	public AsnInteger() {
		tag = 2;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) {
		// Values wider than 32 bits keep only their low 32 bits.
		value = new BigInteger(contents).intValue();
		return finishDecode(data, end);
	}

	@Override
	public void encode(DerWriter out) throws CodedException {
		contents = BigInteger.valueOf(value).toByteArray();
		super.encode(out);
	}
}
