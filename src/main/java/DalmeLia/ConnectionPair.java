/*
 * Holds a session handle and a key handle together, both null at first.
 */
package DalmeLia;

class ConnectionPair
{
	public SessionHandle sessionHandle = null;
	public KeyHandle keyHandle = null;
}
