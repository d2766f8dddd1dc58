package DalmeLia;

/**
 * Query expression of the query engine.
 */
public interface QueryExpression {
}
