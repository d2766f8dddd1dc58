/*
 * Pairs a message, and an optional cause, with an integer code that only the constructors set and
 * getCode returns.
 */
package DalmeLia;

/**
 * An exception that carries a numeric error code.
 */
public class CodedException extends Exception {
    private int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(Exception cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
