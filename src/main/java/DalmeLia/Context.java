package DalmeLia;

/**
 * The runtime context a component reports to.
 */
public class Context {
    public ContextLogger logger = new ContextLogger();
}
