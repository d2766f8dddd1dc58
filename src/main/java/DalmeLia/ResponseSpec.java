package DalmeLia;

/**
 * What a Graph endpoint answers: the type of its body, whether that is a collection, and its status codes.
 */
public class ResponseSpec {
    public final String type;
    public final boolean isCollection;
    public final String statusCodes;

    public ResponseSpec(String type, boolean isCollection, String statusCodes) {
        this.type = type;
        this.isCollection = isCollection;
        this.statusCodes = statusCodes;
    }
}
