/*
 * Checks PlannerAuthConnector: how customizeParameters picks the OAuth scope from the grant type,
 * the Scope setting, a request-level scope and an admin URL. It also checks how configureSettings
 * copies connection settings onto the service request and sets the static Graph URL for the Azure
 * environment, and how resolveKeyHref fills a path template from key values and leaves an ETag on
 * the request.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class PlannerAuthConnectorTest extends StandInTests {
    /**
     * The scopes a non-client grant asks for without admin consent, separated by spaces and
     * starting with offline_access.
     */
    static final String USER_SCOPES = "offline_access https://graph.microsoft.com/User.ReadBasic.All "
            + "https://graph.microsoft.com/Tasks.Read https://graph.microsoft.com/Tasks.ReadWrite https://graph.microsoft.com/User.Read";

    /**
     * Runs customizeParameters on a new connection with the given grant, the Scope setting and the
     * request's scope, and returns the scope it chose. Every call is also checked for the endpoint
     * version 2.0 and the CData callback flag.
     */
    static String scope(PlannerAuthConnector connector, String grant, String scope, String requestScope) {
        ConnectionSettings connection = new ConnectionSettings();
        connection.set("OAuthGrantType", grant);
        connection.set("Scope", scope);
        RequestContext context = new RequestContext();
        context.set("connection", connection);
        context.put("scope", requestScope);
        AuthRequest request = connector.customizeParameters(context);
        assertEquals("2.0", request.get("oauthendpointversion"));
        assertEquals("true", request.get("useCDataCallback"));
        return request.get("scope");
    }

    @Test
    void scopeFollowsGrantConsentAndGivenScope() {
        PlannerAuthConnector connector = new PlannerAuthConnector();
        // In order: the client grant with AdminConsent gets the single .default scope. Another
        // grant gets USER_SCOPES when the setting is noadminconsent (in any case) and a wider list
        // ending in User.ReadWrite.All with AdminConsent. A connector built with an admin URL and
        // no Scope gets that wider list too.
        assertEquals("https://graph.microsoft.com/.default", scope(connector, "CLIENT", "AdminConsent", ""));
        assertEquals(USER_SCOPES, scope(connector, "", "noadminconsent", ""));
        String admin = scope(connector, "", "AdminConsent", "");
        assertTrue(admin.startsWith("offline_access ") && admin.endsWith("/User.ReadWrite.All"), admin);
        assertEquals(admin, scope(new PlannerAuthConnector("AdminAuthURL"), "", "", ""));
        // Any other Scope is kept and gets offline_access appended, unless it already holds it in
        // any case. A request scope of NoAdminConsent overrides an AdminConsent setting.
        assertEquals("Tasks.Read offline_access", scope(connector, "", "Tasks.Read", ""));
        assertEquals("Tasks.Read OFFLINE_ACCESS", scope(connector, "", "Tasks.Read OFFLINE_ACCESS", ""));
        assertEquals(USER_SCOPES, scope(connector, "", "AdminConsent", "NoAdminConsent"));
    }

    @Test
    void configureSettingsFillsTheServiceRequest() {
        ConnectionSettings settings = new ConnectionSettings();
        settings.set("AzureEnvironment", "usgovtdod");
        settings.set("IncludeLabels", "true");
        AuthRequest request = new AuthRequest();
        request.set("format", "XML");
        request.set("User", "adele");
        request.set("Password", "pw");
        PlannerAuthConnector.configureSettings(request, settings);
        // graphApiUrl is static, so the URL chosen for usgovtdod stays in effect for later code in
        // the JVM until configureSettings runs again.
        assertEquals("https://dod-graph.microsoft.us/v1.0/", PlannerAuthConnector.graphApiUrl);
        assertEquals(PlannerAuthConnector.graphApiUrl, request.get("url"));
        // The request's own format is kept, and configureSettings adds the OData and API versions,
        // the label flag and the throttling header name and unit.
        assertEquals("XML 4.0 2.0 true Retry-After second", String.join(" ", request.get("format"), request.get("odataversion"),
                request.get("version"), request.get("includelabels"), request.get("retryHeaderTimeToWaitName"), request.get("retryHeaderTimeUnit")));
        assertNull(request.get("user"));
        assertNull(request.get("password"));
        settings.set("AzureEnvironment", "Mars");
        // An environment name it does not know is rejected with AuthException.
        assertThrows(AuthException.class, () -> PlannerAuthConnector.configureSettings(request, settings));
    }

    @Test
    void resolveKeyHrefFillsTheKeyAndTakesTheEtag() {
        ConnectionSettings connection = OAuthAuthenticatorTest.signIn(server, "OAuthGrantType", "CLIENT");
        AuthRequest request = new AuthRequest();
        PlannerAuthConnector.configureSettings(request, connection);
        request.set("OAuthAccessToken", connection.get("OAuthAccessToken"));
        RequestContext context = new RequestContext();
        context.put("url", PlannerAuthConnector.graphApiUrl);
        // Keys are matched to the placeholder without regard to case, so taskid fills {TaskId};
        // PlanId has no placeholder in the template and is left out.
        List<AccessKey> keys = List.of(new AccessKey("PlanId", "PLAN-01"), new AccessKey("taskid", "TASK-02"));
        assertEquals(PlannerAuthConnector.graphApiUrl + "planner/tasks/TASK-02",
                PlannerAuthConnector.resolveKeyHref(context, request, "planner/tasks/{TaskId}", keys));
        assertEquals("W/\"MS1UQVNLLTAy\"", request.get("etag"));
        AuthException e = assertThrows(AuthException.class,
                () -> PlannerAuthConnector.resolveKeyHref(context, request, "planner/buckets/{BucketId}", keys));
        // A placeholder with no matching key fails with a message that names it as written in the
        // template.
        assertEquals("BucketId is required for this operation.", e.getMessage());
    }
}
