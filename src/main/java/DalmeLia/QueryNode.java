package DalmeLia;

/**
 * Query node of the query engine.
 */
public interface QueryNode {
}
