package DalmeLia;

/**
 * The comparison operators a column supports in a WHERE clause, comma separated.
 */
public class OperatorSet {
    public String operators;

    public OperatorSet(String operators) {
        this.operators = operators;
    }
}
