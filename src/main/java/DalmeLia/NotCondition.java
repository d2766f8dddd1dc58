package DalmeLia;

/**
 * A NOT node of a SQL condition tree.
 */
public abstract class NotCondition extends Condition {
}
