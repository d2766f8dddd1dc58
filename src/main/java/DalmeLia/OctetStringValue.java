/*
 * Octet-string element whose text form appends each content byte in hex after the base class
 * output, each byte preceded by a comma.
 */
package DalmeLia;

class OctetStringValue extends OctetString {

	public OctetStringValue() {
		super();
		configure(22, 4, false);
		displayFormat = 3;
	}

	@Override
	public String toString() {
		super.toString();
		byte[] content = getBytes();

		for (int i = 0; i < getLength(); i++) {
			this.output.append(", ");
			this.output.append(HexFormat.toHex(content[i]));
		}

		return this.output.getText();
	}
}
