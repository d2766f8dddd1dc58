package DalmeLia;

/**
 * Data model of the query engine.
 */
public interface DataModel {
}
