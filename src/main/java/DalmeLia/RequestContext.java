package DalmeLia;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The named values handed to an action; names match in any letter case. An action writing rows puts a row's
 * values and ends it with finish().
 */
public class RequestContext {
    private Hashtable<String, Object> values = new Hashtable<String, Object>();
    private List<RowData> rows = new ArrayList<RowData>();

    // A null value removes the name.
    public void put(String name, String value) {
        if (value == null)
            this.values.remove(PropertyUtils.normalizeName(name));
        else
            this.values.put(PropertyUtils.normalizeName(name), value);
    }

    public String get(String name) {
        Object value = this.values.get(PropertyUtils.normalizeName(name));
        return value == null ? null : value.toString();
    }

    // Ends the current row: its text values become a row and are cleared; objects stay.
    public void finish() {
        RowData row = new RowData();
        Iterator<String> names = this.values.keySet().iterator();
        while (names.hasNext()) {
            String name = names.next();
            if (this.values.get(name) instanceof String) {
                row.put(name, (String) this.values.get(name));
                names.remove();
            }
        }
        this.rows.add(row);
    }

    public List<RowData> getRows() {
        return this.rows;
    }

    public void putObject(String name, Object value) {
        this.values.put(PropertyUtils.normalizeName(name), value);
    }

    public Object getObject(String name) {
        return this.values.get(PropertyUtils.normalizeName(name));
    }

    public AuthRequest createRequest() {
        return new AuthRequest();
    }

    /**
     * GETs the request's url with its bearer token and collects a row for each element at its repeatelementxpath
     * (such as /json/ for the whole answer); each row also holds the response headers as header:name.
     */
    public AuthRequest[] execute(ResponseCollector collector, AuthRequest request) throws AuthException {
        HttpResponse<String> response = send(newGet(request).build());
        Object node = new JSONObject(response.body());
        String[] path = request.get("repeatelementxpath").split("/");
        for (int i = 2; i < path.length && node instanceof JSONObject; i++) {
            node = ((JSONObject) node).opt(path[i]);
        }
        JSONArray elements = node instanceof JSONArray ? (JSONArray) node
                : node instanceof JSONObject ? new JSONArray().put(node) : new JSONArray();
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.getJSONObject(i);
            AuthRequest row = createRequest();
            for (String name : element.keySet()) {
                row.set(name, String.valueOf(element.get(name)));
            }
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
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(request.get("url")));
        if (!PropertyUtils.isNullOrEmpty(request.get("token"))) {
            builder.header("Authorization", "Bearer " + request.get("token"));
        }
        for (int i = 0; i < request.countOf("header:name"); i++) {
            builder.header(request.getAt("header:name", i), request.getAt("header:value", i));
        }
        return builder;
    }

    // Sends the request; an answer of 400 or more fails with the error text of its body.
    HttpResponse<String> send(HttpRequest request) throws AuthException {
        HttpResponse<String> response;
        try {
            response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            throw new AuthException(0, "Request to " + request.uri() + " failed: " + e.getMessage());
        }
        if (response.statusCode() >= 400) {
            throw new AuthException(response.statusCode(), errorText(response.body()));
        }
        return response;
    }

    // The message of a Graph error, or the description of an OAuth error.
    private static String errorText(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            JSONObject error = answer.optJSONObject("error");
            return error != null ? error.optString("message") : answer.optString("error_description", answer.optString("error"));
        } catch (JSONException e) {
            return body;
        }
    }
}
