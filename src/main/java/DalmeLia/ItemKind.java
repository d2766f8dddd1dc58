package DalmeLia;

/**
 * The kind of select items asked for.
 */
public enum ItemKind {
    COLUMN
}
