package DalmeLia;

import java.math.BigInteger;

/**
 * The key bits of a DSA public key: the INTEGER y.
 */
class DsaPublicKey extends AsnElement {
	BigInteger y;

	public DsaPublicKey() {
		tag = 2;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) {
		y = new BigInteger(contents);
		return finishDecode(data, end);
	}
}
