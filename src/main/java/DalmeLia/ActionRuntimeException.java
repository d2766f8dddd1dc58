package DalmeLia;

/**
 * An unchecked error raised by an operation, such as a bad input.
 */
public class ActionRuntimeException extends RuntimeException {
    public ActionRuntimeException(String message) {
        super(message);
    }

    public ActionRuntimeException(Exception cause) {
        super(cause);
    }
}
