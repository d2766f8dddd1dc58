package DalmeLia;

import java.util.Vector;

/** A QUIC packet: its number, its size on the wire, its frames and whether it is in the application data space. */
class Packet
{

    final boolean applicationData;
    final int size;
    private long packetNumber;
    private Vector frames;

    public Packet(long packetNumber, boolean applicationData, int size)
    {
        this.packetNumber = packetNumber;
        this.applicationData = applicationData;
        this.size = size;
        frames = new Vector();
    }

    public long getPacketNumber()
    {
        return packetNumber;
    }

    public Vector getFrames()
    {
        return frames;
    }
}
