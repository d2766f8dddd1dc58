/*
 * Authentication handler that runs an OAuth request built from the auth context's settings; its
 * scheme name is empty and prepare does nothing.
 */
package DalmeLia;

public class OAuthAuthenticator implements AuthHandler {
	@Override
	public String getSchemeName() {
		return "";
	}

	@Override
	public void prepare(RequestContext context) throws AuthException {
	}

	public void authenticate(RequestContext context, AuthContext authContext)
			throws AuthException {
		AuthRequest authRequest = authContext.createRequest(context);
		OAuthRequest oauthRequest = new OAuthRequest(authContext.getSettings(),
				authRequest);

		ConnectionInfo connection = (ConnectionInfo) context
				.getObject("connection");

		// User and password are attached unless the connection's OAuthGrantType equals CLIENT,
		// ignoring case; a missing or empty grant type also attaches them.
		if (PropertyUtils.isNullOrEmpty(connection.getProperty("OAuthGrantType"))
				|| !PropertyUtils.equalsIgnoreCase(connection.getProperty("OAuthGrantType"),
						"CLIENT")) {
			oauthRequest.user = authContext.getUser();
			oauthRequest.password = authContext.getPassword();
		}

		oauthRequest.execute(context, authRequest);
	}
}
