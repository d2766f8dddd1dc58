package DalmeLia;

/**
 * The OData query options a Graph endpoint takes, from a comma-separated list such as "$select, $top".
 */
public class QueryOptions {
    public final String[] names;

    public QueryOptions(String optionList) {
        this.names = optionList.trim().isEmpty() ? new String[0] : optionList.trim().split("\\s*,\\s*");
    }
}
