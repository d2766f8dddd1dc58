package DalmeLia;

/**
 * The state an expression is evaluated in.
 */
public class EvalContext {
}
