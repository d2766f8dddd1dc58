/*
 * Holds the shared TRUE, FALSE and UNKNOWN truth values of SQL, all typed java.sql.Types.BOOLEAN,
 * with UNKNOWN carrying null.
 */
package DalmeLia;

import java.sql.Types;

/**
 * The three values of SQL logic.
 */
public final class Logic {
    public static final Value TRUE = new Value(Types.BOOLEAN, Boolean.TRUE);
    public static final Value FALSE = new Value(Types.BOOLEAN, Boolean.FALSE);
    public static final Value UNKNOWN = new Value(Types.BOOLEAN, null);

    private Logic() {
    }
}
