package DalmeLia;

/**
 * The inputs and outputs of an operation.
 */
public class ActionParameters extends RequestContext {
}
