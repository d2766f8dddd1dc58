package DalmeLia;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set of named values, names compared without case. A name may hold several values: "name#2" is the second
 * value of "name", and a plain name its first. An action writing rows puts a row's values and ends it with
 * finish().
 */
public class RequestContext {
    /**
     * Names are compared without case: "Url" and "url" are the same value.
     */
    private final TreeMap<String, List<Object>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Map.Entry<String, String>> outputs = new ArrayList<>();
    private final List<RowData> rows = new ArrayList<RowData>();
    private final TreeSet<String> rowNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private boolean persistent;

    public String get(String name) {
        Object value = getObject(name);
        return value == null ? null : value.toString();
    }

    public Object getObject(String name) {
        int position = positionOf(name);
        List<Object> list = this.values.get(baseName(name, position));
        position = Math.max(position, 0);
        // A position past the values gives null, as does an unknown name.
        return list == null || position >= list.size() ? null : list.get(position);
    }

    public String getString(String name) {
        return get(name);
    }

    // The input values of the request, the values it was given.
    public RequestContext getInput() {
        return this;
    }

    // A value of the row being written.
    public void setColumn(String name, String value) {
        put(name, value);
    }

    // The values of a persistent context stay after finish().
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    // Ends the current row: the text values put since the last row become a row and are cleared; values given
    // with set stay.
    public void finish() {
        RowData row = new RowData();
        // Only String values become part of the row; objects such as the page provider do not.
        for (String name : this.rowNames) {
            if (getObject(name) instanceof String) {
                row.put(name, get(name));
            }
            if (!this.persistent) {
                // remove drops the whole base name, so finishing "x#2" also clears the first value
                // of "x".
                remove(name);
            }
        }
        if (!this.persistent) {
            this.rowNames.clear();
        }
        // The row is added even when it holds no values.
        this.rows.add(row);
    }

    public List<RowData> getRows() {
        return this.rows;
    }

    /**
     * Sets the value of a name; "name#n" sets its n-th value and keeps the others.
     */
    public void set(String name, Object value) {
        int position = positionOf(name);
        List<Object> list = this.values.computeIfAbsent(baseName(name, position), k -> new ArrayList<>());
        // A plain name replaces all of its values. "name#3" on a new name fills the first two with
        // null.
        if (position < 0) {
            list.clear();
            position = 0;
        }
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, value);
    }

    // A null value removes the name.
    public void put(String name, String value) {
        // A null value removes every value of the base name.
        if (value == null) {
            remove(name);
        } else {
            set(name, value);
            this.rowNames.add(name);
        }
    }

    public void remove(String name) {
        this.values.remove(baseName(name, positionOf(name)));
    }

    // The position, from 0, that "name#n" stands for; -1 for a plain name.
    private static int positionOf(String name) {
        // "a#2" gives 1. "#2", "a#" and "a#x" are plain names. "a#0" gives -1, so it is the plain
        // name "a#0". Digits past int range throw NumberFormatException.
        int hash = name.lastIndexOf('#');
        String digits = name.substring(hash + 1);
        return hash > 0 && !digits.isEmpty() && digits.chars().allMatch(Character::isDigit) ? Integer.parseInt(digits) - 1 : -1;
    }

    private static String baseName(String name, int position) {
        return position < 0 ? name : name.substring(0, name.lastIndexOf('#'));
    }

    /**
     * The number of values of a name.
     */
    public int count(String name) {
        // The name is taken literally: "name#2" is not read as "name".
        List<Object> list = this.values.get(name);
        return list == null ? 0 : list.size();
    }

    /**
     * The value of a name at a position counted from 0.
     */
    public String getAt(String name, int index) {
        // Index 0 asks for "name#1", the first value.
        return get(name + "#" + (index + 1));
    }

    public String[] getNames() {
        return this.values.keySet().toArray(new String[0]);
    }

    /**
     * Hands on a result of the operation under a title.
     */
    public void pushOutput(String title, String text) {
        this.outputs.add(new AbstractMap.SimpleImmutableEntry<>(title, text));
    }

    public List<Map.Entry<String, String>> getOutputs() {
        return this.outputs;
    }

    public AuthRequest createRequest() {
        return new AuthRequest();
    }

    public AuthRequest createRow() {
        return createRequest();
    }

    // Sends the request and reads its answer into rows as the kind of request does.
    public AuthRequest[] send(DirectRequest kind, AuthRequest request) throws AuthException {
        return kind.execute(this, request);
    }

    // Sends the request and hands each row of its answer to the handler; a throttled answer is a row for its rule.
    public void submit(DirectRequest kind, AuthRequest request, QueryHandler handler) throws AuthException {
        // The flag is set on the kind before sending and stays set on it.
        kind.takeThrottled = true;
        for (AuthRequest row : send(kind, request)) {
            handler.handleResponse(row);
        }
    }

    /**
     * GETs the request's url with its bearer token and collects a row for each element at its repeatelementxpath
     * (such as /json/ for the whole answer); each row also holds the response headers as header:name.
     */
    public AuthRequest[] execute(ResponseCollector collector, AuthRequest request) throws AuthException {
        HttpResponse<String> response = send(newGet(request).build());
        // The body must be one JSON object; an array or other text throws JSONException.
        Object node = new JSONObject(response.body());
        // "/json/value" splits to "", "json", "value", and the walk starts at "value". "/json/"
        // stops at the whole answer.
        String[] path = request.get("repeatelementxpath").split("/");
        for (int i = 2; i < path.length && node instanceof JSONObject; i++) {
            node = ((JSONObject) node).opt(path[i]);
        }
        // An array gives a row per element, one object a single row, and anything else no rows.
        JSONArray elements = node instanceof JSONArray ? (JSONArray) node
                : node instanceof JSONObject ? new JSONArray().put(node) : new JSONArray();
        for (int i = 0; i < elements.length(); i++) {
            // An element that is not an object throws JSONException.
            JSONObject element = elements.getJSONObject(i);
            AuthRequest row = createRequest();
            for (String name : element.keySet()) {
                // Nested values go as their JSON text, and a JSON null as "null".
                row.set(name, String.valueOf(element.get(name)));
            }
            // Only the first value of each response header is kept.
            response.headers().map().forEach((name, headerValues) -> row.set("header:" + name, headerValues.get(0)));
            collector.add(row);
        }
        return collector.getRows();
    }

    // Collects the elements of the request's answer as execute does and hands each to the processor.
    public void execute(ResponseCollector collector, AuthRequest request, ResponseProcessor processor) throws AuthException {
        for (AuthRequest element : execute(collector, request)) {
            processor.onElement(element);
        }
    }

    // The GET of the request's url with its bearer token and its header:name and header:value pairs.
    HttpRequest.Builder newGet(AuthRequest request) {
        // A URL that is no valid URI throws IllegalArgumentException.
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(request.get("url")));
        if (!PropertyUtils.isNullOrEmpty(request.get("token"))) {
            builder.header("Authorization", "Bearer " + request.get("token"));
        }
        // Names and values are paired by position, so both lists need the same order.
        for (int i = 0; i < request.countOf("header:name"); i++) {
            builder.header(request.getAt("header:name", i), request.getAt("header:value", i));
        }
        return builder;
    }

    // Sends the request; an answer of 400 or more fails with the error text of its body.
    HttpResponse<String> send(HttpRequest request) throws AuthException {
        return send(request, false);
    }

    // The same, but a throttled answer (429) is returned when taken.
    HttpResponse<String> send(HttpRequest request, boolean takeThrottled) throws AuthException {
        HttpResponse<String> response;
        try {
            response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            // Status 0 marks a failure with no HTTP answer.
            throw new AuthException(0, "Request to " + request.uri() + " failed: " + e.getMessage());
        }
        // A 429 passes only when takeThrottled; any other status of 400 or more fails.
        if (response.statusCode() >= 400 && !(takeThrottled && response.statusCode() == 429)) {
            throw new AuthException(response.statusCode(), errorText(response.body()));
        }
        return response;
    }

    // The message of a Graph error, or the description of an OAuth error.
    private static String errorText(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            JSONObject error = answer.optJSONObject("error");
            // Graph answers {"error":{"message":...}}. OAuth answers "error" with an optional
            // "error_description", which is taken first.
            return error != null ? error.optString("message") : answer.optString("error_description", answer.optString("error"));
        } catch (JSONException e) {
            // A body that is not JSON is the error text as it is.
            return body;
        }
    }
}
