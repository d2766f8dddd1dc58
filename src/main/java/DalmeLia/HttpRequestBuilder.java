/*
 * Collects a request body as raw bytes, as UTF-8 text, or as multipart form parts written into a
 * buffer under one random boundary. send() chooses between them by the request's post mode, hands
 * the bytes to HttpClientRequest, and then keeps the answer's status, headers, cookies, charset
 * and TLS certificate names for the getters. Those getters hold their defaults until send()
 * returns. The content stream it returns stays open until close(), so the expected order is: set
 * the body or add form parts, send, read the stream, close.
 */
package DalmeLia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * The body of an HTTP request (bytes, text, or form fields and files) and, once sent, the parts of its answer.
 */
public class HttpRequestBuilder {
    private final HttpClientRequest request;
    private byte[] body;
    private String bodyText;
    /**
     * Made once per builder, so every part, the closing delimiter and the multipart Content-Type
     * all name the same boundary.
     */
    private final String boundary = "----" + UUID.randomUUID();
    private final ByteArrayOutputStream form = new ByteArrayOutputStream();
    private InputStream response;
    private int statusCode;
    private final Hashtable<String, String> responseHeaders = new Hashtable<>();
    private final Hashtable<String, String> responseCookies = new Hashtable<>();
    private String contentEncoding;
    private String sslIssuer = "";
    private String sslSubject = "";

    public HttpRequestBuilder(HttpClientRequest request) {
        this.request = request;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
        // The text is kept as given and also encoded to UTF-8 as the bytes that are sent; a later
        // setBody replaces only the bytes.
        this.body = bodyText.getBytes(StandardCharsets.UTF_8);
    }

    public String getBodyText() {
        return this.bodyText;
    }

    public void addFormField(String name, String value) {
        addFormPart("form-data; name=\"" + name + "\"", value.getBytes(StandardCharsets.UTF_8));
    }

    public void addFormFile(String name, byte[] content) {
        // The disposition string carries a second header line after its CRLF, so each file part
        // names the field as its filename and is typed as octet-stream.
        addFormPart("form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\nContent-Type: application/octet-stream", content);
    }

    private void addFormPart(String disposition, byte[] content) {
        // Each part is a delimiter line, its headers, a blank line, the content and a CRLF; field
        // a=b gives "--boundary", "Content-Disposition: form-data; name="a"", "", "b".
        this.form.writeBytes(("--" + this.boundary + "\r\nContent-Disposition: " + disposition + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        this.form.writeBytes(content);
        this.form.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends the request and gives the stream of the answer's content, open until close().
     */
    public InputStream send(String method) throws IOException, InterruptedException {
        byte[] data = this.body;
        // In multipart mode the form buffer is sent and any body set earlier is ignored; the
        // request's content type is overwritten to name the boundary.
        if (StringUtil.equalsIgnoreCase(this.request.getPostMode(), "MULTIPARTFORMDATA")) {
            this.request.setContentType("multipart/form-data; boundary=" + this.boundary);
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            this.form.writeTo(whole);
            // The closing delimiter ends with "--"; with no parts added, the body is this line
            // alone.
            whole.writeBytes(("--" + this.boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            data = whole.toByteArray();
        }
        HttpResponse<InputStream> answer = this.request.send(method, data);
        this.response = answer.body();
        this.statusCode = answer.statusCode();
        for (Map.Entry<String, List<String>> header : answer.headers().map().entrySet()) {
            // A header with several values is kept as one string joined by ", ", Set-Cookie
            // included.
            this.responseHeaders.put(header.getKey(), String.join(", ", header.getValue()));
        }
        for (String cookie : answer.headers().allValues("Set-Cookie")) {
            // Only the name=value before the first ';' is kept, so "sid=abc; Path=/" stores sid ->
            // abc; a pair with no name is skipped and a repeated name keeps the last value.
            String pair = cookie.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                this.responseCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        for (String part : answer.headers().firstValue("Content-Type").orElse("").split(";")) {
            if (part.trim().toLowerCase().startsWith("charset=")) {
                // The last charset parameter wins and quotes are removed, so charset="utf-8" gives
                // utf-8.
                this.contentEncoding = part.trim().substring("charset=".length()).replace("\"", "");
            }
        }
        // A session is present only for TLS answers; the first certificate of the chain is the
        // peer's own, and an unverified peer leaves both names empty.
        SSLSession ssl = answer.sslSession().orElse(null);
        if (ssl != null) {
            try {
                Certificate[] chain = ssl.getPeerCertificates();
                X509Certificate cert = (X509Certificate) chain[0];
                this.sslIssuer = cert.getIssuerX500Principal().getName();
                this.sslSubject = cert.getSubjectX500Principal().getName();
            } catch (SSLPeerUnverifiedException ignore) {
            }
        }
        return this.response;
    }

    /**
     * Closes the answer's content stream.
     */
    public void close() {
        try {
            // Does nothing before send(), and an error while closing is dropped.
            if (this.response != null) {
                this.response.close();
            }
        } catch (IOException ignore) {
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public Hashtable getResponseHeaders() {
        return this.responseHeaders;
    }

    public Hashtable getResponseCookies() {
        return this.responseCookies;
    }

    /**
     * The character set of the answer's content, from its Content-Type; null when it names none.
     */
    public String getContentEncoding() {
        return this.contentEncoding;
    }

    public String getSslIssuer() {
        return this.sslIssuer;
    }

    public String getSslSubject() {
        return this.sslSubject;
    }
}
