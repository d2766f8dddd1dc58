/*
 * Checks which parent-table joins QueryFilterBuilder produces for each table, depending on the
 * WHERE clause and the connection settings. The joins helper renders each JoinFilter as its raw
 * SQL when that is set, or else as column=parentTable.parentColumn. It joins them with semicolons,
 * so an empty string means no join.
 */
package DalmeLia;

import static DalmeLia.Where.eq;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class QueryFilterBuilderTest {
    /**
     * Each set call on these settings changes what later joins calls in the same test return, so
     * the order of steps matters.
     */
    final ConnectionSettings cn = new ConnectionSettings();

    String joins(String table, Condition where) {
        List<String> joins = new ArrayList<String>();
        for (JoinFilter join : new QueryFilterBuilder(cn, new QueryContext(null, table, where, null)).buildFilters(table, table))
            joins.add(join.sql != null ? join.sql : join.column + "=" + join.parentTable + "." + join.parentColumn);
        return String.join(";", joins);
    }

    @Test
    void joinsTheParentWhenTheWhereHoldsNoKey() {
        assertEquals("UserId=Users.UserId", joins("Tasks", null));
        // When planId is given in the WHERE, Tasks needs no join to Users.
        assertEquals("", joins("Tasks", eq("planId", "p1")));
        assertEquals("TaskId=Tasks.TaskId", joins("TaskDetails", null));
        assertEquals("GroupId=Groups.Id", joins("GroupMembers", null));
        assertEquals("GroupId=Groups.Id", joins("Plans", null));
        assertEquals("PlanId=Plans.PlanId", joins("PlanDetails", null));
        assertEquals("PlanId=Plans.PlanId", joins("Buckets", null));
        assertEquals("", joins("Users", null));
        // me/planner serves TaskAssignments unless the sign-in is app-only
        assertEquals("", joins("TaskAssignments", null));
        cn.set("OAuthGrantType", "CLIENT");
        assertEquals("TaskId=Tasks.TaskId", joins("TaskAssignments", null));
        // Setting authscheme to AzureAD removes the Users join for Tasks; with authscheme emptied,
        // a given UserId removes it as well.
        cn.set("authscheme", "AzureAD");
        assertEquals("", joins("Tasks", null));
        cn.set("authscheme", "");
        cn.set("UserId", "u1");
        assertEquals("", joins("Tasks", null));
    }

    @Test
    void taskCommentsFilterQuotesTheGivenIds() {
        // Single quotes in the given ids are doubled inside the generated SQL, so o'b becomes
        // 'o''b'.
        assertTrue(joins("TaskComments", eq("GroupId", "o'b")).contains("[Plans].[GroupId] = 'o''b')"));
        assertTrue(joins("TaskComments", eq("ConversationThreadId", "t'1")).endsWith("[ConversationThreadId] = 't''1')"));
        assertTrue(joins("TaskComments", null).contains("[Plans].[Owner] is not null"));
    }
}
