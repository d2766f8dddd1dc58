package DalmeLia;

/**
 * An error raised while signing in or reading a signed-in request.
 */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
