package DalmeLia;

/**
 * A comparison of two operands, such as a column (ListValue) with a value (ValueExpression) or a value list
 * (EmptyValue).
 */
public class ComparisonCondition extends Condition {
    private final Condition left;
    private final Operator operator;
    private final Condition right;

    public ComparisonCondition(Condition left, Operator operator, Condition right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Condition getLeft() {
        return left;
    }

    public Operator getOperator() {
        return operator;
    }

    public Condition getRight() {
        return right;
    }

    // The name of the column it compares, the left operand before the right; null when it compares none.
    public String getColumnName() {
        if (left instanceof ListValue) {
            return ((ListValue) left).getName();
        }
        return right instanceof ListValue ? ((ListValue) right).getName() : null;
    }

    /**
     * Its operands are valued on a row, not here.
     */
    @Override
    public Value getValue() {
        return Logic.UNKNOWN;
    }
}
