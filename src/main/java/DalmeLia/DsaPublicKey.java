package DalmeLia;

import java.math.BigInteger;

/**
 * The key bits of a DSA public key: the INTEGER y.
 */
class DsaPublicKey extends AsnInteger {
	BigInteger y;

	@Override
	protected int decodeFields(byte[] data, int offset) {
		y = new BigInteger(contents);
		return super.decodeFields(data, offset);
	}
}
