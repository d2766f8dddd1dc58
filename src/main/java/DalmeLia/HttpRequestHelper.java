/*
 * Static helpers that the HTTP operations share. The INFO strings document the common inputs in
 * rsb:info, and validateParameters checks the url and header pairs that createRequest then turns
 * into an HttpClientRequest with a timeout and headers. After the request is sent, isRetryable
 * classifies its status and charsetFor picks the charset for decoding the content.
 * setHeaderOutputs and setCookieOutputs copy the answer's headers and cookies into outputs under a
 * prefix.
 */
package DalmeLia;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

/**
 * What the HTTP operations share: the rsb:info parts of their common inputs, the request made from them, and the
 * outputs made from the answer.
 */
public class HttpRequestHelper {
    public static final String GENERAL_INPUTS_INFO =
            "<input name=Base64EncodeResponse desc='Whether the content output is the answer Base64 encoded. Default is false' />";

    public static final String AUTH_INPUTS_INFO =
            "<input name=version desc='The OAuth version of the Authorization header: 1.0 signs the request with HMAC-SHA1, 2.0 sends oauth_token as a bearer token. Default is none' />"
            + "<input name=oauth_consumer_key desc='The OAuth 1.0 consumer key.' />"
            + "<input name=oauth_consumer_secret desc='The OAuth 1.0 consumer secret.' />"
            + "<input name=oauth_token desc='The OAuth access token.' />"
            + "<input name=oauth_token_secret desc='The OAuth 1.0 token secret.' />";

    public static final String CONNECTION_INPUTS_INFO =
            "<input name=timeout desc='The seconds to wait for the answer, 0 for no limit. Default is 60' />"
            + "<input name=allowretry desc='Whether a request whose answer may succeed when retried (none, 408, 429 or 5xx) is sent once more before it fails. Default is false' />";

    public static final String REQUEST_INPUTS_INFO =
            "<input name=paramname# desc='The name of each parameter to send in the body.' />"
            + "<input name=paramvalue# desc='The value of each parameter. Use file:/// followed by a file path to send a file with FORMDATA.' />"
            + "<input name=putdata desc='Data to send with the PUT method, when there is no postdata.' />"
            + "<input name=omitcontenttype desc='Whether to send no content type. Default is false' />";

    /**
     * createRequest pairs header:name and header:value by index, so their counts must match before
     * it runs.
     */
    public static void validateParameters(ActionParameters ap) {
        if (StringUtil.isNullOrEmpty(ap.get("url"))) {
            throw new ActionRuntimeException("url is required.");
        }
        if (ap.count("header:name") != ap.count("header:value")) {
            throw new ActionRuntimeException("Mismatch between the header:name and header:value parameters.");
        }
    }

    /**
     * The context the request runs in: the operation's own inputs.
     */
    public static RequestContext getRequestContext(ActionParameters ap) {
        // The parameters are the context itself, so rc.get reads the same inputs as ap.get.
        return ap;
    }

    public static boolean isRetryEnabled(RequestContext rc) {
        return StringUtil.parseBoolean(rc.get("allowretry"), false);
    }

    public static HttpClientRequest createRequest(ActionParameters ap, RequestContext rc) {
        // With no timeout input it is 60 seconds; "0" sets no limit, and a non-numeric value
        // throws NumberFormatException.
        HttpClientRequest request = new HttpClientRequest(ap.get("url"), Integer.parseInt(StringUtil.defaultIfNull(rc.get("timeout"), "60")));
        for (int i = 0; i < ap.count("header:name"); i++) {
            request.addHeader(ap.getAt("header:name", i), ap.getAt("header:value", i));
        }
        return request;
    }

    /**
     * Whether a failed request may succeed later: no answer, a timeout, too many requests or a server error.
     */
    public static boolean isRetryable(HttpRequestBuilder rb) {
        int status = rb.getStatusCode();
        // The builder's status stays 0 when send() never completed, so that case counts as
        // retryable; 503 or 429 gives true and 404 gives false.
        return status == 0 || status == 408 || status == 429 || status >= 500;
    }

    /**
     * The character set named, UTF-8 when none or an unknown or illegal one is named.
     */
    public static Charset charsetFor(String encoding) {
        try {
            // A null name skips the lookup; an illegal name makes isSupported throw, which the
            // catch below maps to UTF-8.
            return encoding != null && Charset.isSupported(encoding) ? Charset.forName(encoding) : StandardCharsets.UTF_8;
        } catch (IllegalCharsetNameException e) {
            return StandardCharsets.UTF_8;
        }
    }

    /**
     * An identifier of the content, the same for the same content.
     */
    public static String computeGuid(String content) {
        // nameUUIDFromBytes makes a version 3 UUID from the MD5 of the UTF-8 bytes, which is why
        // equal content gives an equal id.
        return UUID.nameUUIDFromBytes(content.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static void setHeaderOutputs(ActionParameters ap, Hashtable headers) {
        setOutputs(ap, "header:", headers);
    }

    public static void setCookieOutputs(ActionParameters ap, Hashtable cookies) {
        setOutputs(ap, "cookie:", cookies);
    }

    private static void setOutputs(ActionParameters ap, String prefix, Hashtable<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            // Each key gets the prefix, so header Content-Type becomes output header:Content-Type
            // and cookie sid becomes cookie:sid.
            ap.set(prefix + entry.getKey(), entry.getValue());
        }
    }
}
