package DalmeLia;

/**
 * A literal value in a SQL condition.
 */
public class ValueExpression extends Condition {
    private final Value value;

    public ValueExpression(Value value) {
        this.value = value;
    }

    @Override
    public Value getValue() {
        return value;
    }
}
