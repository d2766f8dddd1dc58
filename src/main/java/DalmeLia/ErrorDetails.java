package DalmeLia;

/**
 * The code and message of an error to raise.
 */
public class ErrorDetails {
    private final int code;
    private final String message;

    public ErrorDetails(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
