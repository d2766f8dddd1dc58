package DalmeLia;

/**
 * An expression of a SQL statement.
 */
public interface Expression {

    /**
     * Returns the evaluation options of this expression.
     */
    int getOptions();

    /**
     * Tells whether the expression stands on its own, outside any enclosing expression.
     */
    boolean isStandalone();
}
