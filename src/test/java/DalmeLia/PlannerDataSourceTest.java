/*
 * Builds the Planner schema from the test server and checks its column rows. The checks cover the
 * columns each table exposes, names such as createdBy_user_id that join nested property names with
 * underscores, and key, read-only, filter and capability flags. They also cover internal column
 * names and operators, and that the Labels column follows IncludeLabels.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class PlannerDataSourceTest extends StandInTests {
    // Builds the schema from the stand-in; the column rows by "Table.Column".
    static Map<String, RowData> schema(String includeLabels) {
        PlannerConnector connection = new PlannerConnector();
        connection.set("AzureEndpointURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        connection.set("IncludeLabels", includeLabels);
        ActionParameters options = new ActionParameters();
        options.set("connection", connection);
        new PlannerDataSource().buildSchema(options);
        // A LinkedHashMap keeps the rows in schema order, which columnsOf and the exact list
        // comparisons rely on.
        Map<String, RowData> columns = new LinkedHashMap<String, RowData>();
        for (RowData row : options.getRows())
            assertNull(columns.put(row.getValue("TableName") + "." + row.getValue("ColumnName"), row));
        return columns;
    }

    /**
     * Collects, in schema order, the column names of one table by stripping the "Table." prefix
     * from matching keys.
     */
    static List<String> columnsOf(Map<String, RowData> schema, String table) {
        List<String> names = new ArrayList<String>();
        for (String name : schema.keySet())
            if (name.startsWith(table + "."))
                names.add(name.substring(table.length() + 1));
        return names;
    }

    @Test
    void schemaHasTheColumnsOfEachPlannerTable() {
        Map<String, RowData> schema = schema("true");
        List<String> tasks = columnsOf(schema, "Tasks");
        // Besides the Graph properties, Tasks carries the added columns TaskId, UserId, Etag,
        // GroupId and Labels.
        assertTrue(tasks.containsAll(List.of("id", "title", "planId", "createdBy_application_displayName", "createdBy_user_id",
                "details_id", "TaskId", "UserId", "Etag", "GroupId", "Labels")), tasks.toString());
        assertEquals("details", schema.get("Tasks.details_id").getValue("other:navproperty"));
        assertEquals("true", schema.get("Tasks.TaskId").getValue("IsKey"));
        // UserId is an extra column whose data comes from the internal column createdBy_user_id,
        // while TaskId is flagged as the key.
        assertEquals("createdBy_user_id", schema.get("Tasks.UserId").getValue("other:internalcolumnname"));
        assertEquals("=, IN, IS_NOT", schema.get("Tasks.planId").getValue("other:supportedoperators"));
        assertEquals("Edm.DateTimeOffset", schema.get("Tasks.dueDateTime").getValue("DataTypeName"));
        // TaskAssignments and GroupMembers have fixed column lists, checked in order;
        // GroupMembers.GroupId maps to CData.GroupId.
        assertEquals(List.of("PlanId", "BucketId", "TaskId", "AssignedToUser", "AssignedByUserId", "AssignedByUserName",
                "AssignedDateTime", "OrderHint"), columnsOf(schema, "TaskAssignments"));
        assertEquals(List.of("GroupId", "MemberId"), columnsOf(schema, "GroupMembers"));
        assertEquals("CData.GroupId", schema.get("GroupMembers.GroupId").getValue("other:internalcolumnname"));
        assertTrue(columnsOf(schema, "TaskDetails").containsAll(List.of("isChecked", "checklist_lastModifiedBy_user_id",
                "CheckListId", "PlanId")));
        assertTrue(columnsOf(schema, "Plans").containsAll(List.of("container_containerId", "GroupId", "PlanId")));
        assertEquals("true", schema.get("Users.id").getValue("IsKey"));
        // These read-only columns carry no ColumnCapabilities at all. Tasks.id is read-only with
        // capabilities 0, and Groups.displayName is writable with 7.
        for (String view : new String[] { "Users.displayName", "TaskAssignments.TaskId" }) {
            assertEquals("true", schema.get(view).getValue("IsReadOnly"));
            assertNull(schema.get(view).getValue("ColumnCapabilities"));
        }
        assertEquals("7", schema.get("Groups.displayName").getValue("ColumnCapabilities"));
        assertEquals("false", schema.get("Groups.displayName").getValue("IsReadOnly"));
        assertEquals("0", schema.get("Tasks.id").getValue("ColumnCapabilities"));
        assertEquals("true", schema.get("Tasks.id").getValue("IsReadOnly"));
        assertEquals("false", schema.get("Plans.title").getValue("other:supportsfilter"));
        // Rebuilding with IncludeLabels false drops the Labels column from Tasks.
        assertFalse(columnsOf(schema("false"), "Tasks").contains("Labels"));
    }
}
