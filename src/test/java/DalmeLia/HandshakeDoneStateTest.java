/*
 * Checks that the handshake-done frame has type 30, serialises to that single type byte with no
 * body, and prints with an empty field list.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HandshakeDoneStateTest {
	@Test
	void frameIsType30AndWritesIt() {
		HandshakeDoneState frame = new HandshakeDoneState();
		FrameWriter writer = new FrameWriter();
		frame.write(writer);
		assertEquals(30, frame.type);
		assertArrayEquals(new byte[] {30}, writer.toByteArray());
		assertEquals("HANDSHAKE_DONE: ", frame.toString());
	}
}
