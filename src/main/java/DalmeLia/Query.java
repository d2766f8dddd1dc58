/*
 * Wraps the QueryContext of a running query; the no-argument constructor starts from an empty
 * context.
 */
package DalmeLia;

/**
 * A SQL query being run.
 */
public class Query {
    private final QueryContext context;

    public Query() {
        this(new QueryContext());
    }

    public Query(QueryContext context) {
        this.context = context;
    }

    public QueryContext getContext() {
        return context;
    }
}
