package DalmeLia;

/**
 * A condition that may stand for a column.
 */
public interface ColumnCondition {
    ColumnRef getColumnRef();

    Condition getCondition();

    String getColumnName();

    /**
     * Tells whether this condition stands for a column, as the type allows.
     */
    boolean hasColumnRef();
}
