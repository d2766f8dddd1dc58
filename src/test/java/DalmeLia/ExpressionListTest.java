/*
 * Exercises ExpressionList as a list of columns and options with an optional alias and listeners.
 * Columns and options both count as items, the text joins their names unless an alias is set, and
 * reset empties both the items and the listeners.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ExpressionListTest {

    @Test
    void columnsOptionsAliasAndEvents() {
        ExpressionList list = new ExpressionList();
        list.addColumn("Id", Types.VARCHAR, 36, 0);
        list.addOption("Verbose", true);
        list.addColumn("Count", Types.INTEGER, 4, 0, true, "how many");
        assertEquals(3, list.size());
        assertEquals("Verbose", list.getField(1).getText());
        // Indexes run from 0 to size - 1, so index 3 is past the end and gives null.
        assertNull(list.getItem(3));
        // 36 + 4 from the two columns; the option adds nothing to the total.
        assertEquals(40, list.getTotalSize());
        assertEquals("Id, Verbose, Count", list.getText());
        list.setAlias("cols");
        assertEquals("cols", list.getText());

        List<String> seen = new ArrayList<>();
        list.addListener((event, p0, p1, p2, p3, p4, context) -> seen.add(event.getName() + p0 + p1 + p2 + p3 + p4));
        list.notifyListeners(new Event("changed"), 1, "x", 2, 3, 4, new Context());
        assertEquals(List.of("changed1x234"), seen);

        // After reset the listener is no longer called, the items are gone and the alias no longer
        // applies, so the text is empty.
        list.reset();
        list.notifyListeners(new Event("after"), 0, "", 0, 0, 0, null);
        assertEquals(1, seen.size());
        assertEquals(0, list.size());
        assertEquals("", list.getText());
    }
}
