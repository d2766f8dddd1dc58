package DalmeLia;

/** A Pair under the name that PairedChannel uses. */
class ObjectPair extends Pair {
	public ObjectPair(Object first, Object second) {
		super(first, second);
	}
}
