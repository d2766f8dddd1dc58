package DalmeLia;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request sent as it is (its httpmethod, GET when none, at its url; another method with its postdata as a JSON
 * body), whose JSON answer is read into rows at the request's paths. setcustompaths lists paths below /json/ (by
 * default /json/ and /json/value/): the values of an object at a listed path go into the row under their names,
 * its nested objects under name_member, and each object of an array at a listed path, or each member of a map at
 * path/&#42;/, gives a row of its own with the values around it. elementmap:path and elementmap:name put the value
 * at a path also under another name, and with setrepeatnameelementmap repeatnameelementmap:path and :name put the
 * key of a map member (path/&#42;) under a name. An object also gives its JSON text under its own name.
 */
public class DirectRequest extends ResponseCollector {
    private final List<String> paths = new ArrayList<String>();
    private final Map<String, String> elementNames = new Hashtable<String, String>();
    private final Map<String, String> keyNames = new Hashtable<String, String>();
    // A throttled answer (429) gives a row rather than failing, for the handler of the rows.
    boolean takeThrottled;

    protected HttpRequest.Builder build(RequestContext context, AuthRequest request) {
        // The method is upper-cased, so "post" sends POST; GET, or any method without postdata,
        // goes with no body.
        String method = PropertyUtils.defaultIfNull(request.get("httpmethod"), "GET").toUpperCase();
        if (method.equals("GET") || request.get("postdata") == null) {
            return context.newGet(request).method(method, HttpRequest.BodyPublishers.noBody());
        }
        return context.newGet(request).header("Content-Type", "application/json")
                .method(method, HttpRequest.BodyPublishers.ofString(request.get("postdata")));
    }

    public AuthRequest[] execute(RequestContext context, AuthRequest request) throws AuthException {
        // Paths are added to this instance's list and are not cleared between calls.
        for (int i = 0; i < request.countOf("setcustompaths"); i++) {
            this.paths.add(request.getAt("setcustompaths", i).replace("//", "/"));
        }
        if (this.paths.isEmpty()) {
            this.paths.add("/json/");
            this.paths.add("/json/value/");
        }
        readNames(request, "elementmap:", this.elementNames);
        if (PropertyUtils.toBoolean(request.get("setrepeatnameelementmap"), false)) {
            readNames(request, "repeatnameelementmap:", this.keyNames);
        }
        HttpResponse<String> response = context.send(build(context, request).build(), this.takeThrottled);
        // The 429 body has to be a JSON object too; any other body makes the JSONObject
        // constructor throw.
        if (response.statusCode() == 429) {
            // one row: the error of the answer, and the wait from the header the request names (in its
            // retryHeaderTimeUnit, seconds when none) as retry-after in seconds
            Map<String, String> values = new LinkedHashMap<String, String>();
            flatten("", new JSONObject(response.body()), values);
            String waitName = request.get("retryHeaderTimeToWaitName");
            if (waitName != null) {
                TimeUnit unit = TimeUnit.valueOf(StringUtil.toUpperCase(
                        PropertyUtils.defaultIfNull(request.get("retryHeaderTimeUnit"), "second")).replaceAll("S?$", "S"));
                response.headers().firstValue(waitName).ifPresent(wait -> values.put("retry-after",
                        wait.matches("\\d+") ? String.valueOf(unit.toSeconds(Long.parseLong(wait))) : wait));
            }
            emit(values);
            return getRows();
        }
        // The walk starts at /json/, the root under which every listed path lies.
        walk(new JSONObject(response.body()), "/json/", new LinkedHashMap<String, String>());
        return getRows();
    }

    private static void readNames(AuthRequest request, String prefix, Map<String, String> names) {
        for (int i = 0; i < request.countOf(prefix + "path"); i++) {
            // Brackets are stripped, so items[]/id matches the bracket-free relative path items/id
            // that take looks up.
            names.put(request.getAt(prefix + "path", i).replace("[", "").replace("]", ""), request.getAt(prefix + "name", i));
        }
    }

    // The rows of an object at a path: its own, or those of the arrays and maps it holds.
    private void walk(JSONObject node, String path, Map<String, String> around) {
        // A copy, so values taken here reach this node's rows and those below it, never its
        // siblings'.
        Map<String, String> values = new LinkedHashMap<String, String>(around);
        Map<String, Object> repeats = new LinkedHashMap<String, Object>();
        boolean listed = take(node, path, values, repeats);
        // An object gives a row of its own only when listed and nothing under it repeats;
        // otherwise the rows below carry its values.
        if (repeats.isEmpty() && listed) {
            emit(values);
        }
        for (Map.Entry<String, Object> repeat : repeats.entrySet()) {
            if (repeat.getValue() instanceof JSONArray) {
                for (Object element : (JSONArray) repeat.getValue()) {
                    if (element instanceof JSONObject) {
                        // Array elements that are not objects give no row.
                        walk((JSONObject) element, repeat.getKey(), values);
                    }
                }
                continue;
            }
            JSONObject map = (JSONObject) repeat.getValue();
            // A listed empty map still gives the row of the values around it.
            if (map.isEmpty() && listed) {
                emit(values);
            }
            String keyName = this.keyNames.get(relative(repeat.getKey() + "*/"));
            for (String key : map.keySet()) {
                Map<String, String> member = new LinkedHashMap<String, String>(values);
                if (keyName != null) {
                    member.put(keyName, key);
                }
                if (map.get(key) instanceof JSONObject) {
                    walk(map.getJSONObject(key), repeat.getKey() + "*/", member);
                } else {
                    // A member that is not an object gives the row around it, plus its key when a
                    // key name is set.
                    emit(member);
                }
            }
        }
    }

    // Takes the values of an object into the row when its path is listed; keeps the arrays and maps that give rows.
    private boolean take(JSONObject node, String path, Map<String, String> values, Map<String, Object> repeats) {
        boolean listed = this.paths.contains(path);
        for (String key : node.keySet()) {
            Object value = node.get(key);
            String at = path + key + "/";
            // JSON nulls never reach a row.
            if (value == JSONObject.NULL) {
                continue;
            } else if (value instanceof JSONObject && this.paths.contains(at + "*/")) {
                repeats.put(at, value);
            } else if (value instanceof JSONObject && leadsTo(at)) {
                // The object's values join this same row, and the node counts as listed when
                // anything walked below it is.
                listed |= take((JSONObject) value, at, values, repeats);
            } else if (value instanceof JSONArray && leadsTo(at)) {
                repeats.put(at, value);
            } else if (value instanceof JSONObject) {
                // At a listed path a nested object gives its JSON text under its name, and its
                // members as name_member: {"a":{"b":1}} gives a and a_b=1.
                if (this.paths.contains(path)) {
                    values.put(key, value.toString());
                    flatten(key + "_", (JSONObject) value, values);
                }
            } else {
                if (this.paths.contains(path)) {
                    values.put(key, value.toString());
                }
                // elementmap applies at any depth that is walked, whether the path is listed or
                // not.
                if (this.elementNames.containsKey(relative(at))) {
                    values.put(this.elementNames.get(relative(at)), value.toString());
                }
            }
        }
        return listed;
    }

    /**
     * A prefix test: /json/ leads to /json/value/, so the walk descends toward every listed path.
     */
    private boolean leadsTo(String path) {
        for (String listed : this.paths) {
            if (listed.startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    // A path below /json/ without its slashes at the ends.
    private static String relative(String path) {
        // For example "/json/items/id/" gives "items/id"; the path has to start with /json/ and
        // end with a slash.
        return path.substring("/json/".length(), path.length() - 1);
    }

    /**
     * Nulls are skipped, and arrays are written as their JSON text.
     */
    private static void flatten(String prefix, JSONObject node, Map<String, String> values) {
        for (String key : node.keySet()) {
            Object value = node.get(key);
            if (value instanceof JSONObject) {
                flatten(prefix + key + "_", (JSONObject) value, values);
            } else if (value != JSONObject.NULL) {
                values.put(prefix + key, value.toString());
            }
        }
    }

    private void emit(Map<String, String> values) {
        AuthRequest row = new AuthRequest();
        // The row's columns follow the insertion order of values.
        values.forEach(row::set);
        add(row);
    }
}
