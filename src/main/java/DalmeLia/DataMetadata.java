package DalmeLia;

/**
 * Data metadata of the query engine.
 */
public interface DataMetadata {
}
