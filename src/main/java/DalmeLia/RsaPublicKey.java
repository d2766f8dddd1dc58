/*
 * Decodes an RSA public key SEQUENCE (tag 48) holding two INTEGERs (tag 2), the modulus and then
 * the public exponent.
 */
package DalmeLia;

import java.math.BigInteger;

/**
 * The key bits of an RSA public key: SEQUENCE { modulus, publicExponent }.
 */
class RsaPublicKey extends AsnElement {
	BigInteger modulus;

	BigInteger publicExponent;

	public RsaPublicKey() {
		tag = 48;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) throws CodedException {
		AsnElement n = new AsnElement();
		AsnElement e = new AsnElement();
		n.setExpectedTag(2);
		e.setExpectedTag(2);
		// The modulus's end offset is where the exponent starts; if either INTEGER is invalid, the
		// fields stay unset and finishDecode is skipped.
		offset = e.decode(data, n.decode(data, offset));
		if (!n.valid || !e.valid) {
			return offset;
		}
		modulus = new BigInteger(n.contents);
		publicExponent = new BigInteger(e.contents);
		return finishDecode(data, offset);
	}
}
