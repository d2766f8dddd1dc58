/*
 * Checks PlannerScriptCatalog lookups. The planner catalog finds scripts by names in any letter
 * case, lists 17 names in upper case and holds one metadata entry. A catalog named outside the
 * known set holds no scripts and no metadata.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlannerScriptCatalogTest {

    @Test
    void plannerCatalogFindsScriptsInAnyCase() {
        PlannerScriptCatalog catalog = PlannerScriptCatalog.forPlanner();
        assertTrue(catalog.getScript("sys_data.rsd").contains("title=\"sys_data\""));
        assertTrue(catalog.hasScript("Sys_Tables.RSD"));
        assertFalse(catalog.hasScript("nosuch.rsd"));
        // An empty name gives null rather than matching some script.
        assertNull(catalog.getScript(""));
        List<String> names = Arrays.asList(catalog.getScriptNames());
        assertEquals(17, names.size());
        assertTrue(names.containsAll(List.of("SYS_DATA.RSD", "GROUPMEMBERSINTERNAL.RSD", "GETOAUTHACCESSTOKEN.RSB")));
        assertEquals(1, catalog.getMetadata().size());
        // The metadata entry is a flat array: a kind first, then pairs of property name and value,
        // here the title and the internal, insert, update and delete flags.
        assertArrayEquals(new String[] { "VIEW", "title", "GroupMembersInternal", "other:isinternal", "true",
                "other:isInsertable", "false", "other:isUpdateable", "false", "other:isDeletable", "false" },
                catalog.getMetadata().get(0));
    }

    @Test
    void unknownCatalogIsEmpty() {
        // The known-name check ignores case too, so a mixed-case spelling counts as known.
        assertTrue(PlannerScriptCatalog.isKnownCatalog("microsoftPLANNER"));
        assertFalse(PlannerScriptCatalog.isKnownCatalog("Other"));
        PlannerScriptCatalog catalog = PlannerScriptCatalog.forName("Other");
        assertEquals(0, catalog.getScriptNames().length);
        assertFalse(catalog.hasScript("sys_data.rsd"));
        assertTrue(catalog.getMetadata().isEmpty());
    }
}
