package DalmeLia;

/**
 * The capability flags of a writable column.
 */
public class ColumnCapability {
    public final Integer flags;

    public ColumnCapability(int flags) {
        this.flags = flags;
    }
}
