package DalmeLia;

/** A QUIC frame. */
abstract class Frame extends TypedFrame {
	public abstract void write(FrameWriter context);
}
