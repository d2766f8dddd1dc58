/*
 * Tests a packet loss detector bound to a connection. Sent packets are tracked in number order and
 * counted as bytes in flight. An ACK removes the acked packets, feeds an RTT sample and declares
 * older unacked packets lost. Retransmission helpers take packets back out of the tracked list.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.jupiter.api.Test;

class LossDetectorTest {
	private final Connection2 connection = new Connection2();
	private final LossDetector detector = new LossDetector(new TransportContext(connection));

	/** Turns the QUIC log up to trace and collects its messages. */
	static List<String> captureLog() {
		List<String> messages = new ArrayList<>();
		Logger log = Logger.getLogger(Connection2.class.getName());
		log.setLevel(Level.FINEST);
		// The handler is never removed, so every list returned earlier keeps collecting messages.
		log.addHandler(new Handler() {
			public void publish(LogRecord record) { messages.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		});
		return messages;
	}

	/**
	 * Sends a 100-byte packet, then finds its tracked entry by number, or null if none.
	 */
	private SentPacket send(long number, Frame frame) {
		Packet packet = new Packet(number, true, 100);
		packet.getFrames().add(frame);
		detector.onPacketSent(packet);
		for (Object sent : detector.sentPackets.toVector())
			if (((SentPacket) sent).packetNumber == number) return (SentPacket) sent;
		return null;
	}

	private String unacked() {
		StringBuilder numbers = new StringBuilder();
		for (Object sent : detector.sentPackets.toVector()) numbers.append(((SentPacket) sent).packetNumber);
		return numbers.toString();
	}

	@Test
	void ackRemovesAckedRangesAndDeclaresReorderedLost() {
		List<String> log = captureLog();
		SentPacket five = null;
		// Packets sent out of order are still listed sorted, with 7 × 100 bytes in flight.
		for (long n : new long[] {3, 0, 5, 1, 4, 2, 6}) {
			SentPacket sent = send(n, new HandshakeDoneState());
			if (n == 5) five = sent;
		}
		assertEquals("0123456", unacked());
		assertEquals(700, connection.bytesInFlight);

		// Ranges are first and last pairs. An ACK at sentTime + 10000 gives an RTT sample of
		// 10000. Packet 0 lies far enough below the largest acked 5 to be lost, while 3 stays,
		// leaving 200 bytes.
		assertTrue(detector.onAckReceived(new AckFrame(new long[] {4, 5, 1, 2}, 0), five.sentTime + 10000));
		assertEquals("36", unacked());
		assertEquals(200, connection.bytesInFlight);
		assertEquals(10000, connection.getRttEstimator().getLatestRtt());
		assertTrue(log.contains("Packet lost detected: PktNum(0), Reason: Packet threshold exceed. CurrentAckedPacketNum(5)"));
		assertTrue(log.contains("On receive ACK, Acked Packets: [1,2,4,5], Loss Packets: [0], UnAcked Packets: [3,6]"));
		// Acking already removed packets returns false.
		assertFalse(detector.onAckReceived(new AckFrame(new long[] {4, 5}, 0), five.sentTime + 10000));
	}

	@Test
	void rttSampleTakesCappedAckDelayAndOldPacketsAreLost() {
		SentPacket first = send(0, new HandshakeDoneState());
		SentPacket old = send(1, new HandshakeDoneState());
		SentPacket second = send(2, new HandshakeDoneState());
		detector.onAckReceived(new AckFrame(new long[] {0, 0}, 0), first.sentTime + 10000);
		// Backdating packet 1 by 20000 makes it old enough to be declared lost when 2 is acked.
		old.sentTime -= 20000;
		// 125000 << 3 microseconds is 1000 ms, capped at the peer's 25 ms
		detector.onAckReceived(new AckFrame(new long[] {2, 2}, 125000), second.sentTime + 20000);
		// Smoothed RTT moves one eighth of the way from 10000 toward the new sample of 20000 less
		// the 25 delay.
		assertEquals((7 * 10000 + 20000 - 25) / 8, connection.getRttEstimator().getSmoothedRtt());
		assertEquals("", unacked());
		assertEquals(0, connection.bytesInFlight);

		send(3, new Frame() {
			public void write(FrameWriter context) {}
		});
		// Acking this packet at time 0 leaves the latest RTT at 20000.
		detector.onAckReceived(new AckFrame(new long[] {3, 3}, 0), 0);
		assertEquals(20000, connection.getRttEstimator().getLatestRtt());
	}

	@Test
	void retransmitsTakeAckElicitingPacketsAndFramesOfAType() {
		Frame padding = new Frame() {
			public void write(FrameWriter context) {}
		};
		// Even packets carry an empty frame and odd ones a type-30 frame; polling returns 1 first.
		for (long n = 0; n < 4; n++) send(n, n % 2 == 0 ? padding : new HandshakeDoneState());
		assertEquals(1, detector.pollNextRetransmit().packetNumber);
		// Taking the type-30 packets removes 3, since 1 was already polled, and leaves 0 and 2.
		Vector taken = detector.takePacketsForFrame(30);
		assertEquals(3, ((SentPacket) taken.get(0)).packetNumber);
		assertEquals(1, taken.size());
		assertEquals("02", unacked());
		assertNull(detector.pollNextRetransmit());
	}
}
