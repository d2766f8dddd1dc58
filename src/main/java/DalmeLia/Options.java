package DalmeLia;

/**
 * The options of an action specification, handed through the schema builders.
 */
public class Options {
}
