/*
 * Checks how PlannerQueryBuilder turns a table and WHERE condition into a query type and Graph
 * path. A filled key gives an id lookup; otherwise the query searches under a plan, user or group.
 * IN filters apply only to sliced columns, and TaskDetails gets the details expansion.
 */
package DalmeLia;

import static DalmeLia.Where.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PlannerQueryBuilderTest {
    /**
     * One connection serves the whole test; the UserId and GroupId set later change the paths of
     * queries without a WHERE.
     */
    final PlannerConnector cn = new PlannerConnector();

    // The query type and Graph path, "IN" for an IN filter; " details" when TaskDetails expand details.
    String path(String table, Condition where) {
        PlannerQueryBuilder builder = new PlannerQueryBuilder(where, table, cn.getTable(table));
        builder.init(parameters(cn));
        if (builder.isInClause())
            return "IN";
        return builder.getQueryType() + " " + builder.buildQuery(table, new Dialect("select"))
                + (builder.isPlanIdFilter() ? " details" : "");
    }

    @Test
    void graphPathFromTheWhere() {
        table(cn, "Tasks", "TaskId*", "planId", "bucketId", "UserId", "title");
        table(cn, "Buckets", "bucketId*", "planId");
        table(cn, "TaskDetails", "TaskId*", "planId");
        table(cn, "Plans", "PlanId*", "GroupId");
        table(cn, "Users", "userId*");
        assertEquals("search planner/plans/p1", path("Tasks", eq("planId", "p1")));
        // A key equality beats the other condition and gives an id lookup.
        assertEquals("id planner/tasks('t1')", path("Tasks", new AndCondition(eq("title", "x"), eq("TaskId", "t1"))));
        assertEquals("id planner/buckets/b1", path("Buckets", eq("bucketId", "b1")));
        assertEquals("search planner/plans/p1/tasks details", path("TaskDetails", eq("planId", "p1")));
        // a template without placeholders only when none with placeholders is filled
        assertEquals("id users/u%401", path("Users", eq("userId", "u@1")));
        // With no condition and neither UserId nor GroupId set, the path is empty.
        assertEquals("search ", path("Users", null));
        // only a column the table slices gives an IN filter
        assertEquals("IN", path("Tasks", in("TaskId", "t1", "t2")));
        // An IN on a column the table does not slice is not an IN filter, so the planId equality
        // decides the path.
        assertEquals("search planner/plans/p1", path("Tasks", new AndCondition(in("title", "a"), eq("planId", "p1"))));

        cn.set("UserId", "u1");
        cn.set("GroupId", "g1");
        assertEquals("search users/u1/planner", path("Tasks", null));
        assertEquals("search groups('g1')/planner", path("Plans", null));
        // A builder that was never given init still rejects the INSERT dialect for Tasks.
        PlannerQueryBuilder builder = new PlannerQueryBuilder(null, "Tasks", cn.getTable("Tasks"));
        assertEquals("INSERT is not supported by this table",
                assertThrows(AuthException.class, () -> builder.buildQuery("Tasks", new Dialect("INSERT"))).getMessage());
    }
}
