package DalmeLia;

/** The session that a ConnectionPair holds. */
class SessionHandle
{
}
