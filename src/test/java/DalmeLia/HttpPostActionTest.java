/*
 * Runs an HTTP post action against an in-process server that records each request and answers
 * "ok". Parameters are set as name and value pairs before execute. The test then reads both the
 * recorded request and the outputs written back into the same parameter object. The tests cover
 * body sources, form encodings, OAuth signing and bearer tokens, redirects, retry after 503, input
 * validation and the description.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HttpPostActionTest {
    static HttpServer server;
    static String url;
    // method, path, Content-Type, Authorization, body of the last request
    static String[] last;
    /**
     * Counts hits on /flaky so that only the first one answers 503.
     */
    static int flaky;

    @BeforeAll
    static void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The handler is shared by all tests, so last holds only the most recent request.
            last = new String[] {ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestHeaders().getFirst("Authorization"), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)};
            if (last[1].equals("/redir")) {
                ex.getResponseHeaders().add("Location", "/after");
            }
            ex.getResponseHeaders().add("X-Test", "yes");
            ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
            // Status by path: /redir gives 302 to /after, /busy always gives 503, /flaky gives 503
            // on its first hit only, and anything else gives 200; the length 2 matches "ok".
            ex.sendResponseHeaders(last[1].equals("/redir") ? 302 : last[1].equals("/busy") || last[1].equals("/flaky") && flaky++ == 0 ? 503 : 200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    /**
     * Inputs alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException; the
     * parameters are returned so that outputs can be checked.
     */
    static ActionParameters post(String... inputs) throws Exception {
        ActionParameters ap = new ActionParameters();
        for (int i = 0; i < inputs.length; i += 2) {
            ap.set(inputs[i], inputs[i + 1]);
        }
        new HttpPostAction().execute(ap);
        return ap;
    }

    @Test
    void postsTextFilesAndPuts(@TempDir Path dir) throws Exception {
        ActionParameters ap = post("url", url + "/p", "postdata", "a b&c");
        // postdata is sent URL-encoded with the form content type and no Authorization. Status,
        // body, lower-cased headers, cookies and a GUID of the body come back as outputs.
        assertArrayEquals(new String[] {"POST", "/p", "application/x-www-form-urlencoded", null, "a+b%26c"}, last);
        assertEquals("200", ap.get("statuscode"));
        assertEquals("ok", ap.get("content"));
        assertEquals("yes", ap.get("header:x-test"));
        assertEquals("abc", ap.get("cookie:sid"));
        assertEquals(HttpRequestHelper.computeGuid("ok"), ap.get("rss:guid"));
        assertEquals(Map.entry("POST to " + url + "/p", "ok"), ap.getOutputs().get(0));

        Path file = Files.writeString(dir.resolve("d.json"), "{}");
        ap = post("url", url + "/f", "postdata", "file://" + file, "Base64EncodeResponse", "true");
        assertArrayEquals(new String[] {"POST", "/f", "application/json", null, "{}"}, last);
        assertEquals("b2s=", ap.get("content"));

        // putdata switches the method to PUT, with text/html as the default type; after a 302 the
        // client follows Location with a GET.
        post("url", url + "/u", "putdata", "<x/>");
        assertArrayEquals(new String[] {"PUT", "/u", "text/html", null, "<x/>"}, last);

        post("url", url + "/redir", "postdata", "r");
        assertEquals("GET /after", last[0] + " " + last[1]);
    }

    @Test
    void postsParameters(@TempDir Path dir) throws Exception {
        // Numbered paramname# and paramvalue# pairs are joined in number order as a URL-encoded
        // form.
        post("url", url, "paramname#1", "a", "paramvalue#1", "x y", "paramname#2", "b", "paramvalue#2", "1");
        assertEquals("a=x+y&b=1", last[4]);

        Path file = Files.writeString(dir.resolve("up.bin"), "FILE");
        post("url", url, "method", "PATCH", "formencoding", "FORMDATA", "paramname#1", "a", "paramvalue#1", "v",
                "paramname#2", "up", "paramvalue#2", "file://" + file);
        assertEquals("PATCH", last[0]);
        String boundary = last[2].substring("multipart/form-data; boundary=".length());
        assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\nv\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"up\"; filename=\"up\"\r\nContent-Type: application/octet-stream\r\n\r\nFILE\r\n--"
                + boundary + "--\r\n", last[4]);
    }

    @Test
    void signsRequests() throws Exception {
        post("url", url + "/s", "paramname#1", "b", "paramvalue#1", "x y", "paramname#2", "a", "paramvalue#2", "1", "version", "1.0",
                "oauth_consumer_key", "ck", "oauth_consumer_secret", "cs", "oauth_token", "tk", "oauth_token_secret", "ts");
        assertEquals("b=x%20y&a=1", last[4]);
        // Rebuilds the OAuth 1.0 signature base. Body parameters and header fields are sorted by
        // name and joined as k=v with &. Then the method, the encoded URL and the encoded
        // parameter string are joined by &. The key is consumer secret & token secret.
        Map<String, String> params = new TreeMap<>(Map.of("a", "1", "b", "x%20y"));
        for (String field : last[3].substring("OAuth ".length()).split(", ")) {
            String[] kv = field.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1].replace("\"", ""), StandardCharsets.UTF_8));
        }
        String signature = params.remove("oauth_signature");
        assertEquals("HMAC-SHA1", params.get("oauth_signature_method"));
        StringBuilder normalized = new StringBuilder();
        params.forEach((k, v) -> normalized.append(normalized.length() > 0 ? "&" : "").append(k).append('=').append(v));
        String base = "POST&" + URLEncoder.encode(url + "/s", StandardCharsets.UTF_8) + "&" + URLEncoder.encode(normalized.toString(), StandardCharsets.UTF_8);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("cs&ts".getBytes(), "HmacSHA1"));
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes())), signature);

        // Version 2.0 sends the token as a bearer credential instead of signing the request.
        post("url", url, "postdata", "z", "version", "2.0", "oauth_token", "tok");
        assertEquals("Bearer tok", last[3]);
    }

    @Test
    void failsOnBadInputsAndErrorAnswers() throws Exception {
        assertEquals("method should be set to one of these values: PUT, PATCH, POST",
                assertThrows(ActionRuntimeException.class, () -> post("url", url, "method", "GET")).getMessage());
        assertEquals("formencoding should be set to one of these values: URLENCODED, FORMDATA",
                assertThrows(ActionRuntimeException.class, () -> post("url", url, "formencoding", "XML")).getMessage());
        assertEquals("Mismatch between the paramname and paramvalue parameters.",
                assertThrows(ActionRuntimeException.class, () -> post("url", url, "paramname#1", "a", "paramname#2", "b", "paramvalue#1", "c")).getMessage());
        assertEquals("file:///filename is only supported for FORMDATA formencoding (URLENCODED,FORMDATA).",
                assertThrows(ActionRuntimeException.class, () -> post("url", url, "paramname#1", "a", "paramvalue#1", "file:///x")).getMessage());
        // /busy fails even with allowretry because every attempt gets 503; on /flaky the retry
        // after the first 503 gets 200.
        assertThrows(ActionException.class, () -> post("url", url + "/busy", "postdata", "r"));
        assertThrows(ActionException.class, () -> post("url", url + "/busy", "postdata", "r", "allowretry", "true"));
        assertEquals("200", post("url", url + "/flaky", "postdata", "r", "allowretry", "true").get("statuscode"));
    }

    @Test
    void describesEveryInput() {
        String info = new HttpPostAction().getDescription();
        for (String input : ("url postdata putdata contenttype omitcontenttype formencoding method paramname# paramvalue# header:name# header:value# "
                + "Base64EncodeResponse version oauth_consumer_key oauth_consumer_secret oauth_token oauth_token_secret timeout allowretry").split(" ")) {
            // The input name doubles as the assertion message, so a failure names the missing
            // input.
            assertTrue(info.contains("<input name=" + input + " "), input);
        }
    }
}
