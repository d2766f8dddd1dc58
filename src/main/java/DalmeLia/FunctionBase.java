/*
 * Evaluates a JSON function on a row: evaluate reads each operand through getOperandValue, parses
 * the first as a document unless it is already a SqlQuery, selects the path, then shapes the node
 * by the function name in any letter case.
 */
package DalmeLia;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON function call evaluated on a row: JSON_EXTRACT gives the value at a path,
 * JSON_COUNT the number of items there, JSON_SUM, JSON_MIN and JSON_MAX work over
 * the numbers there. The first operand is the document, the second the path ("$" when absent).
 */
public class FunctionBase {
    private final CountFunction impl;
    private final Query query;
    private final String name;

    public FunctionBase(CountFunction impl, Query query, String name, Expression parent, Settings settings) {
        this.impl = impl;
        this.query = query;
        this.name = name;
    }

    protected QueryContext getQueryContext() {
        return query.getContext();
    }

    protected Object getOperandValue(int index, Row dataRow, Operand operand, boolean isDataSource) throws Exception {
        return operand.getValue(dataRow);
    }

    /**
     * Returns the result of the call on the row.
     */
    public Object evaluate(Row row) throws Exception {
        List<Operand> operands = impl.getOperands();
        Object[] values = new Object[operands.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getOperandValue(i, row, operands.get(i), true);
            // EMPTY is compared by identity and ends evaluation at once, so later operands are not
            // read and EMPTY is the result.
            if (values[i] == DataValues.EMPTY) {
                return DataValues.EMPTY;
            }
        }
        SqlQuery document;
        if (values[0] instanceof SqlQuery) {
            document = (SqlQuery) values[0];
        } else {
            document = new SqlQuery(null);
            document.setActive(true);
            document.setInput((String) values[0]);
        }
        Object node = document.select(values.length > 1 ? (String) values[1] : "$");
        String function = name.toUpperCase();
        switch (function) {
            case "JSON_EXTRACT":
                // JSON null becomes Java null, an object or array becomes its JSON text, and any
                // other node is returned as it is.
                return node == JSONObject.NULL ? null : (node instanceof JSONObject || node instanceof JSONArray) ? node.toString() : node;
            case "JSON_COUNT":
                // An array counts its items and an object its keys; a missing node counts 0 and
                // any single value 1, so [1,2,3] gives 3 and 7 gives 1.
                return node instanceof JSONArray ? ((JSONArray) node).length()
                        : node instanceof JSONObject ? ((JSONObject) node).length() : (node == null ? 0 : 1);
            case "JSON_SUM":
            case "JSON_MIN":
            case "JSON_MAX":
                break;
            default:
                throw new IllegalArgumentException("Unknown JSON function: " + name);
        }
        BigDecimal result = null;
        // A lone node is taken as a one-item list and items that are not numbers are skipped; each
        // number becomes a BigDecimal from its text, so [2, "x", 5] gives SUM 7, MIN 2, MAX 5, and
        // no numbers gives null.
        for (Object item : node instanceof JSONArray ? (JSONArray) node : Collections.singletonList(node)) {
            if (item instanceof Number) {
                BigDecimal number = new BigDecimal(item.toString());
                result = result == null ? number
                        : function.equals("JSON_SUM") ? result.add(number)
                        : function.equals("JSON_MIN") ? result.min(number) : result.max(number);
            }
        }
        return result;
    }
}
