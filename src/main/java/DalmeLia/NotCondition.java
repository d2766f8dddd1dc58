package DalmeLia;

/**
 * A NOT node of a SQL condition tree.
 */
public abstract class NotCondition extends Condition {
    private Condition operand;

    public NotCondition() {
    }

    public NotCondition(Condition operand) {
        this.operand = operand;
    }

    // The condition the NOT applies to.
    public Condition getOperand() {
        return operand;
    }
}
