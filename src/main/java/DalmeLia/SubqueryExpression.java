package DalmeLia;

/**
 * A sub-query used as an expression.
 */
public class SubqueryExpression implements Expression {
    private final boolean standalone;

    /**
     * @param standalone whether the sub-query refers to no column of an enclosing query
     */
    public SubqueryExpression(boolean standalone) {
        this.standalone = standalone;
    }

    @Override
    public int getOptions() {
        return 0;
    }

    @Override
    public boolean isStandalone() {
        return standalone;
    }
}
