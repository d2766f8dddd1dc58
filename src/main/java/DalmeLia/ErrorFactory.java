package DalmeLia;

/**
 * Builds the exceptions of the connector from error details.
 */
public class ErrorFactory {
    public static AuthException create(ErrorDetails details) {
        return new AuthException(details.code, details.message);
    }

    public static AuthException toException(ErrorDetails details) {
        return create(details);
    }
}
