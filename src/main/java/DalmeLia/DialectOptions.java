package DalmeLia;

/**
 * The options of a SQL dialect.
 */
public enum DialectOptions {
    SQLDialectCustomCompareOp
}
