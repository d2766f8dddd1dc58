package DalmeLia;

/**
 * An AND of two conditions.
 */
public class AndCondition extends Condition {
    private final Condition left;
    private final Condition right;

    public AndCondition(Condition left, Condition right) {
        this.left = left;
        this.right = right;
    }

    public Condition getLeft() {
        return left;
    }

    public Condition getRight() {
        return right;
    }

    /**
     * Its operands are valued on a row, not here.
     */
    @Override
    public Value getValue() {
        return Logic.UNKNOWN;
    }
}
