package DalmeLia;

/**
 * A coded error of the connector's actions and sign-in; the error that ErrorFactory builds.
 */
public class AuthException extends PlannerException {
    public AuthException(int code, String message) {
        super(code, message);
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
