package DalmeLia;

/**
 * Schema reference of the query engine.
 */
public interface SchemaReference {
}
