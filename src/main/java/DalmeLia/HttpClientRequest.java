package DalmeLia;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * An HTTP request to a target URL, sent with the JDK's client. Options are "name=value" texts; GetOn302Redirect=true
 * follows a 302 answer with a GET, as a 303 always is. Other redirects keep the method and body.
 */
public class HttpClientRequest {
    private static final int MAX_REDIRECTS = 10;

    private final String targetUrl;
    private final int timeout;
    private final List<String[]> headers = new ArrayList<>();
    private final Hashtable<String, String> options = new Hashtable<>();
    private String contentType;
    private String postMode = "";

    /**
     * @param timeout seconds to wait for an answer, 0 for no limit
     */
    public HttpClientRequest(String targetUrl, int timeout) {
        this.targetUrl = targetUrl;
        this.timeout = timeout;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public void addHeader(String name, String value) {
        this.headers.add(new String[] {name, value});
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setOption(String option) {
        int eq = option.indexOf('=');
        this.options.put(option.substring(0, eq).toLowerCase(), option.substring(eq + 1));
    }

    /**
     * MULTIPARTFORMDATA sends the form fields as multipart form data.
     */
    public void setPostMode(String postMode) {
        this.postMode = postMode;
    }

    public String getPostMode() {
        return this.postMode;
    }

    /**
     * Sends the request, following redirects, and gives the final answer.
     */
    public HttpResponse<InputStream> send(String method, byte[] body) throws IOException, InterruptedException {
        HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
                .followRedirects(HttpClient.Redirect.NEVER).build();
        URI uri = URI.create(this.targetUrl);
        for (int redirects = 0; ; redirects++) {
            HttpRequest.Builder builder = HttpRequest.newBuilder(uri)
                    .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
            if (this.timeout > 0) {
                builder.timeout(Duration.ofSeconds(this.timeout));
            }
            for (String[] header : this.headers) {
                builder.header(header[0], header[1]);
            }
            if (body != null && this.contentType != null) {
                builder.header("Content-Type", this.contentType);
            }
            HttpResponse<InputStream> response = client.send(builder.build(), HttpResponse.BodyHandlers.ofInputStream());
            int status = response.statusCode();
            String location = response.headers().firstValue("Location").orElse(null);
            if (status / 100 != 3 || location == null || redirects == MAX_REDIRECTS) {
                return response;
            }
            response.body().close();
            uri = uri.resolve(location);
            if (status == 303 || status == 302 && StringUtil.parseBoolean(this.options.get("geton302redirect"), false)) {
                method = "GET";
                body = null;
            }
        }
    }
}
