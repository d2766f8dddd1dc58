/*
 * Builds an Authorization header value from an AuthHeaderBuilder: any version other than "1.0"
 * yields a bearer header from the token, and "1.0" gets an HMAC-SHA1 signature. For 1.0 the
 * oauth_* parameters are gathered in a sorted map. They are merged with the URL's query and any
 * form body into one sorted, encoded list, which is joined with the method and base URL into the
 * signature base string and signed with the consumer and token secrets. The signature then joins
 * the same map, so the header lists every oauth_* field in name order.
 */
package DalmeLia;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the Authorization header: for OAuth 1.0 signed with HMAC-SHA1 (RFC 5849), for 2.0 the bearer token.
 */
public class AuthHeaderGenerator {
    private static final SecureRandom random = new SecureRandom();

    public static String generate(AuthHeaderBuilder builder, String method, String url) {
        // A null version also falls through to the bearer form.
        if (!"1.0".equals(builder.version)) {
            return "Bearer " + builder.token;
        }
        TreeMap<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", builder.consumerKey);
        // A random 64-bit hex nonce and the current time in seconds make each signed request
        // distinct.
        oauth.put("oauth_nonce", Long.toHexString(random.nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // oauth_token is left out entirely when the builder has no token.
        if (builder.token != null) {
            oauth.put("oauth_token", builder.token);
        }
        oauth.put("oauth_version", "1.0");

        URI uri = URI.create(url);
        List<String[]> params = new ArrayList<>();
        oauth.forEach((name, value) -> params.add(new String[] {StringUtil.percentEncode(name), StringUtil.percentEncode(value)}));
        addEncoded(params, uri.getRawQuery());
        if ("application/x-www-form-urlencoded".equals(builder.contentType)) {
            addEncoded(params, builder.body);
        }
        // Pairs sort by encoded name, then by encoded value, so repeated names are ordered by
        // their values.
        params.sort(Comparator.comparing((String[] p) -> p[0]).thenComparing(p -> p[1]));
        StringBuilder normalized = new StringBuilder();
        for (String[] p : params) {
            normalized.append(normalized.length() > 0 ? "&" : "").append(p[0]).append('=').append(p[1]);
        }
        int port = uri.getPort();
        // The port is dropped when it is the scheme's default (80 on http, 443 on https) or
        // absent; e.g. port 8089 stays as ":8089".
        boolean defaultPort = port == -1 || port == 80 && "http".equalsIgnoreCase(uri.getScheme()) || port == 443 && "https".equalsIgnoreCase(uri.getScheme());
        String baseUrl = uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase() + (defaultPort ? "" : ":" + port) + uri.getRawPath();
        String baseString = method.toUpperCase() + "&" + StringUtil.percentEncode(baseUrl) + "&" + StringUtil.percentEncode(normalized.toString());
        // The key is the two encoded secrets joined by '&'. The '&' stays even when the token
        // secret is empty, which create defaults it to.
        String key = StringUtil.percentEncode(builder.consumerSecret) + "&" + StringUtil.percentEncode(builder.tokenSecret);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            oauth.put("oauth_signature", Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            // A missing HmacSHA1 provider or a bad key surfaces as an unchecked
            // ActionRuntimeException.
            throw new ActionRuntimeException(e);
        }
        List<String> fields = new ArrayList<>();
        // Header values are percent-encoded again and quoted, e.g. oauth_version="1.0".
        oauth.forEach((name, value) -> fields.add(name + "=\"" + StringUtil.percentEncode(value) + "\""));
        return "OAuth " + String.join(", ", fields);
    }

    // Adds the name=value pairs of a form-encoded text, decoded and encoded again as the signature wants.
    private static void addEncoded(List<String[]> params, String form) {
        // A null or empty query or body adds nothing.
        if (StringUtil.isNullOrEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            // The limit of 2 keeps any later '=' inside the value, and a pair without '=' gets an
            // empty value.
            String[] parts = pair.split("=", 2);
            params.add(new String[] {StringUtil.percentEncode(URLDecoder.decode(parts[0], StandardCharsets.UTF_8)),
                    StringUtil.percentEncode(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "")});
        }
    }
}
