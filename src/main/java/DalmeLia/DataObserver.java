package DalmeLia;

/**
 * Data observer of the query engine.
 */
public interface DataObserver {
}
