package DalmeLia;

/** The binding that a ReferencedPair keeps with its owner and references. */
class Binding {
}
