package DalmeLia;

import java.util.List;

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

    // An error the service answered with; its code is the exception.code property when the details have one.
    public static ErrorRecordSet serviceError(ErrorDetails details) {
        return records(ErrorSource.SERVICE, details);
    }

    public static ErrorRecordSet discoveryError(ErrorDetails details) {
        return records(ErrorSource.DISCOVERY, details);
    }

    public static ErrorRecordSet settingsError(ErrorDetails details) {
        return records(ErrorSource.SETTINGS, details);
    }

    public static void setRetryDelay(ErrorRecordSet errors, int milliseconds) {
        errors.setRetryDelay(milliseconds);
    }

    private static ErrorRecordSet records(ErrorSource source, ErrorDetails details) {
        ErrorRecord.ErrorRecordBuilder record = new ErrorRecord.ErrorRecordBuilder().source(source).message(details.message)
                .code(PropertyUtils.toInt(details.properties.get("exception.code"), details.code));
        details.properties.forEach(record::property);
        return new ErrorRecordSet(List.of(record.build()));
    }
}
