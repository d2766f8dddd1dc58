package DalmeLia;

/**
 * Builds the exceptions of the connector from error details.
 */
public class ErrorFactory {
    public static AuthException create(ErrorDetails details) {
        return new AuthException(details.code, details.message);
    }

    // An error of the connector passes through; any other becomes a system error around it.
    public static AuthException wrap(Exception ex) {
        if (ex instanceof AuthException)
            return (AuthException) ex;
        return new ActionException(ex);
    }

    public static AuthException toException(ErrorRecord record) {
        return create(new ErrorDetails(record.getErrorCode(), record.getMessage()));
    }
}
