/*
 * Drives a flow controller on one connection. The send window limits the bytes sent and reports a
 * blocked state once per blocked offset. The receive window is advertised again after reads, and
 * its size grows once an RTT sample exists.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class FlowControllerTest {
	private final Connection2 connection = new Connection2();
	private final FlowController flow = new FlowController(connection);

	@Test
	void sendWindowShrinksGrowsAndReportsBlockedOnce() {
		List<String> log = LossDetectorTest.captureLog();
		flow.updateSendWindow(100);
		flow.addBytesSent(60);
		assertEquals(40, flow.getAvailableSendWindow());
		assertFalse(flow.updateBlockedState());
		// A smaller limit is ignored and the window stays 100, so 60 + 50 = 110 bytes sent leaves
		// 0 available, blocked at offset 100.
		flow.updateSendWindow(50);
		flow.addBytesSent(50);
		assertEquals(0, flow.getAvailableSendWindow());
		assertTrue(flow.updateBlockedState());
		assertFalse(flow.updateBlockedState());
		assertEquals(100, flow.getBlockedOffset());
		// Raising the limit to 300 leaves 300 - 110 = 190 available.
		flow.updateSendWindow(300);
		assertEquals(190, flow.getAvailableSendWindow());
		assertTrue(log.contains("[FLOW CONTROL] On update send window, BytesSent(110), SendWindow(300), "
				+ "BlockedOffset(100), BytesRead(0), ReceiveWindow(0), ReceiveWindowSize(0)"));
	}

	@Test
	void receiveWindowUpdatesAndDoublesUpToItsMaximum() {
		flow.receiveWindow = 100;
		flow.receiveWindowSize = 100;
		flow.maxReceiveWindowSize = 300;
		flow.addBytesRead(70);
		// Reading 70 of 100 produces no update; after 80 bytes read, the update is bytes read plus
		// window size, 80 + 100.
		assertEquals(0, flow.getWindowUpdate());
		flow.addBytesRead(10);
		assertEquals(80 + 100, flow.getWindowUpdate());

		// Once an RTT sample is recorded, the window size doubles on each update, 100 to 200 to
		// 300, and stops at the maximum.
		connection.getRttEstimator().update(10000, 0);
		flow.addBytesRead(80);
		assertEquals(160 + 200, flow.getWindowUpdate());
		flow.addBytesRead(180);
		assertEquals(340 + 300, flow.getWindowUpdate());
	}
}
