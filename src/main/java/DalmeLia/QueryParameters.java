package DalmeLia;

/**
 * Query parameters of the query engine.
 */
public interface QueryParameters {
}
