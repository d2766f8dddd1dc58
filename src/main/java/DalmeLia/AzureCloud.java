package DalmeLia;

/**
 * The Azure clouds, global and national, with their Microsoft Graph and sign-in endpoints.
 */
public enum AzureCloud {
    GLOBAL("https://graph.microsoft.com/", "https://login.microsoftonline.com/"),
    CHINA("https://microsoftgraph.chinacloudapi.cn/", "https://login.chinacloudapi.cn/"),
    USGOVT("https://graph.microsoft.us/", "https://login.microsoftonline.us/"),
    USGOVTDOD("https://dod-graph.microsoft.us/", "https://login.microsoftonline.us/");

    /** The connection setting that points both endpoints at another base URL (ending in /). */
    private static final String ENDPOINT_SETTING = "AzureEndpointURL";

    private final String graphEndpoint;
    private final String loginEndpoint;

    AzureCloud(String graphEndpoint, String loginEndpoint) {
        this.graphEndpoint = graphEndpoint;
        this.loginEndpoint = loginEndpoint;
    }

    // The cloud of the AzureEnvironment setting; the global cloud when none is given.
    public static AzureCloud fromName(String name) {
        if (PropertyUtils.isNullOrEmpty(name)) {
            return GLOBAL;
        }
        for (AzureCloud cloud : values()) {
            if (PropertyUtils.equalsIgnoreCase(cloud.name(), name)) {
                return cloud;
            }
        }
        throw new AuthException(0, "Unknown AzureEnvironment: " + name);
    }

    public static String getGraphEndpoint(AzureCloud cloud, ConnectionInfo settings) {
        return endpoint(settings, cloud.graphEndpoint);
    }

    public static String getLoginEndpoint(AzureCloud cloud, ConnectionInfo settings) {
        return endpoint(settings, cloud.loginEndpoint);
    }

    private static String endpoint(ConnectionInfo settings, String cloudEndpoint) {
        String endpoint = settings.get(ENDPOINT_SETTING);
        return PropertyUtils.isNullOrEmpty(endpoint) ? cloudEndpoint : endpoint;
    }
}
