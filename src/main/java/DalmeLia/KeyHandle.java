package DalmeLia;

/** The key that a ConnectionPair holds. */
class KeyHandle
{
}
