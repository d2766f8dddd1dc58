package DalmeLia;

/** The sent packets not yet acked or lost, by packet number. */
class SentPacketList extends OrderedList
{
}
