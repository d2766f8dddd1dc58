package DalmeLia;

/**
 * A condition with one operand, evaluated from the operand's value.
 */
public abstract class UnaryCondition extends Condition implements Expression {
    private final String operator;
    private final Expression parent;
    private Condition operand;
    private int options;

    protected UnaryCondition(String operator, Expression parent) {
        this.operator = operator;
        this.parent = parent;
    }

    protected void addOperand(Condition operand) {
        this.operand = operand;
    }

    public Expression getParent() {
        return parent;
    }

    @Override
    public int getOptions() {
        return options;
    }

    protected void setOptions(int options) {
        this.options = options;
    }

    @Override
    public boolean isStandalone() {
        return parent == null;
    }

    public boolean isBoolean() {
        return false;
    }

    /**
     * Hands the context on to a unary operand.
     */
    public void setContext(EvalContext context) throws Exception {
        if (operand instanceof UnaryCondition) {
            ((UnaryCondition) operand).setContext(context);
        }
    }

    /**
     * A NULL operand gives UNKNOWN, so a unary condition does not accept NULL by itself.
     */
    public boolean acceptsNull() {
        return false;
    }

    public boolean hasColumnRef() {
        return operand instanceof ColumnCondition && ((ColumnCondition) operand).hasColumnRef();
    }

    @Override
    public Value getValue() {
        return evaluate(operand.getValue());
    }

    protected abstract Value applyOperator(Value operand);

    protected abstract Value evaluate(Value operand);

    @Override
    public String toString() {
        return operator + " (" + operand + ")";
    }
}
