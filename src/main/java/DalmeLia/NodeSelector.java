package DalmeLia;

import java.sql.Types;

/**
 * Holds the value chosen so far by a selector.
 */
public class NodeSelector extends QueryValue {

    public NodeSelector() {
        super(Types.NULL, null);
    }

    public boolean isEmpty() {
        return isNull();
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Compares the held value with the other one, text ignoring case under EvaluationScope.IGNORE_CASE;
     * a NULL other value is below any held value, so it is never chosen.
     */
    public int compare(QueryValue other, int comparisonMode) {
        if (other.isNull()) {
            return 1;
        }
        if (comparisonMode == EvaluationScope.IGNORE_CASE && value instanceof String && other.getValue() instanceof String) {
            return ((String) value).compareToIgnoreCase((String) other.getValue());
        }
        return compareTo(other, null);
    }
}
