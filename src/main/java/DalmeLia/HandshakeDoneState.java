/*
 * Frame of type 30 whose serialized form is only that type code.
 */
package DalmeLia;

class HandshakeDoneState extends Frame {
	public HandshakeDoneState() {
		this.type = 30;
	}

	@Override
	public void write(FrameWriter context) {
		context.writeInt(30);
	}

	@Override
	public String toString() {
		return "HANDSHAKE_DONE: ";
	}
}
