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

		if (iter < 0) {
			iter = LengthUtil.getLength(Utf8Encoder.encode(oidHash));
		}
		iterationCount.value = iter;
	}

	@Override
	protected int decodeFields(byte[] monad, int ad) throws CodedException {
		if (peekTag(monad, ad) == 160) {
			AsnElement _prf = new AsnElement();
			_prf.setExpectedTag(160);
			ad = _prf.decode(monad, ad);
			prf.decodeContents(_prf.contents);
		}
		if (peekTag(monad, ad) == 161) {
			AsnElement _salt = new AsnElement();
			_salt.setExpectedTag(161);
			ad = _salt.decode(monad, ad);
			salt.decodeContents(_salt.contents);
		}
		if (peekTag(monad, ad) == 162) {
			AsnElement _iter = new AsnElement();
			_iter.setExpectedTag(162);
			ad = _iter.decode(monad, ad);
			iterationCount.decodeContents(_iter.contents);
		}
		if (peekTag(monad, ad) == 163) {
			AsnElement _kLen = new AsnElement();
			_kLen.setExpectedTag(163);
			ad = _kLen.decode(monad, ad);
			keyLength.decodeContents(_kLen.contents);
		}
		decoded = true;
		return ad;
	}

	@Override
	public void encode(DerWriter derWriter) throws CodedException {
		DerWriter inner = new DerWriter();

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
