/*
 * Tracks sent packets and, when an ACK arrives, moves acknowledged packets out of the ordered sent
 * list, declares older ones lost by time or reorder distance, and reports both to the connection.
 * A packet must be recorded by onPacketSent before any ACK can match it. onAckReceived then calls
 * detectAcked, takes an RTT sample from the largest newly acked packet, and calls detectLost. The
 * sent list is shared state: ACK matching, loss detection, retransmit polling and frame-type
 * extraction all remove entries from it. detectAcked and detectLost each reuse one vector, so the
 * next call overwrites an earlier result.
 */
package DalmeLia;

import java.util.Vector;

class LossDetector
{

    /**
     * Unacknowledged packets keyed by packet number; the matching and loss walks start at first()
     * and treat the list as ascending.
     */
    SentPacketList sentPackets;
    /**
     * Starts at -1, so until an ACK arrives detectLost stops at the first packet numbered above -1
     * and declares nothing lost.
     */
    long largestAcked;
    long largestSent;
    /**
     * Earliest time at which a still-pending packet would pass the loss delay; detectLost
     * recomputes it, and 0 means none is pending.
     */
    long lossTime;
    long lastAckDelay;
    private TransportContext context;
    /**
     * Reused result vectors, cleared at the start of each detectAcked or detectLost call.
     */
    private Vector ackedPackets;
    private Vector lostPackets;

    public LossDetector(TransportContext context)
    {
        sentPackets = new SentPacketList();
        largestAcked = -1L;
        largestSent = -1L;
        lossTime = 0L;
        lastAckDelay = 0L;
        this.context = null;
        ackedPackets = new Vector();
        lostPackets = new Vector();
        this.context = context;
    }

    public void onPacketSent(Packet pkt)
    {
        long pktNum = pkt.getPacketNumber();
        SentPacket packetRec = new SentPacket(pkt, System.currentTimeMillis());
        sentPackets.put(pktNum, packetRec);
        // largestSent only grows, so a lower-numbered packet sent later never lowers it.
        if(pktNum > largestSent)
            largestSent = pktNum;
        // Only in-flight packets are reported to the connection; every packet still enters the
        // sent list for ACK matching.
        if(packetRec.inFlight)
        {
            if(packetRec.ackEliciting)
                lastAckDelay = packetRec.sentTime;
            context.connection.onPacketSent(packetRec);
        }
    }

    public boolean onAckReceived(AckFrame ack, long elapsedTime)
    {
        // Largest acked is raised before matching, so it can grow even when this ACK acknowledges
        // nothing new.
        long ackNum = ack.getLargestAcked();
        if(ackNum > largestAcked)
            largestAcked = ackNum;
        Vector newlyAckedPackets = detectAcked(ack);
        // With nothing newly acked there is no RTT sample, no loss check and no connection
        // notification; the method returns false.
        if(newlyAckedPackets.size() == 0)
            return false;
        // detectAcked appends in sent-list order, so the last element is the highest-numbered
        // newly acked packet.
        SentPacket largestNewlyAcked = (SentPacket)newlyAckedPackets.get(newlyAckedPackets.size() - 1);
        // An RTT sample is taken only when this ACK newly acknowledged its own largest number and
        // at least one newly acked packet was ack-eliciting.
        if(largestNewlyAcked.packetNumber == ack.getLargestAcked() && containsRetransmit(newlyAckedPackets))
        {
            int ackDelay = 0;
            // Ack delay counts only for application data: the encoded delay is decoded with the
            // connection's exponent and capped by the peer's max ack delay, so a decoded 40 with a
            // max of 25 gives 25.
            if(largestNewlyAcked.isApplicationData())
                ackDelay = (int)Math.min(AckFrame.decodeAckDelay(ack.ackDelay, context.connection.getAckDelayExponent()), context.connection.getPeerParameters().maxAckDelay);
            // The sample is elapsedTime minus the packet's send time, narrowed to int.
            context.rttStats.update((int)(elapsedTime - largestNewlyAcked.sentTime), ackDelay);
            if(context.connection.isDebugEnabled())
                context.connection.debug(context.rttStats.toString());
        }
        // Loss detection runs after acked packets are removed, so a packet acked here cannot also
        // be reported lost.
        Vector newlyLostPackets = detectLost();
        if(newlyLostPackets.size() > 0)
            context.connection.onPacketsLost(newlyLostPackets);
        // The connection hears about lost packets before acked ones.
        context.connection.onPacketsAcked(newlyAckedPackets);
        logAckState("On receive ACK", newlyAckedPackets, newlyLostPackets);
        return newlyAckedPackets.size() > 0;
    }

    public SentPacket pollNextRetransmit()
    {
        // Removes and returns the first ack-eliciting packet in list order; non-eliciting packets
        // are skipped and stay in the list, and null means none was found.
        for(OrderedList.Node pNode = sentPackets.first(); pNode != null; pNode = pNode.next)
        {
            SentPacket pr = (SentPacket)pNode.value;
            if(pr.ackEliciting)
            {
                sentPackets.remove(pNode);
                return pr;
            }
        }

        return null;
    }

    // Ranges are stored as lower/upper pairs; walks them from the last pair backwards.
    public Vector detectAcked(AckFrame ack)
    {
        // Clearing first means the returned vector holds only this ACK's matches.
        ackedPackets.clear();
        OrderedList.Node rNode = sentPackets.first();
        if(rNode == null)
            return ackedPackets;
        SentPacket pr = (SentPacket)rNode.value;
        // Example: ranges {5,7,1,3} with sent packets 2,3,4,6. Pair 1..3 takes 2 and 3. Packet 4
        // is then skipped to reach 6 for pair 5..7. Packet 4 stays unacked.
        for(int aIdx = ack.ranges.length - 2; rNode != null && aIdx >= 0;)
        {
            long rangeLower = ack.ranges[aIdx];
            long rangeUpper = ack.ranges[aIdx + 1];
            if(pr.packetNumber <= rangeUpper && pr.packetNumber >= rangeLower)
            {
                OrderedList.Node startNode = rNode;
                OrderedList.Node endNode = rNode;
                // Consumes consecutive packets up to the upper bound, advancing pr to the next
                // node's packet so the outer loop resumes there. At the list's end pr keeps its
                // last value and rNode becomes null.
                for(; rNode != null && pr.packetNumber <= rangeUpper; rNode = rNode.next)
                {
                    ackedPackets.add(pr);
                    endNode = rNode;
                    if(rNode.next != null)
                        pr = (SentPacket)rNode.next.value;
                }

                // The matched run is removed from the sent list as one block.
                sentPackets.removeRange(startNode, endNode);
                aIdx -= 2;
                continue;
            }
            // A packet above this range moves on to the next pair, which holds higher numbers; a
            // packet below it is skipped and left in the list.
            if(pr.packetNumber > rangeUpper)
                aIdx -= 2;
            else
                while(rNode != null && pr.packetNumber < rangeLower) 
                {
                    rNode = rNode.next;
                    if(rNode != null)
                        pr = (SentPacket)rNode.value;
                }
        }

        return ackedPackets;
    }

    // A packet at or below the largest acked one counts as lost once it is older than
    // the loss delay or at least three packet numbers behind.
    public Vector detectLost()
    {
        lostPackets.clear();
        lossTime = 0L;
        long baseDelay = 1L;
        byte REORDER_PACKET_THRESHOLD = 3;
        long TIME_THRESHOLD = 1L;
        // With a time threshold of 1, the loss delay is the larger of smoothed and latest RTT and
        // never less than 1; smoothed 80 and latest 95 give 95.
        baseDelay = Math.max(baseDelay, Math.max(context.rttStats.getSmoothedRtt(), context.rttStats.getLatestRtt()));
        long lossDelay = (long)((double)baseDelay * TIME_THRESHOLD);
        lossDelay = Math.max(lossDelay, 1L);
        // One clock read serves every packet, so all are judged against the same cutoff.
        long aTime = System.currentTimeMillis();
        for(OrderedList.Node rNode = sentPackets.first(); rNode != null;)
        {
            OrderedList.Node lostNode = rNode;
            SentPacket pr = (SentPacket)lostNode.value;
            // The next node is taken before any removal so the walk continues after the current
            // node is removed.
            rNode = rNode.next;
            // Packets above the largest acked number are neither lost nor given a loss timer, and
            // the ascending order lets the walk stop here.
            if(pr.packetNumber > largestAcked)
                break;
            // Example with largestAcked 10: packet 7 is lost by reorder distance (10 >= 7+3),
            // while packet 8 is lost only if it was sent at or before now minus the loss delay.
            if(pr.sentTime <= aTime - lossDelay || largestAcked >= pr.packetNumber + REORDER_PACKET_THRESHOLD)
            {
                sentPackets.remove(lostNode);
                lostPackets.add(pr);
                // The time test is checked first, so a packet meeting both conditions is logged as
                // a time loss.
                if(pr.sentTime <= aTime - lossDelay)
                {
                    if(context.connection.isTraceEnabled())
                        context.log("Packet lost detected: PktNum(" + pr.packetNumber + "), Reason: Time threshold exceed. SendTime(" + pr.sentTime + "), LossTime(" + (aTime - lossDelay) + ")");
                } else
                if(context.connection.isTraceEnabled())
                    context.log("Packet lost detected: PktNum(" + pr.packetNumber + "), Reason: Packet threshold exceed. CurrentAckedPacketNum(" + largestAcked + ")");
            } else
            if(lossTime == 0L)
                lossTime = pr.sentTime + lossDelay;
            else
                lossTime = Math.min(lossTime, pr.sentTime + lossDelay);
        }

        return lostPackets;
    }

    public boolean hasUnacked()
    {
        return sentPackets.first() != null;
    }

    public Vector takePacketsForFrame(long frameType)
    {
        // Removes and returns every unacked packet carrying a typed frame of the given type; a
        // packet with several matching frames is taken once because of the break.
        Vector matchingPackets;
        matchingPackets = new Vector();
        OrderedList.Node rNode = sentPackets.first();
        while(rNode != null) 
        {
            OrderedList.Node currNode = rNode;
            // Advancing before any removal keeps the walk going after currNode is removed.
            rNode = rNode.next;
            SentPacket pktRec = (SentPacket)currNode.value;
            Vector frames = pktRec.getPacket().getFrames();
            for(int fIdx = 0; fIdx < frames.size(); fIdx++)
            {
                Frame frame = (Frame)frames.get(fIdx);
                if(frame instanceof TypedFrame && ((TypedFrame)frame).type == frameType)
                {
                    matchingPackets.add(pktRec);
                    sentPackets.remove(currNode);
                    break;
                }
            }

        }
        return matchingPackets;
    }

    private boolean containsRetransmit(Vector packets)
    {
        // True when any packet is ack-eliciting; an empty vector gives false.
        for(int pIdx = 0; pIdx < packets.size(); pIdx++)
            if(((SentPacket)packets.get(pIdx)).ackEliciting)
                return true;

        return false;
    }

    private void logAckState(String eventName, Vector ackedList, Vector lostList)
    {
        // Returns before building any strings when tracing is off.
        if(!context.connection.isTraceEnabled())
            return;
        String logMsg = eventName + ", Acked Packets: [" + describePackets(ackedList);
        logMsg += "], Loss Packets: [" + describePackets(lostList);
        // The unacked list is read after acked and lost packets have been removed from it.
        logMsg += "], UnAcked Packets: [" + describePackets(sentPackets.toVector());
        logMsg += "]";
        context.log(logMsg);
    }

    private String describePackets(Vector packets)
    {
        // Null and empty both print EMPTY; otherwise packet numbers are comma-joined, for example
        // 3,4,7.
        if(packets == null || packets.size() == 0)
            return "EMPTY";
        String output = "";
        for(int pIdx = 0; pIdx < packets.size(); pIdx++)
        {
            SentPacket pkt = (SentPacket)packets.get(pIdx);
            if(pIdx > 0)
                output += ",";
            output += pkt.packetNumber;
        }

        return output;
    }
}
