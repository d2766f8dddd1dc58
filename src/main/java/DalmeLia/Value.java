package DalmeLia;

import java.math.BigDecimal;

/**
 * A SQL value with its java.sql.Types code.
 */
public class Value implements Operand {
    protected int type;
    protected Object value;

    public Value(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public boolean isNull() {
        return value == null;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    // The value as text, or the default when it is NULL.
    public String asString(String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    @Override
    public Object getValue(Row row) {
        return value;
    }

    /**
     * Compares this value with another one; numbers compare by their numeric value.
     */
    @SuppressWarnings("unchecked")
    public int compareTo(Value other, EvalContext context) {
        if (value instanceof Number && other.value instanceof Number) {
            return new BigDecimal(value.toString()).compareTo(new BigDecimal(other.value.toString()));
        }
        return ((Comparable<Object>) value).compareTo(other.value);
    }
}
