package DalmeLia;

/**
 * Schema container of the query engine.
 */
public interface SchemaContainer {
}
