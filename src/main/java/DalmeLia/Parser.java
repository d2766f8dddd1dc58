package DalmeLia;

/**
 * Reads the values of a kind of SQL type.
 */
interface Parser {
}
