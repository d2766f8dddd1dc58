/*
 * Signs in through an OAuth authenticator against the local HTTP server from the base class. A
 * user and password, or the client grant, yield an access token stored back on the connection. A
 * refused sign-in raises an error with the server's code and text.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

class OAuthAuthenticatorTest extends StandInTests {
    // Signs in at the stand-in with the settings given as name, value pairs; returns the connection.
    static PlannerConnector signIn(HttpServer server, String... settings) {
        PlannerConnector connection = new PlannerConnector();
        connection.set("AzureEndpointURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Settings are applied after the endpoint, so they can override it.
        for (int i = 0; i < settings.length; i += 2) {
            connection.set(settings[i], settings[i + 1]);
        }
        RequestContext context = new RequestContext();
        context.set("connection", connection);
        new OAuthAuthenticator().authenticate(context, new PlannerAuthConnector());
        return connection;
    }

    @Test
    void signsInWithUserAndPasswordOrAsTheClient() {
        assertTrue(signIn(server, "User", "adele", "Password", "pw").get("OAuthAccessToken").startsWith("standin-access-"));
        assertTrue(signIn(server, "OAuthGrantType", "client").get("OAuthAccessToken").startsWith("standin-access-"));
    }

    @Test
    void refusedSignInFailsWithTheServiceText() {
        // Without a User the request lacks the username, and the server's 400 and its text are
        // passed through.
        AuthException e = assertThrows(AuthException.class, () -> signIn(server, "Password", "pw"));
        assertEquals(400, e.getCode());
        assertTrue(e.getMessage().contains("must contain the following parameter: 'username'"), e.getMessage());
    }
}
