package DalmeLia;

/**
 * The sign-in of a connector: builds the OAuth request from the connection's settings and the connector's own client.
 */
public abstract class AuthContext {
    private ConnectionSettings settings;

    public abstract String getClientId();

    public abstract String getClientSecret();

    // The base URL of the service the token is for.
    public abstract String getBaseUrl();

    public AuthRequest createRequest(RequestContext context) throws AuthException {
        return customizeParameters(context);
    }

    /**
     * Builds the OAuth request for the connection under "connection": its OAuthClientId and OAuthClientSecret, or the
     * connector's own client, and the service's default scope.
     */
    public AuthRequest customizeParameters(RequestContext context) throws AuthException {
        this.settings = (ConnectionSettings) context.getObject("connection");
        AuthRequest request = context.createRequest();
        String clientId = this.settings.get("OAuthClientId");
        request.set("OAuthClientId", PropertyUtils.isNullOrEmpty(clientId) ? getClientId() : clientId);
        request.set("OAuthClientSecret", PropertyUtils.isNullOrEmpty(clientId) ? getClientSecret() : this.settings.get("OAuthClientSecret"));
        request.set("scope", getBaseUrl() + ".default");
        return request;
    }

    public ConnectionSettings getSettings() {
        return this.settings;
    }

    public String getUser() {
        return this.settings.get("User");
    }

    public String getPassword() {
        return this.settings.get("Password");
    }

    // The connection signs in as the application itself (OAuthGrantType CLIENT), not as a user.
    public static boolean usesClientCredentials(ConnectionInfo connection) {
        return PropertyUtils.equalsIgnoreCase(connection.get("OAuthGrantType"), "CLIENT");
    }

    // App-only sign-in has no signed-in user, so a user must be named explicitly.
    public static boolean isAppOnly(ConnectionInfo connection) {
        return usesClientCredentials(connection);
    }

    public static boolean isEmpty(ConnectionInfo connection) {
        return connection == null || connection.isEmpty();
    }
}
