/*
 * Runs SELECT queries through PlannerQueryAction against Graph-like test servers and checks both
 * the rows written to the context and the request that was built. The checks cover filters, dates
 * written in GMT, collection filters with any or all, IN lists sent as one JSON $batch, paging
 * through a next link, labels cached per plan, and error records for throttling, bad settings and
 * failed discovery. connect and select build a signed-in connection and run prepareQuery; rows,
 * filter and batch read the results back from the action's context and requestProps.
 */
package DalmeLia;

import static DalmeLia.Where.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;
import graph.GraphStandIn;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class PlannerQueryActionTest extends StandInTests {
    // A connection to the server signed in as the application, with the settings given as name, value pairs.
    static PlannerConnector connect(HttpServer at, String... settings) {
        PlannerConnector cn = OAuthAuthenticatorTest.signIn(at, "OAuthGrantType", "CLIENT");
        // Settings come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < settings.length; i += 2)
            cn.set(settings[i], settings[i + 1]);
        return cn;
    }

    // Runs SELECT * FROM table WHERE where, on the page when one is given.
    static PlannerQueryAction select(PlannerConnector cn, String table, Condition where, String page) {
        RequestContext context = new RequestContext();
        context.set("connection", cn);
        context.set("query", new ParsedQuery(new QueryContext(context, table, where, List.of(col("*"))), new Dialect("SELECT")));
        // A null page asks for the first page; a string taken from PageProvider.getPages asks for
        // the page it names.
        context.set("rows@next", page);
        PlannerQueryAction action = new PlannerQueryAction();
        // After prepareQuery returns, both requestProps and the rows in action.context are filled;
        // errors from the server are thrown from this call.
        action.prepareQuery(context);
        return action;
    }

    // The values of the columns in each row written, sorted.
    static List<String> rows(PlannerQueryAction action, String... columns) {
        List<String> rows = new ArrayList<String>();
        for (RowData row : action.context.getRows()) {
            List<String> values = new ArrayList<String>();
            for (String column : columns)
                values.add(row.getValue(column));
            rows.add(String.join(" ", values));
        }
        // A null comparator sorts in natural order, so the results do not depend on the order the
        // server sent them in.
        rows.sort(null);
        return rows;
    }

    @Test
    void selectGivesTheStandInRowsUnderTheTableColumns() {
        PlannerConnector cn = connect(server);
        assertEquals(List.of("TASK-01 Draft price list user-adele", "TASK-02 Book launch venue user-bianca",
                "TASK-03 Write press release user-adele", "TASK-04 Customer survey user-cameron"),
                rows(select(cn, "Tasks", eq("planId", "PLAN-sales-01"), null), "TaskId", "title", "UserId"));
        // an object with no columns of its own gives its JSON text
        assertEquals(List.of("TASK-05 PLAN-eng-02 {\"category1\":true}"),
                rows(select(cn, "Tasks", eq("TaskId", "TASK-05"), null), "TaskId", "planId", "appliedCategories"));
        // A key that matches nothing gives an empty row list rather than an error.
        assertEquals(List.of(), rows(select(cn, "Tasks", eq("TaskId", "TASK-99"), null), "TaskId"));
        assertEquals(List.of("BKT-eng-active In progress", "BKT-eng-backlog Backlog"),
                rows(select(cn, "Buckets", eq("planId", "PLAN-eng-02"), null), "BucketId", "name"));
        assertEquals(List.of("PLAN-sales-01 group-sales"), rows(select(cn, "Plans", eq("GroupId", "group-sales"), null), "PlanId", "GroupId"));
        assertEquals(List.of("TASK-03 cl04 First draft", "TASK-03 cl05 Legal review"),
                rows(select(cn, "TaskDetails", eq("TaskId", "TASK-03"), null), "TaskId", "CheckListId", "title"));
        assertEquals(List.of("TASK-04 user-adele user-cameron", "TASK-04 user-cameron user-cameron"),
                rows(select(cn, "TaskAssignments", eq("TaskId", "TASK-04"), null), "TaskId", "AssignedToUser", "AssignedByUserId"));
        assertEquals(List.of("group-eng user-cameron", "group-eng user-diego"),
                rows(select(cn, "GroupMembers", eq("GroupId", "group-eng"), null), "GroupId", "MemberId"));
        // Posts of a thread are read by giving both GroupId and ConversationThreadId, and each
        // post becomes one row.
        assertEquals(List.of("group-sales POST-01", "group-sales POST-02", "group-sales POST-03"), rows(select(cn, "TaskComments",
                new AndCondition(eq("GroupId", "group-sales"), eq("ConversationThreadId", "THREAD-01")), null), "GroupId", "id"));
        // A LIKE with a trailing % becomes startswith on Graph. As checked below, the Users
        // request also carries $top=999, $count=true and the ConsistencyLevel: eventual header.
        PlannerQueryAction users = select(cn, "Users", cmp("displayName", Operator.LIKE, "D%"), null);
        assertEquals(List.of("user-diego Diego Siciliani"), rows(users, "UserId", "displayName"));
        // An empty LIKE pattern produces no $filter at all.
        assertEquals("", filter(select(cn, "Users", cmp("displayName", Operator.LIKE, ""), null)));
        // Everything up to /Users is cut from the URL, so only the query string and the header
        // pair are compared.
        assertEquals("?$filter=startswith%28displayName%2C%27D%27%29&$top=999&$count=true ConsistencyLevel: eventual",
                users.requestProps.get("url").replaceAll(".*/Users", "") + " " + users.requestProps.get("header:name")
                        + ": " + users.requestProps.get("header:value"));
    }

    // The $filter of the action's request, "" when it has none.
    static String filter(PlannerQueryAction action) {
        // Decodes the URL so the filter reads as plain text, then drops everything up to $filter=
        // and everything from the next & on. For example,
        // ?$filter=startswith(displayName,'D')&$top=999 gives startswith(displayName,'D').
        String url = URLDecoder.decode(action.requestProps.get("url"), StandardCharsets.UTF_8);
        return url.contains("$filter=") ? url.replaceAll(".*\\$filter=|&.*", "") : "";
    }

    @Test
    void datesAreWrittenInGmtAndCollectionsThroughTheirElements() {
        PlannerConnector cn = connect(server);
        PlannerQueryAction since = select(cn, "Users", new ComparisonCondition(col("createdDateTime"), Operator.GREATER_EQUAL,
                new ValueExpression(new Value(Types.TIMESTAMP, Timestamp.valueOf("2023-01-01 00:00:00")))), null);
        // Without ConvertToGMT the local wall time is written unchanged with milliseconds and a Z
        // suffix, whatever the default zone is.
        assertEquals("createdDateTime ge 2023-01-01T00:00:00.000Z", filter(since));
        assertEquals(List.of("user-bianca", "user-cameron", "user-diego"), rows(since, "UserId"));
        // A plain string compared with a date column is also taken as a date.
        assertEquals(List.of("user-adele", "user-bianca"),
                rows(select(cn, "Users", cmp("createdDateTime", Operator.LESS_EQUAL, "2023-01-01"), null), "UserId"));
        // The default zone is global JVM state, so it is saved and then restored in finally even
        // when the assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
            // With ConvertToGMT under GMT+01:00, the local time 2023-01-01 00:30 is moved back one
            // hour to 2022-12-31T23:30Z.
            assertEquals("createdDateTime ge 2022-12-31T23:30:00.000Z", filter(select(connect(server, "ConvertToGMT", "true"),
                    "Users", cmp("createdDateTime", Operator.GREATER_EQUAL, "2023-01-01 00:30:00"), null)));
        } finally {
            TimeZone.setDefault(zone);
        }
        // under lenient a text that is no date goes as it is, and Graph refuses it
        AuthException refused = assertThrows(AuthException.class,
                () -> select(cn, "Users", cmp("createdDateTime", Operator.GREATER_EQUAL, "soon"), null));
        // The server's 400 status and its message are carried on the AuthException.
        assertEquals("400 Invalid filter clause", refused.getCode() + " " + refused.getMessage());

        // On a collection column an equality becomes an any() lambda over the elements.
        PlannerQueryAction im = select(cn, "Users", eq("imAddresses", "sip:BiancaP@contoso.onmicrosoft.com"), null);
        assertEquals("imAddresses/any(c:c eq 'sip:BiancaP@contoso.onmicrosoft.com')", filter(im));
        assertEquals(List.of("user-bianca"), rows(im, "UserId"));
        PlannerQueryAction starts = select(cn, "Groups", cmp("proxyAddresses", Operator.LIKE, "smtp:sales%"), null);
        assertEquals("proxyAddresses/any(c:startswith(c,'smtp:sales'))", filter(starts));
        assertEquals(List.of("group-sales"), rows(starts, "id"));
        // CollectionFilterMode all switches the lambda from any to all.
        assertEquals("otherMails/all(c:startswith(c,'d'))", filter(select(connect(server, "CollectionFilterMode", "all"),
                "Users", cmp("otherMails", Operator.LIKE, "d%"), null)));
        // A LIKE pattern that starts with % is not sent in the $filter.
        assertEquals("", filter(select(cn, "Users", cmp("imAddresses", Operator.LIKE, "%fabrikam.com"), null)));
    }

    @Test
    void inListOnASlicedColumnIsOneBatchWithTestIds() {
        // TestMode replaces the batch request ids with sequential zero-padded ids, and
        // SortBatchIDs orders the requests by key value, so the JSON body can be compared exactly.
        PlannerQueryAction action = select(connect(server, "TestMode", "true", "SortBatchIDs", "true"), "Tasks",
                in("TaskId", "TASK-05", "TASK-99", "TASK-01"), null);
        assertEquals(List.of("00000000-0000-0000-0000-00000000 planner/tasks('TASK-01')",
                "00000000-0000-0000-0000-00000001 planner/tasks('TASK-05')",
                "00000000-0000-0000-0000-00000002 planner/tasks('TASK-99')"), batch(action));
        // The whole IN list goes as one POST to the $batch endpoint.
        assertEquals("POST $batch", action.requestProps.get("httpmethod") + " " + action.requestProps.get("url").replaceAll(".*/", ""));
        // TASK-99 is requested but yields no row; the other two keys come back.
        assertEquals(List.of("TASK-01", "TASK-05"), rows(action, "TaskId"));
        // each request keeps the other criteria
        action = select(connect(server, "TestMode", "true"), "Tasks",
                new AndCondition(eq("TaskId", "TASK-05"), in("planId", "PLAN-sales-01", "PLAN-eng-02")), null);
        // The two planId values give two batch requests, each addressed by the same TaskId.
        assertEquals(List.of("00000000-0000-0000-0000-00000000 planner/tasks('TASK-05')",
                "00000000-0000-0000-0000-00000001 planner/tasks('TASK-05')"), batch(action));
    }

    // The id and url of each request of the action's batch.
    static List<String> batch(PlannerQueryAction action) {
        List<String> requests = new ArrayList<String>();
        // postdata holds the batch body as JSON text whose requests array has objects with an id
        // and a url.
        for (Object request : new JSONObject(action.requestProps.get("postdata")).getJSONArray("requests"))
            requests.add(((JSONObject) request).getString("id") + " " + ((JSONObject) request).getString("url"));
        return requests;
    }

    @Test
    void nextLinkGoesToThePageProviderAndGivesTheNextPage() throws Exception {
        // This server pages its answers: the four PLAN-eng-02 tasks arrive as three, then one.
        HttpServer paged = GraphStandIn.start(0, 3);
        try {
            PlannerConnector cn = connect(paged);
            PlannerQueryAction first = select(cn, "Tasks", eq("planId", "PLAN-eng-02"), null);
            assertEquals(List.of("TASK-05", "TASK-06", "TASK-07"), rows(first, "TaskId"));
            // The next link is not followed during the query; it is handed to the context's
            // PageProvider, and select with that page fetches the rest.
            List<String> pages = ((PageProvider) first.context.getObject("pageprovider")).getPages();
            PlannerQueryAction next = select(cn, "Tasks", eq("planId", "PLAN-eng-02"), pages.get(0));
            assertEquals(List.of("TASK-08"), rows(next, "TaskId"));
            // The last page leaves no further page to fetch.
            assertEquals(List.of(), ((PageProvider) next.context.getObject("pageprovider")).getPages());
        } finally {
            // stop(0) shuts the extra server down at once, even when an assertion failed.
            paged.stop(0);
        }
    }

    @Test
    void labelsAreThePlanCategoriesOfTheTaskReadOncePerPlan() {
        PlannerConnector cn = connect(server, "IncludeLabels", "true");
        // Labels gives the plan's category name for the task's applied category, and an empty
        // string when there is none.
        assertEquals(List.of("TASK-05 Bug", "TASK-06 Security", "TASK-07 ", "TASK-08 "),
                rows(select(cn, "Tasks", eq("planId", "PLAN-eng-02"), null), "TaskId", "Labels"));
        // Plan categories are cached on the connection under labels, keyed by plan id. Changing
        // the cached entry shows that the next query reads the cache instead of the server.
        ObjectCache plans = (ObjectCache) cn.getCache().get("labels");
        ((AuthRequest) plans.getMap().get("PLAN-eng-02")).set("category2", "Cached");
        assertEquals(List.of("TASK-06 Cached"), rows(select(cn, "Tasks", eq("TaskId", "TASK-06"), null), "TaskId", "Labels"));
    }

    @Test
    void throttlingDiscoveryAndSettingsErrors() throws Exception {
        PlannerConnector cn = connect(server);
        // Graph throttles with 429 and the seconds to wait in Retry-After, 270 when it names none
        ErrorRecordSet e = assertThrows(ErrorRecordSet.class, () -> select(cn, "Tasks", eq("planId", "PLAN-busy-03"), null));
        assertEquals("429 9000 SERVICE", e.getCode() + " " + e.getRetryDelay() + " " + e.getRecords().get(0).getSource());
        // With no Retry-After the 270-second default becomes 270000 ms.
        assertEquals(270000, assertThrows(ErrorRecordSet.class,
                () -> select(cn, "Tasks", eq("planId", "PLAN-busy-04"), null)).getRetryDelay());
        // A bare action with empty requestProps cannot build a search URL and reports a SETTINGS
        // error.
        PlannerQueryAction action = new PlannerQueryAction();
        action.requestProps = new AuthRequest();
        e = assertThrows(ErrorRecordSet.class, () -> action.buildUrl("http://127.0.0.1/", "search"));
        assertEquals("SETTINGS Either specify a directurl, or enter the entityset and url to the Odata services file.",
                e.getRecords().get(0).getSource() + " " + e.getMessage());

        select(cn, "Buckets", eq("planId", "PLAN-eng-02"), null);
        // A server on a free port that answers every path with 404 and a Graph-style error body.
        HttpServer lost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lost.createContext("/", exchange -> {
            byte[] body = "{\"error\":{\"message\":\"Resource could not be discovered.\"}}".getBytes();
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        lost.start();
        try {
            // Pointing the connection's AzureEndpointURL at that server makes the next query fail
            // with a DISCOVERY error record.
            cn.set("AzureEndpointURL", "http://127.0.0.1:" + lost.getAddress().getPort() + "/");
            e = assertThrows(ErrorRecordSet.class, () -> select(cn, "Buckets", eq("planId", "PLAN-eng-02"), null));
            assertEquals(ErrorSource.DISCOVERY, e.getRecords().get(0).getSource());
        } finally {
            lost.stop(0);
        }
    }
}
