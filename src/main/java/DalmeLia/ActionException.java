package DalmeLia;

/**
 * A coded error of an action (schema, query, HTTP request).
 */
public class ActionException extends AuthException {
    public ActionException(String message) {
        super(message);
    }

    public ActionException(Throwable cause) {
        super(cause);
    }
}
