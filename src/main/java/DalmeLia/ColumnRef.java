package DalmeLia;

/**
 * A reference to a column.
 */
public interface ColumnRef {
    /**
     * Gives the item this reference points at: the referenced column.
     */
    Item getColumn();
}
