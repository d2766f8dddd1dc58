/*
 * Drives a DelegatingResultSet over a two-row ResultSetCore, checking movement, typed reads and
 * the row handler. The handler receives the new row index after each successful move, so the
 * recorded list shows which moves counted.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DelegatingResultSetTest {

    @Test
    void movesAndReadsThroughCore() throws Exception {
        Item[] columns = { new Item("Id", Types.INTEGER, true), new Item("Name", Types.VARCHAR, true) };
        DelegatingResultSet rs = new DelegatingResultSet(new ResultSetCore(columns,
                new ArrayList<>(List.of(new Object[] { "1", "a" }, new Object[] { 2L, "b" }))));
        List<Integer> visited = new ArrayList<>();
        rs.setRowHandler(visited::add);
        assertEquals(2, rs.getRowCount());
        assertSame(columns, rs.getColumns());
        assertTrue(rs.next());
        // The stored "1" comes back as Integer 1 because the column is INTEGER, and read as
        // VARCHAR it comes back as text; the Long 2 below is likewise read as Integer 2.
        assertEquals(1, rs.getValue(0));
        assertEquals("1", rs.getValue(0, Types.VARCHAR));
        assertTrue(rs.next());
        assertEquals(2, rs.getValue(0));
        assertEquals("b", rs.getValue(1));
        assertFalse(rs.next());
        // A failed next leaves the index one past the last row, at 2, and calls no handler;
        // previous then lands on row 1.
        assertEquals(2, rs.getRowIndex());
        assertTrue(rs.previous());
        assertFalse(rs.moveTo(-5));
        assertTrue(rs.moveTo(0));
        // next to 0, next to 1, previous to 1 and moveTo(0); the failed next and moveTo(-5) add
        // nothing.
        assertEquals(List.of(0, 1, 1, 0), visited);
        rs.close();
        assertFalse(rs.next());
    }
}
