package DalmeLia;

/**
 * The context an event happens in.
 */
public class Context {
}
