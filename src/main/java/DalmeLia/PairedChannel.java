/*
 * Object pair with its own inbound and outbound buffers, created empty and unfinished.
 */
package DalmeLia;

class PairedChannel extends ObjectPair {
	private DataBuffer inbox;
	private DataBuffer outbox;

	public boolean finished;

	public PairedChannel(Object a, Object b) {
		super(a, b);
		this.inbox = new DataBuffer();
		this.outbox = new DataBuffer();
		this.finished = false;
	}
}
