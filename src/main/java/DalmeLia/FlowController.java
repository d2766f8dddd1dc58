/*
 * Tracks flow-control credit for one connection. Bytes sent are checked against a window offset
 * granted by the peer. Bytes read are checked against an advertised receive window, and
 * getWindowUpdate issues a new limit once little of it remains. Before each update the window size
 * may double, capped at maxReceiveWindowSize, when the last window was consumed quickly relative
 * to the round-trip time.
 */
package DalmeLia;

class FlowController {

	protected long bytesSent = 0;

	protected long sendWindow = 0;

	protected long blockedOffset = 0;

	protected long bytesRead = 0;

	protected long bytesAcked = 0;

	protected long receiveWindow = 0;

	protected long receiveWindowSize = 0;

	protected long maxReceiveWindowSize = 0;

	protected long lastWindowUpdateTime = 0;

	protected long lastWindowUpdateOffset = 0;

	protected Connection2 connection = null;

	protected RttEstimator rtt = null;

	public FlowController(Connection2 connection) {
		this.connection = connection;
		rtt = this.connection.getRttEstimator();
	}

	public long getBlockedOffset() {
		return blockedOffset;
	}

	/**
	 * Reports true once per exhausted offset; e.g. window 1000 with 1000 sent records
	 * blockedOffset 1000, and later calls return false until the window grows.
	 */
	public boolean updateBlockedState() {
		if ((getAvailableSendWindow() == 0) && (sendWindow != blockedOffset)) {
			blockedOffset = sendWindow;
			return true;
		} else {
			return false;
		}
	}

	public long getAvailableSendWindow() {
		// Sent bytes can pass the window, so this returns 0 rather than a negative credit.
		if (bytesSent > sendWindow) {
			return 0;
		} else {
			return sendWindow - bytesSent;
		}
	}

	/**
	 * Window offsets only grow; a smaller or equal offset is ignored.
	 */
	public void updateSendWindow(long offset) {
		if (offset > sendWindow) {
			sendWindow = offset;
			logFlowControl("On update send window");
		}
	}

	public void addBytesSent(long size) {
		bytesSent += size;
	}

	public void addBytesRead(long size) {
		// The first read starts the auto-tuning measurement at offset 0.
		if (bytesRead == 0) {
			recordWindowUpdate(System.currentTimeMillis());
		}

		bytesRead += size;
	}

	public long getWindowUpdate() {
		if (!isWindowUpdateNeeded()) {
			return 0;
		}

		autoTuneReceiveWindow();
		receiveWindow = bytesRead + receiveWindowSize;

		return receiveWindow;
	}

	public boolean isWindowUpdateNeeded() {
		// e.g. size 1000, receiveWindow 1000, bytesRead 800: 200 <= 250, so an update is due.
		return ((receiveWindow - bytesRead) <= (receiveWindowSize * 0.25));
	}

	protected void autoTuneReceiveWindow() {
		long bytesConsumed = bytesRead - lastWindowUpdateOffset;

		// Only update if more than half of the current window has been used

		if (bytesConsumed <= receiveWindowSize / 2) {
			return;
		}

		int rttMs = rtt.getRtt();

		// If RTT is not set, do not update

		if (rttMs == 0) {
			return;
		}

		// e.g. 600 of 1000 consumed gives rx 0.6; with a 50 ms RTT the window doubles if this took
		// under 120 ms.
		float rx = (float) bytesConsumed / (float) receiveWindowSize;
		long now = System.currentTimeMillis();
		long elapsed = now - lastWindowUpdateTime;

		if (elapsed < (4 * rx * rttMs)) {
			receiveWindowSize = Math.min(2 * receiveWindowSize, maxReceiveWindowSize);
		}

		recordWindowUpdate(now);
	}

	protected void recordWindowUpdate(long timestamp) {
		lastWindowUpdateTime = timestamp;
		lastWindowUpdateOffset = bytesRead;
	}

	public void logFlowControl(String msg) {
		if (connection.isLoggingEnabled()) {
			connection.log("[FLOW CONTROL] " + msg + ", " + toString());
		}
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();

		info.append("BytesSent(" + bytesSent + "), ");
		info.append("SendWindow(" + sendWindow + "), ");
		info.append("BlockedOffset(" + blockedOffset + "), ");
		info.append("BytesRead(" + bytesRead + "), ");
		info.append("ReceiveWindow(" + receiveWindow + "), ");
		info.append("ReceiveWindowSize(" + receiveWindowSize + ")");

		return info.toString();
	}
}
