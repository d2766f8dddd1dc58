package DalmeLia;

/**
 * The value list of an IN.
 */
public class EmptyValue extends Condition {
    private final Condition[] items;

    public EmptyValue(Condition... items) {
        this.items = items;
    }

    public Condition[] getItems() {
        return items;
    }

    /**
     * A list has no single value.
     */
    @Override
    public Value getValue() {
        return Logic.UNKNOWN;
    }
}
