package DalmeLia;

/**
 * Data record of the query engine.
 */
public interface DataRecord {
}
