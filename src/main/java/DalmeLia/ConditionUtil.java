package DalmeLia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Helpers for conditions and the hrefs they fill in.
 */
public class ConditionUtil {
    /**
     * Parses an href with a {key} placeholder into "keyname", the name of the key, and "keyspecifiedhref", the href
     * the key value is filled into; when resolve is true a relative href is taken against the context's url.
     */
    public static Hashtable<String, String> parseHref(RequestContext context, String href, boolean resolve) {
        Hashtable<String, String> parts = new Hashtable<String, String>();
        if (resolve && !href.contains("://")) {
            href = context.get("url") + href;
        }
        int start = href.indexOf('{');
        int end = href.indexOf('}', start);
        if (start >= 0 && end > start) {
            parts.put("keyname", href.substring(start + 1, end));
        }
        parts.put("keyspecifiedhref", href);
        return parts;
    }

    /**
     * Reads a comparison into its column side (left: its name without the prefix, and that column of the query's
     * table, from the "query" and "connection" of the parameters) and its value side (right: the text that
     * valueText gives it for the operator). Fails when no side is a column of the table.
     */
    public static void resolveOperands(ComparisonCondition condition, ParsedField left, ParsedField right,
            RequestContext parameters, Operator op, String prefix) throws AuthException {
        String name = condition.getColumnName();
        if (name == null) {
            throw new AuthException("The comparison names no column.");
        }
        left.text = name.regionMatches(true, 0, prefix, 0, prefix.length()) ? name.substring(prefix.length()) : name;
        Query query = (Query) parameters.getObject("query");
        left.column = query.getContext().getTable().lookup(left.text);
        if (left.column == null) {
            throw new AuthException("Unknown column: " + left.text);
        }
        right.text = valueText(condition, op);
    }

    /**
     * The text of the value a comparison compares its column with: of an IN or NOT IN list its values separated by
     * commas; null when it is no value.
     */
    static String valueText(ComparisonCondition condition, Operator op) {
        Condition value = condition.getLeft() instanceof ListValue ? condition.getRight() : condition.getLeft();
        if ((op == Operator.IN || op == Operator.NOT_IN) && value instanceof EmptyValue) {
            StringBuilder text = new StringBuilder();
            for (Condition item : ((EmptyValue) value).getItems()) {
                text.append(text.length() > 0 ? "," : "").append(item.getValue().asString(""));
            }
            return text.toString();
        }
        return value instanceof ValueExpression ? value.getValue().asString(null) : null;
    }

    /**
     * The operands of AND of a WHERE, in their order: the WHERE itself when it is no AND, none when there is none.
     */
    static List<Condition> andParts(Condition where) {
        List<Condition> parts = new ArrayList<Condition>();
        if (where instanceof AndCondition) {
            parts.addAll(andParts(((AndCondition) where).getLeft()));
            parts.addAll(andParts(((AndCondition) where).getRight()));
        } else if (where != null) {
            parts.add(where);
        }
        return parts;
    }

    /**
     * The value the WHERE gives a column with "=" (one of its operands of AND), or null.
     */
    public static String getValue(Condition where, String column) {
        Filter filter = new Criteria(where).get(StringUtil.normalizeName(column));
        return filter != null && Operator.EQUAL.token.equals(filter.operator) ? filter.value : null;
    }

    // A connection in test mode (its TestMode setting) gives requests fixed ids.
    public static boolean isTestMode(ConnectionSettings connection) {
        return connection.getBoolean("TestMode", false);
    }

    /**
     * The columns of a table in the schema of the parameters' connection; there is one catalog and schema.
     */
    public static Item[] getColumns(RequestContext parameters, String catalog, String schema, String table) {
        return ((Connection) parameters.getObject("connection")).getTable(table).getColumns().toArray(new Item[0]);
    }

    public static Item[] getTableColumns(RequestContext parameters, String catalog, String tableKey, String table) {
        return getColumns(parameters, catalog, tableKey, table);
    }

    /**
     * Whether a list of operator tokens such as "=, IN, LIKE" holds the operator.
     */
    public static boolean supportsOperator(String operators, Operator op) {
        for (String token : operators.split(",")) {
            if (token.trim().equalsIgnoreCase(op.token)) {
                return true;
            }
        }
        return false;
    }
}
