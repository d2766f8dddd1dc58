package DalmeLia;

/**
 * The run a row source belongs to.
 */
public interface ExecutionContext {
}
