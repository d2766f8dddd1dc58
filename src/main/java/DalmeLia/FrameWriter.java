package DalmeLia;

import java.io.ByteArrayOutputStream;

/** Collects the bytes of written frames. */
class FrameWriter extends ByteArrayOutputStream {
	/** Writes a QUIC variable-length integer (RFC 9000, 16). */
	public void writeInt(int value) {
		int length = value < 0x40 ? 1 : value < 0x4000 ? 2 : value < 0x40000000 ? 4 : 8;
		long encoded = value | (long) Integer.numberOfTrailingZeros(length) << (length * 8 - 2);
		for (int shift = (length - 1) * 8; shift >= 0; shift -= 8) {
			write((int) (encoded >>> shift));
		}
	}
}
