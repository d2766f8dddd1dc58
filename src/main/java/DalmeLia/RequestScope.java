package DalmeLia;

/**
 * The request being served on this thread: its URL and the output of the script it runs.
 */
class RequestScope
{
    private static final ThreadLocal<RequestScope> current = new ThreadLocal<RequestScope>();

    private final String url;
    private final ScriptOutput output;

    RequestScope(String url, ScriptOutput output)
    {
        this.url = url;
        this.output = output;
    }

    static RequestScope current()
    {
        return current.get();
    }

    /**
     * Makes the scope the current one of this thread; null ends it.
     */
    static void setCurrent(RequestScope scope)
    {
        if(scope == null)
            current.remove();
        else
            current.set(scope);
    }

    String getUrl()
    {
        return url;
    }

    ScriptOutput getOutput()
    {
        return output;
    }
}
