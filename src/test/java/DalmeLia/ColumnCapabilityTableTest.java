/*
 * Checks that a column listed for its table gets capability "7" and is writable, while an unlisted
 * column gets "0" and is read-only. The first result is read from the ActionParameters passed in,
 * the second from the RequestContext the call returns for the same parameters.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColumnCapabilityTableTest {

    @Test
    void listedColumnsAreWritableOthersReadOnly() {
        ActionParameters params = new ActionParameters();
        ColumnCapabilityTable.applyColumnCapabilities("GROUPMEMBERS", "groupId", params);
        assertEquals("7", params.get("ColumnCapabilities"));
        assertEquals("false", params.get("IsReadOnly"));

        RequestContext other = ColumnCapabilityTable.applyColumnCapabilities("Tasks", "Id", params);
        assertEquals("0", other.get("ColumnCapabilities"));
        assertEquals("true", other.get("IsReadOnly"));
    }
}
