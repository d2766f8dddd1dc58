package DalmeLia;

/**
 * One row of values, as an action writes it or a script defines it.
 */
public class RowData extends RequestContext {
    public String getValue(String name) {
        return get(name);
    }
}
