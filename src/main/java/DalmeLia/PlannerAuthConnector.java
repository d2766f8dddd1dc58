/*
 * Prepares OAuth request parameters for Microsoft Graph calls. customizeParameters picks the
 * scope, and configureSettings fills in Graph endpoint defaults. resolveKeyHref looks up a named
 * key, builds its full href, and calls fetchEtag. fetchEtag sends a separate request with the
 * current access token and stores the returned etag header on the original request. graphApiUrl is
 * static, so each configureSettings call overwrites it for all instances.
 */
package DalmeLia;

import java.util.List;

public class PlannerAuthConnector extends AuthContext
{
	public static String graphApiUrl;

	/**
	 * Compared with AdminAuthURL to choose the admin scope set; the no-argument constructor leaves
	 * it as AuthURL.
	 */
	private String authUrl = "AuthURL";
    public static String[] tasksEntities = { "Tasks" };
    public static String[] planEntities = { "Plans", "TaskComments", "GroupMembers"};
    public static String[] groupEntities = { "Groups", "Users", "GroupMembers"};

	public PlannerAuthConnector(){
		
	}

    public PlannerAuthConnector(String authUrl)
    {
        this.authUrl = authUrl;
    }

    @Override
    public AuthRequest customizeParameters(RequestContext context)
            throws AuthException
    {
        AuthRequest request = super.customizeParameters(context);
        ConnectionInfo ci = (ConnectionInfo)context.getObject("connection");
        // A scope in the request context overrides the connection's scope; an empty one falls back
        // to the connection's value.
        String scopeCon = !PropertyUtils.isNullOrEmpty(context.get("scope")) ? context.get("scope") : ci.get("scope");
        request.set("oauthendpointversion", "2.0");
        request.set("useCDataCallback", "true");
        // Checked in order. Client credentials always get the .default scope. Next come the admin
        // URL or AdminConsent, then NoAdminConsent. Any other non-empty scope gets offline_access
        // appended if missing, so Tasks.Read becomes "Tasks.Read offline_access". An empty scope
        // leaves the parent's value untouched.
        if(usesClientCredentials(ci))
			request.set("scope", "https://graph.microsoft.com/.default");			
		else if(PropertyUtils.matches(authUrl, "AdminAuthURL") || PropertyUtils.matches(scopeCon, "AdminConsent"))
        {              
            request.set("scope", "offline_access https://graph.microsoft.com/Group.Read.All https://graph.microsoft.com/User.ReadBasic.All https://graph.microsoft.com/User.Read.All https://graph.microsoft.com/Tasks.Read https://graph.microsoft.com/Group.ReadWrite.All https://graph.microsoft.com/User.ReadWrite.All");
        }
        else if(PropertyUtils.matches(scopeCon, "NoAdminConsent"))
            request.set("scope", "offline_access https://graph.microsoft.com/User.ReadBasic.All https://graph.microsoft.com/Tasks.Read https://graph.microsoft.com/Tasks.ReadWrite https://graph.microsoft.com/User.Read");
        else
        if(!PropertyUtils.isNullOrEmpty(scopeCon))
            request.set("scope", PropertyUtils.contains(scopeCon, "offline_access", true) ? scopeCon : scopeCon + " offline_access");
        return request;
    }

    protected static void configureSettings(AuthRequest request, ConnectionSettings settings)
            throws AuthException
    {
		// The endpoint comes from the AzureEnvironment setting plus v1.0/, and is stored in the
		// static field before being used as the default url.
		graphApiUrl = AzureCloud.getGraphEndpoint(AzureCloud.fromName(settings.get("AzureEnvironment")), settings) + "v1.0/";
		// Each default applies only when the request leaves that value empty, so values already
		// set are kept.
		if(PropertyUtils.isNullOrEmpty(request.get("url")))
            request.set("url", graphApiUrl);
        if(PropertyUtils.isNullOrEmpty(request.get("odataversion")))
            request.set("odataversion", "4.0");
        if(PropertyUtils.isNullOrEmpty(request.get("version")))
            request.set("version", "2.0");
        if(PropertyUtils.isNullOrEmpty(request.get("format")))
            request.set("format", "JSON");
        // IncludeLabels is copied unconditionally, replacing any existing value.
        request.set("IncludeLabels", settings.get("IncludeLabels"));
        request.remove("user");
        request.remove("password");
        // Retry waits are read from the Retry-After header and treated as seconds.
        request.set("retryHeaderTimeToWaitName", "Retry-After");
        request.set("retryHeaderTimeUnit", "second");
    }
    protected static String resolveKeyHref(RequestContext context, AuthRequest request, String href, List<AccessKey> accessKeys)
            throws AuthException
    {
        // The href is parsed once for each value: keyname selects the access key, and
        // keyspecifiedhref is the href it is resolved into.
        String keyName = ConditionUtil.parseHref(context, href, true).get("keyname");
        String keySpecifiedHref = ConditionUtil.parseHref(context, href, true).get("keyspecifiedhref");
        String keyValue = null;
        // The first key with a matching name wins; later duplicates are ignored.
        for(int i = 0; i < accessKeys.size(); i++)
            if(PropertyUtils.matches(keyName, accessKeys.get(i).name))
            {
                keyValue = accessKeys.get(i).value;
                break;
            }

        // A missing key, or one with an empty value, throws an error that names the key.
        if(PropertyUtils.isNullOrEmpty(keyValue))
            throw ErrorFactory.toException(new ErrorRecord.ErrorRecordBuilder().message(keyName + " is required for this operation.").build());
        String keyFullValue = PropertyUtils.resolveHref(keySpecifiedHref, keyValue);
        // The etag lookup writes to request as a side effect before the resolved href is returned.
        fetchEtag(context, request, keyFullValue);
        return keyFullValue;
    }
    protected static void fetchEtag(RequestContext context, AuthRequest request, String href)
            throws AuthException
    {
        AuthRequest newRequest = context.createRequest();
        // The new request starts from the original's properties, then has its url, element path,
        // version and token overridden so it targets the key's href.
        PropertyUtils.copyProperties(request, newRequest, false);
        newRequest.set("url", href);
        newRequest.set("repeatelementxpath", "/json/");
        newRequest.set("version", "2.0");
        newRequest.set("token", request.get("OAuthAccessToken"));
        AuthRequest newResults[] = context.execute(new ResponseCollector(), newRequest);
        // Only the first result's etag header is kept; with no results any earlier etag stays in
        // place.
        if(newResults.length > 0)
            request.set("etag", newResults[0].get("header:etag"));
    }

	@Override
	public String getClientId() {
		return "2BEXE2qq9Vby0n+UP5LOTjrdZ2GAbVasX06Ox8ZeNU3QbbluE3Fx2K52OisgUd2X";
	}

	@Override
	public String getClientSecret() {
		return "Go7iH2Rg/SnzmxY9xA+ynLv+esDMShn9KjYb1j83DXCqMRfVsG9X5tunq0uPofjU";
	}

	@Override
	public String getBaseUrl(){
		return "https://graph.microsoft.com/";
	}
}
