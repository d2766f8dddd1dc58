package DalmeLia;

/**
 * A pair of a key and a node.
 */
public interface NodePair<K, V> {
}
