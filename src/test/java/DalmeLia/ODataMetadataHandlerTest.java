/*
 * Checks that ODataMetadataHandler, run on a connection signed in with the client grant, finds
 * tables both in the $metadata document and at the service root. It stores the detected OData
 * version on the connection, and fails with a separate message for an answer it cannot read and
 * for one that names no tables.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ODataMetadataHandlerTest extends StandInTests {
    // Signs in as the client and runs the handler on the stand-in's path; returns the connection.
    static ConnectionSettings detect(String path) {
        ConnectionSettings connection = OAuthAuthenticatorTest.signIn(server, "OAuthGrantType", "CLIENT",
                "Url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v1.0/" + path);
        RequestContext context = new RequestContext();
        context.set("connection", connection);
        ODataMetadataHandler handler = new ODataMetadataHandler();
        handler.process(context);
        // detect asserts tablesFound only after process returns; when process throws
        // AuthException, detect throws it too, which is what the failure test catches.
        assertTrue(handler.tablesFound);
        return connection;
    }

    @Test
    void metadataOrServiceDocumentNamesTheTables() {
        // The version is checked for $metadata; for the empty path only the tablesFound check
        // inside detect applies.
        assertEquals("4.0", detect("$metadata").get("_DetectedODataVersion"));
        detect("");
    }

    @Test
    void answersWithoutTablesFail() {
        assertEquals("Unrecognized response from the server.",
                assertThrows(AuthException.class, () -> detect("groups?$top=0")).getMessage());
        assertEquals("The server did not return any tables.",
                assertThrows(AuthException.class, () -> detect("users")).getMessage());
    }
}
