/*
 * Stand-in for Microsoft Graph v1.0 and its sign-in service (the Microsoft identity platform token endpoint), an
 * outside server played on this machine; not part of the product. It answers from planner.json (data) and
 * metadata.xml (CSDL $metadata) beside it, under stubs/graph/ of the working directory, on 127.0.0.1 only.
 *
 *   java -cp <org.json jar> stubs/graph/GraphStandIn.java PORT [PAGE_SIZE]
 *
 * In-process (tests): GraphStandIn.start(0, pageSize) returns the started server; stop it with server.stop(0).
 */
package graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Microsoft Graph v1.0 and token endpoint stand-in on the JDK's HTTP server. */
public class GraphStandIn {

    static final Path DIR = Path.of("stubs", "graph");
    static final Pattern KEY_SEGMENT = Pattern.compile("([^(]+)\\('?(.*?)'?\\)");
    static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|\\d{4}-\\d\\d-\\d\\dT[\\d:.]+(?:Z|[+-]\\d\\d:\\d\\d)|[(),/:]|[^\\s(),'/:]+)");
    static final Map<String, String> TYPE_BY_KIND = Map.of("users", "user", "groups", "group", "plans", "plannerPlan",
            "planDetails", "plannerPlanDetails", "buckets", "plannerBucket", "tasks", "plannerTask",
            "taskDetails", "plannerTaskDetails", "posts", "post");

    final JSONObject data;
    final String metadata;
    final JSONArray entitySets = new JSONArray();
    final int pageSize;
    /**
     * Issued tokens live only in these in-memory sets, so they never expire and are gone when the
     * server stops, unlike the identity platform, whose access tokens expire.
     */
    final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();

    /** A thing a path leads to: an entity, a collection, or a planner holder (plannerUser, plannerGroup, planner). */
    record Node(String type, JSONObject entity, List<JSONObject> items, String id) {}

    /** An answer: status and JSON body, and the seconds of its Retry-After header when it has one. */
    record Reply(int status, JSONObject body, String retryAfter) {
        Reply(int status, JSONObject body) {
            this(status, body, null);
        }
    }

    /** An error as Graph writes it. */
    static class GraphError extends RuntimeException {
        final int status;
        final String code;

        GraphError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    GraphStandIn(int pageSize) throws Exception {
        this.pageSize = pageSize;
        data = new JSONObject(Files.readString(DIR.resolve("planner.json")));
        metadata = Files.readString(DIR.resolve("metadata.xml"));
        Element container = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(DIR.resolve("metadata.xml").toFile()).getElementsByTagName("EntityContainer").item(0);
        NodeList children = container.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element set) {
                String name = set.getAttribute("Name");
                entitySets.put(new JSONObject().put("name", name).put("kind", set.getTagName()).put("url", name));
            }
        }
    }

    /** Starts the stand-in on 127.0.0.1 at the port (0: a free one), with the page size for collections. */
    public static HttpServer start(int port, int pageSize) throws IOException {
        GraphStandIn standIn;
        try {
            standIn = new GraphStandIn(pageSize);
        } catch (Exception e) {
            throw new IOException("cannot read the stand-in data under " + DIR.toAbsolutePath(), e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 100);
        System.out.println("Microsoft Graph stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/v1.0/");
    }

    void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            String[] segments = path.substring(1).split("/");
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The tenant segment before oauth2 is not checked here, while the identity platform
            // rejects an unknown tenant.
            if (segments.length == 4 && lower(segments[1] + "/" + segments[2] + "/" + segments[3]).equals("oauth2/v2.0/token")) {
                reply = method.equals("POST") ? token(form(body))
                        : signInError("invalid_request", "AADSTS900561: The endpoint only accepts POST requests.");
            } else if (!lower(segments[0]).equals("v1.0")) {
                reply = error(404, "Request_ResourceNotFound", "The requested item is not found.");
            } else if (segments.length == 2 && lower(segments[1]).equals("$metadata")) {
                send(exchange, 200, "application/xml;charset=utf-8", metadata, null);
                return;
            } else if (!authorized(exchange)) {
                reply = error(401, "InvalidAuthenticationToken", exchange.getRequestHeaders().getFirst("Authorization") == null
                        ? "Access token is empty." : "Access token validation failure.");
            } else {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/v1.0/";
                String target = exchange.getRequestURI().getRawQuery() == null ? path.substring(6)
                        : path.substring(6) + "?" + exchange.getRequestURI().getRawQuery();
                if (lower(target).equals("$batch")) {
                    reply = method.equals("POST") ? batch(body, base) : notAllowed();
                } else {
                    // Only GET and $batch are served here; any other method gets 405, while Graph
                    // also accepts POST, PATCH and DELETE on its resources.
                    reply = method.equals("GET") ? get(target, base) : notAllowed();
                }
            }
        } catch (RuntimeException e) {
            reply = error(500, "InternalServerError", String.valueOf(e));
        }
        JSONObject body = reply.body();
        String etag = body.has("value") ? null : body.optString("@odata.etag", null);
        if (reply.retryAfter() != null) {
            exchange.getResponseHeaders().set("Retry-After", reply.retryAfter());
        }
        send(exchange, reply.status(), "application/json;odata.metadata=minimal;charset=utf-8", body.toString(), etag);
    }

    static void send(HttpExchange exchange, int status, String type, String text, String etag) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        if (etag != null) {
            exchange.getResponseHeaders().set("ETag", etag);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        // Any token this server issued passes for every path, with no check of scopes or roles,
        // unlike Graph.
        return header != null && lower(header).startsWith("bearer ") && accessTokens.contains(header.substring(7).trim());
    }

    // ---- sign-in ----

    /** POST /{tenant}/oauth2/v2.0/token: issues a fresh access token and refresh token for a known grant type. */
    Reply token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        List<String> needed = new ArrayList<>(List.of("client_id", "grant_type"));
        switch (grant) {
            case "password" -> needed.addAll(List.of("username", "password"));
            case "refresh_token" -> needed.add("refresh_token");
            case "authorization_code" -> needed.add("code");
            default -> { }
        }
        for (String name : needed) {
            if (form.get(name) == null) {
                return signInError("invalid_request", "AADSTS900144: The request body must contain the following parameter: '" + name + "'.");
            }
        }
        if (!List.of("client_credentials", "password", "refresh_token", "authorization_code").contains(grant)) {
            return signInError("unsupported_grant_type", "AADSTS70003: The app requested an unsupported grant type '" + grant + "'.");
        }
        // No credential is verified here: any client_id, username, password or authorization code
        // is accepted, where the identity platform checks each of them.
        if (grant.equals("refresh_token") && !refreshTokens.contains(form.get("refresh_token"))) {
            return signInError("invalid_grant", "AADSTS9002313: Invalid request. Request is malformed or invalid.");
        }
        String access = "standin-access-" + UUID.randomUUID();
        // A refresh token is issued for every grant here, client_credentials included, which the
        // identity platform does not do for that grant.
        String refresh = "standin-refresh-" + UUID.randomUUID();
        accessTokens.add(access);
        refreshTokens.add(refresh);
        return new Reply(200, new JSONObject().put("token_type", "Bearer")
                .put("scope", form.getOrDefault("scope", "https://graph.microsoft.com/.default"))
                .put("expires_in", 3599).put("ext_expires_in", 3599)
                .put("access_token", access).put("refresh_token", refresh));
    }

    static Reply signInError(String error, String description) {
        return new Reply(400, new JSONObject().put("error", error).put("error_description", description));
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    // ---- Graph ----

    static Reply error(int status, String code, String message) {
        return new Reply(status, new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)));
    }

    static Reply notAllowed() {
        return error(405, "BadRequest", "Specified HTTP method is not allowed for the request target.");
    }

    /** POST $batch: runs each GET sub-request against the same data. */
    Reply batch(String body, String base) {
        // Sub-requests run in order with no cap on their number and dependsOn is ignored, while
        // Graph limits a batch to 20 requests and honours dependsOn.
        JSONArray responses = new JSONArray();
        try {
            for (Object item : new JSONObject(body).getJSONArray("requests")) {
                JSONObject request = (JSONObject) item;
                String url = request.getString("url").replaceFirst("^(?i)(https?://[^/]+)?/?(v1\\.0/)?", "");
                Reply reply = request.optString("method", "GET").equalsIgnoreCase("GET") ? get(url, base) : notAllowed();
                responses.put(new JSONObject().put("id", request.optString("id")).put("status", reply.status())
                        .put("headers", new JSONObject().put("Content-Type", "application/json").put("Retry-After", reply.retryAfter()))
                        .put("body", reply.body()));
            }
        } catch (org.json.JSONException e) {
            return error(400, "Request_BadRequest", "Invalid batch payload format.");
        }
        return new Reply(200, new JSONObject().put("responses", responses));
    }

    /** GET of a path below v1.0/ with its query, computed from the data; a path the data lists as throttled gets 429. */
    Reply get(String target, String base) {
        try {
            int question = target.indexOf('?');
            String path = question < 0 ? target : target.substring(0, question);
            // Throttling here is a fixed list of paths from the data, with a fixed Retry-After,
            // not a response to request rate as in Graph.
            JSONObject throttled = data.getJSONObject("throttled");
            for (String busy : throttled.keySet()) {
                if (lower(busy).equals(lower(path.replaceAll("/+$", "")))) {
                    return new Reply(429, error(429, "TooManyRequests", "Too many requests.").body(),
                            throttled.isNull(busy) ? null : throttled.get(busy).toString());
                }
            }
            Map<String, String> options = new HashMap<>();
            List<String> rawOptions = new ArrayList<>();
            if (question >= 0) {
                for (String pair : target.substring(question + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        options.put(lower(decode(pair.substring(0, eq))), decode(pair.substring(eq + 1)));
                        if (!lower(decode(pair.substring(0, eq))).equals("$skiptoken")) {
                            rawOptions.add(pair);
                        }
                    }
                }
            }
            Node node = null;
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    node = walk(node, decode(segment.replace("+", "%2B")));
                }
            }
            if (node == null) {
                return new Reply(200, new JSONObject().put("@odata.context", base + "$metadata").put("value", entitySets));
            }
            String context = base + "$metadata#" + path;
            String[] select = options.containsKey("$select") ? options.get("$select").split(",") : null;
            String[] expand = options.containsKey("$expand") ? options.get("$expand").split(",") : new String[0];
            if (node.items() == null) {
                JSONObject entity = node.entity() == null ? new JSONObject().put("id", node.id())
                        : shape(node.entity(), node.type(), select, expand);
                return new Reply(200, entity.put("@odata.context", context + "/$entity"));
            }
            List<JSONObject> items = node.items();
            if (options.containsKey("$filter")) {
                // Any top-level property of any collection can be filtered here, while Graph
                // supports $filter only on some resources and properties.
                items = items.stream().filter(new Filter(options.get("$filter")).parse()).toList();
            }
            // The $skiptoken is a plain item offset here; Graph's skip tokens are opaque and meant
            // to be followed only through @odata.nextLink.
            int skip = number(options.get("$skiptoken"), 0, "$skiptoken");
            int size = Math.min(number(options.get("$top"), pageSize, "$top"), pageSize);
            JSONArray value = new JSONArray();
            for (int i = skip; i < Math.min(items.size(), skip + size); i++) {
                value.put(shape(items.get(i), node.type(), select, expand));
            }
            JSONObject result = new JSONObject().put("@odata.context", context);
            if (lower(options.getOrDefault("$count", "")).equals("true")) {
                result.put("@odata.count", items.size());
            }
            if (size > 0 && skip + size < items.size()) {
                rawOptions.add("$skiptoken=" + (skip + size));
                result.put("@odata.nextLink", base + path + "?" + String.join("&", rawOptions));
            }
            return new Reply(200, result.put("value", value));
        } catch (GraphError e) {
            return error(e.status, e.code, e.getMessage());
        }
    }

    static int number(String text, int otherwise, String option) {
        try {
            return text == null ? otherwise : Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            throw new GraphError(400, "Request_BadRequest", "Invalid value '" + text + "' for " + option + ".");
        }
    }

    /** The entity with only the selected properties (annotations always) and the expanded navigation properties. */
    JSONObject shape(JSONObject entity, String type, String[] select, String[] expand) {
        JSONObject out = new JSONObject();
        for (String key : entity.keySet()) {
            if (select == null || key.startsWith("@odata") || Arrays.stream(select).anyMatch(name -> name.trim().equalsIgnoreCase(key))) {
                out.put(key, entity.get(key));
            }
        }
        for (String option : expand) {
            // Nested query options in parentheses, such as a $select inside $expand, are dropped
            // here, while Graph applies them.
            String name = option.replaceFirst("\\(.*", "").trim();
            Node target = walk(new Node(type, entity, null, entity.getString("id")), name);
            out.put(name, target.items() == null ? target.entity() : new JSONArray(target.items()));
        }
        return out;
    }

    /** One step along a path: a navigation property, a key ('id' or /id) or a type cast; names in any letter case. */
    Node walk(Node at, String segment) {
        Matcher keyed = KEY_SEGMENT.matcher(segment);
        if (keyed.matches()) {
            return walk(walk(at, keyed.group(1)), keyed.group(2));
        }
        String name = lower(segment);
        if (at != null && at.items() != null) {
            if (name.startsWith("microsoft.graph.")) {
                return lower(at.type()).equals(name.substring(16)) ? at : new Node(name.substring(16), null, List.of(), null);
            }
            for (JSONObject item : at.items()) {
                if (item.optString("id").equals(segment) || segment.equalsIgnoreCase(item.optString("userPrincipalName", null))) {
                    return new Node(at.type(), item, null, item.getString("id"));
                }
            }
            throw new GraphError(404, "Request_ResourceNotFound", "The requested item is not found.");
        }
        String id = at == null ? null : at.id();
        switch ((at == null ? "" : at.type()) + "/" + name) {
            case "/users": return all("users");
            case "/groups": return all("groups");
            case "/me": return walk(all("users"), data.getString("me"));
            case "/planner": return new Node("planner", null, null, null);
            case "planner/tasks": return all("tasks");
            case "planner/plans": return all("plans");
            case "planner/buckets": return all("buckets");
            case "user/planner": return new Node("plannerUser", null, null, id);
            case "group/planner": return new Node("plannerGroup", null, null, id);
            case "user/memberof": return where("groups", group -> members(group.getString("id")).contains(id));
            case "group/members": return where("users", user -> members(id).contains(user.getString("id")));
            case "group/threads": return new Node("conversationThread", null,
                    list(data.getJSONObject("threads").optJSONArray(id, new JSONArray())), null);
            case "conversationThread/posts": return where("posts", post -> id.equals(post.optString("conversationThreadId")));
            case "plannerUser/tasks": return where("tasks", task -> task.getJSONObject("assignments").has(id));
            case "plannerUser/plans": return where("plans", plan -> members(plan.optString("owner")).contains(id));
            case "plannerGroup/plans": return where("plans", plan -> id.equals(plan.optString("owner")));
            case "plannerPlan/tasks": return where("tasks", task -> id.equals(task.optString("planId")));
            case "plannerPlan/buckets": return where("buckets", bucket -> id.equals(bucket.optString("planId")));
            case "plannerBucket/tasks": return where("tasks", task -> id.equals(task.optString("bucketId")));
            case "plannerPlan/details": return walk(all("planDetails"), id);
            case "plannerTask/details": return walk(all("taskDetails"), id);
            default: throw new GraphError(400, "BadRequest", "Resource not found for the segment '" + segment + "'.");
        }
    }

    Node all(String kind) {
        return where(kind, item -> true);
    }

    Node where(String kind, Predicate<JSONObject> test) {
        return new Node(TYPE_BY_KIND.get(kind), null, list(data.getJSONArray(kind)).stream().filter(test).toList(), null);
    }

    List<String> members(String groupId) {
        JSONArray ids = data.getJSONObject("members").optJSONArray(groupId, new JSONArray());
        return ids.toList().stream().map(String::valueOf).toList();
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> items = new ArrayList<>();
        array.forEach(item -> items.add((JSONObject) item));
        return items;
    }

    /**
     * $filter over top-level properties: eq, ne, gt, ge, lt, le, in (...), startswith(p,'x'), not, and, or, (), and
     * p/any(x:...) or p/all(x:...) over the elements x of a collection. DateTimeOffset literals are unquoted.
     */
    static class Filter {
        final List<String> tokens = new ArrayList<>();
        int at;

        Filter(String text) {
            Matcher m = TOKEN.matcher(text);
            int end = 0;
            while (m.find() && m.start() == end) {
                tokens.add(m.group(1));
                end = m.end();
            }
            if (!text.substring(end).isBlank()) {
                throw bad();
            }
        }

        Predicate<JSONObject> parse() {
            Predicate<JSONObject> result = or();
            if (at != tokens.size()) {
                throw bad();
            }
            return result;
        }

        Predicate<JSONObject> or() {
            Predicate<JSONObject> left = and();
            while (accept("or")) {
                left = left.or(and());
            }
            return left;
        }

        Predicate<JSONObject> and() {
            Predicate<JSONObject> left = unary();
            while (accept("and")) {
                left = left.and(unary());
            }
            return left;
        }

        Predicate<JSONObject> unary() {
            if (accept("not")) {
                return unary().negate();
            }
            if (accept("(")) {
                Predicate<JSONObject> inner = or();
                expect(")");
                return inner;
            }
            if (accept("startswith")) {
                expect("(");
                String property = property();
                expect(",");
                Object prefix = literal();
                expect(")");
                return e -> value(e, property) instanceof String s && prefix instanceof String p
                        && s.toLowerCase(Locale.ROOT).startsWith(p.toLowerCase(Locale.ROOT));
            }
            String property = property();
            if (accept("/")) {
                String lambda = lower(next());
                expect("(");
                String variable = property();
                expect(":");
                Predicate<JSONObject> test = or();
                expect(")");
                if (!lambda.equals("any") && !lambda.equals("all")) {
                    throw bad();
                }
                return e -> {
                    if (!(value(e, property) instanceof JSONArray items)) {
                        return false;
                    }
                    List<JSONObject> elements = new ArrayList<>();
                    items.forEach(item -> elements.add(new JSONObject().put(variable, item)));
                    return lambda.equals("any") ? elements.stream().anyMatch(test) : elements.stream().allMatch(test);
                };
            }
            String op = lower(next());
            if (op.equals("in")) {
                expect("(");
                List<Object> values = new ArrayList<>();
                do {
                    values.add(literal());
                } while (accept(","));
                expect(")");
                return e -> values.stream().anyMatch(v -> compare(value(e, property), v) == 0);
            }
            if (!List.of("eq", "ne", "gt", "ge", "lt", "le").contains(op)) {
                throw bad();
            }
            Object literal = literal();
            return e -> {
                int order = compare(value(e, property), literal);
                return switch (op) {
                    case "eq" -> order == 0;
                    case "ne" -> order != 0;
                    case "gt" -> order == 1;
                    case "ge" -> order == 0 || order == 1;
                    case "lt" -> order == -1;
                    default -> order == 0 || order == -1;
                };
            };
        }

        /** -1, 0 or 1; 2 when the two cannot be ordered (a null against a value, or values of other kinds). */
        static int compare(Object a, Object b) {
            if (a == null || b == null) {
                return a == b ? 0 : 2;
            }
            if (b instanceof Instant y) {
                try {
                    return Integer.signum(OffsetDateTime.parse(a.toString()).toInstant().compareTo(y));
                } catch (DateTimeParseException e) {
                    return 2;
                }
            }
            if (a instanceof Number x && b instanceof Number y) {
                return new BigDecimal(x.toString()).compareTo(new BigDecimal(y.toString()));
            }
            if (a instanceof String || b instanceof String) {
                return Integer.signum(a.toString().compareToIgnoreCase(b.toString()));
            }
            return a.equals(b) ? 0 : 2;
        }

        static Object value(JSONObject entity, String property) {
            for (String key : entity.keySet()) {
                if (key.equalsIgnoreCase(property)) {
                    return entity.isNull(key) ? null : entity.get(key);
                }
            }
            return null;
        }

        String property() {
            String name = next();
            if (!name.matches("[A-Za-z_@][\\w.@]*")) {
                throw bad();
            }
            return name;
        }

        Object literal() {
            String token = next();
            if (token.startsWith("'")) {
                return token.substring(1, token.length() - 1).replace("''", "'");
            }
            if (token.matches("[(),/:]")) {
                throw bad();
            }
            if (token.equals("null")) {
                return null;
            }
            if (token.equals("true") || token.equals("false")) {
                return Boolean.valueOf(token);
            }
            if (token.matches("-?\\d+(\\.\\d+)?")) {
                return new BigDecimal(token);
            }
            try {
                return OffsetDateTime.parse(token).toInstant();
            } catch (DateTimeParseException e) {
                throw bad();
            }
        }

        boolean accept(String token) {
            boolean found = at < tokens.size() && tokens.get(at).equalsIgnoreCase(token);
            at += found ? 1 : 0;
            return found;
        }

        void expect(String token) {
            if (!accept(token)) {
                throw bad();
            }
        }

        String next() {
            if (at >= tokens.size()) {
                throw bad();
            }
            return tokens.get(at++);
        }

        GraphError bad() {
            return new GraphError(400, "Request_BadRequest", "Invalid filter clause");
        }
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
