package DalmeLia;

/**
 * A SQL query being run.
 */
public class Query {
    private final QueryContext context = new QueryContext();

    public QueryContext getContext() {
        return context;
    }
}
