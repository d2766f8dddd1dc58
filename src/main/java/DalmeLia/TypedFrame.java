package DalmeLia;

/** Something that carries a QUIC frame type. */
abstract class TypedFrame {
	public int type;
}
