package DalmeLia;

/**
 * A value met while evaluating a query.
 */
public class QueryValue extends Value {

    public QueryValue(int type, Object value) {
        super(type, value);
    }
}
