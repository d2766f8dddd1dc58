package DalmeLia;

/**
 * A rewrite of the function calls it matches.
 */
public interface Rule {
    /**
     * Tells whether apply can rewrite this call.
     */
    boolean matches(FunctionExpr function);

    /**
     * Returns the condition that replaces a call that matches accepted. It may throw.
     */
    Condition apply(FunctionExpr function) throws Exception;
}
