/*
 * Checks that resolving columns looks up the catalog, schema and table of the session's sort order
 * in the item source. Only items flagged true are kept, in source order, so Etag is dropped.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class ItemResolverTest {

    @Test
    void visibleColumnsOfCurrentTable() throws Exception {
        Session session = new Session(TimeZone.getDefault(), Locale.ROOT);
        session.setSortOrder(new SortOrder("cat", "dbo", "Tasks"));
        // Any other table yields no items, so a wrong lookup shows up as an empty list.
        ItemSource source = (catalog, schema, table) -> "cat.dbo.Tasks".equals(catalog + "." + schema + "." + table)
                ? List.of(new Item("Id", Types.VARCHAR, true), new Item("Etag", Types.VARCHAR, false), new Item("Title", Types.VARCHAR, true))
                : List.of();
        ResultList<FunctionExpr> items = new ItemResolver().resolveItems(ItemKind.COLUMN, source, session);
        assertEquals(2, items.size());
        assertEquals("Id", items.get(0).getName());
        assertEquals("Title", items.get(1).getName());
    }
}
