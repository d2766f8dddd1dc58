/*
 * DER-encodes a SEQUENCE of Extension elements, and creates Extension instances for new members.
 */
package DalmeLia;

class ExtensionList extends SequenceBase {
	public ExtensionList() {
		super();
		// 48 is 0x30, the DER tag for a constructed SEQUENCE.
		tag = 48;
	}

	@Override
	public void encode(DerWriter derWriter) throws CodedException {
		DerWriter inner = new DerWriter();

		// The first item that is not an Extension aborts with code 222 before anything reaches
		// derWriter.
		for (int i = 0; i < items.size(); i++) {
			if (!(items.get(i) instanceof Extension)) {
				throw new CodedException(222, "Type validation error in Extensions.");
			}

			((Extension) items.get(i)).encode(inner);
		}

		inner.wrap(tag);
		derWriter.write(inner.toByteArray());
	}

	@Override
	protected AsnElement createElement() {
		return new Extension();
	}
}
