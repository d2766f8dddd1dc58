package DalmeLia;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The QUIC connection as its loss detector and flow controllers see it: the peer's transport parameters, the RTT
 * statistics, the bytes in flight and the log (java.util.logging: FINE for logging, FINER for debug, FINEST for trace).
 */
class Connection2 {

	private static final Logger LOG = Logger.getLogger(Connection2.class.getName());

	protected long bytesInFlight = 0;

	protected TransportParameters peerParameters = new TransportParameters();

	protected RttEstimator rttEstimator = new RttEstimator();

	public void onPacketSent(SentPacket packet) {
		bytesInFlight += packet.getPacket().size;
	}

	public void onPacketsAcked(Vector packets) {
		removeFromFlight(packets);
	}

	public void onPacketsLost(Vector packets) {
		removeFromFlight(packets);
	}

	private void removeFromFlight(Vector packets) {
		for (int i = 0; i < packets.size(); i++) {
			SentPacket packet = (SentPacket) packets.get(i);
			if (packet.inFlight) {
				bytesInFlight -= packet.getPacket().size;
			}
		}
	}

	public int getAckDelayExponent() {
		return peerParameters.ackDelayExponent;
	}

	public TransportParameters getPeerParameters() {
		return peerParameters;
	}

	public RttEstimator getRttEstimator() {
		return rttEstimator;
	}

	public boolean isLoggingEnabled() {
		return LOG.isLoggable(Level.FINE);
	}

	public boolean isDebugEnabled() {
		return LOG.isLoggable(Level.FINER);
	}

	public boolean isTraceEnabled() {
		return LOG.isLoggable(Level.FINEST);
	}

	public void log(String msg) {
		LOG.fine(msg);
	}

	public void debug(String msg) {
		LOG.finer(msg);
	}
}
