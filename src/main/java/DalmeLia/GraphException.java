package DalmeLia;

/**
 * A coded error of the Microsoft Graph endpoint registry.
 */
public class GraphException extends AuthException {
    public GraphException(int code, String message) {
        super(code, message);
    }
}
