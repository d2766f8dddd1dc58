package DalmeLia;

/**
 * A node of a SQL condition or expression tree.
 */
public abstract class Condition {

    /**
     * Returns the value of this node in the current evaluation.
     */
    public abstract Value getValue();
}
