package DalmeLia;

/** Two objects held together. */
class Pair {
	protected Object first;
	protected Object second;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
