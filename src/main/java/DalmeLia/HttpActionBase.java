package DalmeLia;

/**
 * The base of the HTTP operations: processing a request performs it.
 */
public abstract class HttpActionBase {
    protected ActionParameters parameters;

    protected void process(ActionParameters ap) throws ActionException {
        performRequest(ap);
    }

    protected abstract void performRequest(ActionParameters ap) throws ActionException;

    /**
     * The rsb:info text that names the operation's inputs.
     */
    public abstract String getDescription();

    public abstract void execute(ActionParameters ap) throws ActionException;
}
