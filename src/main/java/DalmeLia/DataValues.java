package DalmeLia;

import java.sql.Types;

/**
 * Shared data values.
 */
public final class DataValues {
    /** The value of an empty input. */
    public static final Value EMPTY = new Value(Types.NULL, null);

    private DataValues() {
    }
}
