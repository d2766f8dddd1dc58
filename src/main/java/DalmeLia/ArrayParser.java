package DalmeLia;

/**
 * The parser of date and time values.
 */
class ArrayParser implements Parser {
}
