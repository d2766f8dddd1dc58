package DalmeLia;

/**
 * A handler of a service's answer: run on a request's context, and handed each element the answer holds.
 */
public interface ResponseProcessor {
    String getName();

    void process(RequestContext context) throws AuthException;

    void onElement(AuthRequest element) throws AuthException;
}
