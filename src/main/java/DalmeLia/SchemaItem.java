package DalmeLia;

/**
 * Schema item of the query engine.
 */
public interface SchemaItem {
}
