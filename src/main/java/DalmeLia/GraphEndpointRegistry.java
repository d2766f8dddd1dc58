/*
 * Builds a static registry of REST endpoint definitions when the class is loaded, grouped by table
 * and HTTP method, and answers whether a table supports create, update or delete. The static block
 * at the end drives the whole registry: for each table it calls the define helpers, and every
 * helper funnels into registerEndpoint. That method builds an EndpointDefinition, records its
 * parameter names in knownNames and typeMembers, and files the definition in a three-level map
 * under an auth-prefix key, plus a per-prefix default. An exception during loading is stored in
 * initError, and the three capability checks turn it into a thrown error while it is set.
 */
package DalmeLia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

public class GraphEndpointRegistry {

    /**
     * Public brace characters, matching the ones that wrap placeholders such as {UserId} in the
     * templates registered below.
     */
    public static char openBrace = '{';
    public static char closeBrace = '}';

    /**
     * Three-level lookup: normalized table name maps to a Hashtable keyed by normalized HTTP
     * method, which maps to an inner Hashtable keyed by strings such as "AU_DEFAULT", "CC_" plus
     * joined parameter names, or "URL_OVERRIDE". Inner values are EndpointDefinition objects,
     * except under the override key, where they are Strings.
     */
    static Hashtable endpointsByTable = new Hashtable();
    /**
     * Union of the parameter names of every endpoint registered so far, across all tables; being a
     * set, repeated names such as UserId are kept once.
     */
    static HashSet<String> knownNames = new HashSet();
    /**
     * Normalized table name mapped to a HashSet of the parameter names seen in that table's
     * endpoints, filled by addTypeMember as each endpoint is registered.
     */
    static Hashtable typeMembers = new Hashtable();
    /**
     * Lowercase id names mapped to table names, filled once in the static block with three
     * entries: userid, groupid and bookingbusinessid.
     */
    static Hashtable idEntitySets = new Hashtable();
    /**
     * Stays null unless the static block throws; the catch then stores a message naming the table
     * and method being registered, and checkInitialized rejects later capability checks with it.
     */
    static String initError = null;

    // Shared defaults used by many endpoint registrations.
    private static ResponseSpec nullBody = null;
    /**
     * Remains null until the static block assigns it, because that block is the last static
     * initializer in textual order; every registration that passes emptyOptions runs after that
     * assignment.
     */
    private static QueryOptions emptyOptions = null;
    /**
     * Built from the option string "*" in the static block and shared by every registration that
     * passes it. Calendars also builds a separate instance from "*" once through
     * defineEndpointWithOptionString.
     */
    private static QueryOptions wildcardOptions = null;

    /**
     * Key prefix for templates that do not start with "/me"; with defaultKey it forms
     * "CC_DEFAULT", and with joined parameter names it forms keys such as "CC_userid".
     */
    private static String clientCredPrefix = "CC_";
    /**
     * Key prefix for templates starting with "/me"; registerAuthDefault also uses it to store any
     * endpoint, whatever its template, under "AU_DEFAULT".
     */
    private static String authUserPrefix = "AU_";
    /**
     * Suffix naming the fallback entry for each prefix within a table and method, as in
     * "AU_DEFAULT" and "CC_DEFAULT".
     */
    private static String defaultKey = "DEFAULT";
    /**
     * Inner-map key holding a String override for a table and method. It sits in the same map as
     * the endpoint definitions, so it adds one to that map's size.
     */
    private static String urlOverrideKey = "URL_OVERRIDE";
    private static String apiVersion = "v1.0";

    /**
     * One instance shared by every PATCH and PUT registered through defineDefaultGraphResponse,
     * and by the Sponsors POST: empty type, single object, code 204.
     */
    private static ResponseSpec updateResponse = new ResponseSpec("", false, "204");
    /**
     * Shared by every POST registered through defineDefaultGraphResponse: empty type name, not a
     * collection, code 201.
     */
    private static ResponseSpec createResponse = new ResponseSpec("", false, "201");
    /**
     * Holds the same values as updateResponse but is a separate instance, shared by every DELETE
     * registered through defineDefaultGraphResponse.
     */
    private static ResponseSpec deleteResponse = new ResponseSpec("", false, "204");
    /**
     * A static field rather than a local so that the catch at the end of the static block can
     * report the table that was being registered when loading failed.
     */
    private static String tableName;
    /**
     * Read by the same catch to report the method in progress. Methods above that declare a
     * parameter named httpMethod shadow this field, so they never read or change it.
     */
    private static String httpMethod;

    /**
     * Builds a new 201 response, not a collection, whose body is the given type. Each call makes
     * its own instance, unlike the shared update, create and delete responses.
     */
    private static ResponseSpec createdBody(String bodyType) {
        return new ResponseSpec(bodyType, false, "201");
    }

    /**
     * Returns the inner key map for one table and method, creating empty Hashtables at both levels
     * on first use. It therefore never returns null, and each call adds entries to
     * endpointsByTable. Note the argument order: method first, then table.
     */
    private static Hashtable ensureMethodTable(String httpMethod, String entityTable) {
        String normalizedEntityTable = normalizeName(entityTable);
        String normalizedHttpMethod = normalizeName(httpMethod);

        // On the first use of a table, creates its method map. Without this the cast and get on
        // the next lines would fail with a NullPointerException.
        if (endpointsByTable.get(normalizedEntityTable) == null) {
            endpointsByTable.put(normalizedEntityTable, new Hashtable());
        }

        Hashtable methodTable = (Hashtable) endpointsByTable.get(normalizedEntityTable);
        // Adds an empty key map for a method the table has not used yet, so callers can always put
        // into the returned table.
        if (!methodTable.containsKey(normalizedHttpMethod)) {
            methodTable.put(normalizedHttpMethod, new Hashtable());
        }

        // Returns the live inner map, not a copy; puts by callers land directly in the registry.
        return (Hashtable) methodTable.get(normalizedHttpMethod);
    }

    /**
     * Replaces the "AU_DEFAULT" entry for the endpoint's table and method, whatever the template's
     * prefix. Used after registration to override the first-registered default, as with
     * "/applications", which would otherwise only be a client-credential entry.
     */
    static void registerAuthDefault(EndpointDefinition endpoint) throws GraphException {
        String entityTable = normalizeName(endpoint.tableName);
        String httpMethod = normalizeName(endpoint.httpMethod);
        Hashtable methodTable = ensureMethodTable(httpMethod, entityTable);
        // Overwrites any earlier default; the endpoint also stays under its own prefixed
        // parameter-name key, put there by registerEndpoint.
        methodTable.put(authUserPrefix + defaultKey, endpoint);
    }

    /**
     * Client-credential counterpart of registerAuthDefault: replaces "CC_DEFAULT" for the
     * endpoint's table and method, overriding the first "CC_" endpoint registered there.
     */
    static void registerClientCredDefault(EndpointDefinition endpoint) throws GraphException {
        String entityTable = normalizeName(endpoint.tableName);
        String httpMethod = normalizeName(endpoint.httpMethod);
        Hashtable methodTable = ensureMethodTable(httpMethod, entityTable);
        methodTable.put(clientCredPrefix + defaultKey, endpoint);
    }

    /**
     * Convenience form that builds a fresh QueryOptions from a comma-separated option string for
     * this one registration, then delegates. Any exception from parsing that string escapes to the
     * caller.
     */
    static EndpointDefinition defineEndpointWithOptionString(String httpMethod, String entityTable, String endpointTemplate,
                                                             String typeName, boolean returnsCollection, String responseCode,
                                                             String optionString) throws GraphException {
        return defineEndpointWithOptions(httpMethod, entityTable, endpointTemplate, typeName, returnsCollection, responseCode,
                new QueryOptions(optionString));
    }

    /**
     * Bundles the type name, collection flag and response code into a new ResponseSpec, then
     * registers it with the given options, which may be a shared instance such as emptyOptions or
     * wildcardOptions.
     */
    static EndpointDefinition defineEndpointWithOptions(String httpMethod, String entityTable, String endpointTemplate, String typeName,
                                                        boolean returnsCollection, String responseCode, QueryOptions options)
            throws GraphException {
        ResponseSpec response = new ResponseSpec(typeName, returnsCollection, responseCode);
        return registerEndpoint(httpMethod, entityTable, endpointTemplate, response, options);
    }

    /**
     * Registers with a prebuilt response and always with emptyOptions; used with createdBody for
     * most POSTs.
     */
    static EndpointDefinition defineEndpointWithResponse(String httpMethod, String entityTable, String endpointTemplate,
                                                         ResponseSpec response) throws GraphException {
        return registerEndpoint(httpMethod, entityTable, endpointTemplate, response, emptyOptions);
    }

    /**
     * Central registration step that every define helper reaches. It normalizes the table and
     * method, creates the key map if needed, builds the definition with a flag for whether the
     * template starts with "/me", records the parameter names, and files the definition under a
     * prefixed key. The first definition filed per prefix also becomes that prefix's default.
     */
    static EndpointDefinition registerEndpoint(String httpMethod, String entityTable, String endpointTemplate,
                                               ResponseSpec response, QueryOptions options) {
        String normalizedEntityTable = normalizeName(entityTable);
        String normalizedHttpMethod = normalizeName(httpMethod);
        Hashtable methodTable = ensureMethodTable(httpMethod, entityTable);
        // The last argument tells EndpointDefinition whether the template begins with "/me"; the
        // same test picks the key prefix a few lines below.
        EndpointDefinition endpoint = new EndpointDefinition(normalizedHttpMethod, normalizedEntityTable, endpointTemplate, options,
                response, StringUtil.startsWith(endpointTemplate, "/me"));

        // Each parameter name goes into both the global name set and this table's member set, so
        // typeMembers for a table is the union over all its methods.
        for (String knownName : endpoint.parameterNames) {
            knownNames.add(knownName);
            addTypeMember(normalizedEntityTable, knownName);
        }

        // Keyed by auth prefix plus the joined parameter names; the first endpoint per prefix also becomes the default.
        String prefix = StringUtil.startsWith(endpointTemplate, "/me") ? authUserPrefix : clientCredPrefix;
        // For example, a GET template starting "/me" goes under "AU_" and any other under "CC_". A
        // template with no parameter names gets the key "CC_ " or "AU_ ", since joinOptions
        // returns a single space for an empty array. A later endpoint with the same prefix and
        // names replaces the earlier one under this key.
        methodTable.put(prefix + joinOptions(StringUtil.toArray(endpoint.parameterNames)), endpoint);

        // Only the first endpoint for each prefix within a table and method becomes the default;
        // later ones leave it alone unless registerAuthDefault or registerClientCredDefault
        // overwrites it.
        if (methodTable.get(prefix + defaultKey) == null) {
            methodTable.put(prefix + defaultKey, endpoint);
        }

        return endpoint;
    }

    /**
     * Adds one parameter name to the table's member set, creating the set the first time the table
     * is seen; repeated names are ignored by the HashSet.
     */
    private static void addTypeMember(String entityTable, String memberName) {
        String normalizedEntityTable = normalizeName(entityTable);
        if (typeMembers.get(normalizedEntityTable) == null) {
            typeMembers.put(normalizedEntityTable, new HashSet());
        }
        ((HashSet) typeMembers.get(normalizedEntityTable)).add(memberName);
    }

    // Records a URL override value for the given table and method.
    static void setUrlOverride(String entityTable, String httpMethod, String overrideValue) {
        // Unlike ensureMethodTable, this method takes the table before the method, so callers must
        // keep the order. The call also creates the table and method maps, which is why the
        // Booking tables can set the override before any endpoint exists.
        Hashtable methodTable = ensureMethodTable(httpMethod, entityTable);
        // Hashtable rejects null values, so a null overrideValue throws a NullPointerException
        // here. A repeated call for the same table and method replaces the earlier value.
        methodTable.put(urlOverrideKey, overrideValue);
    }

    /**
     * Returns the live set itself, so callers see names added later and any change they make
     * alters the registry. No initialization check is made here.
     */
    public static HashSet<String> getKnownNames() {
        return knownNames;
    }

    /**
     * Registers a template with a standard body chosen by method: PATCH or PUT get the shared 204
     * update response, DELETE the 204 delete response, and POST the 201 create response with an
     * empty type. Any other method, GET included, throws before anything is registered.
     */
    static EndpointDefinition defineDefaultGraphResponse(String httpMethod, String entityTable, String endpointTemplate)
            throws GraphException {
        ResponseSpec response;
        // The switch compares the uppercased method, so "patch" and "PATCH" both select the update
        // response.
        switch (StringUtil.toUpperCase(httpMethod)) {
            case "PATCH":
            case "PUT":
                response = updateResponse;
                break;
            case "DELETE":
                response = deleteResponse;
                break;
            case "POST":
                response = createResponse;
                break;
            // Throwing here aborts the rest of the static block, because its single catch records
            // the error and no later table is registered.
            default:
                ErrorDetails details = new ErrorDetails.ErrorDetailsBuilder()
                        .message("The method '" + httpMethod + "' does not have a usable default graph response.").build();
                throw ErrorFactory.create(details);
        }
        // Always registers with emptyOptions, whatever the method.
        return registerEndpoint(httpMethod, entityTable, endpointTemplate, response, emptyOptions);
    }

    /**
     * Builds the parameter-name part of an inner-map key: the names are copied, sorted with
     * StringUtil.sort, joined with commas and lowercased. Sorting makes the key independent of the
     * order of the placeholders. A null or empty array gives a single space, never an empty
     * string.
     */
    static String joinOptions(String[] options) {
        // Returns " " so keys for endpoints without parameters read "AU_ " or "CC_ ", and no
        // joined name can produce the same key.
        if (options == null || options.length == 0) {
            return " ";
        }

        // Copies the array into a list so it can pass through StringUtil.toArray before sorting.
        ArrayList optionList = new ArrayList();
        for (int index = 0; index < options.length; index++) {
            optionList.add(options[index]);
        }

        String[] optionArray = StringUtil.toArray(optionList);
        optionArray = StringUtil.sort(optionArray);
        // Lowercasing after the join means names that differ only in case produce the same key.
        return normalizeName(StringUtil.join(",", optionArray));
    }

    /**
     * Reports whether any POST entry exists for the table. ensureMethodTable never returns null
     * and creates an empty map for unknown tables, so the answer rests on the size test. A table
     * with no POST entries yields false and leaves behind an empty map.
     */
    public static boolean isCreatable(String entityTable) throws GraphException {
        checkInitialized();
        String normalizedEntityTable = NameUtils.normalizeTableName(entityTable);
        // The size counts every key in the POST map, including "URL_OVERRIDE" when one was set.
        return ensureMethodTable("POST", normalizedEntityTable) != null && ensureMethodTable("POST", normalizedEntityTable).size() > 0;
    }

    /**
     * True when either the PUT or the PATCH map for the table is non-empty. Both lookups can
     * create empty maps as a side effect, and the PATCH one runs only if PUT has no entries.
     */
    public static boolean isUpdatable(String entityTable) throws GraphException {
        checkInitialized();
        String normalizedEntityTable = NameUtils.normalizeTableName(entityTable);
        // Like isCreatable, a table with only a URL override for PATCH or PUT also counts as
        // updatable, since the override key adds to the size.
        return (ensureMethodTable("PUT", normalizedEntityTable) != null && ensureMethodTable("PUT", normalizedEntityTable).size() > 0)
                || (ensureMethodTable("PATCH", normalizedEntityTable) != null && ensureMethodTable("PATCH", normalizedEntityTable).size() > 0);
    }

    /**
     * Same pattern for DELETE: creates the DELETE map if needed and returns whether it holds any
     * key.
     */
    public static boolean isDeletable(String entityTable) throws GraphException {
        checkInitialized();
        String normalizedEntityTable = NameUtils.normalizeTableName(entityTable);
        return ensureMethodTable("DELETE", normalizedEntityTable) != null && ensureMethodTable("DELETE", normalizedEntityTable).size() > 0;
    }

    /**
     * Guards the three capability checks: once the static block has recorded a failure, each of
     * them throws an error carrying initError instead of answering from a partly filled registry.
     */
    private static void checkInitialized() throws GraphException {
        if (initError != null) {
            ErrorDetails details = new ErrorDetails.ErrorDetailsBuilder().message("Config imports failed with error: " + initError).build();
            throw ErrorFactory.create(details);
        }
    }

    /**
     * Single normalization point for table and method keys. It passes the value through
     * StringUtil.toLowerCase, so "Calendars" and "calendars" select the same entry.
     */
    public static String normalizeName(String value) {
        return StringUtil.toLowerCase(value);
    }

    static {
        // Static initializer; it runs after every static field above is initialized, because it
        // comes last in the class text.
        try {
            // Assigned before any registration because most calls below pass emptyOptions; until
            // this line it is still null.
            emptyOptions = new QueryOptions("");
            wildcardOptions = new QueryOptions("*");

            // Lowercase keys, matching the form normalizeName gives.
            idEntitySets.put("userid", "Users");
            idEntitySets.put("groupid", "Groups");
            idEntitySets.put("bookingbusinessid", "BookingBusinesses");

            // Each table section assigns the static tableName and httpMethod fields before its
            // calls, so a failure is reported with the section that raised it.
            tableName = "Applications";
            httpMethod = "GET";
            String applicationType = "application";
            // "/applications" does not start with "/me", so it becomes the CC default through
            // registerEndpoint. registerAuthDefault then also installs it as "AU_DEFAULT" for
            // Applications GET, so lookups under either prefix find it.
            registerAuthDefault(defineEndpointWithOptionString(httpMethod, tableName, "/applications", applicationType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top"));
            defineEndpointWithOptionString(httpMethod, tableName, "/applications/{ApplicationId}", applicationType, false, "200", "$select");

            httpMethod = "POST";
            // Calls registerEndpoint directly with a 201 body of the application type rather than
            // the empty-typed createResponse.
            registerEndpoint(httpMethod, tableName, "/applications", createdBody(applicationType), emptyOptions);

            httpMethod = "PATCH";
            // Both PATCH templates get the shared 204 update response; the first one registered
            // becomes "CC_DEFAULT" for Applications PATCH.
            defineDefaultGraphResponse(httpMethod, tableName, "/applications(appId='{ApplicationId}')");
            defineDefaultGraphResponse(httpMethod, tableName, "/applications/{ApplicationId}");
            // Passes two codes in one string; how "201, 204" is split is left to ResponseSpec.
            defineEndpointWithOptions(httpMethod, tableName, "/applications(uniqueName='{UniqueName}')", applicationType, false, "201, 204", emptyOptions);

            httpMethod = "PUT";
            defineDefaultGraphResponse(httpMethod, tableName, "/applications(appId='{ApplicationId}')");
            defineDefaultGraphResponse(httpMethod, tableName, "/applications/{ApplicationId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/applications(appId='{ApplicationId}')");
            defineDefaultGraphResponse(httpMethod, tableName, "/applications/{ApplicationId}");

            // GET owners uses a response and options built once here and passed straight to
            // registerEndpoint.
            tableName = "ApplicationOwners";
            httpMethod = "GET";
            String applicationOwnerType = "appRoleAssignment";
            ResponseSpec ownersResponse = new ResponseSpec(applicationOwnerType, true, "200");
            QueryOptions ownersOptions = new QueryOptions("$count, $expand, $filter, $orderby, $search, $select, $top");
            registerEndpoint(httpMethod, tableName, "/applications(appId='{ApplicationId}')/owners", ownersResponse, ownersOptions);

            httpMethod = "POST";
            // Both owner POSTs carry a 201 body of the appRoleAssignment type through createdBody.
            defineEndpointWithResponse(httpMethod, tableName, "/applications(appId='{appId}')/owners/$ref", createdBody(applicationOwnerType));
            defineEndpointWithResponse(httpMethod, tableName, "/applications/{ApplicationId}/owners/$ref", createdBody(applicationOwnerType));

            httpMethod = "DELETE";
            // Both DELETE templates end in "/$ref" and get the shared 204 delete response.
            defineDefaultGraphResponse(httpMethod, tableName, "/applications/{ApplicationId}/owners/{OwnerId}/$ref");
            defineDefaultGraphResponse(httpMethod, tableName, "/applications(appId='{ApplicationId}')/owners/{OwnerId}/$ref");

            // Five GET templates share wildcardOptions. "/me/appRoleAssignments" becomes the AU
            // default and the users template the CC default, because each is the first of its
            // prefix.
            tableName = "AppRoleAssignments";
            httpMethod = "GET";
            String appRoleAssignmentType = "appRoleAssignment";
            defineEndpointWithOptions(httpMethod, tableName, "/me/appRoleAssignments", appRoleAssignmentType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/appRoleAssignments", appRoleAssignmentType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/appRoleAssignments", appRoleAssignmentType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/appRoleAssignments", appRoleAssignmentType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/appRoleAssignments", appRoleAssignmentType, true, "200", wildcardOptions);

            // No POST template here starts with "/me", so AppRoleAssignments POST has only a
            // "CC_DEFAULT" and no "AU_DEFAULT".
            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/appRoleAssignments", createdBody(appRoleAssignmentType));
            defineEndpointWithResponse(httpMethod, tableName, "/groups/{GroupId}/appRoleAssignments", createdBody(appRoleAssignmentType));
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/appRoleAssignments",
                    createdBody(appRoleAssignmentType));
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/appRoleAssignments",
                    createdBody(appRoleAssignmentType));

            httpMethod = "DELETE";
            // The four DELETE templates end in AppRoleAssignmentId; the users one becomes the CC
            // default.
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/appRoleAssignments/{AppRoleAssignmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/appRoleAssignments/{AppRoleAssignmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/appRoleAssignments/{AppRoleAssignmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/appRoleAssignments/{AppRoleAssignmentId}");

            // AppRoleAssignedTo repeats the servicePrincipal pair for GET, POST and DELETE, with
            // GET options parsed from "$select, $filter" for each call.
            tableName = "AppRoleAssignedTo";
            httpMethod = "GET";
            String appRoleAssignedToType = "appRoleAssignment";
            defineEndpointWithOptionString(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/appRoleAssignedTo", appRoleAssignedToType, true, "200", "$select, $filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/appRoleAssignedTo", appRoleAssignedToType, true, "200", "$select, $filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/appRoleAssignedTo", createdBody(appRoleAssignedToType));
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/appRoleAssignedTo", createdBody(appRoleAssignedToType));

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/appRoleAssignedTo/{AppRoleAssignmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/appRoleAssignedTo/{AppRoleAssignmentId}");

            tableName = "Apps";
            httpMethod = "GET";
            String teamsAppType = "teamsApp";
            // One collection GET, parsed from its own option string.
            defineEndpointWithOptionString(httpMethod, tableName, "/appCatalogs/teamsApps", teamsAppType, true, "200", "$expand, $filter, $select");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/appCatalogs/teamsApps", createdBody(teamsAppType));
            // Registered under POST through defineDefaultGraphResponse, so it gets the shared 201
            // create response with an empty type, unlike the typed POST above it.
            defineDefaultGraphResponse(httpMethod, tableName, "/appCatalogs/teamsApps/{Id}/appDefinitions");

            httpMethod = "DELETE";
            // Single DELETE template with the shared 204 response.
            defineDefaultGraphResponse(httpMethod, tableName, "/appCatalogs/teamsApps/{Id}");

            tableName = "AssignLicense";
            httpMethod = "POST";
            // The two assignment POSTs expect different codes, 200 for the users template and 202
            // for the groups one, with different type names.
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/assignLicense", "User", false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/assignLicense", "group", false, "202", emptyOptions);

            tableName = "BookingAppointments";
            httpMethod = "GET";
            String bookingAppointmentType = "bookingAppointment";
            // Each Booking table and method stores "beta" under "URL_OVERRIDE" before its
            // templates are registered, so the override and the endpoints share one inner map.
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/appointments", bookingAppointmentType, true, "200", "$count, $expand");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/appointments/{BookingAppointmentId}", bookingAppointmentType, false, "200", "$count, $expand");
            // This template carries query placeholders, start and end, after "?"; it is still
            // filed under "CC_" plus its joined parameter names.
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/calendarView?start={StartDate}&end={EndDate}", bookingAppointmentType, false, "200", "$count, $expand");

            httpMethod = "POST";
            // The override is set once per method, so POST, PATCH and DELETE each repeat the call
            // for their own map.
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/appointments", createdBody(bookingAppointmentType));

            httpMethod = "PATCH";
            setUrlOverride(tableName, httpMethod, "beta");
            // PATCH and DELETE below use the same template and differ only in the shared response
            // selected by method.
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/appointments/{BookingAppointmentId}");

            httpMethod = "DELETE";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/appointments/{BookingAppointmentId}");

            tableName = "BookingBusinesses";
            httpMethod = "GET";
            String bookingBusinessType = "bookingBusiness";
            // BookingBusinesses follows the same override pattern for all four methods.
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses", bookingBusinessType, true, "200", "$count, $query, $select");
            defineEndpointWithOptions(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}", bookingBusinessType, false, "200", emptyOptions);

            httpMethod = "POST";
            setUrlOverride(tableName, httpMethod, "beta");
            // This POST is registered with an explicit 201 code and emptyOptions rather than
            // through createdBody; the resulting response values match.
            defineEndpointWithOptions(httpMethod, tableName, "/bookingBusinesses", bookingBusinessType, false, "201", emptyOptions);

            httpMethod = "PATCH";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}");

            httpMethod = "DELETE";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}");

            // BookingCurrencies has only GET endpoints, so the override here is the only
            // non-GET-related entry it needs; isCreatable, isUpdatable and isDeletable find empty
            // maps for it.
            tableName = "BookingCurrencies";
            httpMethod = "GET";
            String bookingCurrencyType = "bookingCurrency";
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingCurrencies", bookingCurrencyType, true, "200", "$count, $expand, $filter, $select, $skip, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingCurrencies/{BookingCurrencyId}", bookingCurrencyType, false, "200", "$expand");

            tableName = "BookingCustomers";
            httpMethod = "GET";
            // Here the override is set before the type variable is declared; the order makes no
            // difference to the registry.
            setUrlOverride(tableName, httpMethod, "beta");
            String bookingCustomerType = "bookingCustomer";
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customers", bookingCustomerType, true, "200", "$count, $expand");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customers/{BookingCustomerId}", bookingCustomerType, false, "200", "$expand");

            httpMethod = "POST";
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customers", createdBody(bookingCustomerType));

            httpMethod = "PATCH";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customers/{BookingCustomerId}");

            httpMethod = "DELETE";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customers/{BookingCustomerId}");

            tableName = "BookingServices";
            httpMethod = "GET";
            setUrlOverride(tableName, httpMethod, "beta");
            String bookingServiceType = "bookingService";
            // BookingServices repeats the override pattern with collection and single-item GET
            // templates.
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/services", bookingServiceType, true, "200", "$count, $expand");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/services/{BookingServiceId}", bookingServiceType, false, "200", "$expand");

            httpMethod = "POST";
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/services", createdBody(bookingServiceType));

            httpMethod = "PATCH";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/services/{BookingServiceId}");

            httpMethod = "DELETE";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/services/{BookingServiceId}");

            tableName = "BookingStaffMembers";
            httpMethod = "GET";
            setUrlOverride(tableName, httpMethod, "beta");
            String bookingStaffMemberType = "bookingStaffMember";
            // BookingStaffMembers follows the same four-method pattern.
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/staffMembers", bookingStaffMemberType, true, "200", "$count, $expand");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/staffMembers/{BookingStaffMemberId}", bookingStaffMemberType, false, "200", "$expand");

            httpMethod = "POST";
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/staffMembers", createdBody(bookingStaffMemberType));

            httpMethod = "PATCH";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/staffMembers/{BookingStaffMemberId}");

            httpMethod = "DELETE";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/staffMembers/{BookingStaffMemberId}");

            tableName = "BookingCustomQuestions";
            httpMethod = "GET";
            setUrlOverride(tableName, httpMethod, "beta");
            String bookingCustomQuestionType = "bookingCustomQuestion";
            // The single-item GET here parses "$count, $expand" as well, like the collection GET
            // above it.
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customQuestions", bookingCustomQuestionType, true, "200", "$count, $expand");
            defineEndpointWithOptionString(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customQuestions/{BookingCustomQuestionId}",
                    bookingCustomQuestionType, false, "200", "$count, $expand");

            httpMethod = "POST";
            setUrlOverride(tableName, httpMethod, "beta");
            defineEndpointWithResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customQuestions", createdBody(bookingCustomQuestionType));

            httpMethod = "PATCH";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customQuestions/{BookingCustomQuestionId}");

            httpMethod = "DELETE";
            setUrlOverride(tableName, httpMethod, "beta");
            defineDefaultGraphResponse(httpMethod, tableName, "/bookingBusinesses/{BookingBusinessId}/customQuestions/{BookingCustomQuestionId}");

            tableName = "Buckets";
            httpMethod = "GET";
            String plannerBucketType = "plannerBucket";
            // A GET with emptyOptions and no "/me" template, so Buckets has no AU default for any
            // method.
            defineEndpointWithOptions(httpMethod, tableName, "/planner/plans/{PlanId}/buckets", plannerBucketType, true, "200", emptyOptions);

            httpMethod = "POST";
            // POST and PATCH use different templates: the collection root for POST and a BucketId
            // path for PATCH and DELETE.
            defineEndpointWithResponse(httpMethod, tableName, "/planner/buckets", createdBody(plannerBucketType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/planner/buckets/{BucketId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/planner/buckets/{BucketId}");

            tableName = "Calendars";
            httpMethod = "GET";
            String calendarType = "Calendar";
            // "/me/calendars" is already the first AU endpoint, so registerAuthDefault rewrites
            // "AU_DEFAULT" with the same object.
            registerAuthDefault(defineEndpointWithOptions(httpMethod, tableName, "/me/calendars", calendarType, true, "200", wildcardOptions));
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}", calendarType, false, "200", wildcardOptions);
            // The first CC template in Calendars GET, so it is already the CC default;
            // registerClientCredDefault stores it again. Its options come from a new
            // QueryOptions("*") rather than the shared wildcardOptions.
            registerClientCredDefault(defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/calendars", calendarType, true, "200", "*"));
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}", calendarType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars", calendarType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}", calendarType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars", calendarType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}", calendarType, false, "200",
                    wildcardOptions);

            httpMethod = "POST";
            // Four typed 201 POSTs; "/me/calendars" becomes the AU default and
            // "/users/{UserId}/calendars" the CC default for POST.
            defineEndpointWithResponse(httpMethod, tableName, "/me/calendars", createdBody(calendarType));
            defineEndpointWithResponse(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars", createdBody(calendarType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/calendars", createdBody(calendarType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars", createdBody(calendarType));

            httpMethod = "PATCH";
            // PATCH registers collection and item templates alike with code 200; the first of each
            // prefix becomes that prefix's default.
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars", calendarType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars", calendarType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/calendar", calendarType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}", calendarType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}", calendarType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}", calendarType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}", calendarType, false, "200",
                    emptyOptions);

            httpMethod = "DELETE";
            // Four DELETE templates mirror the item paths above, each with the shared 204
            // response.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/calendars/{CalendarId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}");

            tableName = "CalendarGroups";
            httpMethod = "GET";
            String calendarGroupType = "calendarGroup";
            // CalendarGroups registers /me and users variants for each method; the /me variant
            // comes first and so becomes the AU default.
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups", calendarGroupType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}", calendarGroupType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups", calendarGroupType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}", calendarGroupType, false, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/calendarGroups", createdBody(calendarGroupType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/calendarGroups", createdBody(calendarGroupType));

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}", calendarGroupType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}", calendarGroupType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            // The AU default for DELETE is the /me template and the CC default is the users
            // template.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}");

            tableName = "CalendarPermissions";
            httpMethod = "GET";
            String calendarPermissionType = "calendarPermission";
            // Six GET templates through users, groups and event calendars; none starts with "/me",
            // so CalendarPermissions has only CC entries.
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendar/calendarPermissions", calendarPermissionType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendar/calendarPermissions/{CalendarPermissionId}", calendarPermissionType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/calendar/calendarPermissions", calendarPermissionType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/calendar/calendarPermissions/{CalendarPermissionId}", calendarPermissionType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/calendar/calendarPermissions", calendarPermissionType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/calendar/calendarPermissions/{CalendarPermissionId}", calendarPermissionType, false, "200", wildcardOptions);

            httpMethod = "POST";
            // These POSTs are registered with code 200 rather than createdBody, so the expected
            // code here is 200, not 201.
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendar/calendarPermissions", calendarPermissionType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/calendar/calendarPermissions", calendarPermissionType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/calendar/calendarPermissions", calendarPermissionType, false, "200", emptyOptions);

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendar/calendarPermissions/{CalendarPermissionId}", calendarPermissionType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/calendar/calendarPermissions/{CalendarPermissionId}", calendarPermissionType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/calendar/calendarPermissions/{CalendarPermissionId}", calendarPermissionType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            // Each DELETE mirrors a PATCH item template above with the 204 response.
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendar/calendarPermissions/{CalendarPermissionId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/calendar/calendarPermissions/{CalendarPermissionId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/events/{EventId}/calendar/calendarPermissions/{CalendarPermissionId}");

            tableName = "CalendarView";
            httpMethod = "GET";
            String calendarViewEventType = "event";
            // The first AU template, so it is already the AU default; the explicit call keeps it
            // there. The "?" segment's placeholders are among the names the endpoint records.
            registerAuthDefault(defineEndpointWithOptions(httpMethod, tableName, "/me/calendar/calendarView?startDateTime={start_datetime}&endDateTime={end_datetime}", calendarViewEventType, true, "200", wildcardOptions));
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarView?startDateTime={start_datetime}&endDateTime={end_datetime}", calendarViewEventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/calendarView?startDateTime={start_datetime}&endDateTime={end_datetime}", calendarViewEventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/calendarView?startDateTime={start_datetime}&endDateTime={end_datetime}", calendarViewEventType, true, "200", wildcardOptions);
            // The groups template is the only non-user CC entry here; the users template,
            // registered first, holds "CC_DEFAULT".
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/calendarView?startDateTime={start_datetime}&endDateTime={end_datetime}", calendarViewEventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/calendarView?startDateTime={start_datetime}&endDateTime={end_datetime}", calendarViewEventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/calendarView?startDateTime={start_datetime}&endDateTime={end_datetime}", calendarViewEventType, true, "200", wildcardOptions);

            tableName = "Channels";
            httpMethod = "GET";
            String channelType = "channel";
            // Channels uses a TeamId collection for GET and POST and a ChannelId item for PATCH
            // and DELETE.
            defineEndpointWithOptionString(httpMethod, tableName, "/teams/{TeamId}/channels", channelType, true, "200", "$filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/channels", createdBody(channelType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/channels/{ChannelId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/channels/{ChannelId}");

            tableName = "CheckMembers";
            httpMethod = "POST";
            // Each CheckMembers POST has an empty type and an empty response code; the "/me"
            // template becomes the AU default and the directoryObjects one the CC default.
            defineEndpointWithOptions(httpMethod, tableName, "/me/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/directoryObjects/{DirectoryObjectId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/contacts/{ContactId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/devices/{DeviceId}/{Action}", "", false, "", emptyOptions);

            tableName = "Contacts";
            httpMethod = "GET";
            String contactType = "contact";
            // The first of nine GET templates; eight share wildcardOptions, and the childFolders
            // template parses "$filter" alone.
            defineEndpointWithOptions(httpMethod, tableName, "/me/contacts", contactType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/contacts/{ContactId}", contactType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contacts", contactType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contacts/{ContactId}", contactType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/contactfolders/{ContactFolderId}/contacts", contactType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/contactfolders/{ContactFolderId}/contacts/{ContactId}", contactType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactfolders/{ContactFolderId}/contacts", contactType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactfolders/{ContactFolderId}/contacts/{ContactId}", contactType, false, "200", wildcardOptions);
            // Its folder segment is spelled contactFolders, while the other templates use
            // contactfolders; templates are stored as written and not normalized.
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/contactFolders/{ContactFolderId}/childFolders/{ChildFolderId}/contacts", contactType, true, "200", "$filter");

            httpMethod = "POST";
            // Four typed 201 POSTs mirror the collection GETs, without the childFolders variant.
            defineEndpointWithResponse(httpMethod, tableName, "/me/contacts", createdBody(contactType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/contacts", createdBody(contactType));
            defineEndpointWithResponse(httpMethod, tableName, "/me/contactfolders/{ContactFolderId}/contacts", createdBody(contactType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/contactfolders/{ContactFolderId}/contacts", createdBody(contactType));

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/me/contacts/{ContactId}", contactType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contacts/{ContactId}", contactType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/contactfolders/{ContactFolderId}/contacts/{ContactId}", contactType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactfolders/{ContactFolderId}/contacts/{ContactId}", contactType, false, "200", emptyOptions);
            // The childFolders PATCH and DELETE exist although no POST is registered for that
            // path.
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactFolders/{ContactFolderId}/childFolders/{ChildFolderId}/contacts/{ContactId}", contactType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            // Five DELETE templates with the shared 204 response; the first,
            // "/me/contacts/{ContactId}", becomes the AU default.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/contacts/{ContactId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/contacts/{ContactId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/contactfolders/{ContactFolderId}/contacts/{ContactId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/contactfolders/{ContactFolderId}/contacts/{ContactId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/contactFolders/{ContactFolderId}/childFolders/{ChildFolderId}/contacts/{ContactId}");

            tableName = "ContactFolders";
            httpMethod = "GET";
            String contactFolderType = "contactFolder";
            // ContactFolders pairs /me and users templates for top-level and childFolders paths,
            // all GETs sharing wildcardOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/contactFolders", contactFolderType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/contactFolders/{ContactFolderId}", contactFolderType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/contactFolders/{ParentFolderId}/childFolders", contactFolderType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactFolders", contactFolderType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactFolders/{ContactFolderId}", contactFolderType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactFolders/{ParentFolderId}/childFolders", contactFolderType, true, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/contactFolders", createdBody(contactFolderType));
            // childFolders POSTs use a ParentFolderId placeholder, like their GET counterparts.
            defineEndpointWithResponse(httpMethod, tableName, "/me/contactFolders/{ParentFolderId}/childFolders", createdBody(contactFolderType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/contactFolders", createdBody(contactFolderType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/contactFolders/{ParentFolderId}/childFolders", createdBody(contactFolderType));

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/me/contactFolders/{ContactFolderId}", contactFolderType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/contactFolders/{ContactFolderId}", contactFolderType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/contactFolders/{ContactFolderId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/contactFolders/{ContactFolderId}");

            tableName = "Conversations";
            httpMethod = "GET";
            String conversationType = "conversation";
            // Conversations has no PATCH; isUpdatable is false for it unless an override is added.
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/conversations", conversationType, true, "200", "$select, $filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/conversations/{ConversationId}", conversationType, false, "200", "$select, $filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/groups/{GroupId}/conversations", createdBody(conversationType));

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/conversations/{ConversationId}");

            tableName = "CreatedObjects";
            httpMethod = "GET";
            String createdObjectType = "directoryObject";
            // CreatedObjects registers only GET, so all three capability checks answer false for
            // it.
            defineEndpointWithOptions(httpMethod, tableName, "/me/createdObjects", createdObjectType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/createdObjects", createdObjectType, true, "200", wildcardOptions);

            tableName = "DelegatedPermissionClassifications";
            httpMethod = "GET";
            String permissionClassificationType = "delegatedPermissionClassification";
            // DelegatedPermissionClassifications repeats the servicePrincipal id and appId pair
            // for each method.
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/delegatedPermissionClassifications", permissionClassificationType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/delegatedPermissionClassifications", permissionClassificationType, true, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/delegatedPermissionClassifications", createdBody(permissionClassificationType));
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/delegatedPermissionClassifications", createdBody(permissionClassificationType));

            httpMethod = "DELETE";
            // The delete placeholder is spelled DeletegatedPermissionClassificationId in both
            // templates; parameter names are recorded exactly as the endpoint reports them.
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/delegatedPermissionClassifications/{DeletegatedPermissionClassificationId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/delegatedPermissionClassifications/{DeletegatedPermissionClassificationId}");

            tableName = "DeletedItems";
            httpMethod = "GET";
            // An empty type with a collection flag and a full option string; the next template has
            // the same shape but a different placeholder.
            defineEndpointWithOptionString(httpMethod, tableName, "/directory/deletedItems/{ObjectName}", "", true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptions(httpMethod, tableName, "/directory/deletedItems/{ItemId}", "", false, "200", wildcardOptions);

            httpMethod = "POST";
            // A restore POST with the directoryObject type, code 200 and wildcardOptions, unlike
            // most POSTs here.
            defineEndpointWithOptions(httpMethod, tableName, "/directory/deletedItems/{ItemId}/restore", "directoryObject", false, "200", wildcardOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/directory/deletedItems/{ItemId}");

            tableName = "DeletedUserOwnedObjects";
            httpMethod = "POST";
            // POST through defineDefaultGraphResponse, so it expects 201 with an empty type.
            defineDefaultGraphResponse(httpMethod, tableName, "/directory/deletedItems/getUserOwnedObjects");

            tableName = "Devices";
            httpMethod = "GET";
            String deviceType = "device";
            // Devices uses "{Id}" for PATCH and "{id}" for DELETE; both are recorded as given.
            defineEndpointWithOptionString(httpMethod, tableName, "/devices", deviceType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/devices", createdBody(deviceType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/devices/{Id}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/devices/{id}");

            tableName = "DirectoryObjects";
            httpMethod = "POST";
            // The only DirectoryObjects entry is a POST returning a collection with code 200.
            defineEndpointWithOptions(httpMethod, tableName, "/directoryObjects/getByIds", "directoryObject", true, "200", emptyOptions);

            tableName = "Domains";
            httpMethod = "GET";
            String domainType = "domain";
            // Domains repeats the Devices layout: collection GET, typed POST, PATCH on {Id} and
            // DELETE on {id}.
            defineEndpointWithOptionString(httpMethod, tableName, "/domains", domainType, true, "200", "$count, $select, $top");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/domains", createdBody(domainType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/domains/{Id}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/domains/{id}");

            tableName = "Drives";
            httpMethod = "GET";
            String driveType = "driveItem";
            // One QueryOptions instance is shared by all five GET templates below.
            QueryOptions driveOptions = new QueryOptions("$expand, $select, $skipToken, $top, $orderby");
            defineEndpointWithOptions(httpMethod, tableName, "/me/drives", driveType, true, "200", driveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}", driveType, false, "200", driveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drives", driveType, true, "200", driveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drives", driveType, true, "200", driveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drives", driveType, true, "200", driveOptions);

            httpMethod = "POST";
            // POST with no placeholders, given the shared 201 create response.
            defineDefaultGraphResponse(httpMethod, tableName, "/drives");

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/drives/{DriveId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/drives/{DriveId}");
            // The table's second DELETE adds an ItemId under a drive; the first one stays the CC
            // default.
            defineDefaultGraphResponse(httpMethod, tableName, "/drives/{DriveId}/items/{ItemId}");

            tableName = "Events";
            httpMethod = "GET";
            String eventType = "event";
            // Fourteen GETs with wildcardOptions over /me, users, groups, calendars and calendar
            // groups; the first /me and first users templates become the defaults.
            defineEndpointWithOptions(httpMethod, tableName, "/me/events", eventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}", eventType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events", eventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}", eventType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/events", eventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/events/{EventId}", eventType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events", eventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}", eventType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events", eventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}", eventType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events", eventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}", eventType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events", eventType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}", eventType, false, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/events", createdBody(eventType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/events", createdBody(eventType));
            defineEndpointWithResponse(httpMethod, tableName, "/groups/{GroupId}/events", createdBody(eventType));
            // The same template as two lines above: both land under one "CC_" key, so this later
            // object replaces the earlier one there, while "CC_DEFAULT" keeps the first.
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/events", createdBody(eventType));
            defineEndpointWithResponse(httpMethod, tableName, "/me/calendars/{CalendarId}/events", createdBody(eventType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events", createdBody(eventType));
            defineEndpointWithResponse(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events", createdBody(eventType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events", createdBody(eventType));

            httpMethod = "PATCH";
            // Seven PATCH item templates with code 200, mirrored by the DELETE list below.
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}", eventType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}", eventType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/events/{EventId}", eventType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}", eventType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}", eventType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}", eventType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}", eventType, false, "200",
                    emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/events/{EventId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/events/{EventId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/events/{EventId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}");

            tableName = "EventActions";
            httpMethod = "GET";
            // EventActions has its own GET for attachments; being a separate table, it does not
            // touch the EventAttachments entries below.
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}/attachments", "attachment", true, "200", emptyOptions);

            httpMethod = "POST";
            // Action POSTs carry an empty type and code, with the action itself as a placeholder.
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "",
                    emptyOptions);

            httpMethod = "DELETE";
            // These DELETEs go through defineEndpointWithOptions with an empty code, so they do
            // not get the shared 204 response.
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/{Action}", "", false, "",
                    emptyOptions);

            tableName = "EventAttachments";
            httpMethod = "GET";
            String eventAttachmentType = "attachment";
            // Twelve GETs pair collection and single-attachment templates, all with emptyOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}/attachments", eventAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}/attachments/{EventAttachmentId}", eventAttachmentType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/attachments", eventAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/attachments/{EventAttachmentId}", eventAttachmentType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/events/{EventId}/attachments", eventAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}/attachments", eventAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}", eventAttachmentType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}/attachments", eventAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}", eventAttachmentType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments", eventAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}", eventAttachmentType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments", eventAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}", eventAttachmentType, false, "200", emptyOptions);

            httpMethod = "POST";
            // Attachment POSTs have an empty type and code instead of createdBody.
            defineEndpointWithOptions(httpMethod, tableName, "/me/events/{EventId}/attachments", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/events/{EventId}/attachments", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/events/{EventId}/attachments", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}/attachments", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}/attachments", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments", "", false, "", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments", "", false, "",
                    emptyOptions);

            httpMethod = "DELETE";
            // Six DELETE templates; no groups variant is registered for DELETE, unlike POST.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/events/{EventId}/attachments/{EventAttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/events/{EventId}/attachments/{EventAttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/calendarGroups/{CalendarGroupId}/calendars/{CalendarId}/events/{EventId}/attachments/{EventAttachmentId}");

            tableName = "Files";
            httpMethod = "GET";
            String fileType = "driveItem";
            // A fresh options instance for Files, equal in text to the drive options above.
            QueryOptions fileOptions = new QueryOptions("$expand, $select, $skipToken, $top, $orderby");
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/root/children", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/items/{FileId}", fileType, false, "200", fileOptions);
            // FilePath and FileId templates differ only in the placeholder name, which keeps them
            // apart only if their parameter names differ.
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/items/{FilePath}", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/items/{FolderID}/children", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}/items/{FileId}", fileType, false, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}/items/{FilePath}", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}/items/{FolderID}/children", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/root/children", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FileId}", fileType, false, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FilePath}", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FolderID}/children", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/root/children", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FileId}", fileType, false, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FilePath}", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FolderID}/children", fileType, true, "200", fileOptions);
            registerClientCredDefault(defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/root/children", fileType, true, "200", fileOptions));
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/items/{FileId}", fileType, false, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/items/{FilePath}", fileType, true, "200", fileOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/items/{FolderID}/children", fileType, true, "200", fileOptions);

            httpMethod = "POST";
            // POSTs call registerEndpoint directly with a typed 201 body and emptyOptions.
            registerEndpoint(httpMethod, tableName, "/me/drive/root/children", createdBody(fileType), emptyOptions);
            registerEndpoint(httpMethod, tableName, "/me/drive/items/{FolderID}/children", createdBody(fileType), emptyOptions);
            registerEndpoint(httpMethod, tableName, "/drives/{DriveId}/items/{FolderID}/children", createdBody(fileType), emptyOptions);
            registerEndpoint(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FolderID}/children", createdBody(fileType), emptyOptions);
            registerEndpoint(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FolderID}/children", createdBody(fileType), emptyOptions);
            registerEndpoint(httpMethod, tableName, "/users/{UserId}/drive/items/{FolderID}/children", createdBody(fileType), emptyOptions);

            httpMethod = "PUT";
            // Content uploads are registered under PUT with code 200 and a collection flag.
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/items/{FileId}/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}/items/{FileId}/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FileId}/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FileId}/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/items/{FileId}/content", fileType, true, "200", emptyOptions);
            // Path-style templates with colons; the FileName placeholder joins FileId in the
            // parameter names.
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/items/{FileId}:/{FileName}:/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}/items/{FileId}:/{FileName}:/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FileId}:/{FileName}:/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FileId}:/{FileName}:/content", fileType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/items/{FileId}:/{FileName}:/content", fileType, true, "200", emptyOptions);

            httpMethod = "PATCH";
            // PATCH mirrors the item templates with code 200.
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/items/{FileId}", fileType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}/items/{FileId}", fileType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FileId}", fileType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FileId}", fileType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/items/{FileId}", fileType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            // Five DELETE item templates; the /me one becomes the AU default.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/drive/items/{FileId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/drives/{DriveId}/items/{FileId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/drive/items/{FileId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/sites/{SiteId}/drive/items/{FileId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/drive/items/{FileId}");

            tableName = "Groups";
            httpMethod = "GET";
            String groupType = "groupItem";
            // Options shared by the collection and single-group GETs.
            QueryOptions groupOptions = new QueryOptions("$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptions(httpMethod, tableName, "/groups", groupType, true, "200", groupOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}", groupType, false, "200", groupOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/groups", createdBody(groupType));

            httpMethod = "PATCH";
            // PATCH with an empty type and empty code, so no expected status is stored for it.
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}", "", false, "", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}");
            // The second DELETE removes a member reference; the /groups/{GroupId} template,
            // registered first, stays the CC default.
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/members/{MemberId}/$ref");

            tableName = "GroupLifecyclePolicies";
            httpMethod = "GET";
            String lifecyclePolicyType = "groupLifecyclePolicies";
            // GroupLifecyclePolicies: GET, typed POST, PATCH with code 200, and the default
            // DELETE.
            defineEndpointWithOptions(httpMethod, tableName, "/groupLifecyclePolicies", lifecyclePolicyType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groupLifecyclePolicies/{GroupLifecyclePolicyId}", lifecyclePolicyType, false, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/groupLifecyclePolicies", createdBody(lifecyclePolicyType));
            // The addGroup action is registered as a typed 201 POST like a create.
            defineEndpointWithResponse(httpMethod, tableName, "/groupLifecyclePolicies/{GroupLifecyclePolicyId}/addGroup", createdBody(lifecyclePolicyType));

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/groupLifecyclePolicies/{GroupLifecyclePolicyId}", lifecyclePolicyType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/groupLifecyclePolicies/{GroupLifecyclePolicyId}");

            tableName = "GroupMembers";
            httpMethod = "GET";
            // GroupMembers GET options are parsed from a string in a different order from the
            // Groups options.
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/members", "directoryObject", true, "200", "$filter, $count, $select, $search, $top, $expand");

            httpMethod = "POST";
            // The member-reference POST expects 204 with an empty type.
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/members/$ref", "", false, "204", emptyOptions);

            httpMethod = "PATCH";
            // A PATCH on the bare group template, registered again under this table with the
            // shared 204 response.
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}");

            httpMethod = "DELETE";
            // The member's placeholder here is UserId, not MemberId as in the Groups table.
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/members/{UserId}/$ref");

            tableName = "GroupOwners";
            httpMethod = "GET";
            // GroupOwners lists with the User type name.
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/owners", "User", true, "200", "$filter, $count, $select, $search, $top, $expand");

            httpMethod = "POST";
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/owners/$ref", "", false, "204", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/owners/{OwnerId}/$ref");

            tableName = "GroupSettings";
            httpMethod = "GET";
            String groupSettingType = "groupSetting";
            // GroupSettings registers top-level and group-scoped templates for each method.
            defineEndpointWithOptionString(httpMethod, tableName, "/groupSettings", groupSettingType, true, "200", "$select");
            defineEndpointWithOptionString(httpMethod, tableName, "/groupSettings/{GroupSettingId}", groupSettingType, false, "200", "$select");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/settings", groupSettingType, true, "200", "$select");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/settings/{GroupSettingId}", groupSettingType, false, "200", "$select");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/groupSettings", createdBody(groupSettingType));
            defineEndpointWithResponse(httpMethod, tableName, "/groups/{GroupId}/settings", createdBody(groupSettingType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/groupSettings/{GroupSettingId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/settings/{GroupSettingId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/groupSettings/{GroupSettingId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/settings/{GroupSettingId}");

            tableName = "JoinedTeams";
            httpMethod = "GET";
            String joinedTeamType = "team";
            // JoinedTeams has only GET, with /me and users variants.
            defineEndpointWithOptions(httpMethod, tableName, "/me/joinedTeams", joinedTeamType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/joinedTeams", joinedTeamType, true, "200", emptyOptions);

            tableName = "AddKeys";
            httpMethod = "POST";
            String keyCredentialType = "keyCredential";
            // AddKeys are typed POSTs with code 200; the first template uses the lowercase
            // serviceprincipals spelling.
            defineEndpointWithOptions(httpMethod, tableName, "/serviceprincipals/{ServicePrincipalId}/addKey", keyCredentialType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/addKey", keyCredentialType, false, "200", emptyOptions);

            tableName = "RemoveKeys";
            httpMethod = "POST";
            // RemoveKeys POSTs go through defineDefaultGraphResponse, so they expect 201 with an
            // empty type.
            defineDefaultGraphResponse(httpMethod, tableName, "/serviceprincipals/{ServicePrincipalId}/removeKey");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/removeKey");

            tableName = "Licenses";
            httpMethod = "GET";
            String licenseDetailsType = "licenseDetails";
            // Licenses registers two GETs parsing "$select".
            defineEndpointWithOptionString(httpMethod, tableName, "/me/licenseDetails", licenseDetailsType, true, "200", "$select");
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/licenseDetails", licenseDetailsType, true, "200", "$select");

            tableName = "LinkedResources";
            httpMethod = "GET";
            String linkedResourceType = "linkedResource";
            // The first AU template in LinkedResources GET, so the explicit default call keeps the
            // existing "AU_DEFAULT".
            registerAuthDefault(defineEndpointWithOptions(httpMethod, tableName, "/me/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources", linkedResourceType, true, "200", wildcardOptions));
            defineEndpointWithOptionString(httpMethod, tableName, "/me/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources/{LinkedResourceId}", linkedResourceType, false, "200", "$select");
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources", linkedResourceType, true, "200", wildcardOptions);
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources/{LinkedResourceId}", linkedResourceType, false, "200", "$select");

            httpMethod = "POST";
            // POSTs with an explicit 201 code and emptyOptions instead of createdBody.
            defineEndpointWithOptions(httpMethod, tableName, "/me/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources", linkedResourceType, false, "201", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources", linkedResourceType, false, "201", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources/{LinkedResourceId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/todo/lists/{TodoTaskListId}/tasks/{TodoTaskId}/linkedResources/{LinkedResourceId}");

            tableName = "MailboxSettings";
            httpMethod = "GET";
            // MailboxSettings GET and PATCH both pass wildcardOptions, with the setting chosen by
            // a placeholder.
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailboxSettings/{SettingAction}", "", false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailboxSettings/{SettingAction}", "", false, "200", wildcardOptions);

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailboxSettings/{SettingAction}", "", false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailboxSettings/{SettingAction}", "", false, "200", wildcardOptions);

            tableName = "MailFolders";
            httpMethod = "GET";
            String mailFolderType = "mailFolder";
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailFolders", mailFolderType, true, "200", wildcardOptions);
            // Single-folder GETs use emptyOptions while the collections use wildcardOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailFolders/{MailFolderId}", mailFolderType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders", mailFolderType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}", mailFolderType, false, "200", emptyOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/mailFolders", createdBody(mailFolderType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/mailFolders", createdBody(mailFolderType));

            tableName = "MeetingTimes";
            httpMethod = "POST";
            String meetingTimesType = "meetingTimeSuggestionsResult";
            // MeetingTimes has only POST templates, returning a single result with code 200.
            defineEndpointWithOptions(httpMethod, tableName, "/me/findMeetingTimes", meetingTimesType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/findMeetingTimes", meetingTimesType, false, "200", emptyOptions);

            tableName = "MemberOf";
            httpMethod = "GET";
            String memberOfType = "directoryObject";
            // One options instance shared by the four MemberOf GETs.
            QueryOptions memberOfOptions = new QueryOptions("$search, $count, $filter");
            defineEndpointWithOptions(httpMethod, tableName, "/me/memberOf", memberOfType, true, "200", memberOfOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/memberOf", memberOfType, true, "200", memberOfOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/memberOf", memberOfType, true, "200", memberOfOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/memberOf", memberOfType, true, "200", memberOfOptions);

            tableName = "Messages";
            httpMethod = "GET";
            String messageType = "Message";
            // Messages follows the /me and users pattern for GET, POST, PATCH and DELETE.
            defineEndpointWithOptions(httpMethod, tableName, "/me/messages", messageType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/messages/{MessageId}", messageType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/messages", messageType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/messages/{MessageId}", messageType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailFolders/{MailFolderId}/messages", messageType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailFolders/{MailFolderId}/messages/{MessageId}", messageType, false, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/messages", messageType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/messages/{MessageId}", messageType, false, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/messages", createdBody(messageType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/messages", createdBody(messageType));

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/me/messages/{MessageId}", messageType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/messages/{MessageId}", messageType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailFolders/{MailFolderId}/messages/{MessageId}", messageType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/messages/{MessageId}", messageType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/messages/{MessageId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/messages/{MessageId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/mailFolders/{MailFolderId}/messages/{MessageId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/messages/{MessageId}");

            tableName = "MessageAttachments";
            httpMethod = "GET";
            String messageAttachmentType = "Attachment";
            // The first two attachment GETs use emptyOptions; the mail-folder ones use
            // wildcardOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/messages/{MessageId}/attachments", messageAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/messages/{MessageId}/attachments", messageAttachmentType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailFolders/{MailFolderId}/messages/{MessageId}/attachments", messageAttachmentType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/messages/{MessageId}/attachments", messageAttachmentType, true, "200", wildcardOptions);
            // The only single-item attachment GET, reached through childFolders.
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/childFolders/{ChildFolderId}/messages/{MessageId}/attachments/{AttachmentId}",
                    messageAttachmentType, false, "200", wildcardOptions);

            tableName = "MessageActions";
            httpMethod = "POST";
            // MessageActions POSTs use defineDefaultGraphResponse and so expect 201 with an empty
            // type.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/messages/{MessageId}/{Action}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/messages/{MessageId}/{Action}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/mailFolders/{MailFolderId}/messages/{MessageId}/{Action}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/messages/{MessageId}/{Action}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/childFolders/{ChildFolderId}/messages/{MessageId}/{Action}/{AttachmentId}");

            httpMethod = "DELETE";
            // DELETE templates add an AttachmentId after the action placeholder, with the shared
            // 204 response.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/messages/{MessageId}/{Action}/{AttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/messages/{MessageId}/{Action}/{AttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/me/mailFolders/{MailFolderId}/messages/{MessageId}/{Action}/{AttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/messages/{MessageId}/{Action}/{AttachmentId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/mailFolders/{MailFolderId}/childFolders/{ChildFolderId}/messages/{MessageId}/{Action}/{AttachmentId}");

            tableName = "MessageOverrides";
            httpMethod = "GET";
            String overrideType = "inferenceClassificationOverride";
            // MessageOverrides GET returns collections, and its POSTs below expect 201 with an
            // empty type.
            defineEndpointWithOptions(httpMethod, tableName, "/me/inferenceClassification/overrides", overrideType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/inferenceClassification/overrides", overrideType, true, "200", emptyOptions);

            httpMethod = "POST";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/inferenceClassification/overrides");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/inferenceClassification/overrides");

            tableName = "MessageRules";
            httpMethod = "GET";
            String messageRuleType = "messageRule";
            // The mail-folder segment is the literal inbox, not a placeholder.
            defineEndpointWithOptions(httpMethod, tableName, "/me/mailFolders/inbox/messageRules", messageRuleType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/mailFolders/inbox/messageRules", messageRuleType, true, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/mailFolders/inbox/messageRules", createdBody(messageRuleType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/mailFolders/inbox/messageRules", createdBody(messageRuleType));

            tableName = "Notebooks";
            httpMethod = "GET";
            String notebookType = "notebook";
            // Notebooks registers GET and typed POST for /me, users, groups and sites.
            defineEndpointWithOptions(httpMethod, tableName, "/me/onenote/notebooks", notebookType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/onenote/notebooks", notebookType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/onenote/notebooks", notebookType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/onenote/notebooks", notebookType, true, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/onenote/notebooks", createdBody(notebookType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/onenote/notebooks", createdBody(notebookType));
            defineEndpointWithResponse(httpMethod, tableName, "/groups/{GroupId}/onenote/notebooks", createdBody(notebookType));
            defineEndpointWithResponse(httpMethod, tableName, "/sites/{SiteId}/onenote/notebooks", createdBody(notebookType));

            tableName = "OauthPermissionGrants";
            httpMethod = "GET";
            String permissionGrantType = "oAuth2PermissionGrant";
            // Every OauthPermissionGrants GET parses "$filter", including the single-grant
            // template.
            defineEndpointWithOptionString(httpMethod, tableName, "/oauth2PermissionGrants", permissionGrantType, true, "200", "$filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/oauth2PermissionGrants/{PermissionGrantId}", permissionGrantType, false, "200", "$filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/oauth2PermissionGrants", permissionGrantType, true, "200", "$filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/oauth2PermissionGrants", permissionGrantType, true, "200", "$filter");

            tableName = "OneDrive";
            httpMethod = "GET";
            String oneDriveType = "Drive";
            // Each GET here parses the option string "select", written without a "$".
            defineEndpointWithOptionString(httpMethod, tableName, "/me/drive", oneDriveType, false, "200", "select");
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/drive", oneDriveType, false, "200", "select");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/drive", oneDriveType, false, "200", "select");
            defineEndpointWithOptionString(httpMethod, tableName, "/sites/{SiteId}/drive", oneDriveType, false, "200", "select");
            defineEndpointWithOptionString(httpMethod, tableName, "/drives/{DriveId}", oneDriveType, false, "200", "select");
            defineEndpointWithOptionString(httpMethod, tableName, "/drives/{DriveId}/items/{ItemId}", oneDriveType, false, "200", "select");

            tableName = "OneDriveChildren";
            httpMethod = "GET";
            // A fourth separately built options instance with the same text as the drive and file
            // options.
            QueryOptions childrenOptions = new QueryOptions("$expand, $select, $skipToken, $top, $orderby");
            String childItemType = "driveItem";
            // The /me root-children template is the only AU template here and so becomes the AU
            // default.
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/root/children", childItemType, true, "200", childrenOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/drives/{DriveId}/items/{ItemId}/children", childItemType, true, "200", childrenOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/drive/items/{ItemId}/children", childItemType, true, "200", childrenOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/drive/items/{ItemId}/children", childItemType, true, "200", childrenOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/sites/{SiteId}/drive/items/{ItemId}/children", childItemType, true, "200", childrenOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/drive/items/{ItemId}/children", childItemType, true, "200", childrenOptions);

            tableName = "OnlineMeetings";
            httpMethod = "GET";
            String onlineMeetingType = "onlineMeeting";
            // Only single-meeting GETs are registered; POST goes to the collection templates.
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/onlineMeetings/{OnlineMeetingId}", onlineMeetingType, false, "200", "$filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/onlineMeetings/{OnlineMeetingId}", onlineMeetingType, false, "200", "$filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/onlineMeetings", createdBody(onlineMeetingType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/onlineMeetings", createdBody(onlineMeetingType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/onlineMeetings/{OnlineMeetingId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/onlineMeetings/{OnlineMeetingId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/onlineMeetings/{OnlineMeetingId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/onlineMeetings/{OnlineMeetingId}");

            tableName = "OnPremisesDirectorySynchronization";
            httpMethod = "GET";
            // GET returns a collection; PATCH below targets an {id} item with the shared 204
            // response.
            defineEndpointWithOptionString(httpMethod, tableName, "/directory/onPremisesSynchronization", "onPremisesDirectorySynchronization", true, "200", "$select");

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/directory/onPremisesSynchronization/{id}");

            tableName = "OpenShifts";
            httpMethod = "GET";
            String openShiftType = "openShift";
            // OpenShifts updates use PUT, which defineDefaultGraphResponse maps to the shared 204
            // update response.
            defineEndpointWithOptionString(httpMethod, tableName, "/teams/{TeamId}/schedule/openShifts", openShiftType, true, "200", "$filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/openShifts", createdBody(openShiftType));

            httpMethod = "PUT";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/openShifts/{OpenShiftId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/openShifts/{OpenShiftId}");

            tableName = "Organization";
            httpMethod = "GET";
            // Organization has only GET and PATCH, so isCreatable and isDeletable are false for
            // it.
            defineEndpointWithOptionString(httpMethod, tableName, "/organization", "organization", true, "200", "$select");

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/organization/{id}");

            tableName = "OwnedDevices";
            httpMethod = "GET";
            // ownedObjectType, declared just below, is reused by OwnedObjects.
            QueryOptions ownedDevicesOptions = new QueryOptions("$count, $expand, $filter, $orderby, $search, $select, $top");
            String ownedObjectType = "directoryObject";
            defineEndpointWithOptions(httpMethod, tableName, "/me/ownedDevices", ownedObjectType, true, "200", ownedDevicesOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/ownedDevices", ownedObjectType, true, "200", ownedDevicesOptions);

            tableName = "OwnedObjects";
            httpMethod = "GET";
            // OwnedObjects repeats OwnedDevices with wildcardOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/ownedObjects", ownedObjectType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/ownedObjects", ownedObjectType, true, "200", wildcardOptions);

            tableName = "Passwords";
            httpMethod = "POST";
            // These three POSTs pass nullBody, so each definition receives a null response spec.
            registerEndpoint(httpMethod, tableName, "/me/changePassword", nullBody, emptyOptions);
            registerEndpoint(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/addPassword", nullBody, emptyOptions);
            registerEndpoint(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/addPassword", nullBody, emptyOptions);

            httpMethod = "DELETE";
            // removePassword templates are filed under DELETE with the shared 204 response.
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/removePassword");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/removePassword");

            tableName = "People";
            httpMethod = "GET";
            String personType = "person";
            // People has only GETs with emptyOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/people", personType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/people", personType, true, "200", emptyOptions);

            tableName = "PermanentlyDeleteItem";
            httpMethod = "DELETE";
            // The same template as the DeletedItems DELETE, filed under a separate table.
            defineDefaultGraphResponse(httpMethod, tableName, "/directory/deletedItems/{ItemId}");

            tableName = "Places";
            httpMethod = "GET";
            // One options instance for the three GETs; PATCH below reuses it while POST uses
            // emptyOptions.
            QueryOptions placeOptions = new QueryOptions("$select, $top, $skip");
            String placeType = "place";
            defineEndpointWithOptions(httpMethod, tableName, "/places/{PlaceObjectType}", placeType, true, "200", placeOptions);
            // PlaceId and PlaceObjectType templates share the same shape and differ only in the
            // placeholder.
            defineEndpointWithOptions(httpMethod, tableName, "/places/{PlaceId}", placeType, false, "200", placeOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/places/{RoomListEmail}/microsoft.graph.roomlist/{PlaceObjectType}", placeType, true, "200", placeOptions);

            httpMethod = "POST";
            defineEndpointWithOptions(httpMethod, tableName, "/places/{PlaceId}", placeType, false, "200", emptyOptions);

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/places/{PlaceId}", placeType, false, "200", placeOptions);

            tableName = "Plans";
            httpMethod = "GET";
            String plannerPlanType = "plannerPlan";
            // Plans: one group-scoped GET, a typed POST and a default PATCH; no DELETE is
            // registered.
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/planner/plans", plannerPlanType, true, "200", emptyOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/planner/plans", createdBody(plannerPlanType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/planner/plans/{PlanId}");

            tableName = "PlanDetails";
            httpMethod = "GET";
            // PlanDetails GET is flagged as a collection; PATCH uses the shared 204 response.
            defineEndpointWithOptions(httpMethod, tableName, "/planner/plans/{PlanId}/details", "plannerPlanDetails", true, "200", emptyOptions);

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/planner/plans/{PlanId}/details");

            tableName = "Posts";
            httpMethod = "GET";
            // Options shared by the four post GETs.
            QueryOptions postOptions = new QueryOptions("$select, $expand");
            String postType = "post";
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/threads/{ThreadId}/posts", postType, true, "200", postOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/threads/{ThreadId}/posts/{PostId}", postType, false, "200", postOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/conversations/{ConversationId}/threads/{ThreadId}/posts", postType, true, "200", postOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/conversations/{ConversationId}/threads/{ThreadId}/posts/{PostId}", postType, false, "200", postOptions);

            httpMethod = "POST";
            // Action POSTs expect 202 with an empty type.
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/threads/{ThreadId}/{Action}", "", false, "202", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/threads/{ThreadId}/posts/{PostId}/{Action}", "", false, "202", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/conversations/{ConversationId}/threads/{ThreadId}/{Action}", "", false, "202", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/conversations/{ConversationId}/threads/{ThreadId}/posts/{PostId}/{Action}", "", false, "202",
                    emptyOptions);

            tableName = "RegisteredDevices";
            httpMethod = "GET";
            String registeredDeviceType = "directoryObject";
            // RegisteredDevices has only GETs with wildcardOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/registeredDevices", registeredDeviceType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/registeredDevices", registeredDeviceType, true, "200", wildcardOptions);

            tableName = "ReminderView";
            httpMethod = "GET";
            String reminderType = "reminder";
            // The reminder window is given by two placeholders inside parentheses in the template.
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/reminderView(startDateTime={start_datetime},endDateTime={end_datetime})", reminderType, true, "200", emptyOptions);

            tableName = "RenewLicense";
            httpMethod = "POST";
            // RenewLicense mixes a typed 200 POST with a default POST that expects 201.
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/reprocessLicenseAssignment", "user", false, "200", emptyOptions);
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/renew");

            tableName = "RestoreDeletedItem";
            httpMethod = "POST";
            // The same restore template as in DeletedItems, here with emptyOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/directory/deletedItems/{ItemId}/restore", "directoryObject", false, "200", emptyOptions);

            tableName = "Schedule";
            httpMethod = "POST";
            String scheduleInformationType = "scheduleInformation";
            // Schedule POSTs return collections with code 200.
            defineEndpointWithOptions(httpMethod, tableName, "/me/calendar/getSchedule", scheduleInformationType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/calendar/getSchedule", scheduleInformationType, true, "200", emptyOptions);

            tableName = "Schedules";
            httpMethod = "GET";
            String scheduleType = "schedule";
            // Schedules GET plus a PUT mapped to the shared 204 update response.
            defineEndpointWithOptions(httpMethod, tableName, "/teams/{TeamId}/schedule", scheduleType, true, "200", emptyOptions);

            httpMethod = "PUT";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule");

            tableName = "SchedulingGroups";
            httpMethod = "GET";
            String schedulingGroupType = "schedulingGroup";
            // SchedulingGroups uses PUT rather than PATCH for updates.
            defineEndpointWithOptions(httpMethod, tableName, "/teams/{TeamId}/schedule/schedulingGroups", schedulingGroupType, true, "200", emptyOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/schedulingGroups", createdBody(schedulingGroupType));

            httpMethod = "PUT";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/schedulingGroups/{SchedulingGroupId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/schedulingGroups/{SchedulingGroupId}");

            tableName = "SendMail";
            httpMethod = "POST";
            // SendMail POSTs expect 202 with an empty type.
            defineEndpointWithOptions(httpMethod, tableName, "/me/sendMail", "", false, "202", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/sendMail", "", false, "202", emptyOptions);

            tableName = "ServicePrincipals";
            httpMethod = "GET";
            String servicePrincipalType = "servicePrincipal";
            // The collection GET parses a longer option string than the single-item one.
            defineEndpointWithOptionString(httpMethod, tableName, "/servicePrincipals", servicePrincipalType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}", servicePrincipalType, false, "200", "$select, $expand");

            httpMethod = "POST";
            // Owner-reference POSTs here carry a 201 servicePrincipal body; ServicePrincipalOwners
            // registers the same templates with 204.
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/owners/$ref", createdBody(servicePrincipalType));
            defineEndpointWithResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/owners/$ref", createdBody(servicePrincipalType));

            httpMethod = "DELETE";
            // The first DELETE template uses the lowercase serviceprincipals spelling.
            defineDefaultGraphResponse(httpMethod, tableName, "/serviceprincipals/{ServicePrincipalId}/owners/{ServicePrincipalOwnerId}/$ref");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/owners/{ServicePrincipalOwnerId}/$ref");

            tableName = "ServicePrincipalOwners";
            httpMethod = "GET";
            String principalOwnerType = "directoryObject";
            // Options shared by both owner GETs.
            QueryOptions principalOwnerOptions = new QueryOptions("$filter, $count, $orderby, $select, $search, $top, $expand");
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/owners", principalOwnerType, true, "200", principalOwnerOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/owners", principalOwnerType, true, "200", principalOwnerOptions);

            httpMethod = "POST";
            // POST on the collection root expects 204 with an empty type, as do the two
            // owner-reference POSTs.
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals", "", false, "204", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/owners/$ref", "", false, "204", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/owners/$ref", "", false, "204", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/serviceprincipals/{ServicePrincipalId}/owners/{ServicePrincipalOwnerId}/$ref");
            defineDefaultGraphResponse(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/owners/{ServicePrincipalOwnerId}/$ref");

            tableName = "SharedInsights";
            httpMethod = "GET";
            String sharedInsightType = "sharedInsight";
            // SharedInsights has GETs only, including a resource lookup by InsightId.
            defineEndpointWithOptions(httpMethod, tableName, "/me/insights/shared", sharedInsightType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/insights/shared", sharedInsightType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/insights/shared/{InsightId}/resource", sharedInsightType, true, "200", wildcardOptions);

            tableName = "Shifts";
            httpMethod = "GET";
            String shiftType = "shift";
            // Shifts: GET with "$filter", typed POST, and PUT and DELETE by ShiftId.
            defineEndpointWithOptionString(httpMethod, tableName, "/teams/{TeamId}/schedule/shifts", shiftType, true, "200", "$filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/shifts", createdBody(shiftType));

            httpMethod = "PUT";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/shifts/{ShiftId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/shifts/{ShiftId}");

            tableName = "Sponsors";
            httpMethod = "GET";
            // Sponsors GET has an empty type name.
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/sponsors", "", true, "200", "$select, $expand");

            httpMethod = "POST";
            // This POST reuses the shared 204 update response instead of createdBody, so it
            // expects 204 with an empty type.
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/sponsors/$ref", updateResponse);

            httpMethod = "DELETE";
            // DELETE targets the same "$ref" template as POST.
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/sponsors/$ref");

            tableName = "SubjectRightsRequests";
            httpMethod = "GET";
            String subjectRightsRequestType = "subjectRightsRequest";
            defineEndpointWithOptions(httpMethod, tableName, "/security/subjectRightsRequests", subjectRightsRequestType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/security/subjectRightsRequests/{SubjectRightsRequestId}", subjectRightsRequestType, false, "200", wildcardOptions);
            // A GET with an action placeholder, an empty type and emptyOptions, registered
            // alongside the typed GETs.
            defineEndpointWithOptions(httpMethod, tableName, "/security/subjectRightsRequests/{SubjectRightsRequestId}/{Action}", "", false, "200", emptyOptions);

            httpMethod = "POST";
            // The action POST expects 201 with the authoredNote type.
            defineEndpointWithOptions(httpMethod, tableName, "/security/subjectRightsRequests/{SubjectRightsRequestId}/{Action}", "authoredNote", false, "201", emptyOptions);

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/security/subjectRightsRequests/{SubjectRightsRequestId}");

            tableName = "Tasks";
            httpMethod = "GET";
            String plannerTaskType = "plannerTask";
            // Tasks GETs use emptyOptions; the /me template is the only AU entry.
            defineEndpointWithOptions(httpMethod, tableName, "/me/planner/tasks", plannerTaskType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/planner/tasks/{TaskId}", plannerTaskType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/planner/plans/{PlanId}/tasks", plannerTaskType, true, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/planner/tasks", plannerTaskType, true, "200", emptyOptions);

            httpMethod = "POST";
            // POST calls registerEndpoint directly with a typed 201 body.
            registerEndpoint(httpMethod, tableName, "/planner/tasks", createdBody(plannerTaskType), emptyOptions);

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/planner/tasks/{TaskId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/planner/tasks/{TaskId}");

            tableName = "TaskDetails";
            httpMethod = "GET";
            // TaskDetails mirrors PlanDetails: a collection-flagged GET and a default PATCH.
            defineEndpointWithOptions(httpMethod, tableName, "/planner/tasks/{TaskId}/details", "plannerTaskDetails", true, "200", emptyOptions);

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/planner/tasks/{TaskId}/details");

            tableName = "Teams";
            httpMethod = "GET";
            String teamType = "team";
            // The team template uses a GroupId placeholder and is flagged as a collection.
            defineEndpointWithOptionString(httpMethod, tableName, "/teams/{GroupId}", teamType, true, "200", "$select, $expand");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams", createdBody(teamType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{GroupId}");

            tableName = "TeamsInstalledApps";
            httpMethod = "GET";
            String installedAppType = "teamsAppInstallation";
            // TeamsInstalledApps has GET, typed POST and a default DELETE, but no PATCH.
            defineEndpointWithOptionString(httpMethod, tableName, "/teams/{TeamId}/installedApps", installedAppType, true, "200", "$select, $expand, $filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/installedApps", createdBody(installedAppType));

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/installedApps/{AppInstallationId}");

            tableName = "TeamTabs";
            httpMethod = "GET";
            String teamsTabType = "teamsTab";
            // Tabs nest under a channel, with TabId for PATCH and DELETE.
            defineEndpointWithOptionString(httpMethod, tableName, "/teams/{TeamId}/channels/{ChannelId}/tabs", teamsTabType, true, "200", "$select, $expand, $filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/channels/{ChannelId}/tabs", createdBody(teamsTabType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/channels/{ChannelId}/tabs/{TabId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/channels/{ChannelId}/tabs/{TabId}");

            tableName = "Threads";
            httpMethod = "GET";
            String threadType = "conversationThread";
            // Threads pairs collection and single-thread templates with wildcardOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/threads", threadType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/threads/{ThreadId}", threadType, false, "200", wildcardOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/groups/{GroupId}/threads", createdBody(threadType));

            httpMethod = "PATCH";
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/threads/{ThreadId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/groups/{GroupId}/threads/{ThreadId}");

            tableName = "TimeOffReasons";
            httpMethod = "GET";
            String timeOffReasonType = "timeOffReason";
            // TimeOffReasons updates use PUT.
            defineEndpointWithOptions(httpMethod, tableName, "/teams/{TeamId}/schedule/timeOffReasons", timeOffReasonType, true, "200", emptyOptions);

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/timeOffReasons", createdBody(timeOffReasonType));

            httpMethod = "PUT";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/timeOffReasons/{TimeOffReasonId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/timeOffReasons/{TimeOffReasonId}");

            tableName = "TimesOff";
            httpMethod = "GET";
            String timeOffType = "timeOff";
            // TimesOff follows the Shifts layout.
            defineEndpointWithOptionString(httpMethod, tableName, "/teams/{TeamId}/schedule/timesOff", timeOffType, true, "200", "$filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/timesOff", createdBody(timeOffType));

            httpMethod = "PUT";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/timesOff/{TimeOffId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/teams/{TeamId}/schedule/timesOff/{TimeOffId}");

            tableName = "TodoTasks";
            httpMethod = "GET";
            String todoTaskType = "todoTask";
            defineEndpointWithOptionString(httpMethod, tableName, "/me/todo/lists/{todoTaskListId}/tasks", todoTaskType, true, "200", "$top, $skip, $count");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/todo/lists/{todoTaskListId}/tasks/{todoTaskId}", todoTaskType, false, "200", "$top, $skip, $count");
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/todo/lists/{todoTaskListId}/tasks", todoTaskType, true, "200", "$top, $skip, $count");
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/todo/lists/{todoTaskListId}/tasks/{todoTaskId}", todoTaskType, false, "200", "$top, $skip, $count");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/todo/lists/{todoTaskListId}/tasks", createdBody(todoTaskType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/todo/lists/{todoTaskListId}/tasks", createdBody(todoTaskType));

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/me/todo/lists/{todoTaskListId}/tasks/{todoTaskId}", todoTaskType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/todo/lists/{todoTaskListId}/tasks/{todoTaskId}", todoTaskType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/me/todo/lists/{todoTaskListId}/tasks/{todoTaskId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/todo/lists/{todoTaskListId}/tasks/{todoTaskId}");

            tableName = "TodoTaskLists";
            httpMethod = "GET";
            String todoTaskListType = "todoTaskList";
            defineEndpointWithOptionString(httpMethod, tableName, "/me/todo/lists", todoTaskListType, true, "200", "$skip, $top, $count, $filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/todo/lists/{TodoTaskListId}", todoTaskListType, false, "200", "$skip, $top, $count, $filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/todo/lists", todoTaskListType, true, "200", "$skip, $top, $count, $filter");
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}/todo/lists/{TodoTaskListId}", todoTaskListType, false, "200", "$skip, $top, $count, $filter");

            httpMethod = "POST";
            defineEndpointWithResponse(httpMethod, tableName, "/me/todo/lists", createdBody(todoTaskListType));
            defineEndpointWithResponse(httpMethod, tableName, "/users/{UserId}/todo/lists", createdBody(todoTaskListType));

            httpMethod = "PATCH";
            defineEndpointWithOptions(httpMethod, tableName, "/me/todo/lists/{TodoTaskListId}", todoTaskListType, false, "200", emptyOptions);
            // The PATCH list also registers collection templates with code 200.
            defineEndpointWithOptions(httpMethod, tableName, "/me/todo/lists", todoTaskListType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/todo/lists/{TodoTaskListId}", todoTaskListType, false, "200", emptyOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/todo/lists", todoTaskListType, false, "200", emptyOptions);

            httpMethod = "DELETE";
            // DELETE targets single lists with the shared 204 response.
            defineDefaultGraphResponse(httpMethod, tableName, "/me/todo/lists/{TodoTaskListId}");
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}/todo/lists/{TodoTaskListId}");

            tableName = "TransitiveMemberOf";
            httpMethod = "GET";
            String transitiveMemberType = "directoryObject";
            // Options shared by the five TransitiveMemberOf GETs; the groups template uses
            // transitiveMembers.
            QueryOptions transitiveOptions = new QueryOptions("$filter, $count, $select, $search, $top");
            defineEndpointWithOptions(httpMethod, tableName, "/me/transitiveMemberOf", transitiveMemberType, true, "200", transitiveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/transitiveMemberOf", transitiveMemberType, true, "200", transitiveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/groups/{GroupId}/transitiveMembers", transitiveMemberType, true, "200", transitiveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals/{ServicePrincipalId}/transitiveMemberOf", transitiveMemberType, true, "200", transitiveOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/servicePrincipals(appId='{ApplicationId}')/transitiveMemberOf", transitiveMemberType, true, "200", transitiveOptions);

            tableName = "TrendingInsights";
            httpMethod = "GET";
            // TrendingInsights builds its own options with the same text as transitiveOptions.
            QueryOptions trendingOptions = new QueryOptions("$filter, $count, $select, $search, $top");
            String trendingType = "directoryObject";
            defineEndpointWithOptions(httpMethod, tableName, "/me/insights/trending", trendingType, true, "200", trendingOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/insights/trending", trendingType, true, "200", trendingOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/insights/trending/{InsightId}/resource", trendingType, true, "200", trendingOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/insights/trending/{InsightId}/resource", trendingType, true, "200", trendingOptions);

            tableName = "UsedInsights";
            httpMethod = "GET";
            String usedInsightType = "usedInsight";
            // UsedInsights repeats the insights pattern with wildcardOptions.
            defineEndpointWithOptions(httpMethod, tableName, "/me/insights/used", usedInsightType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/insights/used", usedInsightType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/me/insights/used/{InsightId}/resource", usedInsightType, true, "200", wildcardOptions);
            defineEndpointWithOptions(httpMethod, tableName, "/users/{UserId}/insights/used/{InsightId}/resource", usedInsightType, true, "200", wildcardOptions);

            tableName = "Users";
            httpMethod = "GET";
            // "/users" is the first CC template and becomes the CC default for Users GET.
            defineEndpointWithOptionString(httpMethod, tableName, "/users", "user", true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/users/{UserId}", "user", false, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            // The only AU template in Users GET; it is already the AU default, and the explicit
            // call keeps it there.
            registerAuthDefault(defineEndpointWithOptionString(httpMethod, tableName, "/me", "user", false, "200", "$select"));

            httpMethod = "POST";
            // The typed POST body is created inline with the "user" type.
            defineEndpointWithResponse(httpMethod, tableName, "/users", createdBody("user"));

            httpMethod = "PATCH";
            // PATCH and DELETE on a single user each get the shared 204 response.
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}");

            httpMethod = "DELETE";
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}");

            tableName = "CDATA_Test_DELETE_NO_DEFAULT";
            httpMethod = "GET";
            String testUserType = "user";
            // The first test table registers seven GETs, including "/me" templates, and then a
            // single DELETE; it registers no PATCH, PUT or POST.
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test", testUserType, true, "200", "$count, $expand, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            // Two templates in this group use the group type name instead of testUserType.
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/{CalendarId}/test/{FileId}", "group", true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/groups/{GroupId}/test/{FileId}", "group", true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/test", testUserType, true, "200", "$select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/{CalendarId}/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");

            httpMethod = "DELETE";
            // Gives the first test table a DELETE entry, so isDeletable returns true for it.
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}");

            tableName = "CDATA_Test_PATCH_DEFAULT";
            httpMethod = "GET";
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/{CalendarId}/test/{FileId}", "group", true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/calendars/{CalendarId}/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/{CalendarId}/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            registerAuthDefault(defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test2", testUserType, false, "200", "$select"));

            httpMethod = "PATCH";
            // The second test table's only non-GET method, so isUpdatable returns true for it.
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}");

            tableName = "CDATA_Test_PUT";
            httpMethod = "GET";
            // The third test table registers six GETs and then a PUT, which isUpdatable also
            // counts.
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/{CalendarId}/test/{FileId}", "group", true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/{CalendarId}/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");

            httpMethod = "PUT";
            // PUT goes through defineDefaultGraphResponse and gets the shared 204 update response.
            defineDefaultGraphResponse(httpMethod, tableName, "/users/{UserId}");

            tableName = "CDATA_Test_POST";
            httpMethod = "GET";
            // The fourth test table ends the block with one POST after its GETs.
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/me/calendars/{CalendarId}/test/{FileId}", "group", true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/{GroupId}/calendars/test", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");
            defineEndpointWithOptionString(httpMethod, tableName, "/groups/calendars/{CalendarId}/test/{FileId}", testUserType, true, "200", "$count, $expand, $filter, $orderby, $search, $select, $top");

            httpMethod = "POST";
            // The last registration; after it the block exits and initError stays null.
            defineEndpointWithResponse(httpMethod, tableName, "/users", createdBody(testUserType));
        } catch (Exception ex) {
            // Catches any Exception from the block, so registration stops at the failing call and
            // later tables are missing. The message joins the current tableName and httpMethod
            // field values with a newline and the exception's message; Errors are not caught and
            // propagate from class initialization.
            initError = "Failed during tableName = " + tableName + " and mode = " + httpMethod + " with error: \n" + ex.getMessage();
        }
    }
}
