package DalmeLia;

/**
 * Errors of the service's answers.
 */
public class ProtocolErrors {
    public static AuthException newException(String message) {
        return ErrorFactory.create(new ErrorDetails.ErrorDetailsBuilder().message(message).build());
    }
}
