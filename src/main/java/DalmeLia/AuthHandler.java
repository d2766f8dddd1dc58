package DalmeLia;

/**
 * A part that takes part in the sign-in of a request: its scheme name and what it prepares first.
 */
public interface AuthHandler {
    String getSchemeName();

    void prepare(RequestContext context) throws AuthException;
}
