/*
 * Checks that PlannerRowFilter passes every row into the output list while no listener is set.
 * Once a listener is set, it adds only the rows the listener reports as MATCHED. The RowSource
 * given to the filter returns the row it is handed, and null for its context and schema.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class PlannerRowFilterTest {
    @Test
    void passesOnTheRowsTheListenerMatches() throws Exception {
        PlannerRowFilter filter = new PlannerRowFilter(new RowSource() {
            public Row fetch(Row currentRow, Row channel) {
                return currentRow;
            }

            public ExecutionContext getExecutionContext() {
                return null;
            }

            public Row getSchema() {
                return null;
            }
        });
        List<Row> rows = List.of(new Row(0, Map.of("id", "t1")), new Row(1, Map.of("id", "t2")));
        List<Row> out = new ArrayList<Row>();
        for (Row row : rows)
            filter.process(row, null, out);
        assertEquals(rows, out);

        out.clear();
        // The listener tests the id value, so t1 gives NOT_MATCHED and t2 gives MATCHED; process
        // returns false and then true, and out keeps only the t2 row.
        filter.setListener(row -> "t2".equals(row.getValue("id")) ? MatchResult.MATCHED : MatchResult.NOT_MATCHED);
        assertEquals(List.of(false, true), List.of(filter.process(rows.get(0), null, out), filter.process(rows.get(1), null, out)));
        assertEquals(List.of(rows.get(1)), out);
    }
}
