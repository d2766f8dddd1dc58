package DalmeLia;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The named values handed to an action; names match in any letter case.
 */
public class RequestContext {
    private Hashtable<String, Object> values = new Hashtable<String, Object>();

    public void put(String name, String value) {
        this.values.put(PropertyUtils.normalizeName(name), value);
    }

    public String get(String name) {
        Object value = this.values.get(PropertyUtils.normalizeName(name));
        return value == null ? null : value.toString();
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
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(request.get("url")));
        if (!PropertyUtils.isNullOrEmpty(request.get("token"))) {
            builder.header("Authorization", "Bearer " + request.get("token"));
        }
        HttpResponse<String> response = send(builder.build());
        Object node = new JSONObject(response.body());
        String[] path = request.get("repeatelementxpath").split("/");
        for (int i = 2; i < path.length; i++) {
            node = ((JSONObject) node).get(path[i]);
        }
        JSONArray elements = node instanceof JSONArray ? (JSONArray) node : new JSONArray().put(node);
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
