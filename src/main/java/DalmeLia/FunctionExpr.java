package DalmeLia;

/**
 * A function call in a SQL expression.
 */
public class FunctionExpr extends Condition {
    private final String name;

    public FunctionExpr(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A call has no value of its own until it is evaluated on a row.
     */
    @Override
    public Value getValue() {
        return Logic.UNKNOWN;
    }
}
