package DalmeLia;

/** The QUIC transport parameters of a peer that loss detection reads, with the defaults of RFC 9000. */
class TransportParameters {

	public int maxAckDelay = 25;

	public int ackDelayExponent = 3;
}
