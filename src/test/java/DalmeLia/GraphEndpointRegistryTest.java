/*
 * Checks a static registry that maps table names to the HTTP methods and endpoints allowed on
 * them. The creatable, updatable and deletable answers ignore the case of the table name. Each
 * write method maps to its own path template and expected status code. A default response exists
 * only for writing methods, and a recorded import error makes every query throw.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class GraphEndpointRegistryTest {

    @Test
    void answersPerTableInAnyCase() {
        // A null initError means the static load succeeded; the last test sets it and restores it
        // in finally so that other tests still see a loaded registry.
        assertNull(GraphEndpointRegistry.initError);
        assertTrue(GraphEndpointRegistry.isCreatable("APPLICATIONS"));
        assertTrue(GraphEndpointRegistry.isUpdatable("applications"));
        assertTrue(GraphEndpointRegistry.isDeletable("Applications"));
        // GET only
        assertFalse(GraphEndpointRegistry.isCreatable("BookingCurrencies"));
        assertFalse(GraphEndpointRegistry.isUpdatable("BookingCurrencies"));
        assertFalse(GraphEndpointRegistry.isDeletable("BookingCurrencies"));
        // updatable by PUT alone or by PATCH alone
        assertTrue(GraphEndpointRegistry.isUpdatable("CDATA_Test_PUT"));
        assertTrue(GraphEndpointRegistry.isUpdatable("CDATA_Test_PATCH_DEFAULT"));
        assertFalse(GraphEndpointRegistry.isCreatable("CDATA_Test_PUT"));
        assertTrue(GraphEndpointRegistry.getKnownNames().contains("ApplicationId"));
        assertTrue(GraphEndpointRegistry.getKnownNames().contains("BookingBusinessId"));
    }

    // The endpoint registered for the table and method under the key (auth prefix and parameter names).
    static EndpointDefinition endpoint(String table, String method, String key) {
        // Walks table, then lower-case method, then key through nested Hashtables; an unknown
        // table or method throws NullPointerException rather than returning null.
        return (EndpointDefinition) ((Hashtable) ((Hashtable) GraphEndpointRegistry.endpointsByTable.get(table)).get(method)).get(key);
    }

    @Test
    void writesGoToTheTablesOwnPathsWithTheirAnswers() {
        assertTrue(GraphEndpointRegistry.isUpdatable("MailboxSettings"));
        // Templates keep their {Name} placeholders unfilled.
        assertEquals("/drives", endpoint("drives", "post", "CC_DEFAULT").template);
        assertEquals("/drives/{DriveId}", endpoint("drives", "delete", "CC_DEFAULT").template);
        assertEquals("/groups/{GroupId}/threads/{ThreadId}", endpoint("threads", "patch", "CC_DEFAULT").template);
        assertEquals("/servicePrincipals/{ServicePrincipalId}/removePassword", endpoint("passwords", "delete", "CC_DEFAULT").template);
        assertEquals("/servicePrincipals/{ServicePrincipalId}/appRoleAssignedTo/{AppRoleAssignmentId}",
                endpoint("approleassignedto", "delete", "CC_DEFAULT").template);
        // Keys starting with AU_ hold a response whose statusCodes is the expected code as text:
        // 204 for delete and 201 for post here.
        assertEquals("204", endpoint("contacts", "delete", "AU_contactid").response.statusCodes);
        assertEquals("201", endpoint("events", "post", "AU_calendarid").response.statusCodes);
    }

    @Test
    void defaultResponseNeedsAWritingMethod() {
        AuthException e = assertThrows(AuthException.class,
                () -> GraphEndpointRegistry.defineDefaultGraphResponse("GET", "Users", "/users"));
        assertEquals("The method 'GET' does not have a usable default graph response.", e.getMessage());
    }

    @Test
    void failedImportFailsEveryAnswer() {
        // While the error is set, every answer throws with the stored text in its message.
        GraphEndpointRegistry.initError = "bad";
        try {
            AuthException e = assertThrows(AuthException.class, () -> GraphEndpointRegistry.isDeletable("Applications"));
            assertEquals("Config imports failed with error: bad", e.getMessage());
        } finally {
            GraphEndpointRegistry.initError = null;
        }
    }
}
