package DalmeLia;

/**
 * Node key of the query engine.
 */
public interface NodeKey {
}
