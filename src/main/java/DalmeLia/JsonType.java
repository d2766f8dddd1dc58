package DalmeLia;

/**
 * The JSON type a JsonBuilder writes a value as.
 */
public enum JsonType {
    STRING
}
