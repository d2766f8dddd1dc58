package DalmeLia;

/**
 * Schema group of the query engine.
 */
public interface SchemaGroup {
}
