/*
 * Checks that findOperator returns the first operator from the configured list that appears in the
 * tuple, or null when none is configured or none appears. With <>>, @@ and ~= configured, @@ wins
 * even though ~= comes earlier in the tuple.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SqlCustomCompareFinderTest {

    @Test
    void firstConfiguredOperatorInTuple() throws Exception {
        SqlCustomCompareFinder finder = new SqlCustomCompareFinder();
        CompareContext context = new CompareContext(new Tuple("Title", "~=", "@@", "x"));
        assertNull(finder.findOperator(context));
        DialectSettings.instance.setStringArray(DialectOptions.SQLDialectCustomCompareOp, new String[] { "<>>", "@@", "~=" });
        try {
            assertEquals("@@", finder.findOperator(context));
            assertNull(finder.findOperator(new CompareContext(new Tuple("a", "=", "b"))));
        } finally {
            // The dialect settings are a shared instance, so the list is reset in finally.
            DialectSettings.instance.setStringArray(DialectOptions.SQLDialectCustomCompareOp, null);
        }
    }
}
