package DalmeLia;

/**
 * The options a connection adds to each request of a service: its CustomUrlParams to the query, and its
 * CustomHeaders (lines of "Name: value") to the headers.
 */
public class ServiceOptions {
    /**
     * The result is the same for every serviceUrl. An absent setting is passed through
     * defaultIfNull with an empty string.
     */
    public static String getQueryOptions(ConnectionSettings connection, String serviceUrl) {
        return PropertyUtils.defaultIfNull(connection.get("CustomUrlParams"), "");
    }

    /**
     * The value is the raw CustomHeaders text. Splitting it into lines and names is left to the
     * caller.
     */
    public static String getHeaderOptions(ConnectionSettings connection, String serviceUrl) {
        return PropertyUtils.defaultIfNull(connection.get("CustomHeaders"), "");
    }
}
