package DalmeLia;

/**
 * Builds the exceptions of the connector from error details.
 */
public class ErrorFactory {
    public static AuthException create(ErrorDetails details) {
        return new AuthException(details.code, details.message);
    }

    public static AuthException toException(ErrorRecord record) {
        return create(new ErrorDetails(record.getErrorCode(), record.getMessage()));
    }
}
