package DalmeLia;

/**
 * The place a function call is bound in.
 */
public class FunctionContext {
    private final Session session;

    public FunctionContext(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
