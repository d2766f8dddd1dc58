package DalmeLia;

/**
 * A query run on a request's context: it prepares and sends its requests and is handed each row of their answers.
 */
public interface QueryHandler {
    void prepareQuery(RequestContext context) throws AuthException;

    void handleResponse(AuthRequest response) throws AuthException;
}
