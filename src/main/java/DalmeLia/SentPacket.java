package DalmeLia;

/** A packet as the loss detector keeps it once sent (RFC 9002, 2). */
class SentPacket
{

    long packetNumber;
    long sentTime;
    boolean inFlight;
    boolean ackEliciting;
    private Packet packet;

    public SentPacket(Packet packet, long sentTime)
    {
        this.packet = packet;
        this.sentTime = sentTime;
        packetNumber = packet.getPacketNumber();
        // PADDING keeps a packet in flight; ACK and CONNECTION_CLOSE do not ask for an ACK.
        for(int fIdx = 0; fIdx < packet.getFrames().size(); fIdx++)
        {
            int type = ((Frame)packet.getFrames().get(fIdx)).type;
            if(type == 0x00)
                inFlight = true;
            else
            if(type != 0x02 && type != 0x03 && type != 0x1c && type != 0x1d)
                ackEliciting = true;
        }

        inFlight |= ackEliciting;
    }

    public Packet getPacket()
    {
        return packet;
    }

    public boolean isApplicationData()
    {
        return packet.applicationData;
    }
}
