package DalmeLia;

/**
 * The parameters and state of a request.
 */
public class RequestContext {
}
