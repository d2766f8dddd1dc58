package DalmeLia;

import java.util.Collection;

/**
 * The columns a query can see.
 */
public class QueryScope {
    private final Collection<String> columns;

    public QueryScope(Collection<String> columns) {
        this.columns = columns;
    }

    /**
     * A call is valid when every column it reads is in the scope.
     */
    public ValidationResult evaluate(CountFunction function, boolean caseSensitive) {
        for (Operand operand : function.getOperands()) {
            if (operand instanceof FieldRef && !contains(((FieldRef) operand).getColumnName(), caseSensitive)) {
                return new ValidationResult(false);
            }
        }
        return new ValidationResult(true);
    }

    private boolean contains(String column, boolean caseSensitive) {
        for (String name : columns) {
            if (caseSensitive ? name.equals(column) : name.equalsIgnoreCase(column)) {
                return true;
            }
        }
        return false;
    }
}
