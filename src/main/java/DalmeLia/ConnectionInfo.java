package DalmeLia;

/**
 * What the code reads of a connection: its settings by name.
 */
public interface ConnectionInfo {
    String get(String name);

    String getProperty(String name);

    boolean isEmpty();
}
