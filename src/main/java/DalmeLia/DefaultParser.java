package DalmeLia;

/**
 * The parser of all other values.
 */
class DefaultParser implements Parser {
}
