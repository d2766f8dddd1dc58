package DalmeLia;

/**
 * A connection as a query reads it: its settings and the schema of its tables.
 */
public interface Connection extends ConnectionHandle {
    String getSetting(String name);

    // The table with its columns, or null when the connection has not read its schema.
    EntityTable getTable(String name);
}
