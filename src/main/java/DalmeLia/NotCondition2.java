/*
 * Logical NOT over a single NotCondition operand that also carries an optional column reference.
 * Evaluation uses three-valued logic: a null operand gives UNKNOWN, a value equal to TRUE gives
 * FALSE, and any other non-null value gives TRUE. setContext must run before evaluation, because
 * the stored context is used in the comparison.
 */
package DalmeLia;

/**
 * Logical NOT condition.
 */
public class NotCondition2 extends UnaryCondition implements ColumnCondition, Expression {
    private boolean nullMatches;
    private NotCondition operand;
    private ColumnRef columnRef;
    private EvalContext context;

    /**
     * Constructs object.
     */
    public NotCondition2(NotCondition operand, Expression parent, ColumnRef columnRef, boolean nullMatches) {
        super("NOT", parent);
        this.nullMatches = nullMatches;
        // The operand is registered with the base class and also kept in a typed field so
        // getCondition can return it.
        addOperand(operand);

        this.operand = operand;
        this.columnRef = columnRef;
    }

    @Override
    public ColumnRef getColumnRef() {
        return columnRef;
    }

    @Override
    public Condition getCondition() {
        return operand;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContext(EvalContext context) throws Exception {
        super.setContext(context);
        this.context = context;

        Expression parent = getParent();
        if (parent != null) {
            // Options are copied from the parent, if there is one, each time the context is set.
            setOptions(parent.getOptions());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Value applyOperator(Value left) {
        if (left.isNull()) {
            return Logic.UNKNOWN;
        }

        // The comparison uses the context saved by setContext, so it is still null if setContext
        // has not been called.
        return (left.compareTo(Logic.TRUE, context) == 0) ? Logic.FALSE : Logic.TRUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isBoolean() {
        return true;
    }

    @Override
    public boolean acceptsNull() {
        // nullMatches can only widen the base class's answer, turning false into true.
        return super.acceptsNull() || this.nullMatches;
    }

    @Override
    public boolean hasColumnRef() {
        return (this.columnRef != null || super.hasColumnRef());
    }

    @Override
    public String getColumnName() {
        // Returns null when there is no column reference or when the reference has no column.
        return (this.columnRef == null) ? null : ((this.columnRef.getColumn() == null) ? null : this.columnRef.getColumn().getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Value evaluate(Value left) {
        return applyOperator(left);
    }

}
