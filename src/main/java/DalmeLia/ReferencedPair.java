/*
 * Pair of owner and references that also holds a Binding.
 */
package DalmeLia;

class ReferencedPair extends Pair {

	public ReferencedPair(Object owner, Object refs, Binding binding) {
		super(owner, refs);
		this.binding = binding;
	}

	private Binding binding;
}
