/*
 * Static helpers for the query planning tests. They build WHERE conditions that compare a named
 * column with string values, and add tables with key flags and supported operators to a
 * PlannerConnector. They also wrap connection settings in a RequestContext.
 */
package DalmeLia;

import java.sql.Types;

/**
 * Builds WHERE trees, and tables of the connector's table list with columns, for the query planning tests.
 */
final class Where {
    static ListValue col(String name) {
        // The column reference passes the name as both of its arguments.
        return new ListValue(name, name);
    }

    static ValueExpression val(String value) {
        return new ValueExpression(new Value(Types.VARCHAR, value));
    }

    static ComparisonCondition cmp(String column, Operator op, String value) {
        return new ComparisonCondition(col(column), op, val(value));
    }

    static ComparisonCondition eq(String column, String value) {
        return cmp(column, Operator.EQUAL, value);
    }

    static ComparisonCondition in(String column, String... values) {
        Condition[] items = new Condition[values.length];
        for (int i = 0; i < values.length; i++)
            items[i] = val(values[i]);
        // An IN comparison wraps its values, each a VARCHAR value expression, in an EmptyValue.
        return new ComparisonCondition(col(column), Operator.IN, new EmptyValue(items));
    }

    // Adds the table to the connection; a column "name*:operators" is a key with its supported operators.
    static void table(PlannerConnector cn, String name, String... columns) {
        EntityInfo[] entries = cn.readEntries(null, null, name);
        // Uses the first entry read by this name, or else the first from readAll, so at least one
        // of the two must return an entry.
        EntityTable table = new EntityTable(entries.length > 0 ? entries[0] : cn.readAll(null, null, name)[0]);
        for (String spec : columns) {
            String[] parts = spec.split(":");
            // For example, "Id*:=,IN" gives column Id with IsKey true and supported operators
            // "=,IN", while "Title" gives IsKey false and no operator list.
            Item item = new Item(parts[0].replace("*", ""), Types.VARCHAR, true);
            item.setProperty("IsKey", String.valueOf(parts[0].endsWith("*")));
            if (parts.length > 1)
                item.setProperty("other:supportedoperators", parts[1]);
            table.addColumn(item);
        }
        cn.addTable(table);
    }

    static RequestContext parameters(ConnectionSettings cn) {
        RequestContext parameters = new RequestContext();
        parameters.set("connection", cn);
        return parameters;
    }
}
