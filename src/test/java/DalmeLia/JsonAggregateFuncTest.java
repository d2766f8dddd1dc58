/*
 * Evaluates JSON functions over a text column one row at a time: extract by path, plus count, sum,
 * min and max over an array. Count includes "x", while the numeric functions skip it. Parsed
 * documents are cached per row and column in the query's state store.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Map;
import org.junit.jupiter.api.Test;

class JsonAggregateFuncTest {
    private final Query query = new Query();

    private Object eval(String name, String path, int rowIndex, String json) throws Exception {
        // Each call builds a fresh function, but all of them share one Query, so its state store
        // persists between calls.
        CountFunction call = new CountFunction(name, new FieldRef("T", "doc"), new Value(Types.VARCHAR, path));
        return new JsonAggregateFunc(call, name, query, null, new Settings()).evaluate(new Row(rowIndex, Map.of("doc", json)));
    }

    @Test
    void functionsOverRows() throws Exception {
        String doc = "{\"items\":[3,1.5,\"x\",10],\"o\":{\"k\":[7,8]}}";
        assertEquals(8, eval("JSON_EXTRACT", "$.o.k[1]", 0, doc));
        assertEquals("[7,8]", eval("JSON_EXTRACT", "$.o.k", 0, doc));
        assertEquals(4, eval("JSON_COUNT", "$.items", 0, doc));
        // 3 + 1.5 + 10 = 14.5, and the function returns a BigDecimal.
        assertEquals(new BigDecimal("14.5"), eval("JSON_SUM", "$.items", 0, doc));
        assertEquals(new BigDecimal("1.5"), eval("json_min", "$.items", 0, doc));
        assertEquals(new BigDecimal("10"), eval("JSON_MAX", "$.items", 0, doc));
        // An empty document gives the shared EMPTY value, not zero.
        assertSame(DataValues.EMPTY, eval("JSON_SUM", "$.items", 1, ""));
        assertEquals(new BigDecimal("2"), eval("JSON_SUM", "$.items", 2, "{\"items\":[2]}"));
    }

    @Test
    void parsedOncePerRowAndColumn() throws Exception {
        assertEquals(1, eval("JSON_COUNT", "$.a", 5, "{\"a\":[1]}"));
        // same row of the same column: the parsed text of the row is reused
        assertEquals(1, eval("JSON_COUNT", "$.a", 5, "{\"a\":[1,2]}"));
        // Row 6 is parsed afresh, yet the store still has one entry for the column.
        assertEquals(2, eval("JSON_COUNT", "$.a", 6, "{\"a\":[1,2]}"));
        assertEquals(1, query.getContext().getStateStore().size());
    }
}
