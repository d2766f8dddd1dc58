/*
 * Checks how PlannerQueryFilter splits a query between Graph and local evaluation: what lands in
 * plan.remote, what lands in plan.local (including COUNT), and the chunk restrictions on IN lists
 * over keys. A connection with an endpoint and no declared tables reads its schema from the
 * server.
 */
package DalmeLia;

import static DalmeLia.Where.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class PlannerQueryFilterTest extends StandInTests {
    final PlannerConnector cn = new PlannerConnector();

    QueryPlan plan(String table, Condition where, FunctionExpr... columns) {
        RequestContext parameters = parameters(cn);
        QueryContext context = new QueryContext(parameters, table, where, List.of(columns));
        parameters.set("query", new Query(context));
        return new PlannerQueryFilter().buildQuery(context);
    }

    @Test
    void keepsForGraphWhatTheColumnsSupport() {
        table(cn, "Tasks", "TaskId*:=, IN", "UserId:=, >=", "title");
        table(cn, "Plans", "GroupId:=, >=");
        table(cn, "Groups", "id*:=, IN", "displayName:=, LIKE");
        Condition id = eq("TaskId", "t1"), title = eq("title", "x"), user = cmp("UserId", Operator.GREATER_EQUAL, "u");
        FunctionExpr count = new CountFunction("COUNT");
        QueryPlan plan = plan("Tasks", new AndCondition(id, new AndCondition(title, user)), count);
        // Only the key equality goes to Graph; title, the >= on UserId and COUNT stay local,
        // although UserId lists >=.
        assertEquals(List.of(id), plan.remote);
        assertEquals(Set.of(title, user, count), plan.local.keySet());

        Condition group = cmp("GroupId", Operator.GREATER_EQUAL, "g");
        // A >= on Plans.GroupId is evaluated locally as well.
        assertEquals(Set.of(group), plan("Plans", group).local.keySet());
        Condition starts = cmp("displayName", Operator.LIKE, "Sa%"), ends = cmp("displayName", Operator.LIKE, "%es");
        Condition ids = in("id", "a", "b");
        plan = plan("Groups", new AndCondition(starts, new AndCondition(ends, ids)));
        // Of the two LIKE patterns only the starts-with one is sent; the ends-with pattern and the
        // IN on id stay local.
        assertEquals(List.of(starts), plan.remote);
        assertEquals(Set.of(ends, ids), plan.local.keySet());
    }

    @Test
    void inListsOnKeysGoInChunks() {
        table(cn, "Tasks", "TaskId*:=, IN");
        table(cn, "GroupMembers", "GroupId:=, IN");
        ComparisonCondition ids = in("TaskId", "a", "b"), groups = in("GroupId", "a", "b");
        QueryPlan plan = plan("Tasks", ids);
        assertEquals(List.of(ids), plan.remote);
        // A key IN list is sent in chunks of at most 20 values.
        assertEquals(Restriction.RestrictionScope.RestrictedIn, plan.restrictions.get(ids).scope);
        assertEquals(20, plan.restrictions.get(ids).limit);
        plan = plan("GroupMembers", groups);
        // On GroupMembers.GroupId the restriction is Ultimate with a limit of 1, and both the IN
        // condition and its value list are also kept local.
        assertEquals(Restriction.RestrictionScope.Ultimate, plan.restrictions.get(groups).scope);
        assertEquals(1, plan.restrictions.get(groups).limit);
        assertEquals(Set.of(groups, groups.getRight()), plan.local.keySet());
    }

    @Test
    void aNewConnectionReadsItsSchemaOnceForTheCheck() {
        // With an endpoint set and no tables declared, the Users columns come from the server's
        // schema.
        cn.set("AzureEndpointURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Condition since = cmp("createdDateTime", Operator.GREATER_EQUAL, "2023-01-01"), ends = cmp("imAddresses", Operator.LIKE, "%x");
        QueryPlan plan = plan("Users", new AndCondition(since, ends));
        assertEquals(List.of(since), plan.remote);
        assertEquals(Set.of(ends), plan.local.keySet());
        int columns = cn.getTable("Users").getColumns().size();
        assertEquals("Table Nope was not found.", assertThrows(AuthException.class, () -> plan("Nope", null)).getMessage());
        // The failed lookup of Nope neither re-reads nor changes the schema already loaded.
        assertEquals(columns, cn.getTable("Users").getColumns().size());
    }
}
