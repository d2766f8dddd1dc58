package DalmeLia;

/**
 * Schema entry of the query engine.
 */
public interface SchemaEntry {
}
