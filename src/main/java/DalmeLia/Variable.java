package DalmeLia;

/**
 * Variable of the query engine.
 */
public interface Variable {
}
