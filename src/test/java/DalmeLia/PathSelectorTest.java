/*
 * Checks that PathSelector.select returns the greatest value of a range under the scope's
 * ordering. It compares numbers across INTEGER and BIGINT and strings either naturally or ignoring
 * case, skips nulls, and gives null for an empty range.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class PathSelectorTest {

    /**
     * Wraps each value in a QueryValue of the same SQL type, so one call builds a range of a
     * single type.
     */
    private static QueryRange range(int type, Object... values) {
        return new QueryRange(Arrays.stream(values).map(v -> new QueryValue(type, v)).toList());
    }

    @Test
    void endsHoldingTheGreatest() throws Exception {
        EvaluationScope natural = new EvaluationScope(EvaluationScope.NATURAL);
        assertEquals(12L, new PathSelector(natural, null, new QueryRange(List.of(new QueryValue(Types.INTEGER, 3),
                new QueryValue(Types.BIGINT, 12L), new QueryValue(Types.INTEGER, 7)))).select());
        // Natural order ranks upper-case C below every lower-case letter, so b wins; ignoring
        // case, C is the greatest.
        assertEquals("b", new PathSelector(natural, null, range(Types.VARCHAR, "b", "C", "a")).select());
        assertEquals("C", new PathSelector(new EvaluationScope(EvaluationScope.IGNORE_CASE), null,
                range(Types.VARCHAR, "b", "C", "a")).select());
        assertNull(new PathSelector(natural, null, range(Types.VARCHAR)).select());
        // A null at the start or in the middle is not compared, so 4 still wins.
        assertEquals(4, new PathSelector(natural, null, range(Types.INTEGER, null, 4, 2)).select());
        assertEquals(4, new PathSelector(natural, null, range(Types.INTEGER, 4, null, 2)).select());
    }
}
