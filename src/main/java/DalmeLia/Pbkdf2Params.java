/*
 * Models PBKDF2 parameters as a DER SEQUENCE of four context-tagged fields [0] to [3]: prf, salt,
 * iterationCount and keyLength. Decoding reads each optional field only when its tag comes next.
 * Encoding leaves out prf, and the salt's hash algorithm, when either equals the SHA-1 OID. It
 * always writes the iteration count and the key length.
 */
package DalmeLia;

class Pbkdf2Params extends AsnElement {

	public Pbkdf2Params() {
		super();
		tag = 48;

		// 1.3.14.3.2.26 is the SHA-1 algorithm OID
		prf.algorithm.value = "1.3.14.3.2.26";
		prf.parameters.setPresent(false);
		iterationCount.value = 20;
		keyLength.value = 1;
	}

	public Pbkdf2Params(String oidHash, String oidAlg, int iter) {
		this();
		prf.algorithm.value = oidHash;
		salt.hashAlgorithm.algorithm.value = oidAlg;

		// A negative count is replaced by LengthUtil.getLength of the UTF-8 bytes of oidHash.
		if (iter < 0) {
			iter = LengthUtil.getLength(Utf8Encoder.encode(oidHash));
		}
		iterationCount.value = iter;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) throws CodedException {
		// Tags are checked only in the order [0], [1], [2], [3]; a tag that appears after a higher
		// one is not decoded, and the returned offset stops before it.
		if (peekTag(data, offset) == 160) {
			AsnElement _prf = new AsnElement();
			_prf.setExpectedTag(160);
			offset = _prf.decode(data, offset);
			prf.decodeContents(_prf.contents);
		}
		if (peekTag(data, offset) == 161) {
			AsnElement _salt = new AsnElement();
			_salt.setExpectedTag(161);
			offset = _salt.decode(data, offset);
			salt.decodeContents(_salt.contents);
		}
		if (peekTag(data, offset) == 162) {
			AsnElement _iter = new AsnElement();
			_iter.setExpectedTag(162);
			offset = _iter.decode(data, offset);
			iterationCount.decodeContents(_iter.contents);
		}
		if (peekTag(data, offset) == 163) {
			AsnElement _kLen = new AsnElement();
			_kLen.setExpectedTag(163);
			offset = _kLen.decode(data, offset);
			keyLength.decodeContents(_kLen.contents);
		}
		decoded = true;
		return offset;
	}

	@Override
	public void encode(DerWriter derWriter) throws CodedException {
		DerWriter inner = new DerWriter();

		// e.g. a default-constructed instance, whose prf is SHA-1, writes no [0] field.
		if (prf != null && !prf.algorithm.value.equals("1.3.14.3.2.26")) {
			DerWriter tmp = new DerWriter();
			prf.encode(tmp);
			tmp.wrap(160);
			inner.write(tmp.toByteArray());
		}

		if (salt != null && salt.hashAlgorithm != null && !salt.hashAlgorithm.algorithm.value.equals("1.3.14.3.2.26")) {
			DerWriter tmp = new DerWriter();
			salt.encode(tmp);
			tmp.wrap(161);
			inner.write(tmp.toByteArray());
		}

		DerWriter tmp = new DerWriter();
		iterationCount.encode(tmp);
		tmp.wrap(162);
		inner.write(tmp.toByteArray());

		tmp = new DerWriter();
		keyLength.encode(tmp);
		tmp.wrap(163);
		inner.write(tmp.toByteArray());

		inner.wrap(tag);
		derWriter.write(inner.toByteArray());
	}

	AlgorithmId prf = new AlgorithmId();

	NestedAlgorithmId salt = new NestedAlgorithmId();

	AsnInteger iterationCount = new AsnInteger();

	AsnInteger keyLength = new AsnInteger();
}
