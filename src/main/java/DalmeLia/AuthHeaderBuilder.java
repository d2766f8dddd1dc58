package DalmeLia;

/**
 * What the Authorization header of a request is made from: the OAuth inputs, and the body when it is a form.
 */
public class AuthHeaderBuilder {
    String version;
    String consumerKey;
    String consumerSecret;
    String token;
    String tokenSecret;
    String contentType;
    String body;

    public static AuthHeaderBuilder create(ActionParameters ap) {
        AuthHeaderBuilder builder = new AuthHeaderBuilder();
        builder.version = ap.get("version");
        builder.consumerKey = ap.get("oauth_consumer_key");
        builder.consumerSecret = StringUtil.defaultIfNull(ap.get("oauth_consumer_secret"), "");
        builder.token = ap.get("oauth_token");
        builder.tokenSecret = StringUtil.defaultIfNull(ap.get("oauth_token_secret"), "");
        return builder;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
