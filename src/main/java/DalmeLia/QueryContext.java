package DalmeLia;

import java.util.Hashtable;

/**
 * The state of a running query, shared by its parts.
 */
public class QueryContext {
    private final Hashtable<String, Object> stateStore = new Hashtable<>();

    public Hashtable<String, Object> getStateStore() {
        return stateStore;
    }
}
