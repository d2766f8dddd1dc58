package DalmeLia;

import java.net.SocketException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings of connections for the operations that use them, and what a query reads of its connection: the keys of
 * a table and the Graph path that its filters fill in.
 */
public class ConnectionTuner {
    /**
     * Sets the send buffer size of the connection's socket for an operation.
     */
    public static void configure(SocketConnection connection, int bufferSize, String operation) {
        try {
            connection.socket.setSendBufferSize(bufferSize);
        } catch (SocketException e) {
            throw new ActionRuntimeException(operation + ": " + e.getMessage());
        }
    }

    /**
     * The table with its columns from the connection's schema, read as a query reads it (TableResolver); its key
     * columns say which filters name one item. A table that is not in the schema fails.
     */
    public static EntityTable resolveKey(Connection connection, String tableName) {
        return TableResolver.resolve((ConnectionSettings) connection, null, null, null, null, tableName, true);
    }

    /**
     * The statement of the query in upper case, as the templates of PlannerMappings are keyed.
     */
    public static String entityName(Dialect dialect) {
        return StringUtil.toUpperCase(dialect.getStatement());
    }

    /**
     * The first template whose {placeholders} the filters fill (names in any letter case), filled in with the
     * URL-encoded values; a template without placeholders only when none is filled. Null when none is.
     */
    public static String buildFilters(List<Filter> filters, String[] templates) {
        String plain = null;
        for (String template : templates) {
            String filled = template;
            for (Filter filter : filters) {
                filled = Pattern.compile("\\{" + Pattern.quote(filter.column) + "\\}", Pattern.CASE_INSENSITIVE)
                        .matcher(filled).replaceAll(Matcher.quoteReplacement(StringUtil.percentEncode(filter.value)));
            }
            if (filled.indexOf('{') < 0) {
                if (!filled.equals(template)) {
                    return filled;
                }
                if (plain == null) {
                    plain = filled;
                }
            }
        }
        return plain;
    }
}
