package DalmeLia;

/**
 * A SELECT as the parser hands it to an action: its source (table, WHERE and selected columns) and the statement.
 */
public class ParsedQuery extends Query {
    private final Dialect parameters;

    public ParsedQuery(QueryContext source, Dialect parameters) {
        super(source);
        this.parameters = parameters;
    }

    public QueryContext getSource() {
        return getContext();
    }

    public Dialect getParameters() {
        return parameters;
    }
}
