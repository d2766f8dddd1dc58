package DalmeLia;

import java.net.URI;
import java.net.http.HttpRequest;

/**
 * A JSON batch of requests (the request's postdata) posted to its customURL; the rows are read from the answer as a
 * DirectRequest reads them.
 */
public class BatchRequest extends DirectRequest {
    @Override
    protected HttpRequest.Builder build(RequestContext context, AuthRequest request) {
        return super.build(context, request).uri(URI.create(request.get("customURL")));
    }
}
