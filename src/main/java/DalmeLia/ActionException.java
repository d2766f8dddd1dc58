package DalmeLia;

/**
 * An error raised by an operation.
 */
public class ActionException extends Exception {
    public ActionException(String message) {
        super(message);
    }
}
