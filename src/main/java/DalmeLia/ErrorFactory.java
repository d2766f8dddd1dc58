package DalmeLia;

/**
 * Makes the exceptions the driver raises.
 */
public final class ErrorFactory {

    private ErrorFactory() {
    }

    public static CodedException create(ErrorDetails details) {
        return new CodedException(details.getCode(), details.getMessage());
    }
}
