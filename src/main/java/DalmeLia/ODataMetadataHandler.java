/*
 * OData metadata handler that finds out whether the service exposes any tables. processResponse
 * takes one of two paths. A Url ending in $metadata is parsed as a metadata document. Any other
 * Url is fetched with a TableCollector, which calls back into onElement for each element it finds.
 * Both paths set tablesFound, and the handler fails if neither path sets it.
 */
package DalmeLia;

public class ODataMetadataHandler extends ODataHandlerBase implements ResponseProcessor, AuthHandler {

    protected boolean tablesFound = false;

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void process(RequestContext context) throws AuthException {
        prepare(context);
        processResponse(context);
    }

    public void processResponse(RequestContext context) throws AuthException {
        // Headers are added to the output on both paths.
        settings.set("addHeadersToOutput", "true");
        // Matching on the suffix ignores case, so "$METADATA" also takes the metadata path.
        if (!PropertyUtils.isNullOrEmpty(properties.get("Url")) && properties.get("Url").toLowerCase().endsWith("$metadata")) {
            ODataMetadata metadata = ODataHandlerBase.parseMetadata(context, settings);

            if (metadata != null && metadata.schemas.size() > 0) {
                for (int i = 0; i < metadata.schemas.size(); i++) {
                    // Any one schema with at least one entity type is enough to count as tables
                    // found.
                    if (metadata.schemas.get(i).entityTypes.size() > 0) {
                        tablesFound = true;
                    }
                }
            }

            // An already stored OData version is never overwritten.
            if (metadata != null && PropertyUtils.isNullOrEmpty(properties.get("_DetectedODataVersion"))) {
                properties.set("_DetectedODataVersion", "" + metadata.version);
            }
        } else {
            // When SAP support is on and no CSRF token is stored yet, the request asks the server
            // for one.
            if (sapEnabled && PropertyUtils.isNullOrEmpty(properties.get("_sapcsrftoken"))) {
                settings.add("header:name", "X-CSRF-Token");
                settings.add("header:value", "Fetch");
            }

            // The handler is passed in as the callback, so onElement runs during this call and may
            // set tablesFound before the check below.
            context.execute(new TableCollector(), settings, this);
        }

        // This check covers both paths.
        if (!tablesFound) {
            throw ProtocolErrors.newException("Unrecognized response from the server.");
        }
    }

    @Override
    public void onElement(AuthRequest request) throws AuthException {
        // An element without an href fails only if no table was seen before it; once tablesFound
        // is true, later elements without an href are still passed to handleEntry.
        if (request.countOf("href") == 0 && tablesFound == false) {
            throw ProtocolErrors.newException("The server did not return any tables.");
        }

        tablesFound = true;
        handleEntry(sapEnabled, properties, request);
    }
}
