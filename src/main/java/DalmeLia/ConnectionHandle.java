package DalmeLia;

/**
 * The connection an operation runs on, handed to it under "connection".
 */
public interface ConnectionHandle extends ConnectionInfo {
    // What the connection keeps between its queries.
    SessionCache getCache();
}
