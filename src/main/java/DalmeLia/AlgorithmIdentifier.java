/*
 * Decodes and encodes a DER SEQUENCE (tag 48) that holds an OID followed by optional parameters;
 * the parameters default to a NULL element (tag 5, empty contents).
 */
package DalmeLia;

/**
 * A DER AlgorithmIdentifier: the algorithm's OID and its parameters, NULL unless set or decoded otherwise.
 */
class AlgorithmIdentifier extends AsnElement {
	ObjectIdentifier oid = new ObjectIdentifier();

	AsnElement parameters = new AsnElement(5, new byte[0]);

	public AlgorithmIdentifier() {
		tag = 48;
	}

	@Override
	protected int decodeFields(byte[] data, int offset) throws CodedException {
		offset = oid.decode(data, offset);
		// Parameters count as present only when bytes remain before the sequence's end. Their tag
		// is taken from the data, so any element type is accepted.
		parameters.setPresent(offset < end);
		if (parameters.present) {
			parameters.setExpectedTag(peekTag(data, offset));
			offset = parameters.decode(data, offset);
		}
		// The sequence is marked decoded only when the OID is valid and any present parameters are
		// valid.
		return oid.valid && (!parameters.present || parameters.valid) ? finishDecode(data, offset) : offset;
	}

	@Override
	public void encode(DerWriter out) throws CodedException {
		DerWriter body = new DerWriter();
		oid.encode(body);
		parameters.encode(body);
		body.wrap(tag);
		out.write(body.toByteArray());
	}
}
