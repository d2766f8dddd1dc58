package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidate values a selector chooses from.
 */
public class QueryRange extends ArrayList<QueryValue> {

    public QueryRange(List<QueryValue> values) {
        super(values);
    }
}
