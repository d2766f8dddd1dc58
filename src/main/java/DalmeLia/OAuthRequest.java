package DalmeLia;

import java.net.URI;
import java.net.http.HttpRequest;

import org.json.JSONObject;

/**
 * The OAuth token request at the sign-in endpoint of the connection's Azure cloud: the client-credentials grant when
 * the connection's OAuthGrantType is CLIENT, else the password grant with the user and password.
 */
public class OAuthRequest {
    public String user;
    public String password;

    private ConnectionSettings settings;
    private AuthRequest parameters;

    public OAuthRequest(ConnectionSettings settings, AuthRequest parameters) {
        this.settings = settings;
        this.parameters = parameters;
    }

    /**
     * Requests a token with the parameters and leaves the access token on the request as OAuthAccessToken, and on the
     * connection's settings for its later requests.
     */
    public void execute(RequestContext context, AuthRequest request) throws AuthException {
        String tenant = this.settings.get("AzureTenant");
        String url = AzureCloud.getLoginEndpoint(AzureCloud.fromName(this.settings.get("AzureEnvironment")), this.settings)
                + (PropertyUtils.isNullOrEmpty(tenant) ? "common" : tenant)
                + ("2.0".equals(this.parameters.get("oauthendpointversion")) ? "/oauth2/v2.0/token" : "/oauth2/token");
        StringBuilder form = new StringBuilder();
        addField(form, "client_id", this.parameters.get("OAuthClientId"));
        addField(form, "client_secret", this.parameters.get("OAuthClientSecret"));
        addField(form, "scope", this.parameters.get("scope"));
        if (AuthContext.usesClientCredentials(this.settings)) {
            addField(form, "grant_type", "client_credentials");
        } else {
            addField(form, "grant_type", "password");
            addField(form, "username", this.user);
            addField(form, "password", this.password);
        }
        HttpRequest post = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString()))
                .build();
        String token = new JSONObject(context.send(post).body()).getString("access_token");
        request.set("OAuthAccessToken", token);
        this.settings.set("OAuthAccessToken", token);
    }

    private static void addField(StringBuilder form, String name, String value) {
        if (!PropertyUtils.isNullOrEmpty(value)) {
            form.append(form.length() == 0 ? "" : "&").append(name).append('=')
                    .append(StringUtil.urlEncode(value));
        }
    }
}
