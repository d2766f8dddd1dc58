/*
 * Builds a comparison whose operator is always Operator.NOT_IN.
 */
package DalmeLia;

/**
 * A NOT IN comparison.
 */
public class NotInCondition extends ComparisonCondition {
    public NotInCondition(Condition left, Condition right) {
        super(left, Operator.NOT_IN, right);
    }
}
