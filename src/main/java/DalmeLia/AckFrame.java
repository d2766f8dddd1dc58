package DalmeLia;

/** A received ACK frame: acked ranges as lower/upper pairs, largest first, and the encoded ACK delay. */
class AckFrame
{

    long ranges[];
    long ackDelay;

    public AckFrame(long ranges[], long ackDelay)
    {
        this.ranges = ranges;
        this.ackDelay = ackDelay;
    }

    public long getLargestAcked()
    {
        return ranges[1];
    }

    // The delay is sent in microseconds shifted right by the exponent; returns milliseconds.
    public static long decodeAckDelay(long delay, int exponent)
    {
        return (delay << exponent) / 1000L;
    }
}
